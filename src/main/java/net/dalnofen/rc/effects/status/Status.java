/*
 * Defines the hooks a status supplies: an id, server add, tick and remove callbacks, and client
 * tick and remove callbacks that default to doing nothing.
 */
package net.dalnofen.rc.effects.status;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public abstract class Status {

    public abstract String getId();

    public void onAdd(Entity entity, StatusInstance instance) {}
    public void onTick(Entity entity, StatusInstance instance) {}
    public void onRemove(Entity entity) {}

    public void onClientTick(Player player) {}
    public void onClientRemove(Player player) {}
}
