/*
 * A B-spline built from a degree and control points, with knots spread evenly over [0, 1]. The
 * constructors set p, set n as the last control-point index and store the points, while
 * createKnotVector fills T.
 */
package bravoLor.math.curves;

import bravoLor.DifferentArrayLengthException;
import bravoLor.math.linear.PointXD;

public class OpenBSpline extends AbstractBSpline {
	
	protected OpenBSpline(){
		
	}
	
	public OpenBSpline(int degree){
		p = degree;
	}
	
	public OpenBSpline(int degree, double[][] points){
		p = degree;
		n = points.length - 1;
		
		for(int x = 0; x <= n; x++){
			controlPoints.add(x, new PointXD(points[x][0], points[x][1]));
		}
	}
	
	public OpenBSpline(int degree, double[] xPoints, double[] yPoints){
		p = degree;
		if(xPoints.length != yPoints.length) throw new DifferentArrayLengthException("Length differ: "
				+  xPoints.length + " versus " + yPoints.length);
		
		n = xPoints.length - 1;
		
		for(int x = 0; x <= n; x++){
			controlPoints.add(x, new PointXD(xPoints[x],yPoints[x]));
		}
	}
	
	public OpenBSpline(int degree, PointXD[] points){
		p = degree;
		n = points.length - 1;
		
		for(int x = 0; x <= n; x++){
			controlPoints.add(x, points[x]);
		}
	}
	
	protected void createKnotVector(){
		m = n + p + 1;
		int knotsN = m + 1;
		T = new double[knotsN];
		
		// knots evenly spaced over [0, 1]
		for(int x = 0; x < knotsN; x++){
			// Example: p = 2 and n = 3 give m = 6 and seven knots 0, 1/6, ..., 1, so no end knot
			// repeats.
			T[x] = ((x)*(1.0)/m)*(1.0);
		}		
	}
}
