/*
 * Fits uniform shape change on top of a finished two-set generalized fit. The constructor runs a
 * DoubleGeneralizedProcrustes, takes over its results, and then repeats the uniform-change step
 * driven by the alignment shapes. Each round rescales all shape and affine arrays by one factor
 * taken from the old and new consensus. The product of those factors is divided out of the
 * centroid sizes, so restoreSize returns both sets at their size before this loop. restoreSize
 * must run before maxVarianceRotation, which rotates the size arrays that restoreSize fills.
 */
package bravoLor.math.linear.geometrics;

import bravoLor.math.linear.Matrix;

public class DoubleGeneralizedObliqueProcrustes
  extends DoubleObliqueProcrustes {
  protected DoubleGeneralizedObliqueProcrustes() {
  }

  public DoubleGeneralizedObliqueProcrustes(final Matrix[] alignmentCases,
                                            final Matrix[] dataAnalysisCases) {
    this(alignmentCases, dataAnalysisCases, 0.001, false);
  }

  public DoubleGeneralizedObliqueProcrustes(final Matrix[] alignmentCases,
                                            final Matrix[] dataAnalysisCases,
                                            final boolean maxVarianceRotation) {
    this(alignmentCases, dataAnalysisCases, 0.001, maxVarianceRotation);
  }

  public DoubleGeneralizedObliqueProcrustes(final Matrix[] alignmentCases,
                                            final Matrix[] dataAnalysisCases,
                                            final double tolerance) {
    this(alignmentCases, dataAnalysisCases, tolerance, false);
  }

  public DoubleGeneralizedObliqueProcrustes(final Matrix[] alignmentCases,
                                            final Matrix[] dataAnalysisCases,
                                            final double tolerance,
                                            final boolean maxVarianceRotation) {
    copy(new DoubleGeneralizedProcrustes(alignmentCases, dataAnalysisCases,
                                         tolerance, maxVarianceRotation));
    // The copied state carries no tolerance, so it is set before the loop reads it.
    this.tolerance = tolerance;
    System.out.println("Start DGOPA");
    doubleAffineIteration();
    restoreSize();

    // With the flag set, the inner fit has already rotated its results; this rotates them again
    // about the consensus found here.
    if (maxVarianceRotation) {
      maxVarianceRotation();
    }
  }

  protected void copy(DoubleGeneralizedProcrustes dgp) {
    N = dgp.N;
    centered = dgp.getCenteredMatrices();
    centeredA = dgp.getCenteredAnalysisMatrices();
    translation = dgp.getTranslationMatrices();
    preShape = dgp.getPreShapeMatrices();
    preShapeA = dgp.getPreShapeAnalysisMatrices();
    // The array is shared with dgp, because getCentroidSizes returns it directly.
    centroidSize = dgp.getCentroidSizes();
    shape = dgp.getShapeMatrices();
    shapeA = dgp.getShapeAnalysisMatrices();
    shapeSize = dgp.getShapeSizeMatrices();
    shapeSizeA = dgp.getShapeSizeAnalysisMatrices();
    // uniformShapeChange replaces affine and affineA, and restoreSize fills affineSize and
    // affineSizeA.
    affine = new Matrix[N];
    affineA = new Matrix[N];
    affineSize = new Matrix[N];
    affineSizeA = new Matrix[N];
  }

  protected void doubleAffineIteration() {
    int iteration = 0;
    // The copied state has no consensus, so one is estimated from the alignment shapes before the
    // first round.
    estimateConcensus(shapeA);
    estimateResidualSS();
    System.out.println("(DGOPA) Residual SS(" + iteration + "): " +
                       newResidualSS);

    Matrix oldConsensus = null;
    double scaleFactor = 1;
    // The product of every round's factor, which the shapes carry at the end.
    double totalScaleFactor = 1;

    do {
      oldResidualSS = newResidualSS;
      uniformShapeChange();
      oldConsensus = consensus.copy();
      estimateConcensus(affineA);
      // Compares the consensus before and after the uniform change. All four arrays get this one
      // factor, so the cases keep their relative sizes.
      scaleFactor = estimateScaleFactor(oldConsensus, consensus);
      totalScaleFactor *= scaleFactor;

      //rescale!
      for (int i = 0; i < N; i++) {
        shape[i] = shape[i].scalarMultiply(scaleFactor);
        affine[i] = affine[i].scalarMultiply(scaleFactor);
        shapeA[i] = shapeA[i].scalarMultiply(scaleFactor);
        affineA[i] = affineA[i].scalarMultiply(scaleFactor);
      }
      estimateConcensus(affineA);
      estimateResidualSS();
      iteration++;
      System.out.println("(DGOPA) Residual SS(" + iteration + "): " +
                         newResidualSS + " dif: " +
                         Math.abs(oldResidualSS - newResidualSS) + " with " +
                         tolerance + " results in " +
                         (Math.abs(oldResidualSS - newResidualSS) > tolerance));
    }
    // iteration is raised inside the body, so at most 11 rounds run.
    while ( (iteration <= 10) &&
           Math.abs(oldResidualSS - newResidualSS) > tolerance);

    for (int i = 0; i < N; i++) {
      centroidSize[i] = centroidSize[i] / totalScaleFactor;
    }
  }

  protected void maxVarianceRotation() {
    Matrix eigen = getMaxRotationMatrix(consensus);
    consensus = consensus.multiply(eigen);
    for (int x = 0; x < N; x++) {
      shape[x] = shape[x].multiply(eigen);
      shapeSize[x] = shapeSize[x].multiply(eigen);
      shapeA[x] = shapeA[x].multiply(eigen);
      shapeSizeA[x] = shapeSizeA[x].multiply(eigen);
      affine[x] = affine[x].multiply(eigen);
      affineA[x] = affineA[x].multiply(eigen);
      affineSize[x] = affineSize[x].multiply(eigen);
      affineSizeA[x] = affineSizeA[x].multiply(eigen);
    }
  }
}
