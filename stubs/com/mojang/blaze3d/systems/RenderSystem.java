// Stand-in for Blaze3D's render system: the device, dynamic uniforms and sequential index buffers.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.vertex.VertexFormat;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.joml.Vector3fc;
import org.joml.Vector4fc;

public final class RenderSystem {
    private static final GpuDevice DEVICE = new GpuDevice();
    private static final DynamicUniforms UNIFORMS = new DynamicUniforms();
    private static final class_5590 QUAD_INDICES = new class_5590();

    public static GpuDevice getDevice() { return DEVICE; }

    public static DynamicUniforms getDynamicUniforms() { return UNIFORMS; }

    /**
     * Always an identity matrix here, where Minecraft returns the current model-view matrix.
     */
    public static Matrix4fc getModelViewMatrix() { return new Matrix4f(); }

    /**
     * Binds nothing here; Minecraft binds its shared uniforms to the pass.
     */
    public static void bindDefaultUniforms(RenderPass pass) {}

    /**
     * The mode is ignored: quad indices come back for every mode.
     */
    public static class_5590 getSequentialBuffer(VertexFormat.class_5596 mode) { return QUAD_INDICES; }

    public static final class DynamicUniforms {
        /** Writes the uniforms into a buffer of their own, as std140 lays them out. */
        public GpuBufferSlice method_71106(Matrix4fc modelView, Vector4fc color, Vector3fc offset, Matrix4fc texture) {
            GpuBuffer b = new GpuBuffer(160);
            modelView.get(0, b.bytes());
            color.get(64, b.bytes());
            offset.get(80, b.bytes());
            texture.get(96, b.bytes());
            return b.slice(0, 160);
        }
    }

    /** Quad indices 0, 1, 2, 2, 3, 0 for each four vertices, grown to the count asked for. */
    public static final class class_5590 {
        private static final int[] QUAD = {0, 1, 2, 2, 3, 0};
        private GpuBuffer buffer = new GpuBuffer(0);

        public GpuBuffer method_68274(int indexCount) {
            if (buffer.bytes().capacity() < indexCount * 4) {
                buffer = new GpuBuffer(indexCount * 4);
                for (int i = 0; i < indexCount; i++) buffer.bytes().putInt(i * 4, i / 6 * 4 + QUAD[i % 6]);
            }
            return buffer;
        }

        public VertexFormat.class_5595 method_31924() { return VertexFormat.class_5595.INT; }
    }
}
