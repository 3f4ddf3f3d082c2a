/*
 * Adds a single, non-iterated uniform shape change to a two-set fit: the constructor estimates a
 * consensus from the alignment shapes, applies the change once and restores the sizes.
 */
package bravoLor.math.linear.geometrics;

import bravoLor.math.linear.Matrix;

public class DoubleObliqueProcrustes
  extends DoubleProcrustes {

  protected DoubleObliqueProcrustes() {
  }

  public DoubleObliqueProcrustes(final Matrix[] analysisCases,
      final Matrix[] realCases) {
    super(analysisCases, realCases);
    affineInit();
    estimateConcensus(shapeA);
    uniformShapeChange();
    restoreSize();
  }

  protected void affineInit() {
    affineA = new Matrix[N];
    affineSize = new Matrix[N];
    affineSizeA = new Matrix[N];
  }

  /**
   * Also sizes both affine sets, so affineInit must already have allocated their arrays.
   */
  protected void restoreSize() {
    for (int i = 0; i < N; i++) {
      shapeSize[i] = shape[i].scalarMultiply(centroidSize[i]);
      shapeSizeA[i] = shapeA[i].scalarMultiply(centroidSize[i]);
      affineSize[i] = affine[i].scalarMultiply(centroidSize[i]);
      affineSizeA[i] = affineA[i].scalarMultiply(centroidSize[i]);
    }
  }
}
