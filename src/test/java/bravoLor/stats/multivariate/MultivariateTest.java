/*
 * Checks principal components of PCA.testMatrix under the sample covariance, population covariance
 * and correlation types. Each must satisfy R V = V D, with eigenvalues descending and summing to
 * the trace, and factor scores uncorrelated with unit variance. It also tests PCA.main's printed
 * report and GLM's Wilks' lambda for responses regressed on a size vector.
 */
package bravoLor.stats.multivariate;

import static org.junit.jupiter.api.Assertions.*;

import bravoLor.math.linear.InvalidMatrixException;
import bravoLor.math.linear.Matrix;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class MultivariateTest {
  static final double EPS = 1e-9;
  /**
   * The divisors 9 and 10 below show that the test matrix has ten rows, and the three-by-three
   * checks show three columns.
   */
  static final Matrix X = new Matrix(PCA.testMatrix);

  /** R V = V D with eigenvalues from the largest down, and factor scores with unit variance. */
  static void assertComponents(PCA pca, double divisor, double trace) {
    double[] e = pca.getEigenvalues();
    assertTrue(e[0] > e[1] && e[1] > e[2]);
    // The eigenvalues of a symmetric matrix sum to its trace.
    assertEquals(trace, e[0] + e[1] + e[2], EPS);
    Matrix v = pca.getEigenvectorMatrix();
    Matrix rv = pca.getCorrelationMatrix().multiply(v);
    Matrix vd = v.multiply(pca.getEigenvalueMatrix());
    for (int row = 0; row < 3; row++) {
      assertArrayEquals(vd.getRow(row), rv.getRow(row), EPS);
    }
    Matrix f = pca.getFactorScores();
    // FᵀF divided by the type's divisor must be the identity: each score has unit variance and the
    // scores are uncorrelated.
    Matrix covar = f.transpose().multiply(f).scalarMultiply(1 / divisor);
    for (int row = 0; row < 3; row++) {
      for (int col = 0; col < 3; col++) {
        assertEquals(row == col ? 1 : 0, covar.getEntry(row, col), EPS);
      }
    }
  }

  @Test
  void principalComponentsOfEachType() {
    // column sums of squares about the means: 20.9, 22.5, 70.9
    assertComponents(new PCA(X, PCA.SAMPLE_COVAR), 9, (20.9 + 22.5 + 70.9) / 9);
    // The population type divides the same sums by n = 10; correlation standardises each column,
    // giving trace 3.
    assertComponents(new PCA(X, PCA.POPULATION_COVAR), 10, (20.9 + 22.5 + 70.9) / 10);
    assertComponents(new PCA(X, PCA.CORREL), 9, 3);
    assertEquals(3, new PCA(X, PCA.CORREL).noPositiveEigenvalues());
    // Only the three named type codes are accepted.
    assertThrows(IllegalArgumentException.class, () -> new PCA(X, 3));
  }

  @Test
  void mainPrintsItsReport() {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed));
    try {
      PCA.main(new String[0]);
    } finally {
      System.setOut(out);
      // Resetting verbose keeps main's setting from leaking into other tests.
      PCA.verbose = false;
    }
    String report = printed.toString();
    assertTrue(report.startsWith("BaseMatrix:\n7.0\t4.0\t3.0\n"), report);
    assertTrue(report.contains("Correl:\n2.09"), report);
    assertTrue(report.contains("F:\n"), report);
  }

  @Test
  void wilksLambdaOfARegressionOnSize() {
    double[] sizes = {1, 2, 3, 4, 5};
    Matrix line = new Matrix(new double[][] {{3}, {5}, {7}, {9}, {11}});
    // y = 2·size + 1 exactly, so the fit leaves no residual and lambda is 0.
    assertEquals(0, GLM.getLambda(line, sizes), 1e-12);
    Matrix nearLines = new Matrix(new double[][] {{3, 1}, {5.1, 0}, {7, -1.1}, {8.9, -2}, {11, -2.9}});
    assertTrue(GLM.getLambda(nearLines, sizes) < 0.01);
    // neither column changes with size: the fit explains nothing
    Matrix flat = new Matrix(new double[][] {{1, 0}, {-1, 1}, {0, 0}, {-1, 1}, {1, 0}});
    // Against the centred sizes -2..2, the first column gives -2 + 1 + 0 - 1 + 2 = 0, and the
    // second gives 0 as well, so lambda is 1.
    assertEquals(1, GLM.getLambda(flat, sizes), 1e-9);
    // Constant sizes have zero variance, so the size term cannot be inverted.
    assertThrows(InvalidMatrixException.class, () -> GLM.getLambda(line, new double[] {2, 2, 2, 2, 2}));
  }
}
