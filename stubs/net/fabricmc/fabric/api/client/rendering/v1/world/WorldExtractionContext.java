// Stand-in for Fabric API's world extraction context.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.minecraft.class_638;
import net.minecraft.class_9779;

public record WorldExtractionContext(class_638 world, class_9779 tickCounter) {
}
