/*
 * Lists the weapon module item ids that get their own model property and derives each property's
 * id from a module id. It also checks whether a stack has a given module installed by comparing
 * the registry id of each installed item against that module id.
 */
package garnevex.client.render.item;

import java.util.List;

import garnevex.common.item.weapon.WeaponModules;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class HasModuleProperty {
    /**
     * ClientItemProperties registers one property per entry here, in this order, on every energy
     * weapon.
     */
    public static final List<ResourceLocation> MODULES = List.of(
            new ResourceLocation("garnevex", "sniper_scope"),
            new ResourceLocation("garnevex", "weapon_module_holo_sights_dot"),
            new ResourceLocation("garnevex", "weapon_module_holo_sights_normal"),
            new ResourceLocation("garnevex", "weapon_module_holo_sights_small"),
            new ResourceLocation("garnevex", "weapon_module_holo_sights_wide"));

    private HasModuleProperty() {
    }

    public static ResourceLocation propertyId(ResourceLocation module) {
        // Only the path is kept, so garnevex:sniper_scope becomes
        // garnevex:module/sniper_scope.
        return new ResourceLocation("garnevex", "module/" + module.m_135815_());
    }

    /**
     * Walks the stacks returned by WeaponModules.get and returns true on the first non-empty one
     * whose item registry id equals module. It returns false when nothing matches, including when
     * no modules are installed.
     */
    public static boolean has(ItemStack stack, ResourceLocation module) {
        for (ItemStack installed : WeaponModules.get(stack)) {
            if (!installed.m_41619_() && BuiltInRegistries.f_257033_.m_7981_(installed.m_41720_()).equals(module)) {
                return true;
            }
        }
        return false;
    }
}
