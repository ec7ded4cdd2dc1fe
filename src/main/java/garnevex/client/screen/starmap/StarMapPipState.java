package garnevex.client.screen.starmap;

import garnevex.common.tile.TileStarMap;

/** What {@link StarMapPipRenderer} needs to draw one star map hologram: the map to display, the
 *  partial tick, and the on-screen rectangle in GUI coordinates. */
public record StarMapPipState(TileStarMap map, float partialTick, int x0, int y0, int x1, int y1) {}
