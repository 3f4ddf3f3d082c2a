package bravoLor.stats.descriptive.moment;

import bravoLor.stats.descriptive.AbstractStorelessUnivariateStatistic;

import java.io.Serializable;

/**
 * Computes the sample variance (divided by n-1), either running over incremented values or over an
 * array. The work is handed on to a held commons-math3 Variance, so that subclasses overriding one
 * evaluate method do not change what another one returns.
 */
public class Variance extends AbstractStorelessUnivariateStatistic implements Serializable {

  static final long serialVersionUID = 1L;

  /**
   * One commons-math Variance per instance, so running sums are never shared.
   */
  private final org.apache.commons.math3.stat.descriptive.moment.Variance variance =
    new org.apache.commons.math3.stat.descriptive.moment.Variance();

  public void increment(double d) {
    variance.increment(d);
  }

  /**
   * NaN before any increment and 0 after a single one.
   */
  public double getResult() {
    return variance.getResult();
  }

  public long getN() {
    return variance.getN();
  }

  public void clear() {
    variance.clear();
  }

  /**
   * The array methods leave the running state as it is.
   */
  public double evaluate(double[] values) {
    return variance.evaluate(values);
  }

  public double evaluate(double[] values, int begin, int length) {
    return variance.evaluate(values, begin, length);
  }

  /**
   * mean is used as given, not recomputed from the values.
   */
  public double evaluate(double[] values, double mean, int begin, int length) {
    return variance.evaluate(values, mean, begin, length);
  }

  public double evaluate(double[] values, double mean) {
    return variance.evaluate(values, mean);
  }
}
