/*
 * Backs a per-container space usage table for a container database. It fetches one map per
 * container from DbStorageHomeService and turns each map into a row map of bar widths, tooltip
 * strings and display values, keyed by the public constants. It also exposes column headers and
 * bar colors through localized getters. Data is loaded after construction, again from getTableList
 * while the list is still null, and on each poll event. An empty fetch sets a 3 second poll
 * interval so the page asks again, while a failure clears the table and turns polling off. Loading
 * and navigatePDBHome both read target and type, so these must be set first, through the setters
 * or regionPreTask.
 */
package oracle.sysman.db.storagehome.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;

import oracle.sysman.db.storagehome.model.DbStorageHomeService;
import oracle.sysman.db.storagehome.model.DbStorageHomeUtil;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

import org.apache.myfaces.trinidad.event.PollEvent;

public class DbStorageHomeSpaceUsageBean
{
  /**
   * Rows built by processStackedGraph. It stays null until a load stores a list, and getTableList
   * uses that null to trigger a lazy load. An empty or failed fetch replaces it with an empty
   * list.
   */
  private List<Map<String, Object>> tableList = null;

  /**
   * Container target name and type, passed to the space usage service and to the pluggable
   * database lookup.
   */
  private String target = null;
  
  private String type = null;

  /**
   * Only containers whose pdbMode equals one of these two strings get chart data. Any other mode,
   * including null, gets a placeholder row.
   */
  private static final String S_READ_ONLY = "READ ONLY";
  
  private static final String S_READ_WRITE = "READ WRITE";
  
  private static final Logger s_log =
    Logger.getLogger(DbStorageHomeSpaceUsageBean.class);
  
  /**
   * Full bar width in pixels. Because it is 100, every computed width in pixels also equals the
   * percentage of its base.
   */
  private static final int TOTAL_CHART_PIXEL = 100;
    
  private static final String PDB_NAME = "pdbName";
  
  /**
   * Public keys of each row map, read by the page to draw bars, tooltips and cell text.
   */
  public static final String ALLOC_SPACE_CDB_WIDTH_PX = "allocSpaceCDBWidthPX";
  
  public static final String FREE_SPACE_CDB_WIDTH_PX = "freeSpaceCDBWidthPX";

  public static final String ALLOC_SPACE_USED_WIDTH_PX = "allocSpaceUsedWidthPX";
  
  public static final String FREE_SPACE_WIDTH_PX = "freeSpaceWidthPX";
  
  public static final String ALLOC_SPACE_USED_PCT_WIDTH_PX = "allocSpaceUsedPctWidthPX";

  public static final String FREE_SPACE_PCT_WIDTH_PX = "freeSpacePctWidthPX";
  
  public static final String ALLOC_SPACE_CDB_DESC = "allocSpaceCDBDesc";
  
  public static final String FREE_SPACE_CDB_DESC = "freeSpaceCDBDesc";
  
  public static final String ALLOC_SPACE_DESC = "allocSpaceDesc";
  
  public static final String ALLOC_SPACE_USED_DESC = "allocSpaceUsedDesc";
  
  public static final String FREE_SPACE_DESC = "freeSpaceDesc";
  
  public static final String ALLOC_SPACE_USED_PCT_DESC = "allocSpaceUsedPctDesc";
  
  public static final String FREE_SPACE_PCT_DESC = "freeSpacePctDesc";  
  
  public static final String ALLOC_SPACE_CDB_TEXT = "allocSpaceCDBText";
  
  public static final String ALLOC_SPACE_TEXT = "allocSpaceText";
  
  public static final String ALLOC_SPACE_USED_TEXT = "allocSpaceUsedText";

  public static final String FREE_SPACE_TEXT = "freeSpaceText";
  
  public static final String ALLOC_SPACE_USED_PCT_TEXT = "allocSpaceUsedPctText";

  public static final String TABLESPACE_TEXT = "tablespaceText";
  
  public static final String DATAFILE_TEXT = "datafileText";  
  
  public static final String MAX_PDB_TEXT = "maxPDBText";
  
  public static final String CONTAINER_TEXT = "containerText";

  public static final String CONTAINER_URL = "containerURL";
  
  public static final String STATUS = "status";
  
  /**
   * Inline style strings returned by getFreeSpaceColor and getAllocSizeUsedColor.
   */
  private static final String FREE_SPACE_RGB = "background-color:#00DED1;";

  private static final String ALLOC_SPACE_USED_RGB = "background-color:#0000FF;";

  private static final int MAX_REFRESH_COUNT = 10;

  /**
   * Poll intervals in milliseconds, as strings, returned by getInterval. INTERVAL_NONE is set
   * whenever the bean stops asking for another poll.
   */
  private static final String INTERVAL_3S = "3000";

  private static final String INTERVAL_NONE = "-1";
    /*
   * @return the type
   */
  public String getType()
  {
    return type;
  }

  /**
   * @param p_type the type to set
   */
  public void setType(String p_type)
  {
    type = p_type;
  }

  public String getTarget()
  {
    return target;
  }

  public void setTarget(String p_target)
  {
    target = p_target;
  }

  public String getFreeSpaceColor()
  {
    return FREE_SPACE_RGB;
  }

  public String getAllocSizeUsedColor()
  {
    return ALLOC_SPACE_USED_RGB;
  }

  /**
   * Headers are looked up in the message bundle on every call rather than cached.
   */
  public String getContainerHeader()
  {
    return DbStorageHomeUiUtil.getMessage("CONTAINER");
  }
  
  public String getTablespaceHeader()
  {
    return DbStorageHomeUiUtil.getMessage("TABLESPACE");
  }
  
  public String getDatafileHeader()
  {
    return DbStorageHomeUiUtil.getMessage("DATAFILE");
  }
  
  public String getAllocSpaceCDBHeader()
  {
    return DbStorageHomeUiUtil.getMessage("ALLOC_SPACE_CDB");
  }

  public String getAllocSizeHeader()
  {
    return DbStorageHomeUiUtil.getMessage("ALLOC_SIZE_GB");
  }
  
  public String getAllocSpaceUsecPctHeader()
  {
    return DbStorageHomeUiUtil.getMessage("SPACE_USED_PCT_GB");
  }
  
  public String getAllocFreeSpaceHeader()
  {
    return DbStorageHomeUiUtil.getMessage("FREE_SPACE_GB");
  }
  
  public String getAllocSpaceUsedHeader()
  {
    return DbStorageHomeUiUtil.getMessage("SPACE_USED_GB");
  }
  
  public String getStatusHeader()
  {
    return DbStorageHomeUiUtil.getMessage("STATUS");
  }
  
  /**
   * Opens the home page of the pluggable database whose name arrives in the inter-page parameters
   * under pdbName. A missing parameter map or key shows an error and returns without navigating.
   */
  public void navigatePDBHome()
  {
    try
    {
      FacesContext fc = FacesContext.getCurrentInstance();
      InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
      Map ipmbMap = ipmb.getParams();
      String pdbName=null;
      
      if((ipmbMap == null) || !(ipmbMap.containsKey(PDB_NAME)))
      {
        DbStorageHomeUiUtil.showError(DbStorageHomeUiUtil.getMessage("NO_PDB_NAME_ERROR"));
        return;
      }
      
      pdbName = (String) ipmbMap.get(PDB_NAME);
      
      try
      {
        // The lookup uses this bean's container target and type plus the name. When it returns
        // null, nothing happens: no navigation and no message.
        PluggableDB pdb = TargetUtils.getPluggableDB(this.getTarget(), this.getType(), pdbName);
        if(pdb != null)
        {
          String pdbTargetName =null;
          String pdbTargetType =null;
          
          pdbTargetName = pdb.getTargetName();
          pdbTargetType  = pdb.getTargetType();
          
          // The same parameter map is rewritten with the PDB's own target name and type, so the
          // target home activity opens for the PDB and not the container.
          ipmbMap.put("sdk_navi_param_activity_type", "TARGET_HOME");
          ipmbMap.put("target",  pdbTargetName);
          ipmbMap.put("type",    pdbTargetType);
          
          // Navigation goes through the handler with the outcome navigateToLogicalActivity.
          // renderResponse then makes JSF skip the remaining lifecycle phases and render the
          // result.
          NavigationHandler nh = fc.getApplication().getNavigationHandler();           
          nh.handleNavigation(fc, null, "navigateToLogicalActivity");
          fc.renderResponse();
        }

      }
      catch(PDBException ex)
      {
          // A lookup failure reports the PDB name together with the exception's localized text.
          // Any other exception falls to the outer catch, which shows a generic message.
          DbStorageHomeUiUtil.showError("PDB_HOME_ERROR", pdbName,ex.getLocalizedMessage());
      }
    }  
    catch(Exception ex)
    {
      DbStorageHomeUiUtil.showError(DbStorageHomeUiUtil.getMessage("PDB_HOME_UNEXPEC_ERROR"));
    }

  }
  
  /**
   * Builds one row map per input map, in input order. Input maps must hold Double values under
   * allocatedSize, allocSpaceUsed, allocFreeSpace and max_pdb_size, and Long values under
   * tablespace and datafile, because these are cast directly.
   */
  private List<Map<String,Object>> processStackedGraph(List<Map<String,Object>> list)
  {
    List<Map<String,Object>> resultList = new ArrayList<Map<String,Object>>();
    
    Map<String, Object> resultMap = null;

    double totalAllocSizeCDB = 0.0;
    double totalAllocSizeMB = 0.0;
    // The CDB total sums allocatedSize over every input row, including rows whose mode later makes
    // them placeholders. Their space therefore still counts in the other rows' shares.
    for( Map<String,Object> spaceUsageMap: list)
    {
      totalAllocSizeMB += DbStorageHomeUtil.formatDouble((Double)spaceUsageMap.get("allocatedSize"));
    }
    totalAllocSizeCDB = totalAllocSizeMB;

    String container    = null;
    String pdbMode      = null;
    double allocSize    = 0;
    double allocSpaceUsed  = 0;
    double allocFreeSpace  = 0;
    long tablespace     = 0;
    long datafile       = 0;
    double max_pdb_size = 0;
    
    double allocSizeCDBWidthPX      = 0;
    double freeSpaceCDBWidthPX      = 0;
    double allocSpaceUsedPctWidthPX = 0;
    double freeSpacePctWidthPX      = 0;
    double allocSpaceUsedWidthPX    = 0;
    double allocFreeSpaceWidthPX    = 0;
    
    String allocSpaceUsedPctDesc = null;
    String freeSpacePctDesc = null;
    String allocSizeCDBPctDesc = null;
    String freeSpaceCDBPctDesc = null;
    String allocSpaceUsedDesc = null;
    String allocFreeSpaceDesc = null;
    String allocSizeDesc = null;
    
    Double allocSpaceUsedPctText = null;
    Double allocSizeCDBPctText = null;
    Double allocSpaceUsedText   = null;
    Double allocFreeSpaceText  = null;
    Double allocSizeText  = null;
    Double maxPDBText = null;
    
    for( Map<String,Object> spaceUsageMap: list)
    {
      resultMap = new HashMap<String,Object>();
      container = (String)spaceUsageMap.get("container");

      // PDBs that are neither READ WRITE nor READ ONLY get placeholder values
      // and a false status instead of chart data
      pdbMode = (String)spaceUsageMap.get("pdbMode");
      if(!S_READ_WRITE.equals(pdbMode) && !S_READ_ONLY.equals(pdbMode))
      {    
        // Placeholders fill every text key with MAX_VALUE numbers of the matching type. No width
        // or tooltip keys are set for these rows.
        resultMap.put(ALLOC_SPACE_CDB_TEXT, Double.MAX_VALUE);
        resultMap.put(ALLOC_SPACE_TEXT, Double.MAX_VALUE);
        resultMap.put(ALLOC_SPACE_USED_TEXT, Double.MAX_VALUE);
        resultMap.put(FREE_SPACE_TEXT, Double.MAX_VALUE);
        resultMap.put(ALLOC_SPACE_USED_PCT_TEXT, Double.MAX_VALUE);
        resultMap.put(CONTAINER_TEXT, container);
        resultMap.put(TABLESPACE_TEXT, Long.MAX_VALUE);
        resultMap.put(DATAFILE_TEXT, Long.MAX_VALUE);
        resultMap.put(STATUS, Boolean.FALSE);
        resultMap.put(MAX_PDB_TEXT, Double.MAX_VALUE);
      }
      else
      {
        allocSize = DbStorageHomeUtil.formatDouble((Double)spaceUsageMap.get("allocatedSize"));
        allocSpaceUsed = DbStorageHomeUtil.formatDouble((Double)spaceUsageMap.get("allocSpaceUsed"));
        allocFreeSpace = DbStorageHomeUtil.formatDouble((Double)spaceUsageMap.get("allocFreeSpace"));
        tablespace = DbStorageHomeUtil.formatLong((Long)spaceUsageMap.get("tablespace"));
        datafile = DbStorageHomeUtil.formatLong((Long)spaceUsageMap.get("datafile"));
        max_pdb_size = DbStorageHomeUtil.formatDouble((Double)spaceUsageMap.get("max_pdb_size"));
        
        // the size of the allocated space is measured as a percentage of the entire CDB.
        allocSizeCDBWidthPX = getFraction(TOTAL_CHART_PIXEL * allocSize, totalAllocSizeCDB);
        // Example: allocSize 20 with a CDB total of 80 gives 100 * 20 / 80 = 25 px for this
        // container and 100 * 60 / 80 = 75 px for the rest of the CDB.
        freeSpaceCDBWidthPX = getFraction(TOTAL_CHART_PIXEL * (totalAllocSizeCDB - allocSize), totalAllocSizeCDB);
        
        // the size of the allocated space used vs free space is measured as a percentage of the allocated space
        allocSpaceUsedPctWidthPX = getFraction(TOTAL_CHART_PIXEL * allocSpaceUsed, allocSize);
        // Example: allocSize 20 with allocSpaceUsed 5 gives 25 px used and 75 px free. When
        // allocSize is 0, getFraction returns the numerator undivided, so both widths come out as
        // 100 times the space values.
        freeSpacePctWidthPX = getFraction(TOTAL_CHART_PIXEL * (allocSize - allocSpaceUsed), allocSize);
        
        // the size of the allocated space used vs free space is measured as a percentage of the entire CDB
        allocSpaceUsedWidthPX = getFraction(TOTAL_CHART_PIXEL * allocSpaceUsed, totalAllocSizeCDB);
        // Free space here comes from the allocFreeSpace value, whereas the percentage bar above
        // derives it as allocSize minus allocSpaceUsed.
        allocFreeSpaceWidthPX = getFraction(TOTAL_CHART_PIXEL * allocFreeSpace, totalAllocSizeCDB);
        
        // The percentage tooltips use the unchecked widths, which equal percentages because the
        // bar is 100 px. The size tooltips use the GB values through formatDoubleStr3.
        allocSpaceUsedPctDesc =  DbStorageHomeUtil.formatTooltip(DbStorageHomeUtil.formatDoubleStr(allocSpaceUsedPctWidthPX)
                                                                 ,DbStorageHomeUiUtil.getMessage("SPACE_USED_PCT_GB"));
        freeSpacePctDesc = DbStorageHomeUtil.formatTooltip(DbStorageHomeUtil.formatDoubleStr(freeSpacePctWidthPX)
                             ,DbStorageHomeUiUtil.getMessage("FREE_SPACE_PCT_GB"));
        allocSizeCDBPctDesc = DbStorageHomeUtil.formatTooltip(DbStorageHomeUtil.formatDoubleStr(allocSizeCDBWidthPX),DbStorageHomeUiUtil.getMessage("ALLOC_SPACE_CDB"));
        freeSpaceCDBPctDesc = DbStorageHomeUtil.formatTooltip(DbStorageHomeUtil.formatDoubleStr(freeSpaceCDBWidthPX)
                                ,DbStorageHomeUiUtil.getMessage("ALLOC_SPACE_OTHER_CDB"));
        allocSpaceUsedDesc = DbStorageHomeUtil.formatTooltip(DbStorageHomeUtil.formatDoubleStr3(allocSpaceUsed),DbStorageHomeUiUtil.getMessage("SPACE_USED_GB"));
        allocFreeSpaceDesc = DbStorageHomeUtil.formatTooltip(DbStorageHomeUtil.formatDoubleStr3(allocFreeSpace),DbStorageHomeUiUtil.getMessage("FREE_SPACE_GB"));
        allocSizeDesc = DbStorageHomeUtil.formatTooltip(DbStorageHomeUtil.formatDoubleStr3(allocSize),DbStorageHomeUiUtil.getMessage("ALLOC_SIZE_GB"));
        
        // These text values are stored as numbers, while the tablespace and datafile counts go in
        // as formatted strings.
        allocSpaceUsedPctText = allocSpaceUsedPctWidthPX;
        allocSizeCDBPctText = allocSizeCDBWidthPX;
        allocSpaceUsedText   = allocSpaceUsed;
        allocFreeSpaceText   =  allocFreeSpace;
        allocSizeText   =  allocSize;
        maxPDBText = max_pdb_size;
        
        // Widths pass through checkValue before being stored, while the text and tooltip values
        // keep the unchecked figures.
        resultMap.put(ALLOC_SPACE_CDB_WIDTH_PX,DbStorageHomeUtil.checkValue(allocSizeCDBWidthPX));
        resultMap.put(FREE_SPACE_CDB_WIDTH_PX,DbStorageHomeUtil.checkValue(freeSpaceCDBWidthPX));
        resultMap.put(ALLOC_SPACE_CDB_DESC,allocSizeCDBPctDesc); 
        resultMap.put(FREE_SPACE_CDB_DESC,freeSpaceCDBPctDesc);
        resultMap.put(ALLOC_SPACE_CDB_TEXT,allocSizeCDBPctText);
        resultMap.put(ALLOC_SPACE_TEXT,allocSizeText);            
        resultMap.put(ALLOC_SPACE_USED_DESC,allocSpaceUsedDesc);
        resultMap.put(ALLOC_SPACE_USED_TEXT,allocSpaceUsedText);
        resultMap.put(ALLOC_SPACE_USED_WIDTH_PX,DbStorageHomeUtil.checkValue(allocSpaceUsedWidthPX));

        resultMap.put(FREE_SPACE_DESC,allocFreeSpaceDesc);          
        resultMap.put(FREE_SPACE_TEXT,allocFreeSpaceText);
        resultMap.put(FREE_SPACE_WIDTH_PX,DbStorageHomeUtil.checkValue(allocFreeSpaceWidthPX));        
        
        resultMap.put(ALLOC_SPACE_USED_PCT_DESC,allocSpaceUsedPctDesc);
        resultMap.put(FREE_SPACE_PCT_DESC,freeSpacePctDesc);    
        resultMap.put(ALLOC_SPACE_USED_PCT_TEXT,allocSpaceUsedPctText);                                    
        resultMap.put(ALLOC_SPACE_USED_PCT_WIDTH_PX,DbStorageHomeUtil.checkValue(allocSpaceUsedPctWidthPX));
        resultMap.put(FREE_SPACE_PCT_WIDTH_PX,DbStorageHomeUtil.checkValue(freeSpacePctWidthPX));
        
        resultMap.put(CONTAINER_TEXT,container); 
        resultMap.put(TABLESPACE_TEXT,DbStorageHomeUtil.formatLongStr(tablespace)); 
        resultMap.put(DATAFILE_TEXT,DbStorageHomeUtil.formatLongStr(datafile)); 
        resultMap.put(MAX_PDB_TEXT,maxPDBText); 
        
        // STATUS true marks a row that carries chart data; placeholder rows carry false.
        resultMap.put(STATUS,Boolean.TRUE);           
      }    
      resultList.add(resultMap);
    }
    return resultList;
  }  

  /**
   * Divides activityTime by totalTime. For a zero total it returns activityTime unchanged, so a
   * zero divisor never yields infinity or NaN.
   */
  private double getFraction(double activityTime, double totalTime)
  {
    if (totalTime == 0)
    {
      return activityTime;
    }
    return (activityTime / totalTime);
  }
  
  /**
   * Runs after construction and is called again from getTableList and refreshData. An empty result
   * yields an empty table, counts one more refresh and sets a 3 second poll so the page asks
   * again. A non-empty result builds the rows but leaves the poll interval as it was.
   */
  @PostConstruct
  private void initialize()
  {
    List<Map<String,Object>> resultList = null;

    try
    {
      resultList =   DbStorageHomeService.getSpaceUsageSummary(this.getTarget(),this.getType());
     
      if(!resultList.isEmpty())
      {
        tableList = processStackedGraph(resultList);
      }
      else
      {
        tableList = new ArrayList<Map<String, Object>>();
        ++refreshCount;
        pollInterval = INTERVAL_3S;
      }
    }
    catch (Exception e)
    {
      // clear the table
      tableList = new ArrayList<Map<String, Object>>();        
      // A failed load resets the counter and stops polling. A null result from the service also
      // ends up here, through the isEmpty call.
      refreshCount = 0;
      pollInterval = INTERVAL_NONE;
      s_log.severe(e.getMessage(), e);
    }
  }
  
  public void setTableList(List tableList)
  {
    this.tableList = tableList;
  }

  /**
   * Loads on first access while no list is stored; afterwards it returns the stored list until a
   * load replaces it.
   */
  public List getTableList()
  {
    if (tableList == null)
    {
      initialize();
    }
    return tableList;
  }
  
  /**
   * Polling is switched off before reloading, so only an empty fetch inside initialize turns it
   * back on. A poll that finds data therefore stops further polls.
   */
  public void refreshData(PollEvent event)
  {
    pollInterval = INTERVAL_NONE;
    initialize();
    ++refreshCount; 
  }  
  
  public String getInterval()
  {
    return pollInterval;
  }

  public String getNoDataMsg()
  {
    return DbStorageHomeUiUtil.getMessage("NO_DATA");
  }

  public String getNotAvailMsg()
  {
    return DbStorageHomeUiUtil.getMessage("UNAVAILABLE");
  }
  
  /**
   * Non-null arguments replace target and type through toString, and null ones leave the current
   * values. The region title is set from the bundle, and the method returns the fixed string
   * init_model.
   */
  public String regionPreTask(Object tn, Object tp)
  {
    if (tn != null)
    {
      target = tn.toString();
    }
    if (tp != null)
    {
      type = tp.toString();
    }

    String title = DbStorageHomeUiUtil.getMessage("SPACE_USAGE_SUMMARY");

    RegionUtil.setRegionTitle(title);

    return "init_model";
  }
  
  // poll event refresh variables
  private String pollInterval = INTERVAL_NONE;
  /**
   * Raised by each empty fetch and each poll event, and reset to 0 when a load throws.
   */
  private int refreshCount;  

}
