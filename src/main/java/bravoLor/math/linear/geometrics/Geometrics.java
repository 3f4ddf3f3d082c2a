package bravoLor.math.linear.geometrics;

import bravoLor.math.linear.Distances;
import bravoLor.math.linear.EigenvalueDecomposition;
import bravoLor.math.linear.Matrix;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.SingularValueDecomposition;

/**
 * Static helpers for landmark configurations: each case is a Matrix with one landmark a row and
 * one coordinate a column.
 */
public class Geometrics {

  protected Geometrics() {

  }

  /**
   * Each case less its column means, so that its centroid lies at the origin.
   */
  public static Matrix[] center(Matrix[] cases) {
    Matrix[] out = new Matrix[cases.length];
    for (int i = 0; i < cases.length; i++) {
      out[i] = translate(cases[i], cases[i].columnMeans());
    }
    return out;
  }

  /**
   * m with v subtracted from each row.
   */
  public static Matrix translate(Matrix m, double[] v) {
    // getData copies, so m is left unchanged. Only the first v.length columns shift; a longer v
    // throws.
    double[][] out = m.getData();
    for (int row = 0; row < out.length; row++) {
      for (int col = 0; col < v.length; col++) {
        out[row][col] -= v[col];
      }
    }
    return new Matrix(out);
  }

  public static Matrix[] translate(Matrix[] cases, double[] v) {
    Matrix[] out = new Matrix[cases.length];
    for (int i = 0; i < cases.length; i++) {
      out[i] = translate(cases[i], v);
    }
    return out;
  }

  /**
   * Gives {a moved so that its centroid lies on b's, b}; the two may differ in row count.
   */
  public static Matrix[] translate(Matrix a, Matrix b) {
    // columnMeans gives a fresh array, so shift may be edited. Centroids (3, 1) and (1, 1) give
    // shift (2, 0).
    double[] shift = a.columnMeans();
    double[] target = b.columnMeans();
    for (int col = 0; col < shift.length; col++) {
      shift[col] -= target[col];
    }
    return new Matrix[] {translate(a, shift), b};
  }

  public static double[] calculateCentroidSizes(Matrix[] cases) {
    double[] sizes = new double[cases.length];
    for (int i = 0; i < cases.length; i++) {
      sizes[i] = Distances.centroidSize(cases[i]);
    }
    return sizes;
  }

  public static Matrix scale(Matrix m, double size) {
    // A size of 0 gives infinite or NaN entries.
    return m.scalarMultiply(1 / size);
  }

  /**
   * The entry-wise mean of the cases.
   */
  public static Matrix estimateMean(Matrix[] cases) {
    // add returns new matrices, so cases[0] is never changed; an empty array throws.
    Matrix sum = cases[0];
    for (int i = 1; i < cases.length; i++) {
      sum = sum.add(cases[i]);
    }
    // 1.0, not 1, keeps the division in doubles.
    return sum.scalarMultiply(1.0 / cases.length);
  }

  /**
   * For each case X the orthogonal R that brings X R closest to ref in least squares: with
   * X^T ref = U S V^T it is U V^T.
   */
  public static Matrix[] getRotationMatrices(Matrix[] cases, Matrix ref) {
    Matrix[] rotations = new Matrix[cases.length];
    for (int i = 0; i < cases.length; i++) {
      SingularValueDecomposition svd = new SingularValueDecomposition(
        new Array2DRowRealMatrix(cases[i].transpose().multiply(ref).getDataRef(), false));
      // U V^T may have determinant -1, a reflection; it is kept as is.
      rotations[i] = new Matrix(svd.getU().multiply(svd.getVT()).getData());
    }
    return rotations;
  }

  public static Matrix[] rotateRef(Matrix[] cases, Matrix ref) {
    return rotate(cases, getRotationMatrices(cases, ref));
  }

  /**
   * Each case times its own rotation.
   */
  public static Matrix[] rotate(Matrix[] cases, Matrix[] rotations) {
    Matrix[] out = new Matrix[cases.length];
    for (int i = 0; i < cases.length; i++) {
      out[i] = cases[i].multiply(rotations[i]);
    }
    return out;
  }

  /**
   * For each case X the affine map A with X A closest to ref in least squares.
   */
  public static Matrix[] getUniformShapeChangeMatrices(Matrix[] cases, Matrix ref) {
    Matrix[] uniform = new Matrix[cases.length];
    for (int i = 0; i < cases.length; i++) {
      // The pseudo-inverse gives the least-squares A even when X is rank deficient; ref needs X's
      // row count.
      uniform[i] = cases[i].pseudoInverse().multiply(ref);
    }
    return uniform;
  }

  public static Matrix[] uniformShapeChange(Matrix[] cases, Matrix ref) {
    return uniformShapeChange(cases, getUniformShapeChangeMatrices(cases, ref));
  }

  public static Matrix[] uniformShapeChange(Matrix[] cases, Matrix[] uniform) {
    return rotate(cases, uniform);
  }

  /**
   * The rotation onto the principal axes of the consensus, largest spread first: the
   * eigenvectors of consensus^T consensus from the largest eigenvalue down, with the last one
   * turned round where needed so that the determinant is +1 and the shapes are not mirrored.
   */
  public static Matrix getMaxRotationMatrix(Matrix consensus) {
    // For this symmetric matrix the eigenvalues come ascending, so the columns are reversed below.
    double[][] v = new EigenvalueDecomposition(consensus.transpose().multiply(consensus))
      .getV().getDataRef();
    int dim = v.length;
    double[][] rotation = new double[dim][dim];
    for (int row = 0; row < dim; row++) {
      for (int col = 0; col < dim; col++) {
        // Column col takes eigenvector dim-1-col: with dim 2, column 0 gets the one with the
        // larger eigenvalue.
        rotation[row][col] = v[row][dim - 1 - col];
      }
    }
    Matrix out = new Matrix(rotation);
    // An orthogonal matrix has determinant +1 or -1; negating one column turns -1 into +1.
    if (out.getDeterminant() < 0) {
      for (int row = 0; row < dim; row++) {
        out.setEntry(row, dim - 1, -rotation[row][dim - 1]);
      }
    }
    return out;
  }
}
