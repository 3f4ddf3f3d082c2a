/*
 * Measures arc length along a B-spline and converts arc-length fractions and 2D points into curve
 * parameters. curveLength clamps the requested range to the spline's valid knot interval and
 * samples it at n+1 evenly spaced parameters. It fills shared tables of points, parameters and
 * step lengths, and every call replaces them. The t-estimation methods call curveLength first,
 * then walk those tables to the step holding a target length and bisect inside that step.
 * findParameter scans sampled points for the one nearest (x, y) and then narrows the search around
 * it.
 */
package bravoLor.math.curves;

import bravoLor.math.linear.Distances;
import bravoLor.math.linear.PointXD;

public class BSplineMath extends AbstractSplineMath {
	AbstractBSpline spline = null;
	double[] validRange = {0, 1};
	/**
	 * Parameters at which curveLength sampled points, index for index with points; estimateTValues
	 * takes its first and last entries as the clamped endpoints.
	 */
	double[] knotVectorValues = null;
	
	/**
	 * Ten sample steps per unit of the spline's n, so n = 5 gives 50 steps; the knot vector is
	 * built first if the spline has none.
	 */
	public BSplineMath(AbstractBSpline spline) {
		this.spline = spline;
		if(spline.T == null)spline.checkKnotVector();
		n = spline.n*10;
	}
	
	public double[] estimateTValues(int intervals) {
		double[] range = spline.getValidKnotInterval();
		double curveLength = curveLength(range[0], range[1]);
		double[] tValues = new double[intervals+1];
		
		// include endpoints
		tValues[0] = knotVectorValues[0];
		tValues[intervals] = knotVectorValues[knotVectorValues.length-1];
		
		for(int x = 1; x < intervals; x++){
			tValues[x] = estimateTValue(range[0], range[1], 
				(x*1.0/intervals), curveLength);
		}		
		return tValues;
	}
	
	public double[] estimateTValuesClosedInterval(int intervals) {
		double[] range = spline.getValidKnotInterval();
		double curveLength = curveLength(range[0], range[1]);
		double[] tValues = new double[intervals+1];
		
		// include endpoints
		tValues[0] = knotVectorValues[0];
		tValues[intervals] = knotVectorValues[knotVectorValues.length-1];
		
		for(int x = 1; x < intervals; x++){
			tValues[x] = estimateTValue(range[0], range[1], 
				(x*1.0/intervals), curveLength);
		}		
		return tValues;
	}
	
	
	public double[] estimateTValues(double tStart, double tEnd, int intervals) {
		double curveLength = curveLength(tStart, tEnd);
		double[] tValues = new double[intervals+1];

		// include endpoints
		tValues[0] = knotVectorValues[0];
		tValues[intervals] = knotVectorValues[knotVectorValues.length-1];

		for(int x = 1; x < intervals; x++){
			tValues[x] = estimateTValue(tStart, tEnd, (x*1.0/intervals), curveLength);
		}		
		return tValues;
	}
	
	/**
	 * This does NOT operate on the scale of 0 to 1. Actual, initial knot
	 * interval must be used. 
	 */
	public double[] estimateTValues(double tStart, double tEnd, double[] fractionValues) {
		double[] tValues = new double[fractionValues.length];
		
		for(int x = 0; x < fractionValues.length; x++){
			tValues[x] = estimateTValue(tStart, tEnd, fractionValues[x], 
				curveLength(tStart, tEnd));
		}		
		return tValues;
	}
	
	public double estimateTValue(double fraction) {
		double[] range = spline.getValidKnotInterval();
		return estimateTValue(range[0], range[1], fraction, curveLength(range[0], range[1]));
	}
	
	public double estimateTValue(double tStart, double tEnd, double fraction) {
		return estimateTValue(tStart, tEnd, fraction, curveLength(tStart, tEnd));
	}
	
	/**
	 * Needs the tables from a curveLength call over the same range. Example: step lengths 3 and 5
	 * with fraction 0.5 give target 4; 4 is not below 3, so 1 is left and step 1 is chosen, where
	 * bisection seeks the parameter 1 unit past its start.
	 */
	private double estimateTValue(double tStart, double tEnd, double fraction, double curveLength) {
		double fractionLength = curveLength*fraction;
		double tempLength = fractionLength;
		
		int interval = segmentLengths.length - 1;
		// determine which segment
		for(int x = 0; x < segmentLengths.length - 1; x++){
			// A target past every earlier segment, as at fraction 1, falls in the last one.
			if(tempLength < segmentLengths[x]){
				interval = x;
				break;
			} else tempLength -= segmentLengths[x];			
		}
		
		double start = knotVectorValues[interval];
		double end = knotVectorValues[interval+1];
		double mid = (start + end)/2;
		PointXD startPoint = points[interval];
		PointXD midPoint = spline.getPoint(mid);
		PointXD endPoint = points[interval+1];
		// find fragment length
		double lengthFragment = estimateCurveSegment(0, startPoint, start, midPoint, mid);
		int count = 0;
		
		// Each round halves the interval: if the remaining length lies before mid, mid becomes the
		// end; otherwise the first half's length is consumed and mid becomes the start.
		while (Math.abs(tempLength - lengthFragment) > tolerance){	
			if(tempLength < lengthFragment){
				end = mid;
				endPoint = midPoint;
			} else {
				// adjust fraction length
				tempLength -= lengthFragment;
				
				// adjust actual length
				start = mid;
				startPoint = midPoint;
			}
			mid = (start + end)/2;
			midPoint = spline.getPoint(mid);
			lengthFragment = estimateCurveSegment(0, startPoint, start, midPoint, mid);
			
			// After 100 rounds the latest mid is returned even if it is not within tolerance.
			if(++count > 100)break;
		}
		return mid;
	}
	
	public double curveLength(double tStart, double tEnd) {
		//initialize
		validRange = checkValidKnotRange(tStart, tEnd);
		points = new PointXD[n+1];
		knotVectorValues = new double[n+1];
		segmentLengths = new double[n];
		
		double range = validRange[1] - validRange[0];
		double step = range/(n*1.0);
		
		knotVectorValues[0] = validRange[0];
		points[0] = spline.getPoint(knotVectorValues[0]);
		double length = 0;
		
		for(int x = 0; x < n; x++){
			// Example: clamped range [0, 1] with n = 50 gives step 0.02, so sample k sits at
			// parameter 0.02k.
			knotVectorValues[x + 1] = validRange[0] + (x + 1.0)*step;
			points[x + 1] = spline.getPoint(knotVectorValues[x + 1]);
			segmentLengths[x] = estimateCurveSegment(0, points[x], knotVectorValues[x],
				points[x + 1], knotVectorValues[x + 1]) ;
			length += segmentLengths[x];
		}
		
		return length;
	}
	
	public double closedCurveLength() {
		double length = curveLength(0, 1);
		return length;
	}
	
	/**
	 * Compares the chord with the two half-chords through the parameter midpoint; where they
	 * differ by more than tolerance, each half is measured the same way, so curved stretches are
	 * split finer than near-straight ones.
	 */
	protected double estimateCurveSegment(int depth, PointXD start, double tStart,
		PointXD end, double tEnd) {
		double tMid = (tStart + tEnd)/2.0;
		PointXD mid = spline.getPoint(tMid);
		
		double d0 = Distances.pointPoint(start, end);
		double d1 = Distances.pointPoint(start, mid);
		double d2 = Distances.pointPoint(mid, end);
		
		if(Math.abs(d0 - (d1 + d2)) > tolerance){
			depth++;
			d1 = estimateCurveSegment(depth, start, tStart, mid, tMid);
			d2 = estimateCurveSegment(depth, mid, tMid, end, tEnd);
		}
		return d1 + d2;		
	}
	
	public double findParameter(double x, double y) {
		
		// Reuses points from an earlier curveLength when present; those may cover a clipped range,
		// so their own parameters in knotVectorValues are taken.
		if(points == null)points = spline.getCurve(n);
		
		double d = 0;
		double dx = 0;
		double dy = 0;
		double t0 = 0;
		double tmin = 0;
		double dmin = Double.MAX_VALUE;
		
		double[] range = spline.getValidKnotInterval();
		
		double increment = (range[1] - range[0])/n;
		
		for(int currentStep = 0; currentStep <= n; currentStep++){
			dx = points[currentStep].getX() - x;
			dy = points[currentStep].getY() - y;
			d = StrictMath.sqrt(dx*dx + dy*dy);
			
			if(d < dmin){
				dmin = d;
				// Parameters come from knotVectorValues when curveLength has run; otherwise they
				// are spaced evenly over the valid knot interval.
				tmin = (knotVectorValues == null ? range[0] + increment*currentStep : knotVectorValues[currentStep]);
			}
		}
		
		double t = 0;
		double dif = Double.MAX_VALUE;
		PointXD temp = null;
		int count = 0;
		
		// Each round halves the step and tests tmin shifted by -2 to 2 steps, skipping null
		// points. It stops once an improvement is no larger than tolerance, or after 100 rounds; a
		// round with no improvement leaves dif unchanged.
		while(++count <= 100){
			increment /= 2.0;
			t0 = tmin;
			
			for(int step = -2; step <= 2; step++){
				t = t0 + step*increment;
				temp = spline.getPoint(t);
				if(temp != null){
					dx = temp.getX() - x;
					dy = temp.getY() - y;
					d = StrictMath.sqrt(dx*dx + dy*dy);
					
					if(d < dmin){
						dif = Math.abs(d - dmin);
						dmin = d;
						tmin = t;
					}
				}
			}
			
			if(dif > tolerance){
				continue;
			}
			break;
		}
		
		return tmin;
	}
	
	public PointXD findClosestPoint(double x, double y) {
		return spline.getPoint(findParameter(x, y));
	}
	
	/**
	 * Orders the pair, then clamps it to the spline's valid knot interval. Example: (0.9, 0.2)
	 * with valid interval [0.3, 0.7] becomes [0.2, 0.9], then [0.3, 0.7].
	 */
	protected double[] checkValidKnotRange(double[] range){
		double[] validRangeCopy = {0, 1};
		
		if(range[1] < range[0]){
			validRangeCopy[0] = range[1];
			validRangeCopy[1] = range[0];
		} else{
			validRangeCopy[0] = range[0];
			validRangeCopy[1] = range[1];
		}
		
		double[] tRange = spline.getValidKnotInterval();
		
		if(validRangeCopy[0] < tRange[0])validRangeCopy[0] = tRange[0];
		if(validRangeCopy[1] > tRange[1])validRangeCopy[1] = tRange[1];
		
		return validRangeCopy;
	}
	
	protected double[] checkValidKnotRange(double begin, double end){
		double[] range = {begin, end};
		return checkValidKnotRange(range);
	}
	
	/**
	 * Returns one {x, y} row per parameter, in input order.
	 */
	public double[][] extractPoints(double[] parameterValues){
		double[][] values = new double[parameterValues.length][2];
		PointXD temp = null;
		for(int x = 0; x < parameterValues.length; x++){
			temp = spline.getPoint(parameterValues[x]);
			values[x][0] = temp.getX();
			values[x][1] = temp.getY();
		}
		return values;
	}
}
