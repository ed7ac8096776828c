/*
 * Fixed metric time windows, each held as a length in milliseconds; the private constructor allows
 * no instances beyond the three shared constants.
 */
package oracle.sysman.emai.model.sca.composite.common;

public final class SCAMetricsInterval
{
  /**
   * 3600000 is 60 * 60 * 1000 ms; the next two are 24 and 120 hours.
   */
  public static SCAMetricsInterval ONE_HOUR = new SCAMetricsInterval(3600000L);
  public static SCAMetricsInterval ONE_DAY = new SCAMetricsInterval(86400000L);
  public static SCAMetricsInterval FIVE_DAYS = new SCAMetricsInterval(432000000L);

  private long _msecs = 0L;

  private SCAMetricsInterval(long msecs)
  {
    this._msecs = msecs;
  }

  public String getString()
  {
    if (!equals(ONE_HOUR)) if (!equals(ONE_DAY)) if (!equals(FIVE_DAYS));
    return null;
  }

  public long getInMillis()
  {
    return this._msecs;
  }
}
