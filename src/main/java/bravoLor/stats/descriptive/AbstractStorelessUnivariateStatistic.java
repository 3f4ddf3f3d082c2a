package bravoLor.stats.descriptive;

/**
 * A statistic of one variable that is updated value by value without storing the values.
 */
public abstract class AbstractStorelessUnivariateStatistic {

  public abstract void increment(double d);

  public abstract double getResult();

  /**
   * Values taken since creation or the last clear.
   */
  public abstract long getN();

  public abstract void clear();
}
