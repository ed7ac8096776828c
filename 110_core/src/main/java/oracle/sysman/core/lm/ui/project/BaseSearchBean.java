package oracle.sysman.core.lm.ui.project;

import java.util.Date;
import java.util.HashMap;

import oracle.jbo.domain.Timestamp;
import oracle.sysman.sdkImpl.core.lm.model.util.SdkModelNLSUtil;
import oracle.sysman.sdkImpl.core.lm.ui.util.SdkUiUtil;

/**
 * Simple helper for search beans to extend/extract common attributes
 * such as the date search fields.
 **/
public class BaseSearchBean
{
  /**
   * Filled by addDateSearchParam and subclasses; the keys are the query parameter names.
   */
  protected HashMap<String, Object> m_searchParams = new HashMap<String, Object>();
  private static final String S_DAYS = "days";

  // date search fields
  protected enum WITHIN
  {
    BEFORE_TODAY,
    AFTER_TODAY
  }

  private WITHIN m_within = WITHIN.AFTER_TODAY;
  private boolean m_dateWithin = true;
  private String m_dateTimeUnit = S_DAYS;
  private Date m_dateBefore;
  private Date m_dateAfter;
  private Integer m_dateTimeVal;
  
  
  /**
   * The direction fixes whether "within n units" counts forward or backward from today.
   */
  public BaseSearchBean(WITHIN within)
  {
    m_within = within;
  }  


  /**
   * Add date search params using the given parameter names.  The search vars
   * are set manually in order to get the correct start and end dates for the query.
   * @param afterParam name of the parameter for the afterDate vo criteria
   * @param beforeParam name of the parameter for the beforeDate vo criteria
   */
  public void addDateSearchParam(String afterParam, String beforeParam)
  {
    if (isDateWithin())
    {
      //within n units (days, months, years, etc.)
      String timeUnit = getDateTimeUnit();
      Integer timeVal = getDateTimeVal();
      // A missing unit or value adds no date parameters at all.
      if (timeUnit != null && timeVal != null)
      {
        if (m_within == WITHIN.AFTER_TODAY)
        {
          //After today
          //Set the afterDate to today
          m_searchParams.put(afterParam, SdkModelNLSUtil.getClientStartOfToday());
          // For example, 3 days after today gives a range from the start of today to the end of
          // the day three days ahead.
          Date endDate = SdkUiUtil.addToDate(timeUnit, timeVal);
          Timestamp endTimestamp = SdkModelNLSUtil.getEndOfDay(endDate);
          m_searchParams.put(beforeParam, endTimestamp);
        }
        else if (m_within == WITHIN.BEFORE_TODAY)
        {
          //Before today
          //Set beforeDate to the end of today
          Timestamp beforeTime = SdkModelNLSUtil.getEndOfDay(new Date());
          m_searchParams.put(beforeParam, beforeTime);
          //Get a date timeVal units before today
          Date startDate = SdkUiUtil.addToDate(timeUnit, timeVal * -1);
          Timestamp startTimestamp = SdkModelNLSUtil.getStartOfDay(startDate);
          m_searchParams.put(afterParam, startTimestamp);
        }
      }
    }
    else
    {
      //On or before date n
      //On or after date n
      Date beforeDate = getDateBefore();
      Date afterDate = getDateAfter();
      // Each bound is optional; the after date widens to the start of its day and the before date
      // to the end of its day, so both days are included.
      if (afterDate != null)
      {
        Timestamp afterTimestamp = SdkModelNLSUtil.getStartOfDay(afterDate);
        m_searchParams.put(afterParam, afterTimestamp);
      }
      if (beforeDate != null)
      {
        Timestamp beforeTimestamp = SdkModelNLSUtil.getEndOfDay(beforeDate);
        m_searchParams.put(beforeParam, beforeTimestamp);
      }
    }
  }
  
  
  /**
   * Clear all search fields, using default values in particular for beforeDate and afterDate search option drop down
   */
  protected void clearSearchFields()
  {
    clearSearchParams();
    setDateWithin(true);
    setDateTimeVal(null);
    setDateTimeUnit(S_DAYS);
    setDateAfter(null);
    setDateBefore(null);
  }


  public void setDateWithin(boolean m_dateWithin)
  {
    this.m_dateWithin = m_dateWithin;
  }

  public boolean isDateWithin()
  {
    return m_dateWithin;
  }

  public void setDateTimeUnit(String m_dateTimeUnit)
  {
    this.m_dateTimeUnit = m_dateTimeUnit;
  }

  public String getDateTimeUnit()
  {
    return m_dateTimeUnit;
  }

  public void setDateBefore(Date m_dateBefore)
  {
    this.m_dateBefore = m_dateBefore;
  }

  public Date getDateBefore()
  {
    return m_dateBefore;
  }

  public void setDateAfter(Date m_dateAfter)
  {
    this.m_dateAfter = m_dateAfter;
  }

  public Date getDateAfter()
  {
    return m_dateAfter;
  }

  public void setDateTimeVal(Integer m_dateTimeVal)
  {
    this.m_dateTimeVal = m_dateTimeVal;
  }

  public Integer getDateTimeVal()
  {
    return m_dateTimeVal;
  }

  public void setSearchParams(HashMap<String, Object> m_searchParams)
  {
    this.m_searchParams = m_searchParams;
  }

  public HashMap<String, Object> getSearchParams()
  {
    return m_searchParams;
  }

  public void clearSearchParams()
  {
    m_searchParams.clear();
  }
}
