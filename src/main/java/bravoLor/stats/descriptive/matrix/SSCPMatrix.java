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
            return values.transpose().multiply(values);
        }
        return null;
    }

    /**
     * Never assigned anywhere here, so this always returns null.
     */
    public Matrix getSSCPMatrix(){
        return sscp;
    }
}
