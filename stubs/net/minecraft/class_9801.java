// Stand-in for Minecraft's built buffer: the written vertex bytes and their counts.
package net.minecraft;

import com.mojang.blaze3d.vertex.VertexFormat;

import java.nio.ByteBuffer;

public class class_9801 implements AutoCloseable {
    private ByteBuffer bytes;
    private final class_4574 parameters;

    public class_9801(ByteBuffer bytes, class_4574 parameters) {
        this.bytes = bytes;
        this.parameters = parameters;
    }

    public ByteBuffer method_60818() { return bytes; }

    public class_4574 method_60822() { return parameters; }

    /**
     * This only drops the reference, while Minecraft's built buffer releases its allocated memory
     * on close.
     */
    @Override public void close() { bytes = null; }

    public record class_4574(VertexFormat comp_749, int comp_750, int comp_751) {
    }
}
