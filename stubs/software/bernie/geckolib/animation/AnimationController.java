// Stand-in for GeckoLib's software.bernie.geckolib.animation.AnimationController (the real library is not available here).
// No animation files are read, so animation lengths are unknown: a triggered animation holds the
// controller until it is stopped or another one is triggered; otherwise the state handler decides.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    protected final T animatable;
    protected final String name;
    protected final AnimationStateHandler<T> stateHandler;
    protected final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    protected int transitionLength;

    protected RawAnimation currentRawAnimation;
    protected RawAnimation triggeredAnimation;
    protected String triggeredName;
    protected State animationState = State.STOPPED;
    protected boolean needsAnimationReload;
    protected double startTick = -1;
    protected double lastTick;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = animationHandler;
    }

    public AnimationController(T animatable, String name, AnimationStateHandler<T> animationHandler) {
        this(animatable, name, 0, animationHandler);
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    public String getName() {
        return name;
    }

    @Nullable
    public RawAnimation getCurrentRawAnimation() {
        return currentRawAnimation;
    }

    @Nullable
    public String getTriggeredAnimationName() {
        return triggeredName;
    }

    public void stop() {
        this.animationState = State.STOPPED;
    }

    public void setAnimation(RawAnimation rawAnimation) {
        if (rawAnimation == null || rawAnimation.getStageCount() == 0) {
            stop();
            return;
        }
        if (needsAnimationReload || animationState == State.STOPPED || !rawAnimation.equals(currentRawAnimation)) {
            start(rawAnimation, lastTick);
        }
    }

    private void start(RawAnimation rawAnimation, double tick) {
        this.currentRawAnimation = rawAnimation;
        this.needsAnimationReload = false;
        this.startTick = tick;
        this.animationState = transitionLength > 0 ? State.TRANSITIONING : State.RUNNING;
    }

    public boolean tryTriggerAnimation(String animName, double tick) {
        RawAnimation animation = triggerableAnimations.get(animName);
        if (animation == null) return false;
        this.lastTick = tick;
        this.triggeredAnimation = animation;
        this.triggeredName = animName;
        start(animation, tick);
        return true;
    }

    public void stopTriggeredAnimation() {
        if (triggeredAnimation == null) return;
        this.triggeredAnimation = null;
        this.triggeredName = null;
        stop();
    }

    // Called once per rendered frame of the animatable (not for re-renders).
    public void process(AnimationState<T> state, double tick) {
        this.lastTick = tick;
        if (triggeredAnimation == null) {
            PlayState result = stateHandler.handle(state.withController(this));
            if (result == PlayState.STOP) {
                stop();
                return;
            }
        }
        // Only the transition state moves forward here; unlike GeckoLib, no keyframes are read and
        // no bones are posed, so RUNNING never ends on its own.
        if (animationState == State.TRANSITIONING && tick - startTick >= transitionLength) {
            animationState = State.RUNNING;
        }
    }

    public enum State {
        RUNNING,
        TRANSITIONING,
        PAUSED,
        STOPPED
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
