// Stand-in for Minecraft's client player: position, height, age and state.
package net.minecraft;

public class class_742 {
    public double field_6014, field_6036, field_5969;
    public int field_6012;
    public boolean dead, removed, invisible, spectator;
    private double x, y, z;

    public class_742(double x, double y, double z) {
        field_6014 = this.x = x;
        field_6036 = this.y = y;
        field_5969 = this.z = z;
    }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    /**
     * Always 1.8 here, while Minecraft's player height changes with pose, such as sneaking or
     * swimming.
     */
    public float method_17682() { return 1.8F; }
    public boolean method_5805() { return !dead; }
    public boolean method_31481() { return removed; }
    public boolean method_5767() { return invisible; }
    public boolean method_7325() { return spectator; }
}
