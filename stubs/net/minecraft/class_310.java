// Stand-in for Minecraft's client: the local player, options, screen and main framebuffer.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private final class_276 framebuffer = new class_276();
    public class_742 field_1724;
    public final class_315 field_1690 = new class_315();
    public class_437 field_1755;

    public static class_310 method_1551() { return INSTANCE; }

    /** Sets the current screen and initialises it at the window's scaled size; null closes it. */
    public void method_29970(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(640, 400);
    }

    public class_276 method_1522() { return framebuffer; }
}
