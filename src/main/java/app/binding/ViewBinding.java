/*
 * Common contract for view holders: getRoot returns the view a binding wraps.
 */
package app.binding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
    
}
