/*
 * Draws a cone-shaped hat above players in two phases hooked into world rendering events. During
 * extraction it filters players by the config and records a position and spin phase per player in
 * the shared hats list. During the main pass it turns each entry into cone-side and brim-ring
 * quads in one vertex builder, uploads the finished mesh into a reusable GPU vertex buffer and
 * issues one indexed draw. The list is rebuilt on every extraction, so drawing only sees the
 * latest frame's hats, and the builder is dropped after each draw and recreated on the next
 * render.
 */
package me.dranemex.chinahat.client.render;

import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.systems.CommandEncoder;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalDouble;
import java.util.OptionalInt;

import me.dranemex.chinahat.client.config.ChinaHatConfig;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldExtractionContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_10799;
import net.minecraft.class_11285;
import net.minecraft.class_243;
import net.minecraft.class_276;
import net.minecraft.class_287;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_5498;
import net.minecraft.class_742;
import net.minecraft.class_9799;
import net.minecraft.class_9801;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.joml.Vector3f;
import org.joml.Vector4f;

public class ChinaHatRenderer {
    /**
     * Shared by all instances and passed to every new buffer this class creates; close() releases
     * it.
     */
    private static final class_9799 ALLOCATOR = new class_9799(786432);
    /**
     * These three are passed unchanged to the dynamic uniforms in draw(): an all-ones modulator, a
     * zero offset and an identity matrix.
     */
    private static final Vector4f COLOR_MODULATOR = new Vector4f(1.0F, 1.0F, 1.0F, 1.0F);
    private static final Vector3f MODEL_OFFSET = new Vector3f();
    private static final Matrix4f TEXTURE_MATRIX = new Matrix4f();

    private final ChinaHatConfig config;
    /**
     * Filled by extractHats and read by renderHats within the same frame; cleared at the start of
     * each extraction.
     */
    private final List<HatState> hats = new ArrayList<>();

    /**
     * Created lazily in renderHats and set to null by draw once its mesh is taken, so each frame
     * starts with a fresh builder.
     */
    private class_287 buffer;
    /**
     * Kept across frames and replaced only when a frame needs more bytes than it holds.
     */
    private class_11285 vertexBuffer;

    public ChinaHatRenderer(ChinaHatConfig config) {
        this.config = config;
    }

    /**
     * Extraction must run before the main pass in a frame, since renderAndDrawHats returns at once
     * when hats is empty.
     */
    public void register() {
        WorldRenderEvents.END_EXTRACTION.register(this::extractHats);
        WorldRenderEvents.END_MAIN.register(this::renderAndDrawHats);
    }

    private void extractHats(WorldExtractionContext context) {
        // Clearing first means any early return below leaves no hats to draw this frame.
        hats.clear();
        config.sanitize();

        if (!config.enabled || context.world() == null) return;

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;

        // Only the local player is skipped for first person, and only when hideInFirstPerson is
        // set.
        boolean firstPerson = mc.field_1690.method_31044() == class_5498.field_26664;
        float partialTick = context.tickCounter().method_60637(false);

        for (class_742 player : context.world().method_18456()) {
            boolean local = player == mc.field_1724;

            if (local && !config.renderSelf) continue;
            if (!local && !config.renderOthers) continue;
            if (local && firstPerson && config.hideInFirstPerson) continue;

            if (!player.method_5805() || player.method_31481() || player.method_5767() || player.method_7325()) {
                continue;
            }

            // Each coordinate blends two per-player values by partialTick; y also adds
            // method_17682 and the configured offset, putting the cone base above the player.
            double x = class_3532.method_16436(partialTick, player.field_6014, player.method_23317());
            double y = class_3532.method_16436(partialTick, player.field_6036, player.method_23318())
                    + player.method_17682()
                    + config.verticalOffset;
            double z = class_3532.method_16436(partialTick, player.field_5969, player.method_23321());

            // Example: field_6012 at 100, partialTick 0.5 and animationSpeed 1 give (100.5) *
            // 0.075 = 7.5375 radians, which rotates every segment angle in renderHat.
            double phase = (player.field_6012 + partialTick) * config.animationSpeed * 0.075D;

            hats.add(new HatState((float) x, (float) y, (float) z, (float) phase));
        }
    }

    private void renderAndDrawHats(WorldRenderContext context) {
        if (hats.isEmpty()) return;

        // The same pipeline supplies the builder's mode and format in renderHats and is bound for
        // the draw, so the two always match.
        RenderPipeline pipeline = class_10799.field_56865;
        renderHats(context, pipeline);
        draw(class_310.method_1551(), pipeline);
    }

    private void renderHats(WorldRenderContext context, RenderPipeline pipeline) {
        class_4587 matrices = context.matrices();
        class_243 cameraPos = context.worldState().field_63082.field_63078;

        matrices.method_22903();
        // Hat coordinates are absolute world positions; translating by the negated camera position
        // makes the baked matrix camera-relative, and the final call on matrices undoes this
        // before returning.
        matrices.method_22904(-cameraPos.field_1352, -cameraPos.field_1351, -cameraPos.field_1350);

        // Only created after draw consumed the previous one, so the glow and normal vertices of
        // every hat land in a single mesh.
        if (buffer == null) {
            buffer = new class_287(ALLOCATOR, pipeline.getVertexFormatMode(), pipeline.getVertexFormat());
        }

        Matrix4fc matrix = matrices.method_23760().method_23761();

        for (HatState hat : hats) {
            // The glow pass is written first, so each hat's larger, fainter shell precedes its
            // solid cone in the buffer.
            if (config.glow && config.glowStrength > 0.0D) {
                renderHat(matrix, buffer, hat, true);
            }
            renderHat(matrix, buffer, hat, false);
        }

        matrices.method_22909();
    }

    private void renderHat(Matrix4fc matrix, class_287 buffer, HatState hat, boolean glow) {
        // Clamped to 24..160; a configured 10 becomes 24 and 500 becomes 160.
        int segments = Math.max(24, Math.min(160, config.segments));
        float scale = (float) config.size;
        // Glow widens the radius: with glowStrength 1 the factor is 1.18 + 0.18 = 1.36.
        float radius = (float) (config.radius * scale * (glow ? 1.18D + 0.18D * config.glowStrength : 1.0D));
        float height = (float) (config.coneHeight * scale * (glow ? 1.05D : 1.0D));
        // Thickness is capped at 90% of the radius and inner is kept at least 0.01, so the brim
        // ring never inverts or shrinks to the center.
        float thickness = Math.min(radius * 0.9F, (float) (config.thickness * scale * (glow ? 1.7D : 1.0D)));
        float inner = Math.max(0.01F, radius - thickness);
        // Glow alpha scales with strength: alpha 0.8 and glowStrength 1 give 0.8 * 0.32 = 0.256.
        float alpha = (float) (config.alpha * (glow ? 0.32D * config.glowStrength : 1.0D));

        float baseY = hat.y;
        float topY = hat.y + height;
        float x0 = hat.x;
        float z0 = hat.z;

        // Cone sides: each segment is a quad whose first and last vertex are both the apex
        for (int i = 0; i < segments; i++) {
            // phase shifts every angle by the same amount, spinning the whole hat without changing
            // its shape.
            double a0 = 2.0D * Math.PI * i / segments + hat.phase;
            double a1 = 2.0D * Math.PI * (i + 1) / segments + hat.phase;

            float bx0 = x0 + (float) Math.cos(a0) * radius;
            float bz0 = z0 + (float) Math.sin(a0) * radius;
            float bx1 = x0 + (float) Math.cos(a1) * radius;
            float bz1 = z0 + (float) Math.sin(a1) * radius;

            int color0 = colorAt(a0, glow, 0.0D);
            int color1 = colorAt(a1, glow, 0.0D);
            // The apex is sampled at the segment midpoint plus 1.4 radians with vertical 1, which
            // adds π inside colorAt, so the tip generally differs from the base colors.
            int topColor = colorAt((a0 + a1) * 0.5D + 1.4D, glow, 1.0D);

            vertex(buffer, matrix, x0, topY, z0, topColor, alpha * 0.95F);
            vertex(buffer, matrix, bx0, baseY, bz0, color0, alpha);
            vertex(buffer, matrix, bx1, baseY, bz1, color1, alpha);
            vertex(buffer, matrix, x0, topY, z0, topColor, alpha * 0.95F);
        }

        // The glow brim sits 0.002 higher than the base so it does not share the exact plane of
        // the solid brim drawn after it.
        float capY = baseY + (glow ? 0.002F : 0.0F);
        for (int i = 0; i < segments; i++) {
            double a0 = 2.0D * Math.PI * i / segments + hat.phase;
            double a1 = 2.0D * Math.PI * (i + 1) / segments + hat.phase;

            float ox0 = x0 + (float) Math.cos(a0) * radius;
            float oz0 = z0 + (float) Math.sin(a0) * radius;
            float ox1 = x0 + (float) Math.cos(a1) * radius;
            float oz1 = z0 + (float) Math.sin(a1) * radius;
            float ix0 = x0 + (float) Math.cos(a0) * inner;
            float iz0 = z0 + (float) Math.sin(a0) * inner;
            float ix1 = x0 + (float) Math.cos(a1) * inner;
            float iz1 = z0 + (float) Math.sin(a1) * inner;

            int color0 = colorAt(a0, glow, 0.0D);
            int color1 = colorAt(a1, glow, 0.0D);

            // Each brim quad runs inner, outer, outer, inner across two angles; with both loops at
            // four vertices per segment, 24 segments give 192 vertices per pass, 384 for a hat
            // with glow.
            vertex(buffer, matrix, ix0, capY, iz0, color0, alpha);
            vertex(buffer, matrix, ox0, capY, oz0, color0, alpha);
            vertex(buffer, matrix, ox1, capY, oz1, color1, alpha);
            vertex(buffer, matrix, ix1, capY, iz1, color1, alpha);
        }
    }

    private int colorAt(double angle, boolean glow, double vertical) {
        int color;
        if (config.gradient) {
            // t follows the sine between 0 and 1; angle π/2 with vertical 0 gives t = 1, pure
            // secondaryColor, while vertical 1 flips it to t = 0.
            double t = (Math.sin(angle + vertical * Math.PI) + 1.0D) * 0.5D;
            color = ColorUtil.lerp(config.primaryColor, config.secondaryColor, t);
        } else {
            color = config.primaryColor;
        }

        // Glow colors are 35% brighter per channel, each capped at 255.
        return glow ? ColorUtil.brighten(color, 1.35D) : color;
    }

    private static void vertex(class_287 buffer, Matrix4fc matrix, float x, float y, float z, int color, float alpha) {
        // Only the RGB bytes of color are used; alpha comes separately, so the packed value's top
        // byte is ignored.
        buffer.method_22918(matrix, x, y, z)
                .method_22915(
                        ColorUtil.red(color),
                        ColorUtil.green(color),
                        ColorUtil.blue(color),
                        alpha
                );
    }

    private void draw(class_310 client, RenderPipeline pipeline) {
        if (buffer == null) return;

        class_9801 mesh = buffer.method_60794();
        // Cleared before the null check so the next renderHats starts a new builder even when
        // nothing was built.
        buffer = null;

        if (mesh == null) return;

        try {
            class_9801.class_4574 meshData = mesh.method_60822();
            VertexFormat vertexFormat = meshData.comp_749();
            // Byte size is vertex count times vertex size; 384 vertices with a 16-byte vertex size
            // would need 6144 bytes.
            int requiredSize = meshData.comp_750() * vertexFormat.getVertexSize();

            if (requiredSize <= 0) return;

            // The buffer only grows; a smaller mesh reuses the existing one and is written from
            // offset 0.
            if (vertexBuffer == null || vertexBuffer.method_71312() < requiredSize) {
                if (vertexBuffer != null) {
                    vertexBuffer.close();
                }
                vertexBuffer = new class_11285(() -> "chinahat hat vertex buffer", 42, requiredSize);
            }

            CommandEncoder encoder = RenderSystem.getDevice().createCommandEncoder();
            encoder.writeToBuffer(
                    vertexBuffer.method_71119().slice(0L, mesh.method_60818().remaining()),
                    mesh.method_60818()
            );

            GpuBufferSlice dynamicUniforms = RenderSystem.getDynamicUniforms().method_71106(
                    RenderSystem.getModelViewMatrix(),
                    COLOR_MODULATOR,
                    MODEL_OFFSET,
                    TEXTURE_MATRIX
            );

            class_276 framebuffer = client.method_1522();

            // The pass targets the client framebuffer's attachments; the empty optionals pass no
            // clear values, so hats draw over the existing frame.
            try (RenderPass renderPass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(
                    () -> "chinahat hat rendering",
                    framebuffer.method_71639(),
                    OptionalInt.empty(),
                    framebuffer.method_71640(),
                    OptionalDouble.empty()
            )) {
                renderPass.setPipeline(pipeline);
                RenderSystem.bindDefaultUniforms(renderPass);
                renderPass.setUniform("DynamicTransforms", dynamicUniforms);

                renderPass.setVertexBuffer(0, vertexBuffer.method_71119());

                // Indices come from the shared sequential buffer for the pipeline's mode rather
                // than from the mesh.
                RenderSystem.class_5590 shapeIndexBuffer = RenderSystem.getSequentialBuffer(pipeline.getVertexFormatMode());
                renderPass.setIndexBuffer(shapeIndexBuffer.method_68274(meshData.comp_751()), shapeIndexBuffer.method_31924());
                renderPass.drawIndexed(0, 0, meshData.comp_751(), 1);
            }

            vertexBuffer.method_71121();
        } finally {
            // Runs on every exit, including the early return for a zero size, so the mesh is
            // always released.
            mesh.close();
        }
    }

    public void close() {
        // Exceptions from closing the allocator are swallowed so the vertex buffer below is still
        // released.
        try {
            ALLOCATOR.close();
        } catch (Exception ignored) {
        }

        if (vertexBuffer != null) {
            vertexBuffer.close();
            vertexBuffer = null;
        }

        buffer = null;
    }

    /**
     * One frame's snapshot of a hat's base-center world position and spin angle in radians.
     */
    private record HatState(float x, float y, float z, float phase) {
    }
}
