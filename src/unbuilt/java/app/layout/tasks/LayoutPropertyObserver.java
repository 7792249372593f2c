/*
 * Reacts to a change of one layout property by asking the layout to re-apply a numbered update.
 * kind is fixed per instance and picks both the expected value type and the byte code. Integer
 * kinds pass 31, 32 or 34, short kinds pass 33, float kinds pass 35 and String kinds pass 30. For
 * the String and float kinds, layout.deferred chooses between applyPropertyDeferred and
 * applyProperty; every other kind calls applyProperty directly. The old and new values are cast
 * but not passed to the layout.
 */
package app.layout.tasks;

import H6.b_2;
import L6.y_2;
import T5.d_2;

import com.mivatia.mangax.ui.text.AttrTextLayout;

public final class LayoutPropertyObserver extends b_2 {
   /**
    * Chosen at construction; values outside 0 to 19 run the default integer branch with code 31.
    */
   public final int kind;
   public final AttrTextLayout layout;

   @Override
   public void a(y_2 property, Object oldValue, Object newValue) {
      AttrTextLayout textLayout;
      String newText;
      String oldText;
      switch (this.kind) {
         // Only the casts matter here: a value that is not a Number throws ClassCastException, and
         // null throws NullPointerException, before the layout is touched.
         case 0:
            d_2.T(property, "property");
            ((Number)newValue).intValue();
            ((Number)oldValue).intValue();
            textLayout = this.layout;
            AttrTextLayout.applyProperty(textLayout, (byte)31);
            return;
         // Short kinds 1, 8 and 15 all pass 33.
         case 1:
            d_2.T(property, "property");
            ((Number)newValue).shortValue();
            ((Number)oldValue).shortValue();
            textLayout = this.layout;
            AttrTextLayout.applyProperty(textLayout, (byte)33);
            return;
         // String kinds 2, 9 and 16 share these steps; a non-String value fails the cast, while
         // null passes it.
         case 2:
            d_2.T(property, "property");
            newText = (String)newValue;
            oldText = (String)oldValue;
            textLayout = this.layout;
            // With deferred false, code 30 goes through applyPropertyDeferred; with deferred true,
            // it goes through applyProperty.
            if(!textLayout.deferred) {
               AttrTextLayout.applyPropertyDeferred(textLayout, (byte)30);
            } else {
               AttrTextLayout.applyProperty(textLayout, (byte)30);
            }
            return;
         // Integer kinds 3, 11 and 17 pass 34.
         case 3:
            d_2.T(property, "property");
            ((Number)newValue).intValue();
            ((Number)oldValue).intValue();
            textLayout = this.layout;
            AttrTextLayout.applyProperty(textLayout, (byte)34);
            return;
         // Float kinds 4, 12 and 18 use the same deferred split as the String kinds, with code 35.
         case 4:
            d_2.T(property, "property");
            ((Number)newValue).floatValue();
            ((Number)oldValue).floatValue();
            textLayout = this.layout;
            if(!textLayout.deferred) {
               AttrTextLayout.applyPropertyDeferred(textLayout, (byte)35);
            } else {
               AttrTextLayout.applyProperty(textLayout, (byte)35);
            }
            return;
         // Integer kinds 5, 10 and 19 pass 32.
         case 5:
            d_2.T(property, "property");
            ((Number)newValue).intValue();
            ((Number)oldValue).intValue();
            textLayout = this.layout;
            AttrTextLayout.applyProperty(textLayout, (byte)32);
            return;
         // Kinds 6, 7, 13 and 14 repeat kind 0 exactly: integer casts and code 31.
         case 6:
            d_2.T(property, "property");
            ((Number)newValue).intValue();
            ((Number)oldValue).intValue();
            textLayout = this.layout;
            AttrTextLayout.applyProperty(textLayout, (byte)31);
            return;
         case 7:
            d_2.T(property, "property");
            ((Number)newValue).intValue();
            ((Number)oldValue).intValue();
            textLayout = this.layout;
            AttrTextLayout.applyProperty(textLayout, (byte)31);
            return;
         case 8:
            d_2.T(property, "property");
            ((Number)newValue).shortValue();
            ((Number)oldValue).shortValue();
            textLayout = this.layout;
            AttrTextLayout.applyProperty(textLayout, (byte)33);
            return;
         // Same steps as kind 2, including the deferred split on code 30.
         case 9:
            d_2.T(property, "property");
            newText = (String)newValue;
            oldText = (String)oldValue;
            textLayout = this.layout;
            if(!textLayout.deferred) {
               AttrTextLayout.applyPropertyDeferred(textLayout, (byte)30);
            } else {
               AttrTextLayout.applyProperty(textLayout, (byte)30);
            }
            return;
         case 10:
            d_2.T(property, "property");
            ((Number)newValue).intValue();
            ((Number)oldValue).intValue();
            textLayout = this.layout;
            AttrTextLayout.applyProperty(textLayout, (byte)32);
            return;
         case 11:
            d_2.T(property, "property");
            ((Number)newValue).intValue();
            ((Number)oldValue).intValue();
            textLayout = this.layout;
            AttrTextLayout.applyProperty(textLayout, (byte)34);
            return;
         // Same steps as kind 4: float casts and the deferred split on code 35.
         case 12:
            d_2.T(property, "property");
            ((Number)newValue).floatValue();
            ((Number)oldValue).floatValue();
            textLayout = this.layout;
            if(!textLayout.deferred) {
               AttrTextLayout.applyPropertyDeferred(textLayout, (byte)35);
            } else {
               AttrTextLayout.applyProperty(textLayout, (byte)35);
            }
            return;
         case 13:
            d_2.T(property, "property");
            ((Number)newValue).intValue();
            ((Number)oldValue).intValue();
            textLayout = this.layout;
            AttrTextLayout.applyProperty(textLayout, (byte)31);
            return;
         case 14:
            d_2.T(property, "property");
            ((Number)newValue).intValue();
            ((Number)oldValue).intValue();
            textLayout = this.layout;
            AttrTextLayout.applyProperty(textLayout, (byte)31);
            return;
         case 15:
            d_2.T(property, "property");
            ((Number)newValue).shortValue();
            ((Number)oldValue).shortValue();
            textLayout = this.layout;
            AttrTextLayout.applyProperty(textLayout, (byte)33);
            return;
         // The third String kind; its steps match kinds 2 and 9.
         case 16:
            d_2.T(property, "property");
            newText = (String)newValue;
            oldText = (String)oldValue;
            textLayout = this.layout;
            if(!textLayout.deferred) {
               AttrTextLayout.applyPropertyDeferred(textLayout, (byte)30);
            } else {
               AttrTextLayout.applyProperty(textLayout, (byte)30);
            }
            return;
         case 17:
            d_2.T(property, "property");
            ((Number)newValue).intValue();
            ((Number)oldValue).intValue();
            textLayout = this.layout;
            AttrTextLayout.applyProperty(textLayout, (byte)34);
            return;
         // The third float kind; its steps match kinds 4 and 12.
         case 18:
            d_2.T(property, "property");
            ((Number)newValue).floatValue();
            ((Number)oldValue).floatValue();
            textLayout = this.layout;
            if(!textLayout.deferred) {
               AttrTextLayout.applyPropertyDeferred(textLayout, (byte)35);
            } else {
               AttrTextLayout.applyProperty(textLayout, (byte)35);
            }
            return;
         case 19:
            d_2.T(property, "property");
            ((Number)newValue).intValue();
            ((Number)oldValue).intValue();
            textLayout = this.layout;
            AttrTextLayout.applyProperty(textLayout, (byte)32);
            return;
         // Any other kind, including negative ones, runs the kind 0 steps.
         default:
            d_2.T(property, "property");
            ((Number)newValue).intValue();
            ((Number)oldValue).intValue();
            textLayout = this.layout;
            AttrTextLayout.applyProperty(textLayout, (byte)31);
      }
   }

   /**
    * initialValue is handed to the b_2 constructor; this class itself keeps only layout and kind.
    */
   public LayoutPropertyObserver(Object initialValue, AttrTextLayout layout, int kind) {
      super(initialValue);
      this.kind = kind;
      this.layout = layout;
   }
}
