/*
 * Summoning and unsummoning each run as a chain of scheduled steps, and each chain ends with
 * cancel. Summon shakes the cameras of nearby players and plays a sound. It then shows the stand
 * and starts its animation, and later emits a star particle with a short invisibility flicker.
 * Unsummon plays its sound and animation, then after a delay emits the particle and despawns the
 * stand. Every step reads standEntity, which the base class holds.
 */
package net.dalnofen.rc.stand.stands.star_platinum.moves;

import java.util.List;
import java.util.Objects;

import net.dalnofen.rc.camera.shake.ShakeProcedure;
import net.dalnofen.rc.particle.photon.PhotonParticleRegister;
import net.dalnofen.rc.particle.photon.PhotonUtils;
import net.dalnofen.rc.sounds.ModSounds;
import net.dalnofen.rc.stand.base.moves.StandSummon;
import net.dalnofen.rc.utils.GeckolibUtils;
import net.dalnofen.rc.utils.PlayerUtils;
import net.dalnofen.rc.utils.SoundUtils;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class SPStandSummon extends StandSummon {
    public SPStandSummon(Entity owner) {
        super(owner);
    }

    @Override
    protected void summon() {
        super.summon();
        // Only players within 15 blocks of the owner get the camera shake.
        List<Player> players = PlayerUtils.getPlayersInRadius(owner.level(), owner.position(), 15);
        ShakeProcedure.shakeProcedure(players, 1D, 0.8D, 0.1D, 5, 0, 10);
        SoundUtils.playSoundOnCoord(owner.level(), owner.blockPosition(), ModSounds.STAND_SP_SUMMON.get(), 0.1f, 1f);
        // The delays add up: act1 runs 5 after summon, act2 40 after, and act3 42 after.
        scheduleAction(5, this::summonAct1);
    }

    protected void summonAct1() {
        standEntity.setAlpha(1);
        GeckolibUtils.animateEntity(standEntity, "summon");
        scheduleAction(35, this::summonAct2);
    }

    protected void summonAct2() {
        List<Player> players = PlayerUtils.getPlayersInRadius(owner.level(), owner.position(), 15);
        ShakeProcedure.shakeProcedure(players, 0.3D, 0.5D, 0.1D, 0, 0, 10);
        PhotonUtils.emitParticle(PhotonParticleRegister.E_STAR, standEntity.level(), standEntity.position().add(0, 1, 0));
        // Alpha goes to 0 here and back to 1 two steps later, giving a single flicker timed with
        // the star burst.
        standEntity.setAlpha(0);
        scheduleAction(2, this::summonAct3);
    }

    protected void summonAct3() {
        standEntity.setAlpha(1);
        // The summon ends with the stand fully visible.
        cancel();
    }

    @Override
    protected void unSummon() {
        super.unSummon();
        // With no stand entity, unsummon ends at once, with no sound, shake or animation.
        if (Objects.isNull(standEntity)) {
            cancel();
            return;
        }
        List<Player> players = PlayerUtils.getPlayersInRadius(owner.level(), owner.position(), 15);
        ShakeProcedure.shakeProcedure(players, 0.4D, 0.8D, 0.1D, 20, 0, 10);
        SoundUtils.playSoundOnCoord(owner.level(), owner.blockPosition(), ModSounds.STAND_SP_UNSUMMON.get(), 0.1f, 1f);
        GeckolibUtils.animateEntity(standEntity, "unsummon");
        // The despawn waits 30 after the unsummon animation starts.
        scheduleAction(30, this::unSummonAct1);
    }

    protected void unSummonAct1() {
        PhotonUtils.emitParticle(PhotonParticleRegister.E_STAR, standEntity.level(), standEntity.position().add(0, 1, 0));
        List<Player> players = PlayerUtils.getPlayersInRadius(owner.level(), owner.position(), 15);
        ShakeProcedure.shakeProcedure(players, 0.3D, 0.8D, 0.1D, 0, 0, 7);
        if (!Objects.isNull(standEntity))
            standEntity.forceDespawn();
        // Ends the move after the despawn.
        cancel();
    }
}
