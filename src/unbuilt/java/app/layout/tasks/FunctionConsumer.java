/*
 * Adapts a function object to java.util.function.Consumer: each accepted element goes to
 * function.invoke unchanged, with no type check, since the Consumer is raw.
 */
package app.layout.tasks;

import E6.l_2;
import L6.y_2;

import com.mivatia.mangax.ui.text.AttrTextLayout;

import java.util.function.Consumer;

public final class FunctionConsumer implements Consumer {
   public final l_2 function;

   public FunctionConsumer(LayoutCallback function) {
      this.function = function;
   }

   @Override
   public void accept(Object e) {
      l_2 function = this.function;
      y_2[] properties = AttrTextLayout.handles;
      function.invoke(e);
   }
}
