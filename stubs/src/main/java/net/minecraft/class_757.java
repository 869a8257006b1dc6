// Stand-in for the host (Minecraft's GameRenderer): a frame is the world's one colour and the open screen,
// then each client mixin's handler injected at the RETURN of method_3192 runs.
package net.minecraft;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import static org.lwjgl.opengl.GL11.*;

public class class_757 {
    /** The world's colour in the next frame, 0..1, set by the start. */
    public final float[] worldColour = new float[3];
    private final Map<Method, Object> returnHandlers = new LinkedHashMap<>();

    public void mixin(Class<?> mixin) throws ReflectiveOperationException {
        for (Method method : mixin.getDeclaredMethods()) {
            Inject inject = method.getAnnotation(Inject.class);
            if (inject != null && Arrays.asList(inject.method()).contains("method_3192")
                    && inject.at()[0].value().equals("RETURN")) {
                method.setAccessible(true);
                returnHandlers.put(method, mixin.getDeclaredConstructor().newInstance());
            }
        }
    }

    public void method_3192(class_9779 tickCounter, boolean tick) throws ReflectiveOperationException {
        class_310 client = class_310.method_1551();
        glClearColor(worldColour[0], worldColour[1], worldColour[2], 1f);
        client.method_1522().clear();
        glClear(GL_COLOR_BUFFER_BIT);
        if (client.screen != null) client.screen.method_25394(new class_332(), 0, 0, 0f);
        for (Map.Entry<Method, Object> handler : returnHandlers.entrySet()) {
            handler.getKey().invoke(handler.getValue(), tickCounter, tick, new CallbackInfo("method_3192", false));
        }
    }
}
