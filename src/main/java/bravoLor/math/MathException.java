package bravoLor.math;

/**
 * Base of the checked exceptions of the numerical routines.
 */
public class MathException extends Exception {
  private static final long serialVersionUID = 1L;

  /**
   * Checked, unlike the matrix exceptions, so callers must catch or declare it.
   */
  public MathException(String message, Throwable cause) {
    super(message, cause);
  }
}
