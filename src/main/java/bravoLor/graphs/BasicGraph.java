package bravoLor.graphs;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;

public class BasicGraph extends Canvas {

	private static long serialVersionUID = 1L;

	/**
	 * @return Returns the serialVersionUID.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * @param aSerialVersionUID
	 *            The serialVersionUID to set.
	 */
	public static void setSerialVersionUID(long aSerialVersionUID) {
		serialVersionUID = aSerialVersionUID;
	}

	private Vector dataSets = new Vector();

	private int noDataSets = 0;

	private double minXaxis = 0.0;

	private double minYaxis = 0.0;

	private double maxXaxis = 0.0;

	private double maxYaxis = 0.0;

	private boolean flip = false;

	public BasicGraph() {
		setBackground(Color.white);
	}

	public BasicGraph(double[][] data) {
		this();
		addDataSet(data);
		repaint();
	}

	/**
	 * Paint the graph
	 */
	public void paint(Graphics g) {
		Dimension d = getSize();

		// Scale maps the axis range onto 90% of the canvas width; when maxX equals minX (no data
		// sets, or all x equal) the division gives an infinite or NaN multiplier.
		double widthMulti = d.width / (getMaxXaxis() - getMinXaxis()) * .90;

		double heightMulti = d.height / (getMaxYaxis() - getMinYaxis()) * .90;

		g.setColor(Color.WHITE);
		g.fillRect(0, 0, d.width, d.height);

		g.setColor(Color.BLACK);
		g.drawRect(0, 0, d.width - 1, d.height - 1);

		g.drawLine(25, 0, 25, d.height - 25);
		g.drawLine(25, d.height - 25, d.width - 1, d.height - 25);

		// Ticks split the vertical axis, which runs from the top down to height - 25; a 500 high
		// canvas gives steps of 47.
		int xStep = (d.height - 25) / 10;

		for (int x = 0; x < 10; x++) {
			g.drawLine(22, xStep * x, 25, xStep * x);
		}

		double[][] data = null;

		int xx = 0;

		int yy = 0;

		for (int x = 0; x < getNoDataSets(); x++) {

			DataSet ds = (DataSet) getDataSets().get(x);

			data = ds.getData();

			int points = ds.getRowDimension();

			g.setColor(ds.getFillColor());

			for (int y = 0; y < points; y++) {
				// Only the minimum is divided by 0.9, not the whole offset, so a point at minX
				// lands at minX*0.1*widthMulti - 4 rather than at the left edge.
				xx = (int) (((data[y][0] - getMinXaxis() / 0.9) * widthMulti) - 4);

				// Unflipped, y is measured up from the bottom edge; flipped, it is measured down
				// from the top. The 4 pixel shift centres the 8 pixel oval on the point.
				yy = (int) (isFlip() ? ((data[y][1] - getMinYaxis() / 0.9)
						* heightMulti - 4)
						: d.height
								- (data[y][1] - getMinYaxis() / 0.9) * heightMulti - 4);

				g.fillOval(xx, yy, 8, 8);
			}
		}
	}

	/**
	 * Add a discrete data set to the graph
	 * 
	 * @param data
	 */
	public void addDataSet(double[][] data) {
		addDataSet(data, Color.BLACK);
	}

	/**
	 * Add a discrete data set to the graph
	 * 
	 * @param data
	 * @param fill
	 */
	public void addDataSet(double[][] data, Color fill) {
		DataSet ds = new DataSet(data);
		ds.setFillColor(fill);
		addDataSet(ds);
	}

	/**
	 * Add a discrete data set to the graph
	 * 
	 * @param data
	 */
	public void addDataSet(DataSet data) {

		// The count is bumped first so the insert index equals the old count, which appends as
		// long as the count matches the vector size.
		setNoDataSets(getNoDataSets() + 1);

		getDataSets().add(getNoDataSets() - 1, data);

		// Bounds start at 0.0 and only widen, so the axis range always includes zero and never
		// shrinks until reset.
		if (getMinXaxis() > data.minX) {

			setMinXaxis(data.minX);
		}

		if (getMinYaxis() > data.minY) {

			setMinYaxis(data.minY);
		}

		if (getMaxXaxis() < data.maxX) {

			setMaxXaxis(data.maxX);
		}

		if (getMaxYaxis() < data.maxY) {

			setMaxYaxis(data.maxY);
		}

		repaint();
	}

	/**
	 * Flip the graph up side down or back again
	 * 
	 * @param flipData
	 */
	public void flipData(boolean flipData) {
		setFlip(flipData);
	}

	/**
	 * Clear the graph
	 */
	public void reset() {
		// Bounds return to 0.0, and the repaint below clears the old points from the screen.
		getDataSets().clear();

		setNoDataSets(0);

		setMinXaxis(0.0);
		setMinYaxis(0.0);
		setMaxXaxis(0.0);
		setMaxYaxis(0.0);
		repaint();
	}

	/**
	 * @return Returns the dataSets.
	 */
	public Vector getDataSets() {
		return dataSets;
	}

	/**
	 * @return Returns the noDataSets.
	 */
	public int getNoDataSets() {
		return noDataSets;
	}

	/**
	 * @return Returns the minXaxis.
	 */
	public double getMinXaxis() {
		return minXaxis;
	}

	/**
	 * @return Returns the minYaxis.
	 */
	public double getMinYaxis() {
		return minYaxis;
	}

	/**
	 * @return Returns the maxXaxis.
	 */
	public double getMaxXaxis() {
		return maxXaxis;
	}

	/**
	 * @return Returns the maxYaxis.
	 */
	public double getMaxYaxis() {
		return maxYaxis;
	}

	/**
	 * @return Returns the flip.
	 */
	public boolean isFlip() {
		return flip;
	}

	/**
	 * @param dataSets
	 *            The dataSets to set.
	 */
	public void setDataSets(Vector dataSets) {
		// The count follows the new vector, so paint reads only entries it holds.
		this.dataSets = dataSets;
		setNoDataSets(dataSets.size());
	}

	/**
	 * @param noDataSets
	 *            The noDataSets to set.
	 */
	public void setNoDataSets(int noDataSets) {
		this.noDataSets = noDataSets;
	}

	/**
	 * @param minXaxis
	 *            The minXaxis to set.
	 */
	public void setMinXaxis(double minXaxis) {
		this.minXaxis = minXaxis;
	}

	/**
	 * @param minYaxis
	 *            The minYaxis to set.
	 */
	public void setMinYaxis(double minYaxis) {
		this.minYaxis = minYaxis;
	}

	/**
	 * @param maxXaxis
	 *            The maxXaxis to set.
	 */
	public void setMaxXaxis(double maxXaxis) {
		this.maxXaxis = maxXaxis;
	}

	/**
	 * @param maxYaxis
	 *            The maxYaxis to set.
	 */
	public void setMaxYaxis(double maxYaxis) {
		this.maxYaxis = maxYaxis;
	}

	/**
	 * @param flip
	 *            The flip to set.
	 */
	public void setFlip(boolean flip) {
		this.flip = flip;
	}

	/**
	 * for testing
	 * 
	 * @param args
	 */
	public static void main(String[] args) {

		double[][] data = { { 100, 100 }, { 200, 30 }, { 34, 67 },
				{ 134, 87 }, };

		JFrame f = new JFrame();

		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

		f.getContentPane().add(new BasicGraph(data));

		f.setSize(500, 500);

		f.validate();

		f.setVisible(true);
	}
}
