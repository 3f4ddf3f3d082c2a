/*
 * Stand-in for the RngPack library (edu.cornell.lassp.houle.RngPack), which no package registry
 * serves; only the members that bravoLor calls are here.
 */
package edu.cornell.lassp.houle.RngPack;

import org.apache.commons.math3.random.MersenneTwister;

/**
 * Mersenne Twister generator, handed on to commons-math3.
 */
public class RanMT extends RandomElement {
  private final MersenneTwister twister;

  public RanMT(long seed) {
    twister = new MersenneTwister(seed);
  }

  public int choose(int lo, int hi) {
    return lo + twister.nextInt(hi - lo);
  }
}
