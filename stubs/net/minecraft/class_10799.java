// Stand-in for Minecraft's render pipelines: position-and-colour quads, 16 bytes a vertex.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.VertexFormat;

public final class class_10799 {
    public static final RenderPipeline field_56865 =
            new RenderPipeline(new VertexFormat(16), VertexFormat.class_5596.QUADS);
}
