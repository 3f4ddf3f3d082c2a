package bravoLor.math.curves;

import bravoLor.math.linear.PointXD;

public abstract class AbstractSplineMath
{
	/** Allowed error */
	protected double		tolerance	= 1.0e-06;

	/** Total number of control points - 1 */
	protected int			n			= 0;

	/** Points on the curve */
	protected PointXD[]		points		= null;

	/** Segment lengths */
	protected double[]		segmentLengths		= null;

	/**
	 * Constructor
	 */
	public AbstractSplineMath()
	{

	}

	/**
	 * @param tolerance the tolerance to set
	 */
	public void setTolerance(double tolerance)
	{
		this.tolerance = tolerance;
	}

	/**
	 * Find the U for a given (X,Y) to an Accuracy of the given length.
	 * 
	 * @param x x coordinate
	 * @param y y coordinate
	 * @return the u for which the distance between the point and the spline is smallest
	 */
	public abstract double findParameter(double x, double y);

	/**
	 * Find the closest point on the spline for a given point.
	 * 
	 * @param x x coordinate
	 * @param y y coordinate
	 * @return the point on the spline closest to the given point
	 */
	public abstract PointXD findClosestPoint(double x, double y);

	/**
	 * Find the closest point on the spline for a given point.
	 * 
	 * @param coordinates the x and y coordinates of the point
	 * @return the point on the spline closest to the given point
	 */
	public PointXD findClosestPoint(double[] coordinates)
	{
		// Requires at least two entries, x then y.
		return findClosestPoint(coordinates[0], coordinates[1]);
	}

	/**
	 * Find the closest point on the spline for a given point.
	 * 
	 * @param point the point to search from
	 * @return the point on the spline closest to the given point
	 */
	public PointXD findClosestPoint(PointXD point)
	{
		return findClosestPoint(point.getX(), point.getY());
	}

	/**
	 * Calculate the arclength from a given point on the curve along the curve towards the end.
	 * 
	 * @param start point from where the length is measured
	 * @param end point towards which the length is measured
	 * @return arclength
	 */
	public abstract double curveLength(double start, double end);

	/**
	 * Calculate the length of the curve using the driving function {@link #curveLength(double, double)}.
	 * 
	 * @return curve length
	 */
	public double curveLength()
	{
		// The whole curve is taken as parameter 0 to 1, which matches clamped knot vectors running
		// from 0 to 1.
		return curveLength(0, 1);
	}
}
