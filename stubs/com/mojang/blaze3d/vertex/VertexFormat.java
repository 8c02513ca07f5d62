// Stand-in for Blaze3D's vertex format, with its draw mode and index type.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    private final int vertexSize;

    public VertexFormat(int vertexSize) { this.vertexSize = vertexSize; }

    public int getVertexSize() { return vertexSize; }

    public enum class_5596 {
        QUADS;

        /** Two triangles, six indices, for each four vertices. */
        public int indexCount(int vertices) { return vertices / 4 * 6; }
    }

    public enum class_5595 {
        INT
    }
}
