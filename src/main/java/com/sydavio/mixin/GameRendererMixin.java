package com.sydavio.mixin;

import com.sydavio.render.PostProcessRenderer;

import net.minecraft.class_310;
import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injiziert in GameRenderer.render() am RETURN-Punkt und wendet dort den
 * Post-Processing-Filter an, sofern eine Welt geladen ist.
 */
@Mixin(class_757.class)
public class GameRendererMixin {

    /**
     * Runs each time render returns, after the frame is drawn. The filter is skipped while
     * field_1687 is null.
     */
    @Inject(method = "method_3192", at = @At("RETURN"))
    private void sydaVio$afterRender(class_9779 tickCounter, boolean tick, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 != null) {
            PostProcessRenderer.apply(mc);
        }
    }
}
