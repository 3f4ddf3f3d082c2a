/*
 * Runs generalized Procrustes on one set of cases. Each round rotates the pre-shapes onto the
 * current consensus, puts back and updates each case's own scale factor against a fresh consensus,
 * and recomputes the residual. Rounds stop when the residual moves by no more than the tolerance,
 * or after 11 rounds. Centroid sizes are then divided by the final factors so that restoreSize
 * gives shapes at their original sizes, and an optional rotation about the consensus follows.
 */
package bravoLor.math.linear.geometrics;

import bravoLor.math.linear.Matrix;

public class GeneralizedProcrustes
  extends Procrustes {
  protected GeneralizedProcrustes() {
  }

  public GeneralizedProcrustes(final Matrix[] cases) {
    this(cases, 0.001, false);
  }

  public GeneralizedProcrustes(final Matrix[] cases,
                               final boolean maxVarianceRotation) {
    this(cases, 0.001, maxVarianceRotation);
  }

  public GeneralizedProcrustes(final Matrix[] cases, final double tolerance) {
    this(cases, tolerance, false);
  }

  public GeneralizedProcrustes(final Matrix[] cases, final double tolerance,
                               final boolean maxVarianceRotation) {
    super(cases);
    System.out.println("Start GPA");
    this.tolerance = tolerance;
    iteration();
    restoreSize();
    if (maxVarianceRotation) {
      maxVarianceRotation();
    }
    System.out.println("Finished GPA");
  }

  protected void iteration() {
    int iteration = 0;

    newScaleFactor = new double[N];
    oldScaleFactor = new double[N];
    // The first consensus comes from shape as it stands when iteration starts.
    estimateConcensus(shape);
    estimateResidualSS();
    System.out.println("(GPA) Residual SS(" + iteration + "): " +
                        newResidualSS);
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
        shape[i] = shape[i].scalarMultiply(newScaleFactor[i]);
      }
      estimateConcensus(shape);
      estimateScaleFactors(shape, consensus);

      //rescale!
      for (int i = 0; i < N; i++) {
        // Applies only this round's change, the ratio of the new product to the old one: going
        // from 1.0 to 0.96 gives 0.96.
        shape[i] = shape[i].scalarMultiply(newScaleFactor[i] / oldScaleFactor[i]);
      }
      estimateConcensus(shape);
      estimateResidualSS();
      iteration++;
      System.out.println("(GPA) Residual SS(" + iteration + "): " + newResidualSS + " dif: " + Math.abs(oldResidualSS - newResidualSS));
    }
    while ( (iteration <= 10) &&
           Math.abs(oldResidualSS - newResidualSS) > tolerance);

    for (int i = 0; i < N; i++) {
      // The shapes now carry newScaleFactor[i], so dividing the size by it keeps shape times size
      // at the original scale: a factor of 0.96 and a size of 25 give 26.04.
      centroidSize[i] = centroidSize[i] / newScaleFactor[i];
    }
  }

  protected void maxVarianceRotation() {
    Matrix eigen = getMaxRotationMatrix(consensus);
    System.out.println(eigen.toSquareString(" "));
    System.out.println(consensus.toSquareString(" "));
    consensus = consensus.multiply(eigen);
    System.out.println(consensus.toSquareString(" "));
    for (int x = 0; x < N; x++) {
      shape[x] = shape[x].multiply(eigen);
      shapeSize[x] = shapeSize[x].multiply(eigen);
    }
  }

}
