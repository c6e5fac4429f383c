package net.dalnofen.rc.stand.base.moves;

import net.dalnofen.rc.actions.combat.hitbox.ComboHit;
import net.dalnofen.rc.actions.combat.hitbox.ComboHitbox;
import net.dalnofen.rc.actions.combat.hitbox.ComboMotion;
import net.dalnofen.rc.camera.fov.FovUtils;
import net.dalnofen.rc.effects.status.StatusManager;
import net.dalnofen.rc.effects.status.register.ModStatusesRegister;
import net.dalnofen.rc.particle.photon.PhotonParticleRegister;
import net.dalnofen.rc.sounds.ModSounds;
import net.dalnofen.rc.stand.base.Move;
import net.dalnofen.rc.utils.MotionUtils;
import net.dalnofen.rc.utils.SoundUtils;
import net.dalnofen.rc.utils.ValueEaser;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

/**
 * Multi-stage move. play gives a buildup sound, an upward push, an FOV change and a pre-animation,
 * then schedules act1, which adds the SUPER_DASH status and turns on owner rotation. effectTick
 * spawns a fresh hitbox each call; a hit removes the status, repositions the victim in front of
 * the owner and gives the owner a small bounce. cancel only strips the status while it is present;
 * the ending animation and rotation release run only on a cancel when the status is already gone.
 */
public class SuperDash extends Move {
    public SuperDash(Entity owner) {
        super(owner);
    }

    @Override
    public void play() {
        // The owner is cast to ServerPlayer for the FOV change below, so this move must be played
        // by a server-side player.
        super.play();

        //Play win-up sound
        SoundUtils.playSoundOnCoord(owner.level(), owner.blockPosition(), ModSounds.SUPERDASH_BUILDUP.get(), 0.1f, 1.5f);


        //Quickly accele the owner
        MotionUtils.applyMotion(owner, new Vec3(0, 0.4, 0));

        //Animation with FOV Change

        FovUtils.addFovOffset((ServerPlayer) owner, 30, 7, ValueEaser.Easing.EASE_OUT);
        playAnimation("sd_pre");
        // act1 runs after a delay of 7 through the move scheduler, not immediately.
        scheduleAction(7, this::act1);
    }

    // Apply the super dash status
    private void act1() {
        StatusManager.add(owner, ModStatusesRegister.SUPER_DASH, 60, 8);
        playAnimation("sd_tick");

        // Rotation stays enabled until cancel reaches its ending path, which turns it off.
        enableOwnerRotation(true);
    }


    //Spawn the hitboxes on tick repeatedly
    public void effectTick() {
        hitboxTick();
    }

    private void hitboxTick() {

        //Define the hitbox pos
        Vec3 pos0 = getRelativeOwnerPos(0, 0, 1, true);

        //Define the hit hictbox size and equip
        ComboMotion victimMotion = ComboMotion.createMotionFromEntityYaw(0, 0.5, 0.5, owner);
        ComboHit comboHit = ComboHit.createHit(owner, 2, 23, victimMotion, this::onHit);

        //Creates and init the hitbox
        ComboHitbox comboHitbox = new ComboHitbox(owner, comboHit).add(pos0, 3., 3.);
        // Each tick builds and initialises a new 3 by 3 hitbox one unit ahead of the owner.
        comboHitbox.init();
    }


    @Override
    protected void onHit(Entity victim) {
        super.onHit(victim);
        //Hit sound
        SoundUtils.playSoundOnCoord(victim.level(), victim.blockPosition(), ModSounds.HITS_M.get(), 0.1f, 1);

        //Remove the status effect
        StatusManager.remove(owner, ModStatusesRegister.SUPER_DASH);

        //Set the victim's position relative to the owner
        Vec3 posVictim = getRelativeOwnerPos(0, -1, 1.5);
        // The victim is snapped to offsets (0, -1, 1.5) relative to the owner, so it is carried
        // along the dash.
        victim.setPos(posVictim);


        //Applymotion ont the owner
        MotionUtils.applyMotion(owner, new Vec3(0, 0.3, 0.1), new Vec2(owner.getYRot(), 0));

        //Play particle
        playVictimParticle(victim, PhotonParticleRegister.E_ROUND, 0.1);
        playVictimParticle(victim, PhotonParticleRegister.M_IMPACT, 0.1);
    }


    @Override
    public void cancel() {

        // The status is also removed in onHit, so after a hit the next cancel skips this branch
        // and runs the full ending.
        if (StatusManager.has(owner, ModStatusesRegister.SUPER_DASH)) {
            StatusManager.remove(owner, ModStatusesRegister.SUPER_DASH);
            return;
        }

        super.cancel();
        playAnimation("sd_end");

        enableOwnerRotation(false);
    }


}
