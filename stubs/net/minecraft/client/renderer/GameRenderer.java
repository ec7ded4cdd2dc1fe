// Stand-in for Minecraft (net.minecraft): renders the world from the main camera (plain).
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

public class GameRenderer {
    /** getMainCamera: at the client player's eyes */
    public Camera m_109153_() {
        Minecraft minecraft = Minecraft.m_91087_();
        return new Camera(minecraft.f_91074_ == null ? new Vec3(0, 0, 0) : minecraft.f_91074_.m_146892_());
    }
}
