package garnevex.common.block.type;

import java.util.Locale;

/** The kinds of machine block; the id names the machine in its texts (its menu title). */
public enum TypeMachine
{
    CONTRACT_MARKET,
    ANDROID_STATION,
    CHUNKLOADER,
    FUSION_REACTOR_CONTROLLER,
    GRAVITATIONAL_STABILIZER,
    STAR_MAP;

    public String id()
    {
        return name().toLowerCase(Locale.ROOT);
    }
}
