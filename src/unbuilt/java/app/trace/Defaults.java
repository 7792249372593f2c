/*
 * Keeps one k1_2 built from three nulls and a settable static k1_2 slot that starts as null.
 */
package app.trace;

import androidx.appcompat.widget.k1_2;

public abstract class Defaults {

	public static final k1_2 empty = new k1_2(null, null, null);
	public static k1_2 current;
}
