// Stand-in for Minecraft (net.minecraft): the arm a living entity holds its main hand in.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT
}
