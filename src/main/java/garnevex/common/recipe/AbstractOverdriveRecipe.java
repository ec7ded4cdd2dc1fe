/*
 * Stores data shared by a family of recipes (id, group, experience, process time, per-tick usage
 * and a list of ProbableItem byproducts) and leaves the result and the match test to subclasses
 * through getResultItem and matchesRecipe. The Container-based m_5818_ always returns false, so
 * matching against a CapabilityInventory goes through matchesRecipe instead. For multi-processing,
 * areItemsValid works out which stack index serves each ingredient, and that list can be stored
 * per process number with setItemArrangement and read back with getItemArrangment.
 */
package garnevex.common.recipe;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

import garnevex.core.capability.types.item.CapabilityInventory;
import garnevex.core.recipe.CountableIngredient;
import garnevex.core.recipe.ProbableItem;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;

public abstract class AbstractOverdriveRecipe implements Recipe<Container>
{
    private final ResourceLocation id;
    private final String group;
    private final double xp;
    private final double processTime;
    private final double usagePerTick;

    //item biproducts
    private final List<ProbableItem> itemBiproducts;//List of possible item biproducts. May or may not be more than one. Doesn't always have to have something.


    //constructor
    public AbstractOverdriveRecipe(ResourceLocation id, String group, double experience, double processTime, double usagePerTick, List<ProbableItem> itemBiproducts)
    {
        this.id = id;
        this.group = group;
        this.xp = experience;
        this.processTime = processTime;
        this.usagePerTick = usagePerTick;
        // The list is stored as given, so changes the caller makes to it afterwards show through
        // every byproduct getter.
        this.itemBiproducts = itemBiproducts;
    }


    @Override
    public boolean m_5818_(Container inv, Level world)
    {
        return false;
    }

    @Override
    public boolean m_5598_()
    {
        return true;
    }

    @Override
    public ResourceLocation m_6423_()
    {
        return id;
    }

    @Override
    public boolean m_8004_(int width, int height)
    {
        return true;
    }

    @Override
    public String m_6076_()
    {
        return group;
    }



    //Item Biproduct Methods
    public boolean hasItemBiproducts()//if there are any item biproducts
    {
        return !this.itemBiproducts.isEmpty();
    }

    public List<ProbableItem> getItemBiproducts()
    {
        return this.itemBiproducts;
    }

    public ItemStack[] getFullItemBiStacks()
    {
        // One entry per byproduct in list order, e.g. two byproducts give a two-element array; an
        // empty list gives an empty array, not null.
        ItemStack[] items = new ItemStack[this.itemBiproducts.size()];

        for(int i = 0; i < items.length; i++)
        {
            items[i] = itemBiproducts.get(i).getFullStack();
        }

        return items;
    }

    public int getItemBiproductCount()//number of item biproducts
    {
        return this.itemBiproducts.size();
    }


    //Needed for multi-processing
    private final HashMap<Integer, List<Integer>> itemArrangements = new HashMap<>();

    /**
     * A put for a process number that is already present replaces the earlier arrangement.
     */
    public void setItemArrangement(Integer procNumber, List<Integer> arrangement)
    {
        this.itemArrangements.put(procNumber, arrangement);
    }

    @Nullable
    public List<Integer> getItemArrangment(Integer procNumber)
    {
        return this.itemArrangements.get(procNumber);
    }


    //getters
    public double getXp()
    {
        return this.xp;
    }

    public double getProcessTime()
    {
        return this.processTime;
    }

    public double getUsagePerTick()
    {
        return this.usagePerTick;
    }

    //output
    public abstract ItemStack getResultItem();

    /**
     * Returns the subclass's stack directly rather than a copy, so callers of this method should
     * not change it.
     */
    public ItemStack m_8043_(RegistryAccess registries) {
        return getResultItem();
    }

    // Returns a copy of the result so callers can modify it freely.
    public ItemStack m_5874_(Container inv, RegistryAccess registries) {
        return getResultItem().m_41777_();
    }

    //is it the right recipe?
    public abstract boolean matchesRecipe(CapabilityInventory inventory, int size);


    //Items related methods for multiprocess functionality
    public static Pair<List<Integer>, Boolean> areItemsValid(List<CountableIngredient> ingredients, List<ItemStack> stacks)
    {
        // Stack indexes already claimed, so each stack can satisfy at most one ingredient.
        List<Integer> slotOrientation = new ArrayList<>();

        // Greedy: each ingredient takes the first unclaimed stack its testStack accepts, in list
        // order, with no backtracking.
        for(CountableIngredient ing: ingredients)
        {
            for(int j = 0; j < stacks.size(); j++)
            {
                if(!slotOrientation.contains(j))
                {
                    if(ing.testStack(stacks.get(j)))
                    {
                        slotOrientation.add(j);
                        break;
                    }
                }
            }
        }

        // An ingredient with no match adds nothing, so the list can be shorter than ingredients;
        // e.g. A accepting stacks [x, y] and B accepting only x gives A index 0, leaves B
        // unmatched, and returns ([0], false). No ingredients gives ([], true).
        return Pair.of(slotOrientation, slotOrientation.size() >= ingredients.size());
    }
}
