/*
 * Wraps one commons-math3 F distribution built from the two degrees of freedom and forwards both
 * probability calls to it.
 */
package bravoLor.stats.distribution;

import bravoLor.math.MathException;

/**
 * The F distribution, handed on to commons-math3.
 */
public class FDistribution {
  private final org.apache.commons.math3.distribution.FDistribution f;

  public FDistribution(double numeratorDegreesOfFreedom, double denominatorDegreesOfFreedom) {
    // commons-math3 rejects degrees of freedom that are not above zero with an unchecked
    // exception.
    f = new org.apache.commons.math3.distribution.FDistribution(numeratorDegreesOfFreedom,
      denominatorDegreesOfFreedom);
  }

  public double cumulativeProbability(double x) throws MathException {
    return f.cumulativeProbability(x);
  }

  public double inverseCumulativeProbability(double p) throws MathException {
    return f.inverseCumulativeProbability(p);
  }
}
