package net.dalnofen.rc;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The mod's COMMON config, registered by RcMod; it holds no options yet.
 */
public class Config
{
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Built with no options defined, so the spec is empty.
     */
    static final ModConfigSpec SPEC = BUILDER.build();
}
