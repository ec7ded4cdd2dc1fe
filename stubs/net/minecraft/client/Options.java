// Stand-in for Minecraft (net.minecraft): the client's options.
package net.minecraft.client;

public class Options {
    /** keyInventory: E */
    public final KeyMapping f_92092_ = new KeyMapping("key.inventory", 69, "key.categories.inventory");
    private final CameraType cameraType = CameraType.FIRST_PERSON;

    /** getCameraType */
    public CameraType m_92176_() {
        return cameraType;
    }
}
