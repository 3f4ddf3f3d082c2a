/*
 * Runs a principal component analysis of a matrix whose rows are cases. The constructor picks a
 * correlation or covariance matrix R and the matching standardised or centred data Z, decomposes
 * R, and reverses the order of its eigenvectors and eigenvalues. It then builds diagonal matrices
 * of the eigenvalues' square roots and reciprocals, the coefficient matrix B and the scores F = Z
 * B. All results are computed once in the constructor and read back through getters. The static
 * verbose flag makes the constructor print every intermediate matrix.
 */
package bravoLor.stats.multivariate;

import bravoLor.math.linear.EigenvalueDecomposition;
import bravoLor.math.linear.Matrix;
import bravoLor.stats.descriptive.matrix.SpecialMatrices;

public class PCA
{

  EigenvalueDecomposition eigen;
  Matrix X;
  Matrix Z;
  Matrix V;
  Matrix F;
  Matrix R;
  Matrix D;
  Matrix sqrtD;
  Matrix sqrtDReciprocal;
  Matrix B;
  double[] eigenvalues;
  public static final int SAMPLE_COVAR = 0;
  public static final int POPULATION_COVAR = 1;
  public static final int CORREL = 2;

  public PCA(Matrix X, int type)
  {
    this.X = X;
    // CORREL pairs the correlation matrix with column-standardised data; both covariance types
    // pair with mean-centred data and differ only in the boolean passed to covar.
    if(type == CORREL)
    {
      R = SpecialMatrices.correl(X, false);
      Z = SpecialMatrices.standardisedByColumns(X, 1);
    }
    else
      if(type == POPULATION_COVAR)
      {
        R = SpecialMatrices.covar(X, true);
        Z = SpecialMatrices.differenceByColumnMeans(X);
      }
      else
        if(type == SAMPLE_COVAR)
        {
          R = SpecialMatrices.covar(X, false);
          Z = SpecialMatrices.differenceByColumnMeans(X);
        }
        else
          throw new IllegalArgumentException("Type value ("+type+") is out of range (0, 1, 2)");
    eigen = new EigenvalueDecomposition(R);

    // Order matters: flip fills eigenvalues, V and D, which LMatrices and then B read.
    flip();
    LMatrices();
    // Divides each column of V by the square root of its eigenvalue.
    B = V.multiply(sqrtDReciprocal);
    F = Z.multiply(B);
    if(verbose)
      printOut();
  }

  /************ Methods for getting resulting matrices  *********************/

  public Matrix getFactorScores()
  {
    return F;
  }

  public Matrix getEigenvalueMatrix()
  {
    return D;
  }

  public double[] getEigenvalues()
  {
    return eigenvalues;
  }

  public int noPositiveEigenvalues()
  {
    // Eigenvalues at or below 1E-14 count as zero, so rounding residue is excluded; the count is
    // also printed.
    int no = 0;
    for(int x=0; x<eigenvalues.length; x++)
    {
      if(eigenvalues[x]>1E-14)
        no++;
    }
    System.out.println("Valid eigenvalues: "+no);
    return no;
  }

  public Matrix getEigenvectorMatrix()
  {
    return V;
  }

  public Matrix getCoefficientMatrix()
  {
    return B;
  }

  public Matrix getCorrelationMatrix()
  {
    return R;
  }

  /***********  Flipping order of eigenvalues   **************/

  private void flip()
  {
    double[][] v = eigen.getV().getDataRef();
    double[][] d = eigen.getD().getDataRef();
    double[] e = eigen.getRealEigenvalues();
    int dim = e.length;
    int max = dim-1;
    double[][] vnew = new double[dim][dim];
    double[][] dnew = new double[dim][dim];
    eigenvalues = new double[dim];
    // flip matrices V and D
    for(int x=0; x<dim; x++)
    {
      for(int y=0; y<dim; y++)
      {
        // Column y of the new V is column max-y of the old one, and D is reversed along both axes
        // so its diagonal stays aligned with V: with dim 3, new column 0 and new eigenvalue 0 come
        // from old index 2.
        vnew[x][y] = v[x][max-y];
        dnew[x][y] = d[max-x][max-y];
      }
      eigenvalues[x] = e[max - x];
    }
    V = new Matrix(vnew);
    D = new Matrix(dnew);
  }

  /****** initialises L half matrix *********/

  private final void LMatrices()
  {
    int dim = eigenvalues.length;
    double[][] sqrt = new double[dim][dim];
    double[][] sqrtRec = new double[dim][dim];
    for(int x=0; x<dim; x++)
    {
      for(int y=0; y<dim; y++)
      {
        sqrt[x][y] = 0d;
        sqrtRec[x][y] = 0d;
      }
      sqrt[x][x] = Math.sqrt(eigenvalues[x]);
      // An eigenvalue of zero makes this entry infinite, and a negative one gives NaN from the
      // square root.
      sqrtRec[x][x] = 1d / sqrt[x][x];
    }
    sqrtD = new Matrix(sqrt);
    sqrtDReciprocal = new Matrix(sqrtRec);
  }

  public static void main(String[] args)
  {
    // Sets the static flag before construction so the constructor prints its intermediates for the
    // ten-by-three test matrix.
    verbose = true;
    new PCA(new Matrix(testMatrix), POPULATION_COVAR);
  }

 static boolean verbose = false;

  public void printOut()
  {
    System.out.println("BaseMatrix:\n" + X.toSquareString());
    System.out.println("Correl:\n" + R.toSquareString());
    System.out.println("EigenVectors:\n" + V.toSquareString());
    System.out.println("Factor coordianets:\n" + D.toSquareString());
    System.out.println("L half:\n" + sqrtD.toSquareString());
    System.out.println("rciprocal L half:\n" + sqrtDReciprocal.toSquareString());
    System.out.println("B:\n" + B.toSquareString());
    System.out.println("Z:\n" + Z.toSquareString());
    System.out.println("F:\n" + F.toSquareString());
  }

  static double[][] testMatrix =
  {
    {
      7., 4., 3.
    }
    , {
    4., 1., 8.
  }
  , {
  6., 3., 5.
}
  , {
    8., 6., 1.
  }
, {
  8., 5., 7.
}
  , {
    7., 2., 9.
  }
, {
  5., 3., 3.
}
  , {
    9., 5., 8.
  }
, {
  7., 4., 5.
}
  , {
    8., 2., 2.
  }
};
}
