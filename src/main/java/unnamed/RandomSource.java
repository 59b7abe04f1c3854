package unnamed;

import java.util.Random;

/** A source of random data. */
public abstract class RandomSource extends kotlin.random.Random {
  /**
   * Subclasses supply the Random that backs this source.
   */
  public abstract Random getRandom();

  public RandomSource() {
    super();
  }
}
