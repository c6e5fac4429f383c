/*
 * Sets an entity's velocity after passing the vector and rot to VecUtils.rotateVec3. Server
 * players are sent a packet with the result, while other entities get it through setDeltaMovement.
 */
package net.dalnofen.rc.utils;

import net.dalnofen.rc.networking.NetworkUtils;
import net.dalnofen.rc.networking.motion.ApplyMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class MotionUtils {

    public static void applyMotion(Entity entity, Vec3 motion, Vec2 rot){
        motion = VecUtils.rotateVec3(motion, rot);
        if (entity instanceof ServerPlayer serverPlayer) {
            // Player motion is client-authoritative, so it is sent to the client
            NetworkUtils.sendDataToClient(serverPlayer, new ApplyMotionPacket(motion.x, motion.y, motion.z));
        } else {
            entity.setDeltaMovement(motion);
        }
    }

    public static void applyMotion(Entity entity, Vec3 motion){
        // A zero rotation is passed.
        MotionUtils.applyMotion(entity, motion, new Vec2(0,0));
    }

}
