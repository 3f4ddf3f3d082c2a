/*
 * Prepares a resistant fit of one set of cases. The constructor only stores the cases and centres
 * them. scale multiplies each centred case by the inverse of the value StatUtils.percentile
 * returns at 50.0 over that case's inter-landmark distances.
 */
package bravoLor.math.linear.geometrics;

import bravoLor.math.linear.Matrix;
import bravoLor.stats.StatUtils;

public class GeneralizedResistantFit
    extends GeneralizedProcrustes {

  public GeneralizedResistantFit(final Matrix[] cases, final double tolerance) {
    // Skips the fitting constructors: the cases are only set up and centred.
    super();
    init(cases);
    this.tolerance = tolerance;
    center();
  }

  protected void commonScale() {
    //TODO scale
  }

  protected void scale() {
    for (int i = 0; i < N; i++) {
      // If the percentile value is zero, the double division makes the factor infinite.
      preShape[i] = centered[i].scalarMultiply(1 / StatUtils.percentile(interLandmarkDistances(centered[i]), 50.0));
    }
  }

  public double[] interLandmarkDistances(Matrix m) {
    int rows = m.getRowDimension();
    // Each pair appears once from each end.
    double[] d = new double[rows * (rows - 1)];
    // With 4 landmarks, d holds 12 entries.
    int count = 0;
    for (int i = 0; i < rows; i++) {
      for (int j = 0; j < rows; j++) {
        if (i != j) {
          Matrix diff = m.getRowMatrix(i).subtract(m.getRowMatrix(j));
          // The row difference times its transpose is the squared distance between landmarks i and
          // j.
          d[count] = diff.multiply(diff.transpose()).getEntry(0, 0);
          count++;
        }
      }
    }
    return d;
  }
}
