/*
 * Defines a small bearing shot that flies with no gravity. configure sets its sprite texture,
 * hitbox and gravity. onSpawn plays a launch sound and attaches an orange trail to the projectile
 * entity. A hit on an entity or a block ends in remove, which plays a break sound and two impact
 * particle effects before the base class removal runs. An entity hit first applies a combo hit
 * with the owner as its source, so both the hit sound and the break sound play.
 */
package net.dalnofen.rc.stand.stands.star_platinum.projectiles;

import java.util.Collections;

import net.dalnofen.rc.actions.combat.hitbox.ComboHit;
import net.dalnofen.rc.actions.combat.hitbox.ComboMotion;
import net.dalnofen.rc.entity.custom.projectile.ComboProjectile;
import net.dalnofen.rc.particle.photon.PhotonParticleRegister;
import net.dalnofen.rc.particle.photon.PhotonUtils;
import net.dalnofen.rc.sounds.ModSounds;
import net.dalnofen.rc.stand.base.StandProjectile;
import net.dalnofen.rc.utils.SoundUtils;
import net.minecraft.world.entity.Entity;

public class BearingProjectile extends StandProjectile {

    @Override
    protected void configure(ComboProjectile proj) {
        // Shown through setBillboard with the bearing texture at scale 0.3; the gravity of 0 below
        // means nothing pulls it down.
        proj.setBillboard("textures/item/bearing/bearing.png", 0.3f);
        proj.setHitboxSize(0.5f, 0.5f);
        proj.setProjectileGravity(0);
    }//<editor-fold desc="Getters">
    @Override protected float speed() { return 2f; }
    @Override protected int lifetime() { return 20; }
    //</editor-fold>

    public void onSpawn(){
        SoundUtils.playSoundOnCoord(
                this.getProjEntity().level(),
                this.getProjEntity().blockPosition(),
                ModSounds.PROJ_SMALL.get(), 0.1f, 1.0f
        );
        PhotonUtils.emitParticle(PhotonParticleRegister.P_ORANGE_TRAIL, this.getProjEntity().level(), this.getProjEntity());
    }

    protected void onHitEntity(Entity victim) {
        // The owner, not the projectile, is the source given to both the motion and the hit below.
        Entity owner = this.getProjEntity().getOwner();
        assert owner != null;

        ComboMotion motion = ComboMotion.createMotionFromEntityYaw(0,0.2, 0.2, owner);
        ComboHit comboHit = ComboHit.createHit(owner, 2f, 12, motion);
        // The list holds only the struck entity, so each hit lands on exactly one target.
        comboHit.applyOnEntityList(Collections.singletonList(victim));

        //Sound
        SoundUtils.playSoundOnCoord(
                this.getProjEntity().level(),
                this.getProjEntity().blockPosition(),
                ModSounds.HITS_L.get(), 0.1f, 1.0f
        );
        // Ending here also runs the break sound and particles in remove, after the hit sound
        // above.
        this.remove();
    }

    protected void onHitBlock() {
        this.remove();
    }

    /**
     * onHitEntity and onHitBlock both end through this method, so every impact gets the same break
     * sound and particles.
     */
    public void remove(){
        SoundUtils.playSoundOnCoord(
                this.getProjEntity().level(),
                this.getProjEntity().blockPosition(),
                ModSounds.PROJ_SMALL_BREAK.get(), 0.1f, 1.0f
        );
        PhotonUtils.emitParticle(PhotonParticleRegister.E_METAL_IMPACT, this.entity.level(), this.entity.position());
        PhotonUtils.emitParticle(PhotonParticleRegister.E_ROUND, this.entity.level(), this.entity.position());
        super.remove();
    }

}
