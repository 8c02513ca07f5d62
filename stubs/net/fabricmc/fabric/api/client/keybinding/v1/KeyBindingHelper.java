// Stand-in for Fabric API's key binding registry; the game counts a press on each binding of a key.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> BINDINGS = new ArrayList<>();

    public static class_304 registerKeyBinding(class_304 binding) {
        BINDINGS.add(binding);
        return binding;
    }

    public static void press(int keyCode) {
        for (class_304 b : BINDINGS) if (b.keyCode == keyCode) b.timesPressed++;
    }
}
