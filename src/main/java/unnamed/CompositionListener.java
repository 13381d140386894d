package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;

/**
 * Told when a LottieAnimationView has loaded its animation; onResult gets the loaded composition.
 */
public abstract class CompositionListener implements LottieOnCompositionLoadedListener {

    public abstract void onResult(LottieComposition composition);

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        onResult(composition);
    }
}
