// Stand-in for Minecraft (net.minecraft): placing a block item: at the clicked block if it can be replaced, else next to the face clicked.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.hit);
    }

    /** canPlace: the target is air */
    public boolean m_7059_() {
        return m_43725_().m_8055_(m_8083_()).m_60795_();
    }

    @Override
    public BlockPos m_8083_() {
        BlockPos clicked = hit.m_82425_();
        return m_43725_().m_8055_(clicked).m_60795_() ? clicked : clicked.m_121945_(hit.m_82434_());
    }
}
