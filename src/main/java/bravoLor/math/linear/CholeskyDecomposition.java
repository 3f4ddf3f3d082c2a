package bravoLor.math.linear;

/**
 * Cholesky factor L of a symmetric matrix A = L * L^T, handed on to JAMA, which also gives a
 * factor for a positive semi-definite matrix.
 */
public class CholeskyDecomposition {
  private final Jama.CholeskyDecomposition cholesky;

  /**
   * Works on a copy from getData, so m is left unchanged.
   */
  public CholeskyDecomposition(Matrix m) {
    cholesky = new Jama.Matrix(m.getData()).chol();
  }

  public Matrix getL() {
    return new Matrix(cholesky.getL().getArray());
  }
}
