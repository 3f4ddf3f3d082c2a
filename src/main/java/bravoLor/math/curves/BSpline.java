package bravoLor.math.curves;

import bravoLor.math.linear.PointXD;

/**
 * Class to generate and evaluate B-Spline Curves.
 * 
 */
public class BSpline
	extends OpenBSpline
{

	/**
	 * @param degree the degree of the curve
	 */
	public BSpline(int degree)
	{
		super(degree);
	}
	
	/**
	 * @param degree the degree of the curve
	 * @param points control points
	 */
	public BSpline(int degree, double[][] points)
	{
		super(degree,points);
	}

	/**
	 * @param degree the degree of the spline
	 * @param xPoints array of x coordinates
	 * @param yPoints array of y coordinates
	 */
	public BSpline(int degree, double[] xPoints, double[] yPoints)
	{
		super(degree,xPoints,yPoints);
	}

	/**
	 * @param degree the degree of the spline
	 * @param points control points
	 */
	public BSpline(int degree, PointXD[] points)
	{
		super(degree, points);
	}

	/**
	 * Create the knot vector for a B-spline.
	 */
	protected void createKnotVector()
	{
		// Index of the last knot
		m = n + p + 1;

		// The multiplicity of end points
		int multiplicity = p + 1; 

		// The number of interior knots minus one. With 5 points (n=4) and p=2, m is 7, the ends
		// take 3 each and midSpans is 1.
		int midSpans = m - (2 * multiplicity); 
		
		// The knot vector holds m + 1 knots
		T = new double[m + 1]; 

		int count = 0;

		// Clamp the start of the curve
		for(int x = 0; x < multiplicity; x++)
		{

			T[count] = 0;
			count++;
		}

		for(int x = 0; x <= midSpans; x++)
		{

			// Interior knots are spaced evenly in (0,1). For midSpans 1 they are 1/3 and 2/3,
			// giving 0,0,0,1/3,2/3,1,1,1.
			T[count] = (((double) x + 1) / ((double) midSpans + 2)) * 1; // MidSpan compared to end point
			count++;
		}

		// Clamp the end of the curve
		for(int x = 0; x < multiplicity; x++)
		{

			T[count] = 1;
			count++;
		}
	}
}
