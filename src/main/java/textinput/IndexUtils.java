/*
 * Decrements a non-zero index; zero throws NullPointerException through throw null.
 */
package textinput;

public abstract class IndexUtils {
    public static int decrement(int i) {
        if (i != 0) {
            return i - 1;
        }
        throw null;
    }
}
