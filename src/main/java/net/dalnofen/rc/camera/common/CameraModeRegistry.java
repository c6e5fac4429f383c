/*
 * Holds the built-in camera modes in an insertion-ordered map keyed by their minecraft-namespaced
 * location. Each constant is built, configured in an instance initializer block and registered
 * while the class initializes, so lookups work as soon as the class is loaded. get returns null
 * for an unknown id, and all exposes the map's values in registration order.
 */
package net.dalnofen.rc.camera.common;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class CameraModeRegistry {
    /**
     * Declared before the mode constants because static fields initialize in textual order, so
     * register would otherwise find a null map.
     */
    private static final Map<ResourceLocation, CameraMode> MODES = new LinkedHashMap<>();

    // ——— 定义内置模式 ———
    public static final CameraMode FIRST_PERSON    = register(new CameraMode(CameraParent.FIRST_PERSON, rl("first_person"))
    {{setBobView(true);}});
    /**
     * Differs from THIRD_PERSON_BACK only by setMirrored(true).
     */
    public static final CameraMode THIRD_PERSON    = register(new CameraMode(CameraParent.THIRD_PERSON, rl("third_person"))
        {{
            setDetached(true);
            setMirrored(true);
            setBobView(true);
            setZoomOut(4.0d);
        }});
    public static final CameraMode THIRD_PERSON_BACK = register(new CameraMode(CameraParent.THIRD_PERSON_BACK, rl("third_person_back"))
        {{
            setDetached(true);
            setBobView(true);
            setZoomOut(4.0d);
        }});
    public static final CameraMode FREE = register(new CameraMode(CameraParent.FREE, rl("free"))
        {{
            setDetached(true);
            setFree(true);
        }});

    private static ResourceLocation rl(String path) {
        // 所有原版模式都以 minecraft: 命名空间前缀
        return ResourceLocation.fromNamespaceAndPath("minecraft", path);
    }

    private static CameraMode register(CameraMode mode) {
        // A second mode with the same location would replace the first in the map.
        MODES.put(mode.getLocation(), mode);
        return mode;
    }

    /** 根据 ID 获取模式，null 即未知 */
    public static CameraMode get(ResourceLocation location) {
        return MODES.get(location);
    }

    /** 获取所有已注册的模式 */
    public static Collection<CameraMode> all() {
        // The values view is backed by the map rather than copied.
        return MODES.values();
    }
}
