/*
 * Runs Procrustes steps on two matched sets of cases at once: the alignment cases, held in the
 * arrays ending in A, decide each translation, size and rotation, and the data analysis cases in
 * the inherited arrays are moved by those same amounts. init must come first, then center, scale,
 * rotate once a consensus is set, uniformShapeChange and restoreSize, because each step reads the
 * arrays the step before it filled.
 */
package bravoLor.math.linear.geometrics;

import bravoLor.DifferentArrayLengthException;
import bravoLor.math.linear.Matrix;

public abstract class AbstractDoubleProcrustes
  extends Procrustes {

  /**
   * Index i in each of these arrays pairs with index i in the inherited data arrays. init leaves
   * affineA and affineSizeA null, and later steps or subclasses fill them.
   */
  protected Matrix[] rawA, centeredA, preShapeA, shapeA,
    shapeSizeA, affineA, affineSizeA, uniformA;

  protected AbstractDoubleProcrustes() {

  }

  protected void init(Matrix[] alignmentCases,
                      Matrix[] dataAnalysisCases) {
    // The two sets must pair case by case, so unequal counts stop the call before any state is
    // set.
    if (alignmentCases.length != dataAnalysisCases.length) {
      throw new DifferentArrayLengthException(
        "Matrices are of different length: " + alignmentCases.length + " versus " + dataAnalysisCases.length);
    }

    // The data arrays and N are set up first, and N is then set again to the same value, which the
    // length check guarantees.
    init(dataAnalysisCases);
    N = alignmentCases.length;
    rawA = alignmentCases;
    centeredA = new Matrix[N];
    preShapeA = new Matrix[N];
    shapeA = new Matrix[N];
    shapeSizeA = new Matrix[N];
  }

  protected void center() {
    centeredA = center(rawA);
    for (int i = 0; i < N; i++) {
      // The translation is the offset that centring took off the alignment case. Its first row is
      // applied to the data case, so both cases move alike.
      translation[i] = rawA[i].subtract(centeredA[i]);
      centered[i] = translate(raw[i], translation[i].getRow(0));
    }
  }

  protected void print(double[][] a) {
    System.out.println("Start Matrix");
    for (int x = 0; x < a.length; x++) {
      for (int y = 0; y < a[0].length; y++) {
        System.out.print(a[x][y] + " ");
      }
      System.out.println("");
    }
    System.out.println("End Matrix");
  }

  protected void print(Matrix a) {
    print(a.getData());
  }

  protected void translate(final double[] center) {
    centered = translate(raw, center);
    centeredA = translate(rawA, center);
  }

  public Matrix[] getCenteredAnalysisMatrices() {
    return copy(centeredA);
  }

  protected void scale() {
    // Sizes come only from the centred alignment cases, and each data case is scaled by its
    // partner's size rather than its own.
    calculateCentroidSizes();
    for (int i = 0; i < N; i++) {
      preShapeA[i] = scale(centeredA[i], centroidSize[i]);
      preShape[i] = scale(centered[i], centroidSize[i]);
    }
  }

  public Matrix[] getPreShapeAnalysisMatrices() {
    return copy(preShapeA);
  }

  protected void calculateCentroidSizes() {
    centroidSize = calculateCentroidSizes(centeredA);
  }

  protected void rotate() {
    shapeA = rotateRef(preShapeA, consensus);
    // The data pre-shapes get the rotation matrices found for the alignment pre-shapes against the
    // consensus, not rotations of their own.
    shape = rotate(preShape, getRotationAnalysisMatrices());
  }

  public Matrix[] getShapeAnalysisMatrices() {
    return copy(shapeA);
  }

  public Matrix[] getRotationAnalysisMatrices() {
    return getRotationMatrices(preShapeA, consensus);
  }

  protected void uniformShapeChange() {
    uniform = getUniformShapeChangeMatrices(shapeA, consensus);
    affine = uniformShapeChange(shape, uniform);
    affineA = uniformShapeChange(shapeA, uniform);
  }

  public Matrix[] getAffineAnalysisMatrices() {
    return copy(affineA);
  }

  protected void restoreSize() {
    for (int i = 0; i < N; i++) {
      shapeSize[i] = shape[i].scalarMultiply(centroidSize[i]);
      shapeSizeA[i] = shapeA[i].scalarMultiply(centroidSize[i]);
    }
  }

  public Matrix[] getShapeSizeAnalysisMatrices() {
    return copy(shapeSizeA);
  }

  public Matrix[] getAffineSizeAnalysisMatrices() {
    return copy(affineSizeA);
  }
}
