// Stand-in for the host (Minecraft's KeyBinding): holds its key code and counts the presses not yet taken.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> BOUND = new ArrayList<>();
    private final int code;
    private int presses;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.code = code;
    }

    /** wasPressed: true once for each press not yet taken. */
    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    /** From now on the keyboard reaches this binding. */
    public void bind() {
        BOUND.add(this);
    }

    /** A press of the key with this GLFW code. */
    public static void press(int code) {
        for (class_304 binding : BOUND) {
            if (binding.code == code) binding.presses++;
        }
    }
}
