package net.dalnofen.rc.event;

import net.dalnofen.rc.keys.combat.BufferOutput;
import net.minecraft.world.entity.Entity;

public class OnEntityLeaveGround {

    /**
     * Queued ground inputs are dropped so they do not fire in the air.
     */
    public static void handle(Entity entity) {

        // Empty command buffer on leave ground
        BufferOutput.resetBuffer();
    }
}
