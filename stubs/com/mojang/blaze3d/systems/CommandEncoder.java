// Stand-in for Blaze3D's command encoder: buffer uploads and render passes.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.textures.GpuTextureView;

import java.nio.ByteBuffer;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.function.Supplier;

public class CommandEncoder {
    private final GpuDevice device;

    CommandEncoder(GpuDevice device) { this.device = device; }

    public void writeToBuffer(GpuBufferSlice slice, ByteBuffer data) {
        if (data.remaining() > slice.length()) throw new IllegalArgumentException("data larger than slice");
        slice.buffer().bytes().put((int) slice.offset(), data, data.position(), data.remaining());
    }

    /**
     * Ignores the targets and clear values, which Blaze3D uses to bind and clear attachments.
     */
    public RenderPass createRenderPass(Supplier<String> name, GpuTextureView color, OptionalInt clearColor,
                                       GpuTextureView depth, OptionalDouble clearDepth) {
        return new RenderPass(device);
    }
}
