// Stand-in for the host (Minecraft's MinecraftClient): the one client, its world, player, screen and framebuffer.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    /** The world and the player: set by the start's join, null outside a world. */
    public Object field_1687, field_1724;
    public class_437 screen;
    public final int width, height;
    public final class_757 gameRenderer = new class_757();
    private final class_276 framebuffer;

    public class_310(int width, int height) {
        this.width = width;
        this.height = height;
        this.framebuffer = new class_276(width, height);
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_276 method_1522() {
        return framebuffer;
    }

    public void method_1507(class_437 screen) {
        this.screen = screen;
        if (screen != null) screen.open(this, width, height);
        System.out.println("screen: " + (screen == null ? "none" : screen));
    }
}
