/*
 * Turns a covariance matrix into a correlation matrix by dividing each entry by the square root of
 * the product of its row's and column's diagonal variances. The covariance is either taken as
 * given or first computed from raw descriptors. Both constructors that take values store the
 * result for getCorrelationMatrix. evaluate returns null when the inherited test rejects the
 * input.
 */
package bravoLor.stats.descriptive.matrix;

import bravoLor.math.linear.Matrix;

/**
 * Computes a correlation matrix from a matrix of descriptors.
 */
public class CorrelationMatrix extends AbstractMatrixStatistic{
    private Matrix correl;

    public CorrelationMatrix(){}

    public CorrelationMatrix(Matrix values){
        correl = evaluate(values, false);
    }

    public CorrelationMatrix(Matrix values, boolean covariance){
        correl = evaluate(values, covariance);
    }

    public Matrix evaluate(Matrix values){
        return evaluate(values, false);
    }

    public Matrix evaluate(Matrix values, boolean covariance){
        if (super.test(values)){
            double[][] covar;
            if (covariance){
                covar = values.getData();
            }else{
                // The divisor (n here) cancels out in the ratio below, so choosing n or n - 1 does
                // not change the correlations.
                covar= new CovarianceMatrix().evaluate(values, false).getData();
            }
            int cols = covar[0].length;
            Matrix correl = new Matrix(cols, cols);
            double[][] correlArray = correl.getDataRef();

            for (int col = 0; col < cols; col++){
                for(int row = 0; row < cols; row++){
                    // With a variance of 4, a variance of 9 and a covariance of 3, the result is
                    // 3/sqrt(36) = 0.5, and every diagonal entry becomes 1. A column with zero
                    // variance makes the denominator 0.
                    correlArray[col][row] = covar[col][row]/StrictMath.sqrt(covar[col][col]*covar[row][row]);
                }
            }
            return correl;
        }
        return null;
    }

    /**
     *
     * @return the correlation matrix or null if the constructor with no arguments was used.
     */
    public Matrix getCorrelationMatrix(){
        return correl;
    }


}
