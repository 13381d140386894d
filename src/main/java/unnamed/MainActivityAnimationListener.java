/*
 * Animation callback that acts only when an animation ends, asking the activity to refresh its
 * issue counts.
 */
package unnamed;

import android.view.animation.Animation;

import com.pelterel.dataguard.MainActivity;

public class MainActivityAnimationListener implements Animation.AnimationListener {
  public final MainActivity activity;
  
  public MainActivityAnimationListener(MainActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onAnimationStart(Animation animation) {
  
  }
  @Override
  public void onAnimationEnd(Animation animation) {
    activity.refreshIssueCounts();
  }
  @Override
  public void onAnimationRepeat(Animation animation) {
  
  }
}
