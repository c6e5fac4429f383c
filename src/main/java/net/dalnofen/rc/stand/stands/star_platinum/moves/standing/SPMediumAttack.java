/*
 * Runs a standing medium attack with three hits. play starts "5m", pushes the owner immediately,
 * plays a motion sound, and schedules act1 three times plus act2, all from the same call. Each
 * act1 call builds a fresh ComboHit and hitbox and plays its own motion sound, so the three hits
 * are independent of one another. act2 cancels the move.
 */
package net.dalnofen.rc.stand.stands.star_platinum.moves.standing;

import net.dalnofen.rc.actions.combat.hitbox.ComboHit;
import net.dalnofen.rc.actions.combat.hitbox.ComboHitbox;
import net.dalnofen.rc.actions.combat.hitbox.ComboMotion;
import net.dalnofen.rc.particle.photon.PhotonParticleRegister;
import net.dalnofen.rc.sounds.ModSounds;
import net.dalnofen.rc.stand.base.Move;
import net.dalnofen.rc.utils.SoundUtils;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class SPMediumAttack extends Move {

    public SPMediumAttack(Entity owner) {
        super(owner);
    }

    @Override
    public void play() {
        super.play();
        playAnimation("5m");

        // The push is applied immediately rather than scheduled, unlike the pushes in the other
        // moves.
        ownerMotion(0, -0.01, 0.2);

        // Three hits
        scheduleAction(3, this::act1);
        // All delays come from the same call, so the hits fall 5 and then 6 apart (3, 8, 14), and
        // act2 follows the last hit after 2 (16).
        scheduleAction(8, this::act1);
        scheduleAction(14, this::act1);

        scheduleAction(16, this::act2);

        SoundUtils.playSoundOnCoord(owner.level(), owner.blockPosition(), ModSounds.MOTION.get(), 0.1f, 1f);
    }

    private void act1() {

        // Positions are recomputed on each act1 call, so the owner's movement between hits shifts
        // the later hitboxes.
        Vec3 pos0 = this.getRelativeOwnerPos(0, 1.4, 2);
        Vec3 pos1 = this.getRelativeOwnerPos(0, 1, 0.4);

        // Victim motion
        ComboMotion victimMotion = ComboMotion.createMotionFromEntityYaw(0, 0.06, 0.2, owner);

        // TODO: le damage ? la hitstun ?
        ComboHit comboHit = ComboHit.createHit(owner, 2, 25, victimMotion, this::onHit);
        ComboHitbox comboHitbox = new ComboHitbox(owner, comboHit)
                .add(pos0, 2.5, 2.2)
                .add(pos1, 1.3, 1);
        comboHitbox.init();

        SoundUtils.playSoundOnCoord(owner.level(), owner.blockPosition(), ModSounds.MOTION.get(), 0.1f, 1f);
    }

    @Override
    protected void onHit(Entity victim) {
        SoundUtils.playSoundOnCoord(owner.level(), owner.blockPosition(), ModSounds.HITS_M.get(), 0.1f, 1f);
        playVictimParticle(victim, PhotonParticleRegister.M_IMPACT, 0.5d);
    }

    private void act2() {
        this.cancel();
    }
}
