// Stand-in for Photon's com.lowdragmc.photon.client.fx.FXRuntime (the real library is not available here).
// A started effect. It lives until destroyed, or until the entity it is attached to is removed.
package com.lowdragmc.photon.client.fx;

import com.lowdragmc.photon.client.gameobject.IFXObject;

public class FXRuntime {
    private final FXEffectExecutor executor;
    private final Root root = new Root();
    private boolean alive = true;

    FXRuntime(FXEffectExecutor executor) {
        this.executor = executor;
    }

    public IFXObject getRoot() {
        return root;
    }

    public boolean isAlive() {
        if (alive && executor.isStale()) destroy(true);
        return alive;
    }

    public void destroy(boolean force) {
        if (!alive) return;
        alive = false;
        executor.onDestroyed();
        System.out.println("[photon] remove " + executor.getFx().getFxLocation() + " " + executor.where());
    }

    private final class Root implements IFXObject {
        private boolean visible = true;

        @Override
        public void setSelfVisible(boolean visible) {
            if (this.visible == visible) return;
            this.visible = visible;
            System.out.println("[photon] " + (visible ? "show " : "hide ") + executor.getFx().getFxLocation()
                + " " + executor.where());
        }

        @Override
        public boolean isSelfVisible() {
            return visible;
        }
    }
}
