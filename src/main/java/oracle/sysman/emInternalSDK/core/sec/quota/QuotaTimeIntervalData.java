package oracle.sysman.emInternalSDK.core.sec.quota;

import java.util.Date;

/**
 * The time interval that a quota usage or request covers; a null end leaves it open-ended.
 */
public class QuotaTimeIntervalData
{
  private final Date start;

  private final Date end;

  public QuotaTimeIntervalData(Date start, Date end)
  {
    this.start = start;
    this.end = end;
  }

  public Date getStart()
  {
    return start;
  }

  public Date getEnd()
  {
    return end;
  }
}
