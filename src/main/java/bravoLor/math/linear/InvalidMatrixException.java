package bravoLor.math.linear;

/**
 * Thrown when a matrix cannot be inverted or solved, as when it is singular.
 */
public class InvalidMatrixException extends RuntimeException {
  private static final long serialVersionUID = 1L;

  /**
   * Unchecked, so callers of inverse and solve need not catch it.
   */
  public InvalidMatrixException(String message) {
    super(message);
  }
}
