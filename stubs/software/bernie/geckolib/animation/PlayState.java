// Stand-in for GeckoLib's software.bernie.geckolib.animation.PlayState (the real library is not available here).
package software.bernie.geckolib.animation;

public enum PlayState {
    CONTINUE,
    STOP
}
