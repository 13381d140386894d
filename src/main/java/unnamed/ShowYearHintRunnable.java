/*
 * When the host activity's content fragment exists and reports ready, shows its status layout with
 * the ready background color and the select-a-year hint. It then animates a float property of that
 * layout from 0 to 1 over 1000 ms on an accelerate-decelerate curve.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.R;

public class ShowYearHintRunnable implements Runnable {
    public final MainActivityHolder host;

    public ShowYearHintRunnable(MainActivityHolder host) {
        super();
        this.host = host;
    }

    @Override
    public void run() {
        // Otherwise nothing happens, so running it before the fragment is ready has no effect.
        if(this.host.activity.contentFragment != null && (this.host.activity.contentFragment.isReady())) {
            // The layout must exist in the fragment's view, or findViewById returns null and the
            // next line throws.
            final View statusLayout = this.host.activity.contentFragment.view.findViewById(R.id.statusLayout);
            final TextView statusText = statusLayout.findViewById(R.id.statusTextView);

            statusLayout.setBackgroundColor(AppApplication.instance.getResources().getColor(R.color.statusReadyColor));
            statusText.setText(DeviceSecurityUtils.getStringResource(R.string.taphint_select_a_year_desc));
            statusLayout.setVisibility(View.VISIBLE);

            final ObjectAnimator anim = ObjectAnimator.ofFloat(statusLayout, StringDecoder.decode(-252416216551030L), 0f, 1f);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(1000);
            anim.start();
        }
    }
}
