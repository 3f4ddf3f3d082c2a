/*
 * Accumulates paired observations one at a time into running means and centred sums of squares and
 * cross-products. From these it derives Pearson's r, r squared and a two-tailed t-test p-value.
 * Each increment also sets df to n - 2, which the t distribution uses.
 */
package bravoLor.stats.regression;

import bravoLor.math.MathException;
import bravoLor.stats.descriptive.moment.Covariance;
import bravoLor.stats.distribution.DistributionFactory;
import bravoLor.stats.distribution.TDistribution;

import java.io.Serializable;

public class Correlation extends Covariance implements Serializable {
    static final long serialVersionUID = -3004689053607543335L;
    public double SSxx = (double) 0;
    public double SSyy = (double) 0;
    protected long df = 0L;

    /**
     * Takes the deviation from the old mean before moving the mean, and weights it by (n-1)/n. For
     * x = 1 then 3, the second call has dx = 2, so it adds 4*1/2 = 2 to SSxx and moves xbar to 2.
     * That is the exact sum of squares about the mean.
     */
    public void increment(double x, double y) {
        ++this.n;
        this.df = this.n - 2L;
        if(this.n == 1L) {
            this.xbar = x;
            this.ybar = y;
        } else {
            double dx = x - this.xbar;
            double dy = y - this.ybar;
            this.SSxx += dx * dx * ((double)this.n - (double)1) / (double)this.n;
            this.SSyy += dy * dy * ((double)this.n - (double)1) / (double)this.n;
            this.SSxy += dx * dy * ((double)this.n - (double)1) / (double)this.n;
            this.xbar += dx / (double)this.n;
            this.ybar += dy / (double)this.n;
        }

    }

    public void clear() {
        super.clear();
        this.SSxx = (double)0;
        this.SSyy = (double)0;
        this.df = 0L;
    }

    public double[] getMeans() {
        double[] means = new double[2];
        means[0] = this.xbar;
        means[1] = this.ybar;
        return means;
    }

    public double getSignificance() throws MathException {
        double r = this.getR();
        // For r = 0.6 and n = 27, t = 0.6 * 5 / 0.8 = 3.75.
        double t = r * (Math.sqrt((double)this.getN() - (double)2) / Math.sqrt((double)1 - r * r));
        //two tailed t-test
        return (double)2 * ((double)1 - this.getTDistribution().cumulativeProbability(Math.abs(t)));
    }

    protected TDistribution getTDistribution() {
        return DistributionFactory.newInstance().createTDistribution(this.df);
    }

    public double getR() {
        // With only one point SSxx and SSyy are still 0, so the denominator is 0.
        return this.SSxy / Math.sqrt(this.SSxx * this.SSyy);
    }

    @Override
    public double getResult() {
        return this.getR();
    }

    public double getRSquare() {
        return this.getCorrelationCoefficient();
    }

    public double getCorrelationCoefficient() {
        // Returns r squared, not r.
        return this.SSxy * this.SSxy / (this.SSxx * this.SSyy);
    }
}
