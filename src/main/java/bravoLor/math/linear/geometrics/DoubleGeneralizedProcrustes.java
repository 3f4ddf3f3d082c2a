/*
 * Runs generalized Procrustes on two matched sets. Each round rebuilds the shapes with rotate,
 * rescales every alignment shape by its own factor against a new consensus, and gives the matching
 * data shape the same factor. The factors accumulate in newScaleFactor, and at the end the
 * centroid sizes are divided by them, so restoreSize brings both sets back to their starting
 * sizes. The loop stops once the residual changes by no more than the tolerance.
 */
package bravoLor.math.linear.geometrics;

import bravoLor.math.linear.Matrix;

public class DoubleGeneralizedProcrustes
  extends DoubleProcrustes {

  protected DoubleGeneralizedProcrustes() {
  }

  public DoubleGeneralizedProcrustes(final Matrix[] alignmentCases,
                                     final Matrix[] dataAnalysisCases) {
    this(alignmentCases, dataAnalysisCases, 0.001, false);
  }

  public DoubleGeneralizedProcrustes(final Matrix[] alignmentCases,
                                     final Matrix[] dataAnalysisCases,
                                     final double tolerance) {
    this(alignmentCases, dataAnalysisCases, tolerance, false);
  }

  public DoubleGeneralizedProcrustes(final Matrix[] alignmentCases,
                                     final Matrix[] dataAnalysisCases,
                                     final boolean maxVarianceRotation) {
    this(alignmentCases, dataAnalysisCases, 0.001, maxVarianceRotation);
  }

  public DoubleGeneralizedProcrustes(final Matrix[] alignmentCases,
                                     final Matrix[] dataAnalysisCases,
                                     final double tolerance,
                                     final boolean maxVarianceRotation) {
    super(alignmentCases, dataAnalysisCases);
    this.tolerance = tolerance;
    iteration();
    restoreSize();
    if (maxVarianceRotation) {
      maxVarianceRotation();
    }
  }

  protected void iteration() {
    int iteration = 0;

    newScaleFactor = new double[N];
    oldScaleFactor = new double[N];
    // The first consensus comes from shapeA as it stands when iteration starts.
    estimateConcensus(shapeA);
    estimateResidualSS();
    for (int i = 0; i < N; i++) {
      newScaleFactor[i] = 1.0;
    }

    do {
      oldResidualSS = newResidualSS;
      System.arraycopy(newScaleFactor, 0, oldScaleFactor, 0,
                       oldScaleFactor.length);
      rotate();
      for (int i = 0; i < N; i++) {
        // rotate() rebuilt the shapes from unit pre-shapes, so the factors so far are put back.
        shapeA[i] = shapeA[i].scalarMultiply(newScaleFactor[i]);
        shape[i] = shape[i].scalarMultiply(newScaleFactor[i]);
      }
      estimateConcensus(shapeA);
      estimateScaleFactors(shapeA, consensus);

      //rescale!
      for (int i = 0; i < N; i++) {
        // Applies only this round's change. Factors 1.0 then 0.97 give a ratio of 0.97; a next
        // estimate of 1.01 makes the factor 0.9797 and the ratio 1.01.
        shape[i] = shape[i].scalarMultiply(newScaleFactor[i] /
                                           oldScaleFactor[i]);
        shapeA[i] = shapeA[i].scalarMultiply(newScaleFactor[i] /
                                           oldScaleFactor[i]);
      }
      estimateConcensus(shapeA);
      estimateResidualSS();
    }
    // The count is raised before the test, so at most 51 rounds run.
    while ( (++iteration <= 50) &&
           Math.abs(oldResidualSS - newResidualSS) > tolerance);

    for (int i = 0; i < N; i++) {
      // Divides by the factors the shapes now carry, so restoreSize gives back the original sizes.
      centroidSize[i] = centroidSize[i] / newScaleFactor[i];
    }
  }

  protected void maxVarianceRotation() {
    // Needs restoreSize to have filled shapeSize and shapeSizeA first, which the constructor does.
    Matrix eigen = getMaxRotationMatrix(consensus);
    consensus = consensus.multiply(eigen);
    for (int x = 0; x < N; x++) {
      shape[x] = shape[x].multiply(eigen);
      shapeSize[x] = shapeSize[x].multiply(eigen);
      shapeA[x] = shapeA[x].multiply(eigen);
      shapeSizeA[x] = shapeSizeA[x].multiply(eigen);
    }
  }
}
