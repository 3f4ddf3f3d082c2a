package bravoLor.stats.descriptive.matrix;

import bravoLor.math.linear.Matrix;

/**
 * A statistic computed from a matrix of descriptors, one case a row and one variable a column.
 */
public abstract class AbstractMatrixStatistic {

  /**
   * @return true when values holds at least one row and one column to compute from
   */
  protected boolean test(Matrix values) {
    // Null is tested first, so the dimension calls never see it; an n x 0 matrix fails.
    return values != null && values.getRowDimension() > 0 && values.getColumnDimension() > 0;
  }
}
