/*
 * Update listener that copies the animator's current fraction into the layout and both views on
 * each update, then asks both views to redraw. layout.fraction is written first and viewB reads
 * from it, so all three hold the same value.
 */
package app.layout.tasks;

import kotlin.jvm.internal.Intrinsics;

import android.animation.ValueAnimator;

import com.mivatia.mangax.ui.text.AttrTextLayout;
import com.mivatia.mangax.ui.text.AttrTextView;

public final class TextFractionUpdater implements ValueAnimator.AnimatorUpdateListener {
   public final AttrTextLayout layout;
   public final AttrTextView viewA;
   public final AttrTextView viewB;

   @Override
   public void onAnimationUpdate(ValueAnimator animation) {
      Intrinsics.checkNotNullParameter(this.layout, "this$0");
      Intrinsics.checkNotNullParameter(this.viewA, "$viewA");
      Intrinsics.checkNotNullParameter(this.viewB, "$viewB");
      Intrinsics.checkNotNullParameter(animation, "it");
      AttrTextView view = this.viewA;
      AttrTextLayout textLayout = this.layout;
      // Example: a linear 1000 ms animator at 250 ms gives 0.25 to layout, viewA and viewB.
      float fraction = animation.getAnimatedFraction();
      textLayout.fraction = fraction;
      view.setMAnimationTimeFraction(fraction);
      view = this.viewB;
      view.setMAnimationTimeFraction(this.layout.fraction);

      // invalidate only schedules a redraw, so both views draw with the new fraction on a later
      // frame.
      this.viewA.invalidate();
      this.viewB.invalidate();
   }

   public TextFractionUpdater(AttrTextLayout layout, AttrTextView viewA, AttrTextView viewB) {
      this.layout = layout;
      this.viewA = viewA;
      this.viewB = viewB;
   }
}
