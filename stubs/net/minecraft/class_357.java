// Stand-in for Minecraft's slider: a 0-1 value along its track.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    protected class_357(int x, int y, int w, int h, class_2561 message, double value) {
        super(x, y, w, h, message);
        field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    /** Moves the handle to a 0-1 position: applies a changed value, then updates the message. */
    public void slideTo(double position) {
        double old = field_22753;
        field_22753 = Math.max(0.0, Math.min(1.0, position));
        if (field_22753 != old) method_25344();
        method_25346();
    }

}
