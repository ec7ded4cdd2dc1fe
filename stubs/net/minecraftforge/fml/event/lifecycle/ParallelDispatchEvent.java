// Stand-in for Forge: base of the setup events.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    /** Work for the main thread; the stand-in dispatches on the main thread, so it runs at once. */
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
