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

    /** keyUp: walk forward */
    public final KeyMapping f_92085_ = new KeyMapping("key.forward", 87, "key.categories.movement");
    /** keyMappings: the game's and, after RegisterKeyMappingsEvent, the mods' */
    public KeyMapping[] f_92059_ = {f_92085_};

    private final OptionInstance<Integer> fov = new OptionInstance<>(70);

    /** fov: degrees */
    public OptionInstance<Integer> m_231837_() {
        return fov;
    }
}
