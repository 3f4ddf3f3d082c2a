/*
 * Makes t and F distribution objects from their degrees of freedom. Each create call returns a new
 * instance, and since the constructor is protected, newInstance supplies a new factory.
 */
package bravoLor.stats.distribution;

/**
 * Creates the probability distributions that the tests of the regressions use.
 */
public class DistributionFactory {
  protected DistributionFactory() {}

  public static DistributionFactory newInstance() {
    return new DistributionFactory();
  }

  public TDistribution createTDistribution(double degreesOfFreedom) {
    return new TDistribution(degreesOfFreedom);
  }

  public FDistribution createFDistribution(double numeratorDegreesOfFreedom,
                                           double denominatorDegreesOfFreedom) {
    return new FDistribution(numeratorDegreesOfFreedom, denominatorDegreesOfFreedom);
  }
}
