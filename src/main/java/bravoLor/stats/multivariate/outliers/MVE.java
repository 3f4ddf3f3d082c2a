/*
 * Computes classical means, covariance and Mahalanobis distances at construction, then, unless
 * subsampling is turned off, runs subSampling and finalisations in that order. subSampling
 * searches subsets of variables+1 rows and stores the best subset's means, covariance and centred
 * data. finalisations inflates that covariance, flags each case against a chi-squared cutoff and
 * recomputes the means and covariance from the cases kept. Getters read these fields; getDistances
 * and getMeans run both steps lazily when robust results are missing, while getMatrix picks a
 * matrix by a summed code.
 */
package bravoLor.stats.multivariate.outliers;

import bravoLor.math.basics.Factorial;
import bravoLor.math.linear.Distances;
import bravoLor.math.linear.InvalidMatrixException;
import bravoLor.math.linear.Matrix;
import bravoLor.stats.StatUtils;
import bravoLor.stats.descriptive.matrix.CovarianceMatrix;
import bravoLor.stats.descriptive.matrix.SpecialMatrices;

/**
 * Minimum volume ellipsoid estimator. Subsamples of the data are drawn and the one
 * whose covariance ellipsoid, scaled by the median Mahalanobis distance, has the
 * smallest volume is kept. From it robust distances, an outlier flagging and robust
 * means and covariances are derived.
 */
public class MVE
{
  //--- DIFFERENT MATRIX STATES
  public static final int NON_ROBUST = 0;
  public static final int BEST_SUBSAMPLE = 1;
  public static final int MEDIAN = 2;
  public static final int INFLATED = 3;
  public static final int ROBUST = 4;
  //--- DIFFERENT MATRIX TYPES
  public static final int BASE = 0;
  /**
   * States run from 0 to 4 and types are multiples of 5, so every state and type sum is distinct:
   * ROBUST + COVAR_INV = 4 + 10 = 14.
   */
  public static final int COVAR = 5;
  public static final int COVAR_INV = 10;
  public static final int CORREL = 15;

  protected int maxNoVariables = 30;
  protected int nvmax1 = maxNoVariables + 1;
  protected boolean verbose = false;

  protected Matrix baseMatrix;
  protected Matrix subMatrix;
  protected Matrix transientCovar;
  protected Matrix transientCovarInv;
  protected Matrix nonRobustCovar;
  protected Matrix inflatedCovar;
  protected Matrix bestDiffMatrix;
  protected Matrix bestCovar;
  protected Matrix robustCovar;
  protected CovarianceMatrix covar = new CovarianceMatrix();
  protected Matrix transientCorrel;
  protected Matrix bestCorrel;
  protected Matrix robustCorrel;
  protected double[] transientMeans;
  protected double[] nonRobustMeans;
  protected double[] bestMeans;
  protected double[] robustMeans;
  protected double det;
  protected double[] robustDist;
  protected double[] bestDist;
  protected double[] nonRobustDist;
  protected double[] transientDist;
  protected double medianDist;
  protected double bestMedianDist;
  protected double volume;
  /**
   * Smallest volume found so far; starting at Double.MAX_VALUE lets the first subset with a finite
   * volume win.
   */
  protected double object = Double.MAX_VALUE;

  protected double cutoff = 0;
  protected int[] flag;
  protected int weight;
  protected int distIn[];
  protected int nin = 0;
  protected int nrep;
  protected int inSubset[];
  protected int singularCount = 0;
  protected double cnp = 0;
  protected int inbest[]; // Indexes for the best subset (as selected by MVE)
  protected int countIn = 0;
  protected boolean all = false;

  protected int variables = 0;
  protected int cases = 0;
  protected double eps = 1e-11;

  // CONSTRUCTORS
  public MVE(Matrix matrix)
  {
    this(matrix, false, true);
  }

  public MVE(Matrix matrix, boolean verbose)
  {
    this(matrix, verbose, true);
  }

  public MVE(Matrix matrix, boolean verbose, boolean subsample)
  {
    baseMatrix = matrix;
    this.verbose = verbose;
    variables = matrix.getColumnDimension();
    // With too many columns the constructor returns here, so cases stays 0 and the mean,
    // covariance and distance fields stay null.
    if(variables > maxNoVariables)
      return;
    cases = matrix.getRowDimension();

    // get mean and covar SS
    nonRobustEstimates(baseMatrix);

    if (subsample)
    {
      subSampling();
      finalisations();
    }
  }

  private int[] subSampling()
  {
    singularCount = 0;
    // Holds variables+1 rows, the fewest that can give a nonsingular covariance in that many
    // dimensions: 3 variables give subsets of 4 rows.
    int noSelected = variables + 1;
    nrep = replicas(noSelected, cases);
    Subset subset; // all subsets for small data sets, random ones otherwise
    if (all)
      subset = new AllSubset(cases, noSelected);
    else
      subset = new RandomSubset(cases, noSelected);
    inbest = new int[noSelected];
    Matrix diffMatrix = new Matrix(cases, variables);
    // diffArray is the backing array of diffMatrix, so refilling it on each pass changes
    // diffMatrix; the best one is therefore copied when kept.
    double[][] diffArray = diffMatrix.getDataRef();
    double[][] baseArray = baseMatrix.getDataRef();
    bestDist = new double[cases];
    // Loop for number of subsamples
    boolean isSingular = false;
    for (int i = 0; i < nrep; i++)
    {
      int[] index = subset.next();
      for (int j = 0; j < noSelected; j++)
        verbose(false, index[j] + "\t");
      subMatrix = baseMatrix.getSubMatrix(index, 0, variables-1);
      // Get covariance matrix for sub-matrix
      transientCovar =(covar.evaluate(subMatrix));
      //Get mean vector for the subset
      transientMeans = subMatrix.columnMeans();
      for (int j = 0; j < 2 && j < variables; j++)
        verbose(false, transientMeans[j] + "\t");
      try
      {
        for (int x=0; x<cases; x++)
          for (int y=0; y<variables; y++)
            diffArray[x][y] = baseArray[x][y] - transientMeans[y];
        // Measures all cases, not only the subset, from the subset's means under its covariance; a
        // null result skips the subset.
        transientDist = Distances.mahalanobis(diffMatrix, transientCovar);
        if (transientDist != null)
        {
          medianDist = StatUtils.percentile(transientDist, 50);
          det = transientCovar.getDeterminant();
          // volume of the covariance ellipsoid scaled by the median distance
          volume = Math.sqrt(Math.pow(medianDist, 2 * variables) * det);
          // The volume equals medianDist^variables times the square root of det: with 2 variables,
          // medianDist 1.5 and det 4 it is 1.5^2 * 2 = 4.5. A strict comparison keeps the earlier
          // subset on ties.
          if (volume < object)
          {
            verbose(true, "New best Median dist: " + medianDist + " and volume: " + volume);
            bestMedianDist = medianDist;
            object = volume;
            for (int x = 0; x < noSelected; x++)
              inbest[x] = index[x];
            for (int x = 0; x < transientDist.length; x++)
            {
              bestDist[x] = transientDist[x];
              if (transientDist[x] < medianDist)
                countIn++;
            }
            bestCovar = transientCovar.copy();
            bestMeans = subMatrix.columnMeans();
            bestDiffMatrix = diffMatrix.copy();
          }
        }
      }
      catch (InvalidMatrixException ime)
      {
        // A singular subset covariance raises InvalidMatrixException; that subset is counted in
        // singularCount and skipped.
        System.out.println("Simgular matrix!");
        singularCount++;
      }
    } //*****************end of main loop**********************
    verbose(true, "");
    verbose(true, "The best subset");
    for (int j = 0; j < noSelected; j++)
      verbose(false, inbest[j] + "\t");
      verbose(true,"\nMedian distance: "+bestMedianDist);
    return inbest;
  }

  private void finalisations()
  {
    //FINALISATIONS
    cnp = (double) 1 + (double) 15 / (double) (cases - variables);
    // cnp = 1 + 15/(cases - variables) shrinks toward 1 as cases grow: 20 cases and 2 variables
    // give 1 + 15/18 ≈ 1.833 and cnp² ≈ 3.361, and the best median distance is divided by
    // chimed[2] = 1.38629.
    double correctionfactor = (cnp * cnp * bestMedianDist) / chimed[variables];
    inflatedCovar = bestCovar.scalarMultiply(correctionfactor);
    // Every case is measured from the best subset's means, through its saved centred data, under
    // the inflated covariance.
    robustDist = Distances.mahalanobis(bestDiffMatrix, inflatedCovar);
    nin = 0;
    // The cutoff is read at degrees of freedom equal to variables; distIn holds 1 for cases within
    // it and 0 for flagged outliers.
    cutoff = chi2[variables];
    distIn = new int[cases];
    for (int i = 0; i < cases; i++)
    {
      distIn[i] = 0;
      if (robustDist[i] <= cutoff)
      {
        nin++;
        distIn[i] = 1;
      }
    }
    // The second pass gathers the row indexes of kept cases in ascending order, so inSubset has
    // exactly nin entries.
    inSubset = new int[nin];
    int ninCount = 0;
    for (int i = 0; i < cases; i++)
    {
      if (distIn[i] == 1)
      {
        inSubset[ninCount] = i;
        ninCount++;
      }
    }
    // The final robust means and covariance come from the kept rows of the original data, not from
    // the best subset.
    Matrix robustSubMatrix = baseMatrix.getSubMatrix(inSubset, 0, variables-1);
    robustCovar = (covar.evaluate(robustSubMatrix));
    robustMeans = robustSubMatrix.columnMeans();
  }

  /**
   * Classical estimates, with distances taken from the mean-centred rows; the constructor calls
   * this before any subsampling.
   */
  protected void nonRobustEstimates(Matrix matrix)
  {
    nonRobustMeans = matrix.columnMeans();
    nonRobustCovar = covar.evaluate(matrix);
    Matrix diff = SpecialMatrices.differenceByColumnMeans(matrix);
    nonRobustDist = Distances.mahalanobis(diff, nonRobustCovar);
  }

  /**
   * 1 marks a kept case and 0 an outlier; null until finalisations has run.
   */
  public int[] getOutliers()
  {
    return distIn;
  }

  /**
   * nin is zero before finalisations, so until then this equals cases.
   */
  public int outlierCount()
  {
    return cases - nin;
  }

  public double getCutoff()
  {
    return cutoff;
  }

  public double getMedianDistance()
  {
    return bestMedianDist;
  }

  public int[] getBestSubset()
  {
    return inbest;
  }

  public double getCorrection()
  {
    return cnp;
  }

  public double[] getDistances(int robustness)
  {
    // If subsampling was skipped at construction, asking for ROBUST runs subSampling and then
    // finalisations, which share fields and must run in that order. Any other state returns null.
    if (robustness == NON_ROBUST)
    {
      if (nonRobustDist == null)
        nonRobustEstimates(baseMatrix);
      return nonRobustDist;
    }
    else
      if (robustness == ROBUST)
      {
        if (robustDist == null)
        {
          subSampling();
          finalisations();
        }
        return robustDist;
      }
    return null;
  }

  public double[] getMeans(int robustness)
  {
    if (robustness == NON_ROBUST)
    {
      // Computes column means directly when the constructor stopped early for too many variables.
      if (nonRobustMeans == null)
        return baseMatrix.columnMeans();
      else
        return nonRobustMeans;
    }
    else
      if (robustness == ROBUST)
      {
        if (robustMeans == null)
        {
          subSampling();
          finalisations();
        }
        return robustMeans;
      }
    else if (robustness == BEST_SUBSAMPLE)
    {
      // Tests robustMeans, which finalisations sets after subSampling has written bestMeans.
      if (robustMeans == null)
      {
        subSampling();
        finalisations();
      }
      return bestMeans;
    }
    return null;
  }

  //The matrix is chosen by the sum of a robustness state (NON_ROBUST .. ROBUST)
  //and a matrix type (BASE, COVAR, COVAR_INV, CORREL)
  public Matrix getMatrix(int robustness, int type)
  {
    // NON_ROBUST + BASE = 0 is the raw data, MEDIAN + COVAR = 7 the best covariance scaled by the
    // median distance, and INFLATED + CORREL = 18 the correlation of the inflated covariance. Sums
    // with no case, such as 2, return null. Nothing is computed lazily here, so sums other than 0,
    // 5, 10 and 15 need subsampling to have run.
    int sum = robustness + type;
    switch (sum)
    {
      case 0:
        return baseMatrix;
      case 1:
        return baseMatrix.getSubMatrix(inbest, 0, variables-1);
      case 5:
        return nonRobustCovar;
      case 6:
        return bestCovar;
      case 7:
        return bestCovar.scalarMultiply(bestMedianDist);
      case 8:
        return inflatedCovar;
      case 9:
        return robustCovar;
      case 10:
        return nonRobustCovar.inverse();
      case 11:
        return bestCovar.inverse();
      case 12:
        return bestCovar.scalarMultiply(bestMedianDist).inverse();
      case 13:
        return inflatedCovar.inverse();
      case 14:
        return robustCovar.inverse();
      case 15:
        return SpecialMatrices.correl(nonRobustCovar, true);
      case 16:
        return SpecialMatrices.correl(bestCovar, true);
      case 17:
        return SpecialMatrices.correl(bestCovar.scalarMultiply(bestMedianDist), true);
      case 18:
        return SpecialMatrices.correl(inflatedCovar, true);
      case 19:
        return SpecialMatrices.correl(robustCovar, true);
      default:
        return null;
    }
  }

  private double findq(double[] aw, int k)
  {
    int l = 1;
    int lr = aw.length;
    if (l < lr)
    {
      double ax = aw[k];
      int jnc = l;
      int j = lr;
      if (jnc <= j)
      {
        if (aw[jnc] < ax)
          jnc++;
        if (aw[j] > ax)
          j--;
        if (jnc < j)
        {
          double wa = aw[jnc];
          aw[jnc] = aw[j];
          aw[j] = wa;
          jnc++;
          j--;
        }
      }
      if (j < k)
        l = jnc;
      if (k < jnc)
        lr = j;
    }
    double findq = aw[k];
    return findq;
  }

  private void exitError(String s)
  {
    verbose(true, s);
    System.exit(1000);
  }

  /**
   * Prints only when verbose is set; endOfLine chooses println over print so that subset indexes
   * share one line.
   */
  private void verbose(boolean endOfLine, String s)
  {
    if (verbose)
      if (endOfLine)
        System.out.println(s);
      else
        System.out.print(s);
  }

  private int replicas(int noSelected, int cases)
  {
    int[] replow =
    {
      500, 50, 22, 17, 15, 14
    };
    // small data sets take all subsets, larger ones a fixed number of random subsets
    nrep = 0;
    // For noSelected from 1 to 6, cases below replow[noSelected-1] means all subsets are
    // enumerated; above 6 the threshold is 0, so this never happens. With 2 variables noSelected
    // is 3 and the threshold 22: 15 cases enumerate with nrep from Factorial.simplify(15, 3),
    // while 40 cases draw 500 * 3 = 1500 random subsets. noSelected above 5 draws 3000. The fields
    // all and nrep set here tell subSampling which generator to use.
    if (cases < (noSelected > 6 ? 0 : replow[noSelected - 1]))
    {
      all = true;
      if (noSelected == 1)
        nrep = cases;
      else
        nrep = Factorial.simplify(cases, noSelected);
    }
    else
    {
      all = false;
      nrep = (noSelected > 5) ? 3000 : 500 * noSelected;
    }
    return nrep;
  }

  public void setMaxNoVariable(int maxNoVariables)
  {
    this.maxNoVariables = maxNoVariables;
  }

  public int noReplications()
  {
    return nrep;
  }

  /**
   * Reset at the start of each subSampling run, so it reflects only the latest run.
   */
  public int singularCount()
  {
    return singularCount;
  }


  // medians of the chi squared distribution by degrees of freedom
  private double[] chimed =
  {
    0,
    .454937, 1.38629, 2.36597, 3.3567,
    4.35146, 5.34812, 6.34581, 7.34412, 8.34283,
    9.34182, 10.34, 11.34, 12.34, 13.34,
    14.34, 15.34, 16.34, 17.34, 18.34,
    19.34, 20.34, 21.34, 22.34, 23.34,
    24.34, 25.34, 26.34, 27.34, 28.34,
    29.34, 30.34, 31.34, 32.34, 33.34,
    34.34, 35.34, 36.34, 37.34, 38.34,
    39.34, 40.34, 41.34, 42.34, 43.34,
    44.34, 45.34, 46.34, 47.33, 48.33,
    49.33
  };

  // chi squared cutoff values by degrees of freedom
  private double[] chi2 =
  {
    0,
    5.02389, 7.37776, 9.3484, 11.1433,
    12.8325, 14.4494, 16.0128, 17.5346, 19.0228,
    20.4831, 21.92, 23.337, 24.736, 26.119,
    27.488, 28.845, 30.191, 31.526, 32.852,
    34.17, 35.479, 36.781, 38.076, 39.364,
    40.646, 41.923, 43.194, 44.461, 45.722,
    46.979, 48.232, 49.481, 50.725, 51.966,
    53.203, 54.437, 55.668, 56.896, 58.12,
    59.342, 60.561, 61.777, 62.99, 64.201,
    65.41, 66.617, 67.821, 69.022, 70.222,
    71.42
  };
}
