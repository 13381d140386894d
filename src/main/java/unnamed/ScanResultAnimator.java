/*
 * Listens to an animation and, when it ends, sets the result prompt text, shows the result view
 * and starts a 2 ms animator on the icon view. It then runs a progress animation that moves the
 * progress bar from 0 to 99 over 2000 ms. When that ends, it sets scanFinished on the scan holder,
 * reached through the stored scan listener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelterel.dataguard.R;
import com.pelterel.dataguard.services.StoreScanService;

/**
 * Animator for scan result display
 */
public class ScanResultAnimator implements Animator.AnimatorListener {
    public final View scanningView;
    public final View resultView;
    public final View iconView;
    public final ProgressBar progressBar;
    /**
     * Reached through its service to flag the scan as finished.
     */
    public final StoreScanService.AnonymousClass2 scanListener;

    public ScanResultAnimator(StoreScanService.AnonymousClass2 scanListener, View scanningView, View resultView, View iconView, ProgressBar progressBar) {
        this.scanListener = scanListener;
        this.scanningView = scanningView;
        this.resultView = resultView;
        this.iconView = iconView;
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        StringDecoder.decode(-252304547401334L);
        scanningView.getVisibility();
        try {
            // Any exception here is swallowed, so the result view is still shown even if the
            // prompt cannot be set.
            TextView tvResultPrompt = resultView.findViewById(R.id.i_tv_service_result_prompt);
            tvResultPrompt.setText(DeviceSecurityUtils.getStringResource(R.string.thumb_fraudShow));
        } catch (Exception e) {
        }
        resultView.setVisibility(View.VISIBLE);
        // Animates the property whose name StringDecoder.decode returns to 0; with a 2 ms duration
        // the change looks immediate.
        ObjectAnimator anim = ObjectAnimator.ofFloat(iconView, StringDecoder.decode(-252192878251638L),
                0.0f);
        anim.setDuration(2);
        anim.start();

        // Eases in and out; for example, at 1000 ms the eased fraction is 0.5 and the bar shows
        // (int)(0.5 × 99) = 49.
        ValueAnimator progressAnimator = ValueAnimator.ofInt(0, 99);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.setDuration(2000);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // ofInt supplies Integer values, so the cast holds.
                int curValue = (Integer) valueAnimator.getAnimatedValue();
                progressBar.setProgress(curValue);
            }
        });
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                StringDecoder.decode(-169222700027510L);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs after the 2000 ms progress animation, so the flag is set that long after
                // the result view appears.
                scanListener.service.scanHolder.scanFinished = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        progressAnimator.start();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        StringDecoder.decode(-252441986354806L);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
