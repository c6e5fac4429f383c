/*
 * An air heavy attack that drives its victim downward. It plays "j5h" and lifts the owner up and
 * forward at the start and again at delay 8. At delay 13 the owner dives slightly and a two-box
 * hitbox is spawned ahead of and below them. The move ends 10 later, 23 after play. The hit is a
 * knockdown hit of type AIR: a normal hit pushes the victim down by 2, and the knockdown form
 * pushes down by 4 and forward by 1.
 */
package net.dalnofen.rc.stand.stands.star_platinum.moves.air;

import net.dalnofen.rc.actions.combat.hitbox.ComboHit;
import net.dalnofen.rc.actions.combat.hitbox.ComboHitbox;
import net.dalnofen.rc.actions.combat.hitbox.ComboMotion;
import net.dalnofen.rc.particle.photon.PhotonParticleRegister;
import net.dalnofen.rc.sounds.ModSounds;
import net.dalnofen.rc.stand.base.Move;
import net.dalnofen.rc.utils.SoundUtils;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class SPHeavyAirAttack extends Move {
    public SPHeavyAirAttack(Entity owner) {
        super(owner);
    }

    @Override
    public void play() {
        super.play();
        playAnimation("j5h");
        ownerMotion(0, 0.2D, 0.2D);
        scheduleAction(8, () -> ownerMotion(0, 0.2D, 0.2D));
        scheduleAction(13, this::act1);
    }

    private void act1() {
        SoundUtils.playSoundOnCoord(owner.level(), owner.blockPosition(), ModSounds.MOTION.get(), 0.1f, 1f);

        // A negative vertical value reverses the earlier lifts, so the owner drops with the swing.
        ownerMotion(0, -0.2D, 0.2D);

        // The offsets (0,-0.2,2.3) and (0,-1,4.5) place the second box lower and farther out,
        // covering the downward arc.
        Vec3 pos0 = getRelativeOwnerPos(0, -0.2D, 2.3D);
        Vec3 pos1 = getRelativeOwnerPos(0, -1D, 4.5D);

        // The owner motions apply when the hit connects; the victim motions are much steeper
        // downward.
        ComboMotion ownerMotion = ComboMotion.createMotionFromEntityYaw(0D, 0.2D, 0.2D, owner);
        ComboMotion ownerKnockdownMotion = ComboMotion.createMotionFromEntityYaw(0D, -0.6D, 0.2D, owner);
        ComboMotion victimMotion = ComboMotion.createMotionFromEntityYaw(0D, -2D, 0.2D, owner);
        ComboMotion victimKnockdownMotion = ComboMotion.createMotionFromEntityYaw(0D, -4D, 1D, owner);

        ComboHit comboHit = ComboHit.createHitKnockdown(
                owner, 8f, 8,
                ownerMotion, victimMotion, this::onHit,
                ComboHit.Knockdowns.AIR, ownerKnockdownMotion,
                victimKnockdownMotion, this::onHitKnockdown);

        ComboHitbox comboHitbox = new ComboHitbox(
                owner,
                comboHit)
                .add(pos0, 3D, 3.4D)
                .add(pos1, 3.4D, 3D);

        comboHitbox.init();

        scheduleAction(10, this::act2);
    }

    @Override
    protected void onHit(Entity victim) {
        SoundUtils.playSoundOnCoord(owner.level(), owner.blockPosition(), ModSounds.HITS_H.get(), 0.1f, 1f);
        playVictimParticle(victim, PhotonParticleRegister.H_IMPACT, 0.3);
    }

    @Override
    protected void onHitKnockdown(Entity victim) {
        knockdownCameraj5h(victim);
        // Knockdown hits add the camera effect, then reuse onHit for the same sound and particle.
        onHit(victim);
    }

    private void act2() {
        cancel();
    }
}
