// Stand-in for Minecraft's draw context, painting into a java.awt.Graphics2D.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;

public class class_332 {
    private final Graphics2D g;

    public class_332(Graphics2D g) { this.g = g; }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_73198(int x, int y, int w, int h, int argb) {
        method_25294(x, y, x + w, y + 1, argb);
        method_25294(x, y + h - 1, x + w, y + h, argb);
        method_25294(x, y + 1, x + 1, y + h - 1, argb);
        method_25294(x + w - 1, y + 1, x + w, y + h - 1, argb);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centreX, int y, int argb) {
        g.setFont(renderer.font);
        // Draws no shadow, unlike Minecraft's centred text.
        method_51439(renderer, text, centreX - g.getFontMetrics().stringWidth(text.toString()) / 2, y, argb, false);
    }

    public void method_51439(class_327 renderer, class_2561 text, int x, int y, int argb, boolean shadow) {
        g.setFont(renderer.font);
        g.setColor(new Color(argb, true));
        // The shadow flag is ignored here; Minecraft draws one when it is true.
        g.drawString(text.toString(), x, y + g.getFontMetrics().getAscent());
    }
}
