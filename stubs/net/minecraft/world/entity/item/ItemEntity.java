// Stand-in for Minecraft (net.minecraft): a stack of items lying in the world.
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;

public class ItemEntity extends Entity {
    private final ItemStack stack;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(EntityType.f_20461_, level, UUID.randomUUID());
        this.stack = stack;
        width = height = 0.25f;
        m_6034_(x, y, z);
    }

    /** getItem */
    public ItemStack m_32055_() {
        return stack;
    }

    /**
     * playerTouch: on the server the player picks the stack up: EntityItemPickupEvent first (cancelling leaves it lying,
     * listeners may take from the stack), then what fits goes into the inventory; an emptied item entity is removed.
     */
    public void m_6123_(Player player) {
        if (level.f_46443_ || m_213877_() || MinecraftForge.EVENT_BUS.post(new EntityItemPickupEvent(player, this))) return;
        player.m_150109_().m_36054_(stack);
        if (stack.m_41619_()) m_146870_();
    }

    @Override
    public Component m_7755_() {
        return stack.m_41786_();
    }
}
