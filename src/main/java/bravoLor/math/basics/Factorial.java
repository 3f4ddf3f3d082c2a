package bravoLor.math.basics;

public class Factorial
{
	private Factorial(){
	}
	
	/**
	 * Overflows int silently from 13! upward; negative n returns 1.
	 */
	public static int get(final int n) {
		if (n == 0)
			return 1;
		int all = 1;
		for (int y = 2; y <= n; y++)
			all *= y;
		return all;
	}
	
	/**
	 * Computes the number of ways to pick selected of cases, cases!/((cases-selected)!·selected!).
	 * The product is formed before dividing, so it overflows early.
	 */
	public static int simplify(final int cases, final int selected) throws ArithmeticException
	{
		if(selected > cases)
			throw new ArithmeticException("Can not simplify " + selected + " cases out of " + cases + "cases");
		
		int npfac = 1;
		// With 5 cases and 2 selected, the product is 5*4 = 20, and 20/2! gives 10.
		for(int j = cases; j > cases - selected; j--)
			npfac *= j;
		
		return (npfac /get(selected));
	}
}
