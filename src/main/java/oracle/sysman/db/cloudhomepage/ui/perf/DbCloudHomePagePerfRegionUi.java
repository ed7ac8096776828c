/*
 * Backs a performance region with three chart tabs (activity class, services and PDB breakdown),
 * each loaded from its own REST resource for the target and turned into a chart data model. Each
 * interval getter selects its tab, reloads that tab through doInit and returns the next poll
 * interval. No further interval is returned once the reload yields values or the shared poll count
 * reaches ten. Every load replaces the shared m_dbPerfInfo, so getMaxValue and getCpuCores report
 * the last load, and the service and PDB loads carry over the core count from the response before
 * them.
 */
package oracle.sysman.db.cloudhomepage.ui.perf;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.uri.UriComponent;

import java.awt.Color;
import java.io.IOException;
import java.util.ResourceBundle;

import oracle.adf.view.faces.bi.model.DataModel;
import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.sysman.db.cloudhomepage.ui.DbcsHomePageUtil;
import oracle.sysman.db.cloudhomepage.ui.perf.bean.DbcsPerfInfo;
import oracle.sysman.db.cloudhomepage.ui.rest.DbRestAPI;
import oracle.sysman.db.cloudhomepage.ui.rest.RestMethod;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.PollEvent;

/**
 * Managed bean backing for the DbCloudHomePagePerfRegion.
 *
 */
public class DbCloudHomePagePerfRegionUi {

  // Initialize the logger
  private static final Logger g_log =
      Logger.getLogger("dbcshome.ui");

  private String m_targetName;

  private String m_targetType;

  /**
   * Read with Boolean.valueOf in doInit, so only a case-insensitive "true" enables the PDB tab;
   * null or any other text leaves it off.
   */
  private String m_isCDB;

  /**
   * Id of the tab that doInit reloads, set by tabDisclosed or by the interval getters; null until
   * one of them runs.
   */
  private String tabClicked;

  /**
   * This and the other two model fields stay null until their first load, and their getters return
   * an empty GraphDataModel meanwhile.
   */
  private DataModel m_dataModel = null;

  /**
   * Last parsed REST response, replaced by every loader and read by getMaxValue and getCpuCores.
   */
  private DbcsPerfInfo m_dbPerfInfo = new DbcsPerfInfo();

  private DataModel m_serviceModel = null;

  private DataModel m_pdbBreakdownModel = null;

  /**
   * Tab ids are compared with the disclosed component's id in tabDisclosed, so they must equal the
   * ids of the page's tabs.
   */
  public static final String ACTIVITY_TAB_ID = "ASH";

  public static final String SERVICE_TAB_ID = "SERVICE";

  public static final String INSTANCE_TAB_ID = "INSTANCE";

  public static final String PDB_TAB_ID = "sdpdb";
  /**
   * Poll intervals in milliseconds, kept as strings; INTERVAL_NONE is what refreshInterval returns
   * when no further poll should run.
   */
  private static final String INTERVAL_3S = "3000";
  private static final String INTERVAL_NONE = "-1";
  private static final String INTERVAL_1S = "1000";
  /**
   * Cap on refreshCount, which every tab's interval getter and refreshData increment and which
   * this class never resets, so polls from all tabs together count toward the cap.
   */
  private static final int MAX_REFRESH_COUNT = 10;
  private int refreshCount = 0;
  /**
   * Each flag is set true by a load that returned no values, asking for another poll, and cleared
   * by its model getter, by refreshData, or by a load that returned values.
   */
  private boolean refreshActivityClassTab = false;
  private boolean refreshServicesTab = false;
  private boolean refreshInstancesTab = false;
  private boolean refreshPDBBreakdownTab = false;

  public void setTargetName(String m_targetName) {
    this.m_targetName = m_targetName;
  }

  public String getTargetName() {
    return m_targetName;
  }

  public void setTargetType(String m_targetType) {
    this.m_targetType = m_targetType;
  }

  public String getTargetType() {
    return m_targetType;
  }

  public void setIsCDB(String m_isCDB) {
    this.m_isCDB = m_isCDB;
  }

  public String getIsCDB() {
    return m_isCDB;
  }

  /**
   * Sets the region title from the localized PERFORMANCE message, loads the activity chart right
   * away and returns the init_model outcome.
   */
  public String regionPreTask(Object targetName, Object targetType) {
    ResourceBundle rb =
        ProxyUtil.getBundle("oracle.sysman.db.cloudhomepage.ui.DbCloudhomepageUiMsg",
            EMExecutionContext.getExecutionContext().getLocale());
    String title = rb.getString("PERFORMANCE");
    RegionUtil.setRegionTitle(title);
    m_dataModel = initChartModel();
    return "init_model";
  }

  public void setTabClicked(String s) {
    tabClicked = s;
  }

  public String getTabClicked() {
    return tabClicked;
  }

  /**
   * Getter for the activity class chart.
   *
   * @return The renderable data model, or an empty one if not yet initialized.
   */
  public DataModel getAreaChartModel() {
    if (m_dataModel == null) {
      return new GraphDataModel();
    }
    // Handing out a loaded model clears the activity refresh flag; the next interval getter reruns
    // the load, which sets the flag again if the data is still empty.
    refreshActivityClassTab = false;
    return m_dataModel;
  }

  /**
   * Initialize the chart data model.
   *
   * @return The renderable data model.
   */
  private DataModel initChartModel() {
    // The target name is encoded as a single path segment, so a name such as "db 1" becomes
    // "db%201" and a slash in it cannot add a path level.
    String url =
        DbcsHomePageUtil.getHostUrlWithProtocol() + "/em/websvcs/restful/db/load/"
            + UriComponent.encode(m_targetName, UriComponent.Type.PATH_SEGMENT) + "/perfactivity";
    DbRestAPI restApi = new DbRestAPI(RestMethod.GET, url);
    ClientResponse response = restApi.submit();
    String jsonInString = response.getEntity(String.class);

    ObjectMapper mapper = new ObjectMapper();
    m_dbPerfInfo = new DbcsPerfInfo();
    try {
      // If parsing fails, m_dbPerfInfo stays an empty object, so the checks below mark the tab for
      // another poll.
      m_dbPerfInfo = mapper.readValue(jsonInString, DbcsPerfInfo.class);
    } catch (JsonMappingException e) {
      g_log.severe("Error while initialize char..", e);
    } catch (JsonParseException e) {
      g_log.severe("Error while initialize char..", e);
    } catch (IOException e) {
      g_log.severe("Error while initialize char..", e);
    }
    // A null or empty values list marks the tab for another poll, but a chart model is still built
    // and returned from whatever was parsed.
    if (m_dbPerfInfo.getValues() == null || m_dbPerfInfo.getValues().isEmpty()) {
      refreshActivityClassTab = true;
    } else {
      refreshActivityClassTab = false;
    }
    return DbcsHomePageUtil.createDataSource(m_dbPerfInfo.getColLabels(),
        m_dbPerfInfo.getRowLabels(), m_dbPerfInfo.getValues());
  }

  /**
   * Clamps negatives to zero: -2.5f gives 0.0f and 3.0f stays 3.0f; NaN is not less than 0, so it
   * passes through unchanged.
   */
  public static float checkForZero(float value) {
    if (value < 0) {
      return 0.0f;
    }
    return value;
  }

  /**
   * Invoked when a disclosure event is fired.
   *
   * @param disclosureEvent the event of the disclosed tab
   */
  public void tabDisclosed(DisclosureEvent disclosureEvent) {
    // Only expansions record a tab; collapsing one leaves tabClicked on the last expanded id,
    // which the next doInit reloads.
    if (disclosureEvent.isExpanded()) {

      String id = disclosureEvent.getComponent().getId();
      setTabClicked(id);
    }
  }

  /**
   * Getter method for DB services chart.
   *
   * @return The services chart data model.
   */
  public DataModel getServiceChartModel() {
    // Same contract as getAreaChartModel: an empty model before the first load, and returning a
    // loaded model clears the services refresh flag.
    if (m_serviceModel == null) {
      return new GraphDataModel();
    }
    refreshServicesTab = false;
    return m_serviceModel;
  }

  protected DataModel initServiceModel() {
    // The core count comes from whichever response was loaded last and is copied onto the new
    // response below, so getCpuCores keeps reporting it after this load.
    int cpuCores = m_dbPerfInfo.getCpuCores();
    // Resetting the field before the fetch means a parse failure leaves an empty object, so the
    // tab is marked for another poll.
    m_dbPerfInfo = new DbcsPerfInfo();
    String url =
        DbcsHomePageUtil.getHostUrlWithProtocol() + "/em/websvcs/restful/db/load/"
            + UriComponent.encode(m_targetName, UriComponent.Type.PATH_SEGMENT) + "/servicesperfinfo";
    DbRestAPI restApi = new DbRestAPI(RestMethod.GET, url);
    ClientResponse response = restApi.submit();
    String jsonInString = response.getEntity(String.class);

    ObjectMapper mapper = new ObjectMapper();
    try {
      m_dbPerfInfo = mapper.readValue(jsonInString, DbcsPerfInfo.class);
    } catch (JsonMappingException e) {
      g_log.severe("Error while initialize service model..", e);
    } catch (JsonParseException e) {
      g_log.severe("Error while initialize service model..", e);
    } catch (IOException e) {
      g_log.severe("Error while initialize service model..", e);
    }
    if (m_dbPerfInfo.getValues() == null || m_dbPerfInfo.getValues().isEmpty()) {
      refreshServicesTab = true;

    } else {
      refreshServicesTab = false;
    }
    m_dbPerfInfo.setCpuCores(cpuCores);
    return DbcsHomePageUtil.createDataSource(m_dbPerfInfo.getColLabels(),
        m_dbPerfInfo.getRowLabels(), m_dbPerfInfo.getValues());
  }

  /**
   * Reloads only the model of the tab named by tabClicked; a null or unknown id loads nothing. The
   * entry trace is built only when fine logging is on.
   */
  public void doInit() {
    if (g_log.isFineEnabled()) {
      g_log.entering(
          getClass().getName(),
          "doInit",
          new Object[]
      {"Target: " + getTargetName() + ", Type: "
          + getTargetType()});
    }
    if (ACTIVITY_TAB_ID.equals(getTabClicked())) {
      m_dataModel = initChartModel();
    }
    if (SERVICE_TAB_ID.equals(getTabClicked())) {
      g_log.info("initializing service tab");
      m_serviceModel = initServiceModel();
    }

    if (Boolean.valueOf(m_isCDB) && PDB_TAB_ID.equals(getTabClicked())) {
      m_pdbBreakdownModel = initPDBBreakdownModel();
    }
  }

  /**
   * Selects the activity tab, reloads its data, counts the poll, then picks the interval from the
   * flag that the reload has just set, so the order of these steps matters.
   */
  public String getIntervalActivitiyClassTab() {
    setTabClicked(ACTIVITY_TAB_ID);
    doInit();
    refreshCount++;
    return refreshInterval(this.refreshActivityClassTab);
  }

  /**
   * Same sequence for the services tab.
   */
  public String getIntervalServicesTab() {
    setTabClicked(SERVICE_TAB_ID);
    doInit();
    refreshCount++;
    return refreshInterval(this.refreshServicesTab);

  }

  /**
   * Same sequence for the PDB tab; when m_isCDB is not "true", doInit loads nothing and the flag
   * keeps its earlier value.
   */
  public String getIntervalPDBBreakdownTab() {
    setTabClicked(PDB_TAB_ID);
    doInit();
    refreshCount++;
    return refreshInterval(this.refreshPDBBreakdownTab);

  }

  /**
   * Poll handler: clears every refresh flag, then reloads the current tab, which sets its own flag
   * again if its data is still empty; this poll also counts toward the ten-poll cap.
   */
  public void refreshData(PollEvent event) {

    setRefreshInstancesTab(false);
    setRefreshPDBBreakdownTab(false);
    setRefreshServicesTab(false);
    setRefreshActivityClassTab(false);
    doInit();
    refreshCount++;
  }

  protected DataModel initPDBBreakdownModel() {
    // Needs the core count from an earlier load.
    int cpuCores = m_dbPerfInfo.getCpuCores();
    m_dbPerfInfo = new DbcsPerfInfo();
    String url =
        DbcsHomePageUtil.getHostUrlWithProtocol() + "/em/websvcs/restful/db/load/"
            + UriComponent.encode(m_targetName, UriComponent.Type.PATH_SEGMENT) + "/pdbsperfinfo";
    DbRestAPI restApi = new DbRestAPI(RestMethod.GET, url);
    ClientResponse response = restApi.submit();
    String jsonInString = response.getEntity(String.class);

    ObjectMapper mapper = new ObjectMapper();
    try {
      m_dbPerfInfo = mapper.readValue(jsonInString, DbcsPerfInfo.class);
    } catch (JsonMappingException e) {
      g_log.severe("Error while initialize pdb model..", e);
    } catch (JsonParseException e) {
      g_log.severe("Error while initialize pdb model..", e);
    } catch (IOException e) {
      g_log.severe("Error while initialize pdb model..", e);
    }
    if (m_dbPerfInfo.getValues() == null || m_dbPerfInfo.getValues().isEmpty()) {
      refreshPDBBreakdownTab = true;

    } else {
      refreshPDBBreakdownTab = false;
    }
    // Puts the carried-over core count back onto the new response, as initServiceModel does.
    m_dbPerfInfo.setCpuCores(cpuCores);
    return DbcsHomePageUtil.createDataSource(m_dbPerfInfo.getColLabels(),
        m_dbPerfInfo.getRowLabels(), m_dbPerfInfo.getValues());
  }

  public DataModel getPDBBreakdownModel() {
    if (m_pdbBreakdownModel == null) {
      return new GraphDataModel();
    }
    refreshPDBBreakdownTab = false;
    return m_pdbBreakdownModel;
  }

  public Color getCpuColor() {
    return PerfColorUtil.CPU_COLOR;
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

  /**
   * Reads the last loaded response, so after a tab reload it reflects that tab's data.
   */
  public float getMaxValue() {
    return m_dbPerfInfo.getMaxValue();
  }

  public Color getRedColorForLine() {
    return PerfColorUtil.RED_RGB;
  }

  /**
   * Set by the activity response and carried across the service and PDB loads.
   */
  public int getCpuCores() {

    return m_dbPerfInfo.getCpuCores();

  }

  /**
   * Takes a Boolean, so passing null throws NullPointerException when it is unboxed into the
   * primitive field.
   */
  public void setRefreshServicesTab(Boolean refreshServicesTab) {
    this.refreshServicesTab = refreshServicesTab;
  }

  public void setRefreshActivityClassTab(Boolean refreshActivityClassTab) {
    this.refreshActivityClassTab = refreshActivityClassTab;
  }

  public void setRefreshPDBBreakdownTab(Boolean refreshPDBBreakdownTab) {
    this.refreshPDBBreakdownTab = refreshPDBBreakdownTab;
  }

  public void setRefreshInstancesTab(Boolean refreshInstancesTab) {
    this.refreshInstancesTab = refreshInstancesTab;
  }

  /**
   * With the flag set, the first interval getter call raises refreshCount to 1 and gets 1000,
   * calls two to nine get 3000, and the tenth, at a count of 10, gets -1; with the flag clear the
   * result is -1 at every count.
   */
  private String refreshInterval(Boolean shouldRefresh) {
    boolean canRefresh = (refreshCount < MAX_REFRESH_COUNT) && shouldRefresh;
    if (canRefresh) {
      // only first call is super fast and others must be calm down 3 seconds
      if (refreshCount == 1) {
        return INTERVAL_1S;
      } else {
        return INTERVAL_3S;
      }
    } else {
      return INTERVAL_NONE;
    }
  }
}
