/*
 * Tests that BasicGraph places and clears its data sets, and that Axis picks tick steps and draws
 * its line. Each check paints into an in-memory image and looks at which pixels carry a given
 * colour.
 */
package bravoLor.graphs;

import static org.junit.jupiter.api.Assertions.*;

import bravoLor.graphs.components.Axis;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class GraphsTest {

  /** Paints the graph into a width by height image. */
  static BufferedImage paint(BasicGraph graph, int width, int height) {
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    // The expected pixel positions in the tests are worked out for the size set here.
    graph.setSize(width, height);
    Graphics g = image.getGraphics();
    graph.paint(g);
    g.dispose();
    return image;
  }

  /** The rows and columns that hold the colour: {minX, maxX, minY, maxY}. */
  static int[] extent(BufferedImage image, Color colour) {
    // Starts from empty bounds, so a colour found nowhere leaves maxX at -1, which the last
    // assertion of the first test relies on.
    int[] extent = {Integer.MAX_VALUE, -1, Integer.MAX_VALUE, -1};
    for (int x = 0; x < image.getWidth(); x++) {
      for (int y = 0; y < image.getHeight(); y++) {
        if (image.getRGB(x, y) == colour.getRGB()) {
          extent[0] = Math.min(extent[0], x);
          extent[1] = Math.max(extent[1], x);
          extent[2] = Math.min(extent[2], y);
          extent[3] = Math.max(extent[3], y);
        }
      }
    }
    return extent;
  }

  @Test
  void basicGraphPlotsItsDataSets() {
    BasicGraph graph = new BasicGraph(new double[][] {{-20, 150}, {100, 100}});
    graph.addDataSet(new double[][] {{50, 50}}, Color.RED);
    assertEquals(2, graph.getNoDataSets());
    assertEquals(-20, graph.getMinXaxis());
    // The y axis is expected to start at 0 although the lowest y given is 100.
    assertEquals(0, graph.getMinYaxis());
    assertEquals(100, graph.getMaxXaxis());
    assertEquals(150, graph.getMaxYaxis());

    // (50, 50) lands at x (50 + 20/0.9) * 200/120 * 0.9 and y 200 - 50 * 200/150 * 0.9
    int[] red = extent(paint(graph, 200, 200), Color.RED);
    assertTrue(red[1] - red[0] < 9 && Math.abs(red[0] - 104) <= 1, java.util.Arrays.toString(red));
    assertTrue(Math.abs(red[2] - 136) <= 1, java.util.Arrays.toString(red));
    // After flipData(true), the top of the red mark is expected at row 56 rather than row 136.
    graph.flipData(true);
    int[] flipped = extent(paint(graph, 200, 200), Color.RED);
    assertTrue(Math.abs(flipped[2] - 56) <= 1, java.util.Arrays.toString(flipped));

    graph.reset();
    assertEquals(0, graph.getNoDataSets());
    assertEquals(0, graph.getMaxYaxis());
    DataSet blue = new DataSet(new double[][] {{1, 1}, {2, 2}});
    blue.setFillColor(Color.BLUE);
    graph.addDataSet(blue);
    assertTrue(extent(paint(graph, 200, 200), Color.BLUE)[1] > 0);
    // A red maxX of -1 means no red pixel is left once reset has dropped the earlier data sets.
    assertEquals(-1, extent(paint(graph, 200, 200), Color.RED)[1]);
  }

  @Test
  void axisStepSizeAndLine() {
    Axis axis = new Axis(100, 50) {};
    // The expected steps fit rounding range / ticks up to 1, 2 or 5 times a power of ten: 37 / 10
    // = 3.7 gives 5 and 1.7 / 10 = 0.17 gives 0.2.
    assertEquals(5, axis.CalcStepSize(37, 10), 1e-12);
    assertEquals(1, axis.CalcStepSize(10, 10), 1e-12);
    assertEquals(0.2, axis.CalcStepSize(1.7, 10), 1e-12);
    assertEquals(100, axis.CalcStepSize(800, 10), 1e-12);

    BufferedImage image = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
    Graphics g = image.getGraphics();
    g.setColor(Color.WHITE);
    axis.drawAxis(g, 0, 0);
    // These four pixels expect a white line in column 25 that covers rows 30 and 50 but not row
    // 55, with column 24 left unpainted.
    assertEquals(Color.WHITE.getRGB(), image.getRGB(25, 30));
    assertEquals(Color.WHITE.getRGB(), image.getRGB(25, 50));
    assertNotEquals(Color.WHITE.getRGB(), image.getRGB(25, 55));
    assertNotEquals(Color.WHITE.getRGB(), image.getRGB(24, 30));
  }
}
