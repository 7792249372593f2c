/*
 * A Runnable that passes index and flag to one of three layout calls chosen by kind: 0 calls
 * updateFlag, 1 calls setItem with false between index and flag, and any other value calls
 * updateFlagAlt.
 */
package app.layout.tasks;

import L6.y_2;
import T5.d_2;

import com.mivatia.mangax.ui.text.AttrTextLayout;

public final class LayoutFlagRunnable implements Runnable {
   public final AttrTextLayout layout;
   public final boolean flag;
   public final short index;
   public final int kind;

   /**
    * This overload fixes kind at 2, so run always takes the updateFlagAlt branch.
    */
   public LayoutFlagRunnable(AttrTextLayout layout, short index, boolean flag) {
      this.kind = 2;
      this.layout = layout;
      this.flag = flag;
      this.index = index;
   }

   @Override
   public void run() {
      switch (this.kind) {
         case 0:
            AttrTextLayout.updateFlag(this.layout, this.index, this.flag);
            return;
         case 1:
            y_2[] properties = AttrTextLayout.handles;
            d_2.T(this.layout, "this$0");
            // Only this branch calls an instance method; the other two go through static helpers
            // that take the layout as their first argument.
            this.layout.setItem(this.index, false, this.flag);
            return;
         default:
            AttrTextLayout.updateFlagAlt(this.layout, this.index, this.flag);
      }
   }

   public LayoutFlagRunnable(AttrTextLayout layout, short index, boolean flag, int kind) {
      this.kind = kind;
      this.layout = layout;
      this.flag = flag;
      this.index = index;
   }
}
