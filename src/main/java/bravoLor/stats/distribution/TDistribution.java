/*
 * Wraps one commons-math3 t distribution and forwards both probability calls to it.
 */
package bravoLor.stats.distribution;

import bravoLor.math.MathException;

/**
 * Student's t distribution, handed on to commons-math3.
 */
public class TDistribution {
  private final org.apache.commons.math3.distribution.TDistribution t;

  public TDistribution(double degreesOfFreedom) {
    t = new org.apache.commons.math3.distribution.TDistribution(degreesOfFreedom);
  }

  public double cumulativeProbability(double x) throws MathException {
    return t.cumulativeProbability(x);
  }

  /**
   * p must lie in [0, 1]; otherwise commons-math3 throws its unchecked OutOfRangeException.
   */
  public double inverseCumulativeProbability(double p) throws MathException {
    return t.inverseCumulativeProbability(p);
  }
}
