package bravoLor.stats;

/**
 * Static statistics of arrays of values.
 */
public class StatUtils {
  private StatUtils() {}

  /**
   * The p-th percentile of values, p in (0, 100]; p 50 gives the median. The array is not changed.
   */
  public static double percentile(double[] values, double p) {
    // commons-math gives NaN for an empty array and throws for p outside (0, 100].
    return org.apache.commons.math3.stat.StatUtils.percentile(values, p);
  }
}
