package bravoLor.stats.descriptive.matrix;

import bravoLor.math.linear.Matrix;

/**
 * Computes the covariance matrix from a matrix of descriptors.
 */
public class CovarianceMatrix extends AbstractMatrixStatistic{

    private Matrix covar;


    public CovarianceMatrix(Matrix values, boolean type){
        covar = evaluate(values, type);
    }

    public CovarianceMatrix(Matrix a){
        this(a, true);
    }

    public CovarianceMatrix(){}

    public Matrix evaluate(Matrix values, boolean type){
        if(super.test(values)){
            int noRows = values.getRowDimension();

            Matrix dif = SpecialMatrices.differenceByColumnMeans(values);

            if (type){
                // Divides by n-1, the sample estimate; with a single row this gives 0/0 = NaN
                // entries.
                return dif.transpose().multiply(dif).scalarMultiply(1/(noRows-1d));
            }
            // Divides by n, the population estimate.
            return dif.transpose().multiply(dif).scalarMultiply(1/(noRows+0d));
        }
        return null;
    }

    public Matrix evaluate(Matrix a) {
        return evaluate(a, true);
    }

    /**
     *
     * @return The covariance matrix or null if the constructor with no arguments was used.
     */
    public Matrix getCovarianceMatrix(){
        return covar;
    }


}
