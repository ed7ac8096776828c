/*
 * Builds the data for a page that lists monitoring engines as a two-level tree, with one root row
 * per engine kind and one child row per engine. getAd4jManagerDetails reads JAM_MANAGERS and
 * getCammManagerDetails reads ocamm_manager_configuration. Both map each managed server to its EM
 * WebLogic target via getEngineTargetName, add availability and status, and append a counted root
 * node to listCompTblInfo. initializeData loads the resource bundle and resets that list, so it
 * must run before either fetch method. getCompTreeModel wraps the shared list for the table and
 * sorts children in place, and deleteTarget opens the target-type delete confirmation dialog.
 */
package oracle.sysman.emas.model.cammmgr;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.diagagent.DiagDeploymentUtil;
import oracle.sysman.emas.model.engineUpgrade.CredentialModelBean;
import oracle.sysman.emas.model.engineUpgrade.EngineUtil;
import oracle.sysman.emas.model.engineUpgrade.constants.SqlOperations;
import oracle.sysman.emas.rsc.cammmgr.CammmgrMsg;
import oracle.sysman.emas.sdk.view.ViewUtilBean;
import oracle.sysman.ocamm.DbUtil;
import oracle.sysman.ocamm.OcammManagerPropertiesImpl;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.SortCriterion;

/**
 * @class VersionModel
 *        This is model class for the manager version page 
 */
public class VersionModel extends EMASObject
{

    /**
     * instance logger
     */
    private static final Logger      s_log                       = Logger.getLogger(VersionModel.class);

    /**
     * View-scope key under which the instance is registered; getInstance looks the model up by
     * this key.
     */
    public static final String       BEAN_NAME                   = "viewScope.emas_cammmgr_versionModel";

    public static final String       AD4J_SERVER_NAME            = "EMAD4JMANAGER";

    public static final String       CAMM_AGENT__NAME            = "Acsera";

    public static final String       AD4J_AGENT                  = "jamagent_";

    /**
     * Used as the target type of JVMD engine rows and as the suffix of their application target
     * name, e.g. "srvTarget/jvmdengine".
     */
    public static final String       AD4J_MANAGER_NAME           = "jvmdengine";

    /**
     * Combined with the server name to build ADP engine application target names, e.g.
     * "srvTarget/ADPManager_srv1".
     */
    public static final String       ADP_MANAGER_NAME            = "ADPManager";

    /**
     * Row chosen in the table for an operation; set through setSelectedForOperation.
     */
    private ComponentTableInfo       selectedComp;

    /**
     * Replaced with a new list at the start of each getCammManagerDetails call, then gets one
     * entry per configuration row read.
     */
    ArrayList<CammManagerInfo>       listCammManager             = new ArrayList<CammManagerInfo>();

    ArrayList<Ad4jManagerInfo>       listAd4jManager             = new ArrayList<Ad4jManagerInfo>();

    /**
     * Replaced before each JAM_MANAGERS query, so a failed query leaves it empty rather than
     * holding stale rows.
     */
    ArrayList<Ad4jManagerInfo>       listAd4jManagerDB           = new ArrayList<Ad4jManagerInfo>();

    /**
     * Reset to a new empty list at the start of getAd4jManagerDetails.
     */
    ArrayList<Ad4jAgentInfo>         listAd4jagent               = new ArrayList<Ad4jAgentInfo>();

    ArrayList<CammAgentInfo>         listCammagent               = new ArrayList<CammAgentInfo>();

    ArrayList<Ad4jManagerInfo>       listAd4jManagerXML          = new ArrayList<Ad4jManagerInfo>();

    /**
     * Filled from EngineUtil.getSLBDetails during initializeData.
     */
    List<JVMDLoadBalancer>           listJvmdLoadBalancer;

    /**
     * Root rows of the tree; each fetch method appends one root whose children are its engines, so
     * calling a fetch method twice without initializeData adds a second root of the same kind.
     */
    List<ComponentTableInfo>         listCompTblInfo;

    /**
     * CammmgrMsg bundle in the client locale, loaded in initializeData; both fetch methods read
     * row labels from it.
     */
    private ResourceBundle           bundle;

    /**
     * Parameters are the target type, then the target name. The unquoted alias is stored
     * upper-case by the database, which is why getStatus reads CURRENTSTATUSCODE.
     */
    private static final String      SQL_STATUS                  = "SELECT mgmt_target.get_tgt_avail_current_status(target_guid) currentStatusCode FROM mgmt_targets WHERE target_type = ? AND target_name = ?";

    public static final String       BTM_SYS_EMTYPE              = "oracle_btm_sys";

    public static final String       RUEI_SYS_EMTYPE             = "oracle_ruei_sys";

    public static final String       BTM_SPHERE_EMTYPE           = "oracle_btm_sphere";

    public static final String       RUEI_REP_EMTYPE             = "oracle_ruei_reporter";

    public static final String       J2EE_APP_EMTYPE             = "j2ee_application";

    public static final String       WLS_EMTYPE                  = "weblogic_j2eeserver";

    public static final String       JVMDENGINE_TYPE             = "jvmdengine";

    /**
     * Looked up once and cached; both fetch methods query it only while it is null or empty.
     */
    private String                   emgcDomainName              = null;

    /**
     * Set by getAvailability from the target name it was last given.
     */
    private String                   m_targetNameSep;

    private String                   m_canonicalName;

    private String                   m_appVersion;

    private String                   m_depPlanVersion;

    private String                   m_appType;

    private String                   m_serverName;

    private String                   m_stateString;

    private String                   m_clusterName;

    /**
     * This and the availability fields below are overwritten on each getAvailability call, so they
     * describe the last target examined.
     */
    private String                   m_upSinceLabel;

    private String                   m_upSince;

    private String                   m_availabilityPercentageLabel;

    private String                   m_availabilityPercentage;

    /**
     * To get instance of this class.
     * @return
     */
    public static VersionModel getInstance()
    {
        return (VersionModel) EMObjectUtil.getEMObject(BEAN_NAME);
    }

    @Override
    public void initializeData()
    {
        // Base initialization runs before this model's own state is built.
        super.initializeData();
        // Must be loaded before getAd4jManagerDetails, which reads its row labels from the bundle.
        bundle = ResourceBundle.getBundle(CammmgrMsg.class.getName(), AdfUtil.getClientLocale());
        // A fresh list keeps a repeated initialization from stacking duplicate root rows.
        listCompTblInfo = new ArrayList<ComponentTableInfo>();
        getAd4jManagerDetails();
        // Load balancer rows are read after the engine rows, each on a connection from
        // getConnection.
        listJvmdLoadBalancer = EngineUtil.getSLBDetails(getConnection());
        CredentialModelBean.setWlsCredRegionInputTextBoxWidth(40);
    }

    /**
     * For a given Engine(WLS server name) and its Host, returns Engine target name
     * @param serverName - Engine target short name e.g system.emoms1 
     * @param serverHost - Weblogic server's host name
     * @return EngineTargetName 
     */
    private String getEngineTargetName(String serverName, String serverHost)
    {
        // Returns target_name and host_name for every WebLogic server target whose display name
        // equals serverName; several hosts can share one display name.
        List<Object[]> olist = SqlOperations
                .ExecuteQuery(
                        "SELECT target_name,host_name FROM MGMT_TARGETS WHERE \n"
                                + "target_type='weblogic_j2eeserver' AND display_name=?",
                        new String[] { serverName });

        //Prefer the engine on the provided host(serverHost), otherwise fall back to the first engine found
        try
        {
            // With exactly one match, the host is not checked.
            if (olist.size() == 1) //Select Engine anyway if only single engine exists
            {
                return (String) olist.get(0)[0];
            }
            for (@SuppressWarnings("rawtypes")
            Iterator iterator = olist.iterator(); iterator.hasNext();)
            {
                Object obj[] = (Object[]) iterator.next();
                // Substring test on the host name column, so a host_name of "hostA.corp" matches a
                // serverHost of "hostA".
                if (obj[1].toString().contains(serverHost))
                {
                    return obj[0].toString();
                }
            }
            // No row matched the host, so the first row is used. An empty result makes get(0)
            // throw, which the catch turns into null.
            return (String) olist.get(0)[0];
        }
        catch (Exception exp)
        {
            s_log.fine("Exception :", exp);
            s_log.fine("No matching host found for Server : " + serverName + " ,Host : " + serverHost);
            // Null tells callers the managed server is not an EM target; they then skip the
            // target-specific lookups.
            return null;
        }
    }

    /**
     * to get List of Ad4j Manager
     */
    public void getAd4jManagerDetails()
    {
        // Root row for JVMD engines; children are added per row and its count label is set in the
        // inner finally.
        ComponentTableInfo jvmd = new ComponentTableInfo();
        jvmd.setType("AD4J");
        // Counts rows read; a row whose processing throws after the increment is still counted.
        int cnt = 0;

        try
        {
            // fetch emgc domain name
            listAd4jManagerXML = new ArrayList<Ad4jManagerInfo>();
            listAd4jagent = new ArrayList<Ad4jAgentInfo>();
            listCammagent = new ArrayList<CammAgentInfo>();
            listAd4jManager = new ArrayList<Ad4jManagerInfo>();
            Connection con = getConnection();
            // Errors in this block are reported through ViewUtilBean, but the method still goes on
            // to query the engines.
            if (emgcDomainName == null || emgcDomainName.equals(""))
                emgcDomainName = DiagDeploymentUtil.getEMGCDomainName(con);
        }
        catch (Exception e)
        {
            s_log.severe("Exception :", e);
            ViewUtilBean.handleException(e);
        }

        // For AD manager
        Connection connAd4j = null;
        PreparedStatement stmtAd4j = null;
        ResultSet srsAd4j = null;
        listAd4jManagerDB = new ArrayList<Ad4jManagerInfo>();

        try
        {
            connAd4j = getConnection();
            // One row per JVMD engine; IS_DEFAULT is read later for the default flag.
            stmtAd4j = connAd4j
                    .prepareStatement("Select MANAGER_ID , MANAGER_IP , MANAGER_SERVER_PORT, MANAGER_SERVER_SSLPORT, SSL_ENABLED, BUILD_VERSION, MANAGED_SERVERNAME, IS_DEFAULT from JAM_MANAGERS ");
            srsAd4j = stmtAd4j.executeQuery();
            try
            {
                TargetManager.getInstance();
                while (srsAd4j.next())
                {
                    cnt++;
                    String managerIdAd4jDb = srsAd4j.getString("MANAGER_ID");
                    String managerIpAd4jDb = srsAd4j.getString("MANAGER_IP");
                    String portAd4jDb = srsAd4j.getString("MANAGER_SERVER_PORT");
                    String sslportAd4jDb = srsAd4j.getString("MANAGER_SERVER_SSLPORT");
                    String versionAd4jDb = srsAd4j.getString("BUILD_VERSION");
                    String serverAd4jDb = srsAd4j.getString("MANAGED_SERVERNAME");
                    // Null when the managed server is not registered as an EM target.
                    String serverTargetName = getEngineTargetName(serverAd4jDb, managerIpAd4jDb);

                    // Defaults for an unregistered server: the plain engine name as target name,
                    // status "0" (down) and empty availability.
                    String targetNameJvmdManagerApp = AD4J_MANAGER_NAME;
                    String statusManager = "0";
                    String availability = "";

                    if (serverTargetName != null)
                    {
                        // e.g. server target "srvTarget" gives the application target
                        // "srvTarget/jvmdengine", whose availability is then read.
                        targetNameJvmdManagerApp = serverTargetName + "/" + AD4J_MANAGER_NAME;
                        availability = getAvailability(targetNameJvmdManagerApp, J2EE_APP_EMTYPE);

                        //Checks manager instance health
                        boolean managerUp = UIUtil.getJvmdStatusFromMgrIdViaManagedServerUrl(
                                Integer.parseInt(managerIdAd4jDb), connAd4j);
                        statusManager = managerUp ? "1" : "0";
                    }
                    else
                    {
                        //When none of the managed server's are registered with emgc
                        //serverAd4jDb is not registered as EM target
                        targetNameJvmdManagerApp = AD4J_MANAGER_NAME;
                    }

                    String displayType = bundle.getString("JVMD_ENGINE");
                    // The third argument joins the engine name and server name with no separator,
                    // e.g. "jvmdengine" + "srv1" gives "jvmdenginesrv1".
                    ComponentTableInfo comp = new ComponentTableInfo(targetNameJvmdManagerApp, AD4J_MANAGER_NAME,
                            AD4J_MANAGER_NAME + serverAd4jDb, displayType, managerIpAd4jDb, portAd4jDb, versionAd4jDb);
                    String isDefault = srsAd4j.getString("IS_DEFAULT");
                    // Only an exact "Y" marks the default engine; null or any other value gives
                    // false.
                    comp.setDefaultForwarder(("Y".equals(isDefault)) ? true : false);
                    String sslport = sslportAd4jDb;
                    // A missing SSL port is shown as the NA label in the table row only; the
                    // Ad4jManagerInfo below keeps the raw value, which may be null.
                    if (sslport == null || sslport.equals(""))
                    {
                        sslport = bundle.getString("NA");
                    }

                    if (serverTargetName != null)
                    {
                        // To check whether Host for this engine exist or not
                        if (EngineUtil.isTargetExist("host", managerIpAd4jDb, connAd4j))
                        {
                            comp.setHostEmTargetExist(true);
                        }
                    }
                    comp.setSslPort(sslport);
                    comp.setAvailability(availability);
                    comp.setStatus(statusManager);
                    comp.setServer(serverAd4jDb);

                    if (serverTargetName != null)
                    {
                        comp.setServerTargetName(serverTargetName);
                        comp.setServerTargetType(WLS_EMTYPE);
                    }

                    jvmd.addChild(comp);

                    // Parallel record of the same row for the list getter, with the resolved
                    // application target name as its last argument.
                    Ad4jManagerInfo ami = new Ad4jManagerInfo(managerIdAd4jDb, managerIpAd4jDb, portAd4jDb,
                            sslportAd4jDb, versionAd4jDb, statusManager, serverAd4jDb, availability,
                            targetNameJvmdManagerApp);
                    listAd4jManagerDB.add(ami);

                }
            }
            finally
            {
                try
                {
                    // Errors while closing are ignored so the root row is still added below.
                    stmtAd4j.close();
                    srsAd4j.close();
                }
                catch (Exception e)
                {
                }
                String rootName = bundle.getString("JVMD_ENGINES");
                // e.g. a label plus three rows read gives "label (3)". The inner try starts only
                // after executeQuery, so the root is added only when the query actually ran.
                jvmd.setDisplayName(rootName + " (" + cnt + ")");
                listCompTblInfo.add(jvmd);
            }
        }
        catch (Exception e)
        {
            s_log.warning("Failed to get Ad4j Manager Details", e);
        }
    }

    /**
     * to get list of camm manager
     */
    public void getCammManagerDetails()
    {
        // Root row for ADP engines, built the same way as the JVMD root.
        ComponentTableInfo adp = new ComponentTableInfo();
        adp.setType("ADP");
        int cnt = 0;
        try
        {
            // fetch emgc domain name
            Connection con = getConnection();
            if (emgcDomainName == null || emgcDomainName.equals(""))
                emgcDomainName = DiagDeploymentUtil.getEMGCDomainName(con);
        }
        catch (Exception e)
        {
            s_log.warning("Exception :", e);
            ViewUtilBean.handleException(e);
        }

        // For CAMM manager
        Connection connCamm = null;
        PreparedStatement stmtCamm = null;
        ResultSet srsCamm = null;
        // Replaced before the query so a failure leaves an empty list.
        listCammManager = new ArrayList<CammManagerInfo>();

        try
        {
            connCamm = getConnection();
            // One row per ADP manager configuration.
            stmtCamm = connCamm
                    .prepareStatement("Select  MANAGER_NAME, HOST, VERSION , PORT, SERVER_NAME from ocamm_manager_configuration ");
            srsCamm = stmtCamm.executeQuery();
            try
            {
                // Used below to confirm that the server target exists before linking the row to
                // it.
                TargetManager tgtMgr = TargetManager.getInstance();
                while (srsCamm.next())
                {
                    cnt++;
                    String managerName = srsCamm.getString("MANAGER_NAME");
                    String host = srsCamm.getString("HOST");
                    String port = srsCamm.getString("PORT");
                    String version = srsCamm.getString("VERSION");
                    String serverName = srsCamm.getString("SERVER_NAME");
                    String serverTargetName = getEngineTargetName(serverName, host);

                    // e.g. server target "srvTarget" and server "srv1" give
                    // "srvTarget/ADPManager_srv1".
                    String targetNameAdp = serverTargetName + "/" + ADP_MANAGER_NAME + "_" + serverName;
                    String availability = getAvailability(targetNameAdp, J2EE_APP_EMTYPE);
                    // getStatus returns -1 when no status row is found or the query fails, so the
                    // row status becomes "-1".
                    String status = String.valueOf(getStatus(J2EE_APP_EMTYPE, targetNameAdp));

                    String displayType = bundle.getString("ADP_ENGINE");
                    ComponentTableInfo comp = new ComponentTableInfo(targetNameAdp, J2EE_APP_EMTYPE, managerName,
                            displayType, host, port, version);
                    comp.setAvailability(availability);
                    comp.setSslPort(bundle.getString("NA"));
                    comp.setStatus(status);
                    comp.setServer(serverName);

                    TargetInstance server = null;
                    try
                    {
                        // A failed lookup is only logged; server stays null and the row gets no
                        // server target link.
                        server = tgtMgr.getTargetInstance(serverTargetName, WLS_EMTYPE);
                    }
                    catch (Exception e)
                    {
                        s_log.warning("Unable to find adp server target " + serverTargetName, e);
                    }

                    // Unlike the JVMD rows, the host check runs for every row, whether or not the
                    // server target resolved.
                    if (EngineUtil.isTargetExist("host", host, connCamm))
                    {
                        comp.setHostEmTargetExist(true);
                    }
                    if (server != null)
                    {
                        comp.setServerTargetName(serverTargetName);
                        comp.setServerTargetType(WLS_EMTYPE);
                    }
                    adp.addChild(comp);
                    listCammManager.add(new CammManagerInfo(targetNameAdp, host, port, version, status, availability,
                            serverName, targetNameAdp));
                }
            }
            finally
            {
                // The root and its count are added even if the loop throws. Errors from closing
                // the statement or result set reach the outer catch and are only logged.
                String rootName = bundle.getString("ADP_ENGINES");
                adp.setDisplayName(rootName + " (" + cnt + ")");
                listCompTblInfo.add(adp);
                stmtCamm.close();
                srsCamm.close();
            }

        }
        catch (Exception e)
        {
            s_log.warning("Failed to get Camm Manager Details", e);
        }
    }

    /**
     * CammManager ready will be checked to find whether its is stopped.
     * @param mgrName MANAGER_NAME
     * @param hostName HOST
     * @param port PORT
     * @return
     */
    public static boolean isCammManagerStop(String mgrName, String hostName, String port)
    {
        // Starts as stopped. parseInt runs outside the try, so a non-numeric port throws
        // NumberFormatException to the caller.
        boolean isStop = true;
        OcammManagerPropertiesImpl mProp = new OcammManagerPropertiesImpl(mgrName, hostName, Integer.parseInt(port),
                false);
        try
        {
            // Stopped means the test connection to the manager did not succeed.
            isStop = !DbUtil.testConnectToManager(mProp);
        }
        catch (Throwable t)
        {
            // Any Throwable from the connection test is treated as a stopped manager.
            s_log.fine("Camm manager is stop");
            return isStop;
        }

        return isStop;
    }

    /**
     * This method is to get NLS message string from resource file.
     * @param key
     * @return
     */
    public String getNLSStringForKey(String key)
    {
        // Throws MissingResourceException for an unknown key, and needs initializeData to have
        // loaded the bundle.
        return bundle.getString(key);
    }

    /**
     * To the get status of the backend target
     * @param targetType
     * @param targetName
     * @return
     */
    public int getStatus(String targetType, String targetName)
    {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // -1 is returned when the query fails or finds no row.
        int status = -1;

        try
        {
            conn = getConnection();
            stmt = conn.prepareStatement(SQL_STATUS);
            try
            {
                stmt.setString(1, targetType);
                stmt.setString(2, targetName);
                rs = stmt.executeQuery();

                // If several targets match, the last row read wins.
                while (rs.next())
                {
                    status = rs.getInt("CURRENTSTATUSCODE");
                }
            }
            finally
            {
                // rs is still null when executeQuery throws, so it is only closed when it was opened.
                if (rs != null)
                {
                    rs.close();
                }
                stmt.close();
                // The connection from getConnection is closed here after each status query.
                if (conn != null)
                {
                    try
                    {
                        conn.close();
                    }
                    catch (Exception ex)
                    {
                    }
                }
            }
        }
        catch (Exception e)
        {
            s_log.warning("Unable to get the current status of: " + targetName, e);
        }
        return status;
    }

    /**
     * This returns the tree model
     */
    public ChildPropertyTreeModel getCompTreeModel()
    {

        // A new model is built on each call, but it wraps the shared listCompTblInfo and uses each
        // row's "children" property for the second level.
        return new ChildPropertyTreeModel(listCompTblInfo, "children")
        {
            @Override
            public void setSortCriteria(List<SortCriterion> criteria)
            {
                super.setSortCriteria(criteria);
                // Null or empty criteria keep the current order.
                if (criteria == null || criteria.isEmpty())
                {
                    return;
                }
                // Only the first criterion is used; asc is 1 for ascending and -1 for descending.
                SortCriterion criterion = criteria.get(0);
                ComponentTableInfoComparator comparator = new ComponentTableInfoComparator(criterion.getProperty(),
                        criterion.isAscending() ? 1 : -1);
                @SuppressWarnings("unchecked")
                List<ComponentTableInfo> list = (List<ComponentTableInfo>) getWrappedData();
                for (ComponentTableInfo info : list)
                {
                    // Sorts each root's children in place, leaving the roots in order. The sort
                    // changes the shared lists, so it persists into later models built from the
                    // same list.
                    Collections.sort(info.getChildren(), comparator);
                }
            }

            @Override
            public List<SortCriterion> getSortCriteria()
            {
                return super.getSortCriteria();
            }
        };
    }

    /**
     * @param selectedComp
     */
    public void deleteTarget(ComponentTableInfo selectedComp)
    {
        // The type is the row's target type, e.g. "jvmdengine" for JVMD rows and
        // "j2ee_application" for ADP rows; it selects the config handler below.
        String targetName = selectedComp.getName();
        String targetType = selectedComp.getType();

        // Attached to the dialog as user data, including the page to return to after the action.
        Hashtable pr = new Hashtable();
        pr.put("target", targetName);
        pr.put("type", targetType);
        pr.put("returnUrl", "/em/faces/as/cammmgr/mgrversion");

        // Passed to the handler to build the confirmation content.
        HashMap properties = new HashMap();
        properties.put("target", targetName);
        properties.put("type", targetType);
        FacesContext facesContext = FacesContext.getCurrentInstance();
        ServletContext servletContext = (ServletContext) facesContext.getExternalContext().getContext();
        HttpServletRequest req = (HttpServletRequest) facesContext.getExternalContext().getRequest();
        ConfigHandlerManager chm = ConfigHandlerManager.getInstance(servletContext);

        // Handler registered for the row's target type.
        TargetConfigHandler handler = chm.getConfigHandler(targetType);
        Map confirmationMap = handler.getDeleteConfirmationData(servletContext, req, properties);
        // The handler's map carries the dialog data under "CONFIRMATIONDATA" and the handler name
        // under "ACTIONHANDLER".
        ConfirmationData confirmationData = (ConfirmationData) confirmationMap.get("CONFIRMATIONDATA");
        confirmationData.setUserData(pr);
        String actionHandler = (String) confirmationMap.get("ACTIONHANDLER");
        // Nothing is deleted here; the method only shows the confirmation dialog with the named
        // action handler.
        ConfirmationDlgUtil.showConfirmationDlg(confirmationData, actionHandler);

    }

    /**
     * @param selectedComp
     */
    public void setSelectedForOperation(ComponentTableInfo selectedComp)
    {
        this.selectedComp = selectedComp;
    }

    /**
     * @return selectedForOperation
     */
    public ComponentTableInfo getSelectedForOperation()
    {
        return selectedComp;
    }

    /**
     * @param listCammManager
     *            The listCammManager to set.
     */
    public void setListCammManager(ArrayList<CammManagerInfo> listCammManager)
    {
        this.listCammManager = listCammManager;
    }

    /**
     * @return Returns the listCammManager.
     */
    public ArrayList<CammManagerInfo> getListCammManager()
    {
        return listCammManager;
    }

    /**
     * @param listAd4jManager
     *            The listAd4jManager to set.
     */
    public void setListAd4jManager(ArrayList<Ad4jManagerInfo> listAd4jManager)
    {
        this.listAd4jManager = listAd4jManager;
    }

    /**
     * @return Returns the listAd4jManager.
     */
    public ArrayList<Ad4jManagerInfo> getListAd4jManager()
    {
        return listAd4jManager;
    }

    /**
     * @param listJvmdLoadBalancer
     *            The listJvmdLoadBalancer to set.
     */
    public void setListJvmdLoadBalancer(List<JVMDLoadBalancer> listJvmdLoadBalancer)
    {
        this.listJvmdLoadBalancer = listJvmdLoadBalancer;
    }

    /**
     * @return Returns the listJvmdLoadBalancer.
     */
    public List<JVMDLoadBalancer> getListJvmdLoadBalancer()
    {
        return listJvmdLoadBalancer;
    }

    /**
     * @param listAd4jagent
     *            The listAd4jagent to set.
     */
    public void setListAd4jagent(ArrayList<Ad4jAgentInfo> listAd4jagent)
    {
        this.listAd4jagent = listAd4jagent;
    }

    /**
     * @return Returns the listAd4jagent.
     */
    public ArrayList<Ad4jAgentInfo> getListAd4jagent()
    {
        return listAd4jagent;
    }

    /**
     * @param listCammagent
     *            The listCammagent to set.
     */
    public void setListCammagent(ArrayList<CammAgentInfo> listCammagent)
    {
        this.listCammagent = listCammagent;
    }

    /**
     * @return Returns the listCammagent.
     */
    public ArrayList<CammAgentInfo> getListCammagent()
    {
        return listCammagent;
    }

    /**
     * @param listAd4jManagerDB
     *            The listAd4jManagerDB to set.
     */
    public void setListAd4jManagerDB(ArrayList<Ad4jManagerInfo> listAd4jManagerDB)
    {
        this.listAd4jManagerDB = listAd4jManagerDB;
    }

    /**
     * @return Returns the listAd4jManagerDB.
     */
    public ArrayList<Ad4jManagerInfo> getListAd4jManagerDB()
    {
        return listAd4jManagerDB;
    }

    /**
     * @param listAd4jManagerXML
     *            The listAd4jManagerXML to set.
     */
    public void setListAd4jManagerXML(ArrayList<Ad4jManagerInfo> listAd4jManagerXML)
    {
        this.listAd4jManagerXML = listAd4jManagerXML;
    }

    /**
     * @return Returns the listAd4jManagerXML.
     */
    public ArrayList<Ad4jManagerInfo> getListAd4jManagerXML()
    {
        return listAd4jManagerXML;
    }

    /**
     * Get the target name separator.
     * @return m_targetNameSep
     */
    public String getTargetNameSep()
    {
        return m_targetNameSep;
    }

    /**
     * Get the application type.
     * @return m_appType
     */
    public String getAppType()
    {
        return m_appType;
    }

    /**
     * Get the label of up since time.
     * @return m_upSinceLabel
     */
    public String getUpSinceLabel()
    {
        return m_upSinceLabel;
    }

    /**
     * Get the Up since time.
     * @return m_upSince
     */
    public String getUpSince()
    {
        return m_upSince;
    }

    /**
     * Get the label of availability percentage.
     * @return m_availabilityPercentageLabel
     */
    public String getAvailabilityPercentageLabel()
    {
        return m_availabilityPercentageLabel;
    }

    /**
     * Get the availability percentage.
     * @return m_availabilityPercentage
     */
    public String getAvailabilityPercentage()
    {
        return m_availabilityPercentage;
    }

    /**
     * Computes the availability percentage of the given target and updates the availability labels.
     * @return the availability percentage, or null if target name or type is missing
     */
    public String getAvailability(String targetName, String targetType)
    {
        // Reset first, so an unknown target or a TargetException gives "" rather than the previous
        // target's value.
        m_availabilityPercentage = "";

        if (targetName != null && targetType != null)
        {
            // The separator is taken from the target name before the lookup, so it is set even if
            // the lookup fails.
            m_targetNameSep = WLSUtils.getTargetNameSeparator(targetName);

            try
            {
                TargetInstance tInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);

                if (tInst != null)
                {
                    GeneralRegionBean grBean = new GeneralRegionBean();
                    Map<String, String> currentAvailabilitySince = new HashMap<String, String>();
                    Map<String, String> availabilityPercentage = new HashMap<String, String>();
                    // Fills both maps for the target instance.
                    grBean.getAvailabilityPercentageAndSinceTime(tInst, availabilityPercentage,
                            currentAvailabilitySince);

                    String upSinceLabelMsgId = (String) currentAvailabilitySince.get(GeneralRegionBean.LABEL_KEY);

                    // The labels and values are updated only when a label id is returned;
                    // otherwise the up-since fields keep their earlier values while the percentage
                    // stays "".
                    if (upSinceLabelMsgId != null)
                    {
                        ResourceBundle mntrBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(),
                                NLSUtil.getClientLocale());

                        m_upSinceLabel = mntrBundle.getString(upSinceLabelMsgId);

                        m_upSince = (String) currentAvailabilitySince.get(GeneralRegionBean.VALUE_KEY);

                        m_availabilityPercentageLabel = grBean.getAvailabilityPercentageMsg();

                        m_availabilityPercentage = availabilityPercentage.get(GeneralRegionBean.VALUE_KEY);
                    }
                }
            }
            catch (TargetException e)
            {
                if (s_log.isFineEnabled())
                {
                    s_log.fine("++++ DeploymentHomeModel.initializeData exception :" + e, e);
                }
            }

            // Non-null whenever both arguments are non-null.
            return m_availabilityPercentage;
        }
        else
        {
            return null;
        }
    }

    /**
     * @param metricRow
     * @param colName
     * @return
     */
    static Number getNumberValue(Map<String, Object> metricRow, String colName)
    {
        Number val;
        // A non-Number value in the column throws ClassCastException.
        val = (Number) metricRow.get(colName);
        if (val == null)
        {
            // A missing or null column reads as 0.
            val = new Integer(0);
        }
        return val;
    }

    public void setStateString(String stateString)
    {
        m_stateString = stateString;
    }

    public String getStateString()
    {
        return m_stateString;
    }

    public void setAppVersion(String m_appVersion)
    {
        this.m_appVersion = m_appVersion;
    }

    public String getAppVersion()
    {
        return m_appVersion;
    }

    public String getDepPlanVersion()
    {
        return m_depPlanVersion;
    }

    public String getServerName()
    {
        return m_serverName;
    }

    public String getCanonicalName()
    {
        return m_canonicalName;
    }

    public String getClusterName()
    {
        return m_clusterName;
    }

    /**
     * Orders rows by one string property; null rows and null property values sort after non-null
     * ones in ascending order.
     */
    public static class ComponentTableInfoComparator implements Comparator<ComponentTableInfo>
    {
        public ComponentTableInfoComparator(String fieldName, int asc)
        {
            this.fieldName = fieldName;
            this.asc = asc;
        }

        @Override
        public int compare(ComponentTableInfo src, ComponentTableInfo target)
        {
            int result = 0;
            // Two nulls compare equal.
            if (src == null && target == null)
            {
                result = 0;
            }
            else if (src == null && target != null)
            {
                result = 1;
            }
            else if (src != null && target == null)
            {
                result = -1;
            }
            else
            {
                String srcField = getField(src, fieldName);
                String targetField = getField(target, fieldName);
                if (srcField == null && targetField == null)
                {
                    result = 0;
                }
                else if (srcField == null && targetField != null)
                {
                    result = 1;
                }
                else if (srcField != null && targetField == null)
                {
                    result = -1;
                }
                else
                {
                    // Lexicographic order, so port "1000" sorts before "999".
                    result = srcField.compareTo(targetField);
                }
            }
            // Multiplying by -1 reverses the whole order, so nulls come first when sorting
            // descending.
            return result * asc;
        }

        /**
         * An unknown field name gives null for both rows, so all rows compare equal and the stable
         * Collections.sort keeps their order.
         */
        private String getField(ComponentTableInfo info, String field)
        {
            String result = null;
            if ("displayName".equals(field))
            {
                result = info.getDisplayName();
            }
            else if ("host".equals(field))
            {
                result = info.getHost();
            }
            else if ("port".equals(field))
            {
                result = info.getPort();
            }
            else if ("sslPort".equals(field))
            {
                result = info.getSslPort();
            }
            else if ("availability".equals(field))
            {
                result = info.getAvailability();
            }
            return result;
        }

        /**
         * Property name taken from the table sort criterion.
         */
        public String fieldName;

        /**
         * 1 for ascending, -1 for descending.
         */
        public int    asc;
    }

    public int deleteJVMDSLB() throws Exception
    {
        // Truncates jam_slb, removing every load balancer row, and returns the result of
        // doDBOperation; listJvmdLoadBalancer is not reloaded here.
        return SqlOperations.doDBOperation(getConnection(), "truncate table jam_slb",
                null,
                null);

    }
}
