/*
 * Checks running moments, standard deviation, covariance, correlation and SSCP matrices against
 * hand-worked sums. Incremental use and one-shot evaluate calls are expected to agree, covariance
 * and correlation matrices are checked in both sample and population form, and evaluating an empty
 * 0x0 matrix gives null.
 */
package bravoLor.stats.descriptive;

import static org.junit.jupiter.api.Assertions.*;

import bravoLor.math.linear.Matrix;
import bravoLor.stats.descriptive.matrix.CorrelationMatrix;
import bravoLor.stats.descriptive.matrix.CovarianceMatrix;
import bravoLor.stats.descriptive.matrix.SSCPMatrix;
import bravoLor.stats.descriptive.moment.Covariance;
import bravoLor.stats.descriptive.moment.FirstMoment;
import bravoLor.stats.descriptive.moment.StandardDeviation;
import org.junit.jupiter.api.Test;

class DescriptiveTest {
  static final double EPS = 1e-9;
  /**
   * The mean is 5 and the squared deviations sum to 32; 32 / 7 ≈ 4.571, whose square root 2.138090
   * is the expected value below.
   */
  static final double[] VALUES = {2, 4, 4, 4, 5, 5, 7, 9};
  // x deviations -1.5 -0.5 0.5 1.5, y deviations -1.75 0.25 1.25 0.25: SSxx 5, SSyy 4.75, SSxy 3.5
  static final Matrix DATA = new Matrix(new double[][] {{1, 2}, {2, 4}, {3, 5}, {4, 4}});

  @Test
  void runningMoments() {
    FirstMoment mean = new FirstMoment();
    mean.increment(2);
    mean.increment(4);
    assertEquals(3, mean.getResult(), EPS);
    mean.clear();
    // With no values after clear, the mean is NaN rather than 0.
    assertTrue(Double.isNaN(mean.getResult()));

    Covariance covariance = new Covariance();
    covariance.increment(0, 0);
    covariance.increment(2, 2);
    // The deviations are ±1, so the products sum to 2; the default constructor divides by n = 2
    // and gives 1, while the true flag divides by n - 1 and gives 2.
    assertEquals(1, covariance.getResult(), EPS);
    Covariance sampleCovariance = new Covariance(true);
    sampleCovariance.increment(0, 0);
    sampleCovariance.increment(2, 2);
    assertEquals(2, sampleCovariance.getResult(), EPS);
  }

  @Test
  void standardDeviationTakesOneSquareRoot() {
    StandardDeviation sd = new StandardDeviation();
    assertEquals(2.138090, sd.evaluate(VALUES), 1e-6);
    // 5 is the mean of VALUES, so the overloads that take it match the plain call.
    assertEquals(2.138090, sd.evaluate(VALUES, 5), 1e-6);
    assertEquals(2.138090, sd.evaluate(VALUES, 0, VALUES.length), 1e-6);
    assertEquals(2.138090, sd.evaluate(VALUES, 5, 0, VALUES.length), 1e-6);
    for (double v : VALUES) {
      sd.increment(v);
    }
    assertEquals(8, sd.getN());
    assertEquals(2.138090, sd.getResult(), 1e-6);
  }

  @Test
  void covarianceCorrelationAndSSCPMatrices() {
    Matrix sample = new CovarianceMatrix(DATA).getCovarianceMatrix();
    // Unlike Covariance(), CovarianceMatrix(DATA) divides by n - 1 = 3; the false flag switches to
    // n = 4.
    assertArrayEquals(new double[] {5 / 3.0, 3.5 / 3}, sample.getRow(0), EPS);
    Matrix population = new CovarianceMatrix(DATA, false).getCovarianceMatrix();
    assertArrayEquals(new double[] {3.5 / 4, 4.75 / 4}, population.getRow(1), EPS);

    // r = 3.5 / sqrt(23.75) ≈ 0.718.
    double r = 3.5 / Math.sqrt(5 * 4.75);
    assertArrayEquals(new double[] {1, r}, new CorrelationMatrix(DATA).getCorrelationMatrix().getRow(0), EPS);
    // Built from the covariance matrix with true, the divisors cancel and the correlation is the
    // same.
    assertArrayEquals(new double[] {r, 1}, new CorrelationMatrix(sample, true).getCorrelationMatrix().getRow(1), EPS);

    SSCPMatrix sscp = new SSCPMatrix();
    // SSCP is not centred: Σx² = 1 + 4 + 9 + 16 = 30 and Σxy = 2 + 8 + 15 + 16 = 41.
    assertArrayEquals(new double[] {30, 41}, sscp.evaluate(DATA).getRow(0), EPS);
    assertArrayEquals(new double[] {30, 41}, sscp.getSSCPMatrix().getRow(0), EPS);

    Matrix empty = new Matrix(0, 0);
    // Each matrix statistic returns null for an empty input instead of throwing.
    assertNull(new CovarianceMatrix().evaluate(empty));
    assertNull(new CorrelationMatrix().evaluate(empty));
    assertNull(new SSCPMatrix().evaluate(empty));
  }
}
