// Stand-in for the host (Minecraft's Screen): holds its widgets, draws them and passes a click to the one hit.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785;
    protected final class_327 field_22793 = new class_327();
    protected class_310 field_22787;
    public int field_22789, field_22790;
    private final List<class_339> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Called by class_310.method_1507 when the screen opens. */
    void open(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : children) child.method_25394(context, mouseX, mouseY, delta);
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // One flat translucent fill stands in for the background, where Minecraft's Screen draws a
        // gradient or a blur.
        context.method_25294(0, 0, field_22789, field_22790, 0x80101010);
    }

    public boolean method_25421() {
        return true;
    }

    public void click(double mouseX, double mouseY) {
        for (class_339 child : children) {
            if (child.contains(mouseX, mouseY)) {
                child.onClick(mouseX);
                return;
            }
        }
    }

    @Override
    public String toString() {
        return field_22785.toString();
    }
}
