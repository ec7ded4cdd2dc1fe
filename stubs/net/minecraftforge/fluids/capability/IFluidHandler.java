// Stand-in for Forge: a fluid container (only the type is used).
package net.minecraftforge.fluids.capability;

public interface IFluidHandler {}
