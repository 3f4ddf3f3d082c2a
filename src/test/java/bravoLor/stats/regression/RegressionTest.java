/*
 * Fits Correlation and its regression subclasses to the same points as Apache Commons Math
 * SimpleRegression and compares r, significance, slopes, intercepts, confidence intervals,
 * predictions and residuals. Lines forced through the origin, a fixed intercept or a fixed point
 * are compared with no-intercept reference fits on shifted y. Major axis and reduced major axis
 * slopes are checked against closed forms built from the reference sums of squares.
 */
package bravoLor.stats.regression;

import static org.junit.jupiter.api.Assertions.*;

import org.apache.commons.math3.stat.regression.SimpleRegression;
import org.junit.jupiter.api.Test;

class RegressionTest {
  static final double EPS = 1e-9;
  /**
   * x runs 1..6 with mean 3.5, so Σ(x - 3.5)² = 17.5, the sxx used below.
   */
  static final double[][] POINTS = {{1, 2.1}, {2, 3.9}, {3, 6.2}, {4, 7.8}, {5, 10.1}, {6, 11.8}};

  /**
   * The object is returned so that construction and filling fit in one expression of the subclass
   * type.
   */
  static <T extends Correlation> T fill(T c, double[][] points) {
    for (double[] p : points) {
      c.increment(p[0], p[1]);
    }
    return c;
  }

  /**
   * A fit of y - shift without intercept is the same slope as a line forced through (0, shift).
   */
  static SimpleRegression reference(boolean intercept, double shift) {
    SimpleRegression reference = new SimpleRegression(intercept);
    for (double[] p : POINTS) {
      reference.addData(p[0], p[1] - shift);
    }
    return reference;
  }

  @Test
  void correlation() throws Exception {
    Correlation c = fill(new Correlation(), POINTS);
    SimpleRegression reference = reference(true, 0);
    assertEquals(reference.getR(), c.getR(), EPS);
    assertEquals(reference.getRSquare(), c.getRSquare(), EPS);
    assertEquals(reference.getSignificance(), c.getSignificance(), 1e-9);
    // These points fall exactly on a decreasing line.
    assertEquals(-1, fill(new Correlation(), new double[][] {{0, 3}, {1, 2}, {2, 1}}).getR(), EPS);
  }

  @Test
  void leastSquares() throws Exception {
    LeastSquaresRegression ls = fill(new LeastSquaresRegression(), POINTS);
    SimpleRegression reference = reference(true, 0);
    assertEquals(reference.getSlope(), ls.getSlope(), EPS);
    assertEquals(reference.getIntercept(), ls.getIntercept(), EPS);
    double[] slopeCI = ls.getSlopeConfidenceInterval();
    // SimpleRegression's slope interval is a 95% half-width, so the default interval is compared
    // by half its width.
    assertEquals(reference.getSlopeConfidenceInterval(), (slopeCI[1] - slopeCI[0]) / 2, 1e-9);
    double[] interceptCI = ls.getInterceptConfidenceInterval(0.1);
    assertEquals(reference.getIntercept(), (interceptCI[1] + interceptCI[0]) / 2, EPS);
    // With 4 degrees of freedom, the 90% t value exceeds 1, so the full width exceeds two standard
    // errors.
    assertTrue(interceptCI[1] - interceptCI[0] > 2 * reference.getInterceptStdErr());
    assertEquals(reference.getSignificance(), ls.getSignificance(), 1e-9);
    assertEquals(reference.predict(7), ls.predict(7), EPS);
    assertEquals(POINTS[2][1] - reference.predict(3), ls.getResiduals(POINTS)[2][1], EPS);
    assertEquals(0, ls.getResiduals(POINTS)[2][0], EPS);
    // alpha must lie strictly between 0 and 1.
    assertThrows(IllegalArgumentException.class, () -> ls.getSlopeConfidenceInterval(0));
    assertThrows(IllegalArgumentException.class, () -> ls.getSlopeConfidenceInterval(1));
  }

  @Test
  void leastSquaresThroughAFixedPoint() throws Exception {
    LeastSquaresRegression ls = fill(new LeastSquaresRegression(), POINTS);
    ls.noIntercept(true);
    assertEquals(reference(false, 0).getSlope(), ls.getSlope(), EPS);
    assertEquals(0, ls.getIntercept(), EPS);
    // A forced intercept has no spread, so its interval collapses to {0, 0}.
    assertArrayEquals(new double[] {0, 0}, ls.getInterceptConfidenceInterval(), EPS);
    ls.setIntercept(1);
    assertEquals(reference(false, 1).getSlope(), ls.getSlope(), EPS);
    assertEquals(1, ls.getIntercept(), EPS);
    // A line forced through (2, 4) must predict 4 there.
    ls.setPoint(2, 4);
    assertEquals(4, ls.predict(2), EPS);
    ls.noIntercept(false);
    assertEquals(reference(true, 0).getSlope(), ls.getSlope(), EPS);

    // two points leave no degree of freedom with a free intercept, and one through a fixed point
    LeastSquaresRegression two = fill(new LeastSquaresRegression(), new double[][] {{1, 1}, {2, 3}});
    // A free intercept uses both degrees of freedom of two points, leaving n - 2 = 0, so the mean
    // square error is NaN.
    assertTrue(Double.isNaN(two.getMeanSquareError()));
    two.noIntercept(true);
    // Through the origin, the slope is 7/5 = 1.4; the residuals -0.4 and 0.2 give an SSE of 0.2
    // over 1 degree of freedom.
    assertEquals(0.2, two.getMeanSquareError(), EPS);
  }

  @Test
  void majorAxisAndReducedMajorAxis() throws Exception {
    MajorAxisRegression ma = fill(new MajorAxisRegression(), POINTS);
    double sxx = 17.5;
    double syy = reference(true, 0).getTotalSumSquares();
    // The least-squares slope is sxy / sxx, so multiplying by sxx recovers sxy.
    double sxy = reference(true, 0).getSlope() * sxx;
    double expected = (syy - sxx + Math.sqrt((syy - sxx) * (syy - sxx) + 4 * sxy * sxy)) / (2 * sxy);
    assertEquals(expected, ma.getSlope(), EPS);
    double[] ci = ma.getSlopeConfidenceInterval(0.05);
    assertTrue(ci[0] < expected && expected < ci[1]);
    double[] narrower = ma.getSlopeConfidenceInterval(0.5);
    // alpha 0.5 gives a narrower interval that lies inside the 0.05 interval.
    assertTrue(ci[0] < narrower[0] && narrower[1] < ci[1]);

    ReducedMajorAxisRegression rma = fill(new ReducedMajorAxisRegression(), POINTS);
    // The reduced major axis slope is the ratio of the standard deviations, with the sign of the
    // correlation.
    assertEquals(Math.sqrt(syy / sxx), rma.getSlope(), EPS);
    // Here sxx = 5 and syy = 4.6875, so -sqrt(4.6875 / 5) ≈ -0.968, which is within 0.1 of -1.
    assertEquals(-1, fill(new ReducedMajorAxisRegression(), new double[][] {{0, 3}, {1, 2}, {2, 1.5}, {3, 0}}).getSlope(), 0.1);
  }
}
