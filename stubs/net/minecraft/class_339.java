// Stand-in for Minecraft's clickable widget: position, size, message, and a box it draws.
package net.minecraft;

/**
 * Bounds are final here; Minecraft's widget can be moved and resized.
 */
public class class_339 {
    protected final int x, y, width, height;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }

    public void method_25355(class_2561 message) { this.message = message; }

    public class_2561 getMessage() { return message; }

    public void draw(class_332 ctx, class_327 font) {
        ctx.method_25294(x, y, x + width, y + height, 0xFF303030);
        ctx.method_73198(x, y, width, height, 0xFFA0A0A0);
        ctx.method_27534(font, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }
}
