/*
 * Names the particle resources of an aura type. Each getter builds "aura_" plus the record's name
 * plus a phase suffix and resolves it through PhotonParticleRegister.getPhotonResource, and Aura
 * asks for the startup, loop, super dash and stop resources.
 */
package net.dalnofen.rc.particle.photon.aura;

import net.dalnofen.rc.particle.photon.PhotonParticleRegister;
import net.minecraft.resources.ResourceLocation;

public class AuraRegisterer {
    public static final AuraParticle WHITE = new AuraParticle("white");

    /**
     * For WHITE the names are aura_white_setup, aura_white_stop, aura_white_sd, aura_white_sd_tick
     * and, for the loop, aura_white.
     */
    public record AuraParticle(String name) {
        public ResourceLocation getStartupParticle() {
            return PhotonParticleRegister.getPhotonResource("aura_" + this.name + "_setup");
        }

        public ResourceLocation getStopParticle() {
            return PhotonParticleRegister.getPhotonResource("aura_" + this.name + "_stop");
        }

        public ResourceLocation getSuperDashParticle() {
            return PhotonParticleRegister.getPhotonResource("aura_" + this.name + "_sd");
        }

        public ResourceLocation getSuperDashTickParticle() {
            return PhotonParticleRegister.getPhotonResource("aura_" + this.name + "_sd_tick");
        }

        public ResourceLocation getLoopParticle() {
            return PhotonParticleRegister.getPhotonResource("aura_" + this.name);
        }
    }
}
