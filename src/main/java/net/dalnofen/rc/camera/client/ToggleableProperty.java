package net.dalnofen.rc.camera.client;

/**
 * One camera option: a value that is either active or not. Deactivating keeps nothing, so a later
 * activate starts fresh.
 */
public class ToggleableProperty<T> {
    private T value;
    private boolean enabled;

    public void activate(T value) {
        this.value = value;
        this.enabled = true;
    }

    public void deactivate() {
        // Dropping the value keeps getValue null whenever the property is off, so callers can test
        // the value instead of the flag.
        this.value = null;
        this.enabled = false;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /** The active value, or null while the property is off. */
    public T getValue() {
        return this.value;
    }
}
