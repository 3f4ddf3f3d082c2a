package bravoLor.stats.multivariate.outliers;

/**
 * Walks through all index subsets of size nsel from 0..n-1 in increasing lexicographic order.
 */
class AllSubset extends Subset
{
    int n;
    int nsel;
    int nrep;
    int k = 0;
//create a subset without repetition of size nsel from the first n integers
    public AllSubset(int n, int nsel)
    {
        this.n = n;
        this.nsel = nsel;
        index = new int[nsel];
        for (int x=0; x<nsel; x++)
            index[x] = x;
        // The last index starts one below its first value so the first next() call yields {0, 1,
        // ..., nsel-1}.
        index[nsel - 1] = nsel - 2;
        k = nsel - 1;
    }

    public int[] next()
    {
        // When position k is at its ceiling (e.g. n=5, nsel=3, k=2 at 4) the carry moves one
        // position left; the rest are refilled consecutively.
        if (index[k] == n - (nsel - k))
            k--;
        else
            k = nsel - 1;
        ++index[k];
        for (int i = k + 1; i < nsel; i++)
            index[i] = index[i - 1] + 1;
        return index;
    }

}
