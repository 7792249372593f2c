package app.media;

/**
 * Immutable key for a media period. A value of -1 in an index or sequence field means unset.
 */
public final class MediaPeriodId {
    public final int adGroupIndex;
    public final int adIndexInAdGroup;
    public final Object periodUid;
    public final long windowSequenceNumber;
    public final int nextAdGroupIndex;

    public MediaPeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber, int nextAdGroupIndex) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
        this.adIndexInAdGroup = adIndexInAdGroup;
        this.windowSequenceNumber = windowSequenceNumber;
        this.nextAdGroupIndex = nextAdGroupIndex;
    }

    /**
     * Reuses this instance when the uid is unchanged. periodUid must be non-null here and in
     * equals and hashCode, since equals and hashCode are called on it.
     */
    public final MediaPeriodId copyWithPeriodId(Object newPeriodUid) {
        if (this.periodUid.equals(newPeriodUid)) {
            return this;
        }
        return new MediaPeriodId(newPeriodUid, this.adGroupIndex, this.adIndexInAdGroup, this.windowSequenceNumber, this.nextAdGroupIndex);
    }

    /**
     * Builds a non-ad id: both ad indices and the next ad group index are -1.
     */
    public MediaPeriodId(Object periodUid, long windowSequenceNumber) {
        this(periodUid, -1, -1, windowSequenceNumber, -1);
    }

    /**
     * Only the ad group index decides; -1 means not an ad.
     */
    public final boolean isAd() {
        return this.adGroupIndex != -1;
    }

    /**
     * windowSequenceNumber is also -1 here.
     */
    public MediaPeriodId(Object periodUid) {
        this(periodUid, -1L);
    }

    /**
     * Argument order differs from the five-argument constructor. Both ad indices are -1.
     */
    public MediaPeriodId(int nextAdGroupIndex, long windowSequenceNumber, Object periodUid) {
        this(periodUid, -1, -1, windowSequenceNumber, nextAdGroupIndex);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaPeriodId)) {
            return false;
        }
        MediaPeriodId mediaPeriodId = (MediaPeriodId) obj;
        // All five fields must match, and windowSequenceNumber is compared as a full long.
        return this.periodUid.equals(mediaPeriodId.periodUid) && this.adGroupIndex == mediaPeriodId.adGroupIndex && this.adIndexInAdGroup == mediaPeriodId.adIndexInAdGroup && this.windowSequenceNumber == mediaPeriodId.windowSequenceNumber && this.nextAdGroupIndex == mediaPeriodId.nextAdGroupIndex;
    }

    public final int hashCode() {
        // The (int) cast keeps only the low 32 bits of windowSequenceNumber, so 4294967296 and 0
        // hash alike. equals still tells them apart.
        return ((((((((this.periodUid.hashCode() + 527) * 31) + this.adGroupIndex) * 31) + this.adIndexInAdGroup) * 31) + (int) this.windowSequenceNumber) * 31) + this.nextAdGroupIndex;
    }
}
