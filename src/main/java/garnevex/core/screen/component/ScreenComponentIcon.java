package garnevex.core.screen.component;

/** The icons a slot may show in its background. */
public final class ScreenComponentIcon
{
    private ScreenComponentIcon() {}

    public enum IconType
    {
        NONE,
        WEAPON_COLOR,
        FLASHDRIVE_DARK,
        ANDROID_HEAD,
        ANDROID_ARMS,
        ANDROID_LEGS,
        ANDROID_CHEST,
        ANDROID_OTHER,
        WEAPON_BATTERY
    }
}
