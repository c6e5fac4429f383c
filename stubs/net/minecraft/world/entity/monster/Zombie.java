// Stand-in for Minecraft's net.minecraft.world.entity.monster.Zombie (the real game is not available here).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A plain hostile mob: walks toward the nearest player within 16 blocks and, within reach, hits it
 * once a second.
 */
public class Zombie extends Mob {
    private int attackCooldown;

    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    /**
     * This is a hand-written chase, unlike Minecraft's zombie, which uses goal selectors and also
     * targets villagers.
     */
    @Override
    public void aiStep() {
        if (!level().isClientSide()) {
            Player player = level().getNearestPlayer(this, 16.0);
            setTarget(player);
            zza = 0;
            if (attackCooldown > 0) attackCooldown--;
            if (player != null) {
                Vec3 to = player.position().subtract(position());
                setYRot((float) Math.toDegrees(Math.atan2(to.z, to.x)) - 90f);
                if (to.horizontalDistance() <= 1.5) {
                    if (attackCooldown == 0) {
                        attackCooldown = 20;
                        doHurtTarget(player);
                    }
                } else {
                    zza = 1;
                }
            }
        }
        super.aiStep();
    }
}
