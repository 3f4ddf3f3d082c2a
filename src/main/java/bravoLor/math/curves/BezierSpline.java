package bravoLor.math.curves;

import bravoLor.DifferentArrayLengthException;
import bravoLor.math.linear.PointXD;
import bravoLor.math.polynomial.BernsteinPolynomial;

/**
 * Bezier curve of degree n over its control points; n is the control point count minus one and -1
 * when there are none.
 */
public class BezierSpline extends AbstractSpline {
	
	/**
	 * default constructor for BezierSpline object
	 */
	public BezierSpline() {
		// no control points yet
		n = -1;
	}
	
	/**
	 * construct BezierSpline from array
	 * @param points n x 2 array
	 */
	public BezierSpline(double[][] points) {
		// dimension is points.length - 1
		n = points.length - 1;
		
		for(int x = 0; x < points.length; x++) {
			controlPoints.add(x, new PointXD(points[x][0], points[x][1]));
		}		
	}
	
	/**
	 * construct BezierSpline from arrays
	 * @param xPoints points of n x point values
	 * @param yPoints points of n y point values
	 */
	public BezierSpline(double[] xPoints, double[] yPoints) {
		if(xPoints.length != yPoints.length) throw new DifferentArrayLengthException("Length differ: "
				+  xPoints.length + " versus " + yPoints.length);
		
		n = xPoints.length - 1;
		
		for(int x = 0; x < xPoints.length; x++) {
			controlPoints.add(x, new PointXD(xPoints[x], yPoints[x]));
		}		
	}
	
	/**
	 * construct BezierSpline from array of PointXD objects
	 * @param points array of PointXD objects
	 */
	public BezierSpline(PointXD[] points){
		n = points.length - 1;
		
		for(int x = 0; x < points.length; x++){
			controlPoints.add(x, points[x]);
		}
	}
	
	/**
	 * method to retrieve points to render the curve.
	 * @param intervals the number of times to divide the curve
	 * @return an array of PointXD objects resulting from division of curve
	 */
	public PointXD[] getCurve(int intervals){
		// A single control point (n 0) or none gives null rather than a curve.
		if(n > 0){
			PointXD[] points = new PointXD[intervals+1];
			
			n = (int)controlPoints.size() - 1;
			double t = 0;
			
			for(int current = 0; current <= intervals; current++){
				points[current] = getPoint(t);
				// t grows by adding 1/intervals, so the last t can differ slightly from 1 by
				// rounding.
				t += (1.0)/intervals;
			}
			
			return points;
		} else return null;		
	}
	
	/**
	 * Public method to retrieve a point for a given t value.
	 * @param t a value between 0 and 1
	 * @return a PointXD (x,y) object
	 */
	public PointXD getPoint(double t) {
		PointXD result = new PointXD(0,0);
		double B = 0;
		
		// Weights each control point by the Bernstein basis of degree n, so n must match the list
		// size.
		for(int i = 0; i <= n; i++) {
			B = (double)BernsteinPolynomial.get(n, i, t);
			PointXD temp = controlPoints.get(i);
			result = result.add(((PointXD)controlPoints.get(i)).scalarMultiply(B));
		}
		
		return result;
	}
	
	/**
	 * inserts a control point
	 * @param location the location of the control point of interest
	 * @param c a PointXD (x, y) object
	 */
	public void setControlPoint(int location, PointXD c) {
		// Inserts and shifts later points rather than replacing one; n follows the size.
		controlPoints.add(location, c);
		n++;
	}
	
	/**
	 * deletes control point
	 * @param location location of the point to delete
	 */
	public void removeControlPoint(int location){
		controlPoints.remove(location);
		n--;
	}
	
}
