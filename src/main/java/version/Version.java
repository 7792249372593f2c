package version;

import common.CommonUtils;

import java.util.Arrays;

public final class Version extends versioning.BaseVersion {
    public static final Version CURRENT = new Version(1, 0, 7);

    static {
        new Version();
    }

    /**
     * Passes a copy, so later writes to the caller's array never reach the stored version.
     */
    public Version(int... numbers) {
        super(Arrays.copyOf(numbers, numbers.length));
        CommonUtils.checkNotNull(numbers, "numbers");
    }
}
