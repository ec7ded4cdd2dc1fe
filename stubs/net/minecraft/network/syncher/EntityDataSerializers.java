// Stand-in for Minecraft (net.minecraft): the kinds of synced entity values.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    /** BOOLEAN */
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() {};
    /** INT */
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {};
    /** FLOAT */
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() {};
}
