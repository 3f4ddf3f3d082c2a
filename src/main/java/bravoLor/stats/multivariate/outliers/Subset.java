package bravoLor.stats.multivariate.outliers;

/**
 * A source of index subsets of the cases; next() refills index with the following subset and
 * returns it.
 */
abstract class Subset {
  /**
   * Refilled by next, so a kept result changes on the following call.
   */
  protected int[] index;

  public abstract int[] next();
}
