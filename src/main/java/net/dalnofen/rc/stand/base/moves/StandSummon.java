/*
 * Toggle move: each play flips the stored stand-on flag, then either shows the aura and a summon
 * particle and spawns the stand entity, or hides the aura and removes the entity. The entity
 * returned by either StandEntity call is kept in a field.
 */
package net.dalnofen.rc.stand.base.moves;

import net.dalnofen.rc.entity.custom.stand_entity.StandEntity;
import net.dalnofen.rc.particle.photon.PhotonParticleRegister;
import net.dalnofen.rc.particle.photon.PhotonUtils;
import net.dalnofen.rc.particle.photon.aura.AuraManager;
import net.dalnofen.rc.stand.base.Move;
import net.dalnofen.rc.stand.data.UserStandData;
import net.dalnofen.rc.utils.VecUtils;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class StandSummon extends Move {
    /**
     * Holds whatever summonEntity or unSummonEntity last returned.
     */
    protected StandEntity standEntity;

    public StandSummon(Entity owner) {
        super(owner);
    }

    @Override
    public void play() {
        super.play();
        // isStandOn is false for entities without a stand, so for them every play tries to summon.
        boolean enable = !UserStandData.isStandOn(owner);
        // Storing the flag also resets blocking to false.
        UserStandData.setStandOn(owner, enable);

        if (enable)
            summon();
        else
            unSummon();
    }

    protected void summon() {

        //Activate Aura
        AuraManager.enableStandAura(owner, false, 100);

        //Summon Particle

        //Calculate the correct position
        //The correct rotation
        Vec2 rot = owner.getRotationVector();

        // Only the yaw component is kept, so the particle offset stays level regardless of pitch.
        rot = new Vec2(rot.y, 0);
        // Example: 1 block up and half a block toward the facing direction once rotated.
        Vec3 offset = new Vec3(0, 1, 0.5);

        //Rotate the offset by the right rotation
        offset = VecUtils.rotateVec3(offset, rot);
        Vec3 finalOffset = offset.add(owner.position());

        //Emit the particle
        PhotonUtils.emitParticle(PhotonParticleRegister.E_SUMMON, owner.level(), finalOffset);

        //Summon the entity

        standEntity = StandEntity.summonEntity(owner);
    }

    protected void unSummon() {

        //Disable the Aura
        AuraManager.disableStandAura(owner);

        //UnSummon the entity
        standEntity = StandEntity.unSummonEntity(owner);
    }

}
