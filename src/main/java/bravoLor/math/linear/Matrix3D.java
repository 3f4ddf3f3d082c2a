/*
 * Holds a rows-by-columns-by-layers array of doubles and its sizes.
 */
package bravoLor.math.linear;


public class Matrix3D {
  private double[][][] data = null;
  private int rows       = 0;
  private int columns    = 0;
  private int layers     = 0;


}
