/*
 * Gathers availability counts for the console status region. The constructor fills a static label
 * map and a static supported-state set from MetricUtil.AvailabilityMap. It does this only when the
 * enum has at least NUMBER_OF_STATES constants. initializeData picks the typed or untyped keyed
 * query and totals every row. It drops not-available keys from the status data and hands the rest
 * to StatusModel.groupStates for the bucket models. The resource bundle is loaded in
 * initializeData, so the text getters depend on that call happening first.
 */
package oracle.sysman.core.uifwk.model.console;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.core.uifwk.model.targetSearch.data.BucketData;
import oracle.sysman.core.uifwk.model.targetSearch.model.BucketModel;
import oracle.sysman.core.uifwk.model.targetSearch.model.StatusModel;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class StatusRegionModel
{

  /**
   * Reset to SR_NO_DATA_AVAILABLE on each load; replaced by SR_NO_DATA_ERROR with the exception
   * text when the query fails.
   */
  private String              m_noDataMsg;
  /**
   * Includes targets in the not-available state; m_totalTargetWithStatus excludes them.
   */
  private int                 m_totalMonitoredTargets;
  private int                 m_totalTargetWithStatus;
  @Deprecated
  private int                 m_totalTargetsUnderMigration;
  private String 	      m_targetType;
  private String              m_typeDisplayName;
  private ResourceBundle      m_rsc = null;
  /**
   * Minimum number of AvailabilityMap constants needed before the constructor fills the static
   * mapping and state set.
   */
  public static final int     NUMBER_OF_STATES = 21;
  
  /**
   * Static and shared by all instances. Each construction writes the same keys again, and the
   * concurrent map tolerates overlapping constructors.
   */
  private static Map<Integer, String> LABEL_STATES_MAPPING = new ConcurrentHashMap<Integer, String>();
  /**
   * Static, yet every constructor assigns a fresh set, so all instances see whichever set was
   * built last.
   */
  private static Set<Integer> m_supportedStates;
  
  private Logger                      m_log;

  private ArrayList<BucketData>       m_availabilityData;
  /**
   * Replaced with the groupStates result after each successful query; on failure it keeps its
   * previous contents.
   */
  private List<BucketModel> m_availabilityModel;

 public StatusRegionModel()
  {
     //Populate mapping for states.
     MetricUtil.AvailabilityMap[]  am = MetricUtil.AvailabilityMap.values();
     if ( am.length >= NUMBER_OF_STATES )
     {
       for ( MetricUtil.AvailabilityMap it : am)
       {
         LABEL_STATES_MAPPING.put(it.getTargetConstant(), it.getMessageId());
       }
     }    
     
  //Get supported states.
    m_supportedStates = new HashSet<Integer>();
    am = MetricUtil.AvailabilityMap.values();
    if ( am.length >= NUMBER_OF_STATES )
    {
      for ( MetricUtil.AvailabilityMap it : am)
      {
        m_supportedStates.add(it.getTargetConstant());
      }
    }
    m_log = Logger.getLogger("StatusRegion");
    this.m_availabilityData = new ArrayList<BucketData>();
    this.m_availabilityModel = new ArrayList<BucketModel>();
  }
  
 /**
  * An empty type selects all targets. "select_target", matched ignoring case, returns at once and
  * leaves every field, the bundle included, as it was. A null type throws NullPointerException at
  * the length check.
  */
 public void initializeData(String inTargetType, String inTargetTypeDisplayName)
 {
    // Set target type.
    if (inTargetType.length() == 0)
    {
      m_targetType = null;
    }
    else if("select_target".equalsIgnoreCase( inTargetType))
    {
      return;
    }
    else
    {
      m_targetType = inTargetType;
    }
    m_typeDisplayName = inTargetTypeDisplayName;

    // Get avail data & statuses.
    boolean enableParallelHint = Boolean.TRUE.toString().equals(
      ConfigManager.getInstance().getProperty(ConsoleSql.OMS_PARALLEL_HINT_PROP, Boolean.FALSE.toString()));
    
    m_rsc = ProxyUtil.getBundle("oracle.sysman.core.uifwk.model.CoreUifwkUiModelMsg", EMExecutionContext.getExecutionContext().getLocale());

    // Set default error msg.
    m_noDataMsg = m_rsc.getString("SR_NO_DATA_AVAILABLE");
    Connection connection = null;
    PreparedStatement availStmt = null;
    ResultSet availCur = null;

    try
    {
      connection = EMExecutionContext.getExecutionContext().getConnection();
      if (m_targetType == null || m_targetType.length() == 0)
      {
        String query = ConsoleSql.STATUS_QUERY_WITHOUT_TYPE;
        query = query.replace(ConsoleSql.HINT_TAG, enableParallelHint ? ConsoleSql.PARALLEL_HINT : "" );
        availStmt = connection.prepareStatement(query);
      }
      else
      {
        String query = ConsoleSql.STATUS_QUERY_WITH_TYPE;
        query = query.replace(ConsoleSql.HINT_TAG, enableParallelHint ? ConsoleSql.PARALLEL_HINT : "" );
        availStmt = connection.prepareStatement(query);
        // The keyed typed query has exactly one parameter, the target type.
        availStmt.setString(1, m_targetType);
      }
      
      // The totals are cleared only after the statement is prepared, so a failure while preparing
      // leaves the previous totals in place.
      m_totalTargetWithStatus = 0;
      m_totalMonitoredTargets = 0;


      availCur = availStmt.executeQuery();

      // "state" is the composite status_substatus_brownout key; "statusui" is the numeric display
      // status.
      int currentStatusIdx = availCur.findColumn("state");
      int countIdx = availCur.findColumn("count");
      int statusUiIdx = availCur.findColumn("statusui");
      
      Collection<BucketData> availData = new ArrayList<BucketData>();
      while (availCur != null && availCur.next())
      {
        String currentStatus = availCur.getString(currentStatusIdx);
        int count = availCur.getInt(countIdx);
        int statusUi = availCur.getInt(statusUiIdx);


        //Display Data.
        BucketData bd = new BucketData();
        bd.setCount(count);
        bd.setPropertyValue(currentStatus);
        bd.setStatusUi(statusUi);

        // Counted before the NA check. With rows NA=5 and up=10, monitored is 15 while with-status
        // is 10.
        m_totalMonitoredTargets += count;

        // Skip NA.
        if (currentStatus.equals(StatusModel.genKey(AvailState.AVAIL_STATE_NA)))
        {
          continue;
        }
                  
        //Save Data.
        availData.add(bd);
                      
        // Keep track of the totals.
        m_totalTargetWithStatus += count;

      }
      m_availabilityModel = StatusModel.groupStates(availData, false);
    }
    catch (SQLException e)
    {
      m_log.fine("Error fetching availability data. ", e);
      // The error text carries e.toString() as the pattern's argument 0.
      m_noDataMsg = MessageFormat.format(m_rsc.getString("SR_NO_DATA_ERROR"), e.toString());
    }
    finally
    {
      // Runs on success and failure alike, closing the connection together with the statement and
      // cursor.
      JDBCUtil.close(connection, availStmt, availCur);
    }
  }
  
  //Returns Status label mapping.
  public Map<Integer, String> getLabelStateMapping()
  {
    return StatusRegionModel.LABEL_STATES_MAPPING;
  }

  // Return the no-data message.
  public String getNoDataMsg()
  {
    return m_noDataMsg;
  }

  public String getTypeDisplayLabel()
  {
    return m_typeDisplayName;
  }

  
  public ArrayList<BucketData> getAvailabilityData() 
  {
    return m_availabilityData;
  }
  
  public List<BucketModel> getAvailData() 
  {
    return m_availabilityModel;
  }    

  /**
   * Uses m_rsc, which stays null until an initializeData call gets past the select_target check.
   */
  public String getTargetWithStatusText()
  {
    return m_rsc.getString("SR_TOTAL_TARGETS_WITH_STATUS");
  }

  public int getTotalMonitoredTargets()
  {
    return m_totalMonitoredTargets;
  }

  public void setTargetType(String m_targetType)
  {
    this.m_targetType = m_targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public int getTotalTargetWithStatus()
  {
    return m_totalTargetWithStatus;
  }

  @Deprecated
  public int getTotalTargetsUnderMigration()
  {
    return m_totalTargetsUnderMigration;
  }

  /**
   * Also depends on m_rsc being loaded by initializeData.
   */
  @Deprecated
  public String getTargetUnderMigrationText()
  {
    return m_rsc.getString("SR_TOTAL_TARGETS_UNDER_MIGRATION");
  }

}
