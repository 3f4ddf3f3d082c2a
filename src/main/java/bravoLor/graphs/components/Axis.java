package bravoLor.graphs.components;

import java.awt.Graphics;

public abstract class Axis {

	private double minValue;

	private double maxValue;

	private int length = 0;

	private int width = 0;

	private int noMajorTickMarks = 10;

	private int noMinorTickMarks = 4;

	private boolean showMinorTickMarks = false;

	private boolean showMajorTickMarks = false;

	private boolean showLabels = true;

	private String label = "";

	private int orientation;

	/**
	 * A single-value axis starts at 0, and the default width is 25, matching the axis inset in
	 * BasicGraph.
	 */
	public Axis(double maxValue, int length) {
		this(0, maxValue, length, 25);
	}

	public Axis(double minValue, double maxValue, int length) {
		this(minValue, maxValue, length, 25);
	}

	public Axis(double minValue, double maxValue, int length, int width) {
		this.minValue = minValue;
		this.maxValue = maxValue;

		this.length = length;
		this.width = width;
	}

	/**
	 * The x and y offsets are not used; the line is always drawn at the stored width from the top
	 * down to length.
	 */
	public void drawAxis(Graphics g, int x, int y) {
		g.drawLine(width, 0, width, length);
	}

	public boolean showLabels() {
		return showLabels;
	}

	public void setShowLabels(boolean showLabels) {
		this.showLabels = showLabels;
	}

	/**
	 * @return Returns the minValue.
	 */
	public double getMinValue() {
		return minValue;
	}

	/**
	 * @return Returns the maxValue.
	 */
	public double getMaxValue() {
		return maxValue;
	}

	/**
	 * @return Returns the noMajorTickMarks.
	 */
	public int getNoMajorTickMarks() {
		return noMajorTickMarks;
	}

	/**
	 * @return Returns the noMinorTickMarks.
	 */
	public int getNoMinorTickMarks() {
		return noMinorTickMarks;
	}

	/**
	 * @return Returns the showMinorTickMarks.
	 */
	public boolean showMinorTickMarks() {
		return showMinorTickMarks;
	}

	/**
	 * @param minValue
	 *            The minValue to set.
	 */
	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	/**
	 * @param maxValue
	 *            The maxValue to set.
	 */
	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	/**
	 * @param noMajorTickMarks
	 *            The noMajorTickMarks to set.
	 */
	public void setNoMajorTickMarks(int noMajorTickMarks) {
		this.noMajorTickMarks = noMajorTickMarks;
	}

	/**
	 * @param noMinorTickMarks
	 *            The noMinorTickMarks to set.
	 */
	public void setNoMinorTickMarks(int noMinorTickMarks) {
		this.noMinorTickMarks = noMinorTickMarks;
	}

	/**
	 * @param showMinorTickMarks
	 *            The showMinorTickMarks to set.
	 */
	public void setShowMinorTickMarks(boolean showMinorTickMarks) {
		this.showMinorTickMarks = showMinorTickMarks;
	}

	/**
	 * @return Returns the label.
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @param label
	 *            The label to set.
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @return Returns the showMajorTickMarks.
	 */
	public boolean isShowMajorTickMarks() {
		return showMajorTickMarks;
	}

	/**
	 * @param showMajorTickMarks
	 *            The showMajorTickMarks to set.
	 */
	public void setShowMajorTickMarks(boolean showMajorTickMarks) {
		this.showMajorTickMarks = showMajorTickMarks;
	}

	/**
	 * @return Returns the orientation.
	 */
	public int getOrientation() {
		return orientation;
	}

	/**
	 * @param orientation
	 *            The orientation to set.
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	/**
	 * @return Returns the length.
	 */
	public int getLength() {
		return length;
	}

	/**
	 * @param length
	 *            The length to set.
	 */
	public void setLength(int length) {
		this.length = length;
	}

	/**
	 * @return Returns the width.
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @param width
	 *            The width to set.
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * Rounds range/targetSteps to a 1, 2, 5 or 10 times power-of-ten step, e.g. range 37, 10
	 * steps: 3.7 is mag 0, msd rounds to 4, promoted to 5, step 5.
	 */
	public double CalcStepSize(double range, double targetSteps) {

		// Calculate an initial guess at step size
		double tempStep = range / targetSteps;

		// Get the magnitude of the step size
		double mag = Math.floor(Math.log10(tempStep));
		double magPow = Math.pow(10, mag);

		// Calculate most significant digit of the new step size
		double magMsd = (int) ((tempStep / magPow) + 0.5);

		// promote the MSD to either 2, 5, or 10
		if (magMsd > 5.0)
			magMsd = 10.0;
		else if (magMsd > 2.0)
			magMsd = 5.0;
		else if (magMsd > 1.0)
			magMsd = 2.0;

		// Only a leading digit that rounds to 1 passes through unpromoted. A zero or
		// negative range makes log10 NaN or infinite.
		return (magMsd * magPow);
	}
}
