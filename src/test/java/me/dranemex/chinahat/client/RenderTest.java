package me.dranemex.chinahat.client;

import static me.dranemex.chinahat.client.Game.ring;
import static net.minecraft.client.main.Main.act;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.systems.RenderSystem;

import java.nio.ByteBuffer;
import java.util.List;

import me.dranemex.chinahat.client.config.ChinaHatConfig;
import me.dranemex.chinahat.client.render.ColorUtil;

import net.minecraft.class_11285;
import net.minecraft.class_742;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RenderTest {
    /**
     * One hat at the default 96 segments: 8 vertices a segment and 16 bytes a vertex, 12288 bytes
     * in all.
     */
    static final int HAT = 96 * 8 * 16;
    static final List<GpuDevice.Draw> DRAWS = RenderSystem.getDevice().draws;
    ChinaHatConfig config;

    @BeforeAll static void start() throws Exception { Game.start(); }

    /** You at 0 64 0, another player at x 3, and four who get no hat; one shell a hat. */
    @BeforeEach void world() throws Exception {
        List<class_742> players = Main.WORLD.method_18456();
        players.clear();
        Main.CLIENT.field_1724 = null;
        // Dead, invisible, spectator and removed players get no hat, so with others on only the
        // hats at x 0 and 3 are drawn.
        for (String p : new String[] {"0 64 0", "3 64 0", "6 64 0 dead", "9 64 0 invisible", "12 64 0 spectator", "15 64 0"}) {
            act("player " + p);
        }
        players.get(5).removed = true;
        act("view third");
        config = ChinaHatClient.config();
        // Resets the instance the mod holds; glow then goes off so each hat is exactly one HAT
        // block.
        config.resetDefaults();
        config.glow = false;
    }

    /** The x of each hat's apex, relative to the camera. */
    String hats() {
        Main.frame();
        if (DRAWS.isEmpty()) return "none";
        ByteBuffer v = DRAWS.get(0).vertices();
        String xs = "";
        // Each hat starts with its apex, whose first float is x.
        for (int i = 0; i < v.capacity(); i += HAT) xs += " " + Math.round(v.getFloat(i));
        return xs.trim();
    }

    @Test void aFrameDrawsConeAndBrimWithTheGlowShellFirst() {
        class_742 you = Main.CLIENT.field_1724;
        you.field_6014 = -1;
        you.field_6036 = 63;
        config.glow = true;
        Main.frame();
        assertEquals(1, DRAWS.size());
        ByteBuffer v = DRAWS.get(0).vertices();
        assertEquals(2 * HAT, v.capacity());
        // Quads use six indices per four vertices: 2 * 96 * 8 vertices give 2 * 96 * 12 indices.
        assertEquals(2 * 96 * 12, DRAWS.get(0).indexCount());
        assertEquals(-1, v.getFloat(HAT), 1e-5);
        // Feet at 63, plus 1.8 and 0.08 to the brim, plus the 0.42 cone, minus the camera's y of
        // 64, put the apex at y 1.3.
        assertEquals(63 + 1.8 + 0.08 + 0.42 - 64, v.getFloat(HAT + 4), 1e-5);
        assertEquals(0, v.getFloat(HAT + 8), 1e-5);
        // The shell's apex rises 1.05 times as high: 0.441 above the brim instead of 0.42.
        assertEquals(63 + 1.8 + 0.08 + 0.42 * 1.05 - 64, v.getFloat(4), 1e-5);
        int brim = HAT + 96 * 4 * 16;
        // The brim's first vertex lies 0.56 - 0.095 = 0.465 out from the player at x -1, z 0.
        assertEquals(0.56 - 0.095, Math.hypot(v.getFloat(brim) + 1, v.getFloat(brim + 8)), 1e-5);
        assertEquals(63 + 1.8 + 0.08 - 64, v.getFloat(brim + 4), 1e-5);
        config.glowStrength = 0;
        config.segments = 24;
        Main.frame();
        assertEquals(24 * 8 * 16, DRAWS.get(0).vertices().capacity());
    }

    @Test void whoGetsAHat() throws Exception {
        assertEquals("0", hats());
        config.renderOthers = true;
        assertEquals("0 3", hats());
        act("view first");
        assertEquals("3", hats());
        config.hideInFirstPerson = false;
        assertEquals("0 3", hats());
        config.renderSelf = false;
        assertEquals("3", hats());
        config.enabled = false;
        assertEquals("none", hats());
    }

    @Test void theGpuBufferOnlyGrows() throws Exception {
        config.renderOthers = true;
        hats();
        class_11285 two = ring();
        assertEquals(2 * HAT, two.method_71312());
        config.renderOthers = false;
        hats();
        assertSame(two, ring());
        config.renderOthers = true;
        // A third hat needs 3 * HAT, so a larger ring replaces the old one, which is closed.
        act("player 20 64 0");
        assertEquals("0 3 20", hats());
        assertEquals(3 * HAT, ring().method_71312());
        assertThrows(IllegalStateException.class, () -> two.method_71119().bytes());
    }

    @Test void colorUtilClampsTruncatesAndKeepsChannels() {
        assertEquals(0xFF123456, ColorUtil.argb(0xAB123456, 2.0));
        assertEquals(0x80123456, ColorUtil.argb(0x123456, 0.5));
        assertEquals(0x00123456, ColorUtil.argb(0x123456, -1.0));
        assertEquals(0xFF000A, ColorUtil.rgb(300, -5, 10));
        assertEquals(0x33, ColorUtil.getChannel(0x112233, 7));
        assertEquals(0x11FF33, ColorUtil.setChannel(0xFF112233, 1, 300));
        // Halfway from 0 to 255 is 127.5, truncated to 0x7F.
        assertEquals(0x7F7F7F, ColorUtil.lerp(0x000000, 0xFFFFFF, 0.5));
        assertEquals(0x0000FF, ColorUtil.lerp(0x000000, 0x0000FF, 2.0));
        assertEquals(0xFF4060, ColorUtil.brighten(0xC82030, 2.0));
        assertEquals(0.2F, ColorUtil.red(0xFF333333), 1e-6);
    }
}
