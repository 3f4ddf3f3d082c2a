package bravoLor.math.polynomial;

import org.apache.commons.math3.util.CombinatoricsUtils;

public class BernsteinPolynomial {
  private BernsteinPolynomial() {}

  /**
   * The Bernstein basis polynomial C(n,i) t^i (1-t)^(n-i); for n 2, i 1 and t 0.5 it is 0.5.
   */
  public static double get(int n, int i, double t) {
    // commons-math throws for i outside 0..n; Math.pow(0, 0) is 1, so t 0 with i 0 gives 1.
    return CombinatoricsUtils.binomialCoefficientDouble(n, i) * Math.pow(t, i) * Math.pow(1 - t, n - i);
  }
}
