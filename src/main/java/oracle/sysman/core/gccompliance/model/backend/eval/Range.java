package oracle.sysman.core.gccompliance.model.backend.eval;

/**
 * Represents a range.
 * 
 */
public class Range
{
  private static final int MIN  = 0;
  private static final int MAX  = 100;

  private int              low;
  private int              high;

  /**
   * Create a new <code>Range</code>
   * @param low low 
   * @param high high
   * @throws IllegalArgumentException
   */
  public Range(int low, int high) throws IllegalArgumentException
  {
    // Because clamping never changes the order of the two values, low <= high still holds after
    // clamping.
    if (high < low)
      throw new IllegalArgumentException("high must be >= low");
    
    if (low < MIN)
      this.low = MIN;
    else if (low > MAX)
      this.low = MAX;
    else
      this.low = low;

    if (high < MIN)
      this.high = MIN;
    else if (high > MAX)
      this.high = MAX;
    else
      this.high = high;

  }

  /**
   * @return the low end value
   */
  public int getLow()
  {
    return this.low;
  }

  /**
   * @return the high end value
   */
  public int getHigh()
  {
    return this.high;
  }
}
