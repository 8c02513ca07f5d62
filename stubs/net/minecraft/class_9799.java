// Stand-in for Minecraft's buffer allocator: the memory a buffer builder writes into.
package net.minecraft;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class class_9799 implements AutoCloseable {
    private ByteBuffer memory;

    public class_9799(int size) { memory = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN); }

    public ByteBuffer memory() {
        if (memory == null) throw new IllegalStateException("allocator closed");
        return memory;
    }

    @Override public void close() { memory = null; }
}
