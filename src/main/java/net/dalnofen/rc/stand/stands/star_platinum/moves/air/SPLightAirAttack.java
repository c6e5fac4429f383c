/*
 * A light air attack. It plays "jl", nudges the owner up and forward at delay 3, and strikes at
 * delay 6 with a two-box hitbox at 3 and 1.3 forward, both 1 up. The move ends 9 later, 15 after
 * play. It uses a high hit with no knockdown form, so onHit is its only callback.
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

public class SPLightAirAttack extends Move {
    public SPLightAirAttack(Entity owner) {
        super(owner);
    }

    @Override
    public void play() {
        super.play();
        playAnimation("jl");
        scheduleAction(3, () -> ownerMotion(0, 0.2D, 0.2D));
        scheduleAction(6, this::act1);
    }

    private void act1() {
        SoundUtils.playSoundOnCoord(owner.level(), owner.blockPosition(), ModSounds.MOTION.get(), 0.1f, 1f);

        Vec3 pos0 = getRelativeOwnerPos(0D, 1D, 3D);
        Vec3 pos1 = getRelativeOwnerPos(0D, 1D, 1.3D);

        // Owner and victim get identical motion vectors, so both are moved by the same amount on
        // contact.
        ComboMotion ownerMotion = ComboMotion.createMotionFromEntityYaw(0D, 0.2D, 0.2D, owner);
        ComboMotion victimMotion = ComboMotion.createMotionFromEntityYaw(0D, 0.2D, 0.2D, owner);

        ComboHit comboHit = ComboHit.createHitHigh(
                owner, 4f, 23,
                ownerMotion, victimMotion, this::onHit);

        ComboHitbox comboHitbox = new ComboHitbox(
                owner,
                comboHit)
                .add(pos0, 2.5D, 2D)
                .add(pos1, 2D, 2D);

        comboHitbox.init();

        // 6 + 9 puts the end at 15 after play.
        scheduleAction(9, this::act2);
    }

    @Override
    protected void onHit(Entity victim) {
        SoundUtils.playSoundOnCoord(owner.level(), owner.blockPosition(), ModSounds.HITS_L.get(), 0.1f, 1f);
        playVictimParticle(victim, PhotonParticleRegister.SWEEP_IMPACT, 0.5);
    }

    private void act2() {
        cancel();
    }
}
