package bravoLor.stats.descriptive.moment;

import bravoLor.stats.descriptive.AbstractStorelessUnivariateStatistic;

import java.io.Serializable;

/**
 * Computes a running first moment (Arithmetic Mean) of a collection of values.
 * It does not store the values being summed, so there is no array of all values.
 * However, it does store the deviation from the mean and the sample count (n),
 * so is not a completely void memory of values.
 *
 */
public class FirstMoment extends AbstractStorelessUnivariateStatistic
        implements Serializable{

    /** Serialization UID */
    static final long serialVersionUID = -803343206421984070L;

    /** Count of values that have been added */
    protected long n = 0;

    /** First Moment (mean) of values that have been added */
    protected double m1 = Double.NaN;

    /**
     * Deviation of most recently added value from previous first moment.
     * Retained to prevent repeated computation in higher order moments.
     */
    protected double dev = Double.NaN;

    /**
     * Deviation of most recently added value from previous first moment,
     * normalized by the current sample size.  Retained to prevent repeated
     * computation in higher order moments
     */
    protected double nDev = Double.NaN;

    /**
     * Updates the running First Moment estimate with the
     * given value
     *
     * @param d the value
     */
    public void increment(double d) {
        // m1 starts as NaN to mark an empty state, so it has to be set to zero before the first
        // deviation is taken.
        if (n == 0) {
            m1 = 0.0;
        }
        n++;
        double n0 = n;
        // dev and nDev are kept for subclasses, which read them after each increment.
        dev = d - m1;
        nDev = dev / n0;
        // Running mean: for the values 2 then 4, m1 goes from 0 to 2 to 3.
        m1 += nDev;
    }

    public void clear() {
        // Resets to NaN, so getResult with no data returns NaN, not 0.
        m1 = Double.NaN;
        n = 0;
        dev = Double.NaN;
        nDev = Double.NaN;
    }

    public double getResult() {
        return m1;
    }

    public long getN() {
        return n;
    }
}
