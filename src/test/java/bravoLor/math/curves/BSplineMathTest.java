package bravoLor.math.curves;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BSplineMathTest {
  // degree 1: (0,0) to (3,0) for t in [0, 0.5], then up to (3,4) for t in [0.5, 1]
  final BSplineMath math = new BSplineMath(new BSpline(1, new double[][] {{0, 0}, {3, 0}, {3, 4}}));

  @Test
  void lengthAndParameters() {
    assertEquals(7, math.curveLength(), 1e-6);
    // The bounds given high to low still cover the first leg, length 3.
    assertEquals(3, math.curveLength(0.5, 0), 1e-6);
    // half of the length, 3.5, lies 0.5 up the second leg
    assertEquals(0.5625, math.estimateTValue(0.5), 1e-4);
    assertEquals(1, math.estimateTValue(1.0), 1e-4);
    // A quarter of 7 is 1.75 along the 3-long first leg, which spans t 0 to 0.5: t = 1.75 / 3 *
    // 0.5.
    assertArrayEquals(new double[] {1.75 / 6, 1}, math.estimateTValues(0, 1, new double[] {0.25, 1}), 1e-4);
    double[] t = math.estimateTValues(2);
    assertArrayEquals(new double[] {0, 0.5625, 1}, t, 1e-4);
    assertArrayEquals(new double[] {0.25, 0.375}, math.estimateTValues(0, 0.5, new double[] {0.5, 0.75}), 1e-4);
    double[][] points = math.extractPoints(t);
    assertArrayEquals(new double[] {3, 0.5}, points[1], 1e-3);
    assertArrayEquals(new double[] {3, 4}, points[2], 1e-9);
  }

  @Test
  void closestPoint() {
    // (3, 2) is 2 up the 4-long second leg: t = 0.5 + 2/4 * 0.5 = 0.75.
    assertEquals(0.75, math.findParameter(4, 2), 1e-4);
    assertArrayEquals(new double[] {3, 2}, math.findClosestPoint(new double[] {4, 2}).getCoordinates(), 1e-4);
    // the search stops once the distance gains less than the tolerance, so x is only near 1
    assertArrayEquals(new double[] {1, 0}, math.findClosestPoint(1, -1).getCoordinates(), 1e-2);
    // after a length of the first leg alone, its samples keep their own parameters
    math.curveLength(0, 0.5);
    assertEquals(1 / 6.0, math.findParameter(1, -1), 1e-2);
  }
}
