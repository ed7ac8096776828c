/*
 * Backs the resources region of a database home page. regionPreTask records the target and picks
 * the region to show, single-instance or rac_database. doInit, also run after construction,
 * fetches resource metrics over REST, maps the JSON into a DbcsResourcesInfo with Jackson, and
 * builds one graph data model per chart. The pollInterval field ties loading to polling. When the
 * active-session series comes back empty it is set to 3000 ms, and getRefreshInterval hands that
 * value to the page. Each poll then runs refreshData, which reloads and counts attempts until data
 * arrives or ten polls have run.
 */
package oracle.sysman.db.cloudhomepage.ui.resources;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.uri.UriComponent;

import java.awt.Color;
import java.io.IOException;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.adf.view.faces.bi.model.DataModel;
import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.sysman.db.cloudhomepage.ui.DbcsHomePageUtil;
import oracle.sysman.db.cloudhomepage.ui.resources.bean.DbcsResourcesInfo;
import oracle.sysman.db.cloudhomepage.ui.rest.DbRestAPI;
import oracle.sysman.db.cloudhomepage.ui.rest.RestMethod;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.db.cloudhomepage.ui.perf.PerfColorUtil;

import org.apache.myfaces.trinidad.event.PollEvent;

public class DbcsHomeResourcesRegion
{

  private String m_targetName;
  private String m_targetType;
  private boolean m_isCDB = false;
  private String m_isDbStateOpen = "false";
  private static final String RAC_REGION = "init_rac_model";
  private static final String SI_REGION  = "init_model";
  private boolean racRefreshRequired = true;
  /**
   * Number of polls run by refreshData; getRefreshInterval stops polling once this reaches
   * MAX_REFRESH_COUNT.
   */
  private int refreshCount = 0;

  /**
   * Holds INTERVAL_3S while the active-session data is still empty and INTERVAL_NONE once it has
   * arrived; siResourceInit sets it and refreshData resets it before each reload.
   */
  private String pollInterval = "-1";

  private static final String INTERVAL_3S = "3000";
  private static final String INTERVAL_NONE = "-1";

  private static final int MAX_REFRESH_COUNT = 10;
  
  /**
   * Replaced on every doInit and null before the first one, so the chart getters that read it need
   * doInit to have run.
   */
  private DbcsResourcesInfo m_dbResourcesInfo = null;
  
  public DbcsResourcesInfo getDbResourcesInfo()
  {
      return m_dbResourcesInfo;
  }

  public static final String SYSTEM_TABLESPACE = "SYSTEM";
  public static final String SYSAUX_TABLESPACE = "SYSAUX";
  public static final String UNDO_TABLESPACE   = "UNDOTBS";
  public static final String OTHER_TABLESPACES = "Others";
  private static final int TABLE_SPACE_COUNT = 4;
  public static final int KBYTE = 1024;
  
  private HashMap<String,Float> m_usedSpaceMap = new HashMap<>();

  //---------------------------------------- Metric --------------------------------------------

  private static final Logger g_log = Logger.getLogger("dbcshome.ui");
  private DataModel m_hostCpuModel;
  private DataModel m_activeSessionsModel;
  private DataModel m_memoryModel;
  private DataModel m_dataStorageModel;
  
  public DataModel getDataStorageModel() {
      return m_dataStorageModel;
  }

  //---------- DATA MODELS FOR GRAPH --------------------------------------------------------------------

  public void setHostCpuModel(DataModel m_hostCpuModel)
  {
    this.m_hostCpuModel = m_hostCpuModel;
  }

  public DataModel getHostCpuModel1()
  {
    return m_hostCpuModel;
  }

  public void setActiveSessionsModel(DataModel m_activeSessionsModel)
  {
    this.m_activeSessionsModel = m_activeSessionsModel;
  }

  public DataModel getActiveSessionsModel()
  {
    return m_activeSessionsModel;
  }

  public void setMemoryModel(DataModel m_memoryModel)
  {
    this.m_memoryModel = m_memoryModel;
  }

  public DataModel getMemoryModel()
  {
    return m_memoryModel;
  }

  //------------------ LIFE CYCLE ----------------------------------------------------

  public String regionPreTask(Object tn, Object tp)
  {
    // A null argument leaves the value already set, so a name or type supplied through a setter is
    // kept.
    if (tn != null)
      this.m_targetName = tn.toString();
    if (tp != null)
      this.m_targetType = tp.toString();
    // The region title is looked up under the RESOURCES key in the caller's locale.
    ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.db.cloudhomepage.ui.DbCloudhomepageUiMsg", EMExecutionContext.getExecutionContext().getLocale());
    String title = rb.getString("RESOURCES");
    RegionUtil.setRegionTitle(title);
    
    // m_targetType must be non-null here, because regionTypeByTargetType calls equals on it.
    return regionTypeByTargetType();
  }

  /**
   * Make Decision to call the Correct Region
   * based on the target's database type
   * @return the region name for the target type
   */
  private String regionTypeByTargetType()
  {
    String retVal = SI_REGION;

    // Only the exact string rac_database selects RAC_REGION; every other type falls back to
    // SI_REGION.
    if (this.m_targetType.equals("rac_database"))
      retVal = RAC_REGION;

    return retVal;
  }

  public String getRefreshInterval()
  {
      // Polling continues only while fewer than ten refreshes have run and the last load left
      // pollInterval waiting for data. Example: after a load with no active-session values,
      // pollInterval is 3000 and refreshCount is 0, so 3000 is returned. After the tenth
      // refreshData, refreshCount is 10 and -1 is returned even if the data is still empty.
      boolean canRefresh = (refreshCount < MAX_REFRESH_COUNT)&&(!pollInterval.equals(INTERVAL_NONE));
      if(canRefresh){
          pollInterval = INTERVAL_3S;
          return pollInterval;
      }else{
          return "-1";  
      }
    
     
  }

  public void refreshData(PollEvent event)
  {
      // Cleared before reloading so that the new load alone decides whether another poll is
      // needed; the count rises after the load, so an empty result still counts toward the limit.
      pollInterval = "-1";
      doInit();
      refreshCount++;
  }

  public boolean getIsRacInstance()
  {
    return false;
  }

  //---------------------- INITIALIZATION -------------------------------------------------

  @PostConstruct
  public void doInit()
  {
    // A fresh bean is set first. If deserialization fails, the graphs are built from its default
    // series, whose values are null.
    m_dbResourcesInfo = new DbcsResourcesInfo();
    if (g_log.isFineEnabled())
      g_log.entering(getClass().getName(), "doInit", new Object[]{"Target: " + getTargetName() + ", Type: " + getTargetType()});
    if (racDb())
      racResourcesInit();
    else
    {
      siResourceInit();
    }
    if (g_log.isFineEnabled())
      g_log.exiting(getClass().getName(), "doInit", "Target: " + getTargetName() + ", Type: " + getTargetType());


  }
  
  public boolean getDbVersionGte10(){
      // True when the fetched version does not compare below 10; false for a null version.
      return getCompareVersion(m_dbResourcesInfo.getDbVersion(), "10");
  }

  private void siResourceInit()
  {
      // The target name is encoded as a single path segment, so a slash or space in it cannot
      // change the REST path.
      String url = DbcsHomePageUtil.getHostUrlWithProtocol() + "/em/websvcs/restful/db/load/"+UriComponent.encode(m_targetName, UriComponent.Type.PATH_SEGMENT)+"/resources";
      DbRestAPI restApi = new DbRestAPI(RestMethod.GET, url);
      ClientResponse response = restApi.submit();
      String jsonInString = response.getEntity(String.class);
      ObjectMapper mapper = new ObjectMapper();

      // On any Jackson or I/O error the error is logged and m_dbResourcesInfo keeps the empty bean
      // from doInit.
      try {
          m_dbResourcesInfo = mapper.readValue(jsonInString, DbcsResourcesInfo.class);
      } catch (JsonMappingException e) {
          g_log.severe(e.getMessage(),e);
      } catch (JsonParseException e) {
          g_log.severe(e.getMessage(),e);
      } catch (IOException e) {
          g_log.severe(e.getMessage(),e);
      }
      
      // A missing or empty active-session series means the data is not ready, so pollInterval 3000
      // asks the page to poll again; any values at all stop polling.
      if(m_dbResourcesInfo.getActiveSessions().getValues()==null || 
              m_dbResourcesInfo.getActiveSessions().getValues().length == 0){
          pollInterval = "3000";
      }else{
          pollInterval = "-1";
      }

      //Generate the Models for each graph
      m_hostCpuModel = DbcsHomePageUtil.createDataSource(m_dbResourcesInfo.getHostCpu().getCols(), m_dbResourcesInfo.getHostCpu().getRows(), m_dbResourcesInfo.getHostCpu().getValues(),
              pollInterval == "-1");
      // Every model gets the same last argument, true when this load found active-session data.
      m_activeSessionsModel = DbcsHomePageUtil.createDataSource(m_dbResourcesInfo.getActiveSessions().getCols(), m_dbResourcesInfo.getActiveSessions().getRows(), m_dbResourcesInfo.getActiveSessions().getValues(),
              pollInterval == "-1");
      m_memoryModel = DbcsHomePageUtil.createDataSource(m_dbResourcesInfo.getMemory().getCols(), m_dbResourcesInfo.getMemory().getRows(), m_dbResourcesInfo.getMemory().getValues(),
              pollInterval == "-1");
      
      m_dataStorageModel = DbcsHomePageUtil.createDataSource(m_dbResourcesInfo.getDataStorage().getCols(), m_dbResourcesInfo.getDataStorage().getRows(), m_dbResourcesInfo.getDataStorage().getValues(),
              pollInterval == "-1");
  }
  
  
  public DataModel getHostCpuModel(){
      // Returns an empty GraphDataModel instead of null before the first load, so the chart always
      // has a model to bind.
      return m_hostCpuModel!=null?m_hostCpuModel:new GraphDataModel();
  }
  
    private void racResourcesInit() {
    
  }

  public boolean isDataAvailable(){
      // True when the last load found active-session values, and also before any load, since
      // pollInterval starts at -1.
      return pollInterval=="-1";
  }

  //---------------------- GETTER / SETTER --------------------------------------------------

  private boolean racDb()
  {
    // Needs m_targetType to be set; it matches only the exact string rac_database.
    return this.m_targetType.equals("rac_database");
  }

  /**
   * @param m_targetName the m_targetName to set
   */
  public void setTargetName(String m_targetName)
  {
    this.m_targetName = m_targetName;
  }

  /**
   * @return the m_targetName
   */
  public String getTargetName()
  {
    return m_targetName;
  }

  /**
   * @param m_targetType the m_targetType to set
   */
  public void setTargetType(String m_targetType)
  {
    this.m_targetType = m_targetType;
  }

  /**
   * @return the m_targetType
   */
  public String getTargetType()
  {
    return m_targetType;
  }

  public void setIsCDB(boolean m_isCDB)
  {
    this.m_isCDB = m_isCDB;
  }

  public boolean isIsCDB()
  {
    return m_isCDB;
  }
  
  public void setOpenState(String openState)
  {
    this.m_isDbStateOpen = openState;
  }
  
  public String getOpenState()
  {
    return this.m_isDbStateOpen;
  }
  
  public Color getCpuColor()
  {
    return PerfColorUtil.CPU_COLOR;
  }
  
  public Color getOtherCpuColor()
  {
    return PerfColorUtil.SECONDARY_CPU_COLOR;
  }
  
  //Red color used for chart lines
  final static Color RED_RGB = Color.decode(("#ff0000")); 
  public Color getRedColorForLine()
  {
    return RED_RGB;
  }
  
  /**First element of the first row is DataBase CPU 
   * and second element is Host CPU
   * @return the largest of these and the reported maximum, plus a small margin*/   
    public double getHostChartMaxValue(){
        // Reads row 0, columns 0 and 1, of the host CPU values, so a load must supply at least one
        // row of two values. Example: database CPU 1.2, host CPU 2.5 and reported maximum 2.0 give
        // max(2.5, 2.0) + 0.1, about 2.6.
        double maxValue = 0;
        float dbCpu = m_dbResourcesInfo.getHostCpu().getValues()[0][0];
        float hostCpu = m_dbResourcesInfo.getHostCpu().getValues()[0][1];
        maxValue = Math.max(Math.max(dbCpu,hostCpu),m_dbResourcesInfo.getHostCpu().getMaxValue())+0.1;
        return maxValue;
    }

    public static boolean getCompareVersion(String dbVersion,
      String compareVersion)
    {
      // A null version counts as not meeting the threshold.
      if(dbVersion==null){
        return Boolean.FALSE;
      }
      // Only a -1 result counts as older; any other result yields true.
      if (VersionUtil.compareVersion(dbVersion, compareVersion) == -1)
      {
        return Boolean.FALSE;
      }
      else
      {
        return Boolean.TRUE;
      }
    }
    public Color getIoColor() {
      return PerfColorUtil.USERIO_COLOR;
    }

    public Color getWaitColor() {
        return PerfColorUtil.getWaitColor();
    }

    public Color getClusterColor() {
        return PerfColorUtil.CLUSTER_COLOR;
    }
}
