// Stand-in for Minecraft (net.minecraft): a particle on the client: position, motion, colour and age; it moves and ages each
// tick (drawing is plain).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final ClientLevel f_107208_;
    /** xo, yo, zo: the position a tick ago */
    protected double f_107209_, f_107210_, f_107211_;
    /** x, y, z */
    protected double f_107212_, f_107213_, f_107214_;
    /** xd, yd, zd: motion */
    protected double f_107215_, f_107216_, f_107217_;
    /** hasPhysics */
    protected boolean f_107219_ = true;
    /** random */
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    /** age, lifetime */
    protected int f_107224_, f_107225_;
    /** rCol, gCol, bCol, alpha */
    protected float f_107227_ = 1, f_107228_ = 1, f_107229_ = 1, f_107230_ = 1;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        f_107208_ = level;
        m_107264_(x, y, z);
        f_107209_ = x;
        f_107210_ = y;
        f_107211_ = z;
        f_107215_ = dx;
        f_107216_ = dy;
        f_107217_ = dz;
        f_107225_ = 20;
    }

    /** tick: ages, and moves by its motion */
    public void m_5989_() {
        if (f_107224_++ >= f_107225_) m_107274_();
        m_6257_(f_107215_, f_107216_, f_107217_);
    }

    /** move (no collisions here) */
    public void m_6257_(double dx, double dy, double dz) {
        m_107264_(f_107212_ + dx, f_107213_ + dy, f_107214_ + dz);
    }

    /** setPos */
    public void m_107264_(double x, double y, double z) {
        f_107212_ = x;
        f_107213_ = y;
        f_107214_ = z;
    }

    /** remove */
    public void m_107274_() {
        removed = true;
    }

    /** isAlive */
    public boolean m_107276_() {
        return !removed;
    }

    /** getRenderType */
    public abstract ParticleRenderType m_7556_();
}
