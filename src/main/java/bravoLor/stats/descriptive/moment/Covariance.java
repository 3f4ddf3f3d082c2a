package bravoLor.stats.descriptive.moment;

import bravoLor.stats.descriptive.AbstractStorelessBivariateStatistic;

/**
 * Computes covariance between two variables.
 * Uses Welford's online update.
 *
 *
 */
public class Covariance extends AbstractStorelessBivariateStatistic {

    /** sum of squared products. */
    public double SSxy = 0d;

    /** number of observations. */
    protected long n = 0L;

    /** mean of X values. */
    protected double xbar = 0d;

    /** mean of Y values. */
    protected double ybar = 0d;

    /** Bias correction flag; when true the result divides by n - 1 */
    private boolean isBiasCorrected = false;


    /**
     * Create a Covariance with no bias correction = false
     *
     */
    public Covariance() {
        //intentionally blank
    }

    /**
     * Create a Covariance with the given bias correction flag.
     *
     * @param isBiasCorrected bias correction flag
     */
    public Covariance(boolean isBiasCorrected) {
        this.isBiasCorrected = isBiasCorrected;
    }

    /**
     * Update with a (x,y) pair.
     *
     * @param x X value
     * @param y Y value
     */
    public void increment(double x, double y) {
        n++;
        if (n == 1) {
            xbar = x;
            ybar = y;
        } else {
            double dx = x - xbar;
            double dy = y - ybar;
            // Adds the product of deviations from the old means, scaled by (n-1)/n, which equals
            // the product of the deviation from the old mean and the deviation from the new mean.
            // For example, with points (0,0) then (2,2): 2*2*1/2 gives 2.
            SSxy += dx * dy * (n - 1.0) / n;
            // The means are updated only after SSxy, because the lines above need the old means.
            xbar += dx / n;
            ybar += dy / n;
        }
    }

    /**
     * Get the number of observations.
     *
     * @return number of observations
     */
    public long getN() {
        return n;
    }

    public void clear() {
        SSxy = 0d;
        n = 0L;
        xbar = 0d;
        ybar = 0d;
    }


    /**
     * Returns the covariance, the sum of products divided by n, or by n - 1 with bias correction.
     * @return covariance
     */
    public double getResult() {
        // With no observations this is 0/0 = NaN.
        return SSxy/(isBiasCorrected ? n - 1 : n);
    }
}
