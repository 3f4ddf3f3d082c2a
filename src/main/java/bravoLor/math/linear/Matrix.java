/*
 * Dense matrix arithmetic over a row-major double[][]. Sums, products, transposes and sub-matrices
 * are built in plain loops, while determinant, inverse, solve and pseudo-inverse go to
 * commons-math3 through toRealMatrix. The array constructor and getData copy row by row through
 * copyIn and copyOut, so callers' arrays and the stored rows stay apart. getDataRef, setEntry and
 * subclasses reach the stored array itself. The dimension methods read data.length and the length
 * of row 0, so each row is taken to have the first row's length.
 */
package bravoLor.math.linear;

import java.io.Serializable;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.SingularMatrixException;
import org.apache.commons.math3.linear.SingularValueDecomposition;

/**
 * Dense matrix of doubles, stored row by row. Every operation returns a new matrix and leaves this
 * one unchanged.
 */
public class Matrix implements Serializable {
  static final long serialVersionUID = 1L;
  /**
   * Stays null after the no-argument constructor until copyIn or a subclass fills it, and every
   * dimension and entry method reads it first.
   */
  protected double[][] data = null;

  public Matrix() {}

  public Matrix(int rowDimension, int columnDimension) {
    this.data = new double[rowDimension][columnDimension];
  }

  public Matrix(double[][] d) {
    copyIn(d);
  }

  /**
   * Clones each row as well as the outer array, so a later change to in, or to one of its rows,
   * does not reach this matrix.
   */
  protected void copyIn(double[][] in) {
    data = new double[in.length][];
    for (int row = 0; row < in.length; row++) {
      data[row] = in[row].clone();
    }
  }

  protected double[][] copyOut() {
    double[][] out = new double[data.length][];
    for (int row = 0; row < data.length; row++) {
      out[row] = data[row].clone();
    }
    return out;
  }

  /**
   * Adds entry by entry into a fresh matrix after checkSameDimensions, which throws
   * IllegalArgumentException on a shape mismatch.
   */
  public Matrix add(Matrix m) {
    checkSameDimensions(m);
    Matrix out = new Matrix(getRowDimension(), getColumnDimension());
    for (int row = 0; row < data.length; row++) {
      for (int col = 0; col < data[row].length; col++) {
        out.data[row][col] = data[row][col] + m.data[row][col];
      }
    }
    return out;
  }

  public Matrix subtract(Matrix m) {
    // Negates m into a new matrix and adds that, so the dimension check in add covers subtraction
    // too.
    return add(m.scalarMultiply(-1));
  }

  public Matrix scalarAdd(double d) {
    Matrix out = new Matrix(getRowDimension(), getColumnDimension());
    for (int row = 0; row < data.length; row++) {
      for (int col = 0; col < data[row].length; col++) {
        out.data[row][col] = data[row][col] + d;
      }
    }
    return out;
  }

  public Matrix scalarMultiply(double d) {
    Matrix out = new Matrix(getRowDimension(), getColumnDimension());
    for (int row = 0; row < data.length; row++) {
      for (int col = 0; col < data[row].length; col++) {
        out.data[row][col] = data[row][col] * d;
      }
    }
    return out;
  }

  /**
   * Gives this * m; m's row count must equal this matrix's column count.
   */
  public Matrix multiply(Matrix m) {
    // A 2x3 times a 3x4 passes this check and gives a 2x4 whose entries each sum nSum = 3
    // products; a 2x3 times a 2x3 throws.
    if (getColumnDimension() != m.getRowDimension()) {
      throw new IllegalArgumentException("Matrices are not multiplication compatible.");
    }
    int nSum = getColumnDimension();
    Matrix out = new Matrix(getRowDimension(), m.getColumnDimension());
    for (int row = 0; row < out.data.length; row++) {
      for (int col = 0; col < out.data[row].length; col++) {
        double sum = 0;
        for (int i = 0; i < nSum; i++) {
          sum += data[row][i] * m.data[i][col];
        }
        out.data[row][col] = sum;
      }
    }
    return out;
  }

  public Matrix transpose() {
    Matrix out = new Matrix(getColumnDimension(), getRowDimension());
    for (int row = 0; row < data.length; row++) {
      for (int col = 0; col < data[row].length; col++) {
        out.data[col][row] = data[row][col];
      }
    }
    return out;
  }

  public Matrix copy() {
    // The constructor copies data, so the copy shares no row with this matrix.
    return new Matrix(data);
  }

  public double getTrace() {
    double trace = 0;
    // Stops at the shorter dimension, so a 2x3 matrix sums data[0][0] and data[1][1] only.
    for (int i = 0; i < Math.min(getRowDimension(), getColumnDimension()); i++) {
      trace += data[i][i];
    }
    return trace;
  }

  public double getDeterminant() {
    // LUDecomposition needs a square matrix and gives 0 for a singular one.
    return new LUDecomposition(toRealMatrix()).getDeterminant();
  }

  /**
   * Throws InvalidMatrixException when the matrix is singular.
   */
  public Matrix inverse() throws InvalidMatrixException {
    try {
      // The LU solver raises SingularMatrixException for a singular matrix, and that is turned
      // into the InvalidMatrixException declared here.
      return new Matrix(new LUDecomposition(toRealMatrix()).getSolver().getInverse().getData());
    } catch (SingularMatrixException e) {
      throw new InvalidMatrixException("Matrix is singular.");
    }
  }

  /**
   * Gives the X with this * X = b.
   */
  public Matrix solve(Matrix b) throws InvalidMatrixException {
    try {
      // b needs as many rows as this matrix. A mismatch raises the library's
      // DimensionMismatchException, which is not caught; only singularity becomes
      // InvalidMatrixException.
      return new Matrix(new LUDecomposition(toRealMatrix()).getSolver()
        .solve(b.toRealMatrix()).getData());
    } catch (SingularMatrixException e) {
      throw new InvalidMatrixException("Matrix is singular.");
    }
  }

  /**
   * Moore-Penrose inverse; it exists for singular and non-square matrices too.
   */
  public Matrix pseudoInverse() {
    // The SVD solver's inverse is the least-squares pseudo-inverse, so an m x n matrix gives an n
    // x m result.
    return new Matrix(new SingularValueDecomposition(toRealMatrix()).getSolver().getInverse()
      .getData());
  }

  /**
   * Returns a copy; changes to it do not reach this matrix, unlike getDataRef.
   */
  public double[][] getData() {
    return copyOut();
  }

  public double[][] getDataRef() {
    // Hands out the stored array itself, so writes through it change this matrix.
    return data;
  }

  public int getRowDimension() {
    return data.length;
  }

  public int getColumnDimension() {
    // Zero rows give zero columns; otherwise row 0's length stands for every row.
    return data.length == 0 ? 0 : data[0].length;
  }

  public double getEntry(int row, int column) {
    return data[row][column];
  }

  public void setEntry(int row, int column, double value) {
    data[row][column] = value;
  }

  public double[] getRow(int row) {
    // Returns a clone, so writing to the result leaves the matrix unchanged.
    return data[row].clone();
  }

  public Matrix getRowMatrix(int row) {
    // The one-row wrapper is copied again by the constructor, so the result shares no storage with
    // this row.
    return new Matrix(new double[][] {data[row]});
  }

  public double[] columnMeans() {
    int rows = getRowDimension();
    double[] means = new double[getColumnDimension()];
    for (int row = 0; row < rows; row++) {
      for (int col = 0; col < means.length; col++) {
        // Each entry is divided by the row count before it is added, so {{1, 2}, {3, 4}} gives {2,
        // 3}. With no rows the array is empty, because the column count is then 0.
        means[col] += data[row][col] / rows;
      }
    }
    return means;
  }

  /**
   * Both ends are inclusive, so (0, 1, 0, 1) gives the upper left 2x2 block.
   */
  public Matrix getSubMatrix(int startRow, int endRow, int startColumn, int endColumn)
    throws MatrixIndexException {
    // Expands both inclusive ranges into index lists, so (1, 2, 0, 0) takes rows 1 and 2 of column
    // 0 as a 2x1 matrix. An end before its start throws MatrixIndexException.
    return getSubMatrix(range(startRow, endRow), range(startColumn, endColumn));
  }

  public Matrix getSubMatrix(int[] rows, int startColumn, int endColumn)
    throws MatrixIndexException {
    return getSubMatrix(rows, range(startColumn, endColumn));
  }

  public Matrix getSubMatrix(int startRow, int endRow, int[] columns)
    throws MatrixIndexException {
    return getSubMatrix(range(startRow, endRow), columns);
  }

  public Matrix getSubMatrix(int[] rows, int[] columns) throws MatrixIndexException {
    // Indices may repeat or come in any order, as each list is read element by element. An index
    // outside the matrix, negative ones included, surfaces as ArrayIndexOutOfBoundsException and
    // is rethrown as MatrixIndexException.
    Matrix out = new Matrix(rows.length, columns.length);
    try {
      for (int row = 0; row < rows.length; row++) {
        for (int col = 0; col < columns.length; col++) {
          out.data[row][col] = data[rows[row]][columns[col]];
        }
      }
    } catch (ArrayIndexOutOfBoundsException e) {
      throw new MatrixIndexException("Index out of range: " + e.getMessage());
    }
    return out;
  }

  public String toSquareString() {
    return toSquareString("\t");
  }

  /**
   * One row a line, its entries split by separator.
   */
  public String toSquareString(String separator) {
    StringBuilder s = new StringBuilder();
    for (int row = 0; row < data.length; row++) {
      for (int col = 0; col < data[row].length; col++) {
        if (col > 0) {
          s.append(separator);
        }
        s.append(data[row][col]);
      }
      // Every row, the last included, ends with a newline, so {{1, 2}} with the tab default gives
      // 1.0, a tab, 2.0 and a newline.
      s.append('\n');
    }
    return s.toString();
  }

  private RealMatrix toRealMatrix() {
    // The true flag makes commons-math3 copy data, so the decompositions work on their own array
    // and cannot alter this matrix.
    return new Array2DRowRealMatrix(data, true);
  }

  private void checkSameDimensions(Matrix m) {
    // Compares row counts and first-row lengths only.
    if (getRowDimension() != m.getRowDimension()
      || getColumnDimension() != m.getColumnDimension()) {
      throw new IllegalArgumentException("Matrix dimension mismatch");
    }
  }

  private static int[] range(int start, int end) throws MatrixIndexException {
    if (end < start) {
      throw new MatrixIndexException("End index " + end + " before start index " + start);
    }
    // Inclusive on both ends: range(2, 4) gives {2, 3, 4} and range(3, 3) gives {3}.
    int[] indices = new int[end - start + 1];
    for (int i = 0; i < indices.length; i++) {
      indices[i] = start + i;
    }
    return indices;
  }
}
