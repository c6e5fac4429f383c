// Stand-in for Photon's com.lowdragmc.photon.client.fx.FXHelper (the real library is not available here).
// Effect files are not read, so every id names an effect; one description is kept per id.
package com.lowdragmc.photon.client.fx;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class FXHelper {
    private static final Map<ResourceLocation, FX> CACHE = new HashMap<>();

    public static FX getFX(ResourceLocation fxLocation) {
        if (fxLocation == null) return null;
        return CACHE.computeIfAbsent(fxLocation, FX::new);
    }
}
