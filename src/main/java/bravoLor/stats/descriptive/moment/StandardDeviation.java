package bravoLor.stats.descriptive.moment;

import java.io.Serializable;

/**
 * Computes the standard deviation of the available values.
 *
 */
public class StandardDeviation extends Variance implements Serializable {

    /** Serialization UID */
    static final long serialVersionUID = 5728716329662425188L;

    /**
     * @return sqrt(variance)
     */
    public double getResult() {
        // The result is NaN wherever the variance is NaN or negative.
        return Math.sqrt(super.getResult());
    }

    /**
     * Returns the Standard Deviation of the entries in the input array.
     *
     * @param values input array
     * @return the Standard Deviation of the values
     */
    public double evaluate(double[] values) {
        return Math.sqrt(super.evaluate(values));
    }

    /**
     * Returns the Standard Deviation of the entries in the given
     * segment of the array.
     *
     * @param values input array
     * @param begin index of the first element
     * @param length number of elements
     * @return sqrt(variance)
     */
    public double evaluate(double[] values, int begin, int length) {
        return Math.sqrt(super.evaluate(values, begin, length));
    }

    /**
     * Returns the Standard Deviation of the entries in the given segment
     * of the input array, using the given mean.
     * <p>
     * This method does not check that the mean given is for the entries
     * in the given range. If you provide a non-matching mean, the method
     * still produces a result but it may have a large error.
     * </p>
     *
     * @param values input array
     * @param mean the input mean to use in variance method. Should be for the same input values given.
     * @param begin index of the first element
     * @param length number of elements
     * @return sqrt(variance)
     */
    public double evaluate(double[] values, double mean, int begin, int length) {
        // With a wrong mean the error in the variance goes through the square root, and a NaN
        // variance stays NaN.
        return Math.sqrt(super.evaluate(values, mean, begin,length));
    }

    /**
     * Returns the Standard Deviation of the entries in the input array,
     * using the given mean.
     * <p>
     * This method does not check that the mean given is for the entries
     * of the array. If you provide a non-matching mean, the method
     * still produces a result but it may have a large error.
     * </p>
     *
     * @param values input array
     * @param mean the input mean to use in variance method. Should be for the same input values given.
     * @return sqrt(variance)
     */
    public double evaluate(double[] values, double mean) {
        return Math.sqrt(super.evaluate(values, mean));
    }
}
