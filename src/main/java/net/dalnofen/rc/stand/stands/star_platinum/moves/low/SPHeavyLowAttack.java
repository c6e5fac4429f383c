/*
 * Runs a heavy low attack as timed steps: play starts the "2h" animation and schedules act1, which
 * plays a motion sound, nudges the owner, builds a two-part hitbox and schedules act2, which
 * cancels the move. The hit carries a normal motion and a ground-knockdown motion, each with its
 * own callback. onHitKnockdown adds a camera step and then reuses onHit, so both paths share sound
 * and particles.
 */
package net.dalnofen.rc.stand.stands.star_platinum.moves.low;

import net.dalnofen.rc.actions.combat.hitbox.ComboHit;
import net.dalnofen.rc.actions.combat.hitbox.ComboHitbox;
import net.dalnofen.rc.actions.combat.hitbox.ComboMotion;
import net.dalnofen.rc.particle.photon.PhotonParticleRegister;
import net.dalnofen.rc.sounds.ModSounds;
import net.dalnofen.rc.stand.base.Move;
import net.dalnofen.rc.utils.SoundUtils;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class SPHeavyLowAttack extends Move {

    public SPHeavyLowAttack(Entity owner) {
        super(owner);
    }

    @Override
    public void play() {
        super.play();
        playAnimation("2h");

        // hitbox
        scheduleAction(6, this::act1);
    }

    private void act1(){
        SoundUtils.playSoundOnCoord(owner.level(), owner.blockPosition(), ModSounds.MOTION.get(), 0.1f, 1f);
        ownerMotion(0d, -0.01d, 0.1d);

        // Both centres are computed when act1 runs, after the owner nudge above, not when play
        // starts.
        Vec3 pos0 = this.getRelativeOwnerPos(0, 1.5, 2.5);
        Vec3 pos1 = this.getRelativeOwnerPos(0, 1, 0.5);

        // Victim motion
        ComboMotion victimMotion = ComboMotion.createMotionFromEntityYaw(0, 0.7, 0.5, owner);
        // The knockdown motion (1.2, 0.7) is larger than the normal one (0.7, 0.5) in its last two
        // components; ComboHit decides which one applies.
        ComboMotion victimKnockdownMotion = ComboMotion.createMotionFromEntityYaw(0, 1.2, 0.7, owner);

        ComboHit comboHit = ComboHit.createHitKnockdown(owner, 8, 8, victimMotion, this::onHit, ComboHit.Knockdowns.GROUND, victimKnockdownMotion, this::onHitKnockdown);
        ComboHitbox comboHitbox = new ComboHitbox(owner, comboHit)
                .add(pos0, 2.8, 3)
                .add(pos1, 1.5, 2);
        comboHitbox.init();

        // Next
        scheduleAction(8, this::act2);
    }

    @Override
    protected void onHit(Entity victim) {
        SoundUtils.playSoundOnCoord(owner.level(), owner.blockPosition(), ModSounds.HITS_H.get(), 0.1f, 1f);
        playVictimParticle(victim, PhotonParticleRegister.H_IMPACT, 0.5d);
        playVictimParticle(victim, PhotonParticleRegister.W_IMPACT_ROUND, 0d);
        playVictimParticle(victim, PhotonParticleRegister.W_IMPACT_ROUND, 0d);
    }

    @Override
    protected void onHitKnockdown(Entity victim) {
        // The camera step runs first, then the normal hit effects are layered on top.
        knockdownCamera2h(victim);
        this.onHit(victim);
    }

    private void act2(){
        this.cancel();
    }
}
