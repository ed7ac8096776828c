/*
 * Prepares the data for a deployed application's home page. initializeData reads the page header's
 * status to decide whether an unavailable notice shows, then looks up the target instance to fill
 * the display, canonical, server and config names. In repository-less mode it also decides whether
 * WebLogic content and the Modules region render, picks a JRF info message and collects test
 * points. Web module test points come from deployed app URLs read over the MBean connection, and
 * web service test points come from a home-page integration. The getters then expose these values
 * to the page.
 */
package oracle.sysman.emas.model.deployment;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.ModelUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.app.AppDiscUtils;
import oracle.sysman.emSDK.util.app.AppURLInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.wsmmt.intg.IHomePageIntg;
import oracle.sysman.emas.model.wsmmt.intg.J2EEAppHomePageIntg;
import oracle.sysman.emas.rsc.deployment.DeploymentMsg;
import oracle.sysman.emas.sdk.view.util.TargetInfoViewUtil;

public class DeploymentHomeModel extends EMASObject
{
  // ---------------------------------------------------------------------
  //                            Instance Fields
  // ---------------------------------------------------------------------
  private static Logger s_log = Logger.getLogger(DeploymentHomeModel.class);
  public static final String BEAN_NAME = "viewScope.emas_model_deployment_DeploymentHomeModel";
  private String m_displayName;
  private String m_canonicalName;
  private String m_configObjectName;
  private String m_serverName;
  private String m_svrCanonicalName;

  private List<TestPointInfo> m_webModTestPoints;
  private List<TestPointInfo> m_webSrvcTestPoints;

  private String m_wsSummaryPage;
  private boolean m_jrfEnabled;
  private String m_jrfInfoText;
  private String m_clusterName;
  private String m_wlConsoleText;
  private String m_targetNameSep;

  public boolean getJrfEnabled()
  {
    return m_jrfEnabled;
  }

  public String getJrfInfoText()
  {
    return m_jrfInfoText;
  }

  public String getClusterName()
  {
    return m_clusterName;
  }

  public String getWebLogicConsoleText()
  {
    return m_wlConsoleText;
  }

  public String getTargetNameSep()
  {
    return m_targetNameSep;
  }

  /**
   * Held as the string "true" or "false" rather than as a boolean; initializeData makes it "true"
   * only when the header status is known and is not the up status code.
   */
  private String m_showUnavailableStr = Boolean.toString(Boolean.FALSE);

  public String getShowUnavailableStr()
  {
    return m_showUnavailableStr;
  }

  /**
   * Both start as true and are cleared only by the repository-less branch of initializeData, or
   * for the Modules region by its setter.
   */
  private boolean m_isWlsServer = true;
  private boolean m_renderModulesRegion = true;

  // ---------------------------------------------------------------------
  //                             Methods
  // ---------------------------------------------------------------------

  @Override
  public void initializeData()
  {
    super.initializeData();
    Integer deploymentStatus = null;
    // The status comes from the page template's context header; a null status leaves the
    // unavailable flag "false".
    deploymentStatus = (Integer) AdfUtil.evaluateExpression(
      "#{viewScope.sdk_pagetemplate_model.contextHeader.targetStatus}", Integer.class);
    // Example: a status equal to the AVAIL_UP code gives "false", and any other non-null code
    // gives "true".
    m_showUnavailableStr = Boolean.toString(deploymentStatus != null && deploymentStatus != AvailState.AVAIL_UP.getStatusCode());

    // Initialize repository-less specific settings
    boolean isRepolessMode = EMServletUtil.isEMRepositoryless();

    // The lists are created before any early return, so after initialization the getters return
    // empty lists rather than null, even for a non-WebLogic server or a failed lookup.
    m_webModTestPoints = new ArrayList<TestPointInfo>();
    m_webSrvcTestPoints = new ArrayList<TestPointInfo>();

    String deploymentTargetName = getTargetName();
    m_targetNameSep = WLSUtils.getTargetNameSeparator(deploymentTargetName);

    // If the lookup below throws, this fallback stays as the display name while the canonical,
    // server and config names keep their earlier values.
    m_displayName = getTargetName(); // Use current target name to make sure we have something

    String targetType = getTargetType();
    TargetInstance tInst = null;
    try
    {
      tInst = TargetManager.getInstance().getTargetInstance(m_displayName, targetType);
      if (isRepolessMode) {
        String serverType = ModelUtil.getDeploymentServerType(tInst);
        // Returning here skips the names, the JRF text and the test points for every server type
        // except weblogic_j2eeserver.
        if (!"weblogic_j2eeserver".equals(serverType)) {
          // not a WebLogic J2EE server; disable WLS specific content and the Modules region
          m_isWlsServer = false;
          m_renderModulesRegion = false;
          return;
        }
        if ("fusion_apps_j2ee_app".equals(targetType)) {
          // fusion apps deployment; disable Modules region
          m_renderModulesRegion = false;
        }
      }
      m_displayName = tInst.getDisplayName();
      m_canonicalName = tInst.getName();
      m_serverName = tInst.getProperty("ServerNames");
      // The server's canonical name is derived from the deployment's canonical name and is used
      // below to find the server's cluster.
      m_svrCanonicalName = WLSUtils.extractServerName(m_canonicalName);
      m_configObjectName = TargetInfoViewUtil.getAppDeploymentConfigObjectName(tInst);
    }
    catch (TargetException e)
    {
      if (s_log.isFinerEnabled())
        s_log.finer("++++ DeploymentHomeModel.initializeData exception :" + e);
    }

    if (isRepolessMode)
    {
      m_jrfEnabled = WLSUtils.isJrfEnabled(tInst);
      ResourceBundle depBundle = null;
      // Info text is chosen only when JRF is off: the cluster message when the server belongs to a
      // cluster, otherwise the single-server message.
      if (!m_jrfEnabled)
      {
        depBundle = ResourceBundle.getBundle(DeploymentMsg.class.getName(), getLocale());
        m_clusterName = WLSUtils.getClusterNameForServer(m_svrCanonicalName);
        if (m_clusterName == null)
        {
          m_jrfInfoText = depBundle.getString("SERVER_HOME_NO_JRF");
        }
        else
        {
          m_jrfInfoText = depBundle.getString("CLUSTER_HOME_NO_JRF");
        }
      }
    }

    if (isRepolessMode)
    {
      // get test points data to populate the Modules and Web Services tables
      MBeanServerConnection conn = getMasConn();

      // Test points are gathered only in repository-less mode, so in repository mode both lists
      // stay empty.
      initTestPoints(conn);
    }
  }

  /**
   * An exception from either step is logged at finer level and swallowed. If web modules fail, web
   * services are not collected, but any points already added stay in the list.
   */
  private void initTestPoints(MBeanServerConnection conn)
  {
    try
    {
      initWebModules(conn);
      initWebServices();
    }
    catch (Exception e)
    {
      if (s_log.isFinerEnabled())
        s_log.finer("++++ initTestPoints Exception: " + e);
    }
  }

  /**
   * Adds one test point per URL of each deployed web module, so a module with two URLs gives two
   * rows with the same module name. The test URL is whatever the point reports as its URL once the
   * display URL is built from the root context and that URL.
   */
  void initWebModules(MBeanServerConnection conn) throws Exception
  {
    // A null result adds nothing.
    List<AppURLInfo> appUrlList = AppDiscUtils.getDeployedAppURLs(conn, m_canonicalName);
    if (appUrlList != null)
    {
      for (AppURLInfo appUrl : appUrlList)
      {
        String appWebMod = appUrl.getWebModuleName();
        String rootCtx = appUrl.getRootContext();
        List<String> urls = appUrl.getURLs();
        for (String url : urls)
        {
          TestPointInfo tstPoint = new TestPointInfo();
          tstPoint.setModuleName(appWebMod);
          tstPoint.setDisplayUrl(rootCtx, url);
          tstPoint.setTestUrl(tstPoint.getUrl());
          m_webModTestPoints.add(tstPoint);
        }
      }
    }
  }

  /**
   * Builds one test point per web service port row. When the integration reports fewer than one
   * service, nothing is read, and neither the summary page outcome nor the list is touched.
   */
  void initWebServices()
  {
    TestPointInfo tstPoint;

    IHomePageIntg intg = new J2EEAppHomePageIntg(this);
    int count = intg.getWebServicesCount();
    if (count < 1) return;
    // List<row> (contains column name -> column attr list) key is column name. 
    List<Hashtable<String, Object>> list = null;
    m_wsSummaryPage = intg.getPageActionOutcome();
    list = intg.getWebServicePorts();
    Hashtable<String, Object> port = null;
    String portName, serviceName, wsdlURL;
    boolean tstEnabled;
    Boolean testEnabled;
    for (int i = 0; i < list.size(); i++)
    {
      // Each row maps column names to values; the four keys read here must match the column names
      // the integration uses.
      port = list.get(i);
      testEnabled = (Boolean)port.get("TestEnabled");
      portName = (String) port.get("PortName");
      serviceName = (String) port.get("ServiceName");
      wsdlURL = (String)port.get("WsdlURL");
      tstEnabled = testEnabled;
      tstPoint = new TestPointInfo();
      tstPoint.setServiceName(serviceName);
      tstPoint.setPort(portName);
      tstPoint.setTestUrl(wsdlURL);
      tstPoint.setTestEnabled(tstEnabled);
      // The enabled flag also picks between the enabled and disabled detail icons shown for the
      // test action.
      if(tstEnabled)
        tstPoint.setTestIconName("/images/details_ena.png");
      else
        tstPoint.setTestIconName("/images/details_dis.png");
      m_webSrvcTestPoints.add(tstPoint);
    }
  }

  public void setServerName(String serverName)
  {
    m_serverName = serverName;
  }

  public String getServerName()
  {
    return m_serverName;
  }

  public List<TestPointInfo> getWebModTestPoints()
  {
    return m_webModTestPoints;
  }

  public List<TestPointInfo> getWebSrvcTestPoints()
  {
    return m_webSrvcTestPoints;
  }

  public void setSvrCanonicalName(String svrCanonicalName)
  {
    this.m_svrCanonicalName = svrCanonicalName;
  }

  public String getSvrCanonicalName()
  {
    return m_svrCanonicalName;
  }

  public static String getBEAN_NAME()
  {
    return BEAN_NAME;
  }

  public void setDisplayName(String m_displayName)
  {
    this.m_displayName = m_displayName;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public void setCanonicalName(String m_canonicalName)
  {
    this.m_canonicalName = m_canonicalName;
  }

  public String getCanonicalName()
  {
    return m_canonicalName;
  }

  public void setWebModTestPoints(List<TestPointInfo> m_webModTestPoints)
  {
    this.m_webModTestPoints = m_webModTestPoints;
  }

  public void setWebSrvcTestPoints(List<TestPointInfo> m_webSrvcTestPoints)
  {
    this.m_webSrvcTestPoints = m_webSrvcTestPoints;
  }

  public void setWsSummaryPage(String m_wsSummaryPage)
  {
    this.m_wsSummaryPage = m_wsSummaryPage;
  }

  public String getWsSummaryPage()
  {
    return m_wsSummaryPage;
  }

  public String getWlsWindowName()
  {
    return "ASTool_s_newWindowName4WlsControl";
  }

  public void setConfigObjectName(String configObjectName)
  {
    this.m_configObjectName = configObjectName;
  }

  public String getConfigObjectName()
  {
    return m_configObjectName;
  }

  public boolean getIsWlsServer() {
    return m_isWlsServer;
  }

  /**
   * The mode is checked on each call rather than stored, so the metric follows the current
   * repository-less setting.
   */
  public String getChartMetricName() {
    if (EMServletUtil.isEMRepositoryless())
      return "deployment_overview";

    return "deployment_app_servlet_jsp";
  }

  public void setRenderModulesRegion(boolean renderModulesRegion) {
    this.m_renderModulesRegion = renderModulesRegion;
  }

  public boolean isRenderModulesRegion() {
    return m_renderModulesRegion;
  }
}
