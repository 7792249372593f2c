/*
 * A Runnable that captures a layout, two views and an index, and when run passes them with
 * scheduleNext to layout.reveal.
 */
package app.layout.tasks;

import kotlin.jvm.internal.Intrinsics;

import com.mivatia.mangax.ui.text.AttrTextLayout;
import com.mivatia.mangax.ui.text.AttrTextView;

/**
 * Reveals index with scheduleNext fixed at true. Unlike LayoutRevealRunnable kind 0, it skips the
 * empty check and the layout pass.
 */
public final class ViewSwapRunnable implements Runnable {
   public final AttrTextLayout layout;
   public final AttrTextView viewA;
   public final AttrTextView viewB;
   public final short index;
   /**
    * Set inline and never assigned by the constructor, so every instance passes true.
    */
   public final boolean scheduleNext = true;

   @Override
   public void run() {
      // The references are only checked when run executes, not at construction.
      Intrinsics.checkNotNullParameter(this.layout, "this$0");
      Intrinsics.checkNotNullParameter(this.viewA, "$viewA");
      Intrinsics.checkNotNullParameter(this.viewB, "$viewB");
      this.layout.reveal(this.index, this.scheduleNext, this.viewA, this.viewB);
   }

   public ViewSwapRunnable(AttrTextLayout layout, short index, AttrTextView viewA, AttrTextView viewB) {
      this.layout = layout;
      this.index = index;
      this.viewA = viewA;
      this.viewB = viewB;
   }
}
