package garnevex.client.screen;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Renders a weapon as a 3D item form in a {@link GuiGraphics} viewport. */
public final class WeaponPreviewRenderer {
    public record State(ItemStack weapon, float yaw, float pitch, float scale, int x0, int y0, int x1, int y1) {}

    private WeaponPreviewRenderer() {}

    // Each entry defines a bounding box centre and the length to fit the viewport to.

    private record Bounds(float cx, float cy, float cz, float length) {}

    /**
     * Used for any item path missing from BOUNDS. The lookup uses the path only, so the namespace
     * is ignored.
     */
    private static final Bounds DEFAULT  = new Bounds( 0.000f,  0.000f,  0.300f, 0.800f);
    private static final Map<String, Bounds> BOUNDS = Map.of(
        "phaser",         new Bounds( 0.001f,  0.000f,  0.147f, 0.341f),
        "phaser_rifle",   new Bounds( 0.000f,  0.005f,  0.194f, 1.036f),
        "plasma_shotgun", new Bounds( 0.008f, -0.028f,  0.280f, 0.750f),
        "ion_sniper",     new Bounds( 0.000f,  0.013f,  0.437f, 1.593f),
        "omni_tool",      new Bounds( 0.012f,  0.028f,  0.262f, 0.516f)
    );

    private static Bounds bounds(ItemStack weapon) {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(weapon.m_41720_());
        return BOUNDS.getOrDefault(id.m_135815_(), DEFAULT);
    }

    /** Returns the scale at which {@code weapon}'s bounding box fills {@code pixels}, capped at 200. */
    public static float fitScale(ItemStack weapon, float pixels) {
        // The phaser, 0.341 long in 100 pixels, gives about 293, so it is capped to 200;
        // phaser_rifle gives about 96.5.
        return Math.min(200f, pixels / bounds(weapon).length());
    }

    /** Draws the state's weapon into its viewport, clipped to that viewport. */
    public static void draw(GuiGraphics graphics, State state) {
        Minecraft minecraft = Minecraft.m_91087_();
        PoseStack pose = graphics.m_280168_();

        // Clip pushed here is popped at the end by m_280618_; both must stay paired.
        graphics.m_280588_(state.x0(), state.y0(), state.x1(), state.y1());

        pose.m_85836_();
        // Centres on the viewport at z 150. The y scale is negated because GUI y grows downward.
        pose.m_252880_((state.x0() + state.x1()) / 2f, (state.y0() + state.y1()) / 2f, 150f);
        pose.m_85841_(state.scale(), -state.scale(), state.scale());
        pose.m_252781_(Axis.f_252529_.m_252977_(state.pitch()));
        pose.m_252781_(Axis.f_252436_.m_252977_(state.yaw()));

        Bounds box = bounds(state.weapon());
        // Applied after the rotations, so it acts on the model first and puts the box centre on
        // the pivot; rotation and scale then happen around that centre.
        pose.m_252880_(0.5f - box.cx(), 0.5f - box.cy(), 0.5f - box.cz());

        Lighting.m_84931_();
        minecraft.m_91291_().m_269128_(
            state.weapon(), ItemDisplayContext.NONE,
            15728880, // fullbright: sky 15 + block 15
            OverlayTexture.f_118083_, pose,
            graphics.m_280091_(), minecraft.f_91073_, 0);
        graphics.m_280262_();
        Lighting.m_84930_();

        // Matches the m_85836_ push above; an unbalanced pose stack shifts later GUI drawing.
        pose.m_85849_();
        graphics.m_280618_();
    }
}
