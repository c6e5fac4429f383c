/*
 * Creates the shared status singletons and registers them with StatusManager in a static
 * initializer. Registration therefore runs only once this class is first initialized, for example
 * on the first read of one of its fields.
 */
package net.dalnofen.rc.effects.status.register;

import net.dalnofen.rc.effects.status.StatusManager;

public class ModStatusesRegister {
    public static final ComboStatus COMBO = new ComboStatus();
    public static final StunStatus STUN = new StunStatus();
    public static final SuperDashStatus SUPER_DASH = new SuperDashStatus();

    static {
        StatusManager.register(COMBO);
        StatusManager.register(STUN);
        StatusManager.register(SUPER_DASH);
    }
}
