/*
 * Describes a time window in one of two modes, and can test a timestamp against it or render it as
 * SQL. In DATE_COND_LAST mode a count of hours, days or months reaches back from now. In
 * DATE_COND_RANGE mode, absolute millisecond start and end bounds apply instead. mCondType picks
 * the mode and mType the exact shape: the unit and bound setters derive mType, but the
 * constructors take it as given. isInRange checks a timestamp in Java, and
 * generateTimePeriodCondition renders the same window as an Oracle SQL condition on a named
 * column.
 */
package oracle.sysman.core.event.console.pojo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 *  Pojo that defines a generic duration of time.
 */
public class Duration
{
  /**
   * Values for mCondType: relative window or absolute range.
   */
  public static final int DATE_COND_LAST = 0;
  public static final int DATE_COND_RANGE = 1;

  public static final String LAST_X_HOURS = "HOURS";
  public static final String LAST_X_DAYS = "DAYS";
  public static final String LAST_X_MONTHS = "MONTHS";
  
  /**
   * Values for mType; with DURATION_NONE, isInRange returns false and generateTimePeriodCondition
   * returns null.
   */
  public static final int DURATION_NONE = 0;
  public static final int DURATION_HOUR = 1;
  public static final int DURATION_DAY = 2;
  public static final int DURATION_MONTH = 3;
  public static final int DURATION_START_TIME = 4;
  public static final int DURATION_END_TIME = 5;
  public static final int DURATION_TIMEPERIOD = 6;
  /**
         * Constructor
         */
  public Duration() 
  {
  }

  /**
   * The type is stored as passed and is not checked against which of the two times are non-zero.
   */
  public Duration(int durationType, long startTime, long endTime )
  {
    mType = durationType;
    mStartTime = startTime;
    mEndTime = endTime;
    mCondType = DATE_COND_RANGE;
  }

  /**
   * The type is stored as passed, not derived from the units, so a DURATION_DAY type with HOURS
   * units stays day-based.
   */
  public Duration(int durationType, String units, int value )
  {
    mType = durationType;
    mLastXUnits = units;
    mLastXValue = value;
    mCondType = DATE_COND_LAST;
  }
  
  public void setType(int type)
  {
    mType = type;
  }

  public int getType( )
  {
    return mType;
  }

  /**
   * Zero counts as an unset bound: both non-zero gives TIMEPERIOD, only a start gives START_TIME,
   * only an end gives END_TIME, and both zero leaves mType unchanged. mCondType is not touched, so
   * isInRange uses these types only once DATE_COND_RANGE has been set.
   */
  private void setRangeCond()
  {
    if( mStartTime != 0 && mEndTime != 0 )
    {
      setType( DURATION_TIMEPERIOD );
    }
    else if( mStartTime != 0 && mEndTime == 0 )
    {
      setType( DURATION_START_TIME );
    }
    else if( mStartTime == 0 && mEndTime != 0 )
    {
      setType( DURATION_END_TIME );
    }
  }

  public void setStartTime(long startTime)
  {
    mStartTime = startTime;
    setRangeCond();
  }

  public long getStartTime()
  {
    return mStartTime;
  }

  public void setEndTime(long endTime)
  {
    mEndTime = endTime;
    setRangeCond();
  }

  public long getEndTime()
  {
    return mEndTime;
  }

  public void setCondType(int type)
  {
    mCondType = type;
  }

  public int getCondType()
  {
    return mCondType;
  }

  /**
   * Unless the condition type is already DATE_COND_LAST, the value is ignored and not even stored,
   * so setCondType must come first.
   */
  public void setLastXUnits( String val )
  {
    if( mCondType == DATE_COND_LAST )
    {
      mLastXUnits = val;
      if( LAST_X_HOURS.equals( mLastXUnits) )
        setType( DURATION_HOUR );
      else if( LAST_X_DAYS.equals(mLastXUnits ) )
        setType( DURATION_DAY );
      else if( LAST_X_MONTHS.equals(mLastXUnits ) )
        setType( DURATION_MONTH );
    }
  }


  public String getLastXUnits()
  {
    return mLastXUnits;
  }

 
  public void setLastXValue( int val )
  {
    mLastXValue = val;
  }

  public int getLastXValue()
  {
    return mLastXValue;
  }
  
  public boolean isInRange( long argTime )
  {
    // An unknown condition type matches neither case and reaches the final return false. Each
    // inner switch returns in every branch, so the first case never falls through into the second.
    switch(mCondType )
    {
      case DATE_COND_LAST:
        switch( mType )
        {
          case Duration.DURATION_HOUR:
          {
            Calendar cal = Calendar.getInstance();
            long curTime = System.currentTimeMillis();
            // Both bounds move back by the default zone's current UTC offset. With an offset of +2
            // hours and mLastXValue 3, the window runs from five hours before now to two hours
            // before now, inclusive.
            int offset = cal.getTimeZone().getOffset( curTime ); 
            cal.add(Calendar.HOUR,-1 * mLastXValue );
            if( argTime <= ( curTime - offset ) && 
              argTime >= (cal.getTimeInMillis() - offset ) )
              return true;
            else
              return false;
          }
          case Duration.DURATION_DAY:
          {
            Calendar cal = Calendar.getInstance();
            long curTime = System.currentTimeMillis();
            int offset = cal.getTimeZone().getOffset( curTime );
            // Calendar subtracts whole calendar days in the local zone, so across a
            // daylight-saving change the span can differ from a multiple of 24 hours.
            cal.add(Calendar.DATE,-1 * mLastXValue );
            if( argTime <= ( curTime - offset ) && 
              argTime >= (cal.getTimeInMillis() - offset) )
              return true;
            else
              return false;
          }
          case Duration.DURATION_MONTH:
          {
            Calendar cal = Calendar.getInstance();
            long curTime = System.currentTimeMillis();
            int offset = cal.getTimeZone().getOffset( curTime );
            cal.add(Calendar.MONTH,-1 * mLastXValue );
            if( argTime <= ( curTime - offset ) && argTime >= (cal.getTimeInMillis() - offset) )
              return true;
            else
              return false;
          }
          default:
            return false;
        }
      case DATE_COND_RANGE:
        switch( mType )
        {
          case Duration.DURATION_START_TIME:
          {
            // Range bounds are inclusive and compared directly, with no zone offset applied.
            if( argTime >= mStartTime )
              return true;
            else
              return false;
          }
          case Duration.DURATION_END_TIME:
          {
            if( argTime <= mEndTime )
              return true;
            else
              return false;
          }
          case Duration.DURATION_TIMEPERIOD:
          {
            if( argTime >= mStartTime && argTime <= mEndTime )
              return true;
            else
              return false;
          }
          default:
            return false;
        }
    }
    return false;
  }
  
  /***
   * generateTimePeriodCondition - Generates a SQL condition on the given
   * attribute for the time period of the duration.
   * Returns null if the arguments are missing or the duration type
   * is not supported.
   */
  public static String generateTimePeriodCondition( Duration argDuration , String argAttrName)
  {
    // A null duration or a null or empty column name gives null rather than a condition.
    if( null == argDuration || null == argAttrName || 0 == argAttrName.length())
    {
      // Nothing to do
      return null;
    }

    String startDate = null;
    String endDate = null;
    int     durationType = argDuration.getType();
    // The count and both times are read whatever the condition type, so mType alone decides which
    // of them ends up in the SQL.
    int     lastXValue = argDuration.getLastXValue();
    long   startTime = argDuration.getStartTime();
    long   endTime = argDuration.getEndTime();
    boolean useStaticDate = false;

    // Generate the date string into startDate and endDate
    switch( durationType )
    {
      case Duration.DURATION_HOUR:
        // Example: (sys_extract_utc(systimestamp) - (30/24))
        startDate = "(sys_extract_utc(systimestamp) - ("+lastXValue+"/24))";
        break;
      case Duration.DURATION_DAY:
        // Oracle subtracts a plain number from a date in days, so a value of 7 reaches back seven
        // days from the current UTC time.
        startDate = "(sys_extract_utc(systimestamp) - "+lastXValue+")";
        break;
      case Duration.DURATION_MONTH:
        startDate = "(add_months(sys_extract_utc(systimestamp), -" +lastXValue + "))";
        break;
      case Duration.DURATION_START_TIME:
        // include the ends >= startTime.
        startDate = getDate( startTime );
        useStaticDate = true;
        break;
      case Duration.DURATION_END_TIME:
        // include the ends <=  endTime.
        endDate = getDate( endTime );
        useStaticDate = true;
        break;
      case Duration.DURATION_TIMEPERIOD:
        // included the ends >= startTime and <= endTime
        startDate = getDate( startTime );
        endDate = getDate( endTime );
        useStaticDate = true;
        break;     
      default:
        return null;
    }

    // Only TIMEPERIOD sets both dates, which gives an inclusive BETWEEN. Each static date is read
    // as UTC through the '-00:00' zone prefix and then cast to DATE.
    if( null != startDate && null != endDate )
    {
      return "(" + argAttrName + 
             " BETWEEN (cast(to_timestamp_tz('-00:00 " + startDate + "', 'TZR YYYYMMDDHH24MISS') as date)) " + 
             "AND (cast(to_timestamp_tz('-00:00 " + endDate + "', 'TZR YYYYMMDDHH24MISS') as date)))";
    }
    else if( null != startDate )
    {
      // Unless useStaticDate is set, startDate is generated SQL rather
      // than a static date, so it is not cast.
      if( useStaticDate )
        return "(" + argAttrName + " >= cast(to_timestamp_tz('-00:00 " + startDate + "', 'TZR YYYYMMDDHH24MISS') as date))" ;
      else
        return "(" + argAttrName + " >= " + startDate + ")";
    }
    else if( null != endDate )
    {
      return "(" + argAttrName + " <= cast(to_timestamp_tz('-00:00 " + endDate + "', 'TZR YYYYMMDDHH24MISS') as date))" ;
    }
    else
      return null;
  }
  
  /***
   * getDate - Get the date String.
   */
  protected static String getDate( long time )
  {
    // Formats the time as a 14-digit GMT string that matches the YYYYMMDDHH24MISS mask used in the
    // SQL. A new formatter is made on each call, so no SimpleDateFormat instance is shared between
    // threads.
    Date d = new Date( time );
    String pattern = "yyyyMMddHHmmss";
    SimpleDateFormat formatter = new SimpleDateFormat(pattern);
    formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
    String dateString = formatter.format(d);
    return dateString;
  }

  /**
   * By value and units, the defaults describe a relative one-day window. mType stays
   * DURATION_NONE, though, so nothing is in range and no SQL is produced until a type is set.
   */
  protected  int      mType = DURATION_NONE;
  protected  long     mStartTime = 0L;
  protected  long     mEndTime = 0L;
  protected  int      mCondType = DATE_COND_LAST;
  protected  String   mLastXUnits = LAST_X_DAYS;
  protected  int      mLastXValue = 1;
}
