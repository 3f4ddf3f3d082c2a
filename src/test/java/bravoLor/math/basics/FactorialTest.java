/*
 * Checks Factorial.get for 0 and 5 and that simplify(n, k) matches n choose k, with 20 choose 3
 * being 1140, and that it throws ArithmeticException when k exceeds n.
 */
package bravoLor.math.basics;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FactorialTest {

  @Test
  void factorialsAndCombinations() {
    assertEquals(1, Factorial.get(0));
    assertEquals(120, Factorial.get(5));
    assertEquals(10, Factorial.simplify(5, 2));
    assertEquals(1, Factorial.simplify(5, 0));
    assertEquals(1, Factorial.simplify(5, 5));
    assertEquals(1140, Factorial.simplify(20, 3));
    assertThrows(ArithmeticException.class, () -> Factorial.simplify(2, 3));
  }
}
