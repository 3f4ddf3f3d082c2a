/*
 * Stand-in for the RngPack library (edu.cornell.lassp.houle.RngPack), which no package registry
 * serves; only the members that bravoLor calls are here.
 */
package edu.cornell.lassp.houle.RngPack;

/**
 * Seeds for the generators.
 */
public class RandomSeedable {
  private RandomSeedable() {}

  /**
   * @return a seed taken from the clock
   */
  public static long ClockSeed() {
    return System.nanoTime();
  }
}
