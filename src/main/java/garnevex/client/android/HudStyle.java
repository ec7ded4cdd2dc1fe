package garnevex.client.android;

import garnevex.client.ClientReferences;
import garnevex.core.config.AndroidHudPosition;
import garnevex.core.config.GarneVexConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;

/**
 * Central accessors for the shared android HUD style settings (color + opacity).
 */
public final class HudStyle {
    private HudStyle() {
    }

    public static int color() {
        try {
            String hex = GarneVexConfig.ANDROID_HUD_COLOR.get().replace("#", "");
            // The mask drops any alpha byte, so "7FFF0000" gives FF0000. Eight digits above
            // 7FFFFFFF overflow parseInt and fall back to the holo colour.
            return Integer.parseInt(hex, 16) & 0xFFFFFF;
        } catch (RuntimeException e) {
            return ClientReferences.Colors.HOLO.getColor() & 0xFFFFFF;
        }
    }

    public static float opacity() {
        // Clamped so out-of-range config values cannot push alpha outside 0..1.
        return (float) Mth.m_14008_(GarneVexConfig.ANDROID_HUD_OPACITY.get(), 0.0D, 1.0D);
    }

    public static float r() {
        // Each channel call re-reads and re-parses the config.
        return (color() >> 16 & 0xFF) / 255f;
    }

    public static float g() {
        return (color() >> 8 & 0xFF) / 255f;
    }

    public static float b() {
        return (color() & 0xFF) / 255f;
    }

    /**
     * The given color at the given alpha scaled by the global HUD opacity.
     */
    public static int argb(int rgb, float alpha) {
        // For example, alpha 0.5 at opacity 0.8 gives round(0.4 × 255) = 102.
        int a = Math.round(Mth.m_14036_(alpha * opacity(), 0f, 1f) * 255F);
        return (a << 24) | (rgb & 0xFFFFFF);
    }

    /**
     * Where a HUD element of the given size sits on screen: its configured anchor point, per axis.
     */
    public static int[] origin(AndroidHudPosition position, int width, int height,
                               int guiWidth, int guiHeight) {
        // The fraction spans the free space per axis. For example, x = 0.5 with a GUI width of 320
        // and an element width of 100 gives 110, which centres the element.
        return new int[] { Math.round(position.x * (guiWidth - width)), Math.round(position.y * (guiHeight - height)) };
    }

    /**
     * HUD sway for the interpolated view rotation, from the movement config
     * ({@code androidHudMovement=false} pins everything).
     *
     * @return { x, y } offsets for the elements to apply
     */
    public static float[] sway(float partialTick) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null || !GarneVexConfig.ANDROID_HUD_MOVEMENT.get() || player.m_5803_())
            return new float[] { 0f, 0f };
        // Each offset is an interpolated stored rotation minus the current view rotation, scaled
        // by 0.2. A 10-degree difference moves the HUD by 2.
        float yaw = Mth.m_14179_(partialTick, player.f_108587_, player.f_108585_) - player.m_5675_(partialTick);
        float pitch = Mth.m_14179_(partialTick, player.f_108588_, player.f_108586_) - player.m_5686_(partialTick);
        return new float[] { yaw * 0.2f, pitch * 0.2f };
    }
}
