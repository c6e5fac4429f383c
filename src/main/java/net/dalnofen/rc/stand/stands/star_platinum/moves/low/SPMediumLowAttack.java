/*
 * Runs a medium low attack: play starts the "2m" animation and schedules an owner push (delay 5)
 * and act1 (delay 9) from the same call. The push therefore comes first, and the owner has already
 * moved when act1 places the hitbox relative to them. act1 plays a motion sound, builds a two-part
 * low-hit hitbox and schedules act2, which cancels the move.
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

public class SPMediumLowAttack extends Move {

    public SPMediumLowAttack(Entity owner) {
        super(owner);
    }

    @Override
    public void play() {
        super.play();
        playAnimation("2m");

        // The lambda defers the push rather than applying it inside play; the third component 0.35
        // is the main push, with a slight -0.01 on the second.
        scheduleAction(5, () -> ownerMotion(0d, -0.01d, 0.35d));

        // hitbox
        scheduleAction(9, this::act1);
    }

    private void act1() {
        SoundUtils.playSoundOnCoord(owner.level(), owner.blockPosition(), ModSounds.MOTION.get(), 0.1f, 1f);

        // Both centres share the second offset 0.6 and differ in the third (2 against 0.25).
        Vec3 pos0 = this.getRelativeOwnerPos(0, 0.6, 2);
        Vec3 pos1 = this.getRelativeOwnerPos(0, 0.6, 0.25);

        // Victim motion
        ComboMotion victimMotion = ComboMotion.createMotionFromEntityYaw(0, 0.7, 0.3, owner);

        // TODO: le damage ? la hitstun ?
        ComboHit comboHit = ComboHit.createHitLow(owner, 4, 20, victimMotion, this::onHit);
        ComboHitbox comboHitbox = new ComboHitbox(owner, comboHit)
                .add(pos0, 2.5, 1)
                .add(pos1, 1.5, 1);
        comboHitbox.init();

        // Next
        scheduleAction(7, this::act2);
    }

    @Override
    protected void onHit(Entity victim) {
        playVictimParticle(victim, PhotonParticleRegister.L_IMPACT, 0.5d);
        SoundUtils.playSoundOnCoord(owner.level(), owner.blockPosition(), ModSounds.HITS_M.get(), 0.1f, 1f);
    }

    /**
     * Ends the move; it is reached only through the schedule set in act1.
     */
    private void act2() {
        this.cancel();
    }
}
