/*
 * Sets up the mod when the client starts: it loads the config, builds and registers one renderer
 * from it, and binds a key on O. At the end of each client tick, every pending press of that key
 * opens a new ChinaHatConfigScreen. The config and renderer are kept in static fields so that
 * config() and closeRenderer() reach the same instances, and the stopping hook closes the
 * renderer.
 */
package me.dranemex.chinahat.client;

import me.dranemex.chinahat.client.config.ChinaHatConfig;
import me.dranemex.chinahat.client.gui.ChinaHatConfigScreen;
import me.dranemex.chinahat.client.render.ChinaHatRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

public class ChinaHatClient implements ClientModInitializer {
    public static final String MOD_ID = "chinahat";
    private static ChinaHatConfig config;
    private static ChinaHatRenderer renderer;
    private static class_304 openConfigKey;

    @Override
    public void onInitializeClient() {
        // Loading comes first because the same config object is then handed to the renderer and to
        // each screen opened below.
        config = ChinaHatConfig.load();
        renderer = new ChinaHatRenderer(config);
        renderer.register();
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> closeRenderer());
        openConfigKey = KeyBindingHelper.registerKeyBinding(new class_304("key.chinahat.open_config", class_3675.class_307.field_1668, GLFW.GLFW_KEY_O, class_304.class_11900.field_62556));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (openConfigKey.method_1436()) client.method_29970(new ChinaHatConfigScreen(config));
        });
    }

    public static ChinaHatConfig config() { return config; }
    /**
     * The null check covers a call made before onInitializeClient has built the renderer.
     */
    public static void closeRenderer() { if (renderer != null) renderer.close(); }
}
