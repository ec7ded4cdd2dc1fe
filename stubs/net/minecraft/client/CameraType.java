// Stand-in for Minecraft (net.minecraft): where the camera is (the stand-in's is first person).
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON;

    /** isFirstPerson */
    public boolean m_90612_() {
        return this == FIRST_PERSON;
    }
}
