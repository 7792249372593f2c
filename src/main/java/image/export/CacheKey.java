/*
 * Key equal only to a same-class object with matching group, index and slot; its hash mixes those
 * three fields.
 */
package image.export;

public final class CacheKey {

  public int group;
  public int index;
  public int slot;

  @Override
  public boolean equals(Object other) {
    return this == other
        || (other != null
            && this.getClass() == other.getClass()
            && this.group == ((CacheKey) other).group
            && this.index == ((CacheKey) other).index
            && this.slot == ((CacheKey) other).slot);
  }

  @Override
  public int hashCode() {
    // Group 1, index 2, slot 3 hash to (31+2)*31+3 = 1026.
    return ((this.group * 31) + this.index) * 31 + this.slot;
  }
}
