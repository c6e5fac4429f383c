/*
 * An air heavy attack aimed low that launches its victim upward. It plays "j2h" and lifts the
 * owner at the start by (0.1 up, 0.2 forward), then by (0.2 up, 0.3 forward) at delay 8. At delay
 * 11 it spawns a three-box hitbox. The move ends 10 later, 21 after play. Unlike the other air
 * heavy, the owner gets no extra push at the swing. The hit is a knockdown hit of type GROUND: the
 * victim rises by 0.7, or by 1.2 with 1 forward on knockdown.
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

public class SPHeavyAirLowAttack extends Move {
    public SPHeavyAirLowAttack(Entity owner) {
        super(owner);
    }

    @Override
    public void play() {
        super.play();
        playAnimation("j2h");
        ownerMotion(0, 0.1D, 0.2D);
        scheduleAction(8, () -> ownerMotion(0, 0.2D, 0.3D));
        scheduleAction(11, this::act1);
    }

    private void act1() {
        SoundUtils.playSoundOnCoord(owner.level(), owner.blockPosition(), ModSounds.MOTION.get(), 0.1f, 1f);

        // Two boxes sit 1.5 up, at 2 and 3 forward. The smaller third box at 0.5 forward catches
        // targets right next to the owner.
        Vec3 pos0 = getRelativeOwnerPos(0D, 1.5D, 2D);
        Vec3 pos1 = getRelativeOwnerPos(0D, 1.5D, 3D);
        Vec3 pos2 = getRelativeOwnerPos(0D, 1D, 0.5D);

        ComboMotion ownerMotion = ComboMotion.createMotionFromEntityYaw(0D, 0.2D, 0.2D, owner);
        // On knockdown the owner follows with more forward motion, 0.7 against 0.2.
        ComboMotion ownerKnockdownMotion = ComboMotion.createMotionFromEntityYaw(0D, 0.4D, 0.7D, owner);
        ComboMotion victimMotion = ComboMotion.createMotionFromEntityYaw(0D, 0.7D, 0.2D, owner);
        ComboMotion victimKnockdownMotion = ComboMotion.createMotionFromEntityYaw(0D, 1.2D, 1D, owner);


        ComboHit comboHit = ComboHit.createHitKnockdown(
                owner, 8f, 8,
                ownerMotion, victimMotion, this::onHit,
                ComboHit.Knockdowns.GROUND, ownerKnockdownMotion,
                victimKnockdownMotion, this::onHitKnockdown);

        ComboHitbox comboHitbox = new ComboHitbox(
                owner,
                comboHit)
                .add(pos0, 2.5D, 3.5D)
                .add(pos1, 2.5D, 3.5D)
                .add(pos2, 1.5D, 2D);

        comboHitbox.init();

        scheduleAction(10, this::act2);
    }

    @Override
    protected void onHit(Entity victim) {
        SoundUtils.playSoundOnCoord(owner.level(), owner.blockPosition(), ModSounds.HITS_H.get(), 0.1f, 1f);
        // Both impact particles are layered on every hit, knockdown or not.
        playVictimParticle(victim, PhotonParticleRegister.SWEEP_IMPACT, 0.3);
        playVictimParticle(victim, PhotonParticleRegister.H_IMPACT, 0.3);
    }

    @Override
    protected void onHitKnockdown(Entity victim) {
        // Uses the "2h" camera variant instead of the "j5h" one used by the other air heavy.
        knockdownCamera2h(victim);
        onHit(victim);
    }

    private void act2() {
        cancel();
    }
}
