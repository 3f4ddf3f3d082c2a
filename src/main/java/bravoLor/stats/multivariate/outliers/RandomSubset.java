/*
 * Draws nsel distinct random integers from the generator's choose(0, n) range into the inherited
 * index array, redrawing any value already taken.
 */
package bravoLor.stats.multivariate.outliers;

import edu.cornell.lassp.houle.RngPack.RanMT;
import edu.cornell.lassp.houle.RngPack.RandomElement;
import edu.cornell.lassp.houle.RngPack.RandomSeedable;

class RandomSubset extends Subset {
    int n, nsel, nrep;
    static int k = 0;
    RandomElement random = new RanMT( RandomSeedable.ClockSeed() );

    public RandomSubset(int n, int nsel){
        this.n = n;
        this.nsel = nsel;
        index = new int [nsel];
        for(int x = 0; x < nsel; index[x++] = 0);
    }

    /**
     * Returns the same index array on every call, so each call overwrites the previous subset.
     * nsel must not exceed the number of values choose(0, n) can yield, or the redraw loop never
     * ends.
     */
    public int [] next(){
        int num = 0;
        boolean doubleValue = false;
        for(int i = 0;i<nsel;i++){
            do{
                doubleValue = false;
                num = random.choose(0, n);
                if(i > 0){
                    for (int j = 0; j <= i-1; j++){
                        if(index[j] == num){
                            doubleValue = true;
                        }
                    }
                }
            }while(doubleValue);
            index[i] = num;
        }
        return index;
    }
}
