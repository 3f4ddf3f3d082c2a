/*
 * Declares four int constants, 0 to 3, naming the sides TOP, LEFT, BOTTUM and RIGHT.
 */
package bravoLor.graphs.utils;

public interface Orientation
{
	public static final int TOP = 0;
	
	public static final int LEFT = 1;
	
	public static final int BOTTUM = 2;
	
	public static final int RIGHT = 3;

}
