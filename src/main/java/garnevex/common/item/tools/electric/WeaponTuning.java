/*
 * Resolves where a weapon's bolt starts and how the view shifts for four cases: the hip muzzle,
 * the ADS muzzle, the third-person muzzle and the ADS aim. Each resolver first reads the stack's
 * WEAPON_TUNING component, falling back to EMPTY. If that field is absent, it uses a static map
 * keyed by key(item), then a constant. muzzleAim adds a step that derives a value from the
 * resolved hip muzzle. The maps are filled once in the static initializer. describe runs all four
 * resolvers and formats the results into one line.
 */
package garnevex.common.item.tools.electric;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import garnevex.registry.DataComponentRegistry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Where each weapon's bolt appears, per grip, in camera-relative units.
 *
 * Each value comes from the weapon's own tuning component when present,
 * otherwise from the per-item override maps below, otherwise from the
 * defaults (side 0.3, down 0.18, forward 0.6 for the hip muzzle).
 */
public final class WeaponTuning {
    /** Origin offset in camera-relative units: side, down and forward. */
    public record Muzzle(float side, float down, float forward) {
        public static final Codec<Muzzle> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.FLOAT.fieldOf("side").forGetter(Muzzle::side),
            Codec.FLOAT.fieldOf("down").forGetter(Muzzle::down),
            Codec.FLOAT.fieldOf("forward").forGetter(Muzzle::forward)
        ).apply(i, Muzzle::new));

        /**
         * Returns a new Muzzle and leaves the receiver unchanged. Side and down go through
         * Mth.m_14036_ with bounds -1 and 1, and forward with bounds -0.5 and 2.5.
         */
        public Muzzle clamped() {
            return new Muzzle(Mth.m_14036_(side, -1, 1), Mth.m_14036_(down, -1, 1), Mth.m_14036_(forward, -0.5f, 2.5f));
        }
    }

    /** ADS aim offset: side, lift and forward. */
    public record Aim(float side, float lift, float forward) {
        public static final Codec<Aim> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.FLOAT.fieldOf("side").forGetter(Aim::side),
            Codec.FLOAT.fieldOf("lift").forGetter(Aim::lift),
            Codec.FLOAT.fieldOf("forward").forGetter(Aim::forward)
        ).apply(i, Aim::new));

        /**
         * Follows the same pattern as Muzzle.clamped, but forward is bounded by -1.5 and 1, which
         * admits the negative forward values of the rifle and sniper aims.
         */
        public Aim clamped() {
            return new Aim(Mth.m_14036_(side, -1, 1), Mth.m_14036_(lift, -1, 1), Mth.m_14036_(forward, -1.5f, 1));
        }
    }

    /**
     * Each of the four fields resolves independently, so a component that sets only aim still lets
     * all three muzzles fall back. The serialized keys muzzle_aim and muzzle_3p differ from the
     * accessor names.
     */
    public record GunTuning(Optional<Muzzle> muzzle, Optional<Muzzle> muzzleAim, Optional<Muzzle> muzzle3p, Optional<Aim> aim) {
        public static final GunTuning EMPTY = new GunTuning(Optional.empty(), Optional.empty(), Optional.empty(), Optional.empty());

        public static final Codec<GunTuning> CODEC = RecordCodecBuilder.create(i -> i.group(
            Muzzle.CODEC.optionalFieldOf("muzzle").forGetter(GunTuning::muzzle),
            Muzzle.CODEC.optionalFieldOf("muzzle_aim").forGetter(GunTuning::muzzleAim),
            Muzzle.CODEC.optionalFieldOf("muzzle_3p").forGetter(GunTuning::muzzle3p),
            Aim.CODEC.optionalFieldOf("aim").forGetter(GunTuning::aim)
        ).apply(i, GunTuning::new));
    }

    private static final Muzzle DEFAULT_MUZZLE = new Muzzle(0.3f, 0.18f, 0.6f);
    /**
     * Applies to every weapon without a MUZZLES_3P entry, which here is all but phaser and
     * omni_tool; phaser_rifle, for example, gets 0.35, 0.4, 1.0.
     */
    private static final Muzzle DEFAULT_MUZZLE_3P = new Muzzle(0.35f, 0.4f, 1.0f);
    private static final Aim DEFAULT_AIM = new Aim(0.0f, 0.14f, 0.12f);

    /** Hipfire muzzle overrides, keyed by item path. */
    private static final Map<String, Muzzle> MUZZLES = new HashMap<>();
    /** Separate overrides for the third-person model. */
    private static final Map<String, Muzzle> MUZZLES_3P = new HashMap<>();
    /** ADS muzzle overrides. Absent weapons derive it from the hip muzzle:
     *  side 0, the hip drop scaled to 60%, the same forward. */
    private static final Map<String, Muzzle> MUZZLES_AIM = new HashMap<>();
    /** ADS aim overrides. */
    private static final Map<String, Aim> AIMS = new HashMap<>();

    static {
        MUZZLES.put("phaser", new Muzzle(0.30f, 0.18f, 0.28f));
        MUZZLES_3P.put("phaser", new Muzzle(0.10f, 0.20f, 0.20f));
        MUZZLES.put("phaser_rifle", new Muzzle(0.38f, 0.18f, 1.20f));
        MUZZLES.put("ion_sniper", new Muzzle(0.38f, 0.18f, 1.80f));
        MUZZLES.put("plasma_shotgun", new Muzzle(0.28f, 0.18f, 0.90f));
        MUZZLES.put("omni_tool", new Muzzle(0.36f, 0.22f, 0.45f));
        MUZZLES_3P.put("omni_tool", new Muzzle(0.10f, 0.20f, 0.20f));

        // Only the ion sniper has a dedicated ADS muzzle.
        MUZZLES_AIM.put("ion_sniper", new Muzzle(0.0f, 0.108f, 2.0f));

        AIMS.put("phaser_rifle", new Aim(0.15f, 0.05f, -0.25f));
        AIMS.put("ion_sniper", new Aim(0.15f, 0.05f, -0.45f));
        AIMS.put("phaser", new Aim(0.0f, 0.10f, 0.12f));
        AIMS.put("plasma_shotgun", new Aim(0.0f, 0.13f, 0.12f));
        AIMS.put("omni_tool", new Aim(0.0f, 0.12f, 0.12f));
    }

    private WeaponTuning() {}

    /**
     * Looks the item up through BuiltInRegistries.f_257033_ and returns the m_135815_ part. Every
     * map key below must equal this string, and describe prints it first.
     */
    private static String key(Item item) {
        return BuiltInRegistries.f_257033_.m_7981_(item).m_135815_();
    }

    /**
     * A stack without the component yields EMPTY, so every resolver below falls through to its map
     * and default.
     */
    public static GunTuning tuning(ItemStack gun) {
        return DataComponentRegistry.WEAPON_TUNING.getOrDefault(gun, GunTuning.EMPTY);
    }

    public static Muzzle muzzle(ItemStack gun) {
        return tuning(gun).muzzle()
            .orElseGet(() -> MUZZLES.getOrDefault(key(gun.m_41720_()), DEFAULT_MUZZLE));
    }

    /**
     * A component muzzle_aim wins, then MUZZLES_AIM. Otherwise the value is derived from
     * muzzle(gun), which itself honours a tuned hip muzzle. For an untuned phaser, hip 0.30, 0.18,
     * 0.28 becomes 0, 0.108, 0.28. The ion sniper's map entry has the same 0.108 drop (0.18 × 0.6)
     * and differs from the derived value only in forward, 2.0 against its hip 1.80.
     */
    public static Muzzle muzzleAim(ItemStack gun) {
        return tuning(gun).muzzleAim().orElseGet(() -> {
            Muzzle aim = MUZZLES_AIM.get(key(gun.m_41720_()));
            if (aim != null)
                return aim;
            Muzzle hip = muzzle(gun);
            return new Muzzle(0.0f, hip.down() * 0.6f, hip.forward());
        });
    }

    public static Muzzle muzzle3p(ItemStack gun) {
        return tuning(gun).muzzle3p()
            .orElseGet(() -> MUZZLES_3P.getOrDefault(key(gun.m_41720_()), DEFAULT_MUZZLE_3P));
    }

    public static Aim aim(ItemStack gun) {
        return tuning(gun).aim()
            .orElseGet(() -> AIMS.getOrDefault(key(gun.m_41720_()), DEFAULT_AIM));
    }

    /** Human-readable dump of the effective tuning. */
    public static String describe(ItemStack gun) {
        // Uses the same fallbacks as the getters, so the text shows the values actually in effect.
        // " (tuned)" reports only that the component exists, even when none of its fields is set.
        Muzzle hip = muzzle(gun);
        Muzzle thirdPerson = muzzle3p(gun);
        Muzzle ads = muzzleAim(gun);
        Aim aim = aim(gun);
        return String.format("%s%s: muzzle %.3f %.3f %.3f | muzzleaim %.3f %.3f %.3f | muzzle3p %.3f %.3f %.3f | aim %.3f %.3f %.3f",
            key(gun.m_41720_()), DataComponentRegistry.WEAPON_TUNING.has(gun) ? " (tuned)" : "",
            hip.side(), hip.down(), hip.forward(), ads.side(), ads.down(), ads.forward(),
            thirdPerson.side(), thirdPerson.down(), thirdPerson.forward(), aim.side(), aim.lift(), aim.forward());
    }
}
