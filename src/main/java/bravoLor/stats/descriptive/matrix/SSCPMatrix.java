package bravoLor.stats.descriptive.matrix;

import bravoLor.math.linear.Matrix;

/**
 * Computes the sums of squares and cross products matrix.
 */
public class SSCPMatrix extends AbstractMatrixStatistic {

    private Matrix sscp;

    public Matrix evaluate(Matrix values){
        if (test(values)) {
            // The raw product without centering, which is what sets it apart from the covariance.
            sscp = values.transpose().multiply(values);
            return sscp;
        }
        return null;
    }

    /**
     * The matrix of the last evaluate, or null before any.
     */
    public Matrix getSSCPMatrix(){
        return sscp;
    }
}
