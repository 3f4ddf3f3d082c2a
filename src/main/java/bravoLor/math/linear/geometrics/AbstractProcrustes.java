/*
 * Holds the state of a single-set Procrustes fit and the steps that fill it. init sizes the
 * per-case arrays, and center, scale and rotate turn raw cases into centred cases, pre-shapes and
 * shapes. estimateConcensus, estimateScaleFactors and estimateResidualSS drive the iterative fits
 * in subclasses. Each step reads what the previous one wrote, so calls must follow that order, and
 * rotate needs consensus to be set first. The matrix getters return new arrays that hold the same
 * Matrix objects.
 */
package bravoLor.math.linear.geometrics;

import bravoLor.math.linear.Matrix;

public abstract class AbstractProcrustes
  extends Geometrics {
  protected double[] oldScaleFactor, newScaleFactor;
  protected double oldResidualSS, newResidualSS, tolerance;
  protected Matrix[] affine, affineSize, uniform, raw, centered, translation,
    preShape, shape, rotations;
  protected Matrix consensus;
  protected Matrix[] shapeSize;
  protected double[] centroidSize;
  protected int N;

  protected AbstractProcrustes() {

  }

  /**
   * affine, affineSize and uniform are not allocated here; later steps assign them.
   */
  protected void init(Matrix[] cases) {
    N = cases.length;
    raw = cases;
    translation = new Matrix[N];
    centered = new Matrix[N];
    preShape = new Matrix[N];
    rotations = new Matrix[N];
    shapeSize = new Matrix[N];
    centroidSize = new double[N];
    shape = new Matrix[N];
  }

  protected void center() {
    centered = center(raw);
    for (int i = 0; i < N; i++) {
      // Only the first row of the raw-minus-centred difference is kept as the case's translation.
      translation[i] = raw[i].subtract(centered[i]).getRowMatrix(0);
    }
  }

  protected void translate(final double[] center) {
    centered = translate(raw, center);
  }

  public Matrix[] getCenteredMatrices() {
    return copy(centered);
  }

  public Matrix[] getTranslationMatrices() {
    return copy(translation);
  }

  protected void scale() {
    centroidSize = calculateCentroidSizes(centered);
    for (int i = 0; i < N; i++) {
      preShape[i] = scale(centered[i], centroidSize[i]);
    }
  }

  public Matrix[] getPreShapeMatrices() {
    return copy(preShape);
  }

  public double[] getCentroidSizes() {
    // Returns the field itself rather than a copy, so later changes to the sizes show through to
    // whoever holds it.
    return centroidSize;
  }

  protected void rotate() {
    shape = rotateRef(preShape, consensus);
  }

  public Matrix[] getShapeMatrices() {
    return copy(shape);
  }

  public Matrix[] getRotationMatrices() {
    return copy(getRotationMatrices(preShape, consensus));
  }

  protected void uniformShapeChange() {
    uniform = getUniformShapeChangeMatrices(shape, consensus);
    affine = uniformShapeChange(shape, uniform);
  }

  public Matrix[] getAffineMatrices() {
    return copy(affine);
  }

  public Matrix[] getUniformShapeChangeMatrices() {
    return copy(uniform);
  }

  protected void restoreSize() {
    for (int i = 0; i < N; i++) {
      shapeSize[i] = shape[i].scalarMultiply(centroidSize[i]);
    }
  }

  public Matrix[] getShapeSizeMatrices() {
    return copy(shapeSize);
  }

  public Matrix[] getAffineSizeMatrices() {
    return copy(affineSize);
  }

  protected void estimateConcensus(Matrix[] all) {
    consensus = estimateMean(all);
  }

  public Matrix getConsensus() {
    return consensus;
  }

  protected void estimateScaleFactors(Matrix[] all, Matrix ref) {
    for (int i = 0; i < all.length; i++) {
      newScaleFactor[i] = oldScaleFactor[i] * estimateScaleFactor(all[i], ref);
    }
  }

  protected double estimateScaleFactor(final Matrix mean, final Matrix ref) {
    // Computes sqrt(tr(M·Rᵀ) / (tr(M·Mᵀ)·tr(R·Rᵀ))). With M = 2R and tr(R·Rᵀ) = 1 this is sqrt(2 /
    // 4) ≈ 0.707. A negative cross trace makes the square root NaN.
    return StrictMath.sqrt(
      mean.multiply(ref.transpose()).getTrace() /
        (mean.multiply(mean.transpose()).getTrace() *
          ref.multiply(ref.transpose()).getTrace()));
  }

  protected void estimateResidualSS() {
    // Equals N times one minus the squared size of the consensus: N = 10 and a trace of 0.95 give
    // 0.5.
    newResidualSS = N * (1 - consensus.multiply(consensus.transpose()).
      getTrace());
  }

  public double getResidualSS() {
    return newResidualSS;
  }

  protected Matrix[] copy(Matrix[] in) {
    Matrix[] out = new Matrix[in.length];
    // Only the array is new; its entries are the same Matrix objects.
    System.arraycopy(in, 0, out, 0, in.length);
    return out;
  }

  protected void maxVarianceRotation() {
    Matrix eigen = getMaxRotationMatrix(consensus);
    consensus = consensus.multiply(eigen);
    for (int x = 0; x < N; x++) {
      shape[x] = shape[x].multiply(eigen);
      shapeSize[x] = shapeSize[x].multiply(eigen);
    }
  }
}
