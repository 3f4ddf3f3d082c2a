package bravoLor.stats.regression;

import java.io.Serializable;

public class ReducedMajorAxisRegression extends MajorAxisRegression implements Serializable {

    static final long serialVersionUID = -3004689053607543335L;

    /**
     * Returns the slope of the rma regression.
     *
     * @return slope
     */
    @Override
    public double getSlope() {
        if (n < 2) {
            return Double.NaN;  //not enough data
        }

        if (StrictMath.abs(this.SSxx) < 5e-323) {
            return Double.NaN;  //not enough variation in x
        }
        // Slope is the ratio of standard deviations with the sign of the covariance; a zero
        // covariance gives a positive sign.
        return (this.SSxy < 0) ? -1 * StrictMath.sqrt(this.SSyy /
                this.SSxx) : StrictMath.sqrt(this.SSyy / this.SSxx);
    }
}
