/*
 * Static helpers over colors packed as 0xRRGGBB ints, one byte per channel: extraction to 0..1
 * floats or 0..255 ints, clamped repacking, per-channel edits, interpolation and brightening.
 * Apart from argb, every method returning a packed color goes through rgb, so results carry
 * nothing above the low 24 bits.
 */
package me.dranemex.chinahat.client.render;

public final class ColorUtil {
    private ColorUtil() {
    }

    public static float red(int color) {
        // Example: 0xFF8000 gives red 1.0, and green gives 128/255 ≈ 0.502.
        return ((color >> 16) & 0xFF) / 255.0F;
    }

    public static float green(int color) {
        return ((color >> 8) & 0xFF) / 255.0F;
    }

    public static float blue(int color) {
        return (color & 0xFF) / 255.0F;
    }

    public static int argb(int rgb, double alpha) {
        // Alpha is clamped to 0..1 and rounded: 0.5 gives 128, 1.5 gives 255.
        int a = (int) (Math.max(0.0D, Math.min(1.0D, alpha)) * 255.0D + 0.5D);
        return (a << 24) | (rgb & 0x00FFFFFF);
    }

    public static int rgb(int r, int g, int b) {
        // Each channel is clamped to 0..255 first, so rgb(300, -5, 10) packs as 255, 0, 10.
        return (cl(r) << 16) | (cl(g) << 8) | cl(b);
    }

    private static int cl(int value) {
        return Math.max(0, Math.min(255, value));
    }

    public static int getChannel(int color, int channel) {
        // Any channel other than 0 or 1 reads blue.
        return channel == 0 ? (color >> 16) & 0xFF : channel == 1 ? (color >> 8) & 0xFF : color & 0xFF;
    }

    public static int setChannel(int color, int channel, int value) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;

        if (channel == 0) {
            r = cl(value);
        } else if (channel == 1) {
            g = cl(value);
        } else {
            b = cl(value);
        }

        return rgb(r, g, b);
    }

    public static int lerp(int start, int end, double progress) {
        double t = Math.max(0.0D, Math.min(1.0D, progress));
        // Progress is clamped and each channel truncated: red from 0 to 255 at t = 0.5 gives 127.
        int r = (int) (((start >> 16) & 0xFF) + (((end >> 16) & 0xFF) - ((start >> 16) & 0xFF)) * t);
        int g = (int) (((start >> 8) & 0xFF) + (((end >> 8) & 0xFF) - ((start >> 8) & 0xFF)) * t);
        int b = (int) ((start & 0xFF) + ((end & 0xFF) - (start & 0xFF)) * t);

        return rgb(r, g, b);
    }

    public static int brighten(int color, double multiplier) {
        // Each channel is capped at 255: 200 * 1.35 = 270 becomes 255.
        int r = (int) Math.min(255.0D, ((color >> 16) & 0xFF) * multiplier);
        int g = (int) Math.min(255.0D, ((color >> 8) & 0xFF) * multiplier);
        int b = (int) Math.min(255.0D, (color & 0xFF) * multiplier);

        return rgb(r, g, b);
    }
}
