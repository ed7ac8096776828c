package oracle.sysman.e2e.view.ad4j.lockanalysis.toplocks;

import java.util.Date;

import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;

/**
 * Custom ViewBean for keeping Different Region attributes like 
 * numberOfRows to show, SortBy, MinutesBack etc. They are stored as
 * region parameters.
 */
public class TopLocksRegionCustBean
{

  
    /**
     * Number for rows to show in report
     */
    private final String NUMBER_OF_ROWS_SHOW = "numRowsToDisplay";
    
    /**
     * Sort By of the Table
     */
    private final String SORT_BY = "orderBy";

    /**
     * Sort Order for the Report ASC or DEC
     */
    private final String SORT_ORDER = "sortOrder";

    /**
     * Start time to show data in the report from
     */
    private final String START_TIME = "startTime";
    
    /**
     * End time of the Range ehere data has to be collected
     */
    private final String END_TIME = "endTime";

    /**
     * Kept as a fallback when the stored times cannot be parsed, so getMinutes returns the last
     * good value, or 15 at first.
     */
    private long minutes = 15L;
    
    /**
     * Constructor
     */
    public TopLocksRegionCustBean()
    {
    }

    /**
     * Sets the number of rows to show in the report; defaults to 25.
     */
    public void setNumRowsToShow(String numberOfRows)
    {
      // Only null gets the default here. An empty string is stored as it is, and getNumRowsToShow
      // still reports it as "25".
      if(numberOfRows == null){
        numberOfRows = "25";
      }
      RegionUtil.setRegionParameter(NUMBER_OF_ROWS_SHOW, numberOfRows);
    }
    
    /**
     * Returns number of rows to show
     */
    public String getNumRowsToShow()
    {
      String str = RegionUtil.getRegionParameter(NUMBER_OF_ROWS_SHOW);
        if (str==null || "".equals(str.trim())) {
          str = "25";
        }
        return str;
    }
    
    /**
     * Sets the column the report is sorted by.
     */
    public void setSortBy(String sortBy)
    {
      RegionUtil.setRegionParameter(SORT_BY,sortBy);
    }
    
    public String getSortBy()
    {
      String sortBy = RegionUtil.getRegionParameter(SORT_BY);
        if (sortBy==null || "".equals(sortBy.trim())) {
          // Used when no sort column is stored or the stored one is blank.
          sortBy = "cpu_consumed";
        }
        return sortBy;
    }

    /**
     * Sets the Sort Order Ascending or Decending
     * Default is Decending
     */
    public void setSortOrder(String sortOrder)
    {
      RegionUtil.setRegionParameter(SORT_ORDER, sortOrder);
    }
    
    public String getSortOrder()
    {
      String sortOrder = RegionUtil.getRegionParameter(SORT_ORDER);
        if (sortOrder==null || "".equals(sortOrder.trim())) {
          sortOrder = "desc";
        }
        return sortOrder;
    }

    /**
     * Milliseconds per minute.
     */
    private Long ONE_MINUTE = 60000L;

    /**
     * Stores the time range as start and end times, the start being the given
     * number of minutes back from now. Default value would be 15 minutes back.
     */
    public void setMinutes(long minutes)
    {
      // Zero or negative minutes fall back to a 15 minute range. For example, 30 gives a start
      // 1,800,000 ms before now. A very large count can overflow into a negative product, which
      // also falls back to 15.
      long durationInMilliSec = minutes * ONE_MINUTE;
      if (durationInMilliSec > 0L) {
        RegionUtil.setRegionParameter(START_TIME, String.valueOf(new Date().getTime() - durationInMilliSec));
      } else {
        RegionUtil.setRegionParameter(START_TIME,
            String.valueOf(new Date().getTime() - 15L * ONE_MINUTE.longValue()));
      }
      // The current time is read again here, so the end can be a few milliseconds later than the
      // start's reference time.
      RegionUtil.setRegionParameter(END_TIME, String.valueOf(new Date().getTime()));
    }

    /**
     * Returns the length of the stored time range in minutes.
     */
    public long getMinutes()
    {
      String endTime = RegionUtil.getRegionParameter(END_TIME);
      String startTime = RegionUtil.getRegionParameter(START_TIME);
      try
      {
        // Integer division drops any partial minute. For example, a span of 1,799,999 ms gives 29.
        minutes = (Long.parseLong(endTime) - Long.parseLong(startTime)) / ONE_MINUTE;
      }
      catch(Exception e)
      {
        // missing or malformed times keep the previous value
      }
      return minutes;
    }



}
