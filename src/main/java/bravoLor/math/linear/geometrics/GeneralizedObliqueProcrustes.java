/*
 * Adds an iterated uniform shape change to a finished generalized fit of one set of cases. The
 * parent constructor completes the generalized fit. Each round here then estimates the uniform
 * change against the consensus, rescales shapes and affine cases by one factor from the old and
 * new consensus, and recomputes the residual, for at most 11 rounds. The product of the factors is
 * divided out of the centroid sizes before restoreSize runs again.
 */
package bravoLor.math.linear.geometrics;

import bravoLor.math.linear.Matrix;

public class GeneralizedObliqueProcrustes
  extends GeneralizedProcrustes {
  protected GeneralizedObliqueProcrustes() {

  }

  public GeneralizedObliqueProcrustes(final Matrix[] cases) {
    this(cases, 0.001, false);
  }

  public GeneralizedObliqueProcrustes(final Matrix[] cases,
                                      final boolean maxVarianceRotation) {
    this(cases, 0.001, maxVarianceRotation);
  }

  public GeneralizedObliqueProcrustes(final Matrix[] cases,
                                      final double tolerance) {
    this(cases, tolerance, false);
  }

  public GeneralizedObliqueProcrustes(final Matrix[] cases,
                                      final double tolerance,
                                      final boolean maxVarianceRotation) {
    super(cases, tolerance, maxVarianceRotation);
    System.out.println("Start GOPA");
    affineIteration();
    restoreSize();

    // Runs after the second restoreSize, so shapeSize matches the shapes it rotates.
    if (maxVarianceRotation) {
      maxVarianceRotation();
    }
  }

  protected void affineIteration() {
    int iteration = 0;
    // Starts from the shapes the generalized fit left, already rotated if the flag was set.
    estimateConcensus(shape);
    estimateResidualSS();
    System.out.println("(GOPA) Residual SS(" + iteration + "): " +
                       newResidualSS);

    Matrix oldConsensus = null;
    double scaleFactor = 1;
    // The product of every round's factor, which the shapes carry at the end.
    double totalScaleFactor = 1;

    do {
      oldResidualSS = newResidualSS;
      uniformShapeChange();
      oldConsensus = consensus.copy();
      estimateConcensus(affine);
      // Compares the consensus before and after the uniform change. Shape and affine both get this
      // factor, so later rounds start from the rescaled shapes.
      scaleFactor = estimateScaleFactor(oldConsensus, consensus);
      totalScaleFactor *= scaleFactor;

      //rescale!
      for (int i = 0; i < N; i++) {
        shape[i] = shape[i].scalarMultiply(scaleFactor);
        affine[i] = affine[i].scalarMultiply(scaleFactor);
      }
      estimateConcensus(affine);
      estimateResidualSS();
      iteration++;
      System.out.println("(GOPA) Residual SS(" + iteration + "): " +
                         newResidualSS + " dif: " +
                         Math.abs(oldResidualSS - newResidualSS));
      System.out.println(consensus.toSquareString(" "));
    }
    while ( (iteration <= 10) &&
           Math.abs(oldResidualSS - newResidualSS) > tolerance);

    for (int i = 0; i < N; i++) {
      // The generalized fit already took out its per-case factors; this loop's are taken out here.
      centroidSize[i] = centroidSize[i] / totalScaleFactor;
    }
  }

  protected void maxVarianceRotation() {
    Matrix eigen = getMaxRotationMatrix(consensus);
    consensus = consensus.multiply(eigen);
    for (int x = 0; x < N; x++) {
      shape[x] = shape[x].multiply(eigen);
      shapeSize[x] = shapeSize[x].multiply(eigen);
      // The generalized fit's constructor also calls this, before any affine result exists.
      if (affine != null) {
        affine[x] = affine[x].multiply(eigen);
      }
    }
  }
}
