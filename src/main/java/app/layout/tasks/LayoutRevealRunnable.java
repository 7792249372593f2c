/*
 * A Runnable that holds one layout, two views and an index, so that a reveal or a swap can run on
 * the layout later. kind selects the call: 0 reveals with true after a layout pass, and any other
 * value swaps with false.
 */
package app.layout.tasks;

import kotlin.jvm.internal.Intrinsics;

import com.mivatia.mangax.ui.text.AttrTextLayout;
import com.mivatia.mangax.ui.text.AttrTextView;

public final class LayoutRevealRunnable implements Runnable {
   public final int kind;
   public final AttrTextLayout layout;
   public final AttrTextView viewA;
   public final AttrTextView viewB;
   public final short index;

   @Override
   public void run() {
      switch (this.kind) {
         case 0:
            Intrinsics.checkNotNullParameter(this.layout, "this$0");
            Intrinsics.checkNotNullParameter(this.viewA, "$viewA");
            Intrinsics.checkNotNullParameter(this.viewB, "$viewB");
            // With an empty views list, kind 0 returns before the layout pass and never calls
            // reveal.
            if(this.layout.views.isEmpty()) {
               return;
            }

            this.layout.beginLayout();
            this.layout.endLayout();
            this.layout.reveal(this.index, true, this.viewA, this.viewB);
            break;
         default:
            Intrinsics.checkNotNullParameter(this.layout, "this$0");
            Intrinsics.checkNotNullParameter(this.viewA, "$viewA");
            Intrinsics.checkNotNullParameter(this.viewB, "$viewB");
            // Unlike kind 0, the swap runs without checking layout.views and without a layout
            // pass.
            this.layout.swap(this.index, false, this.viewA, this.viewB);
      }

   }

   /**
    * The argument order (layout, index, viewA, viewB, kind) differs from the field order.
    */
   public LayoutRevealRunnable(AttrTextLayout layout, short index, AttrTextView viewA, AttrTextView viewB, int kind) {
      this.kind = kind;
      this.layout = layout;
      this.index = index;
      this.viewA = viewA;
      this.viewB = viewB;
   }
}
