/*
 * Builds landmark configurations that are exact similarity or linear-plus-translation copies of a
 * base shape, optionally with seeded Gaussian noise, and checks that each Procrustes variant
 * superimposes them onto its consensus. Copies are made by multiplying row points by a 2x2 map and
 * adding a translation in every row. The assertions compare fitted shapes with the consensus entry
 * by entry and centroid sizes before and after size is restored. They also check proper rotations,
 * the double fits in which data cases follow alignment cases, and the console output of
 * GeometricsTest.main.
 */
package bravoLor.math.linear.geometrics;

import static org.junit.jupiter.api.Assertions.*;

import bravoLor.math.linear.Distances;
import bravoLor.math.linear.Matrix;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Random;
import org.junit.jupiter.api.Test;

class ProcrustesTest {
  /**
   * BASE has centroid (1, 1); the squared distances 2, 2, 4, 4 and 4 sum to 16, which gives the
   * centroid size 4.
   */
  static final double[][] BASE = {{0, 0}, {2, 0}, {3, 1}, {1, 3}, {-1, 1}};
  static final double[][] OTHER = {{0, 1}, {1, 1}, {1, 2}};

  /** shape times the linear map {{a, b}, {c, d}}, then moved by (tx, ty). */
  static Matrix map(double[][] shape, double a, double b, double c, double d, double tx, double ty) {
    // Row points multiply on the left, so (x, y) maps to (a x + c y, b x + d y), and every row is
    // then shifted by (tx, ty).
    return new Matrix(shape).multiply(new Matrix(new double[][] {{a, b}, {c, d}}))
      .add(rowsOf(shape.length, tx, ty));
  }

  static Matrix rowsOf(int rows, double tx, double ty) {
    Matrix m = new Matrix(rows, 2);
    for (int row = 0; row < rows; row++) {
      m.setEntry(row, 0, tx);
      m.setEntry(row, 1, ty);
    }
    return m;
  }

  static Matrix[] similar(double[][] shape) {
    // Each map {{s cos t, s sin t}, {-s sin t, s cos t}} rotates by t and scales by s, with s = 1,
    // 2, 0.5 and 3. The determinant s² is positive, so no copy is mirrored.
    return new Matrix[] {
      map(shape, 1, 0, 0, 1, 0, 0),
      map(shape, 2 * Math.cos(0.5), 2 * Math.sin(0.5), -2 * Math.sin(0.5), 2 * Math.cos(0.5), 3, -1),
      map(shape, 0.5 * Math.cos(2), 0.5 * Math.sin(2), -0.5 * Math.sin(2), 0.5 * Math.cos(2), -4, 7),
      map(shape, 3 * Math.cos(-1), 3 * Math.sin(-1), -3 * Math.sin(-1), 3 * Math.cos(-1), 10, 10)};
  }

  static Matrix[] sheared(double[][] shape) {
    // These maps shear or stretch, which no rotation with scaling can undo; all determinants are
    // positive (1, 1, 1.46 and 1.42).
    return new Matrix[] {
      map(shape, 1, 0, 0, 1, 0, 0),
      map(shape, 1, 0, 0.5, 1, 3, -1),
      map(shape, 2, 0.3, -0.2, 0.7, -4, 7),
      map(shape, 0.8, -0.6, 0.9, 1.1, 10, 10)};
  }

  /** Eight copies of BASE, from similar(BASE) in turn, each with its own small noise. */
  static Matrix[] noisyCopies() {
    // A fixed seed makes the noise, and so every fitted value, repeat from run to run.
    Random random = new Random(1);
    Matrix[] copies = similar(BASE);
    Matrix[] cases = new Matrix[8];
    for (int i = 0; i < cases.length; i++) {
      Matrix noise = new Matrix(5, 2);
      for (int row = 0; row < 5; row++) {
        noise.setEntry(row, 0, 0.05 * random.nextGaussian());
        noise.setEntry(row, 1, 0.05 * random.nextGaussian());
      }
      // i % 4 cycles twice through the four similar copies, and each pass adds a fresh noise draw
      // with standard deviation 0.05.
      cases[i] = copies[i % 4].add(noise);
    }
    return cases;
  }

  /** Each restored matrix has the centroid size of its centred case. */
  static void assertSizesRestored(Matrix[] centred, Matrix[] restored) {
    for (int i = 0; i < centred.length; i++) {
      assertEquals(Distances.centroidSize(centred[i]), Distances.centroidSize(restored[i]), 1e-9);
    }
  }

  /** Each matrix equals ref entry by entry. */
  static void assertAllEqual(Matrix ref, Matrix[] ms) {
    for (Matrix m : ms) {
      for (int row = 0; row < ref.getRowDimension(); row++) {
        assertArrayEquals(ref.getRow(row), m.getRow(row), 1e-6);
      }
    }
  }

  @Test
  void generalizedFitOfSimilarCopies() {
    GeneralizedProcrustes gpa = new GeneralizedProcrustes(similar(BASE));
    assertAllEqual(gpa.getConsensus(), gpa.getShapeMatrices());
    // Exact similarity copies leave no residual sum of squares.
    assertEquals(0, gpa.getResidualSS(), 1e-9);
    // BASE has centroid size 4; the copies are scaled by 2, 0.5 and 3
    assertArrayEquals(new double[] {4, 8, 2, 12}, gpa.getCentroidSizes(), 1e-9);
    // The fourth copy was scaled by 3, so restoring its size gives 3 · 4 = 12.
    assertEquals(12, Distances.centroidSize(gpa.getShapeSizeMatrices()[3]), 1e-9);

    // With true, the consensus is expected on its principal axes: CᵀC has a zero off-diagonal and
    // the larger spread in the first column.
    GeneralizedProcrustes turned = new GeneralizedProcrustes(similar(BASE), true);
    Matrix c = turned.getConsensus();
    Matrix spread = c.transpose().multiply(c);
    assertEquals(0, spread.getEntry(0, 1), 1e-9);
    assertTrue(spread.getEntry(0, 0) > spread.getEntry(1, 1));
    assertAllEqual(c, turned.getShapeMatrices());
  }

  @Test
  void generalizedFitsOfNoisyCopiesRestoreEverySize() {
    Matrix[] cases = noisyCopies();
    GeneralizedProcrustes gpa = new GeneralizedProcrustes(cases);
    assertSizesRestored(gpa.getCenteredMatrices(), gpa.getShapeSizeMatrices());
    // every round builds on the scaling of the rounds before, so each shape ends at its fitted size
    for (AbstractProcrustes close : new AbstractProcrustes[] {
        new GeneralizedProcrustes(cases, 1e-12), new DoubleGeneralizedProcrustes(cases, cases, 1e-12)}) {
      for (Matrix shape : close.getShapeMatrices()) {
        // After a tight fit, no shape needs further scaling toward the consensus.
        assertEquals(1, close.estimateScaleFactor(shape, close.getConsensus()), 1e-5);
      }
    }
    GeneralizedObliqueProcrustes gopa = new GeneralizedObliqueProcrustes(cases);
    assertSizesRestored(gopa.getCenteredMatrices(), gopa.getShapeSizeMatrices());
    // Passing cases twice lets the double fits be compared on their analysis matrices against the
    // same sizes.
    DoubleGeneralizedProcrustes dgpa = new DoubleGeneralizedProcrustes(cases, cases);
    assertSizesRestored(dgpa.getCenteredAnalysisMatrices(), dgpa.getShapeSizeAnalysisMatrices());
    DoubleGeneralizedObliqueProcrustes dgopa = new DoubleGeneralizedObliqueProcrustes(cases, cases);
    assertSizesRestored(dgopa.getCenteredAnalysisMatrices(), dgopa.getShapeSizeAnalysisMatrices());
  }

  @Test
  void maxRotationIsAProperRotation() {
    // Negating x mirrors BASE; the fitted rotation must still have determinant +1 rather than -1.
    Matrix mirrored = new Matrix(BASE).multiply(new Matrix(new double[][] {{-1, 0}, {0, 1}}));
    for (Matrix shape : new Matrix[] {new Matrix(BASE), mirrored, new Matrix(OTHER)}) {
      assertEquals(1, Geometrics.getMaxRotationMatrix(shape).getDeterminant(), 1e-9);
    }
  }

  @Test
  void obliqueFitsOfShearedCopies() {
    ObliqueProcrustes opa = new ObliqueProcrustes(sheared(BASE));
    assertAllEqual(opa.getConsensus(), opa.getAffineMatrices());
    // Applying the uniform shape change matrices to the shape matrices reproduces the consensus.
    assertAllEqual(opa.getConsensus(),
      Geometrics.uniformShapeChange(opa.getShapeMatrices(), opa.getUniformShapeChangeMatrices()));

    GeneralizedObliqueProcrustes gopa = new GeneralizedObliqueProcrustes(sheared(BASE));
    assertAllEqual(gopa.getConsensus(), gopa.getAffineMatrices());
    assertAllEqual(gopa.getConsensus(),
      Geometrics.uniformShapeChange(gopa.getShapeMatrices(), gopa.getUniformShapeChangeMatrices()));
    GeneralizedObliqueProcrustes turned = new GeneralizedObliqueProcrustes(sheared(BASE), true);
    assertAllEqual(turned.getConsensus(), turned.getAffineMatrices());
  }

  @Test
  void doubleFitsMoveTheDataCasesWithTheAlignmentCases() {
    // The BASE copies drive the alignment, so they meet the consensus; the OTHER copies receive
    // the same transforms, so they all coincide with the first one.
    DoubleGeneralizedProcrustes dgpa = new DoubleGeneralizedProcrustes(similar(BASE), similar(OTHER));
    assertAllEqual(dgpa.getConsensus(), dgpa.getShapeAnalysisMatrices());
    assertAllEqual(dgpa.getShapeMatrices()[0], dgpa.getShapeMatrices());

    DoubleObliqueProcrustes dopa = new DoubleObliqueProcrustes(sheared(BASE), sheared(OTHER));
    assertAllEqual(dopa.getConsensus(), dopa.getAffineAnalysisMatrices());
    assertAllEqual(dopa.getAffineMatrices()[0], dopa.getAffineMatrices());
    // Data matrices keep the three landmarks of OTHER, not the five of BASE.
    assertEquals(3, dopa.getAffineSizeMatrices()[1].getRowDimension());

    DoubleGeneralizedObliqueProcrustes dgopa =
      new DoubleGeneralizedObliqueProcrustes(sheared(BASE), sheared(OTHER));
    assertAllEqual(dgopa.getConsensus(), dgopa.getAffineAnalysisMatrices());
    assertAllEqual(dgopa.getAffineMatrices()[0], dgopa.getAffineMatrices());
    DoubleGeneralizedObliqueProcrustes turned =
      new DoubleGeneralizedObliqueProcrustes(sheared(BASE), sheared(OTHER), true);
    assertAllEqual(turned.getConsensus(), turned.getAffineAnalysisMatrices());
  }

  @Test
  void weightedFitOfNoisyCopies() {
    WeightedGeneralizedProcrustes wgpa = new WeightedGeneralizedProcrustes(noisyCopies());
    Matrix[] shapes = wgpa.getShapeMatrices();
    assertEquals(8, shapes.length);
    for (Matrix shape : shapes) {
      Matrix dif = shape.subtract(wgpa.getConsensus());
      // The trace of difᵀ dif is the sum of squared deviations from the consensus.
      assertTrue(dif.transpose().multiply(dif).getTrace() < 0.01);
    }
    // the identity descriptor covariance of two columns has trace 2: X Xᵀ / (2 * 1 case * 2 columns)
    Matrix covar = wgpa.estimateLMCovarMatrix(new Matrix[] {new Matrix(new double[][] {{2, 0}, {0, 2}, {0, 0}})}, true);
    // For X = {{2, 0}, {0, 2}, {0, 0}}, X Xᵀ is diag(4, 4, 0), and dividing by 4 leaves row 0 as
    // {1, 0, 0}.
    assertArrayEquals(new double[] {1, 0, 0}, covar.getRow(0), 1e-9);
  }

  @Test
  void resistantFitCentresItsCases() {
    // Construction centres every case. interLandmarkDistances lists, for each landmark in order,
    // its squared distances to the others: 9 and 16 from (0, 0), 9 and 25 from (3, 0), then 16 and
    // 25 from (0, 4).
    GeneralizedResistantFit fit = new GeneralizedResistantFit(similar(BASE), 0.001);
    for (Matrix centred : fit.getCenteredMatrices()) {
      assertArrayEquals(new double[] {0, 0}, centred.columnMeans(), 1e-9);
    }
    // the squared distance of every pair, once from each end
    assertArrayEquals(new double[] {9, 16, 9, 25, 16, 25},
      fit.interLandmarkDistances(new Matrix(new double[][] {{0, 0}, {3, 0}, {0, 4}})), 1e-9);
  }

  @Test
  void geometricsTestMainPrintsTheTranslatedPair() {
    // System.out is restored in finally, so a failure in main does not leave later output
    // captured.
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed));
    try {
      GeometricsTest.main(new String[0]);
    } finally {
      System.setOut(out);
    }
    // {{1,3},{2,3},{3,7},{4,8}} moved from its centroid (2.5, 5.25) onto (4/3, 8/3)
    String[] blocks = printed.toString().split("End Matrix\\n");
    assertEquals(3, blocks.length);
    assertTrue(blocks[0].contains("1.0\t3.0\t\n2.0\t3.0"), blocks[0]);
    // 2.83333 is the fourth row's x: 4 - 2.5 + 4/3.
    assertTrue(blocks[1].contains("2.83333"), blocks[1]);
    // The third block is the target whose centroid is (4/3, 8/3).
    assertTrue(blocks[2].contains("1.0\t1.0\t\n1.0\t3.0\t\n2.0\t4.0"), blocks[2]);
  }
}
