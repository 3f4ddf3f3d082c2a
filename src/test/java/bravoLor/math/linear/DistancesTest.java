/*
 * Checks the static helpers of Distances on inputs small enough to work by hand: centroid size,
 * squared row lengths, point and line distances, and squared Mahalanobis distances under a given
 * covariance and under the rows' own sample covariance.
 */
package bravoLor.math.linear;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.Point2D;
import org.junit.jupiter.api.Test;

class DistancesTest {
  static final double EPS = 1e-9;

  @Test
  void distances() {
    // The centroid of (0, 0) and (2, 0) is (1, 0); each point lies 1 from it, so the size is
    // sqrt(1 + 1).
    assertEquals(Math.sqrt(2), Distances.centroidSize(new Matrix(new double[][] {{0, 0}, {2, 0}})), EPS);
    // Both rows lie 5 from the origin and from their centroid, so each expected entry is 5
    // squared.
    assertArrayEquals(new double[] {25, 25},
      Distances.euclidean(new Matrix(new double[][] {{3, 4}, {-3, -4}})), EPS);
    assertEquals(Math.sqrt(0.5), Distances.linePoint(0, 1, new double[] {1, 0}), EPS);
    assertEquals(5, Distances.pointPoint(new double[] {0, 0}, new double[] {3, 4}), EPS);
    assertEquals(5, Distances.pointPoint(new Point2D.Double(1, 1), new Point2D.Double(4, 5)), EPS);
    assertEquals(5, Distances.pointPoint(new PointXD(0, 0), new PointXD(3, 4)), EPS);
    Matrix covar = new Matrix(new double[][] {{4, 0}, {0, 1}});
    // The expected values are squared distances from the origin: (2, 0) gives 4/4 = 1, and (2, 2)
    // gives 4/4 + 4/1 = 5.
    assertArrayEquals(new double[] {1, 5},
      Distances.mahalanobis(new Matrix(new double[][] {{2, 0}, {2, 2}}), covar), EPS);
  }

  @Test
  void mahalanobisUnderTheRowsOwnCovariance() {
    // the sample covariance of these rows is the identity
    Matrix a = new Matrix(new double[][] {{1, 1}, {-1, 1}, {1, -1}, {-1, -1}, {0, 0}});
    // The corner rows give 1 + 1 = 2 and the centre row gives 0.
    assertArrayEquals(new double[] {2, 2, 2, 2, 0}, Distances.mahalanobis(a), EPS);
    // This covariance has determinant 1 - 1 = 0, so it cannot be inverted.
    assertThrows(InvalidMatrixException.class,
      () -> Distances.mahalanobis(a, new Matrix(new double[][] {{1, 1}, {1, 1}})));
  }
}
