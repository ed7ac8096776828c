package oracle.sysman.db.storagehome.view;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import oracle.adf.view.faces.bi.model.DataModel;
import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.sysman.db.storagehome.model.DbStorageHomeService;
import oracle.sysman.db.storagehome.model.DbStorageHomeUtil;
import oracle.sysman.db.storagehome.ui.DbStorageHomeUiUtil;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.PollEvent;

public class DbStorageHomeResourcesRegion {
    private static final Logger s_log =
        Logger.getLogger(DbStorageHomeResourcesRegion.class);

    /* Outcome returned by regionPreTask */
    private static final String SI_REGION = "init_model";
    /* Target name */
    private String m_targetName;
    /* Target type */
    private String m_targetType;
    /* Memory chart data model */
    private DataModel m_memoryModel;
    // total memory
    private double m_totalMemory = -1;

    // bind variables for chart
    /* size column titles */
    private String[] m_cols;
    /* memory row titles */
    private String[] m_memoryRows;
    /* memory data */
    private double[][] m_memory;

    public DbStorageHomeResourcesRegion() {
        super();
    }

    public DbStorageHomeResourcesRegion(String targetName, String targetType) {
        super();
        m_targetName = targetName;
        m_targetType = targetType;
    }


    public String regionPreTask(Object tn, Object tp) {
        if (tn != null) {
            m_targetName = tn.toString();
        }
        if (tp != null) {
            m_targetType = tp.toString();
        }
        RegionUtil.setRegionTitle(DbStorageHomeUiUtil.getMessage("CHART_HEADER"));
        return SI_REGION;
    }

  public void setTargetName(String m_targetName)
  {
    this.m_targetName = m_targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }


    public void setTargetType(String m_targetType) {
        this.m_targetType = m_targetType;
    }

    public String getTargetType() {
        return m_targetType;
    }


  
  public void initializeRowArrays(int size) 
  {
    if (size > 6) {
      // The chart shows at most five container rows plus one "OTHER" row, so six slots are the
      // ceiling.
      m_memoryRows = new String[6]; //We will always show at most 6 rows
    } else {
      if (size > 1) {
        // One entry of the map is the total and gets no row, so a map of 4 entries needs 3 rows.
        m_memoryRows   = new String[size-1];
      } else {
        // Sizes 0 and 1 still get one slot so the chart arrays are never zero-length.
        m_memoryRows   = new String[1];
      }
    }
  }

  

  public void initializeDataArrays(int size) 
  {
  m_cols = new String[]{
      ""
    };
  if (size > 6) {
    // One data series whose columns match the row array built by initializeRowArrays for the same
    // size.
    m_memory = new double[1][6];
  } else {
    if (size > 1) {
      m_memory = new double[1][size-1];
    } else {
      m_memory = new double[1][1];
    }
  }
  }
  

  public double[][] getMemory() 
  {
    return m_memory;
  }
  
  public void setTotalMemory(double size)
  {
    m_totalMemory = size;
  }
  

  public void setCols(String[] cols) 
  {
    m_cols = cols;
  }


  public String[] getCols() 
 {
   return m_cols;
 }

  public void setMemoryModel(DataModel memoryModel) 
  {
    this.m_memoryModel = memoryModel;
  }

  public String[] getMemoryRows() 
  {
    return m_memoryRows;
  }

  public void setMemory(double[][] memory)
  {
    this.m_memory = memory;
  }
  
  /**
   * Creates data source.
   *
   * @param cols Titles of the graph columns (these are used for the series names
   * in the graph legend).
   * @param rws Titles of the graph rows (these are shown on the X axis of the graph).
   * @param numberArray The actual numerical data comprising of the graph.
   *
   * @return A data model that can be associated with the graph.
   */

  public static DataModel createDataSource(String[] cols, 
                                           String[] rws, 
                                           double[][]numberArray) 
  {
    Object[][]        objArray = new Object[numberArray.length][]; 
    for (int i =0; i< numberArray.length; i++) {
      objArray[i] = new Object[numberArray[i].length];
      for (int j=0; j<numberArray[i].length; j++) {
        // Autoboxes each double to Double because LocalXMLDataSource takes an Object grid.
        objArray[i][j] = (Object) numberArray[i][j];
      }
    }
    LocalXMLDataSource dataSource = new LocalXMLDataSource(cols, rws, objArray);
    return new GraphDataModel(dataSource);
  }
  


  public void initializeMemoryLegend(Set<String> containerNames)
  {
    int i=0;

    for (String tempName : containerNames)
    {
      // The sixth slot (index 5) becomes "OTHER" and the loop stops; the remaining names are
      // dropped.
      if (i >= 5)
      {
        m_memoryRows[i] = DbStorageHomeUiUtil.getMessage("OTHER");
        break;
      }
   	
      // The total entry is skipped, so names must come in the same order as the values in
      // setupDataFromResult for labels to line up.
      if (!"TOTALALLOCSIZE".equals(tempName))
      {
        m_memoryRows[i++] = tempName;
      }
    }
  }

    
  /**
  * Method retrieves the container allocated memory data
  * for the memory chart.
  */
  private void siResourceInit() {

    try {
      Map<String, Double> sizesMap = null;

      // A null map makes size() throw, which the catch below turns into an empty chart with
      // polling stopped.
      sizesMap = DbStorageHomeService.getMaxFiveAllocSizesInMB(m_targetName, m_targetType);

      initializeRowArrays(sizesMap.size());
      initializeDataArrays(sizesMap.size());

      this.setupDataFromResult(sizesMap);

      // An empty result sets pollInterval to 3000 in setupDataFromResult, so an empty chart is
      // shown and another poll is counted instead of plotting zeros.
      if ("3000".equals(pollInterval))
      {
        refreshCount++;
        m_memoryModel = new GraphDataModel();
      } 
      else 
      {
        m_memoryModel = createDataSource(m_cols, m_memoryRows, m_memory);
      }
    }
    catch (Exception ex) 
    {
      m_memoryModel = new GraphDataModel();
      refreshCount = 0;
      // Any failure stops polling, because getInterval returns -1 once pollInterval is -1.
      pollInterval = "-1";
      s_log.severe(ex.getMessage(), ex);
    }
  }
  
  /**
   * Runs the resource initialization.
   */ 
   public void doInit() {
     siResourceInit();
   }


   protected void setupEmptyChartDataModel() 
  {
    m_memoryModel = new GraphDataModel();
  }


  
  /**
   * Gets the container allocated memory data model.
   *
   * @return The container allocated memory data model.
   */
  public DataModel getMemoryModel() 
  {
    if (m_memoryModel == null) {
      doInit();
    }
    return m_memoryModel;
  }

  public double getTotalMemory()
  {
    if (m_totalMemory == -1) {
      doInit();
    }
    return m_totalMemory;
  }

  // update member variables using the returned result
  public void setupDataFromResult(Map<String, Double> result)
  {
    if (result.isEmpty())
  {
    // Turns polling on so getInterval asks for another load in 3 seconds, up to the refresh limit.
    pollInterval = INTERVAL_3S;
    return;
  }

    double memory[] = m_memory[0];
    Collection<Double>allocSizes = result.values();

    int                index = 0;
    double total = 0;
    boolean bFirstRow = true;

    for (Double allocSize : allocSizes)
    {
      // The first value is taken as the total allocation and is not plotted, e.g. 20480 MB gives a
      // total of 20 GB.
      if (bFirstRow)
      {
        m_totalMemory = DbStorageHomeUtil.formatDouble(allocSize) / 1024;
        bFirstRow = false;
        continue;
      }

      // The sixth slot holds the rest of the total, e.g. a total of 20 with five shown summing to
      // 14 gives 6 for "OTHER".
      if (index == 5)
      {
        memory[index] = m_totalMemory - total;
        break;
      }

      // Values are divided by 1024, so the megabyte sizes are plotted in gigabytes.
      memory[index] = DbStorageHomeUtil.formatDouble(allocSize) / 1024;
      total += memory[index];
      index++;
    }

    initializeMemoryLegend(result.keySet());
  }
  
  public void refreshData(PollEvent pollEvent)
  {
    // Stops 3000 from triggering the empty-model branch during this load; only an empty result
    // turns polling back on.
    pollInterval = INTERVAL_NONE;// during refresh, we disable the internal timer event.
    doInit();
    refreshCount++;             // use the backend polling event to increase the refreshCount
  }
    
  private int                refreshCount = 0;
  private boolean            shouldRefresh = false;
  private String             pollInterval = INTERVAL_NONE;
  private static final String INTERVAL_3S = "3000";
  private static final String INTERVAL_NONE = "-1";
  private static final int   MAX_REFRESH_COUNT = 10;

  public String getInterval()
  {
    // should refresh
    // 1. refreshCount is less than 10
    // 2. the last load returned no data to display
    boolean canRefresh =  (refreshCount < MAX_REFRESH_COUNT) 
       &&  !pollInterval.equals(INTERVAL_NONE);

    if (canRefresh) {
      pollInterval = INTERVAL_3S;
      return pollInterval;
    } else {
      return INTERVAL_NONE;      // -1 means we don't want the server-side
                        // to trigger polling event
    }
  }

  public void setPollInterval(String poll)
  {
    pollInterval = poll;
  }
}
