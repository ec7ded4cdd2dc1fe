// Stand-in for Minecraft (net.minecraft): the humanoid model (drawn nowhere here); its arm poses.
package net.minecraft.client.model;

public class HumanoidModel {
    public enum ArmPose {
        EMPTY, CROSSBOW_HOLD
    }
}
