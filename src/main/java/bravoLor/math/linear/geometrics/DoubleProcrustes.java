package bravoLor.math.linear.geometrics;

import bravoLor.math.linear.Matrix;

/**
 * Ordinary Procrustes fit of the alignment cases onto the first alignment pre-shape, with the
 * same transforms applied to the paired data-analysis cases. Sizes are not restored here.
 */
public class DoubleProcrustes
  extends AbstractDoubleProcrustes {

  protected DoubleProcrustes() {

  }

  public DoubleProcrustes(Matrix[] alignmentCases, Matrix[] dataAnalysisCases) {
    init(alignmentCases, dataAnalysisCases);
    center();
    scale();
    // Set between scale and rotate, so the fit targets the first centred, scaled alignment case.
    consensus = preShapeA[0];
    rotate();
  }
}
