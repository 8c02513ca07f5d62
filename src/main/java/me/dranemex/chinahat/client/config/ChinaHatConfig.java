/*
 * Holds the hat settings as public fields with defaults and stores them as pretty-printed JSON in
 * chinahat.json under the loader's config directory. load reads and sanitizes the file, or falls
 * back to a fresh default object that it writes back. save sanitizes before writing. Callers
 * change fields directly and then call save.
 */
package me.dranemex.chinahat.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class ChinaHatConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("chinahat.json");

    public boolean enabled = true;
    public boolean renderSelf = true;
    public boolean renderOthers = false;
    public boolean hideInFirstPerson = true;
    public boolean gradient = true;
    public boolean glow = true;

    public double size = 1.00;
    public double verticalOffset = 0.08;
    public double coneHeight = 0.42;
    public double radius = 0.56;
    public double thickness = 0.095;
    public double alpha = 0.62;
    public double glowStrength = 0.55;
    public double animationSpeed = 1.25;

    public int segments = 96;
    public int primaryColor = 0xFFE07A;
    public int secondaryColor = 0xA855F7;

    public static ChinaHatConfig load() {
        if (Files.exists(PATH)) {
            try (Reader r = Files.newBufferedReader(PATH)) {
                ChinaHatConfig c = GSON.fromJson(r, ChinaHatConfig.class);
                // Gson gives null for an empty file. In that case, or when reading or parsing
                // throws, the defaults below are used and overwrite the file.
                if (c != null) { c.sanitize(); return c; }
            } catch (Exception ignored) {}
        }
        ChinaHatConfig c = new ChinaHatConfig();
        c.save();
        return c;
    }

    public void save() {
        // Sanitizing first keeps the written JSON and the in-memory values in agreement.
        sanitize();
        try {
            Files.createDirectories(PATH.getParent());
            try (Writer w = Files.newBufferedWriter(PATH)) { GSON.toJson(this, w); }
        } catch (IOException ignored) {}
    }

    /**
     * The ranges match the slider ranges in the config screen. For example, a radius of 2.0
     * becomes 1.6, and 200 segments become 160. The masks drop any alpha byte, so 0x12FFE07A
     * becomes 0xFFE07A.
     */
    public void sanitize() {
        size = clamp(size, 0.25, 3.0);
        verticalOffset = clamp(verticalOffset, -0.35, 0.75);
        coneHeight = clamp(coneHeight, 0.05, 1.5);
        radius = clamp(radius, 0.15, 1.6);
        thickness = clamp(thickness, 0.01, 0.45);
        alpha = clamp(alpha, 0.05, 1.0);
        glowStrength = clamp(glowStrength, 0.0, 1.0);
        animationSpeed = clamp(animationSpeed, 0.0, 8.0);
        segments = (int) clamp(segments, 24, 160);
        primaryColor &= 0xFFFFFF;
        secondaryColor &= 0xFFFFFF;
    }

    public void resetDefaults() {
        // Copying from a fresh instance keeps the field initializers as the single source of
        // defaults. This object keeps its identity, so every holder of the reference sees the
        // reset.
        ChinaHatConfig d = new ChinaHatConfig();
        enabled = d.enabled; renderSelf = d.renderSelf; renderOthers = d.renderOthers;
        hideInFirstPerson = d.hideInFirstPerson; gradient = d.gradient; glow = d.glow;
        size = d.size; verticalOffset = d.verticalOffset; coneHeight = d.coneHeight;
        radius = d.radius; thickness = d.thickness; alpha = d.alpha; glowStrength = d.glowStrength;
        animationSpeed = d.animationSpeed; segments = d.segments;
        primaryColor = d.primaryColor; secondaryColor = d.secondaryColor;
        save();
    }

    /**
     * The value is bounded at both ends, so clamp(5, 0, 1) gives 1 and clamp(-2, 0, 1) gives 0.
     */
    public static double clamp(double v, double min, double max) { return Math.max(min, Math.min(max, v)); }
}
