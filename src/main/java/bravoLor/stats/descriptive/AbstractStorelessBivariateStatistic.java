package bravoLor.stats.descriptive;

/**
 * A statistic of two variables that is updated pair by pair without storing the values.
 */
public abstract class AbstractStorelessBivariateStatistic {

  public abstract void increment(double x, double y);

  public abstract double getResult();

  /**
   * Pairs taken since creation or the last clear.
   */
  public abstract long getN();

  public abstract void clear();
}
