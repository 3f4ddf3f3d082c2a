package bravoLor.stats.multivariate.outliers;

import static org.junit.jupiter.api.Assertions.*;

import bravoLor.math.linear.Matrix;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.jupiter.api.Test;

class MVETest {
  static final double EPS = 1e-9;

  /** A width by height grid of unit steps, then one far point. */
  static Matrix gridWithOutlier(int width, int height) {
    double[][] data = new double[width * height + 1][];
    for (int i = 0; i < width * height; i++) {
      // Points go row by row: x = i % width and y = i / width.
      data[i] = new double[] {i % width, i / width};
    }
    data[width * height] = new double[] {30, 30};
    return new Matrix(data);
  }

  static int[] flags(int inliers) {
    int[] flags = new int[inliers + 1];
    // Inliers are flagged 1, and the far point, which comes last, is flagged 0.
    Arrays.fill(flags, 0, inliers, 1);
    return flags;
  }

  @Test
  void allSubsetsOfASmallSetFlagTheOutlier() {
    MVE mve = new MVE(gridWithOutlier(4, 3));
    // All C(13, 3) = 13·12·11/6 = 286 triples of the 13 points are tried.
    assertEquals(286, mve.noReplications());
    // collinear triples of the grid give singular covariances: skipped and counted
    assertTrue(mve.singularCount() > 0);
    assertArrayEquals(flags(12), mve.getOutliers());
    assertEquals(1, mve.outlierCount());

    // the robust estimates come from the twelve grid points alone
    assertArrayEquals(new double[] {1.5, 1}, mve.getMeans(MVE.ROBUST), EPS);
    Matrix covar = mve.getMatrix(MVE.ROBUST, MVE.COVAR);
    // x deviations give 2.25+0.25+0.25+2.25 = 5, three times 15, over n - 1 = 11. y gives 2 · 4 =
    // 8 over 11.
    assertArrayEquals(new double[] {15 / 11.0, 0}, covar.getRow(0), EPS);
    assertArrayEquals(new double[] {0, 8 / 11.0}, covar.getRow(1), EPS);
    assertArrayEquals(new double[] {11 / 15.0, 0}, mve.getMatrix(MVE.ROBUST, MVE.COVAR_INV).getRow(0), EPS);
    assertArrayEquals(new double[] {0, 1}, mve.getMatrix(MVE.ROBUST, MVE.CORREL).getRow(1), EPS);
    // the base matrix of the best subsample, not of the last one drawn
    assertArrayEquals(mve.getMeans(MVE.BEST_SUBSAMPLE),
      mve.getMatrix(MVE.BEST_SUBSAMPLE, MVE.BASE).columnMeans(), EPS);

    double[] robust = mve.getDistances(MVE.ROBUST);
    assertTrue(robust[12] > mve.getCutoff());
    for (int i = 0; i < 12; i++) {
      assertTrue(robust[i] <= mve.getCutoff());
    }
    // the classical squared distances add up to (n - 1) times the number of variables
    assertEquals(24, Arrays.stream(mve.getDistances(MVE.NON_ROBUST)).sum(), EPS);
  }

  @Test
  void randomSubsetsOfALargerSetFlagTheOutlier() {
    MVE mve = new MVE(gridWithOutlier(5, 5));
    // There are C(26, 3) = 2600 triples, and 1500 are drawn.
    assertEquals(1500, mve.noReplications());
    assertArrayEquals(flags(25), mve.getOutliers());
    // The mean of the 5 by 5 grid of 0 to 4 is (2, 2).
    assertArrayEquals(new double[] {2, 2}, mve.getMeans(MVE.ROBUST), EPS);
  }

  @Test
  void subsetsStayInRangeWithoutRepeats() {
    AllSubset all = new AllSubset(5, 3);
    Set<String> seen = new HashSet<>();
    for (int i = 0; i < 10; i++) {
      int[] index = all.next();
      assertTrue(index[0] < index[1] && index[1] < index[2] && index[2] < 5);
      seen.add(Arrays.toString(index));
    }
    // C(5, 3) = 10, so ten draws cover every subset once.
    assertEquals(10, seen.size());

    RandomSubset random = new RandomSubset(3, 3);
    for (int i = 0; i < 50; i++) {
      // Sorting is done on a copy, which leaves the returned array as it was.
      int[] index = random.next().clone();
      Arrays.sort(index);
      // Drawing 3 of 3 must give 0, 1 and 2, none repeated.
      assertArrayEquals(new int[] {0, 1, 2}, index);
    }
  }
}
