// Stand-in for Minecraft (net.minecraft): the kinds of synced entity values.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    /** BOOLEAN */
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() {};
}
