/*
 * A medium air attack. It plays "jm", dashes the owner almost flat forward at delay 5 (0.01 up,
 * 0.6 forward), and strikes one step later. The hitbox has boxes at 3 and 1 forward, both 1 up.
 * The move ends at 12. The plain hit has no knockdown form.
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

public class SPMediumAirAttack extends Move {
    public SPMediumAirAttack(Entity owner) {
        super(owner);
    }

    @Override
    public void play() {
        super.play();
        playAnimation("jm");
        scheduleAction(5, () -> ownerMotion(0, 0.01D, 0.6D));
        scheduleAction(6, this::act1);
    }

    private void act1() {
        SoundUtils.playSoundOnCoord(owner.level(), owner.blockPosition(), ModSounds.MOTION.get(), 0.1f, 1f);

        Vec3 pos0 = getRelativeOwnerPos(0D, 1D, 3D);
        Vec3 pos1 = getRelativeOwnerPos(0D, 1D, 1D);

        // On contact both move 0.4 forward, but the victim rises 0.4 against the owner's 0.2, so
        // the victim ends up above the owner.
        ComboMotion ownerMotion = ComboMotion.createMotionFromEntityYaw(0D, 0.2D, 0.4D, owner);
        ComboMotion victimMotion = ComboMotion.createMotionFromEntityYaw(0D, 0.4D, 0.4D, owner);

        ComboHit comboHit = ComboHit.createHit(
                owner, 2f, 23,
                ownerMotion, victimMotion, this::onHit);

        ComboHitbox comboHitbox = new ComboHitbox(
                owner,
                comboHit)
                .add(pos0, 2.5D, 2D)
                .add(pos1, 2D, 2D);

        comboHitbox.init();

        // act2 runs 6 after the strike, 12 after play.
        scheduleAction(6, this::act2);
    }

    @Override
    protected void onHit(Entity victim) {
        playVictimParticle(victim, PhotonParticleRegister.M_IMPACT, 0.5);
        SoundUtils.playSoundOnCoord(owner.level(), owner.blockPosition(), ModSounds.HITS_M.get(), 0.1f, 1f);
    }

    private void act2() { cancel(); }
}
