// Stand-in for Minecraft (net.minecraft): the client's options.
package net.minecraft.client;

public class Options {
    /** getCameraType */
    public CameraType m_92176_() {
        return CameraType.FIRST_PERSON;
    }
}
