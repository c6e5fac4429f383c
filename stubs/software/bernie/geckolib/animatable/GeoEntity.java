// Stand-in for GeckoLib's software.bernie.geckolib.animatable.GeoEntity (the real library is not available here).
// A trigger on the server instance is also forwarded to the client copy of the entity (same id),
// as GeckoLib's sync packet would do.
package software.bernie.geckolib.animatable;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimatableManager;

public interface GeoEntity extends GeoAnimatable {
    @Override
    default double getTick(Object entity) {
        return ((Entity) entity).tickCount;
    }

    private AnimatableManager<GeoAnimatable> manager() {
        return getAnimatableInstanceCache().getManagerForId(((Entity) this).getId());
    }

    default void triggerAnim(@Nullable String controllerName, String animName) {
        Entity self = (Entity) this;
        // Unlike GeckoLib, where a server-side trigger only sends a sync packet to tracking
        // clients, this stub also triggers the server's own manager, prints a line to stdout, and
        // hands the trigger to the client copy in the same process only if the server-side trigger
        // found the animation.
        if (!manager().tryTriggerAnimation(controllerName, animName, getTick(self))) return;
        ResourceLocation type = BuiltInRegistries.ENTITY_TYPE.getKey(self.getType());
        System.out.println("[animation] " + (type != null ? type : self.getType()) + "#" + self.getId()
            + " controller=" + (controllerName == null ? "*" : controllerName) + " anim=" + animName);
        forwardToClient(self, copy -> copy.manager().tryTriggerAnimation(controllerName, animName,
            copy.getTick(copy)));
    }

    default void stopTriggeredAnim(@Nullable String controllerName, @Nullable String animName) {
        Entity self = (Entity) this;
        manager().stopTriggeredAnimation(controllerName, animName);
        forwardToClient(self, copy -> copy.manager().stopTriggeredAnimation(controllerName, animName));
    }

    private static void forwardToClient(Entity self, java.util.function.Consumer<GeoEntity> action) {
        if (self.level().isClientSide()) return;
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null) return;
        int id = self.getId();
        minecraft.execute(() -> {
            if (minecraft.level == null) return;
            Entity copy = minecraft.level.getEntity(id);
            if (copy != self && copy instanceof GeoEntity geo) action.accept(geo);
        });
    }
}
