package com.sydavio;

import com.sydavio.config.SydaVioConfig;
import com.sydavio.gui.SydaVioScreen;
import com.sydavio.render.PostProcessRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hauptklasse für sydaVio (Client-Side).
 *
 * Registriert:
 *  - Den Tastenanschlag [K] zum Öffnen des GUI
 *  - Den Abschluss-Handler zum Aufräumen der GL-Ressourcen
 */
public class SydaVioClient implements ClientModInitializer {

    public static final String MOD_ID = "sydavio";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** Tastenbelegung: K → sydaVio-Einstellungen öffnen */
    public static class_304 openGuiKey;

    @Override
    public void onInitializeClient() {
        // The config is loaded before any handler is registered, so the tick handler and the
        // renderer only ever read values that load() has already set.
        LOGGER.info("[sydaVio] Initializing...");

        // Konfiguration laden
        SydaVioConfig.load();

        // Tastenbelegung registrieren: K öffnet das sydaVio-Menü
        openGuiKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.sydavio.open_gui",          // Übersetzungsschlüssel
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_K,
            "category.sydavio"               // Tastenbelegungs-Kategorie
        ));

        // Taste per Tick prüfen und GUI bei Drücken öffnen
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop repeats while method_1436 returns true. Each pass opens a new screen, but
            // only when field_1724 is non-null; otherwise nothing opens.
            while (openGuiKey.method_1436()) {
                if (client.field_1724 != null) {
                    client.method_1507(new SydaVioScreen());
                }
            }
        });

        // Shader aufräumen wenn Spiel geschlossen wird
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> PostProcessRenderer.cleanup());

        // The K key named here is the default passed to registerKeyBinding above.
        LOGGER.info("[sydaVio] Ready! Press K to open visual settings.");
    }
}
