// Stand-in for GeckoLib's software.bernie.geckolib.animation.RawAnimation (the real library is not available here).
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RawAnimation {
    private final List<Stage> animationList = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public static RawAnimation copyOf(RawAnimation other) {
        RawAnimation copy = begin();
        copy.animationList.addAll(other.animationList);
        return copy;
    }

    public RawAnimation thenPlay(String animationName) {
        return then(animationName, Animation.LoopType.PLAY_ONCE);
    }

    public RawAnimation then(String animationName, Animation.LoopType loopType) {
        animationList.add(new Stage(animationName, loopType));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return Collections.unmodifiableList(animationList);
    }

    public int getStageCount() {
        return animationList.size();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RawAnimation other && animationList.equals(other.animationList);
    }

    @Override
    public int hashCode() {
        return animationList.hashCode();
    }

    @Override
    public String toString() {
        List<String> names = new ArrayList<>();
        for (Stage stage : animationList) names.add(stage.animationName() + "/" + stage.loopType());
        return "RawAnimation" + names;
    }

    public record Stage(String animationName, Animation.LoopType loopType) {
    }
}
