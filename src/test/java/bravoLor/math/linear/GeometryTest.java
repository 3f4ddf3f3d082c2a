/*
 * Exercises point, line, vector and dot-product arithmetic. It compares a projection onto an
 * unbounded line with a projection onto its segment, checks lengths and angles, and expects each
 * type to reject operands of different dimensions.
 */
package bravoLor.math.linear;

import static org.junit.jupiter.api.Assertions.*;

import bravoLor.DifferentArrayLengthException;
import org.junit.jupiter.api.Test;

class GeometryTest {
  static final double EPS = 1e-9;

  @Test
  void pointsAddScaleAndNorm() {
    PointXD p = new PointXD(1, 2).add(new PointXD(2, 2));
    assertArrayEquals(new double[] {3, 4}, p.getCoordinates(), EPS);
    assertArrayEquals(new double[] {6, 8}, p.scalarMultiply(2).getCoordinates(), EPS);
    assertArrayEquals(new double[] {4, 5}, p.scalarAdd(1).getCoordinates(), EPS);
    assertEquals(5, PointXD.norm(p.getCoordinates()), EPS);
    assertThrows(DifferentArrayLengthException.class, () -> p.add(new PointXD(1, 2, 3)));
  }

  @Test
  void lineProjectionsSlopeAndIntercept() {
    // The line runs through (0, 1) and (2, 3), so its slope is (3 - 1) / 2 = 1 and its intercept
    // is 1.
    LineXD line = new LineXD(0, 1, 2, 3);
    assertEquals(1, line.getSlope(), EPS);
    assertEquals(1, line.getIntercept(), EPS);
    // With direction (2, 2), the point (2, 1) is offset (2, 0) from (0, 1); the dot product 4
    // divided by the squared length 8 gives the fraction 0.5, which is the foot point (1, 2).
    assertEquals(0.5, line.getFraction(2, 1), EPS);
    assertArrayEquals(new double[] {1, 2}, line.projectPointToLine(2, 1).getCoordinates(), EPS);
    // beyond the second point: the line goes on, the segment stops at its end
    assertArrayEquals(new double[] {4, 5}, line.projectPointToLine(new PointXD(5, 4)).getCoordinates(), EPS);
    assertArrayEquals(new double[] {2, 3}, line.projectPointToSegment(5, 4).getCoordinates(), EPS);
    // Here the fraction is ((-3, -1) · (2, 2)) / 8 = -1, so the segment clamps to its first point.
    assertArrayEquals(new double[] {0, 1}, line.projectPointToSegment(-3, 0).getCoordinates(), EPS);
    assertThrows(DifferentArrayLengthException.class,
      () -> new LineXD(new PointXD(1, 2), new PointXD(1, 2, 3)));
  }

  @Test
  void vectorLengthAndAngles() {
    assertEquals(5, new VectorXD(0, 0, 3, 4).getLength(), EPS);
    DotProduct dp = new DotProduct(new double[] {1, 0}, new double[] {1, 1});
    assertEquals(1, dp.getDotProduct(), EPS);
    assertEquals(Math.PI / 4, dp.getAngle(), EPS);
    // The sign follows argument order: (1, 0) then (1, 1) gives -π/4, and swapping the vectors
    // gives +π/4.
    assertEquals(-Math.PI / 4, dp.getSignedAngle(), EPS);
    assertEquals(Math.PI / 4, new DotProduct(new double[] {1, 1}, new double[] {1, 0}).getSignedAngle(), EPS);
    // Dot products reject unequal lengths with IllegalArgumentException, whereas PointXD and
    // LineXD throw DifferentArrayLengthException.
    assertThrows(IllegalArgumentException.class, () -> new DotProduct(new double[] {1}, new double[] {1, 2}));
  }
}
