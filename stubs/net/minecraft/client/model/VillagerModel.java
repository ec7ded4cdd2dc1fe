// Stand-in for Minecraft (net.minecraft): the villager's model, from its baked layer (drawing is plain).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class VillagerModel<T extends Entity> extends EntityModel<T> {
    private final ModelPart root;

    public VillagerModel(ModelPart root) {
        this.root = root;
    }
}
