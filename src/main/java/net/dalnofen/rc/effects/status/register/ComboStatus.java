package net.dalnofen.rc.effects.status.register;

import net.dalnofen.rc.actions.combat.entity_state.ComboData;
import net.dalnofen.rc.effects.status.Status;
import net.dalnofen.rc.keys.combat.BufferOutput;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Marks an entity as being in a combo. On server removal it clears the entity's combo data, and on
 * client removal it resets the local input buffer. StunStatus removes this status from its victims
 * when stunned and from the causer once the causer has no stunned victims left.
 */
public class ComboStatus extends Status {

    public static final String ID = "combo";

    @Override
    public String getId() { return ID; }

    @Override
    public void onRemove(Entity entity) {
        ComboData.cleanup(entity);
    }

    @Override
    public void onClientRemove(Player player) {
        super.onClientRemove(player);
        BufferOutput.resetBuffer();
    }
}
