package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.pelterel.dataguard.MainActivity;

/**
 * Shows the report panel and starts its slide-in, as the delayed task in center_btn_action does.
 */
public class ShowReportViewTask implements Runnable {

    public final MainActivity activity;

    public final Animation animation;

    public ShowReportViewTask(MainActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void run() {
        activity.mReportView.setVisibility(View.VISIBLE);
        activity.mReportView.startAnimation(animation);
    }
}
