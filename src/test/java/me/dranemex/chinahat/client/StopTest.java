/*
 * Renders one frame so the renderer creates its ring buffer, then fires the client-stopping event
 * as Fabric would, and checks that the mod dropped its reference and closed the buffer.
 */
package me.dranemex.chinahat.client;

import static me.dranemex.chinahat.client.Game.ring;
import static net.minecraft.client.main.Main.act;
import static org.junit.jupiter.api.Assertions.*;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.minecraft.class_11285;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class StopTest {
    @Test void stoppingTheGameReleasesTheGpuBuffer() throws Exception {
        Game.start();
        act("player 0 64 0");
        act("view third");
        Main.frame();
        class_11285 used = ring();
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(Main.CLIENT);
        assertNull(ring());
        assertThrows(IllegalStateException.class, () -> used.method_71119().bytes());
    }
}
