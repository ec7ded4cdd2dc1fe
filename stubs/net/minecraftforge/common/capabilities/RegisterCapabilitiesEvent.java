// Stand-in for Forge: fired on the mod bus for mods to declare their capability types.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    /** Capabilities are made on demand by CapabilityManager.get, so there is nothing to record. */
    public <T> void register(Class<T> type) {}
}
