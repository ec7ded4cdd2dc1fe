// Stand-in for Minecraft (net.minecraft): placing a block item: at the clicked block if it can be replaced, else next to the face clicked.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.hit);
    }

    /** canPlace: the target is air */
    public boolean m_7059_() {
        return m_43725_().m_8055_(m_8083_()).m_60795_();
    }

    /** getHorizontalDirection: where the player faces (north without a player) */
    public Direction m_8125_() {
        if (m_43723_() == null) return Direction.NORTH;
        int quarter = (int) Math.floor(m_43723_().m_146908_() / 90.0 + 0.5) & 3;
        return new Direction[] {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST}[quarter];
    }

    @Override
    public BlockPos m_8083_() {
        BlockPos clicked = hit.m_82425_();
        return m_43725_().m_8055_(clicked).m_60795_() ? clicked : clicked.m_121945_(hit.m_82434_());
    }
}
