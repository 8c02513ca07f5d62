// Stand-in for Minecraft's world render state: the camera's.
package net.minecraft;

public class class_11658 {
    public final class_12075 field_63082;

    public class_11658(class_12075 camera) { field_63082 = camera; }
}
