/*
 * Lets the tests boot the game and look inside the mod. start deletes the settings file before
 * starting, so loading finds none. json and saved turn an object or the file into Gson trees that
 * compare by content. field reads a declared field by reflection, and ring chains two such reads.
 */
package me.dranemex.chinahat.client;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import me.dranemex.chinahat.client.render.ChinaHatRenderer;

import net.minecraft.class_11285;
import net.minecraft.client.main.Main;

/** Starts the stand-in game with no settings file, and reads what the mod keeps. */
final class Game {
    static final Path FILE = Path.of("config", "chinahat.json");

    static void start() throws Exception {
        Files.deleteIfExists(FILE);
        Main.start();
    }

    static JsonElement json(Object o) { return JsonParser.parseString(new Gson().toJson(o)); }

    static JsonElement saved() throws Exception { return JsonParser.parseString(Files.readString(FILE)); }

    static Object field(Object o, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static class_11285 ring() throws Exception {
        // The null target works only because renderer is then read as a static field; vertexBuffer
        // is read from the renderer object it holds.
        return (class_11285) field(field(null, ChinaHatClient.class, "renderer"), ChinaHatRenderer.class, "vertexBuffer");
    }
}
