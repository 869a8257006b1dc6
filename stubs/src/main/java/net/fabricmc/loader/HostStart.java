// Stand-in for the host (Fabric Loader and the Minecraft client's start): opens a hidden window with a GL
// context, loads the mod through fabric.mod.json and its mixin config, then runs the typed commands
// join, leave, key K, click X Y, frame R G B and quit, one a line on standard input, one client tick after each.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_9779;

import org.lwjgl.BufferUtils;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.opengl.GL;

import static org.lwjgl.glfw.GLFW.*;
import static org.lwjgl.opengl.GL11.*;

public final class HostStart {
    private static final int WIDTH = 854, HEIGHT = 480;

    public static void main(String[] args) throws Exception {
        GLFWErrorCallback.createPrint(System.err).set();
        if (!glfwInit()) throw new IllegalStateException("GLFW could not start (is there a display?)");
        glfwDefaultWindowHints();
        glfwWindowHint(GLFW_VISIBLE, GLFW_FALSE);
        glfwWindowHint(GLFW_CONTEXT_VERSION_MAJOR, 3);
        glfwWindowHint(GLFW_CONTEXT_VERSION_MINOR, 2);
        glfwWindowHint(GLFW_OPENGL_PROFILE, GLFW_OPENGL_CORE_PROFILE);
        glfwWindowHint(GLFW_OPENGL_FORWARD_COMPAT, GLFW_TRUE);
        long window = glfwCreateWindow(WIDTH, HEIGHT, "sydaVio host", 0, 0);
        if (window == 0) throw new IllegalStateException("no GL 3.2 core window");
        glfwMakeContextCurrent(window);
        GL.createCapabilities();

        class_310 client = new class_310(WIDTH, HEIGHT);
        JsonObject mod = resource("fabric.mod.json");
        // Each mixins entry is read only as a plain config name, and only the config's client list
        // is applied; Fabric Loader also accepts entries with an environment, and Mixin also
        // applies a config's mixins list.
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            JsonObject mixins = resource(config.getAsString());
            for (JsonElement name : mixins.getAsJsonArray("client")) {
                client.gameRenderer.mixin(Class.forName(mixins.get("package").getAsString() + "." + name.getAsString()));
            }
        }
        // Client entry points are taken only as class names and built with the no-argument
        // constructor; Fabric Loader also accepts entries that name a language adapter.
        for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance())
                    .onInitializeClient();
        }

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] word = line.trim().split("\\s+");
            switch (word[0]) {
                case "" -> { }
                case "join" -> client.field_1687 = client.field_1724 = new Object();
                case "leave" -> client.field_1687 = client.field_1724 = null;
                case "key" -> {
                    if (client.screen == null) {
                        class_304.press(word[1].length() == 1
                                ? Character.toUpperCase(word[1].charAt(0)) : Integer.parseInt(word[1]));
                    }
                }
                case "click" -> {
                    if (client.screen != null) client.screen.click(Double.parseDouble(word[1]), Double.parseDouble(word[2]));
                }
                case "frame" -> {
                    for (int i = 0; i < 3; i++) client.gameRenderer.worldColour[i] = Integer.parseInt(word[i + 1]) / 255f;
                    client.gameRenderer.method_3192(new class_9779(), true);
                    ByteBuffer pixel = BufferUtils.createByteBuffer(4);
                    glReadPixels(WIDTH / 2, HEIGHT / 2, 1, 1, GL_RGBA, GL_UNSIGNED_BYTE, pixel);
                    System.out.printf("pixel %d %d %d%n", pixel.get(0) & 255, pixel.get(1) & 255, pixel.get(2) & 255);
                }
                default -> System.out.println("unknown command: " + line);
            }
            ClientTickEvents.END_CLIENT_TICK.invoke(client);
        }
        ClientLifecycleEvents.CLIENT_STOPPING.invoke(client);
        // GLFW stays initialised: its display connection is kept for a later start in the same JVM.
        glfwDestroyWindow(window);
    }

    private static JsonObject resource(String name) throws Exception {
        try (Reader reader = new InputStreamReader(HostStart.class.getClassLoader().getResourceAsStream(name),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
