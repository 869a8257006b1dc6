/*
 * Builds an in-game settings screen with four sliders bound to the saturation, hue, brightness and
 * contrast fields of SydaVioConfig, plus buttons for toggling the effect, resetting defaults and
 * closing. Each slider keeps its position as a 0..1 fraction in field_22753 and maps it onto its
 * own min..max range. Each slider's anonymous subclass overrides method_25344 to write the mapped
 * value into the config and save it. The render method draws a dark bordered panel and title
 * behind the widgets before handing over to the superclass.
 */
package com.sydavio.gui;

import com.sydavio.config.SydaVioConfig;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Visuelles Einstellungsmenü mit Schiebereglern für die Filterwerte.
 * Taste K → Öffnen aus dem Spiel.
 */
public class SydaVioScreen extends class_437 {

    // ── Slider ────────────────────────────────────────────────────────────────

    private CleanSlider satSlider;
    private CleanSlider hueSlider;
    private CleanSlider briSlider;
    /**
     * The slider fields are kept so that the reset handler can move them afterwards; all four are
     * assigned anew each time method_25426 runs.
     */
    private CleanSlider conSlider;

    // ─────────────────────────────────────────────────────────────────────────

    public SydaVioScreen() {
        super(class_2561.method_43470("sydaVio – Visual Settings"));
    }

    @Override
    protected void method_25426() {
        int cx  = this.field_22789 / 2;
        // With a height of 480, sy is 140, so the sliders start at y 140, 170, 200 and 230, and
        // the buttons sit at 265 and 295.
        int sy  = this.field_22790 / 2 - 100; // Startposition für Slider
        int sw  = 260;                        // Slider-Breite
        int sh  = 20;                         // Slider-Höhe
        int gap = 30;

        // ── Sättigung ─────────────────────────────────────────────────────────
        satSlider = new CleanSlider(cx - sw / 2, sy, sw, sh,
                "Saturation", 0.0, 3.0, SydaVioConfig.saturation) {
            // This saves the config every time it is invoked, not only when the slider is
            // released; the double from getValue is narrowed to float for the config field.
            @Override protected void method_25344() {
                SydaVioConfig.saturation = (float) this.getValue();
                SydaVioConfig.save();
            }
        };
        method_37063(satSlider);

        // ── Farbton ───────────────────────────────────────────────────────────
        hueSlider = new CleanSlider(cx - sw / 2, sy + gap, sw, sh,
                "Hue Shift (°)", -180.0, 180.0, SydaVioConfig.hue) {
            // The range is degrees; the fragment shader divides the value by 360 to get a fraction
            // of the hue circle.
            @Override protected void method_25344() {
                SydaVioConfig.hue = (float) this.getValue();
                SydaVioConfig.save();
            }
        };
        method_37063(hueSlider);

        // ── Helligkeit ────────────────────────────────────────────────────────
        briSlider = new CleanSlider(cx - sw / 2, sy + 2 * gap, sw, sh,
                "Brightness", 0.0, 3.0, SydaVioConfig.brightness) {
            @Override protected void method_25344() {
                SydaVioConfig.brightness = (float) this.getValue();
                SydaVioConfig.save();
            }
        };
        method_37063(briSlider);

        // ── Kontrast ──────────────────────────────────────────────────────────
        conSlider = new CleanSlider(cx - sw / 2, sy + 3 * gap, sw, sh,
                "Contrast", 0.0, 3.0, SydaVioConfig.contrast) {
            @Override protected void method_25344() {
                SydaVioConfig.contrast = (float) this.getValue();
                SydaVioConfig.save();
            }
        };
        method_37063(conSlider);

        // Placing the buttons at sy + 4 * gap + 5 leaves them 5 px below where a fifth slider
        // would begin.
        int btnW = 120, btnH = 20, btnY = sy + 4 * gap + 5;

        // AN/AUS-Schalter
        method_37063(class_4185.method_46430(
                class_2561.method_43470(SydaVioConfig.enabled ? "Effect: ON" : "Effect: OFF"),
                btn -> {
                    // The label is rebuilt from the new state, so the button text always matches
                    // the value that is saved next.
                    SydaVioConfig.enabled = !SydaVioConfig.enabled;
                    btn.method_25355(class_2561.method_43470(SydaVioConfig.enabled ? "Effect: ON" : "Effect: OFF"));
                    SydaVioConfig.save();
                })
            .method_46433(cx - btnW - 10, btnY)
            .method_46437(btnW, btnH)
            .method_46431());

        // Standardwerte zurücksetzen
        method_37063(class_4185.method_46430(
                class_2561.method_43470("Reset Defaults"),
                btn -> {
                    // setRawValue only moves the slider and relabels it. It does not call
                    // method_25344, so these calls write nothing back to the config and do not
                    // save again; reset() has saved already.
                    SydaVioConfig.reset();
                    satSlider.setRawValue(SydaVioConfig.saturation);
                    hueSlider.setRawValue(SydaVioConfig.hue);
                    briSlider.setRawValue(SydaVioConfig.brightness);
                    conSlider.setRawValue(SydaVioConfig.contrast);
                })
            .method_46433(cx + 10, btnY)
            .method_46437(btnW, btnH)
            .method_46431());

        // Schließen
        method_37063(class_4185.method_46430(
                class_2561.method_43470("Done"),
                btn -> this.method_25419())
            .method_46433(cx - btnW / 2, btnY + gap)
            .method_46437(btnW, btnH)
            .method_46431());
    }

    // ── Rendern ────────────────────────────────────────────────────────────────

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        this.method_25420(ctx, mouseX, mouseY, delta);

        int cx = this.field_22789 / 2;
        // The panel starts 20 px above the first slider (sy - 120 here versus sy - 100 in
        // method_25426) and is 215 px tall, so it reaches 20 px below the Done button; at 310 px
        // wide it leaves 25 px on each side of the 260 px sliders.
        int sy = this.field_22790 / 2 - 120;
        int panelW = 310, panelH = 215;

        // Halbtransparente Hintergrundfläche
        ctx.method_25294(cx - panelW / 2, sy, cx + panelW / 2, sy + panelH, 0xCC000000);
        // The fill uses two corner points while this call takes width and height; 0xCC in the
        // alpha byte makes the fill about 80% opaque.
        ctx.method_49601(cx - panelW / 2, sy, panelW, panelH, 0xFF44FF88);

        // Titel
        ctx.method_27534(this.field_22793, this.field_22785, cx, sy + 8, 0xFF44FF88);

        // The panel and title are drawn first, so anything this superclass call draws appears on
        // top of them.
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() { return false; } // Spiel nicht pausieren

    // ── Slider ────────────────────────────────────────────────────────────────

    /**
     * Schieberegler mit Beschriftung und Wertebereich.
     */
    public static abstract class CleanSlider extends class_357 {

        private final String label;
        private final double min;
        /**
         * min and max define the range that the 0..1 fraction is stretched over in getValue and
         * setRawValue.
         */
        private final double max;

        public CleanSlider(int x, int y, int width, int height,
                           String label, double min, double max, double currentValue) {
            // The start fraction is (currentValue - min) / (max - min); for example, a hue of 90
            // on -180..180 gives 270 / 360 = 0.75.
            super(x, y, width, height,
                    class_2561.method_43473(),
                    (currentValue - min) / (max - min));
            this.label = label;
            this.min   = min;
            this.max   = max;
            // This is called only after label, min and max are assigned, because method_25346
            // reads all three; until this point the superclass holds only the empty text passed
            // above.
            this.method_25346();
        }

        public double getValue() {
            // For example, a fraction of 0.5 on the 0..3 range gives 1.5.
            return min + field_22753 * (max - min);
        }

        public void setRawValue(double rawValue) {
            // The fraction is clamped here; for example, 4.0 on 0..3 gives 1.333, which is clamped
            // to 1.0, so getValue then returns 3.0.
            this.field_22753 = Math.max(0.0, Math.min(1.0, (rawValue - min) / (max - min)));
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            // Produces labels such as "Saturation: 1.50"; it must be called again after each
            // change to field_22753, as setRawValue does.
            this.method_25355(class_2561.method_43470(
                    String.format("%s: %.2f", label, getValue())));
        }

        /** Wird aufgerufen wenn Slider bewegt wird – hier Config setzen. */
        @Override
        protected abstract void method_25344();
    }
}
