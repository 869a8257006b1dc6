/*
 * Drives the mod end to end as a player would. Each test starts HostStart in a separate JVM whose
 * working directory is a fresh temp folder, pipes typed commands into it, and checks the printed
 * screen changes and draw calls, the read-back centre pixels and the saved config file. The click
 * constants hit fixed points on the settings screen. The last test calls HostStart.main twice
 * inside this JVM instead, to see whether a quit lets the next start build its shader again.
 */
package com.sydavio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.HostStart;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job through the host's start, as a player would type it. Slider and button positions follow
 * SydaVioScreen on the 854x480 window: a slider's value is (mouseX - 301) / 252.
 */
class SydaVioJobsTest {

    /**
     * join comes first because the key is expected to open the screen only while a world is
     * loaded.
     */
    static final String OPEN = "join\nkey K\n";
    /**
     * With value = (x - 301) / 252, these x positions give the sliders 0 (301), 210/252 ≈ 0.833
     * (511), 42/252 ≈ 0.167 (343) and 168/252 ≈ 0.667 (469), and the tests expect these to show as
     * saturation 0.00, hue 120.00, brightness 0.50 and contrast 2.00.
     */
    static final String BRIGHTNESS_HALF = "click 343 210\n", HUE_PLUS_120 = "click 511 180\n",
            SATURATION_ZERO = "click 301 150\n", CONTRAST_TWO = "click 469 240\n",
            TOGGLE = "click 350 270\n", RESET = "click 500 270\n", DONE = "click 427 300\n";

    @TempDir Path dir;

    /** Runs the start in its own JVM in dir, with the lines on standard input; returns stdout and the log. */
    String start(String lines) throws Exception {
        // Reusing this run's java binary and class path lets the child find HostStart, the mod and
        // its resources; redirectErrorStream merges the log into the one returned output.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"), HostStart.class.getName())
                .directory(dir.toFile()).redirectErrorStream(true).start();
        // quit is appended to every script so the host's read loop ends and the process can exit
        // with code 0.
        process.getOutputStream().write((lines + "quit\n").getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        // The output is read to the end before waitFor, so the child cannot stall on a full pipe,
        // and a non-zero exit fails with the whole output as the message.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), out);
        return out;
    }

    String config() throws Exception {
        return Files.readString(dir.resolve("config/sydavio.json"));
    }

    @Test
    void startsAndKeyOpensTheScreenOnlyInAWorld() throws Exception {
        String out = start("key K\nleave\n" + OPEN);
        assertTrue(out.contains("[sydaVio] Ready!"), out);
        // Exactly one "screen: " line means the K typed before join, and again after leave, opened
        // nothing.
        assertEquals(1, out.split("screen: ", -1).length - 1, out);
        assertTrue(out.contains("screen: sydaVio – Visual Settings"), out);
    }

    @Test
    void slidersSetTheValuesTheFileAndTheirLabels() throws Exception {
        String out = start(OPEN + SATURATION_ZERO + HUE_PLUS_120 + BRIGHTNESS_HALF + CONTRAST_TWO + "frame 0 0 0\n");
        for (String label : new String[] {"Saturation: 0.00", "Hue Shift (°): 120.00", "Brightness: 0.50", "Contrast: 2.00"}) {
            assertTrue(out.contains(label), label + "\n" + out);
        }
        String config = config();
        // Hue is accepted as 119.99 or 120.0 because the stored float need not land exactly on
        // 120; the trailing commas tie each number to its own key.
        assertTrue(config.matches("(?s).*\"saturation\": 0\\.0,.*\"hue\": 1(19\\.99|20\\.0).*\"brightness\": 0\\.5,"
                + ".*\"contrast\": 2\\.0,.*"), config);
    }

    @Test
    void toggleTurnsTheEffectOffAndSaves() throws Exception {
        String out = start(OPEN + BRIGHTNESS_HALF + TOGGLE + "frame 128 128 128\n");
        // With the effect off, the grey 128 frame comes through unchanged even though brightness
        // was set to half.
        assertTrue(out.contains("Effect: OFF") && out.contains("pixel 128 128 128"), out);
        assertTrue(config().contains("\"enabled\": false"), config());
    }

    @Test
    void resetDefaultsPutsTheSlidersBack() throws Exception {
        String out = start(OPEN + CONTRAST_TWO + RESET + "frame 128 128 128\n");
        assertTrue(out.contains("Contrast: 1.00") && out.contains("pixel 128 128 128"), out);
        assertTrue(config().contains("\"contrast\": 1.0,"), config());
    }

    @Test
    void doneClosesTheScreen() throws Exception {
        // Closing prints "screen: none", and it must be the last line of output.
        assertTrue(start(OPEN + DONE).endsWith("screen: none\n"));
    }

    @Test
    void screenDrawsBackgroundPanelBorderTitleAndWidgets() throws Exception {
        String out = start(OPEN + "frame 0 0 0\n");
        // The panel fill from (272, 120) to (582, 335) is 310 by 215, the same size as the border,
        // and the title is centred at x 427, half of 854.
        assertTrue(out.contains("fill 0 0 854 480 ") && out.contains("fill 272 120 582 335 CC000000")
                && out.contains("border 272 120 310 215 FF44FF88")
                && out.contains("text 427 128 FF44FF88 sydaVio – Visual Settings")
                && out.contains("Effect: ON") && out.contains("Reset Defaults") && out.contains("Done"), out);
    }

    @Test
    void eachFrameInAWorldIsDrawnThroughTheShader() throws Exception {
        // Each RESET puts the filters back to their defaults, so every checked pixel reflects only
        // the slider clicked just before it: brightness 0.5 turns 128 into 64, and hue +120 turns
        // pure red into pure green.
        String out = start(OPEN + BRIGHTNESS_HALF + "frame 128 128 128\n" + RESET
                + HUE_PLUS_120 + "frame 255 0 0\n" + RESET
                + SATURATION_ZERO + "frame 200 100 50\n" + RESET
                + CONTRAST_TWO + "frame 160 160 160\n");
        // Contrast 2 puts a grey at 2g - 127.5, which rounds either way.
        assertTrue(out.matches("(?s).*pixel 64 64 64\n.*pixel 0 255 0\n.*pixel 125 125 125\n.*pixel 19[23] 19[23] 19[23]\n.*"),
                out);
    }

    @Test
    void savedValuesAreInUseAfterARestartButOnlyInAWorld() throws Exception {
        start(OPEN + BRIGHTNESS_HALF);
        // The first frame, before join, must stay 128 even though the first run saved brightness
        // 0.5; after join, the same frame must come out as 64.
        String out = start("frame 128 128 128\njoin\nframe 128 128 128\n");
        assertTrue(out.contains("pixel 128 128 128\n") && out.contains("pixel 64 64 64\n"), out);
    }

    /** Two starts in this JVM: the second builds the shader anew only when quit cleaned up the first one's. */
    @Test
    void quitCleansUpTheShader() throws Exception {
        // This test runs in the test JVM's own working directory, not in dir, so it first removes
        // any config left there.
        Files.deleteIfExists(Path.of("config", "sydavio.json"));
        InputStream in = System.in;
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try (PrintStream capture = new PrintStream(printed, true, StandardCharsets.UTF_8)) {
            System.setOut(capture);
            System.setErr(capture);
            // The second run clicks nothing, so its 64 can only come from the file the first run
            // saved.
            for (String run : new String[] {OPEN + BRIGHTNESS_HALF + "frame 128 128 128\n", "join\nframe 128 128 128\n"}) {
                System.setIn(new ByteArrayInputStream((run + "quit\n").getBytes(StandardCharsets.UTF_8)));
                HostStart.main(new String[0]);
            }
        } finally {
            System.setIn(in);
            System.setOut(out);
            System.setErr(err);
        }
        String log = printed.toString(StandardCharsets.UTF_8);
        assertEquals(2, log.split("Shader ready", -1).length - 1, log);
        // Ending on pixel 64 shows that the rebuilt shader also draws in the second run.
        assertTrue(log.endsWith("pixel 64 64 64\n"), log);
    }
}
