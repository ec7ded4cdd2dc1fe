// Stand-in for Minecraft (net.minecraft): the base of blocks, with their properties.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        SoundType soundType = SoundType.f_56742_;

        /** of */
        public static Properties m_284310_() {
            return new Properties();
        }

        /** strength: destroy time and explosion resistance (breaking is instant here, so they are not kept) */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            return this;
        }

        /** sound */
        public Properties m_60918_(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }
    }

    public SoundType soundType() {
        return properties.soundType;
    }
}
