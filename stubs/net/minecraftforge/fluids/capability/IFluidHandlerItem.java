// Stand-in for Forge: a fluid container that is an item (only the type is used).
package net.minecraftforge.fluids.capability;

public interface IFluidHandlerItem extends IFluidHandler {}
