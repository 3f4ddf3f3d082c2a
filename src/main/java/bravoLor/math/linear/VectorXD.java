/*
 * Treats a LineXD segment as a vector and measures its length as the Euclidean distance between
 * the two stored rows over every column; (3,0) to (0,4) gives 5.
 */
package bravoLor.math.linear;


public class VectorXD  extends LineXD {
  private static final long serialVersionUID = 1L;
  protected double direction                 = 0;
  protected double length                    = 0;


  public VectorXD (PointXD p1, PointXD p2) {
    super(p1, p2);
  }

  public VectorXD(double x1, double y1, double x2, double y2) {
    super(x1, y1, x2, y2);
  }

  public double getLength() {
    double d2 = 0;
    for (int x=0; x<this.data[0].length; x++) {
      d2 += ( (data[0][x] - data[1][x]) * (data[0][x] - data[1][x]) );
    }
    return StrictMath.sqrt(d2);
  }
}
