// Stand-in for GeckoLib's software.bernie.geckolib.animation.Animation (the real library is not available here).
package software.bernie.geckolib.animation;

public final class Animation {
    private Animation() {
    }

    public enum LoopType {
        /**
         * GeckoLib also defines LOOP.
         */
        PLAY_ONCE
    }
}
