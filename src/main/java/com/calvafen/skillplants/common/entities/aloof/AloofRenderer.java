/*
 * A client renderer that draws an AloofEntity as a solid dark purple sphere with the entity's
 * synced radius. registerRenderer binds it to EntityInit.ALOOF on the mod bus. m_7392_ works out a
 * fade from the entity's f_19797_ count, then walks a 32 by 32 latitude and longitude grid,
 * turning each cell into a quad whose corners come from getSphericalPoint and are written by
 * drawQuad and addVertex. Once alpha reaches zero, no sphere is drawn but the base renderer still
 * runs.
 */
package com.calvafen.skillplants.common.entities.aloof;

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
public class AloofRenderer extends EntityRenderer<AloofEntity> {
    /**
     * A plain white texture lets the vertex colour alone decide the sphere's colour.
     */
    private static final ResourceLocation WHITE_TEXTURE = new ResourceLocation("minecraft", "textures/misc/white.png");

    public AloofRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @SubscribeEvent
    public static void registerRenderer(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(EntityInit.ALOOF.get(), AloofRenderer::new);
    }

    @Override
    public void m_7392_(AloofEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        
        // Adding partialTicks makes the fade change smoothly between ticks instead of in steps.
        float age = entity.f_19797_ + partialTicks;
        
        float dissipationFactor = 0.0f;
        if (age > AloofEntity.DISSIPATE_START) {
            // For example, age 280 gives (280 - 260) / 40 = 0.5, so alpha is (int)(127.5) = 127;
            // the cap at 1 keeps alpha at 0 from age 300 onward.
            dissipationFactor = Math.min(1.0f, (age - AloofEntity.DISSIPATE_START) / 40.0f);
        }

        int r = 45, g = 5, b = 90; 
        int a = (int)(255 * (1.0f - dissipationFactor));
        
        if (a <= 0) {
            // This early exit still pops the pose pushed above and calls super, so pushes and pops
            // stay balanced.
            poseStack.m_85849_();
            super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
            return;
        }

        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110473_(WHITE_TEXTURE));
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        
        float radius = entity.getRadius();
        
        // 球面的经纬分段数
        int resolution = 32; 
        
        for (int i = 0; i < resolution; i++) {
            // Latitude runs from -π/2 at i = 0 up to π/2 at the top of the last band, in steps of
            // π/32.
            float lat0 = (float) (Math.PI * (-0.5 + (double) i / resolution));
            float lat1 = (float) (Math.PI * (-0.5 + (double) (i + 1) / resolution));
            
            for (int j = 0; j < resolution; j++) {
                // Longitude runs from 0 to 2π in steps of π/16, so the last column closes the seam
                // at 2π.
                float lng0 = (float) (2.0f * Math.PI * j / resolution);
                float lng1 = (float) (2.0f * Math.PI * (j + 1) / resolution);
                
                // Corners go around the cell in order (lat0,lng0), (lat1,lng0), (lat1,lng1),
                // (lat0,lng1); at the poles two corners coincide and the quad collapses to a
                // triangle. That makes 1024 quads per frame.
                Vec3 v1 = getSphericalPoint(radius, lat0, lng0);
                Vec3 v2 = getSphericalPoint(radius, lat1, lng0);
                Vec3 v3 = getSphericalPoint(radius, lat1, lng1);
                Vec3 v4 = getSphericalPoint(radius, lat0, lng1);
                
                // 纯色暗紫
                drawQuad(vertexConsumer, pose, normal, v1, v2, v3, v4, r, g, b, a);
            }
        }
        
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    private void drawQuad(VertexConsumer consumer, Matrix4f pose, Matrix3f normal, Vec3 v1, Vec3 v2, Vec3 v3, Vec3 v4, int r, int g, int b, int a) {
        // The vertices must be emitted in this order so the four corners follow the edge of the
        // cell.
        addVertex(consumer, pose, normal, v1, r, g, b, a);
        addVertex(consumer, pose, normal, v2, r, g, b, a);
        addVertex(consumer, pose, normal, v3, r, g, b, a);
        addVertex(consumer, pose, normal, v4, r, g, b, a);
    }

    private void addVertex(VertexConsumer consumer, Matrix4f pose, Matrix3f normal, Vec3 v, int r, int g, int b, int a) {
        // The sphere is centered on the origin of the pose, so the normalized position is the
        // outward normal at that point.
        Vec3 n = v.m_82541_();
        consumer.m_252986_(pose, (float)v.f_82479_, (float)v.f_82480_, (float)v.f_82481_)
                .m_6122_(r, g, b, a)
                .m_7421_(0.5f, 0.5f)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(15728880)
                .m_252939_(normal, (float)n.f_82479_, (float)n.f_82480_, (float)n.f_82481_)
                .m_5752_();
    }

    private Vec3 getSphericalPoint(float radius, float lat, float lng) {
        // Latitude is measured from the equator with y pointing up, so lat 0 and lng 0 give
        // (radius, 0, 0), and lat π/2 gives (0, radius, 0).
        return new Vec3(
                radius * Math.cos(lat) * Math.cos(lng),
                radius * Math.sin(lat),
                radius * Math.cos(lat) * Math.sin(lng)
        );
    }

    @Override
    public ResourceLocation m_5478_(AloofEntity pEntity) {
        return WHITE_TEXTURE;
    }
}
