/*
 * Defines a harpoon shot drawn with a 3D model, a larger hitbox than the bearing and a small
 * gravity. configure sets its look, hitbox and gravity. onSpawn plays the harpoon launch sound and
 * attaches an orange trail. Hitting an entity applies a combo hit from the owner with larger
 * values than the bearing's and plays a medium hit sound. Entity and block hits both end in
 * remove, which plays the small break sound and impact particles before the base class removal.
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

public class HarpoonProjectile extends StandProjectile {

    @Override
    protected void configure(ComboProjectile proj) {
        // Uses a geo model plus texture at scale 1.3 instead of a flat sprite texture.
        proj.setModel("geo/projectile/harpoon/harpoon_model.geo.json", "textures/projectile/harpoon/harpoon_normal.png", 1.3f);
        proj.setHitboxSize(0.7f, 0.7f);
        // A non-zero gravity, unlike the bearing's 0, so its path is not kept level.
        proj.setProjectileGravity(0.05f);
    }

    @Override protected float speed() { return 3; }
    @Override protected int lifetime() { return 30; }

    public void onSpawn(){
        SoundUtils.playSoundOnCoord(
                this.getProjEntity().level(),
                this.getProjEntity().blockPosition(),
                ModSounds.PROJ_HARPOON.get(), 0.1f, 1.0f
        );
        PhotonUtils.emitParticle(PhotonParticleRegister.P_ORANGE_TRAIL, this.getProjEntity().level(), this.getProjEntity());
    }

    protected void onHitEntity(Entity victim) {
        // The owner is the source of the hit and of the motion, not the harpoon entity itself.
        Entity owner = this.getProjEntity().getOwner();
        assert owner != null;

        ComboMotion motion = ComboMotion.createMotionFromEntityYaw(0,0.2, 0.2, owner);
        ComboHit comboHit = ComboHit.createHit(owner, 3f, 14, motion);
        // Only the entity that was struck is in the list.
        comboHit.applyOnEntityList(Collections.singletonList(victim));

        //Sound
        SoundUtils.playSoundOnCoord(
                this.getProjEntity().level(),
                this.getProjEntity().blockPosition(),
                ModSounds.HITS_M.get(), 0.1f, 1.0f
        );
        // remove adds the break sound and particles after the hit sound.
        this.remove();
    }

    protected void onHitBlock() {
        this.remove();
    }

    /**
     * Both hit paths finish here; the break sound is the same small one the bearing uses.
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
