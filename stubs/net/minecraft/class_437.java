// Stand-in for Minecraft's screen: size, text renderer, widgets, init and close.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    public final class_2561 title;
    public final List<class_339> widgets = new ArrayList<>();
    protected int field_22789, field_22790;
    protected final class_327 field_22793 = new class_327();

    protected class_437(class_2561 title) { this.title = title; }

    /** Run by the game after it sets the screen. */
    public void init(int width, int height) {
        field_22789 = width;
        field_22790 = height;
        method_41843();
    }

    protected void method_25426() {}

    protected void method_41843() {
        widgets.clear();
        method_25426();
    }

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void method_25419() { class_310.method_1551().method_29970(null); }

    public boolean method_25421() { return true; }

    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Mouse position and delta are ignored here, while Minecraft's screen passes them to each
        // drawable it renders.
        for (class_339 w : widgets) w.draw(ctx, field_22793);
    }
}
