/*
 * Checks the settings file and the screen that key O opens: the file that first loading writes,
 * the switches, sliders, Reset and Done, the painted preview, and how load treats bad values. Each
 * test starts from reset defaults with the screen open, so act("click ...") and act("slide ...")
 * reach its widgets.
 */
package me.dranemex.chinahat.client;

import static me.dranemex.chinahat.client.Game.FILE;
import static me.dranemex.chinahat.client.Game.json;
import static me.dranemex.chinahat.client.Game.saved;
import static net.minecraft.client.main.Main.act;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.image.BufferedImage;
import java.nio.file.Files;

import me.dranemex.chinahat.client.config.ChinaHatConfig;
import me.dranemex.chinahat.client.gui.ChinaHatConfigScreen;

import net.minecraft.class_332;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SettingsTest {
    /**
     * Read once, right after the first load and before any test saves over the file.
     */
    static String created;
    ChinaHatConfig config;

    @BeforeAll static void start() throws Exception {
        Game.start();
        created = Files.readString(FILE);
    }

    @BeforeEach void openScreen() throws Exception {
        config = ChinaHatClient.config();
        config.resetDefaults();
        assertEquals("screen: ChinaHat", act("key O"));
    }

    @Test void loadingCreatesDefaultsAndKeyOOpensAScreenOnTheRenderersSettings() throws Exception {
        assertEquals(json(new ChinaHatConfig()), JsonParser.parseString(created));
        assertInstanceOf(ChinaHatConfigScreen.class, Main.CLIENT.field_1755);
        act("player 0 64 0");
        act("view third");
        // Glow is on by default, so this click turns it off and the frame draws one hat block with
        // no shell.
        act("click Glow");
        Main.frame();
        assertEquals(96 * 8 * 16, RenderSystem.getDevice().draws.get(0).vertices().capacity());
    }

    @Test void eachSwitchFlipsItsSettingAndSaves() throws Exception {
        String[][] switches = {{"Enabled", "enabled"}, {"Gradient", "gradient"}, {"Glow", "glow"},
                {"Render others", "renderOthers"}, {"Hide 1st person", "hideInFirstPerson"}, {"Render self", "renderSelf"}};
        for (String[] s : switches) {
            boolean before = ChinaHatConfig.class.getField(s[1]).getBoolean(config);
            // The label shows the new state, and the click saves the flipped value at once.
            assertEquals(s[0] + (before ? ": OFF" : ": ON"), act("click " + s[0]));
            assertEquals(!before, ChinaHatConfig.class.getField(s[1]).getBoolean(config));
            assertEquals(!before, saved().getAsJsonObject().get(s[1]).getAsBoolean());
        }
    }

    @Test void slidersMapTheirTrackAndSave() throws Exception {
        // Half the Radius track gives 0.875, shown rounded to 0.88; segments save as the whole
        // number 65.
        assertEquals("Radius: 0.88", act("slide Radius 0.5"));
        assertEquals(0.875, saved().getAsJsonObject().get("radius").getAsDouble(), 1e-9);
        assertEquals("Segments: 65", act("slide Segments 0.3"));
        assertEquals("65", saved().getAsJsonObject().get("segments").toString());
        // Green 0 changes only that byte of the primary colour; the secondary stays as it was.
        assertEquals("Primary G: 0", act("slide Primary G 0"));
        assertEquals(0xFF007A, config.primaryColor);
        assertEquals(0xA855F7, config.secondaryColor);
    }

    @Test void resetRestoresDefaultsAndDoneClosesAndSaves() throws Exception {
        act("click Glow");
        act("slide Size 1");
        act("click Reset");
        assertEquals(json(new ChinaHatConfig()), json(config));
        assertEquals(json(config), saved());
        // The widgets are rebuilt as well, showing the defaults rather than the values clicked
        // before Reset.
        String labels = Main.CLIENT.field_1755.widgets.stream().map(w -> w.getMessage().toString()).toList().toString();
        assertTrue(labels.contains("Glow: ON") && labels.contains("Size: 1.00"), labels);
        assertFalse(Main.CLIENT.field_1755.method_25421());
        // Set directly, not through a widget, yet Done saves it, since it writes the whole config,
        // and closes the screen.
        config.alpha = 0.3;
        act("click Done");
        assertNull(Main.CLIENT.field_1755);
        assertEquals(0.3, saved().getAsJsonObject().get("alpha").getAsDouble());
    }

    @Test void theScreenDrawsItsPanelAndAPreviewInTheChosenColour() {
        config.gradient = false;
        config.primaryColor = 0xFF0000;
        BufferedImage image = new BufferedImage(640, 400, BufferedImage.TYPE_INT_ARGB);
        Main.CLIENT.field_1755.method_25394(new class_332(image.createGraphics()), 0, 0, 0);
        // Alpha 0xAA there shows the translucent panel was painted.
        assertEquals(0xAA, image.getRGB(100, 30) >>> 24);
        // With gradient off, the preview cone takes the primary red.
        int cone = image.getRGB(320, 80);
        assertTrue((cone >> 16 & 0xFF) > 150 && (cone >> 8 & 0xFF) < 40 && (cone & 0xFF) < 40, Integer.toHexString(cone));
    }

    @Test void theSettingsFileIsLoadedClampedOrReplaced() throws Exception {
        // -15654349 is 0xFF112233 as a signed int; load keeps 0x112233, clamps size and segments,
        // and leaves absent fields such as radius at their defaults.
        Files.writeString(FILE, "{\"size\": 9, \"segments\": 3, \"primaryColor\": -15654349, \"glow\": false}");
        ChinaHatConfig c = ChinaHatConfig.load();
        assertEquals(3.0, c.size);
        assertEquals(24, c.segments);
        assertEquals(0x112233, c.primaryColor);
        assertFalse(c.glow);
        assertEquals(0.56, c.radius);
        for (String broken : new String[] {"", "{size"}) {
            // Broken content gives the defaults, which load also writes back.
            Files.writeString(FILE, broken);
            assertEquals(json(new ChinaHatConfig()), json(ChinaHatConfig.load()));
            assertEquals(json(new ChinaHatConfig()), saved());
        }
    }
}
