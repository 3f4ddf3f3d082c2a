/*
 * Represents a point or vector as a Matrix with one row of dim coordinates; the constructors size
 * that row and fill it, and the arithmetic methods return new points of the same dim. X, Y, Z and
 * W name the column indexes 0 to 3, and the getters read those columns of the single row.
 */
package bravoLor.math.linear;

import bravoLor.DifferentArrayLengthException;


public class PointXD  extends Matrix {
  private static final long serialVersionUID = 1L;
  public final int X                         = 0;
  public final int Y                         = 1;
  public final int Z                         = 2;
  public final int W                         = 3;
  protected int dim                          = 0;

  public PointXD() {
    super();
  }

  /**
   * Coordinates start at zero; new PointXD(3) selects this int overload and gives a 3-dimensional
   * origin, not a point from the slope constructor.
   */
  public PointXD (int dim) {
    super();
    this.dim = dim;
    this.data = new double[1][dim];
  }

  /**
   * A slope b becomes the 2D point (-1, b), the same pair that toArray returns.
   */
  public PointXD (double slope) {
    this(-1, slope);
  }
  public PointXD (double x, double y) {
    this(2);
    data[0][0] = x;
    data[0][1] = y;
  }

  public PointXD (double x, double y, double z) {
    this(3);
    data[0][0] = x;
    data[0][1] = y;
    data[0][2] = z;
  }
  public PointXD (double x, double y, double z, double w) {
    this(4);
    data[0][0] = x;
    data[0][1] = y;
    data[0][2] = z;
    data[0][3] = w;
  }

  /**
   * Copies exactly values.length entries, so later changes to values do not affect the point.
   */
  public PointXD(double[] values) {
    this(values.length);
    System.arraycopy(values, 0, data[0], 0, dim);
  }

  @Override
  public PointXD scalarMultiply(double d) {
    PointXD mv = new PointXD(dim);
    for (int i = 0; i < dim; i++) {
        mv.data[0][i] = data[0][i] * d;
    }
    return mv;
  }

  @Override
  public PointXD scalarAdd(double d) {
    PointXD mv = new PointXD(dim);
    for (int i = 0; i < dim; i++) {
      mv.data[0][i] = data[0][i] + d;
    }
    return mv;
  }

  /**
   * Both points must have equal dim, otherwise a DifferentArrayLengthException is thrown; the sum
   * is taken coordinate by coordinate.
   */
  public PointXD add(PointXD toAdd) {
    if (toAdd.dim != this.dim) {throw new DifferentArrayLengthException("Dimension of toAdd ("+toAdd.dim+") does not match  this object ("+this.dim +")");}
    PointXD mv = new PointXD(dim);
    for (int i = 0; i < dim; i++) {
      mv.data[0][i] = this.data[0][i] + toAdd.data[0][i];
    }
    return mv;
  }

  /**
   * Euclidean length; (3, 4) gives 5.
   */
  public static double norm(double[] vector) {
    double norm = 0;
    for (int x=0; x<vector.length; x++) {
      norm += (vector[x] * vector[x]);
    }
    return StrictMath.sqrt(norm);
  }
  public static double[] toArray(double slope) {
    double[] v = { -1, slope};
    return v;
  }

  @Override
  public String toString() {
    // Reads data[0][0] first, so the point needs at least one coordinate.
    String s = "MathVector: "+data[0][0];
    for (int i = 1; i < data[0].length; i++) {
      s += ", "+data[0][i];
    }
    return s;
  }

  public double[] getCoordinates() {
    double[] out = new double[dim];
    System.arraycopy(data[0], 0, out, 0, dim);
    return out;
  }

  @Override
  public PointXD copy() {
    return new PointXD(this.getCoordinates());
  }

  /**
   * Returns the stored row itself, so writes to the returned array change this point.
   */
  public double[] getCoordinateRef() {
    return data[0];
  }

  public double getX() {return data[0][0];}
  public double getY() {return data[0][1];}
  public double getZ() {return data[0][2];}
  public double getW() {return data[0][3];}
  public double getCoordinate(int location) {return data[0][location];}
}
