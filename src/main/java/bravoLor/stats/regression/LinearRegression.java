package bravoLor.stats.regression;

import bravoLor.math.MathException;

import java.io.Serializable;

/**
 * Sums of squares are about the means until setPoint moves them to be about a fixed point; Y stays
 * NaN while no point is fixed.
 */
public abstract class LinearRegression extends Correlation implements Serializable {

    protected double zeroSSxx = Double.NaN;
    protected double zeroSSyy = Double.NaN;
    protected double zeroSSxy = Double.NaN;
    protected double X = Double.NaN;
    protected double Y = Double.NaN;

    @Override
    public void clear() {
        super.clear();
        Y = Double.NaN;
        X = Double.NaN;
        zeroSSxx = Double.NaN;
        zeroSSyy = Double.NaN;
        zeroSSxy = Double.NaN;
    }


    //general methods

    public double getIntercept() {
        return getIntercept(getSlope());
    }

    public abstract double getSlope();

    public abstract double getSumOfSquaresTotal();

    public double getSumOfSquaresModel() {
        return getSumOfSquaresModel(getSlope());
    }

    public abstract double getSumOfSquaresModel(double slope);

    public double getSumOfSquaresError() {
        return getSumOfSquaresTotal() - getSumOfSquaresModel();
    }

    /**
     * Get mean square errors, returned value is NaN if there are not enough degrees of freedom
     *
     * @return MeanSquareError
     */
    public double getMeanSquareError() {

        // A fixed point leaves df = n - 1, a free intercept df = n - 2; either needs at least one.
        if (n < 2) {
            return Double.NaN;  //not enough data
        }
        if (Double.isNaN(Y) && n < 3) {
            return Double.NaN;  //not enough degrees of freedom
        }


        return getSumOfSquaresError() / df;
    }

    public double getSlopeStdErr() {
        // Assumes SSxx is nonzero; a constant x gives an infinite or NaN error.
        return StrictMath.sqrt(getMeanSquareError() / SSxx);
    }

    public double getInterceptStdErr() {
        return getYStdErr(0.0);
    }

    public double getYStdErr(double x) {
        // Standard error of the fitted value grows with the squared distance of x from the mean of
        // x.
        return StrictMath.sqrt(getMeanSquareError() * ((1.0 / (double) n) + ((x - this.xbar) * (x - this.xbar) / this.SSxx)));
    }

    public double[] getSlopeConfidenceInterval() throws MathException {
        return getSlopeConfidenceInterval(0.05);
    }

    public abstract double[] getSlopeConfidenceInterval(double alpha) throws MathException;

    public double[] getInterceptConfidenceInterval() throws MathException {
        return getInterceptConfidenceInterval(0.05);
    }

    public double[] getInterceptConfidenceInterval(double alpha) throws MathException {



        if (alpha >= 1.0 || alpha <= 0.0) {
            throw new IllegalArgumentException();
        }

            //the interval cannot be computed reliably if the intercept is independently set,
            //so zeros are returned in that case
            //testing for Y is NaN, is the way that Y is initialized.
            double[] CI = new double[2];
            if (!Double.isNaN(Y)) {
                CI[1] = 0.0;
                CI[0] = 0.0;
                return CI;
            } else {
                double a = getIntercept();
                double t = getInterceptStdErr() * getTDistribution().inverseCumulativeProbability(1.0 - alpha / 2.0);
                CI[0] = a - t;
                CI[1] = a + t;
                return CI;
            }
        }

    public abstract double[] getYConfidenceInterval(double y, double alpha)   throws MathException ;

    public abstract double[] predict(double x, double y);

    public double[][] predict(double[][] values) {
        double[][] predicted = new double[values.length][values[0].length];
        for (int x = 0; x < values.length; x++) {
            double[] temp = predict(values[x][0], values[x][1]);
            predicted[x][0] = temp[0];
            predicted[x][1] = temp[1];
        }
        return predicted;
    }

    public double[] getResidual(double x, double y) {
        double[] residual = predict(x, y);
        residual[0] = x - residual[0];
        residual[1] = y - residual[1];
        return residual;
    }

    public double[][] getResiduals(double[][] values) {
        double[][] residual = new double[values.length][values[0].length];
        for (int x = 0; x < values.length; x++) {
            double[] temp = getResidual(values[x][0], values[x][1]);
            residual[x][0] = temp[0];
            residual[x][1] = temp[1];
        }
        return residual;
    }

    @Override
    public double getSignificance() throws MathException {
        // Tests the slope against zero, so this replaces the correlation-based test in
        // Correlation.
        return getAgainstOtherSlopeSignificance(0.0);
    }

    public double getAgainstOtherSlopeSignificance(double otherSlope) throws MathException {
        //two tailed t-test
        return 2.0 * (1.0 - getTDistribution().cumulativeProbability(StrictMath.abs(getSlope() - otherSlope) / getSlopeStdErr()));
    }

    public double getInterceptSignificance() throws MathException {
        if (!Double.isNaN(Y)) {
            // With a fixed intercept nothing is estimated, so a significance of 1.0 is returned.
            return 1.0;
        } else {
            //two tailed t-test
            return 2.0 * (1.0 - getTDistribution().cumulativeProbability(StrictMath.abs(getIntercept()) / getInterceptStdErr()));
        }
    }

    protected double getIntercept(double slope) {
        if (Double.isNaN(Y)) {
            return ybar - slope * xbar;
        } else {
            return Y - slope * X;
        }
    }

    //Modifications
    //these methods modify the arithmetic operation in Pearsons R and are helpful is constraints surrounding a regression model are known

    /**
     * Setting noIntercept to true will force the regression line through the origin
     * 
     * @param status
     */
    public void noIntercept(boolean status) {
        if (status) {
            // Fixing the point at the origin forces the line through (0, 0).
            setPoint(0.0, 0.0);
        } else {
            // A NaN y returns the sums to being taken about the means.
            setPoint(0.0, Double.NaN);
        }
    }

    /**
     * Forces the regression line through the point (0.0, intercept)
     *
     * @param intercept
     */
    public void setIntercept(double intercept) {
        setPoint(0.0, intercept);
    }

    /**
     * Setting the regression for a specific point. By default the point is Double.NaN, Double.NaN.
     * If y is NaN, calculations are done around the means of the data.
     * Otherwise the regression line is forced through the point (x, y).
     *
     * @param x
     * @param y
     */
    public void setPoint(double x, double y) {
        Y = y;
        X = x;
        // Raw sums about the origin are captured once, on the first call, and reused afterwards;
        // adding data after that call leaves them stale.
        if (Double.isNaN(zeroSSxx)) {
            // Raw sum of squares is the centered sum plus n times the squared mean, e.g. xbar=2,
            // n=3, SSxx=2 gives 14.
            zeroSSxx = SSxx + n * xbar * xbar;
            zeroSSyy = SSyy + n * ybar * ybar;
            zeroSSxy = SSxy + n * xbar * ybar;
        }

        double xValue;
        double yValue;


        if (Double.isNaN(Y)) {
            xValue = xbar;
            yValue = ybar;
            // A free intercept costs one extra degree of freedom compared with a fixed point.
            df = n - 2;
        } else {
            xValue = x;
            yValue = y;
            df = n - 1;
        }

        // Moves the raw sums to be about (xValue, yValue); with the means this gives back the
        // original centered sums.
        SSxx = zeroSSxx - 2 * n * xbar * xValue + n * xValue * xValue;
        SSyy = zeroSSyy - 2 * n * ybar * yValue + n * yValue * yValue;
        SSxy = zeroSSxy - n * xbar * yValue - n * ybar * xValue + n * yValue * xValue;
    }

    /**
     * The sign of the slope of the regression determines the sign of R returned by this method.
     * slope < 0 => R is negative
     * otherwise  => R is positive
     *
     * @return R
     */
    @Override
    public double getR() {
        // The sign comes from the slope because RSquare alone has no sign.
        return (getSlope() < 0.0 ? -1.0 : 1.0) * StrictMath.sqrt(getRSquare());
    }

    @Override
    public double getRSquare() {
        return getSumOfSquaresModel() / getSumOfSquaresTotal();
    }
}
