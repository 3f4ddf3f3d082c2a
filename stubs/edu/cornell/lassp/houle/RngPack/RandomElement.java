/*
 * Stand-in for the RngPack library (edu.cornell.lassp.houle.RngPack), which no package registry
 * serves; only the members that bravoLor calls are here.
 */
package edu.cornell.lassp.houle.RngPack;

/**
 * A source of random numbers.
 */
public abstract class RandomElement {

  /**
   * @return a uniformly drawn integer x with lo <= x < hi
   */
  public abstract int choose(int lo, int hi);
}
