package bravoLor.graphs;

import bravoLor.math.linear.Matrix;

import java.awt.Color;

/**
 * A set of points for BasicGraph, one (x, y) a row, with its bounds and fill colour.
 */
public class DataSet extends Matrix {
	private static final long serialVersionUID = 1L;

	/**
	 * Start at opposite extremes, so the first row sets each bound; with no rows min stays above
	 * max.
	 */
	double minX = Double.MAX_VALUE;

	double minY = Double.MAX_VALUE;

	/**
	 * Not Double.MIN_VALUE, which is positive and would lose negative maxima.
	 */
	double maxX = -Double.MAX_VALUE;

	double maxY = -Double.MAX_VALUE;

	private Color fillColor = Color.BLACK;

	public DataSet(double[][] data) {
		super(data);
		for (int x = 0; x < data.length; x++) {
			minX = Math.min(minX, data[x][0]);
			minY = Math.min(minY, data[x][1]);
			maxX = Math.max(maxX, data[x][0]);
			maxY = Math.max(maxY, data[x][1]);
		}
	}

	public Color getFillColor() {
		return fillColor;
	}

	public void setFillColor(Color fillColor) {
		this.fillColor = fillColor;
	}
}
