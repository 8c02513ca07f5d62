// Stand-in for Blaze3D's render pass: an indexed draw is recorded on the device with its vertices.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.nio.ByteBuffer;

public class RenderPass implements AutoCloseable {
    private final GpuDevice device;
    private RenderPipeline pipeline;
    private GpuBuffer vertices, indices;

    RenderPass(GpuDevice device) { this.device = device; }

    public void setPipeline(RenderPipeline pipeline) { this.pipeline = pipeline; }

    /**
     * Does nothing here; Blaze3D binds the named uniform to the pass.
     */
    public void setUniform(String name, GpuBufferSlice value) {}

    public void setVertexBuffer(int slot, GpuBuffer buffer) { vertices = buffer; }

    public void setIndexBuffer(GpuBuffer buffer, VertexFormat.class_5595 type) { indices = buffer; }

    /** Records the vertices the indices reach, from baseVertex on. */
    public void drawIndexed(int baseVertex, int firstIndex, int indexCount, int instances) {
        int last = 0;
        for (int i = firstIndex; i < firstIndex + indexCount; i++) last = Math.max(last, indices.bytes().getInt(i * 4));
        int size = pipeline.getVertexFormat().getVertexSize();
        ByteBuffer copy = ByteBuffer.allocate((last + 1) * size).order(vertices.bytes().order());
        copy.put(0, vertices.bytes(), baseVertex * size, copy.capacity());
        device.draws.add(new GpuDevice.Draw(pipeline, copy, indexCount));
    }

    /**
     * Does nothing here; in Blaze3D closing a pass ends it.
     */
    @Override public void close() {}
}
