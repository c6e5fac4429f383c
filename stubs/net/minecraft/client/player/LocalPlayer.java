// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer (the real game is not available here).
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** The player this client controls: the movement keys drive it here, and the server follows. */
public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, String name) {
        super(level, name);
    }

    @Override
    public boolean isControlledByLocalInstance() { return true; }

    @Override
    public void aiStep() {
        Options options = Minecraft.getInstance().options;
        zza = (options.keyUp.isDown() ? 1 : 0) - (options.keyDown.isDown() ? 1 : 0);
        xxa = (options.keyLeft.isDown() ? 1 : 0) - (options.keyRight.isDown() ? 1 : 0);
        setShiftKeyDown(options.keyShift.isDown());
        if (isShiftKeyDown()) {
            xxa *= 0.3f;
            zza *= 0.3f;
        }
        // Always a fixed 0.42 lift; Minecraft's jump also adds jump boost and a sprint push.
        if (options.keyJump.isDown() && onGround()) {
            Vec3 motion = getDeltaMovement();
            setDeltaMovement(motion.x, 0.42, motion.z);
        }
        super.aiStep();
    }
}
