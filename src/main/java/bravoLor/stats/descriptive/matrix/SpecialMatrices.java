package bravoLor.stats.descriptive.matrix;

import bravoLor.math.linear.Matrix;
import bravoLor.math.linear.geometrics.Geometrics;

/**
 * Static matrices derived from a matrix of descriptors, one case a row and one variable a column.
 */
public class SpecialMatrices {
  private SpecialMatrices() {}

  /**
   * Each column less its mean.
   */
  public static Matrix differenceByColumnMeans(Matrix values) {
    return Geometrics.translate(values, values.columnMeans());
  }

  /**
   * The covariance matrix, divided by n when population is true and by n-1 otherwise.
   */
  public static Matrix covar(Matrix values, boolean population) {
    return new CovarianceMatrix().evaluate(values, !population);
  }

  /**
   * The correlation matrix; when covariance is true values is taken as a covariance matrix
   * already, otherwise as data.
   */
  public static Matrix correl(Matrix values, boolean covariance) {
    return new CorrelationMatrix().evaluate(values, covariance);
  }

  /**
   * Each column centred and divided by its standard deviation, whose sum of squares is divided
   * by n - degreesOfFreedom (1 gives n-1).
   */
  public static Matrix standardisedByColumns(Matrix values, int degreesOfFreedom) {
    Matrix dif = differenceByColumnMeans(values);
    // dif is a fresh matrix from translate, so editing it in place leaves values unchanged.
    double[][] z = dif.getDataRef();
    for (int col = 0; col < dif.getColumnDimension(); col++) {
      double ss = 0;
      for (int row = 0; row < z.length; row++) {
        ss += z[row][col] * z[row][col];
      }
      // Values 1, 2, 3 centre to -1, 0, 1 with ss 2, and 1 degree of freedom gives sd 1. A
      // constant column gives 0/0, NaN.
      double sd = Math.sqrt(ss / (z.length - degreesOfFreedom));
      for (int row = 0; row < z.length; row++) {
        z[row][col] /= sd;
      }
    }
    return dif;
  }
}
