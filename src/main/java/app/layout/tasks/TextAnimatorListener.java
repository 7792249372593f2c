/*
 * Per-kind listener for the animations that move an AttrTextLayout between viewA and viewB at
 * index. Every kind cancels through the base class alone, and every kind ends by revealing index
 * with true and then forwarding through the base class. On start, kinds 0, 3, 4 and the default
 * make INVISIBLE views visible, and all kinds except 3 set layout2.delay to layout2.duration. Each
 * kind prepares its views its own way: a scale, an alpha, a start time or a current flag. Kind 2
 * is the only one that changes visibility after the base class has run its layout pass and
 * notified layout.listener.
 */
package app.layout.tasks;

import kotlin.jvm.internal.Intrinsics;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

import com.mivatia.mangax.ui.text.AttrTextLayout;
import com.mivatia.mangax.ui.text.AttrTextView;

public final class TextAnimatorListener extends AnimatorListenerBase {
   public final int kind;
   /**
    * Same object as the base class's layout field; both constructors pass one reference to each.
    */
   public final AttrTextLayout layout2;
   public final AttrTextView viewA;
   public final AttrTextView viewB;
   public final short index;

   @Override
   public void onAnimationCancel(Animator animation) {
      // Every branch ends in the base handler; kinds 0, 1 and 4 only add a non-null check on
      // animation first, and the base handler checks it again.
      switch (this.kind) {
         case 0:
            Intrinsics.checkNotNullParameter(animation, "animation");
            super.onAnimationCancel(animation);
            return;
         case 1:
            Intrinsics.checkNotNullParameter(animation, "animation");
            super.onAnimationCancel(animation);
            return;
         case 4:
            Intrinsics.checkNotNullParameter(animation, "animation");
            super.onAnimationCancel(animation);
            return;
         default:
            super.onAnimationCancel(animation);
      }
   }

   @Override
   public void onAnimationEnd(Animator animation) {
      switch (this.kind) {
         case 0:
            Intrinsics.checkNotNullParameter(animation, "animation");
            // reveal runs before super, so layout.listener's onAnimationEnd is called after reveal
            // has already run; the other five branches keep the same order.
            this.layout2.reveal(this.index, true, this.viewA, this.viewB);
            super.onAnimationEnd(animation);
            return;
         case 1:
            Intrinsics.checkNotNullParameter(animation, "animation");
            this.layout2.reveal(this.index, true, this.viewA, this.viewB);
            super.onAnimationEnd(animation);
            return;
         case 2:
            Intrinsics.checkNotNullParameter(animation, "animation");
            this.layout2.reveal(this.index, true, this.viewA, this.viewB);
            super.onAnimationEnd(animation);
            return;
         case 3:
            Intrinsics.checkNotNullParameter(animation, "animation");
            this.layout2.reveal(this.index, true, this.viewA, this.viewB);
            super.onAnimationEnd(animation);
            return;
         case 4:
            Intrinsics.checkNotNullParameter(animation, "animation");
            this.layout2.reveal(this.index, true, this.viewA, this.viewB);
            super.onAnimationEnd(animation);
            return;
         default:
            Intrinsics.checkNotNullParameter(animation, "animation");
            this.layout2.reveal(this.index, true, this.viewA, this.viewB);
            super.onAnimationEnd(animation);
      }
   }

   @Override
   public void onAnimationStart(Animator animation) {
      switch (this.kind) {
         case 0:
            Intrinsics.checkNotNullParameter(animation, "animation");
            // A GONE view is left as it is.
            if(this.viewA.getVisibility() == View.INVISIBLE) {
               this.viewA.setVisibility(View.VISIBLE);
            }

            if(this.viewB.getVisibility() == View.INVISIBLE) {
               this.viewB.setVisibility(View.VISIBLE);
            }

            // viewB starts at scale 0 on both axes when the set starts.
            this.viewB.setScaleX(0.0F);
            this.viewB.setScaleY(0.0F);

            // Resets delay to the full duration on each start; a cancel under strategy 603 in the
            // base class may have lowered it.
            this.layout2.delay = this.layout2.duration;
            super.onAnimationStart(animation);
            return;
         case 1:
            Intrinsics.checkNotNullParameter(animation, "animation");
            // One timestamp serves layout2 and both views; viewB reads it back from
            // layout2.startTime, which holds the same value.
            long startTime = System.currentTimeMillis();
            this.layout2.startTime = startTime;
            this.layout2.delay = this.layout2.duration;
            this.viewA.setMAnimationStartTime(startTime);
            this.viewB.setMAnimationStartTime(this.layout2.startTime);
            // viewB becomes the current view and viewA stops being it; this branch leaves
            // visibility alone.
            this.viewA.setMIsCurrentView(false);
            this.viewB.setMIsCurrentView(true);
            super.onAnimationStart(animation);
            return;
         case 2:
            Intrinsics.checkNotNullParameter(animation, "animation");
            this.layout2.startTime = System.currentTimeMillis();
            this.layout2.delay = this.layout2.duration;
            // super runs before the views change here, so the base layout pass and layout.listener
            // see the visibility as it was.
            super.onAnimationStart(animation);
            // position comes from currentIndex(layout2), not from this.index, and also selects the
            // view that adjacentView returns.
            int position = AttrTextLayout.currentIndex(this.layout2);
            AttrTextView next = (AttrTextView)this.layout2.views.get(position);
            // Fails fast if the views list holds null at position.
            Intrinsics.checkNotNullExpressionValue(next, "get(...)");
            AttrTextView nextView = next;
            AttrTextLayout textLayout = this.layout2;
            View previous = textLayout.adjacentView(position);
            // The view at position is shown and the one from adjacentView(position) is hidden.
            nextView.setVisibility(View.VISIBLE);
            previous.setVisibility(View.INVISIBLE);
            return;
         case 3:
            Intrinsics.checkNotNullParameter(animation, "animation");
            if(this.viewA.getVisibility() == View.INVISIBLE) {
               this.viewA.setVisibility(View.VISIBLE);
            }

            if(this.viewB.getVisibility() == View.INVISIBLE) {
               this.viewB.setVisibility(View.VISIBLE);
            }

            // viewB starts fully transparent; unlike every other kind, this branch leaves
            // layout2.delay unchanged.
            this.viewB.setAlpha(0.0F);
            super.onAnimationStart(animation);
            return;
         case 4:
            Intrinsics.checkNotNullParameter(animation, "animation");
            if(this.viewA.getVisibility() == View.INVISIBLE) {
               this.viewA.setVisibility(View.VISIBLE);
            }

            if(this.viewB.getVisibility() == View.INVISIBLE) {
               this.viewB.setVisibility(View.VISIBLE);
            }

            // Kind 4 and any unlisted kind run the same steps: visibility, delay, then super.
            this.layout2.delay = this.layout2.duration;
            super.onAnimationStart(animation);
            return;
         default:
            Intrinsics.checkNotNullParameter(animation, "animation");
            if(this.viewA.getVisibility() == View.INVISIBLE) {
               this.viewA.setVisibility(View.VISIBLE);
            }

            if(this.viewB.getVisibility() == View.INVISIBLE) {
               this.viewB.setVisibility(View.VISIBLE);
            }

            this.layout2.delay = this.layout2.duration;
            super.onAnimationStart(animation);
      }
   }

   public TextAnimatorListener(AttrTextLayout layout, AnimatorSet set, AttrTextView viewA, AttrTextView viewB, short index, int kind) {
      super(layout, set);
      this.kind = kind;
      this.layout2 = layout;
      this.index = index;
      this.viewA = viewA;
      this.viewB = viewB;
   }

   /**
    * This overload fixes kind at 2 and takes index before the views, unlike the six-argument one.
    */
   public TextAnimatorListener(AttrTextLayout layout, AnimatorSet set, short index, AttrTextView viewA, AttrTextView viewB) {
      super(layout, set);
      this.kind = 2;
      this.layout2 = layout;
      this.index = index;
      this.viewA = viewA;
      this.viewB = viewB;
   }
}
