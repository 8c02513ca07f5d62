// Stand-in for Minecraft's camera render state: the camera position.
package net.minecraft;

public class class_12075 {
    public final class_243 field_63078;

    public class_12075(class_243 pos) { field_63078 = pos; }
}
