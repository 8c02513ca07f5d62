// Stand-in for Fabric API's world render events.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    public static final Event<EndExtraction> END_EXTRACTION =
            new Event<>(hs -> context -> hs.forEach(h -> h.endExtraction(context)));
    public static final Event<EndMain> END_MAIN =
            new Event<>(hs -> context -> hs.forEach(h -> h.endMain(context)));

    public interface EndExtraction {
        void endExtraction(WorldExtractionContext context);
    }

    public interface EndMain {
        void endMain(WorldRenderContext context);
    }
}
