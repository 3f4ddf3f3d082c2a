package bravoLor.math.linear.geometrics;

import bravoLor.math.linear.Matrix;

/**
 * Oblique Procrustes Analysis
 *
 * Finds the Oblique transformation matrix that transforms X onto the
 * consensus of all input matrices.
 */
public class ObliqueProcrustes extends Procrustes{

    protected ObliqueProcrustes() {
        super();
    }

    /**
     * Constructs an instance by providing it an array of cases.
     * Will center each case and will find an affine shape change for each.
     * @param cases
     */
    public ObliqueProcrustes(Matrix[] cases) {
        super(cases);
        init2();


        // The consensus has to be estimated before the uniform shape change, which the constructor
        // runs right after.
        estimateConcensus(shape);

        uniformShapeChange();
        restoreSize();
    }

    /**
     * Sizes these arrays by N, so it must run after the super constructor has set N.
     */
    protected void init2(){
        affine = new Matrix[N];
        affineSize = new Matrix[N];
        uniform = new Matrix[N];
    }

    @Override
    protected void restoreSize(){
        for (int i = 0; i < N; i++){
            shapeSize[i] = shape[i].scalarMultiply(centroidSize[i]);
            // Scales the affine result back to each case's original centroid size, the same way
            // the shape is scaled.
            affineSize[i] = affine[i].scalarMultiply(centroidSize[i]);

        }
    }


}
