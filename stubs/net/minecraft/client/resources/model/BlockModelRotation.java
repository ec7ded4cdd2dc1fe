// Stand-in for Minecraft (net.minecraft): a block model's rotation by whole quarter turns about x and y.
package net.minecraft.client.resources.model;

public final class BlockModelRotation implements ModelState {
    private final int x, y;

    private BlockModelRotation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** by: degrees, multiples of 90 */
    public static BlockModelRotation m_119153_(int x, int y) {
        return new BlockModelRotation(Math.floorMod(x, 360), Math.floorMod(y, 360));
    }
}
