package garnevex.core.sound;

import garnevex.core.tile.types.GenericMachineTile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Client-only sound calls, kept here so common classes do not load client classes. */
public final class SoundBarrierMethods
{
    private SoundBarrierMethods() {}

    /**
     * Plays sound at the tile. The sound stops when the tile is removed or, for a machine, when it
     * stops running or must be quiet; the machine's clientSoundPlaying is then reset.
     */
    public static void playTileSound(SoundEvent sound, BlockEntity tile, boolean loop)
    {
        // getSoundManager().play
        Minecraft.m_91087_().m_91106_().m_120367_(new TileSound(sound, tile, loop));
    }

    private static class TileSound extends AbstractTickableSoundInstance
    {
        private final BlockEntity tile;

        TileSound(SoundEvent sound, BlockEntity tile, boolean loop)
        {
            super(sound, SoundSource.BLOCKS, RandomSource.m_216327_());
            this.tile = tile;
            // looping, x, y, z
            f_119578_ = loop;
            f_119575_ = tile.m_58899_().m_123341_() + 0.5;
            f_119576_ = tile.m_58899_().m_123342_() + 0.5;
            f_119577_ = tile.m_58899_().m_123343_() + 0.5;
        }

        /** tick */
        @Override
        public void m_7788_()
        {
            boolean machineOn = !(tile instanceof GenericMachineTile machine) || machine.isRunning() && machine.shouldPlaySound();
            if (tile.m_58901_() || !machineOn)
            {
                if (tile instanceof GenericMachineTile machine)
                    machine.clientSoundPlaying = false;
                // stop
                m_119609_();
            }
        }
    }
}
