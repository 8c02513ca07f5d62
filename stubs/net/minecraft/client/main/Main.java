// Stand-in for the game: loads each mod's client entrypoints as Fabric Loader does, then plays
// a player's actions from standard input, one a line, and prints what each did.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Locale;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldExtractionContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_11658;
import net.minecraft.class_12075;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5498;
import net.minecraft.class_638;
import net.minecraft.class_742;

public final class Main {
    public static final class_310 CLIENT = class_310.method_1551();
    public static final class_638 WORLD = new class_638();

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit");) {
            if (!line.isBlank()) System.out.println(act(line.trim()));
        }
        // Client stopping fires only on quit or end of input, and CLIENT_STARTED is never invoked,
        // though the game fires both lifecycle events.
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(CLIENT);
        System.out.println("client stopped");
    }

    /** Creates every client entrypoint named in a fabric.mod.json on the class path and initialises it. */
    public static void start() throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // Main entrypoints are never run here, though Fabric Loader runs them before the client
        // ones.
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            try (Reader r = new InputStreamReader(url.openStream())) {
                JsonObject entrypoints = JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has("client")) continue;
                // Only plain class-name strings work here, while Fabric Loader also accepts object
                // entries with an adapter and a value, and method or field references.
                for (JsonElement e : entrypoints.getAsJsonArray("client")) {
                    Class<?> type = Class.forName(e.getAsString(), true, loader);
                    ((ClientModInitializer) type.getDeclaredConstructor().newInstance()).onInitializeClient();
                }
            }
        }
    }

    public static String act(String line) throws Exception {
        String[] a = line.split(" ");
        switch (a[0] + " " + a.length) {
            case "player 4", "player 5" -> {
                class_742 p = new class_742(num(a[1]), num(a[2]), num(a[3]));
                if (a.length == 5 && !state(p, a[4])) return "unknown player state: " + a[4];
                WORLD.method_18456().add(p);
                if (CLIENT.field_1724 == null) CLIENT.field_1724 = p;
                return "player " + WORLD.method_18456().size() + " joined" + (p == CLIENT.field_1724 ? " (you)" : "");
            }
            case "view 2" -> {
                if (!a[1].equals("first") && !a[1].equals("third")) return "view first or view third";
                CLIENT.field_1690.perspective = a[1].equals("first") ? class_5498.field_26664 : class_5498.THIRD_PERSON;
                return "view " + a[1] + " person";
            }
            case "key 2" -> {
                KeyBindingHelper.press(Character.toUpperCase(a[1].charAt(0)));
                // Only the end-of-tick event fires here, once per key, while the game also fires
                // START_CLIENT_TICK before it on every tick.
                ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
                return "screen: " + (CLIENT.field_1755 == null ? "none" : CLIENT.field_1755.title);
            }
            case "esc 1" -> {
                if (CLIENT.field_1755 != null) CLIENT.field_1755.method_25419();
                return "screen: none";
            }
            case "shot 2" -> { return shot(a[1]); }
            case "frame 1" -> { return frame(); }
            default -> {
                if (a[0].equals("click")) return click(line.substring(6), null);
                if (a[0].equals("slide") && a.length > 2) {
                    return click(line.substring(6, line.lastIndexOf(' ')), num(a[a.length - 1]));
                }
                return "unknown action: " + line;
            }
        }
    }

    private static double num(String s) { return Double.parseDouble(s); }

    private static boolean state(class_742 p, String s) {
        switch (s) {
            case "invisible" -> p.invisible = true;
            case "spectator" -> p.spectator = true;
            case "dead" -> p.dead = true;
            default -> { return false; }
        }
        return true;
    }

    /** Presses the button, or slides the slider to position, whose message starts with text. */
    private static String click(String text, Double position) {
        if (CLIENT.field_1755 == null) return "no screen is open";
        for (class_339 w : CLIENT.field_1755.widgets) {
            if (!w.getMessage().toString().startsWith(text)) continue;
            if (position == null && w instanceof class_4185 b) b.press();
            else if (position != null && w instanceof class_357 s) s.slideTo(position);
            else continue;
            return w.getMessage().toString();
        }
        return "no " + (position == null ? "button" : "slider") + " starts with: " + text;
    }

    private static String shot(String file) throws Exception {
        class_437 screen = CLIENT.field_1755;
        if (screen == null) return "no screen is open";
        BufferedImage image = new BufferedImage(640, 400, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        screen.method_25394(new class_332(g), 0, 0, 0.0F);
        g.dispose();
        ImageIO.write(image, "png", new File(file));
        return "wrote " + file;
    }

    /** Renders one frame with the camera at your position and partial tick 0, and lists the draws. */
    public static String frame() {
        GpuDevice device = RenderSystem.getDevice();
        device.draws.clear();
        class_742 you = CLIENT.field_1724;
        class_243 camera = you == null ? new class_243(0, 0, 0)
                : new class_243(you.method_23317(), you.method_23318(), you.method_23321());
        // The tick counter always gives 0 and ignores its flag, while the game's counter gives the
        // real partial tick.
        WorldRenderEvents.END_EXTRACTION.invoker().endExtraction(new WorldExtractionContext(WORLD, t -> 0.0F));
        // Only these two world render events fire for a frame, while the game with Fabric API also
        // fires the other stages around them.
        WorldRenderEvents.END_MAIN.invoker().endMain(
                new WorldRenderContext(new class_4587(), new class_11658(new class_12075(camera))));
        if (device.draws.isEmpty()) return "nothing drawn";
        StringBuilder out = new StringBuilder();
        for (GpuDevice.Draw d : device.draws) {
            ByteBuffer v = d.vertices();
            int n = v.capacity() / 16;
            out.append(String.format(Locale.ROOT, "draw: %d vertices, %d indices", n, d.indexCount()));
            for (int axis = 0; axis < 3; axis++) {
                float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
                for (int i = 0; i < n; i++) {
                    min = Math.min(min, v.getFloat(i * 16 + axis * 4));
                    max = Math.max(max, v.getFloat(i * 16 + axis * 4));
                }
                out.append(String.format(Locale.ROOT, ", %s %.2f..%.2f", "xyz".charAt(axis), min, max));
            }
            out.append(", first RGBA ").append(rgba(v, 0)).append(", last RGBA ").append(rgba(v, n - 1)).append('\n');
        }
        return out.toString().trim();
    }

    private static String rgba(ByteBuffer v, int vertex) {
        int at = vertex * 16 + 12;
        return (v.get(at) & 0xFF) + "," + (v.get(at + 1) & 0xFF) + "," + (v.get(at + 2) & 0xFF) + "," + (v.get(at + 3) & 0xFF);
    }
}
