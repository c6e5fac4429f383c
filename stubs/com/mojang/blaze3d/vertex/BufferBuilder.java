// Stand-in for Minecraft's com.mojang.blaze3d.vertex.BufferBuilder (the real game is not available here).
// Nothing is drawn: vertices are only recorded so what reached the buffer can be read back.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records each vertex as a list entry instead of encoding it into a byte buffer. No vertex format
 * is checked, so missing elements raise no error as they would in the game.
 */
public class BufferBuilder implements VertexConsumer {
    private final List<Vertex> vertices = new ArrayList<>();

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        Vertex v = new Vertex();
        v.x = x;
        v.y = y;
        v.z = z;
        vertices.add(v);
        return this;
    }

    private Vertex current() {
        if (vertices.isEmpty()) throw new IllegalStateException("Not building a vertex");
        return vertices.getLast();
    }

    @Override
    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        current().color = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF);
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        current().u = u;
        current().v = v;
        return this;
    }

    @Override
    public VertexConsumer setUv1(int u, int v) {
        current().overlay = u | v << 16;
        return this;
    }

    @Override
    public VertexConsumer setUv2(int u, int v) {
        current().light = u | v << 16;
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        current().nx = x;
        current().ny = y;
        current().nz = z;
        return this;
    }

    public List<Vertex> vertices() {
        return Collections.unmodifiableList(vertices);
    }

    public void clear() {
        vertices.clear();
    }

    public static final class Vertex {
        public float x, y, z, u, v, nx, ny, nz;
        public int color = 0xFFFFFFFF;
        public int overlay;
        public int light;

        @Override
        public String toString() {
            return String.format("(%.3f, %.3f, %.3f) argb=%08x uv=(%.2f, %.2f) light=%d overlay=%d",
                x, y, z, color, u, v, light, overlay);
        }
    }
}
