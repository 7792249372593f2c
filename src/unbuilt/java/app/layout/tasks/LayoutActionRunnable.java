/*
 * A Runnable that applies one view action to the layout at index, always with false as the second
 * argument. kind chooses the call: 0 calls showView, 1 hideView, 2 resetView, and any other value
 * setView.
 */
package app.layout.tasks;

import L6.y_2;
import T5.d_2;

import com.mivatia.mangax.ui.text.AttrTextLayout;

public final class LayoutActionRunnable implements Runnable {
   public final int kind;
   public final AttrTextLayout layout;
   public final short index;

   @Override
   public void run() {
      y_2[] properties;
      switch (this.kind) {
         case 0:
            properties = AttrTextLayout.handles;
            d_2.T(this.layout, "this$0");
            this.layout.showView(this.index, false);
            return;
         case 1:
            properties = AttrTextLayout.handles;
            d_2.T(this.layout, "this$0");
            this.layout.hideView(this.index, false);
            return;
         case 2:
            properties = AttrTextLayout.handles;
            d_2.T(this.layout, "this$0");
            this.layout.resetView(this.index, false);
            return;
         // Any kind outside 0 to 2, including negative ones, falls through to setView.
         default:
            properties = AttrTextLayout.handles;
            d_2.T(this.layout, "this$0");
            this.layout.setView(this.index, false);
      }
   }

   /**
    * Index comes before kind here, unlike the field order.
    */
   public LayoutActionRunnable(AttrTextLayout layout, short index, int kind) {
      this.kind = kind;
      this.layout = layout;
      this.index = index;
   }
}
