// Stand-in for Minecraft's net.minecraft.world.entity.player.Player (the real game is not available here).
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Abilities abilities = new Abilities();
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;
    private boolean fallFlying;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED, 0.1).add(Attributes.ATTACK_DAMAGE, 1.0);
    }

    @Override
    public Component getName() { return Component.literal(name); }

    public Abilities getAbilities() { return abilities; }

    public void onUpdateAbilities() {
    }

    public boolean isFallFlying() { return fallFlying; }

    public void startFallFlying() { this.fallFlying = true; }

    public void stopFallFlying() { this.fallFlying = false; }

    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        if (onGround()) stopFallFlying();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    /**
     * The two hands are plain fields here, not slots of the player's inventory as in Minecraft.
     */
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack;
        else offHand = stack;
    }

    /** Shows a message to this player: in the chat, or above the hot bar. */
    public void displayClientMessage(Component message, boolean actionBar) {
        // Prints to standard output here; Minecraft sends the message to the player's client,
        // where it shows in chat or above the hot bar.
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }
}
