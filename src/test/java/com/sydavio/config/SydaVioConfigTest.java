/*
 * Tests SydaVioConfig against the real config/sydavio.json in the working directory, so every test
 * ends by restoring the switch, resetting the values and deleting the file. The tests cover a save
 * and load round trip, reset writing defaults while keeping the switch, and broken or empty files
 * leaving the fields as they were.
 */
package com.sydavio.config;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SydaVioConfigTest {

    static final Path FILE = Path.of("config", "sydavio.json");

    @AfterEach
    void defaults() throws Exception {
        // enabled is set first because reset keeps the switch; reset also saves, so the file is
        // sure to exist when it is deleted.
        SydaVioConfig.enabled = true;
        SydaVioConfig.reset();
        Files.delete(FILE);
    }

    @Test
    void savedValuesLoadAgain() {
        SydaVioConfig.saturation = 2.5f;
        SydaVioConfig.hue = -90f;
        SydaVioConfig.brightness = 0.25f;
        SydaVioConfig.contrast = 1.5f;
        SydaVioConfig.enabled = false;
        SydaVioConfig.save();
        // Zeroing the fields before load shows that the values come from the file, not from what
        // was left in memory.
        SydaVioConfig.saturation = SydaVioConfig.hue = SydaVioConfig.brightness = SydaVioConfig.contrast = 0f;
        SydaVioConfig.enabled = true;
        SydaVioConfig.load();
        assertArrayEquals(new float[] {2.5f, -90f, 0.25f, 1.5f},
                new float[] {SydaVioConfig.saturation, SydaVioConfig.hue, SydaVioConfig.brightness, SydaVioConfig.contrast});
        assertFalse(SydaVioConfig.enabled);
    }

    @Test
    void resetRestoresTheDefaultsInTheFileAndKeepsTheToggle() throws Exception {
        SydaVioConfig.saturation = SydaVioConfig.hue = SydaVioConfig.brightness = SydaVioConfig.contrast = 3f;
        SydaVioConfig.enabled = false;
        SydaVioConfig.reset();
        assertFalse(SydaVioConfig.enabled);
        // Setting 3 again before load shows that the defaults come from the file that reset wrote.
        SydaVioConfig.saturation = SydaVioConfig.hue = SydaVioConfig.brightness = SydaVioConfig.contrast = 3f;
        SydaVioConfig.load();
        assertArrayEquals(new float[] {1f, 0f, 1f, 1f},
                new float[] {SydaVioConfig.saturation, SydaVioConfig.hue, SydaVioConfig.brightness, SydaVioConfig.contrast});
    }

    @Test
    void brokenOrEmptyFileLeavesTheValues() throws Exception {
        SydaVioConfig.brightness = 2f;
        Files.createDirectories(FILE.getParent());
        // The truncated object makes Gson throw and the empty string makes it return null,
        // covering both failure paths in load.
        for (String broken : new String[] {"{\"brightness\": ", ""}) {
            Files.writeString(FILE, broken);
            SydaVioConfig.load();
            assertEquals(2f, SydaVioConfig.brightness);
        }
    }
}
