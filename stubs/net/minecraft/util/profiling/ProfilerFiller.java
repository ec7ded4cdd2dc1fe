// Stand-in for Minecraft (net.minecraft): the profiler (records nothing).
package net.minecraft.util.profiling;

public interface ProfilerFiller {}
