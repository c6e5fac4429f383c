/*
 * Holds fixed ResourceLocation ids for photon effects, built once when the class loads. Every id
 * sits in the "photon" namespace, and its path names the effect asset. They fit the
 * ResourceLocation particle argument of the PhotonUtils emit and cancel methods. Adding an effect
 * means adding one more constant through getPhotonResource, so the namespace stays the same
 * everywhere.
 */
package net.dalnofen.rc.particle.photon;

import net.minecraft.resources.ResourceLocation;

public class PhotonParticleRegister {

    public static final ResourceLocation L_IMPACT = getPhotonResource("l_impact");

    public static final ResourceLocation M_IMPACT = getPhotonResource("m_impact");

    public static final ResourceLocation H_IMPACT = getPhotonResource("h_impact");

    public static final ResourceLocation W_IMPACT_ROUND = getPhotonResource("w_round");

    public static final ResourceLocation W_IMPACT_ROUND_CLOUD = getPhotonResource("w_round_cloud");

    public static final ResourceLocation W_LINE_ONCE = getPhotonResource("w_line_once");

    /**
     * The constant name and its path differ here: the id is photon:w_lines.
     */
    public static final ResourceLocation W_LINE_TICK = getPhotonResource("w_lines");

    public static final ResourceLocation W_JUMP = getPhotonResource("w_jump");

    public static final ResourceLocation W_FRICTION = getPhotonResource("w_friction");

    public static final ResourceLocation W_FRICTION_WATER = getPhotonResource("w_friction_water");

    public static final ResourceLocation TEXT_C_0 = getPhotonResource("text_c_0");

    public static final ResourceLocation TEXT_C_1 = getPhotonResource("text_c_1");

    public static final ResourceLocation TEXT_C_2 = getPhotonResource("text_c_2");

    public static final ResourceLocation TEXT_C_3 = getPhotonResource("text_c_3");

    public static final ResourceLocation SWEEP_IMPACT = getPhotonResource("sweep_impact");

    public static final ResourceLocation E_RECOVERY_ROUND = getPhotonResource("e_recovery_round");

    public static final ResourceLocation E_ROUND = getPhotonResource("e_round");

    public static final ResourceLocation E_BLOCK = getPhotonResource("e_block");

    public static final ResourceLocation E_SUMMON = getPhotonResource("e_summon");

    public static final ResourceLocation E_STAR = getPhotonResource("e_star");

    public static final ResourceLocation E_METAL_IMPACT = getPhotonResource("e_metal_impact");

    public static final ResourceLocation P_ORANGE_TRAIL = getPhotonResource("p_orange_trail");


    /**
     * Prefixes the namespace and parses the result, so "l_impact" becomes photon:l_impact.
     * ResourceLocation.parse rejects characters not allowed in a path by throwing, which during
     * static setup fails class loading.
     */
    public static ResourceLocation getPhotonResource(String path) {
        return ResourceLocation.parse("photon:" + path);
    }
}
