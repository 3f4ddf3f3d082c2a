/*
 * Stores a segment as a two-row matrix, with row 0 as the start and row 1 as the end, and projects
 * points onto it using the first two coordinates. getFraction gives a parameter r along
 * start-to-end. The projection and lookup methods turn r into start + r·(end − start), and the
 * segment forms clamp r to the endpoints.
 */
package bravoLor.math.linear;

import bravoLor.DifferentArrayLengthException;


public class LineXD  extends Matrix {
  private static final long serialVersionUID = 1L;
  protected int dim                          = 0;

  /**
   * Both points must have the same dim; each one becomes one row of data.
   */
  public LineXD (PointXD p1, PointXD p2) {
    if (p1.dim != p2.dim) {throw new DifferentArrayLengthException();}
    this.data = new double[2][p1.dim];
    for (int x=0; x<p1.dim; x++) {
      this.data[0][x] = p1.getCoordinate(x);
      this.data[1][x] = p2.getCoordinate(x);
    }
  }

  public LineXD (double x1, double y1, double x2, double y2) {
    this(new PointXD(x1, y1), new PointXD(x2, y2));
  }

  public PointXD projectPointToLine (PointXD point) {
    return projectPointToLine(point.getX(), point.getY());
  }

  public PointXD projectPointToLine (double x3, double y3) {
    double r = getFraction(x3, y3);
    return new PointXD(data[0][0] + r*(data[1][0]-data[0][0]),
                       data[0][1] + r*(data[1][1]-data[0][1]));
  }

  public PointXD projectPointToSegment (PointXD point) {
    return projectPointToSegment(point.getX(), point.getY());
  }

  public PointXD projectPointToSegment (double x3, double y3) {
    double r = getFraction(x3, y3);
    if (r < 0) {
      return new PointXD(data[0][0], data[0][1]);
    } else if (r > 1) {
      return new PointXD(data[1][0], data[1][1]);
    } else {
      return new PointXD(data[0][0] + r*(data[1][0]-data[0][0]),
                         data[0][1] + r*(data[1][1]-data[0][1]));
    }
  }

  public double getFraction (PointXD point) {
    return getFraction(point.getX(), point.getY());
  }

  public PointXD getPointOnSegment(double fraction) {
    if (fraction < 0) {
      return new PointXD(data[0][0], data[0][1]);
    } else if (fraction > 1) {
      return new PointXD(data[1][0], data[1][1]);
    } else {
      return new PointXD(data[0][0] + fraction*(data[1][0]-data[0][0]),
                         data[0][1] + fraction*(data[1][1]-data[0][1]));
    }
  }
  public PointXD getPointOnLine(double fraction) {
    return new PointXD(data[0][0] + fraction*(data[1][0]-data[0][0]),
                       data[0][1] + fraction*(data[1][1]-data[0][1]));
  }

  /**
   * r is the dot product of (point − start) and (end − start) over the squared segment length; for
   * (0,0)-(2,0) and point (1,5), r = 2/4 = 0.5, which projects to (1,0). When the endpoints
   * coincide the quotient is 0/0, so r is NaN.
   */
  public double getFraction (double x3, double y3) {
    return ((data[0][0] - x3) * (data[0][0] - data[1][0]) +
            (data[0][1] - y3) * (data[0][1] - data[1][1])) /
            ( (data[0][0] - data[1][0]) * (data[0][0] - data[1][0]) +
              (data[0][1] - data[1][1]) * (data[0][1] - data[1][1]) );
  }
  /**
   * For a vertical line the denominator is zero, so the slope is infinite, or NaN if the endpoints
   * coincide.
   */
  public double getSlope() {
    return (data[1][1] - data[0][1]) / (data[1][0] - data[0][0]);
  }
  public double getIntercept() {
    return data[0][1] - getSlope() * data[0][0];
  }
}
