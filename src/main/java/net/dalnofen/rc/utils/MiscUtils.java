/*
 * Builds resource locations in the rcturbo namespace and turns translation keys into plain
 * strings.
 */
package net.dalnofen.rc.utils;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class MiscUtils {
    public static ResourceLocation getResource(String s){
        return ResourceLocation.fromNamespaceAndPath("rcturbo", s);
    }

    public static String getTranslation(String s){
        return Component.translatable(s).getString();
    }

}
