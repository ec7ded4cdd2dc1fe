/*
 * Registers the mod's sound events through one helper, sound(name), which queues a supplier in the
 * deferred register and returns its RegistryObject. Each supplier builds its event from the
 * ResourceLocation garnevex:<name>, using the same string as the registry name, so a sound's
 * registry id and its location always match. Other registries, such as the energy weapons in
 * ItemRegistry, hold these RegistryObjects rather than the SoundEvent values.
 */
package garnevex.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SoundRegistry
{
    /**
     * SOUNDS must stay above the sound fields, because static initializers run in source order and
     * sound() would otherwise call register on a null SOUNDS.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "garnevex");

    /**
     * The four electric arc sounds are four separate events, numbered 0 to 3, not variants of one
     * event.
     */
    public static final RegistryObject<SoundEvent> SOUND_ELECTRIC_ARC_0 = sound("electric_arc_0");
    public static final RegistryObject<SoundEvent> SOUND_ELECTRIC_ARC_1 = sound("electric_arc_1");
    public static final RegistryObject<SoundEvent> SOUND_ELECTRIC_ARC_2 = sound("electric_arc_2");
    public static final RegistryObject<SoundEvent> SOUND_ELECTRIC_ARC_3 = sound("electric_arc_3");
    public static final RegistryObject<SoundEvent> SOUND_PYLON = sound("pylon");
    public static final RegistryObject<SoundEvent> SOUND_QUEST_STARTED = sound("quest_started");
    public static final RegistryObject<SoundEvent> SOUND_QUEST_COMPLETE = sound("quest_complete");
    /**
     * Both this sound and the shotgun shot are passed to WeaponStats in ItemRegistry, and this one
     * is shared by four of the five weapons there.
     */
    public static final RegistryObject<SoundEvent> SOUND_WEAPON_LASER_FIRE = sound("weapon_laser_fire");
    public static final RegistryObject<SoundEvent> SOUND_WEAPON_PLASMA_SHOTGUN_SHOT = sound("weapon_plasma_shotgun_shot");
    public static final RegistryObject<SoundEvent> SOUND_WEAPON_PLASMA_SHOTGUN_CHARGING = sound("weapon_plasma_shotgun_charging");
    public static final RegistryObject<SoundEvent> SOUND_WEAPON_PHASER_BEAM = sound("weapon_phaser_beam");
    public static final RegistryObject<SoundEvent> SOUND_WEAPON_OMNI_TOOL_HUM = sound("weapon_omni_tool_hum");
    public static final RegistryObject<SoundEvent> SOUND_WEAPON_RELOAD = sound("weapon_reload");
    public static final RegistryObject<SoundEvent> SOUND_WEAPON_OVERHEAT = sound("weapon_overheat");
    public static final RegistryObject<SoundEvent> SOUND_WEAPON_OVERHEAT_ALARM = sound("weapon_overheat_alarm");
    public static final RegistryObject<SoundEvent> SOUND_WEAPON_BOLT_HIT = sound("weapon_bolt_hit");
    public static final RegistryObject<SoundEvent> SOUND_WEAPON_LASER_RICOCHET = sound("weapon_laser_ricochet");
    public static final RegistryObject<SoundEvent> SOUND_WEAPON_SIZZLE = sound("weapon_sizzle");
    public static final RegistryObject<SoundEvent> SOUND_WINDY = sound("windy");
    public static final RegistryObject<SoundEvent> SOUND_FORCE_FIELD = sound("force_field");
    public static final RegistryObject<SoundEvent> SOUND_BUTTON_LOUD3 = sound("button_loud3");
    /**
     * Several field names from here on drop the SOUND_ prefix, but the registry name is still the
     * string passed in, not the field name.
     */
    public static final RegistryObject<SoundEvent> PERK_UNLOCK = sound("perk_unlock");
    public static final RegistryObject<SoundEvent> GLITCH = sound("glitch");
    public static final RegistryObject<SoundEvent> NIGHT_VISION = sound("night_vision");
    public static final RegistryObject<SoundEvent> SOUND_BUTTON_SOFT0 = sound("button_soft_0");
    public static final RegistryObject<SoundEvent> ANDROID_TELEPORT = sound("android_teleport");
    public static final RegistryObject<SoundEvent> SHIELD_POWER_UP = sound("shield_power_up");
    public static final RegistryObject<SoundEvent> SHIELD_POWER_DOWN = sound("shield_power_down");
    public static final RegistryObject<SoundEvent> SHIELD_HIT = sound("shield_hit");
    public static final RegistryObject<SoundEvent> CLOAK_ON = sound("cloak_on");
    public static final RegistryObject<SoundEvent> CLOAK_OFF = sound("cloak_off");
    public static final RegistryObject<SoundEvent> SHOCKWAVE = sound("shockwave");
    public static final RegistryObject<SoundEvent> SHIELD_LOOP = sound("shield_loop");
    public static final RegistryObject<SoundEvent> MUSIC_TRANSFORMATION = sound("music_transformation");
    public static final RegistryObject<SoundEvent> SOUND_MATTER_SCANNER_SUCCESS = sound("matter_scanner_success");
    public static final RegistryObject<SoundEvent> ROGUE_ANDROID_SAY = sound("rogue_android_say");
    public static final RegistryObject<SoundEvent> ROGUE_ANDROID_DEATH = sound("rogue_android_death");

    private static RegistryObject<SoundEvent> sound(String name)
    {
        // The name serves as both the registry name and the ResourceLocation path. The client
        // looks up the audio for that location in the mod's sounds.json, so each name needs an
        // entry there to play anything.
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("garnevex", name)));
    }
}
