/*
 * Glide bitmap transformation whose identity is a blur radius and a sampling factor. The disk
 * cache key, equals and hashCode all depend only on these two values, so equal instances share
 * cached results.
 */
package unnamed;

import java.security.MessageDigest;

public final class BlurTransformation extends BitmapTransformation {
  public final int radius;
  public final int sampling;
  private static final String ID = "jp.wasabeef.glide.transformations.BlurTransformation.1";
  public static final int MAX_RADIUS = 25;
  public static final int DEFAULT_SAMPLING = 1;

  /**
   * Uses DEFAULT_SAMPLING, so it is equivalent to BlurTransformation(1).
   */
  public BlurTransformation() {
    this(DEFAULT_SAMPLING);
  }

  /**
   * @param sampling the sampling factor
   */
  public BlurTransformation(int sampling) {
    // Both constructors fix the radius at MAX_RADIUS (25), so instances differ only by sampling.
    radius = MAX_RADIUS;
    this.sampling = sampling;
  }
  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // The key is ID followed by the decimal radius and sampling. For example, radius 25 and
    // sampling 1 append "251".
    messageDigest.update((ID + radius + sampling).getBytes(Key.CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof BlurTransformation) {
      BlurTransformation other = (BlurTransformation) o;
      return other.radius == radius && other.sampling == sampling;
    }
    return false;
  }
  @Override
  public int hashCode() {
    // Both values are scaled before summing, so equal radius and sampling always give equal
    // hashes.
    return radius * 1000 + 737513610 + sampling * 10;
  }
  @Override
  public String toString() {
    return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
  }
}
