package garnevex.client.particle.shockwave;

import net.minecraft.core.particles.ParticleOptions;

/**
 * The ring a shockwave leaves: it grows to its largest scale in the given colour.
 */
public class ParticleOptionShockwave implements ParticleOptions
{
    private float maxScale = 1;
    private int r = 255, g = 255, b = 255, a = 255;

    public void setMaxScale(float maxScale)
    {
        this.maxScale = maxScale;
    }

    public void setColor(int r, int g, int b, int a)
    {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }
}
