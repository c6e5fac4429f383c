// Stand-in for Photon's com.lowdragmc.photon.client.fx.FX (the real library is not available here).
// An effect description, known by its id; its particle data is not loaded.
package com.lowdragmc.photon.client.fx;

import net.minecraft.resources.ResourceLocation;

public class FX {
    private final ResourceLocation fxLocation;

    public FX(ResourceLocation fxLocation) {
        this.fxLocation = fxLocation;
    }

    public ResourceLocation getFxLocation() {
        return fxLocation;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FX other && fxLocation.equals(other.fxLocation);
    }

    @Override
    public int hashCode() {
        return fxLocation.hashCode();
    }

    @Override
    public String toString() {
        return fxLocation.toString();
    }
}
