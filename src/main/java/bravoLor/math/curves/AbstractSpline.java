package bravoLor.math.curves;

import bravoLor.math.linear.PointXD;

import java.util.ArrayList;

public abstract class AbstractSpline
{
	/** Control points */
	protected ArrayList<PointXD>	controlPoints	= new ArrayList<PointXD>();

	/** Total number of control points - 1 */
	protected int					n				= -1;

	public AbstractSpline()
	{
		super();
	}

	// _____________ Observers ________________________________

	public int getNoControlPoints()
	{
		// Adds one back, because n holds the last index rather than the count.
		return n + 1;
	}

	/**
	 * 
	 * @param i
	 * @return Control Point
	 */
	protected PointXD getControlPoint(int i)
	{
		return controlPoints.get(i);
	}

	/**
	 * @return First Control Point
	 */
	protected PointXD getBeginControlPoint()
	{
		return getControlPoint(0);
	}

	/**
	 * @return Last Control Point
	 */
	protected PointXD getEndControlPoint()
	{
		// Uses n as the last index, so it fails when n is out of step with the list.
		return getControlPoint(n);
	}

	public ArrayList<PointXD> getControlPoints()
	{
		return controlPoints;
	}

	// _____________ Mutator __________________________________

	/**
	 * Update a control point
	 * 
	 * @param location
	 * @param c
	 */
	public abstract void setControlPoint(int location, PointXD c);

	/**
	 * Insert a control point
	 * 
	 * @param location
	 * @param c
	 */
	public void insertControlPoint(int location, PointXD c)
	{
		// Delegates to the subclass setControlPoint; in AbstractBSpline that inserts and bumps n.
		setControlPoint(location, c);
	}

	/**
	 * Remove a control point
	 * 
	 * @param location
	 */
	public abstract void removeControlPoint(int location);

	// ______________ Evaluators _____________________________________________________

	/**
	 * @param u the local normalized parameter (0 < u < 1)
	 */
	public abstract PointXD getPoint(double u);

	/**
	 * @param intervals
	 *            the number of sample points desired
	 */
	public abstract PointXD[] getCurve(int intervals);

	/**
	 * @param intervals
	 *            the number of sample points desired
	 */
	public double[][] getCurveCoordinates(int intervals)
	{
		// A null curve (no control points) makes extractValues throw.
		return extractValues(getCurve(intervals));
	}

	/**
	 * Extract the X and Y Values of each simpleCurvepoint.
	 * 
	 * @param points the array from which to extract values
	 * @return the double array of y(size...)(x,y)
	 */
	protected double[][] extractValues(PointXD[] points)
	{
		int steps = points.length;
		// Each row holds x and y in columns 0 and 1, the layout BasicGraph.addDataSet reads.
		double[][] data = new double[steps][2];

		for(int currentStep = 0; currentStep < steps; currentStep++)
		{
			data[currentStep][0] = points[currentStep].getX();
			data[currentStep][1] = points[currentStep].getY();
		}

		return data;
	}
}
