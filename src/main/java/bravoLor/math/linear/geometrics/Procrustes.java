package bravoLor.math.linear.geometrics;

import bravoLor.math.linear.Matrix;

/**
 * Ordinary Procrustes fit: the cases are centred, scaled to unit centroid size and rotated onto
 * the first case's pre-shape, which is the consensus. Sizes are not restored here; subclasses
 * call restoreSize themselves once their own arrays exist.
 */
public class Procrustes
  extends AbstractProcrustes {

  protected Procrustes() {

  }

  public Procrustes(Matrix[] cases) {
    init(cases);
    center();
    scale();
    // Set after scale and before rotate: the consensus is the centred, unit-size first case that
    // the others are rotated onto.
    consensus = preShape[0];
    rotate();
  }
}
