// Stand-in for Photon's com.lowdragmc.photon.client.fx.FXEffectExecutor (the real library is not available here).
package com.lowdragmc.photon.client.fx;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import net.minecraft.world.level.Level;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Holds an effect's level, offset, rotation and runtime. This stub draws nothing and reports each
 * start and change as a console line, where Photon spawns and moves the particles.
 */
public abstract class FXEffectExecutor {
    protected final FX fx;
    protected final Level level;
    protected final Vector3f offset = new Vector3f();
    protected final Quaternionf rotation = new Quaternionf();
    protected boolean allowMulti;
    protected FXRuntime runtime;

    protected FXEffectExecutor(FX fx, Level level) {
        this.fx = fx;
        this.level = level;
    }

    public abstract void start();

    // Where the effect is shown, for the console lines.
    abstract String where();

    // True once the thing the effect is anchored to is gone.
    abstract boolean isStale();

    abstract void onDestroyed();

    public FX getFx() {
        return fx;
    }

    public Level getLevel() {
        return level;
    }

    public FXRuntime getRuntime() {
        return runtime;
    }

    public void setAllowMulti(boolean allowMulti) {
        this.allowMulti = allowMulti;
    }

    public void setOffset(Vector3f offset) {
        this.offset.set(offset);
        updated("offset " + format(offset.x, offset.y, offset.z));
    }

    public void setOffset(double x, double y, double z) {
        setOffset(new Vector3f((float) x, (float) y, (float) z));
    }

    /**
     * The scale is only printed and never kept here, unlike Photon, which keeps it for the effect.
     */
    public void setScale(Vector3f scale) {
        updated("scale " + format(scale.x, scale.y, scale.z));
    }

    public Quaternionf getRotation() {
        return new Quaternionf(rotation);
    }

    public void setRotation(Quaternionf rotation) {
        this.rotation.set(rotation);
        updated(String.format(Locale.ROOT, "rotation (%.3f, %.3f, %.3f, %.3f)", rotation.x, rotation.y, rotation.z, rotation.w));
    }

    // Starts the runtime and prints, unless multiple copies are refused and one is already running.
    protected boolean startRuntime(Collection<? extends FXEffectExecutor> sameAnchor) {
        if (!allowMulti) {
            for (FXEffectExecutor other : List.copyOf(sameAnchor)) {
                if (other != this && other.fx.equals(fx) && other.runtime != null && other.runtime.isAlive()) return false;
            }
        }
        this.runtime = new FXRuntime(this);
        System.out.println("[photon] start " + fx.getFxLocation() + " " + where());
        return true;
    }

    private void updated(String change) {
        if (runtime == null || !runtime.isAlive()) return;
        System.out.println("[photon] update " + fx.getFxLocation() + " " + where() + ": " + change);
    }

    static String format(double x, double y, double z) {
        return String.format(Locale.ROOT, "(%.2f, %.2f, %.2f)", x, y, z);
    }
}
