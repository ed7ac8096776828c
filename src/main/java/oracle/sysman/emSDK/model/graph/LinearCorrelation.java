package oracle.sysman.emSDK.model.graph;

import java.util.Date;

import oracle.sysman.emSDK.view.graph.Correlation;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Least-squares line of y on x, with r squared, a t-test p value and a confidence margin taken
 * from the .05 column of m_ttable.
 */
public class LinearCorrelation implements Correlation
{
  private float m_slope;
  private float m_intercept;
  private float m_rsquare;

  /**
   * The confidence interval shows the error margin in from the predicted item value.
   * Multiplied by a Z or t factor according to the confidence level the correlation should be accepted at and
   * it will return the error margin.
   *  */
  private float m_confidenceInterval;

  /** The p value measures how likely the t-test fits in a t distribution */
  private float m_p;
   static private Log4jLogger m_log =Log4jLogger.getLogger(LinearCorrelation.class);

  // first row holds the p values, first column the degrees of freedom; the rest are t scores
  static private float m_ttable[][] =
      {{0, .1f, .05f, .01f},
       {1, 6.3138f, 12.7065f, 63.6551f},
       {5, 2.015f, 2.5706f, 4.0322f},
       {10,1.8124f, 2.2282f, 3.1693f},
       {15, 1.7530f, 2.1314f, 2.9467f},
       {20, 1.7247f, 2.0860f, 2.8454f},
       {25, 1.7081f, 2.0596f, 2.7874f},
       {30, 1.6973f, 2.0423f, 2.7500f},
       {50, 1.6759f, 2.0086f, 2.6778f},
       {Integer.MAX_VALUE, 1.6449f, 1.9600f, 2.5758f}
      };

   /**
    *  This can be used for history charts in which data is passed in as a Date array.
    *
    * @param xarray - series values, must be parallel to each yArray item and have the same number of elements as the elements of the same array
    * @param yarray  - performance values, must be parallel to each element of xArray and have the same number of elements as the elements in the xArray
    */
   public LinearCorrelation(Date[] xarray, Float[] yarray)
  {
    Float[] f_xarray = new Float[xarray.length];
    for (int i = 0; i < xarray.length; i++) {
      // Float keeps 24 significant bits, so a millisecond time near 1.7e12 is rounded to a
      // multiple of 131072 ms (2^17).
      f_xarray[i] = new Float(((xarray[i]).getTime())); // dates as milliseconds, parallel to the y series.
    }
    initializeData(f_xarray, yarray);
  }

  /**
   * This is used when Y-array are charted by an array of times, as opposed to a series of dates.
   *
   * @param xarray - x array values typicallyh in seconds
   * @param yarray  - y array values typically in a metric unit (number, milliseconds, bytes, etc)
   */
  public LinearCorrelation(Float[] xarray, Float[] yarray)
  {
    initializeData(xarray, yarray);
  }

  /**
   * This is the meat of the work here; initialize the linear correlation object, in which a slope, and intercept is passed to the users interested in knowing what
   * the threshold time will be.
   *
   * @param xarray - x array of values (series) must be parallel to the y array
   * @param yarray - y array of values (performance) must be parallel to the x array
   *
   */
  private void initializeData (Float[] xarray, Float[] yarray)  {

    double xSum = 0;
    double ySum = 0;
    double xAvg = 0;
    double yAvg = 0;
    double xDev = 0;
    double yDev = 0;
    double xyCov = 0;
    double xyCorr = 0;
    int numElements = xarray.length;

    // Both arrays must hold non-null values, and yarray needs at least xarray.length entries. The
    // sums are taken in double.
    for (int i = 0; i < numElements; i++)  {
      xSum += (double)xarray[i];
      ySum += (double)yarray[i];
    }
    xAvg = xSum / numElements;
    yAvg = ySum / numElements;

    for (int i = 0; i < numElements; i++) {
      xDev += (((xarray[i]).floatValue() - xAvg) * ((xarray[i]).floatValue() - xAvg));
      yDev += (((yarray[i]).floatValue() - yAvg) * ((yarray[i]).floatValue() - yAvg));
      xyCov += (((xarray[i]).floatValue() - xAvg) * ((yarray[i]).floatValue() - yAvg));
    }
    // Sample deviations and covariance divide by n-1, and the t and error terms below use n-2, so
    // at least three points are needed.
    xDev = Math.sqrt(xDev / (numElements - 1));
    yDev = Math.sqrt(yDev / (numElements - 1));
    xyCov /= (numElements - 1);

    // if negligible, leave corr = 0

    double xydev = xDev * yDev;
    // When the deviation product is negligible, r squared, the margin and p stay 0. xyCorr also
    // stays 0, so the slope is 0 and the intercept is the y mean whenever xDev is nonzero.
    if ((xydev > .000001) || (xydev < -.0001)) {
      xyCorr = xyCov / (xDev * yDev);
      float r = (float)(xyCov / (xDev * yDev));
      m_rsquare = (float)(Math.pow(r,2));
      // calculate t for n-2 degrees of freedom
      float t = (float)(r * Math.sqrt(numElements-2) / Math.sqrt(1-m_rsquare));
      // estimation of the population standard deviation
      float sest = (float)(yDev * Math.sqrt(1-m_rsquare) * Math.sqrt((float)(numElements-1)/(numElements-2)));
      // standard error
      float sx = (float)(sest / (xDev * Math.sqrt(numElements-1)));
      // The confidence interval shows the error margin in
      // from the predicted item value.  Multiplied by a Z or t factor according to the
      // confidence level the correlation should be accepted at.
      m_confidenceInterval = sx * getTValue(.05f, numElements-2);
      // Both the t value and the p value use n-2 degrees of freedom.
      m_p = getPValue(Math.abs(t), numElements-2);
    }
    // Slope = r * sy / sx, which equals cov / var(x). Example: x {1,2,3}, y {2,4,6} give sx 1, sy
    // 2, r 1, slope 2 and intercept 4 - 2*2 = 0.
    m_slope = (float)(yDev * xyCorr / xDev);
    m_intercept = (float)(yAvg - (m_slope * xAvg));
  }

  @Override
  public Float getValueAtFutureTime(Date goal) {
    if(goal == null)
      throw new IllegalArgumentException();
    // Treats goal as epoch milliseconds, so the result only fits a line built from the Date
    // constructor.
    return (float)(goal.getTime() * m_slope + m_intercept);
  }

  /**
   * Using floats leads to inaccurate results in some algorithms.  OK to use floats for this display but not as interim values in the calculation.
   *
   * @param value - the value to reach
   */
  @Override
  public Date  getTimeWhenValueReached(Float value) {
    // Inverts y = slope*x + intercept. Throws when a flat line misses the value or when the solved
    // time is not after the epoch. A flat line that equals the value exactly returns the current
    // time, and a null value throws on unboxing.
    if(m_slope != 0) {
      long target = (long)((value - m_intercept) / m_slope);
      if(target > 0) {
        return new Date(target);
      }
    }
    else  // flat slope
      if (m_intercept == value) {
        return new Date();
      }

    throw new IllegalArgumentException();
  }


  /**
   *  This calculates the p level.
   *
   * @param t  - represents the "t-score" for the population.  The t score gets somewhat complicated above 30; use with caution.
   * @param adjustedNumElements - represents the element count, which must be a valid t score.
   * @return the p value
   */
  private float getPValue(float t, int adjustedNumElements) {
    // Row 0 of m_ttable holds the p headers; each later row starts with its degree count.
    float p_values[] = m_ttable[0];

    // search for the degree of freedom where the population finally exceeds
    for (float[] row : m_ttable) {
      // go to next range when population size exceeds degrees of freedom
      if (adjustedNumElements < row[0]) {
        // see if not significant
        if (t < row[1]) {
          return 1f;
        }
        // search for most significant corresponding score
        for (int i = p_values.length - 1; i >= 1; i--) {
          // Only the first row whose degree count exceeds adjustedNumElements decides, scanning
          // from the smallest p down. Example: 8 degrees use row 10, and t 2.5 passes 2.2282 but
          // not 3.1693, giving .05.
          if (t >= row[i]) {
            return p_values[i];
          }
        }
      }
    }
    return 1f;
  }



  /**
   * This get the t value, which can be used to calculate the t-score and the population (sample) size.
   * Since there are no formulas to calculate the t value numerically, but is not terribly significant, follow
   * a fairly simplistic approach.
   *
   * @param p - defines the accuracy; typically it will be .01--meaning confidence interval at the 99 percent
   * accuracy level.  For .001, the it is 99.9 percent.  Adjust the alpha (or accuracy) level according to
   * the range on your edges.
   * @param adjustedNumElements - adjusted number of elements in the array as passed in. This will be somewhere between 5 and fifty for decent results.
   * @return the t value
   */
  private float getTValue(float p, int adjustedNumElements) {
    int index = 0;
    float p_values[] = m_ttable[0];

    // Picks the first column whose p header is at most p; .05 selects the middle column.
    for (int i = 1; i < p_values.length; i++) {
      if (p >= p_values[i]) {
        index = i;
        break;
      }
    }

    // search for the degree of freedom where the population finally exceeds
    for (float row[] : m_ttable) {
      // Unlike getPValue, an exact match selects its own row: 10 degrees read row 10, giving
      // 2.2282 for .05.
      if (adjustedNumElements <= row[0]) {
        return row[index];
      }
    }

    // should never occur
    return 1f;
  }

  /**
   * Retrieve the slope resulting from linear regression.
   *
   * @return the slope
   */
  @Override
  public float getSlope()
  {
    return m_slope;
  }

  /**
   * Retrieve the y intercept resulting from linear regression.
   *
   * @return the y interscept
   */
  @Override
  public float getIntercept()
  {
    return m_intercept;
  }

  /**
   * Retrieve the r square value resulting from correlation.
   *
   * @return the r square value
   */
  @Override
  public float getRSquare()
  {
    return m_rsquare;
  }


  /**
   * The confidence interval shows the error margin in from the predicted item value.
   * Multiplied by a Z or t factor according to the confidence level the correlation should be accepted at and
   * it will return the error margin.
   *
   */
  @Override
  public float getConfidenceInterval()
  {
    return m_confidenceInterval;
  }

  /**
   * Retrieve the p value or a measure of the t-test based on population.
   *
   * @return the p value
   */
  @Override
  public float getPValue()
  {
    return m_p;
  }
}
