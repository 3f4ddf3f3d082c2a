package bravoLor;

/**
 * Thrown when two arrays or points that must pair up entry by entry differ in length.
 */
public class DifferentArrayLengthException extends RuntimeException {
  private static final long serialVersionUID = 1L;

  /**
   * Unchecked, so callers need not declare it; this form leaves the message null.
   */
  public DifferentArrayLengthException() {
    super();
  }

  public DifferentArrayLengthException(String message) {
    super(message);
  }
}
