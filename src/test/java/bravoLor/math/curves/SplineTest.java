/*
 * Checks a Bezier curve and three kinds of B-spline against hand-worked points on small
 * two-dimensional control polygons, each to within EPS.
 */
package bravoLor.math.curves;

import static org.junit.jupiter.api.Assertions.*;

import bravoLor.math.linear.PointXD;
import org.junit.jupiter.api.Test;

class SplineTest {
  static final double EPS = 1e-9;
  static final double[][] FOUR = {{0, 0}, {1, 2}, {3, 2}, {4, 0}};

  static void assertPoint(double x, double y, PointXD p) {
    assertArrayEquals(new double[] {x, y}, p.getCoordinates(), EPS);
  }

  @Test
  void bezierPointsAndCoordinates() {
    BezierSpline bezier = new BezierSpline(new double[] {0, 1, 2}, new double[] {0, 2, 0});
    // A quadratic Bezier at t 0.5 weighs its points 1/4, 1/2, 1/4, so x is 0.5 * 1 + 0.25 * 2 = 1
    // and y is 0.5 * 2 = 1.
    assertPoint(1, 1, bezier.getPoint(0.5));
    double[][] coordinates = bezier.getCurveCoordinates(2);
    assertArrayEquals(new double[] {0, 0}, coordinates[0], EPS);
    assertArrayEquals(new double[] {1, 1}, coordinates[1], EPS);
    assertArrayEquals(new double[] {2, 0}, coordinates[2], EPS);
    bezier.insertControlPoint(1, new PointXD(0, 4));
    assertEquals(4, bezier.getNoControlPoints());
    // The control points are now (0,0), (0,4), (1,2), (2,0). The cubic weights 1/8, 3/8, 3/8, 1/8
    // give x = 3/8 + 2/8 = 0.625 and y = 12/8 + 6/8 = 2.25.
    assertPoint(0.625, 2.25, bezier.getPoint(0.5));
  }

  @Test
  void clampedBSplineRunsFromFirstToLastControlPoint() {
    BSpline spline = new BSpline(2, FOUR);
    assertArrayEquals(new double[] {0, 1}, spline.getValidKnotInterval(), EPS);
    PointXD[] curve = spline.getCurve(4);
    assertPoint(0, 0, curve[0]);
    assertPoint(4, 0, curve[4]);
    assertPoint(2, 2, spline.getPoint(0.5));
    // A parameter outside the valid interval is expected to give null, not a point.
    assertNull(spline.getPoint(1.5));

    spline.insertControlPoint(4, new PointXD(6, 6));
    assertEquals(5, spline.getNoControlPoints());
    assertPoint(6, 6, spline.getPoint(1));
    spline.removeControlPoint(4);
    assertPoint(4, 0, spline.getPoint(1));
  }

  @Test
  void openBSplineUsesUniformKnots() {
    OpenBSpline spline = new OpenBSpline(2, FOUR);
    // Seven uniform knots 0, 1/6, ..., 1 for four points of degree 2 put the valid span between
    // the third and fifth knots, 2/6 to 4/6.
    assertArrayEquals(new double[] {1.0 / 3, 2.0 / 3}, spline.getValidKnotInterval(), EPS);
    PointXD[] curve = spline.getCurve(2);
    // a uniform quadratic curve starts halfway between its first two control points
    assertPoint(0.5, 1, curve[0]);
    // The curve ends halfway between its last two control points, at ((3 + 4) / 2, (2 + 0) / 2).
    assertPoint(3.5, 1, curve[2]);
  }

  @Test
  void nonUniformBSplineUsesTheCallersKnots() {
    NonUniformBSpline spline = new NonUniformBSpline(2, new double[] {0, 0, 0, 0.25, 1, 1, 1}, FOUR);
    assertPoint(0, 0, spline.getPoint(0));
    assertPoint(1.5, 2, spline.getPoint(0.25));
    assertPoint(4, 0, spline.getPoint(1));
    // Four knots are fewer than the seven that four control points of degree 2 take, and getPoint
    // is then expected to throw NullPointerException.
    assertThrows(NullPointerException.class,
      () -> new NonUniformBSpline(2, new double[] {0, 0, 1, 1}, FOUR).getPoint(0));
  }
}
