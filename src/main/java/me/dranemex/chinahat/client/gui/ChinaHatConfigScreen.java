/*
 * Edits the shared config with six toggle buttons, numeric sliders, per-channel sliders for both
 * colours, and a preview of the cone drawn from the live values on every frame. Each widget writes
 * straight into the config and saves at once, and closing the screen saves again. Reset restores
 * the defaults and then calls method_41843, because each slider reads its value only when it is
 * constructed.
 */
package me.dranemex.chinahat.client.gui;

import java.util.Locale;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

import me.dranemex.chinahat.client.config.ChinaHatConfig;
import me.dranemex.chinahat.client.render.ColorUtil;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class ChinaHatConfigScreen extends class_437 {
    private final ChinaHatConfig config;
    public ChinaHatConfigScreen(ChinaHatConfig config) { super(class_2561.method_43470("ChinaHat")); this.config = config; }

    @Override protected void method_25426() {
        int bw = 130;
        // The slider width is a quarter of the width left after an 80 px margin, bounded to
        // 132..180. A width of 640 gives 560/4 = 140, and a width of 854 gives 193, which is
        // capped to 180.
        int sw = Math.min(180, Math.max(132, (field_22789 - 80) / 4));
        int gap = 8;
        int row = 22;
        int top = 154;
        // The two slider columns sit on either side of the centre, each 8 px away from it.
        int lx = field_22789 / 2 - sw - gap;
        int rx = field_22789 / 2 + gap;

        // Each toggle flips its field, relabels itself and saves. The toggles form two columns at
        // y 42, 66 and 90.
        method_37063(class_4185.method_46430(t("Enabled", config.enabled), b -> {
            config.enabled = !config.enabled; b.method_25355(t("Enabled", config.enabled)); config.save();
        }).method_46434(field_22789 / 2 - bw - gap, 42, bw, 20).method_46431());
        method_37063(class_4185.method_46430(t("Gradient", config.gradient), b -> {
            config.gradient = !config.gradient; b.method_25355(t("Gradient", config.gradient)); config.save();
        }).method_46434(field_22789 / 2 + gap, 42, bw, 20).method_46431());
        method_37063(class_4185.method_46430(t("Glow", config.glow), b -> {
            config.glow = !config.glow; b.method_25355(t("Glow", config.glow)); config.save();
        }).method_46434(field_22789 / 2 - bw - gap, 66, bw, 20).method_46431());
        method_37063(class_4185.method_46430(t("Render others", config.renderOthers), b -> {
            config.renderOthers = !config.renderOthers; b.method_25355(t("Render others", config.renderOthers)); config.save();
        }).method_46434(field_22789 / 2 + gap, 66, bw, 20).method_46431());
        method_37063(class_4185.method_46430(t("Hide 1st person", config.hideInFirstPerson), b -> {
            config.hideInFirstPerson = !config.hideInFirstPerson; b.method_25355(t("Hide 1st person", config.hideInFirstPerson)); config.save();
        }).method_46434(field_22789 / 2 - bw - gap, 90, bw, 20).method_46431());
        method_37063(class_4185.method_46430(t("Render self", config.renderSelf), b -> {
            config.renderSelf = !config.renderSelf; b.method_25355(t("Render self", config.renderSelf)); config.save();
        }).method_46434(field_22789 / 2 + gap, 90, bw, 20).method_46431());

        // Each slider's min and max repeat the sanitize bounds, and the last argument sets the
        // number of decimals in the label.
        s(lx, top, sw, "Size", 0.25, 3.0, () -> config.size, v -> config.size = v, 2);
        s(lx, top + row, sw, "Offset", -0.35, 0.75, () -> config.verticalOffset, v -> config.verticalOffset = v, 2);
        s(lx, top + row * 2, sw, "Cone height", 0.05, 1.5, () -> config.coneHeight, v -> config.coneHeight = v, 2);
        s(lx, top + row * 3, sw, "Radius", 0.15, 1.6, () -> config.radius, v -> config.radius = v, 2);
        s(lx, top + row * 4, sw, "Thickness", 0.01, 0.45, () -> config.thickness, v -> config.thickness = v, 3);
        s(lx, top + row * 5, sw, "Anim speed", 0.0, 8.0, () -> config.animationSpeed, v -> config.animationSpeed = v, 2);
        // Segments are rounded to an int, so the field never holds a fraction.
        s(lx, top + row * 6, sw, "Segments", 24, 160, () -> config.segments, v -> config.segments = (int) Math.round(v), 0);

        s(rx, top, sw, "Alpha", 0.05, 1.0, () -> config.alpha, v -> config.alpha = v, 2);
        s(rx, top + row, sw, "Glow power", 0.0, 1.0, () -> config.glowStrength, v -> config.glowStrength = v, 2);
        // The boolean chooses the primary or the secondary colour, and the last argument is the
        // channel index passed to ColorUtil.
        cs(rx, top + row * 2, sw, "Primary R", true, 0);
        cs(rx, top + row * 3, sw, "Primary G", true, 1);
        cs(rx, top + row * 4, sw, "Primary B", true, 2);
        cs(rx, top + row * 5, sw, "Second R", false, 0);
        cs(rx, top + row * 6, sw, "Second G", false, 1);
        cs(rx, top + row * 7, sw, "Second B", false, 2);

        // The bottom buttons sit below the eighth right-hand row but never lower than 28 px above
        // the screen bottom. With top 154 and row 22 that gives 360, and a screen height of 300
        // pulls it up to 272.
        int bottom = Math.min(field_22790 - 28, top + row * 9 + 8);
        method_37063(class_4185.method_46430(class_2561.method_43470("Reset"), b -> { config.resetDefaults(); method_41843(); }).method_46434(field_22789 / 2 - 104, bottom, 96, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419()).method_46434(field_22789 / 2 + 8, bottom, 96, 20).method_46431());
    }

    private void s(int x, int y, int w, String label, double min, double max, DoubleSupplier get, DoubleConsumer set, int dec) {
        // The setter is wrapped so that every slider move is also saved.
        method_37063(new Slider(x, y, w, 20, label, min, max, get, v -> { set.accept(v); config.save(); }, dec));
    }

    private void cs(int x, int y, int w, String label, boolean p, int ch) {
        // Channel sliders run over 0..255. Each move rounds the value and writes it back into the
        // chosen colour through ColorUtil.setChannel.
        method_37063(new Slider(x, y, w, 20, label, 0, 255, () -> ColorUtil.getChannel(p ? config.primaryColor : config.secondaryColor, ch), v -> {
            if (p) config.primaryColor = ColorUtil.setChannel(config.primaryColor, ch, (int) Math.round(v));
            else config.secondaryColor = ColorUtil.setChannel(config.secondaryColor, ch, (int) Math.round(v));
            config.save();
        }, 0));
    }

    /**
     * The panel, texts and preview are drawn before super, so the widgets paint on top of them.
     * The panel is at most 460 px wide, centred, and spans y 18 to 136.
     */
    @Override public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        int pw = Math.min(460, field_22789 - 36);
        int px = (field_22789 - pw) / 2;
        ctx.method_25294(px, 18, px + pw, 136, 0xAA080A12);
        ctx.method_73198(px, 18, pw, 118, 0x66FFFFFF);
        ctx.method_27534(field_22793, class_2561.method_43470("ChinaHat by Hatmaker"), field_22789 / 2, 25, 0xFFFFD98A);
        ctx.method_27534(field_22793, class_2561.method_43470("Client-side glowing decorative cone hat"), field_22789 / 2, 114, 0xFFD6D6D6);
        preview(ctx, field_22789 / 2, 81);
        ctx.method_51439(field_22793, class_2561.method_43470("Geometry"), field_22789 / 2 - 188, 140, 0xFFFFD98A, false);
        ctx.method_51439(field_22793, class_2561.method_43470("Color / glow"), field_22789 / 2 + 8, 140, 0xFFFFD98A, false);
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    private void preview(class_332 ctx, int cx, int cy) {
        // The preview scales with radius and height times size, clamped to fit the panel. The
        // defaults give r = 54*0.56*1.0 = 30.24 and h = 46*0.42 = 19.32.
        double r = Math.max(20, Math.min(84, 54 * config.radius * config.size));
        double h = Math.max(14, Math.min(72, 46 * config.coneHeight * config.size));
        // The apex sits 58% of h above the centre and the base 30% below it. For the defaults at
        // cy 81, ay is 69 and by is 86.
        int ay = (int) (cy - h * 0.58), by = (int) (cy + h * 0.30);
        cone(ctx, cx, ay, by, r, ColorUtil.argb(config.primaryColor, config.alpha), ColorUtil.argb(config.secondaryColor, config.alpha), config.gradient);
        // The brim's alpha byte comes from config.alpha, so 255*0.62 gives 158. Its RGB is the
        // gradient midpoint, or the primary colour when the gradient is off.
        int bc = ((int)(255 * config.alpha) << 24) | (config.gradient ? ColorUtil.lerp(config.primaryColor, config.secondaryColor, 0.5) : config.primaryColor);
        // The brim is at least 3 rows tall. The default thickness gives 5 + 0.095*24 = 7.28, which
        // truncates to 7.
        int bh = Math.max(3, (int) (5 + config.thickness * 24));
        for (int i = 0; i < bh; i++) {
            // Rows are widest at the middle and narrowest at the edges. With bh 7, row 0 gets
            // 0.96r and row 3 gets about 1.063r. Subtracting bh/2 centres the band on by.
            int half = (int) (r * (1.08 - Math.abs((i - bh/2.0) / Math.max(1.0, bh / 2.0)) * 0.12));
            ctx.method_25294(cx - half, by + i - bh/2, cx + half, by + i + 1 - bh/2, bc);
        }
    }

    private void cone(class_332 ctx, int cx, int ay, int by, double r, int ca, int cb, boolean grad) {
        // One row of 1 px is drawn for each y from apex to base, h+1 rows in all, and the
        // half-width grows linearly. The apex row is therefore 1 px wide, and h is at least 1 to
        // avoid dividing by zero.
        int h = Math.max(1, by - ay);
        for (int y = 0; y <= h; y++) {
            double t = (double) y / h;
            int half = (int) (r * t);
            ctx.method_25294(cx - half, ay + y, cx + half + 1, ay + y + 1, grad ? blend(ca, cb, t) : ca);
        }
    }

    private static int blend(int a, int b, double t) {
        // Alpha is interpolated here on its own because ColorUtil.lerp receives only the RGB
        // parts.
        int aa = a >>> 24, ba = b >>> 24;
        return (int) (aa + (ba - aa) * t) << 24 | ColorUtil.lerp(a & 0xFFFFFF, b & 0xFFFFFF, t);
    }

    /**
     * Saving again on close keeps the file current whichever way the screen is left.
     */
    @Override public void method_25419() { config.save(); super.method_25419(); }
    @Override public boolean method_25421() { return false; }
    /**
     * Builds a toggle label such as "Glow: ON".
     */
    private static class_2561 t(String l, boolean v) { return class_2561.method_43470(l + ": " + (v ? "ON" : "OFF")); }

    /**
     * Maps the widget's 0..1 position, field_22753, linearly onto min..max for both the label and
     * the setter.
     */
    private static class Slider extends class_357 {
        final String label; final double min, max; final DoubleConsumer setter; final int dec;
        Slider(int x, int y, int w, int h, String label, double min, double max, DoubleSupplier get, DoubleConsumer set, int dec) {
            // The start position is the current value normalised into the range and clamped. For
            // example, size 1.0 in 0.25..3.0 gives 0.75/2.75 ≈ 0.273, and out-of-range values pin
            // to an end.
            super(x, y, w, h, class_2561.method_43473(), ChinaHatConfig.clamp((get.getAsDouble() - min) / (max - min), 0, 1));
            // The label is built once here so that it shows before the first move.
            this.label = label; this.min = min; this.max = max; this.setter = set; this.dec = dec; method_25346();
        }
        @Override protected void method_25346() {
            double v = min + (max - min) * field_22753;
            // With dec 0 the value prints with no decimals. Locale.ROOT keeps the dot as the
            // decimal separator.
            method_25355(class_2561.method_43470(label + ": " + (dec <= 0 ? String.format(Locale.ROOT, "%.0f", v) : String.format(Locale.ROOT, "%." + dec + "f", v))));
        }
        @Override protected void method_25344() { setter.accept(min + (max - min) * field_22753); }
    }
}
