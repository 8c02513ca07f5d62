// Stand-in for Minecraft's buffer builder: x, y, z floats through the matrix, then RGBA bytes.
package net.minecraft;

import com.mojang.blaze3d.vertex.VertexFormat;

import java.nio.ByteBuffer;

import org.joml.Matrix4fc;
import org.joml.Vector3f;

/**
 * Writes into the allocator's fixed memory, overflowing where Minecraft's builder grows, and skips
 * its check that each vertex got every element.
 */
public class class_287 {
    private final ByteBuffer bytes;
    private final VertexFormat.class_5596 mode;
    private final VertexFormat format;
    private int vertices;

    public class_287(class_9799 allocator, VertexFormat.class_5596 mode, VertexFormat format) {
        this.bytes = allocator.memory().clear();
        this.mode = mode;
        this.format = format;
    }

    public class_287 method_22918(Matrix4fc matrix, float x, float y, float z) {
        Vector3f p = matrix.transformPosition(x, y, z, new Vector3f());
        bytes.putFloat(p.x).putFloat(p.y).putFloat(p.z);
        vertices++;
        return this;
    }

    public class_287 method_22915(float r, float g, float b, float a) {
        bytes.put(unit(r)).put(unit(g)).put(unit(b)).put(unit(a));
        return this;
    }

    private static byte unit(float v) { return (byte) (int) (v * 255.0F); }

    /** Null when no vertex was written. */
    public class_9801 method_60794() {
        if (vertices == 0) return null;
        ByteBuffer data = bytes.flip().slice().order(bytes.order());
        return new class_9801(data, new class_9801.class_4574(format, vertices, mode.indexCount(vertices)));
    }
}
