/*
 * Single INSTANCE plus a public, mutable static Provider slot that any code can read or write.
 */
package registry;

import R.Provider;

public final class Registry {
    public static Provider provider;
    public static final Registry INSTANCE = new Registry();
}
