package bravoLor.math.linear;

/**
 * Eigenvalues and eigenvectors of a square matrix, handed on to JAMA. For a symmetric matrix the
 * eigenvalues come in ascending order, with the eigenvectors as the columns of V in the same order.
 */
public class EigenvalueDecomposition {
  private final Jama.EigenvalueDecomposition eigen;

  /**
   * Works on a copy of m's entries, so m is left unchanged.
   */
  public EigenvalueDecomposition(Matrix m) {
    eigen = new Jama.Matrix(m.getData()).eig();
  }

  public Matrix getV() {
    return new Matrix(eigen.getV().getArray());
  }

  public Matrix getD() {
    return new Matrix(eigen.getD().getArray());
  }

  /**
   * Real parts only; a non-symmetric matrix may also have imaginary parts.
   */
  public double[] getRealEigenvalues() {
    return eigen.getRealEigenvalues();
  }
}
