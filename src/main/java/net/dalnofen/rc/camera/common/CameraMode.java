package net.dalnofen.rc.camera.common;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/**
 * A camera mode: the perspective it derives from and how the camera is placed. Modes are built
 * with the setters in CameraModeRegistry and looked up by their location.
 */
public class CameraMode {
    /**
     * These are suppliers, not modes; get() returns null if no mode is registered at that
     * location.
     */
    public static final Ref FIRST_PERSON = new Ref("first_person");
    public static final Ref THIRD_PERSON = new Ref("third_person");
    public static final Ref THIRD_PERSON_BACK = new Ref("third_person_back");
    public static final Ref FREE = new Ref("free");

    private final CameraParent parent;
    private final ResourceLocation location;
    /**
     * Everything starts off or zero: a new mode sits at the eyes, attached and without bobbing,
     * until the setters change it.
     */
    private boolean bobView;
    private boolean detached;
    private boolean mirrored;
    private double zoomOut;
    private boolean free;

    public CameraMode(CameraParent parent, ResourceLocation location) {
        this.parent = parent;
        this.location = location;
    }

    public CameraParent getParent() {
        return this.parent;
    }

    public ResourceLocation getLocation() {
        return this.location;
    }

    public boolean isBobView() {
        return this.bobView;
    }

    public void setBobView(boolean bobView) {
        this.bobView = bobView;
    }

    /** A detached camera leaves the entity's eyes, so the entity itself is drawn. */
    public boolean isDetached() {
        return this.detached;
    }

    public void setDetached(boolean detached) {
        this.detached = detached;
    }

    /** A mirrored camera is turned around to face the entity from the front. */
    public boolean isMirrored() {
        return this.mirrored;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    /** Distance the camera backs away from the eyes, shortened when a block is in the way. */
    public double getZoomOut() {
        return this.zoomOut;
    }

    public void setZoomOut(double zoomOut) {
        this.zoomOut = zoomOut;
    }

    /** A free camera is not tied to the entity: it stays where the manager places it. */
    public boolean isFree() {
        return this.free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    @Override
    public String toString() {
        // A mode prints as its location, e.g. minecraft:free, which is the same form the
        // camera_mode argument accepts.
        return this.location.toString();
    }

    /**
     * Names a built-in mode without touching CameraModeRegistry while this class initializes; get()
     * resolves it through the registry each time.
     */
    public static final class Ref implements Supplier<CameraMode> {
        private final String path;

        private Ref(String path) {
            this.path = path;
        }

        @Override
        public CameraMode get() {
            // Looked up on every call, never cached, so the ref always follows the registry's
            // current entry.
            return CameraModeRegistry.get(ResourceLocation.fromNamespaceAndPath("minecraft", this.path));
        }
    }
}
