package bravoLor.math.curves;

import bravoLor.math.linear.PointXD;

public abstract class AbstractBSpline
	extends AbstractSpline
{

	// Knot vector
	protected double[]	T = null;

	// Degree of spline
	protected int		p = -1;

	// Chord lengths for knot array calcs
	protected double[]	lengths = null;

	// Index of the last knot
	protected int		m = 0;

	public AbstractBSpline()
	{
		super();
	}

	/**
	 * Create the knot vector.
	 */
	protected abstract void createKnotVector();

	/**
	 * Check states of Spline before Evaluation
	 */
	protected void checkKnotVector()
	{
		// The knot vector is built lazily and rebuilt after any control point change, because
		// those changes set T to null.
		if(T == null)
			createKnotVector();
	}

	// _____________ Mutator __________________________________

	/**
	 * Set the degree of the Spline. This is not the number of control points.
	 * 
	 * @param degree the degree of the curve
	 */
	public void setDegree(int degree)
	{
		p = degree;
	}

	/**
	 * Insert a control point
	 * 
	 * @param location
	 * @param c
	 */
	public void setControlPoint(int location, PointXD c)
	{
		// Inserts rather than replaces, so the count n and the knot vector must both change with
		// it.
		controlPoints.add(location, c);
		T = null;
		n++;
	}

	/**
	 * Remove a control point
	 * 
	 * @param location
	 */
	public void removeControlPoint(int location)
	{
		controlPoints.remove(location);
		T = null;
		n--;
	}

	// ______________ Evaluators _____________________________________________________

	/**
	 * Return a set of points over the entire valid interval
	 */
	public PointXD[] getCurve(int intervals)
	{
		checkKnotVector();
		// The valid parameter range runs from T[p] to T[m-p], skipping the clamped end knots.
		return getCurve(intervals, T[p], T[m - p]);
	}

	/**
	 * Slightly inflexible way to build a nice looking curve.
	 * 
	 * @param intervals the number of samples taken to create the curve
	 * @param start the local knot vector start
	 * @param end the local knot vector end
	 * @return the array of points along the curve
	 */
	public PointXD[] getCurve(int intervals, double start, double end)
	{
		checkKnotVector();

		if(n > 0)
		{
			PointXD points[] = new PointXD[intervals + 1];

			double t = 0.0;

			// Samples intervals+1 evenly spaced parameters including both ends; with 0 intervals
			// the increment is NaN or infinite.
			double increment = (end - start) / intervals;

			for(int currentStep = 0; currentStep <= intervals; currentStep++)
			{
				t = start + (increment * (double) currentStep);
				points[currentStep] = getPoint(t);
			}

			return points;
		}
		else
			return null;
	}

	/**
	 * Get the valid knots interval.
	 */
	public double[] getValidKnotInterval()
	{
		checkKnotVector();
		double z[] = { T[p], T[m - p] };
		return z;
	}

	/**
	 * Evaluate the curve at t
	 * 
	 * @param t the knot point to evaluate
	 */
	public PointXD getPoint(double t)
	{
		checkKnotVector();
		// A parameter outside the valid interval gives null rather than a point.
		if(!(t < T[p] || t > T[m - p]))
		{
			PointXD result = new PointXD(0, 0);
			PointXD temp = null;
			double weight = 0.0;

			for(int i = 0; i <= n; i++)
			{
				weight = coxDeBoor(i, p, t);

				temp = getControlPoint(i).scalarMultiply(weight);
				result = result.add(temp);
			}

			return result;
		}
		else
			return null;
	}

	/**
	 * Cox-de Boor recursion for the basis function N(i,p) at t.
	 * 
	 * @param i
	 * @param p
	 * @param t
	 * @return the basis function weight
	 */
	public double coxDeBoor(int i, int p, double t)
	{
		checkKnotVector();

		double high = T[i + p + 1];
		double low = T[i];

		// A zero-width support span contributes no weight at any degree.
		if(high == low)
			return 0;
		else
		{
			if(p == 0)
			{
				// the last span is closed at the end of the curve
				if(t == 1 && i == n)
				{
					if(t >= T[i] && t <= T[i + 1])
					{
						return 1;
					}
					else
					{
						return 0;
					}

				}
				else
				{
					if(t >= T[i] && t < T[i + 1])
					{
						return 1;
					}
					else
					{
						return 0;
					}
				}
			}
			else
			{
				if(t < low || t > high)
				{
					return 0;
				}
				else
				{
					double weight = 0.0;
					double denom1 = T[i + p] - low;
					double denom2, testa, testb, weight2, weight3 = 0;

					// A zero denominator from repeated knots drops that term, by the 0/0 = 0
					// convention.
					if(denom1 != 0)
					{
						testa = t - low;
						weight2 = testa / denom1;
						weight = weight2 * coxDeBoor(i, p - 1, t);
					}

					denom2 = high - T[i + 1];

					if(denom2 > 0)
					{
						testb = high - t;
						weight3 = testb / denom2;

						weight += weight3 * coxDeBoor(i + 1, p - 1, t);
					}

					return weight;
				}
			}
		}
	}
}
