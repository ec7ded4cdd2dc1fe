// Stand-in for Minecraft (net.minecraft): the vanilla attributes the mod changes.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    /** MAX_HEALTH */
    public static final Attribute f_22276_ = new Attribute(20);
    /** FOLLOW_RANGE */
    public static final Attribute f_22277_ = new Attribute(32);
    /** KNOCKBACK_RESISTANCE */
    public static final Attribute f_22278_ = new Attribute(0);
    /** MOVEMENT_SPEED */
    public static final Attribute f_22279_ = new Attribute(0.7);
    /** ATTACK_DAMAGE */
    public static final Attribute f_22281_ = new Attribute(2);
}
