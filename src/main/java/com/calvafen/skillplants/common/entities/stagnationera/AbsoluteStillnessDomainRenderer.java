/*
 * Draws the domain on the client as a translucent blue sphere of RADIUS blocks, built from 32 by
 * 32 latitude-longitude quads centred on the entity. It fades out between counted ages 360 and
 * 400. registerRenderer binds it to the entity type on the mod event bus. Each m_7392_ call builds
 * the shell through getSphericalPoint, drawQuad and addVertex, and every vertex shares one colour,
 * one fixed texture coordinate and one light value.
 */
package com.calvafen.skillplants.common.entities.stagnationera;

import com.calvafen.skillplants.common.init.EntityInit;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "skillplants", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class AbsoluteStillnessDomainRenderer extends EntityRenderer<AbsoluteStillnessDomainEntity> {
    private static final ResourceLocation WHITE_TEXTURE = new ResourceLocation("minecraft", "textures/misc/white.png");
    public AbsoluteStillnessDomainRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
    @SubscribeEvent
    public static void registerRenderer(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(EntityInit.ABSOLUTE_STILLNESS_DOMAIN.get(), AbsoluteStillnessDomainRenderer::new);
    }
    @Override
    public void m_7392_(AbsoluteStillnessDomainEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // 计算消散过渡参数
        float age = entity.f_19797_ + partialTicks;
        float dissipateProgress = 0.0f;
        float dissipateStart = 360.0f;
        float maxAge = 400.0f;
        if (age > dissipateStart) {
            // At age 380, progress is 20/40 = 0.5 and alpha is 70. From age 400 on, alpha is 0.
            dissipateProgress = Math.min(1.0f, (age - dissipateStart) / (maxAge - dissipateStart));
        }
        int r = 14, g = 119, b = 194; // 蓝色调
        int alpha = (int) (140 * (1.0f - dissipateProgress));
        if (alpha <= 0) {
            // With no geometry to emit, the pose is still popped and super still runs, keeping
            // push and pop balanced.
            poseStack.m_85849_();
            super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
            return;
        }
        // 使用半透明渲染类型，以四边形面(Quads)绘制纯色几何球壳
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110473_(WHITE_TEXTURE));
        Matrix4f poseMatrix = poseStack.m_85850_().m_252922_();
        Matrix3f normalMatrix = poseStack.m_85850_().m_252943_();
        // 经纬各分 32 段，足以渲染出圆滑的球壳
        float radius = (float) AbsoluteStillnessDomainEntity.RADIUS;
        int segments = 32;
        for (int i = 0; i < segments; i++) {
            // Latitude runs from -pi/2 to +pi/2 in 32 bands and longitude covers 2pi in 32 steps,
            // giving 1024 quads.
            float lat1 = (float) (Math.PI * (-0.5 + (double) i / segments));
            float lat2 = (float) (Math.PI * (-0.5 + (double) (i + 1) / segments));

            for (int j = 0; j < segments; j++) {
                float lon1 = (float) (2.0 * Math.PI * j / segments);
                float lon2 = (float) (2.0 * Math.PI * (j + 1) / segments);
                // 求解四球面绝对坐标
                Vec3 v1 = getSphericalPoint(radius, lat1, lon1); // 左下
                Vec3 v2 = getSphericalPoint(radius, lat2, lon1); // 左上
                Vec3 v3 = getSphericalPoint(radius, lat2, lon2); // 右上
                Vec3 v4 = getSphericalPoint(radius, lat1, lon2); // 右下
                // 顶点写入缓冲区，使用全亮光照
                drawQuad(vertexConsumer, poseMatrix, normalMatrix, v1, v2, v3, v4, r, g, b, alpha);
            }
        }
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }
    /**
     * 辅助渲染：按顺序写入一个四边形的四个顶点
     */
    private void drawQuad(VertexConsumer consumer, Matrix4f poseMatrix, Matrix3f normalMatrix, Vec3 v1, Vec3 v2, Vec3 v3, Vec3 v4, int r, int g, int b, int a) {
        addVertex(consumer, poseMatrix, normalMatrix, v1, r, g, b, a);
        addVertex(consumer, poseMatrix, normalMatrix, v2, r, g, b, a);
        addVertex(consumer, poseMatrix, normalMatrix, v3, r, g, b, a);
        addVertex(consumer, poseMatrix, normalMatrix, v4, r, g, b, a);
    }
    private void addVertex(VertexConsumer consumer, Matrix4f poseMatrix, Matrix3f normalMatrix, Vec3 v, int r, int g, int b, int a) {
        // The normal is the normalised position, since the sphere is centred on the pose origin.
        // Alpha fades, and UV stays fixed at 0.5, 0.5 on the white texture.
        Vec3 norm = v.m_82541_();
        consumer.m_252986_(poseMatrix, (float) v.f_82479_, (float) v.f_82480_, (float) v.f_82481_)
                .m_6122_(r, g, b, a)
                .m_7421_(0.5f, 0.5f)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(15728880)
                .m_252939_(normalMatrix, (float) norm.f_82479_, (float) norm.f_82480_, (float) norm.f_82481_)
                .m_5752_();
    }
    private Vec3 getSphericalPoint(float radius, float lat, float lon) {
        // lat is measured from the equator, so y = radius * sin(lat). At lat -pi/2 and radius 15
        // this gives (0, -15, 0).
        return new Vec3(
                radius * Math.cos(lat) * Math.cos(lon),
                radius * Math.sin(lat),
                radius * Math.cos(lat) * Math.sin(lon)
        );
    }
    @Override
    public ResourceLocation m_5478_(AbsoluteStillnessDomainEntity entity) {
        return WHITE_TEXTURE;
    }
}
