/*
 * Holds the four filter values and the on/off switch in public static fields and mirrors them to
 * config/sydavio.json, resolved against the working directory. load copies the file's values into
 * the fields, save writes the current fields back through the same Values shape, and reset
 * restores the filter defaults and then saves, so the file follows every reset.
 */
package com.sydavio.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.sydavio.SydaVioClient;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Filterwerte von sydaVio, gespeichert in config/sydavio.json.
 * Die Standardwerte lassen das Bild unverändert.
 */
public class SydaVioConfig {

    public static float   saturation = 1.0f;
    public static float   hue        = 0.0f;   // Grad, -180..180
    public static float   brightness = 1.0f;
    public static float   contrast   = 1.0f;
    public static boolean enabled    = true;

    private static final Path FILE = Path.of("config", "sydavio.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** Die Dateiform; ein fehlender Eintrag behält den aktuellen Wert. */
    private static class Values {
        /**
         * Each field starts from the live static value, so when Gson builds a Values, a key
         * missing from the JSON leaves that setting as it was, and save writes exactly what is in
         * use.
         */
        float   saturation = SydaVioConfig.saturation;
        float   hue        = SydaVioConfig.hue;
        float   brightness = SydaVioConfig.brightness;
        float   contrast   = SydaVioConfig.contrast;
        boolean enabled    = SydaVioConfig.enabled;
    }

    public static void load() {
        // A missing file is not an error, and every field keeps its current value.
        if (!Files.exists(FILE)) return;
        try (Reader reader = Files.newBufferedReader(FILE)) {
            Values v = GSON.fromJson(reader, Values.class);
            // Gson returns null for an empty file; raising a parse error here sends that case to
            // the same log line as broken JSON, before any field is assigned.
            if (v == null) throw new JsonParseException("empty file");
            saturation = v.saturation;
            hue        = v.hue;
            brightness = v.brightness;
            contrast   = v.contrast;
            enabled    = v.enabled;
        } catch (IOException | JsonParseException e) {
            SydaVioClient.LOGGER.error("[sydaVio] Could not read {}: {}", FILE, e.getMessage());
        }
    }

    public static void save() {
        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(new Values()));
        } catch (IOException e) {
            SydaVioClient.LOGGER.error("[sydaVio] Could not write {}: {}", FILE, e.getMessage());
        }
    }

    /** Setzt die vier Filterwerte zurück; der AN/AUS-Schalter bleibt. */
    public static void reset() {
        saturation = 1.0f;
        hue        = 0.0f;
        brightness = 1.0f;
        contrast   = 1.0f;
        save();
    }
}
