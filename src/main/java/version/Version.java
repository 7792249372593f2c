/*
 * Kotlin binary metadata version, with CURRENT fixed at 1.0.7.
 */
package version;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion;

public final class Version extends BinaryVersion {
    public static final Version CURRENT = new Version(1, 0, 7);

    static {
        new Version();
    }

    public Version(int... numbers) {
        // Copies the varargs array, so later writes by the caller cannot reach the array the
        // superclass receives.
        super(Arrays.copyOf(numbers, numbers.length));
        Intrinsics.checkNotNullParameter(numbers, "numbers");
    }
}
