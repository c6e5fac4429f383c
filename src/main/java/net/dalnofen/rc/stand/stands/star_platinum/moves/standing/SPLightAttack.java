/*
 * Runs a standing light attack: play starts the "5l" animation and schedules act1, which builds a
 * two-part hitbox with a plain hit, plays a motion sound and schedules act2, which cancels the
 * move. There is no owner push and no knockdown path, so onHit is the only hit callback.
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

public class SPLightAttack extends Move {

    public SPLightAttack(Entity owner) {
        super(owner);
    }

    @Override
    public void play() {
        super.play();
        playAnimation("5l");

        // Hitbox, Motion player ?
        scheduleAction(5, this::act1);
    }

    private void act1() {

        // Both centres share the second offset 1 and differ in the third (1.8 against 0.5).
        Vec3 pos0 = this.getRelativeOwnerPos(0, 1, 1.8);
        Vec3 pos1 = this.getRelativeOwnerPos(0, 1, 0.5);

        // Victim motion
        ComboMotion victimMotion = ComboMotion.createMotionFromEntityYaw(0, 0.05, 0.2, owner);

        // TODO: le damage ? la hitstun ?
        ComboHit comboHit = ComboHit.createHit(owner, 2, 15, victimMotion, this::onHit);
        ComboHitbox comboHitbox = new ComboHitbox(owner, comboHit)
                .add(pos0, 2.5, 1)
                .add(pos1, 2, 1);
        comboHitbox.init();

        // Here the motion sound plays after the hitbox is initialised; both happen in the same
        // act1 call.
        SoundUtils.playSoundOnCoord(owner.level(), owner.blockPosition(), ModSounds.MOTION.get(), 0.1f, 1f);

        // Next
        scheduleAction(6, this::act2);
    }

    @Override
    protected void onHit(Entity victim) {
        SoundUtils.playSoundOnCoord(owner.level(), owner.blockPosition(), ModSounds.HITS_L.get(), 0.1f, 1f);
        playVictimParticle(victim, PhotonParticleRegister.L_IMPACT, 0.5d);
    }

    /**
     * Ends the move; it is reached only through the schedule set in act1.
     */
    private void act2() {
        this.cancel();
    }
}
