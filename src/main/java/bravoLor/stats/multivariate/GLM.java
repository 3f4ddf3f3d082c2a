/*
 * Fits a linear model of each data column on an intercept plus one predictor, sizes, by least
 * squares. It returns Wilks' lambda, the determinant of the error SSCP matrix divided by the
 * determinant of the total SSCP matrix about the column means. The private print overloads write
 * strings, vectors and matrices to standard output.
 */
package bravoLor.stats.multivariate;

import bravoLor.math.linear.Matrix;

public class GLM
{
  public static double getLambda(Matrix data, double[] sizes)
  {
    // Design matrix with one row per observation: column 0 is the intercept 1 and column 1 the
    // size, so sizes {2, 5} give rows (1, 2) and (1, 5); data needs sizes.length rows.
    Matrix design = new Matrix(sizes.length, 2);
    for(int x=0; x<sizes.length; x++)
    {
      design.setEntry(x, 0, 1);
      design.setEntry(x, 1, sizes[x]);
    }
    // Normal equations, beta = (X'X)^-1 X'Y, give two coefficients per data column; X'X can only
    // be inverted when sizes holds at least two distinct values.
    Matrix beta = design.transpose().multiply(design).inverse().multiply(design.transpose().multiply(data));

    // get Glm expected values
    Matrix predicted = design.multiply(beta);

    // get Glm error matrix
    print(data.transpose().multiply(data));
    Matrix error = predicted.subtract(data);
    // get means around mean matrix 
    double[] means = data.columnMeans();
    Matrix dataMeans = new Matrix(sizes.length, means.length);
    for(int x=0; x<sizes.length; x++)
      for(int y=0; y<means.length; y++)
        dataMeans.setEntry(x,y,means[y]);
    data.subtract(dataMeans);

    // SSCP error
    Matrix errorSSCP = (error.transpose().multiply(error));
    Matrix residualY = data.subtract(dataMeans);
    Matrix totalSSCP = residualY.transpose().multiply(residualY);
            
    // Near 0 when the sizes explain most of the variation, and 1 when the error SSCP equals the
    // total SSCP.
    return  errorSSCP.getDeterminant() / totalSSCP.getDeterminant();
  }
  //-- pseudo printing 
  private static void print(String[] values)
  {
    for(int x=0; x<values.length; x++)
    {
      System.out.print(values[x]+" ");
    }
    System.out.println("");
  }
  private static void print(double[] values)
  {
    for(int x=0; x<values.length; x++)
    {
      System.out.print(values[x]+" ");
    }
    System.out.println("");
  }
  private static void print(Matrix[] matrices)
  {
    for(int x=0; x<matrices.length; x++)
      print(matrices[x].getData());
  }
  private static void print(Matrix matrix)
  {
    print(matrix.getData());
  }
  private static void print(String text)
  {
    System.out.println(text);
  }
  private static void print(double[][] values)
  {
    System.out.println("Start Matrix");
    for(int x=0; x<values.length; x++)
    {
      for(int y=0; y<values[0].length; y++)
      {
        System.out.print(values[x][y]+" ");
      }
      System.out.println("");
    }
    System.out.println("End Matrix");
  }  
}
