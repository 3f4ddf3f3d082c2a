package bravoLor.math.linear.geometrics;

import bravoLor.math.linear.CholeskyDecomposition;
import bravoLor.math.linear.Matrix;

/**
 * Weighted Generalized Procrustes Analysis (GPA).
 * Extends {@link DoubleGeneralizedProcrustes}, so has all the same features.
 * Weighs the variables in an iterative process.
 *
 */
public class WeightedGeneralizedProcrustes extends DoubleGeneralizedProcrustes{

    /**
     * Empty Instance. Probably should not use. Gains access to methods without main constructor.
     */
    protected WeightedGeneralizedProcrustes() {
        super();
    }

    public WeightedGeneralizedProcrustes(Matrix[] cases) {
        this(cases, 1E-3, false);
    }

    public WeightedGeneralizedProcrustes(Matrix[] cases, boolean maxVarianceRotation) {
        this(cases, 1E-3, maxVarianceRotation);
    }

    public WeightedGeneralizedProcrustes(Matrix[] cases, double tolerance) {
        this(cases, tolerance, false);
    }

    public WeightedGeneralizedProcrustes(Matrix[] cases, double tolerance, boolean maxVarianceRotation) {
        super(cases, cases, tolerance, maxVarianceRotation);
        this.tolerance = tolerance;
        double newWeightedResidualSS = 0;
        // The starting value is the residual SS left by the unweighted fit in the super
        // constructor.
        double oldWeightedResidualSS = this.newResidualSS;

        int iteration = 0;
        System.out.println("(WGPA) Residual SS("+iteration+"): "+this.newResidualSS);

        do{
            oldWeightedResidualSS = newResidualSS;

            // The weights come from the aligned shapes with an identity descriptor covariance, so
            // the trace used is just the column dimension.
            CholeskyDecomposition cd = new CholeskyDecomposition(estimateLMCovarMatrix(this.shapeA, true));
            // The pseudo-inverse of the Cholesky factor L whitens the landmark rows when it is
            // multiplied in from the left.
            Matrix inv = cd.getL().pseudoInverse();



            // Weighting always starts from the unweighted shapes, so each pass does not stack on
            // the weights of the pass before.
            this.shapeA = weighMatrices(this.shape, inv);
            iteration();
            iteration++;
            newWeightedResidualSS = this.newResidualSS;

            System.out.println("(WGPA) Residual SS("+iteration+"): "+this.newResidualSS);
        }while(Math.abs(oldWeightedResidualSS-newWeightedResidualSS) > 1E-6);
        System.out.println("ended: "+ (oldWeightedResidualSS-newWeightedResidualSS));
        restoreSize();
        if (maxVarianceRotation){ maxVarianceRotation(); }
    }

    /**
     * Multiplies each matrix in cases by covar and returns it.
     * @param cases
     * @param covar
     * @return
     */
    public Matrix[] weighMatrices(Matrix[] cases, Matrix covar){
        Matrix[] c = new Matrix[cases.length];
        for (int x = 0; x < cases.length; x++){
            // Multiplies from the left, so covar must be square with a side equal to each case's
            // row count.
            c[x] = covar.multiply(cases[x]);
        }
        return c;
    }

    /**
     * Estimates the landmark covariance matrix of the input matrices. May use an
     * identity Matrix for the dimension's covariance matrix.
     * @param cases
     * @param identityDimCovarMatrix
     * @return
     */
    public Matrix estimateLMCovarMatrix(Matrix[] cases, boolean identityDimCovarMatrix){
        int dim = cases[0].getRowDimension();
        Matrix out = new Matrix(dim,dim);
        double trace = 0;

        if (identityDimCovarMatrix){
            // The identity is columns by columns, so its trace is the number of columns; a case
            // of 2 columns gives 2.
            trace = cases[0].getColumnDimension();
        }else{
            trace = estimateDimCovarMatrix(cases).getTrace();
        }

        for(int x = 0; x < cases.length; x++){
            // 1/trace is a double division here only because trace is a double.
            out = out.add(cases[x].multiply(cases[x].transpose()).scalarMultiply(1/trace));
        }
        // Averages over all cases and all columns; for example, 3 cases of 2 columns divide by 6.
        out = out.scalarMultiply(1.0/(cases.length*cases[0].getColumnDimension()));
        return out;
    }

    /**
     * Generates the second order covariance matrix, the one based off of the
     * descriptors.
     * @param cases
     * @return
     */
    public Matrix estimateDimCovarMatrix(Matrix[] cases){
        int dim = cases[0].getColumnDimension();
        Matrix out = new Matrix(dim,dim);

        for(int x = 0; x < cases.length; x++){
            out = out.add(cases[x].transpose().multiply(cases[x]));
        }
        // Averages over all cases and all rows; for example, 3 cases of 4 rows divide by 12.
        out = out.scalarMultiply(1.0/(cases.length*cases[0].getRowDimension()));
        return out;
    }

}
