package garnevex.client.render.armor;

import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/** Tritanium armour is drawn with the game's own humanoid armour model and the texture its item names. */
public final class TritaniumArmorModel
{
    private TritaniumArmorModel()
    {
    }

    public static final IClientItemExtensions EXTENSIONS = IClientItemExtensions.DEFAULT;
}
