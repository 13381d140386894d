package unnamed;

import com.airbnb.lottie.LottieListener;

/**
 * Told when a LottieAnimationView could not load its animation; onFailure gets the Throwable.
 */
public abstract class FailureListener implements LottieListener<Throwable> {

    public abstract void onFailure(Object result);

    @Override
    public void onResult(Throwable result) {
        onFailure(result);
    }
}
