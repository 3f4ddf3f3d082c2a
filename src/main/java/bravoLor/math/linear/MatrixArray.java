/*
 * Extends Matrix with operations that take and return plain double[][] arrays instead of Matrix
 * objects. The arithmetic methods write to a new output array and leave the stored data unchanged.
 * Solving, inversion and submatrix extraction delegate to the inherited Matrix methods and unwrap
 * the result with getData. Shapes are read from the first row, so stored data and arguments are
 * taken to be rectangular and non-empty.
 */
package bravoLor.math.linear;

import java.io.Serializable;

public class MatrixArray extends Matrix implements Serializable {
  static final long serialVersionUID = 4237564493130426188L;
  private double[][] lu           = null;
  private int[] permutation       = null;
  private int parity = 1;


  public MatrixArray() {}

  public MatrixArray(int rowDimension, int columnDimension) {
    this.data = new double[rowDimension][columnDimension];
    this.lu  = null;
  }

  public MatrixArray(double[][] d) {
    copyIn(d);
    this.lu  = null;
  }

  /**
   * Builds an n-by-1 column matrix, with one row per element of v.
   */
  public MatrixArray(double[] v) {
    int nRows = v.length;
    this.data = new double[nRows][1];

    for (int row=0; row < nRows;row++) {
      data[row][0] = v[row];
    }
  }

  public double[][] copyArray() {
    return copyOut();
  }

  /**
   * Row count and first-row length must both match, otherwise an IllegalArgumentException is
   * thrown; the sum goes into a new array.
   */
  public double[][] add(double[][] m)  throws IllegalArgumentException {
    if ((this.data.length == m.length) &&
        (this.data[0].length == m[0].length)) {
      int rowCount = this.data.length;
      int columnCount = this.data[0].length;
      double[][] outData = new double[rowCount][columnCount];

      for (int row = 0; row < rowCount; row++) {
        for (int col = 0; col < columnCount; col++) {
          outData[row][col] = this.data[row][col] + m[row][col];
        }
      }
      return outData;
    }
    throw new IllegalArgumentException("double[][] dimension mismatch");
  }

  /**
   * Uses the same shape check as add; each entry is this minus m.
   */
  public double[][] subtract(double[][] m)  throws IllegalArgumentException{
    if ((this.data.length == m.length) &&
        (this.data[0].length == m[0].length)) {
      int rowCount = this.data.length;
      int columnCount = this.data[0].length;
      double[][] outData = new double[rowCount][columnCount];
      for (int row = 0; row < rowCount; row++) {
        for (int col = 0; col < columnCount; col++) {
          outData[row][col] = this.data[row][col] - m[row][col];
        }
      }
      return outData;
    }
    throw new IllegalArgumentException("double[][] dimension mismatch");
  }

  /**
   * Adds d to every entry in a new array; an empty data array fails at data[0].
   */
  public double[][] scalarAddArray(double d) {
    int rowCount = this.data.length;
    int columnCount = this.data[0].length;
    double[][] outData = new double[rowCount][columnCount];

    for (int row = 0; row < rowCount; row++) {
      for (int col = 0; col < columnCount; col++) {
        outData[row][col] = this.data[row][col] + d;
      }
    }
    return outData;
  }

  public double[][] scalarMultiplyArray(double d) {
    int rowCount = this.data.length;
    int columnCount =  this.data[0].length;
    double[][] outData = new double[rowCount][columnCount];
    for (int row = 0; row < rowCount; row++) {
      for (int col = 0; col < columnCount; col++) {
        outData[row][col] =  this.data[row][col] * d;
      }
    }
    return outData;
  }

  /**
   * Row-by-column product: this must have as many columns as m has rows, so a 2×3 times a 3×4
   * gives a 2×4 in which each entry sums three products.
   */
  public double[][] multiply(double[][] m)  throws IllegalArgumentException {
    if (this.data[0].length != m.length)
        throw new IllegalArgumentException("Arrays are not multiplication compatible.");

    int nRows = this.data.length;
    int nCols = m[0].length;
    int nSum = this.data[0].length;
    double[][] outData = new double[nRows][nCols];
    double sum = 0;
    for (int row = 0; row < nRows; row++) {
      for (int col = 0; col < nCols; col++) {
        // sum is reset for each output cell; without the reset, the total from the previous cell
        // would carry over.
        sum = 0;
        for (int i = 0; i < nSum; i++) {
          sum += this.data[row][i] * m[i][col];
        }
        outData[row][col] = sum;
      }
    }
    return outData;
  }


  /**
   * Computes m·this by wrapping m and multiplying it by this data, the reverse order of multiply.
   */
  public double[][] preMultiply(double[][] m)  throws IllegalArgumentException {
    return new MatrixArray(m).multiply( this.data );
  }


  public double[][] transposeArray() {
    int nRows = this.data.length;
    int nCols =  this.data[0].length;
    double[][] out = new double[nCols][nRows];
    for (int row = 0; row < nRows; row++) {
      for (int col = 0; col < nCols; col++) {
        out[col][row] =  this.data[row][col];
      }
    }
    return out;
  }

  public double[][] inverseArray()  throws InvalidMatrixException {
    return solve(getIdentityArray(data.length));
  }

  public double[][] solve(double[][] b)  throws IllegalArgumentException,
      InvalidMatrixException {
    return solve(new Matrix(b)).getData();
  }

  /**
   * Each overload returns the getData of the matching inherited getSubMatrix call, passing its
   * bounds or index arrays through unchanged.
   */
  public double[][] getSubMatrixArray(int startRow, int endRow,
                                 int startColumn, int endColumn) throws MatrixIndexException {
    return getSubMatrix(startRow, endRow, startColumn, endColumn).getData();
  }

  public double[][] getSubMatrixArray(int[] rows, int[] columns)  throws MatrixIndexException {
    return getSubMatrix(rows, columns).getData();
  }

  public double[][] getSubMatrixArray(int startRow, int endRow, int[] columns)  throws MatrixIndexException {
    return  getSubMatrix(startRow, endRow, columns).getData();
  }

  public double[][] getSubMatrixArray(int[] rows,  int startColumn, int endColumn)  throws MatrixIndexException {
    return  getSubMatrix(rows, startColumn, endColumn).getData();
  }

  /**
   * Puts 1 on the diagonal and 0 elsewhere; dimension 3 gives the 3×3 identity.
   */
  protected double[][] getIdentityArray(int dimension) {
    double[][] out = new double[dimension][dimension];
    for (int row = 0; row < dimension; row++)
      for (int col = 0; col < dimension; col++)
        out[row][col] = (row == col) ? 1 : 0;
    return out;
  }

  /**
   * True only for 0 ≤ row < row count and 0 ≤ col < first-row length.
   */
  private boolean isValidCoordinate(int row, int col) {
    int nRows = this.data.length;
    int nCols = this.data[0].length;
    return ((row >= 0) && (row <= nRows-1) && (col >= 0) && (col <= nCols-1));
  }
}
