/*
 * Fits a major-axis line whose slope follows the principal eigenvector of the 2x2 sample
 * covariance matrix built from the running sums, so fit is judged by perpendicular distance. The
 * eigenvalues also drive an F-based slope interval. predict returns the foot of the perpendicular
 * from a point onto the line.
 */
package bravoLor.stats.regression;

import bravoLor.math.MathException;
import bravoLor.stats.distribution.DistributionFactory;
import bravoLor.stats.distribution.FDistribution;

import java.io.Serializable;

public class MajorAxisRegression extends LinearRegression implements Serializable {

    static final long serialVersionUID = -3004689053607543335L;

    @Override
    public double getSlope() {
        if (n < 2) {
            return Double.NaN;  //not enough data
        }

        if (StrictMath.abs(this.SSxx) < 5e-323) {
            return Double.NaN;  //not enough variation in x
        }
        double[] eigen = getEigenvalues();
        // Takes the eigenvector slope for the larger eigenvalue. With varX = varY = 1 and
        // covariance 0.5, the eigenvalues are 1.5 and 0.5, giving 0.5 / (1.5 - 1) = 1.
        return (this.SSxy / (n - 1)) / (eigen[0] - (this.SSyy / (n - 1)));
    }

    @Override
    public double[] getSlopeConfidenceInterval(double alpha) throws MathException {

        double f = getFDistribution().inverseCumulativeProbability(1.0 - (alpha / 2.0));
        double[] eigen = getEigenvalues();
        double H = f / ((eigen[0] / eigen[1] + eigen[1] / eigen[0] - 2.0) * df);
        double A = StrictMath.sqrt(H / (1.0 - H));
        double[] CI = new double[2];
        double slope = getSlope();
        // With slope = tan θ and A = tan φ, these bounds are tan(θ - φ) and tan(θ + φ), an angle
        // of ±φ around the fitted line.
        CI[0] = (slope - A) / (1.0 + slope * A);
        CI[1] = (slope + A) / (1.0 - slope * A);
        return CI;

    }

    public double[] getEigenvalues() {
        double[] eigen = new double[2];
        double varX = this.SSxx / (n - 1);
        double varY = this.SSyy / (n - 1);
        double covar = this.SSxy / (n - 1);
        // These are the roots (trace ± sqrt(trace^2 - 4 * determinant)) / 2, so eigen[0] is the
        // larger one.
        double D1 = StrictMath.sqrt((varX + varY) * (varX + varY) - 4 * (varX * varY - covar * covar));
        eigen[0] = (varX + varY + D1) / 2.0;
        eigen[1] = (varX + varY - D1) / 2.0;
        return eigen;
    }

    /**
     * Returns the F distribution with 1 and df degrees of freedom.
     *
     * @return FDistribution
     */
    protected FDistribution getFDistribution() {
        return DistributionFactory.newInstance().createFDistribution(1.0, this.df);
    }

    @Override
    public double getSumOfSquaresTotal() {
        return this.SSxx + this.SSyy;
    }

    @Override
    public double getSumOfSquaresModel(double slope) {
        // Sums the squared projections of the centred data onto the direction (1, slope).
        // Subtracted from SSxx + SSyy, it leaves the squared perpendicular distances as the error.
        return (this.SSxx + 2 * slope * this.SSxy + slope * slope * this.SSyy) / (slope * slope + 1.0);
    }

    /**
     * Gets the closest known point on the regression model
     *
     * @param x
     * @param y
     * @return point
     */
    @Override
    public double[] predict(double x, double y) {
        double[] point = new double[2];
        double b = getSlope();
        double a = getIntercept(b);
        // Intersects y = a + b x with the line of slope -1/b through (x, y). For example, a = 0, b
        // = 1 and the point (0, 2) give (1, 1).
        point[0] = (y + x / b - a) / (b + 1.0 / b);
        point[1] = a + point[0] * b;
        return point;
    }

    @Override
    public double[] getYConfidenceInterval(double y, double alpha) throws MathException {
        double[] CI = new double[2];
        CI[0] = 0.0;
        CI[1] = 0.0;
        return CI;
    }
}
