/*
 * Triggers a named GeckoLib animation on one entity or on each entity of a collection. A null
 * collection or entity is ignored, and so is any entity that is not both living and a GeoEntity.
 */
package net.dalnofen.rc.utils;

import java.util.Collection;
import java.util.Objects;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.animatable.GeoEntity;

public class GeckolibUtils {
    /**
     * Both the stop and the trigger calls target the controller with this name.
     */
    public final static String ANIMATION_CONTROLLER = "anim";

    public static void animateEntity(Collection<? extends Entity> entities, String animation){
        if(entities != null) entities.forEach(i -> animateEntity(i, animation));
    }

    public static void animateEntity(Entity entity, String animation){
        if (Objects.isNull(entity)) return;

        if (entity instanceof LivingEntity living) {
            if(living instanceof GeoEntity animatable){
                // Any running trigger of this animation is stopped before it is triggered again.
                animatable.stopTriggeredAnim(ANIMATION_CONTROLLER, animation);
                animatable.triggerAnim(ANIMATION_CONTROLLER, animation);
            }
        }
    }

}
