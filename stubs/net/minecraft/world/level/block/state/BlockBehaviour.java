// Stand-in for Minecraft (net.minecraft): the base of blocks, with their properties.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.block.SoundType;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        SoundType soundType = SoundType.f_56742_;
        float destroyTime;

        /** of */
        public static Properties m_284310_() {
            return new Properties();
        }

        /** strength: destroy time (-1: unbreakable) and explosion resistance (nothing explodes here, so it is not kept) */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            return this;
        }

        /** mapColor (plain) */
        public Properties m_284180_(MapColor color) {
            return this;
        }

        /** noCollission (plain: nothing collides here) */
        public Properties m_60910_() {
            return this;
        }

        /** noOcclusion (plain) */
        public Properties m_60955_() {
            return this;
        }

        /** pushReaction (plain: there are no pistons) */
        public Properties m_278166_(PushReaction reaction) {
            return this;
        }

        /** sound */
        public Properties m_60918_(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }
    }

    public float destroyTime() {
        return properties.destroyTime;
    }

    public SoundType soundType() {
        return properties.soundType;
    }
}
