/*
 * Backs a summary region showing a container's total allocated size, used and free space, their
 * percentages and the container count. getData runs after construction and on every poll event. It
 * reads a map of totals from DbStorageHomeService and turns it into display strings, tooltips and
 * bar widths on a 100 px scale. An empty map starts a retry cycle through setDefaultData: a 3
 * second poll with a loading text for up to five retries, then no polling and an unavailable text.
 * An exception stops polling at once.
 */
package oracle.sysman.db.storagehome.ui;

import java.util.Map;

import javax.annotation.PostConstruct;

import oracle.sysman.db.storagehome.model.DbStorageHomeService;
import oracle.sysman.db.storagehome.model.DbStorageHomeUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.PollEvent;

public class DbStorageHomeSummaryRegionModel
{
  private String m_target;
  private String m_type;

  /**
   * Display strings built by getData. While data is missing, setDefaultData fills the empty ones
   * with the loading or unavailable text.
   */
  private String m_allocatedSize  = null;
  private String m_freeSpace      = null;
  private String m_freeSpaceDesc  = null;
  /**
   * Bar width in pixels out of 100, which is also the percentage of allocated size.
   */
  private double m_freeSpaceWidthPx = 0; 
  private String m_spaceUsed      = null;
  private String m_spaceUsedDesc  = null;
  private double m_spaceUsedWidthPx = 0; 
  private String m_spaceUsedPercent      = null;
  private String m_spaceUsedPercentDesc  = null;
  
  private String m_freeSpacePercentDesc  = null;
  
  private String m_containers     = null;

  private static final int TOTAL_CHART_PIXEL = 100;

  private static final String INTERVAL_3S = "3000";

  private static final String INTERVAL_NONE = "-1";

  private String pollInterval = INTERVAL_NONE;

  /**
   * Number of empty fetches that may each schedule another poll before the model gives up.
   */
  private static final int MAX_REFRESH_COUNT = 5;

  /**
   * Consecutive empty fetches, reset to 0 by a successful fetch, a failure, or reaching the limit.
   */
  private int refreshCount = 0;

  private static final String FREE_SPACE_RGB = "background-color:#00DED1;";

  private static final String ALLOC_SPACE_USED_RGB = "background-color:#0000FF;";

  private static final Logger m_log =
    Logger.getLogger(DbStorageHomeSummaryRegionModel.class);

  /**
   * @param target the target to set
   */
  public void setTarget(String target)
  {
    m_target = target;
  }

  /**
   * @return the target
   */
  public String getTarget()
  {
    return m_target;
  }

  /**
   * @param type the targetType to set
   */
  public void setType(String type)
  {
    m_type = type;
  }

  /**
   * @return the type
   */
  public String getType()
  {
    return m_type;
  }

  public String getFreeSpaceColor()
  {
    return FREE_SPACE_RGB;
  }

  public String getAllocSizeUsedColor()
  {
    return ALLOC_SPACE_USED_RGB;
  }

  @PostConstruct
  public void getData()
  {
    try
    {
      // Polling is turned off before the fetch; the retry count is kept across polls.
      pollInterval = INTERVAL_NONE;
      Map<String,Double> sizesMap = null;
      // The map is read under the keys allocatedSize, freeSpace, usedSize and containers.
      sizesMap = DbStorageHomeService.getTotalSizesInMB(m_target,m_type);
     
      if(!sizesMap.isEmpty())
      {
        
      double allocatedSize = DbStorageHomeUtil.formatDouble(sizesMap.get("allocatedSize"));
      m_allocatedSize =  DbStorageHomeUtil.formatDoubleStr3(allocatedSize);
      
      double freeSpace = DbStorageHomeUtil.formatDouble(sizesMap.get("freeSpace"));  
      m_freeSpace =  DbStorageHomeUtil.formatDoubleStr3(freeSpace);
      
      m_freeSpaceDesc = DbStorageHomeUtil.formatTooltip(m_freeSpace,DbStorageHomeUiUtil.getMessage("FREE_SPACE_GB"));
      // Example: freeSpace 30 of an allocatedSize of 120 gives 100 * 30 / 120 = 25 px, which is
      // also 25 percent. A zero allocated size returns 100 * freeSpace undivided.
      m_freeSpaceWidthPx = getFraction(TOTAL_CHART_PIXEL * freeSpace, allocatedSize);
      
      m_freeSpacePercentDesc = DbStorageHomeUtil.formatTooltip(DbStorageHomeUtil.formatDoubleStr(m_freeSpaceWidthPx)
                                                              ,DbStorageHomeUiUtil.getMessage("FREE_SPACE_PCT_GB"));

      
      double spaceUsed = DbStorageHomeUtil.formatDouble(sizesMap.get("usedSize"));
      m_spaceUsed =  DbStorageHomeUtil.formatDoubleStr3(spaceUsed);
      
      m_spaceUsedDesc = DbStorageHomeUtil.formatTooltip(m_spaceUsed,DbStorageHomeUiUtil.getMessage("SPACE_USED_GB"));
      m_spaceUsedWidthPx = getFraction(TOTAL_CHART_PIXEL * spaceUsed, allocatedSize);
      
      // The percentage text and tooltips are built before checkValue is applied, so they use the
      // computed fractions as they are.
      m_spaceUsedPercent = DbStorageHomeUtil.formatDoubleStr(m_spaceUsedWidthPx);
      m_spaceUsedPercentDesc = DbStorageHomeUtil.formatTooltip(m_spaceUsedPercent
                                                              ,DbStorageHomeUiUtil.getMessage("SPACE_USED_PCT_GB"));
      m_freeSpaceWidthPx = DbStorageHomeUtil.checkValue(m_freeSpaceWidthPx);
      m_spaceUsedWidthPx = DbStorageHomeUtil.checkValue(m_spaceUsedWidthPx);
      
      double containerCount = DbStorageHomeUtil.formatDouble(sizesMap.get("containers"));
      m_containers = DbStorageHomeUtil.formatDoubleStrZero(containerCount);
     
      
      // A successful fetch ends any retry cycle that was running.
      refreshCount = 0;
      pollInterval = INTERVAL_NONE;
      
      }
      else
      {
        setDefaultData(true);
      }
    }
    catch (Exception e)
    {
      // A failure skips the retry cycle: polling stops at once, and empty fields show the
      // unavailable text.
      setDefaultData(false);
      m_log.severe("DbHomeSummaryRegionModel:getData:", e);
    }
  }

  private double getFraction(double activityTime, double totalTime)
  {
    if (totalTime == 0)
    {
      return activityTime;
    }
    return (activityTime / totalTime);
  }

  /**
   * pollInterval is set before the formatString calls because formatString picks loading or
   * unavailable text from it. Example: the first five empty fetches raise refreshCount from 0 to 5
   * with a 3 s poll, and the sixth finds 5, resets it to 0 and stops polling. Tooltip and width
   * fields keep their earlier values.
   */
  private void setDefaultData(boolean isFetchingData)
  {
    // re-read data
    if (isFetchingData && (refreshCount < MAX_REFRESH_COUNT))
    {
      ++refreshCount;
      pollInterval = INTERVAL_3S;
    }
    else
    {
      // not fetching, or the max refresh count has been reached
      refreshCount = 0;
      pollInterval = INTERVAL_NONE;
    }

    m_allocatedSize = formatString(m_allocatedSize);
    m_freeSpace = formatString(m_freeSpace);
    
    m_spaceUsed     = formatString(m_spaceUsed);
    m_spaceUsedPercent     = formatString(m_spaceUsedPercent);
        
    m_containers     = formatString(m_containers);    

  }

  /**
   * Returns non-empty values other than the loading text unchanged, so fields filled by an earlier
   * fetch are kept across retries.
   */
  private String formatString(String data)
  {
    if ((data == null) || "".equals(data) || data.equals(DbStorageHomeUiUtil.getMessage("LOADING")))
    {
      if (INTERVAL_3S.equals(pollInterval))
      {
        return DbStorageHomeUiUtil.getMessage("LOADING");
      }
      else
      {
        return DbStorageHomeUiUtil.getMessage("UNAVAILABLE");
      }
    }
    return data;
  }

  /**
   * Each poll reloads through getData, which turns polling off first, so only another empty fetch
   * schedules the next poll.
   */
  public void refreshData(PollEvent event)
  {
    getData();
  }

  public String getInterval()
  {
    return pollInterval;
  }

  public String getAllocatedSize()
  {
    return m_allocatedSize;
  }

  public String getFreeSpace()
  {
    return m_freeSpace;
  }

  public String getSpaceUsed()
  {
    return m_spaceUsed;
  }

  public String getSpaceUsedPercent()
  {
    return m_spaceUsedPercent;
  }

  public String getContainers()
  {
    return m_containers;
  }

  public String getFreeSpaceDesc()
  {
    return m_freeSpaceDesc;
  }

  public String getSpaceUsedDesc()
  {
    return m_spaceUsedDesc;
  }
  
  public String getSpaceUsedPercentDesc()
  {
    return m_spaceUsedPercentDesc;
  }
  
  public double getFreeSpaceWidthPx()
  {
    return m_freeSpaceWidthPx;
  }

  public double getSpaceUsedWidthPx()
  {
    return m_spaceUsedWidthPx;
  }
  
  public String getFreeSpacePercentDesc()
  {
    return m_freeSpacePercentDesc;
  }  
}
