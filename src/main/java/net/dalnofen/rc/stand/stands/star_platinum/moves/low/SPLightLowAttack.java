/*
 * Runs a light low attack: play starts the "2l" animation and schedules act1, which plays a motion
 * sound, builds a two-part hitbox and schedules act2, which cancels the move. Unlike the heavy
 * moves, it uses createHitLow with one motion and only onHit, so it has no knockdown path.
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

public class SPLightLowAttack extends Move {

    public SPLightLowAttack(Entity owner) {
        super(owner);
    }

    @Override
    public void play() {
        super.play();
        playAnimation("2l");

        // hitbox
        scheduleAction(6, this::act1);
    }

    private void act1(){
        SoundUtils.playSoundOnCoord(owner.level(), owner.blockPosition(), ModSounds.MOTION.get(), 0.1f, 1f);

        // Both centres share the second offset 0.3 and differ only in the third (1.7 against 0.5),
        // which gives two volumes at different distances.
        Vec3 pos0 = this.getRelativeOwnerPos(0, 0.3, 1.7);
        Vec3 pos1 = this.getRelativeOwnerPos(0, 0.3, 0.5);

        // Victim motion
        ComboMotion victimMotion = ComboMotion.createMotionFromEntityYaw(0, 0.05, 0.2, owner);

        // TODO: le damage ? la hitstun ?
        ComboHit comboHit = ComboHit.createHitLow(owner, 3, 13, victimMotion, this::onHit);
        ComboHitbox comboHitbox = new ComboHitbox(owner, comboHit)
                .add(pos0, 2, 0.5)
                .add(pos1, 1.5, 0.5);
        comboHitbox.init();

        // Next
        scheduleAction(7, this::act2);
    }

    @Override
    protected void onHit(Entity victim) {
        // The hit sound is placed at the owner's block position, not at the victim.
        SoundUtils.playSoundOnCoord(owner.level(), owner.blockPosition(), ModSounds.HITS_L.get(), 0.1f, 1f);
        playVictimParticle(victim, PhotonParticleRegister.L_IMPACT, 0.5d);
    }

    /**
     * Ends the move; it is reached only through the schedule set in act1.
     */
    private void act2(){
        this.cancel();
    }
}
