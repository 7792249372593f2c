/*
 * Base listener that ties one AttrTextLayout to the AnimatorSet driving it. Each callback forwards
 * the same Animator to layout.listener as its last step, when that field is non-null. Before that,
 * cancel and start do their own layout-side work first. Cancel may write the remaining play time
 * into layout.delay. TextAnimatorListener's start handling sets layout.delay back to
 * layout.duration for every kind except 3.
 */
package app.layout.tasks;

import kotlin.jvm.internal.Intrinsics;

import android.animation.Animator;
import android.animation.AnimatorSet;

import com.mivatia.mangax.ui.text.AttrTextLayout;

public abstract class AnimatorListenerBase implements Animator.AnimatorListener {
   /**
    * Shared with subclasses; TextAnimatorListener passes the same layout object here and also
    * keeps it in layout2.
    */
   public final AttrTextLayout layout;
   public final AnimatorSet set;


   public AnimatorListenerBase(AttrTextLayout layout, AnimatorSet set) {
      this.layout = layout;
      this.set = set;
   }

   @Override
   public void onAnimationCancel(Animator animation) {
      Intrinsics.checkNotNullParameter(animation, "animation");
      // Remember the remaining play time so the animation can resume later
      if(this.layout.getMTextAnimationStrategy() == 603) {
         AttrTextLayout textLayout = this.layout;
         // Example: a set duration of 1000 ms and a current play time of 400 ms leave delay = 600
         // ms.
         textLayout.delay = this.set.getDuration() - this.set.getCurrentPlayTime();
      }

      AttrTextLayout textLayout = this.layout;
      // finishAnimation runs on every cancel, after the optional capture, so the play time is read
      // from the set before finishAnimation is called.
      AttrTextLayout.finishAnimation(textLayout);
      textLayout = this.layout;
      Animator.AnimatorListener listener;
      if((listener = textLayout.listener) != null) {
         listener.onAnimationCancel(animation);
      }

   }

   @Override
   public void onAnimationEnd(Animator animation) {
      Intrinsics.checkNotNullParameter(animation, "animation");
      AttrTextLayout textLayout = this.layout;
      Animator.AnimatorListener listener;
      if((listener = textLayout.listener) != null) {
         listener.onAnimationEnd(animation);
      }

   }

   @Override
   public final void onAnimationRepeat(Animator animation) {
      Intrinsics.checkNotNullParameter(animation, "animation");
      AttrTextLayout textLayout = this.layout;
      Animator.AnimatorListener listener;
      if((listener = textLayout.listener) != null) {
         listener.onAnimationRepeat(animation);
      }

   }

   @Override
   public void onAnimationStart(Animator animation) {
      Intrinsics.checkNotNullParameter(animation, "animation");
      // The begin/end layout pair runs before forwarding, so the outside listener's
      // onAnimationStart sees the layout after that pass.
      this.layout.beginLayout();
      this.layout.endLayout();
      AttrTextLayout textLayout = this.layout;
      Animator.AnimatorListener listener;
      if((listener = textLayout.listener) != null) {
         listener.onAnimationStart(animation);
      }

   }
}
