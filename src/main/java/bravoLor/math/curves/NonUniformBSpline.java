/*
 * A B-spline whose knot vector is the caller's array rather than a generated one; each constructor
 * only stores that array, and createKnotVector checks it and copies it into T.
 */
package bravoLor.math.curves;

import bravoLor.math.linear.PointXD;

public class NonUniformBSpline extends BSpline {
	protected double[] userT = null;
	
	public NonUniformBSpline(int degree, double[] knots) {
		super(degree);
		userT = knots;
	}
	
	public NonUniformBSpline(int degree, double[] knots, double[][] points) {
		super(degree, points);
		userT = knots;
	}
	
	public NonUniformBSpline(int degree, double[] knots, double[] xPoints, double[] yPoints) {
		super(degree, xPoints, yPoints);
		userT = knots;
	}
	
	public NonUniformBSpline(int degree, double[] knots, PointXD[] points) {
		super(degree, points);
		userT = knots;
	}
	
	protected void createKnotVector() {
		
		if(userT == null)throw new NullPointerException("No user defined knots defined");
		// Exactly n + p + 2 knots are needed: p = 3 with n = 4 gives m = 8 and 9 knots. A missing
		// array or a wrong length both throw NullPointerException.
		m = n + p + 1;
		
		if(userT.length != (m + 1))throw new NullPointerException("User knot vector is of incorrect length");
		
		T = new double[m + 1];
		System.arraycopy(userT, 0, T, 0, T.length);
	}
}
