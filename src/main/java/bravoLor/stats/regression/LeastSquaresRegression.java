/*
 * Fits an ordinary least-squares line of y on x from the running sums kept by Correlation, with
 * slope SSxy / SSxx. The intercept comes from the means or, once setPoint has fixed a point, from
 * that point. Standard errors and t quantiles turn the slope and predictions into confidence
 * intervals.
 */
package bravoLor.stats.regression;

import bravoLor.math.MathException;

import java.io.Serializable;

public class LeastSquaresRegression extends LinearRegression implements Serializable {

    static final long serialVersionUID = -3004689053607543335L;



    @Override
    public double getSlope() {
        if (n < 2) {
            return Double.NaN;  //not enough data
        }

        // A threshold this close to the smallest positive double rejects only an SSxx that is zero
        // or nearly so, which would otherwise give an infinite or NaN slope.
        if (StrictMath.abs(this.SSxx) < 5e-323) {
            return Double.NaN;  //not enough variation in x
        }

        return this.SSxy / this.SSxx;
    }

    @Override
    public double[] getSlopeConfidenceInterval(double alpha) throws MathException {
            if (alpha >= 1 || alpha <= 0) {
                throw new IllegalArgumentException();
            }

            double[] CI = new double[2];
            double b = getSlope();
            // The half-width is the slope standard error times the t quantile at 1 - alpha/2, for
            // example the 0.975 quantile when alpha = 0.05.
            double t = getSlopeStdErr() * getTDistribution().inverseCumulativeProbability(1.0 - alpha / 2.0);
            CI[0] = b - t;
            CI[1] = b + t;
            return CI;
        }


    /**
     * Returns the y-value corresponding to x.
     *
     * @param x
     * @return value of y
     */
    public double predict(double x) {
        double b1 = getSlope();
        return getIntercept(b1) + b1 * x;
    }

    /**
     * Another signature for predict(double x).
     *
     * @param x x-value
     * @param y ignored
     * @return prediction as a double[]
     */
    @Override
    public double[] predict(double x, double y) {
        double[] point = new double[2];
        point[0] = x;
        point[1] = predict(x);
        return point;
    }

    @Override
    public double[] getYConfidenceInterval(double y, double alpha)  throws MathException {
            if (alpha >= 1 || alpha <= 0) {
                throw new IllegalArgumentException();
            }
            double[] CI = new double[2];
            if (!Double.isNaN(Y)) {
                CI[1] = 0;
                CI[0] = 0;
                return CI;
            } else {
                double slope = getSlope();
                // Inverts the fitted line to find the x that predicts y, then uses the standard
                // error at that x. With intercept 1 and slope 2, y = 5 gives x = 2.
                double t = getYStdErr((y - getIntercept(slope)) / slope) * getTDistribution().inverseCumulativeProbability(1 - alpha / 2);
                CI[0] = y - t;
                CI[1] = y + t;
                return CI;
            }
        }

    @Override
    public double getSumOfSquaresTotal() {
        if (n < 2) {
            return Double.NaN;  //not enough data
        } else {
            return this.SSyy;
        }
    }

    @Override
    public double getSumOfSquaresModel(double slope) {
        // With slope = SSxy / SSxx this equals SSxy^2 / SSxx, so the inherited error sum becomes
        // SSyy minus it.
        return slope * this.SSxy;
    }

}
