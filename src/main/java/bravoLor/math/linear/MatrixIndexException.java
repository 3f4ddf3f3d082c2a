package bravoLor.math.linear;

/**
 * Thrown when a row or column index lies outside the matrix.
 */
public class MatrixIndexException extends RuntimeException {
  private static final long serialVersionUID = 1L;

  /**
   * Unchecked; getSubMatrix turns array index errors into it.
   */
  public MatrixIndexException(String message) {
    super(message);
  }
}
