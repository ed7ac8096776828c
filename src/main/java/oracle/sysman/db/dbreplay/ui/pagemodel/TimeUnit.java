/*
 * Defines minutes, hours and days by their length in seconds, each linked to the next smaller
 * unit, with conversions between seconds and the unit and localized labels looked up by message
 * id.
 */
package oracle.sysman.db.dbreplay.ui.pagemodel;

import java.util.Date;

import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;

public enum TimeUnit
{
  MINUTES(60L, null, "MINUTES", "UNIT_MINUTE_SHORT"), 
  HOURS(60L * 60L, MINUTES, "HOURS", "UNIT_HOUR_SHORT"), 
  DAYS(24l * 60l * 60l, HOURS, "DAYS", "UNIT_DAY_SHORT");

  private long  conversionFactor;
  private TimeUnit subunit;
  private String labelMsgId; 
  private String shortLabelMsgId;
  
  TimeUnit(long conversionFactor, TimeUnit subUnit, String labelMsgId,
    String shortLabelMsgId)
  {
    this.conversionFactor = conversionFactor;
    this.subunit = subUnit;
    this.labelMsgId = labelMsgId;
    this.shortLabelMsgId = shortLabelMsgId;
  }
  
  /**
   * Returns fractional units between two dates, negative when end precedes start; e.g. 90 s apart
   * in MINUTES gives 1.5.
   */
  public double calculateElapsedTime(Date start, Date end)
  {
    long startTimeMs = start.getTime();
    long endTimeMs = end.getTime();
    double elapsedTime = (endTimeMs - startTimeMs) / (1000d * conversionFactor);
    return elapsedTime;
  }
  
  public double fromSeconds(double duration)
  {
    return duration / conversionFactor;    
  }
    
  /**
   * Integer division drops the remainder: 90 s is 1 minute here but 1.5 from fromSeconds.
   */
  public long fromSecondsTrunc(long duration)
  {
    return duration / conversionFactor;    
  }
  
  public long toSeconds(long duration)
  {
    return duration * conversionFactor;
  }

  public TimeUnit getSubunit()
  {
    return subunit;
  }
  
  /**
   * Walks down the subunit chain: DAYS matches itself, HOURS and MINUTES, while MINUTES matches
   * only itself.
   */
  public boolean isEqualOrParentUnitOf(TimeUnit timeUnit)
  {
    TimeUnit nextTimeUnit = this;
    do
    {
      if(nextTimeUnit.equals(timeUnit))
        return true;
      nextTimeUnit = nextTimeUnit.getSubunit();
    }while(nextTimeUnit != null);

    return false;
  }
  
  public String getLabel()
  {
    return DbreplayUiUtil.getString(labelMsgId);
  }
  
  public String getShortLabel()
  {
    return DbreplayUiUtil.getString(shortLabelMsgId);
  }
}
