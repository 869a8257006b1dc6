// Stand-in for the host (Fabric API): a registered key binding is reached by the keyboard's presses.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    public static class_304 registerKeyBinding(class_304 binding) {
        binding.bind();
        return binding;
    }
}
