package garnevex.core.config;

/**
 * Where an android HUD element is anchored: a fraction of the free screen space per axis, 0 at
 * the top or left edge and 1 at the bottom or right edge.
 */
public enum AndroidHudPosition
{
	TOP_LEFT(0, 0),
	TOP_CENTER(0.5f, 0),
	TOP_RIGHT(1, 0),
	MIDDLE_LEFT(0, 0.5f),
	MIDDLE_RIGHT(1, 0.5f),
	BOTTOM_LEFT(0, 1),
	BOTTOM_CENTER(0.5f, 1),
	BOTTOM_RIGHT(1, 1);

	public final float x;
	public final float y;

	AndroidHudPosition(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
}
