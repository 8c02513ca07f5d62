// Stand-in for Minecraft's key binding: counts presses of its key.
package net.minecraft;

public class class_304 {
    public final int keyCode;
    public int timesPressed;

    public class_304(String id, class_3675.class_307 type, int keyCode, class_11900 category) {
        this.keyCode = keyCode;
    }

    /** True once for each press counted since the last call. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public enum class_11900 {
        field_62556
    }
}
