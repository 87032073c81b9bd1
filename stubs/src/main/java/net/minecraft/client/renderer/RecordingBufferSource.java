// Stand-in helper (not in Minecraft) for tests: a MultiBufferSource that records every finished vertex with
// its render type, transformed position, colour, uv, overlay, light and transformed normal.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexConsumer;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public class RecordingBufferSource implements MultiBufferSource {
    public final List<Vertex> vertices = new ArrayList<>();

    @Override
    public VertexConsumer m_6299_(RenderType type) {
        // Each call returns a new recorder with its own pending vertex, so a vertex is recorded
        // only when its attributes and its endVertex all go through one returned consumer.
        return new Recorder(type);
    }

    public static final class Vertex {
        public RenderType type;
        public float x, y, z;
        public int r, g, b, a;
        public float u, v;
        public int overlay, light;
        public float nx, ny, nz;

        @Override
        public String toString() {
            return "vertex " + type + " " + x + " " + y + " " + z + " rgba " + r + " " + g + " " + b + " " + a;
        }
    }

    private final class Recorder implements VertexConsumer {
        private final RenderType type;
        private Vertex current;

        Recorder(RenderType type) {
            this.type = type;
        }

        private Vertex current() {
            if (current == null) {
                current = new Vertex();
                current.type = type;
            }
            return current;
        }

        @Override
        public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
            Vector4f p = pose.transform(new Vector4f(x, y, z, 1.0F));
            Vertex vx = current();
            vx.x = p.x;
            vx.y = p.y;
            vx.z = p.z;
            return this;
        }

        @Override
        public VertexConsumer m_6122_(int r, int g, int b, int a) {
            Vertex vx = current();
            vx.r = r;
            vx.g = g;
            vx.b = b;
            vx.a = a;
            return this;
        }

        @Override
        public VertexConsumer m_7421_(float u, float v) {
            current().u = u;
            current().v = v;
            return this;
        }

        @Override
        public VertexConsumer m_86008_(int overlay) {
            current().overlay = overlay;
            return this;
        }

        @Override
        public VertexConsumer m_85969_(int packedLight) {
            current().light = packedLight;
            return this;
        }

        @Override
        public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
            Vector3f n = normal.transform(new Vector3f(x, y, z));
            Vertex vx = current();
            vx.nx = n.x;
            vx.ny = n.y;
            vx.nz = n.z;
            return this;
        }

        @Override
        public void m_5752_() {
            // Attributes set after the last endVertex are never added to vertices, and an
            // endVertex with nothing set since the previous one adds nothing.
            if (current != null) {
                vertices.add(current);
                current = null;
            }
        }
    }
}
