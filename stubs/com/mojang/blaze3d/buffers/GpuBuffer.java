// Stand-in for Blaze3D's GPU buffer: bytes of a size, refused once closed.
package com.mojang.blaze3d.buffers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Exposes its bytes directly; Blaze3D maps buffer memory through a command encoder.
 */
public class GpuBuffer implements AutoCloseable {
    private final ByteBuffer bytes;
    private boolean closed;

    public GpuBuffer(int size) { bytes = ByteBuffer.allocateDirect(size).order(ByteOrder.LITTLE_ENDIAN); }

    public ByteBuffer bytes() {
        if (closed) throw new IllegalStateException("GPU buffer closed");
        return bytes;
    }

    public GpuBufferSlice slice(long offset, long length) {
        if (offset + length > bytes().capacity()) throw new IndexOutOfBoundsException("slice past the buffer");
        return new GpuBufferSlice(this, offset, length);
    }

    @Override public void close() { closed = true; }
}
