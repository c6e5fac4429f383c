// Stand-in for Photon's com.lowdragmc.photon.client.fx.BlockEffectExecutor (the real library is not available here).
// The effect is anchored at the centre of the block, moved by the offset.
package com.lowdragmc.photon.client.fx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class BlockEffectExecutor extends FXEffectExecutor {
    // Running effects per block.
    public static final Map<BlockPos, List<BlockEffectExecutor>> CACHE = new HashMap<>();

    public final BlockPos pos;

    public BlockEffectExecutor(FX fx, Level level, BlockPos pos) {
        super(fx, level);
        this.pos = pos;
    }

    @Override
    public void start() {
        List<BlockEffectExecutor> running = CACHE.computeIfAbsent(pos, p -> new ArrayList<>());
        if (startRuntime(running)) running.add(this);
    }

    @Override
    String where() {
        return "at " + format(pos.getX() + 0.5 + offset.x, pos.getY() + 0.5 + offset.y, pos.getZ() + 0.5 + offset.z);
    }

    @Override
    boolean isStale() {
        return false;
    }

    @Override
    void onDestroyed() {
        List<BlockEffectExecutor> running = CACHE.get(pos);
        if (running == null) return;
        running.remove(this);
        if (running.isEmpty()) CACHE.remove(pos);
    }
}
