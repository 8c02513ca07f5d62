// Stand-in for Blaze3D's render pipeline: its vertex format and draw mode.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.vertex.VertexFormat;

public class RenderPipeline {
    private final VertexFormat format;
    private final VertexFormat.class_5596 mode;

    public RenderPipeline(VertexFormat format, VertexFormat.class_5596 mode) {
        this.format = format;
        this.mode = mode;
    }

    public VertexFormat getVertexFormat() { return format; }

    public VertexFormat.class_5596 getVertexFormatMode() { return mode; }
}
