/*
 * Runs a standing heavy attack: play starts the "5h" animation and schedules a push of the owner
 * (delay 7) and act1 (delay 11) from the same call. act1 plays a motion sound, builds a two-part
 * hitbox whose hit can knock the victim to the ground and schedules act2, which cancels the move.
 * A normal hit runs onHit. A knockdown runs onHitKnockdown, which adds knockdownCamera5h and then
 * onHit.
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

public class SPHeavyAttack extends Move {

    public SPHeavyAttack(Entity owner) {
        super(owner);
    }

    @Override
    public void play() {
        super.play();
        playAnimation("5h");

        // This push fires before act1, so the hitbox centres are taken from the owner's position
        // after the push.
        scheduleAction(7, () -> ownerMotion(0d, -0.01d, 0.6d));

        // Hitbox, Motion player ?
        scheduleAction(11, this::act1);
    }

    private void act1() {
        SoundUtils.playSoundOnCoord(owner.level(), owner.blockPosition(), ModSounds.MOTION.get(), 0.1f, 1f);

        // Both centres share the second offset 1 and differ in the third (2 against 0).
        Vec3 pos0 = this.getRelativeOwnerPos(0, 1, 2);
        Vec3 pos1 = this.getRelativeOwnerPos(0, 1, 0);

        // Victim motion
        ComboMotion victimMotion = ComboMotion.createMotionFromEntityYaw(0, 0.05, 0.9, owner);
        // The knockdown motion's third component (4) is far larger than the normal hit's (0.9), so
        // a knockdown carries a much stronger push.
        ComboMotion victimMotionKnockdown = ComboMotion.createMotionFromEntityYaw(0, 0.55, 4, owner);

        // TODO: le damage ? la hitstun ?
        ComboHit comboHit = ComboHit.createHitKnockdown(owner, 8, 8, victimMotion, this::onHit, ComboHit.Knockdowns.GROUND, victimMotionKnockdown, this::onHitKnockdown);
        ComboHitbox comboHitbox = new ComboHitbox(owner, comboHit)
                .add(pos0, 3.4, 1)
                .add(pos1, 1.5, 1);
        comboHitbox.init();

        // Next
        scheduleAction(8, this::act2);
    }

    @Override
    protected void onHit(Entity victim) {
        SoundUtils.playSoundOnCoord(owner.level(), owner.blockPosition(), ModSounds.HITS_H.get(), 0.1f, 1f);
        playVictimParticle(victim, PhotonParticleRegister.H_IMPACT, 0.3d);
        playVictimParticle(victim, PhotonParticleRegister.W_IMPACT_ROUND, 0);
        playVictimParticle(victim, PhotonParticleRegister.W_IMPACT_ROUND, 0);
    }

    @Override
    protected void onHitKnockdown(Entity victim) {
        // The camera step runs first, then the normal hit sound and particles.
        knockdownCamera5h(victim);
        this.onHit(victim);
    }

    private void act2() {
        this.cancel();
    }
}
