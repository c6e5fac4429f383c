// Stand-in for Photon's com.lowdragmc.photon.client.gameobject.IFXObject (the real library is not available here).
package com.lowdragmc.photon.client.gameobject;

public interface IFXObject {
    void setSelfVisible(boolean visible);

    boolean isSelfVisible();
}
