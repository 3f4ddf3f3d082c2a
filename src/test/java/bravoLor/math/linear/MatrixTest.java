/*
 * Tests Matrix and MatrixArray on an invertible 2x2, a singular 2x2 and small rectangular
 * matrices: determinant, inverse, solve, trace, column means, products, sub-matrix selection and
 * index errors. It also checks which accessors hand out copies and which expose the live array.
 * assertMatrix compares the row count and then each row within EPS.
 */
package bravoLor.math.linear;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MatrixTest {
  static final double EPS = 1e-9;

  static void assertMatrix(double[][] expected, Matrix actual) {
    assertEquals(expected.length, actual.getRowDimension());
    for (int row = 0; row < expected.length; row++) {
      assertArrayEquals(expected[row], actual.getRow(row), EPS);
    }
  }

  @Test
  void operationsOfMatrixAndMatrixArray() {
    Matrix a = new Matrix(new double[][] {{4, 7}, {2, 6}});
    assertEquals(10, a.getDeterminant(), EPS);
    // The determinant is 4·6 - 7·2 = 10, so the inverse is {{6, -7}, {-2, 4}} / 10.
    assertMatrix(new double[][] {{0.6, -0.7}, {-0.2, 0.4}}, a.inverse());
    assertMatrix(new double[][] {{1, 0}, {0, 1}}, a.multiply(a.inverse()));
    assertMatrix(new double[][] {{4, 2}, {7, 6}}, a.transpose());
    // Solving A x = (1, 0) yields the first column of the inverse.
    assertMatrix(new double[][] {{0.6}, {-0.2}}, a.solve(new Matrix(new double[][] {{1}, {0}})));
    assertEquals(10, a.getTrace(), EPS);
    // The column means are (4 + 2) / 2 = 3 and (7 + 6) / 2 = 6.5.
    assertArrayEquals(new double[] {3, 6.5}, a.columnMeans(), EPS);

    MatrixArray m = new MatrixArray(new double[][] {{1, 2, 3}, {4, 5, 6}});
    assertEquals(2, m.multiply(new double[][] {{1, 0, 0, 1}, {0, 1, 0, 1}, {0, 0, 1, 1}}).length);
    // The result {14, 32} appears as one transposed row, so the vector {1, 2, 3} acts as a 3x1
    // column: 1 + 4 + 9 = 14 and 4 + 10 + 18 = 32.
    assertArrayEquals(new double[] {14, 32}, new MatrixArray(m.multiply(
      new MatrixArray(new double[] {1, 2, 3}).getData())).transposeArray()[0], EPS);
    assertArrayEquals(new double[] {-0.2, 0.4},
      new MatrixArray(a.getData()).inverseArray()[1], EPS);
    // Row 1 through row 1, columns 1 through 2, with both bounds inclusive.
    assertMatrix(new double[][] {{5, 6}}, m.getSubMatrix(1, 1, 1, 2));
    // Index arrays choose rows and columns in the order given, so row 1 comes first here.
    assertMatrix(new double[][] {{4, 6}, {1, 3}}, m.getSubMatrix(new int[] {1, 0}, new int[] {0, 2}));
    assertMatrix(new double[][] {{2}, {5}}, m.getSubMatrix(0, 1, new int[] {1}));
    assertArrayEquals(new double[] {4, 5}, m.getSubMatrixArray(new int[] {1}, 0, 1)[0], EPS);
  }

  @Test
  void singularMatrixCannotBeInvertedOrSolved() {
    Matrix singular = new Matrix(new double[][] {{1, 2}, {2, 4}});
    assertThrows(InvalidMatrixException.class, singular::inverse);
    assertThrows(InvalidMatrixException.class,
      () -> new MatrixArray(singular.getData()).inverseArray());
    assertEquals(0, singular.getDeterminant(), EPS);
    // the pseudo-inverse still exists: A A+ A = A
    assertMatrix(singular.getData(), singular.multiply(singular.pseudoInverse()).multiply(singular));
  }

  @Test
  void badSubMatrixIndexThrows() {
    Matrix m = new Matrix(2, 2);
    // Row 2 lies past the last row of a 2x2 matrix.
    assertThrows(MatrixIndexException.class, () -> m.getSubMatrix(0, 2, 0, 1));
    // The start row 1 comes after the end row 0.
    assertThrows(MatrixIndexException.class, () -> m.getSubMatrix(1, 0, 0, 1));
    assertThrows(MatrixIndexException.class, () -> m.getSubMatrix(new int[] {-1}, 0, 1));
  }

  @Test
  void resultsAreCopiesButDataRefIsLive() {
    double[][] in = {{1, 2}};
    Matrix m = new Matrix(in);
    // The constructor copies the input, and getData returns a copy, so neither write reaches m;
    // only getDataRef writes through.
    in[0][0] = 9;
    m.getData()[0][1] = 9;
    assertMatrix(new double[][] {{1, 2}}, m);
    m.getDataRef()[0][0] = 5;
    assertEquals(5, m.getEntry(0, 0));
    assertEquals("5.0, 2.0\n", m.toSquareString(", "));
  }
}
