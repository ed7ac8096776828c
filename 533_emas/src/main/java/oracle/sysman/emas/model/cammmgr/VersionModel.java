/*
 * Builds the data behind a view-scoped page that lists monitoring engines and systems in a
 * two-level tree table. initializeData loads the bundle first, then resets listCompTblInfo and
 * appends one root node per kind: RUEI systems, BTM systems, then JVMD engines read from
 * JAM_MANAGERS. It also loads the load balancer list. Each root's display name ends with its child
 * count. getCammManagerDetails builds an ADP root the same way, but initializeData does not call
 * it. getAvailability returns a percentage and, as a side effect, stores label and since-time
 * fields that the matching getters expose, so those getters reflect the last target it processed.
 */
package oracle.sysman.emas.model.cammmgr;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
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
 * Version model class
 */
public class VersionModel extends EMASObject
{
  private final static Logger      s_log        = Logger
                                                    .getLogger(VersionModel.class);

  /**
   * Key under which getInstance looks up the managed bean, so callers get the page's view-scoped
   * instance rather than a new object.
   */
  public static final String       BEAN_NAME    = "viewScope.emas_cammmgr_versionModel";

  public static final String       AD4J_SERVER_NAME   = "EMAD4JMANAGER";

  public static final String       CAMM_AGENT__NAME = "Acsera";

  public static final String       AD4J_AGENT = "jamagent_";

  public static final String       AD4J_MANAGER_NAME = "jvmdengine";

  public static final String       ADP_MANAGER_NAME = "ADPManager";

  /**
   * Row picked in the UI for a later action; only setSelectedForOperation and
   * getSelectedForOperation touch it.
   */
  private ComponentTableInfo       selectedComp;

  ArrayList<CammManagerInfo>        listCammManager = new ArrayList<CammManagerInfo>();

  ArrayList<Ad4jManagerInfo>        listAd4jManager = new ArrayList<Ad4jManagerInfo>();

  /**
   * Filled with one entry per JAM_MANAGERS row by getAd4jManagerDetails. The neighbouring Ad4j and
   * Camm agent and manager lists are only reset to empty there and otherwise change only through
   * their setters.
   */
  ArrayList<Ad4jManagerInfo>        listAd4jManagerDB = new ArrayList<Ad4jManagerInfo>();

  ArrayList<Ad4jAgentInfo>        listAd4jagent = new ArrayList<Ad4jAgentInfo>();

  ArrayList<CammAgentInfo>        listCammagent = new ArrayList<CammAgentInfo>();

  ArrayList<Ad4jManagerInfo>        listAd4jManagerXML = new ArrayList<Ad4jManagerInfo>();

  List<JVMDLoadBalancer>            listJvmdLoadBalancer;

  /**
   * Root nodes of the tree table, one per component kind, each holding its engine or system rows
   * as children; getCompTreeModel wraps this list directly.
   */
  List<ComponentTableInfo>         listCompTblInfo ;
  /**
   * Stays null until initializeData runs, so getNLSStringForKey and every detail loader that reads
   * labels depend on initializeData having been called first.
   */
  private ResourceBundle    bundle;
  /**
   * Binds the target type first and the target name second; getStatus sets them in that order.
   */
  private static final String SQL_STATUS = "SELECT mgmt_target.get_tgt_avail_current_status(target_guid) currentStatusCode "
      + "FROM mgmt_targets WHERE target_type = ? AND target_name = ?";

  public static final String BTM_SYS_EMTYPE   = "oracle_btm_sys";
  public static final String RUEI_SYS_EMTYPE  = "oracle_ruei_sys";
  public static final String BTM_SPHERE_EMTYPE  = "oracle_btm_sphere";
  public static final String RUEI_REP_EMTYPE   = "oracle_ruei_reporter";
  public static final String J2EE_APP_EMTYPE   = "j2ee_application";
  public static final String WLS_EMTYPE        = "weblogic_j2eeserver";
  public static final String JVMDENGINE_TYPE   = "jvmdengine";

  /**
   * Cached domain name, filled lazily by the detail loaders only while it is null or empty, so at
   * most one successful lookup is kept.
   */
  private String emgcDomainName= null;

  public static VersionModel getInstance()
  {
    return (VersionModel) EMObjectUtil.getEMObject(BEAN_NAME);
  }

  @Override
  public void initializeData()
  {
    // The superclass initialisation runs first. The bundle is loaded next because every loader
    // below reads labels from it.
    super.initializeData();
    // change bundle name for CAMMMGR NLS messages for labels
    this.bundle = ResourceBundle.getBundle(CammmgrMsg.class.getName(),
                                           AdfUtil.getClientLocale());

    // List of engine , version and certificate info
    listCompTblInfo = new ArrayList<ComponentTableInfo>();
    // Recreating the list just above means a repeated initializeData replaces the roots instead of
    // appending duplicates. The call order here fixes the table order: RUEI before BTM, with JVMD
    // last.
    getAPMSystemDetails(RUEI_SYS_EMTYPE);
    getAPMSystemDetails(BTM_SYS_EMTYPE);

    // Get list of ad4j servers and details
    getAd4jManagerDetails();

    //Get load balance details
    listJvmdLoadBalancer =  EngineUtil.getSLBDetails(this.getConnection());

    /* widen the input text box */
    CredentialModelBean.setWlsCredRegionInputTextBoxWidth(40);

  }

  /**
   *
   *
   * this won't necessarily be 1 to 1 we will need to consider multiple hosts and pid
   * from the single manager id
   *
   * @param serverName
   * @param serverHost
   * @return the server target name, or null if it cannot be resolved
   **/
  private String getEngineTargetName(String serverName,String serverHost)
  {
    // Resolves a WebLogic server target from its display name, using the host name only to break
    // ties between several matches.
    String query = "SELECT target_name,host_name FROM MGMT_TARGETS WHERE \n"+
        "target_type='weblogic_j2eeserver' AND display_name=?";
    List<Object[]> olist = SqlOperations.ExecuteQuery(query,
        new String[]{serverName});
    try
    {
      // A single match is returned without checking the host at all.
      if (olist.size() == 1)
      {
        return (String) olist.get(0)[0];
      }
      //Iterate and find the list of matching host name and then map the server name

      for (Object[] obj:olist)
      {
        // Substring match on host_name. For example, serverHost "hostA" matches a row whose
        // host_name is "hostA.domain", and the first such row wins.
        if(obj[1].toString().contains(serverHost))
          return obj[0].toString();

      }
      //default in case all other fails
      return (String) olist.get(0)[0];
    }
    catch (Exception exp)
    {
      s_log.fine("Exception :",exp);
      s_log.fine("No matching host found for Server : "+serverName +" ,Host : "+serverHost);
      return null;
    }
  }

  /***
   * Reads the JVMD engines from jam_managers and adds them to the component table
   */
  public void getAd4jManagerDetails()
  {
    // get the jvmd server details from jam_managers
    ComponentTableInfo jvmd = new ComponentTableInfo();
    // Marks this root as the JVMD kind. cnt counts the rows actually read and becomes part of the
    // root's display name.
    jvmd.setType("AD4J");
    int cnt = 0;
    try
    {
      // The agent and XML lists are emptied on each load and nothing here refills them, so they
      // stay empty unless a setter provides data.
      listAd4jManagerXML = new ArrayList<Ad4jManagerInfo>();
      listAd4jagent = new ArrayList<Ad4jAgentInfo>();
      listCammagent = new ArrayList<CammAgentInfo>();
      listAd4jManager = new ArrayList<Ad4jManagerInfo>();
      Connection con = this.getConnection();

      // Failures in this block are reported but do not stop the engine query below.
      if(this.emgcDomainName==null || this.emgcDomainName.equals(""))
      {
        emgcDomainName = DiagDeploymentUtil.getEMGCDomainName(con);
      }
    }
    catch (Exception e)
    {
      s_log.severe("Exception :",e);
      ViewUtilBean.handleException(e);
    }

    // connect to reporting and generate list
    Connection connAd4j = null;
    PreparedStatement stmtAd4j = null;
    ResultSet srsAd4j = null;
    // Reset before the query, so a failed load leaves an empty list rather than stale rows from an
    // earlier call.
    this.listAd4jManagerDB = new ArrayList<Ad4jManagerInfo>();
    try
    {
      connAd4j = this.getConnection();
      stmtAd4j = connAd4j
          .prepareStatement("Select MANAGER_ID , MANAGER_IP , MANAGER_SERVER_PORT,"
              + " MANAGER_SERVER_SSLPORT, SSL_ENABLED, BUILD_VERSION, MANAGED_SERVERNAME, IS_DEFAULT from JAM_MANAGERS ");
      srsAd4j = stmtAd4j.executeQuery();
      try
      {

        TargetManager tgtMgr = TargetManager.getInstance();
        while (srsAd4j.next())
        {
          cnt++;
          String managerIdAd4jDb = srsAd4j.getString("MANAGER_ID");
          String managerIpAd4jDb = srsAd4j.getString("MANAGER_IP");
          String portAd4jDb = srsAd4j.getString("MANAGER_SERVER_PORT");
          String sslportAd4jDb = srsAd4j
              .getString("MANAGER_SERVER_SSLPORT");
          String versionAd4jDb = srsAd4j.getString("BUILD_VERSION");
          String serverAd4jDb = srsAd4j.getString("MANAGED_SERVERNAME");

          // Liveness comes from the manager's managed server URL and not from the repository
          // status. A MANAGER_ID that is not numeric throws here, ends the loop, and is logged by
          // the outer catch.
          boolean managerUp = UIUtil
          .getJvmdStatusFromMgrIdViaManagedServerUrl(
              Integer.parseInt(managerIdAd4jDb), connAd4j);
          String statusManager = managerUp ? "1" : "0";

          final String serverTargetName = getEngineTargetName(serverAd4jDb,
              managerIpAd4jDb);
          // Builds the engine application target name, e.g. server target "srv1" and plugin
          // version V give "srv1/jvmdengine(V)".
          String targetNameJvmdManagerApp = serverTargetName + "/"
              + "jvmdengine" + "(" + FMWPlugin.getPluginVersion() + ")";

          // Also overwrites the availability label fields that the getters expose.
          String availability = getAvailability(targetNameJvmdManagerApp,
              J2EE_APP_EMTYPE);

          final String displayType = bundle.getString("JVMD_ENGINE");
          ComponentTableInfo comp = new ComponentTableInfo(
              targetNameJvmdManagerApp, AD4J_MANAGER_NAME, AD4J_MANAGER_NAME +
              serverAd4jDb, displayType, managerIpAd4jDb, portAd4jDb, versionAd4jDb);

          String isDefault = srsAd4j.getString("IS_DEFAULT");
          // Only the exact value "Y" marks the default engine; null or "y" give false.
          comp.setDefaultForwarder("Y".equals(isDefault));
          String sslport = sslportAd4jDb;
          // The NA label is only for display. Ad4jManagerInfo below still receives the raw,
          // possibly empty, SSL port.
          if(sslport==null || sslport.equals(""))
            sslport  = bundle.getString("NA");
        
          // Flags rows whose host is itself a managed host target.
          if(EngineUtil.isTargetExist("host",managerIpAd4jDb,connAd4j))
          {
            comp.setHostEmTargetExist(true);
          }
          comp.setSslPort(sslport);
          comp.setAvailability(availability);
          comp.setStatus(statusManager);
          comp.setServer(serverAd4jDb);

          // look up the weblogic server target hosting the engine

          TargetInstance server = null;
          try
          {
            // A failed lookup is only logged; the row is still added, but without server target
            // name and type.
            server = tgtMgr.getTargetInstance(serverTargetName, WLS_EMTYPE);
          }
          catch (Exception e)
          {
            // TODO : Handle this in the UI
            s_log.warning("Unable to find jvmd server target " + serverTargetName,e);
          }
          if(server!=null)
          {
            comp.setServerTargetName(serverTargetName);
            comp.setServerTargetType(WLS_EMTYPE);
          }
          jvmd.addChild(comp);
          // The availability stored here is the same string as on the table row, and the target
          // name matches the row's name.
          Ad4jManagerInfo ami = new Ad4jManagerInfo(managerIdAd4jDb, managerIpAd4jDb, portAd4jDb, sslportAd4jDb, versionAd4jDb, statusManager, serverAd4jDb, availability, targetNameJvmdManagerApp);
          listAd4jManagerDB.add(ami);
        }
      }
      finally
      {
        try
        {
          // Close errors are ignored so that the root node below is still added.
          stmtAd4j.close();
          srsAd4j.close();
        }
        catch (Exception e)
        {
        }
        String rootName = bundle.getString("JVMD_ENGINES");
        // E.g. three rows read give "<JVMD_ENGINES label> (3)". Because this is in the finally
        // block, the root is added even when a row fails midway, with the count of rows reached so
        // far. A failure before executeQuery returns skips the root entirely.
        jvmd.setDisplayName(rootName +" ("+ cnt + ")");
        listCompTblInfo.add(jvmd);
      }
    }
    catch (Exception e)
    {
      s_log.warning("Failed to get Ad4j Manager Details", e);
    }
  }

  /***
   * Reads the ADP engines from ocamm_manager_configuration and adds them to the component table
   */
  public void getCammManagerDetails()
  {

    // Same flow as getAd4jManagerDetails, but reads ADP engines from ocamm_manager_configuration
    // and takes status from the repository.
    ComponentTableInfo adp = new ComponentTableInfo();
    adp.setType("ADP");
    int cnt = 0;
    try
    {
      Connection con = this.getConnection();
      if(this.emgcDomainName==null || this.emgcDomainName.equals(""))
      {
        emgcDomainName = DiagDeploymentUtil.getEMGCDomainName(con);
      }
    }
    catch (Exception e)
    {
      s_log.warning("Exception :",e);
      ViewUtilBean.handleException(e);
    }

    // connect to reporting and generate list

    Connection connCamm = null;
    PreparedStatement stmtCamm = null;
    ResultSet srsCamm = null;
    // Reset before the query so a failed load leaves an empty list.
    this.listCammManager = new ArrayList<CammManagerInfo>();
    try
    {
      connCamm = this.getConnection();
      stmtCamm = connCamm
          .prepareStatement("Select  MANAGER_NAME, HOST, VERSION , PORT, SERVER_NAME from ocamm_manager_configuration ");
      srsCamm = stmtCamm.executeQuery();
      try
      {
        TargetManager tgtMgr = TargetManager.getInstance();
        while (srsCamm.next())
        {
          cnt++;
          String managerName = srsCamm.getString("MANAGER_NAME");
          String host = srsCamm.getString("HOST");
          String port = srsCamm.getString("PORT");
          String version = srsCamm.getString("VERSION");
          String serverName = srsCamm.getString("SERVER_NAME");

          final String serverTargetName = getEngineTargetName(serverName,
              host);
          // E.g. server target "srv1" and SERVER_NAME "srv1" give "srv1/ADPManager_srv1".
          String targetNameAdp = serverTargetName + "/" + ADP_MANAGER_NAME
              + "_" + serverName;

          String availability = getAvailability(targetNameAdp,
              J2EE_APP_EMTYPE);

          // need to be revisited we can get this from dynamic metrics only
          String status = String.valueOf(getStatus(J2EE_APP_EMTYPE, targetNameAdp));

          final String displayType = bundle.getString("ADP_ENGINE");

          ComponentTableInfo comp = new ComponentTableInfo(targetNameAdp,
              J2EE_APP_EMTYPE, managerName, displayType, host, port,
              version);

          comp.setAvailability(availability);
          // ADP rows always show the NA label in the SSL port column.
          comp.setSslPort(bundle.getString("NA"));
          comp.setStatus(status);
          comp.setServer(serverName);

          TargetInstance server = null;
          try
          {
            server = tgtMgr.getTargetInstance(serverTargetName,
                WLS_EMTYPE);
          }
          catch (Exception e)
          {
            // TODO : Handle this in the UI
            s_log.warning("Unable to find adp server target " + serverTargetName,e);
          }
          if(EngineUtil.isTargetExist("host",host,connCamm))
          {
            comp.setHostEmTargetExist(true);
          }
          if(server!=null)
          {
            comp.setServerTargetName(serverTargetName);
            comp.setServerTargetType(WLS_EMTYPE);
          }
          adp.addChild(comp);
          // CammManagerInfo receives the ADP target name in both its first and last positions.
          listCammManager.add(new CammManagerInfo(targetNameAdp, host,
              port, version, status, availability, serverName,
              targetNameAdp));

        }
      }
      finally
      {
        // The root is added before the closes, so a failing close still leaves it in the table;
        // that close error is then logged by the outer catch.
        String rootName = bundle.getString("ADP_ENGINES");
        adp.setDisplayName(rootName +" ("+ cnt + ")");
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
   *
   * @param mgrName
   * @param hostName
   * @param port
   * @return true if the manager cannot be connected to
   */
  public static boolean isCammManagerStop(String mgrName, String hostName, String port)
  {
    // Starts as stopped. A failed connection test or any Throwable leaves it true, so the method
    // answers false only when testConnectToManager returns true.
    boolean isStop = true;
    OcammManagerPropertiesImpl mProp
    = new OcammManagerPropertiesImpl(mgrName,hostName,Integer.parseInt(port),false);
    try
    {
      isStop =  !DbUtil.testConnectToManager(mProp);
    }
    catch (Throwable t)
    {
      s_log.fine("Camm manager is stop");
      return isStop;
    }

    return isStop;
  }

  /**
   * Looks up a label in the CAMMMGR bundle for the client locale. It needs initializeData to have
   * loaded the bundle.
   */
  public String getNLSStringForKey(String key)
  {
    return bundle.getString(key);
  }

  /***
   * Get APM engine details
   *
   * @param targetType
   */
  public void getAPMSystemDetails(String targetType)
  {
    try
    {
      TargetManager tgtMgr = TargetManager.getInstance();

      String type = null;
      String displayType = null;
      String rootName = null;
      // Any type other than BTM_SYS_EMTYPE is handled as RUEI, so only the two system types called
      // from initializeData give correct labels.
      if (targetType.equals(BTM_SYS_EMTYPE))
      {
        rootName = bundle.getString("BTM_SYSTEMS");
        type = "BTM";
        displayType = bundle.getString("BTM_SYSTEM");
      }
      else
      {
        rootName = bundle.getString("RUEI_SYSTEMS");
        type = "RUEI";
        displayType = bundle.getString("RUEI_SYSTEM");
      }
      Collection<TargetInstance> targets = tgtMgr
          .getTargetsByType(targetType);
      //root node for the targets of this type
      ComponentTableInfo cti = new ComponentTableInfo();
      int cnt = 0;
      // No targets still produces a root node, shown with a count of 0.
      if (targets != null && !targets.isEmpty())
      {

        for (TargetInstance target : targets)
        {
          cnt++;
          String port = null;
          String host = null;
          String sslport=null;
          // Host and ports come from the first member that is a BTM sphere or RUEI reporter. If no
          // member matches, host, port and sslport stay null.
          for (TargetInstance ti : tgtMgr.getMembers(target.getName(),
              targetType))
          {
            if (ti.getType().equals(BTM_SPHERE_EMTYPE)
                || ti.getType().equals(RUEI_REP_EMTYPE))
            {
              host = ti.getHost();
              port = ti.getProperty("Port");
              // An SSL member shows its port in the SSL column and NA in the plain port column; a
              // non-SSL member is shown the other way round.
              if(ti.getProperty("isSsl").equals("yes"))
              {
                sslport = port;
                port = bundle.getString("NA");
              }
              else
              {
                sslport = bundle.getString("NA");
              }
              break;
            }
          }
          ComponentTableInfo comp = new ComponentTableInfo(target
              .getName(), targetType, target.getDisplayName(),
              displayType, host, port, target.getProperty("Version"));
          
          if(EngineUtil.isTargetExist("host",host,this.getConnection()))
          {
            comp.setHostEmTargetExist(true);
          }
          comp.setSslPort(sslport);
          // System rows have no hosting server, so the server column shows NA.
          comp.setServer(bundle.getString("NA"));
          // need to get status & availability;
          String availability = getAvailability(target.getName(),
              targetType);
          comp.setStatus(String.valueOf(getStatus(targetType, target
              .getName())));
          comp.setAvailability(availability);
          cti.addChild(comp);

        }
      }
      // Type and count are set after the loop. Any exception in this method skips adding the root
      // for the whole system type.
      cti.setType(type);
      cti.setDisplayName(rootName +" ("+ cnt + ")");
      listCompTblInfo.add(cti);
    }
    catch (Exception e)
    {
      s_log.warning("Exception :",e);
      ViewUtilBean.handleException(e);
    }

  }

  /***
   *
   * @param targetType
   * @param targetName
   * @return the current status code, or -1 if unknown
   */
  public int getStatus(String targetType, String targetName)
  {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // -1 is returned when the query fails or finds no row. If several rows come back, the last one
    // read wins.
    int status = -1;
    try
    {

      conn = this.getConnection();
      stmt = conn.prepareStatement(SQL_STATUS);
      try
      {
        stmt.setString(1, targetType);
        stmt.setString(2, targetName);
        rs = stmt.executeQuery();

        while (rs.next())
        {
          status = rs.getInt("CURRENTSTATUSCODE");

        }
      }
      finally
      {
        // This finally closes the connection taken from getConnection() as well as the statement
        // and result set. rs is still null when executeQuery throws, so it is only closed when it
        // was opened.
        if (rs != null)
        {
          rs.close();
        }
        stmt.close();
        if (conn != null)
        {
          try
          {
            conn.close();
          }
          catch (Exception e)
          {
          }
        }
      }

    }
    catch (Exception e)
    {
      // Failures are logged and the method returns -1 instead of throwing, so callers always get a
      // number.
      s_log.warning("Unable to get the current status of: " + targetName, e);
    }
    return status;
  }

  @SuppressWarnings("serial")
  public ChildPropertyTreeModel getCompTreeModel()
  {
    // Uses "children" as the child property, so each ComponentTableInfo's getChildren supplies the
    // second tree level.
    return new ChildPropertyTreeModel(this.listCompTblInfo, "children") {
      public void setSortCriteria (List<SortCriterion> criteria)
      {
        super.setSortCriteria(criteria);
        // Only the first sort criterion is used. The loop sorts each root's children in place;
        // root nodes keep the order of listCompTblInfo.
        if ( criteria != null && !criteria.isEmpty())
        {
          SortCriterion criterion = criteria.get(0);
          // Ascending maps to 1 and descending to -1; the comparator multiplies its result by this
          // value.
          ComponentTableInfoComparator comparator = new ComponentTableInfoComparator(criterion.getProperty(),criterion.isAscending()?1:-1);
          List<ComponentTableInfo> list = (List<ComponentTableInfo>) this.getWrappedData();
          for ( ComponentTableInfo info: list)
          {
             Collections.sort(info.getChildren(),comparator);
          }
        }
      }

      public List<SortCriterion> getSortCriteria()
      {
        return super.getSortCriteria();
      }
    };
        
  }
  
  /**
   * Compares table rows by one named text column, placing null rows and null values after non-null
   * ones before the direction is applied.
   */
  public static class ComponentTableInfoComparator implements Comparator<ComponentTableInfo>
  {
    public String fieldName;
    public int    asc;
    
    public ComponentTableInfoComparator( String fieldName,int asc)
    {
      this.fieldName = fieldName;
      this.asc = asc;
    }
    
    @Override
    public int compare(ComponentTableInfo src, ComponentTableInfo target)
    {
      // Null handling happens before the multiply, so nulls come last when ascending and first
      // when descending, e.g. (null, x) gives 1 * -1 = -1.
      int result = 0;
      if (src == null && target == null)
        result =  0;
      else if( src == null && target != null)
        result =  1;
      else if ( src != null && target == null )
        result =  -1;
      else  
      {
        String srcField = getField(src, fieldName);
        String targetField = getField( target, fieldName);
        if ( srcField == null && targetField == null)
          result = 0;
        else if( srcField == null && targetField != null)
          result = 1;
        else if ( srcField != null && targetField == null)
          result = -1;
        else
          result = srcField.compareTo(targetField);
      }
      return result*this.asc;
    }
    
    /**
     * Only the five listed column names are supported. Any other name gives null for both rows, so
     * compare returns 0 and the stable Collections.sort leaves their order unchanged.
     */
    private String getField( ComponentTableInfo info, String field )
    {
      String result = null;
      if ( "displayName".equals(field))
        result = info.getDisplayName();
      else if ( "host".equals(field))
        result = info.getHost();
      else if ("port".equals(field))
        result = info.getPort();
      else if ( "sslPort".equals(field))
        result = info.getSslPort();
      else if ( "availability".equals(field))
        result = info.getAvailability();
      return result;
    }
    
  }

  
  /**
   * Take the necessary steps to delete a target
   *
   */
  public void deleteTarget(ComponentTableInfo selectedComp)
  {
  	// Name and type come straight from the row, and the type decides which config handler builds
  	// the dialog.
  	String targetName = selectedComp.getName();
  	String targetType = selectedComp.getType();

  	// Attached to the confirmation as user data, so the action handler receives the target, its
  	// type and the URL of this page to return to.
  	Hashtable pr = new Hashtable();

  	pr.put("target", targetName);
  	pr.put("type", targetType);

  	pr.put("returnUrl", "/em/faces/as/cammmgr/mgrversion");
  	// Dlg Related stuff

  	HashMap properties = new HashMap();
  	properties.put("target", targetName);
  	properties.put("type", targetType);

  	FacesContext facesContext = FacesContext.getCurrentInstance();
  	ServletContext servletContext = (ServletContext)facesContext.getExternalContext().getContext();
  	HttpServletRequest req = (HttpServletRequest)facesContext.getExternalContext().getRequest();

  	ConfigHandlerManager chm = ConfigHandlerManager.getInstance(servletContext);
  	TargetConfigHandler handler = chm.getConfigHandler(targetType);

  	Map confirmationMap = handler.getDeleteConfirmationData(servletContext, req, properties);
  	// Both values are read from the handler's map under fixed keys. The method performs no
  	// deletion itself; it only shows the dialog wired to the returned action handler.
  	ConfirmationData confirmationData = (ConfirmationData)confirmationMap.get("CONFIRMATIONDATA");

  	confirmationData.setUserData(pr);

  	String actionHandler = (String)confirmationMap.get("ACTIONHANDLER");

  	ConfirmationDlgUtil.showConfirmationDlg(confirmationData, actionHandler);
  }
  
  public void setSelectedForOperation(ComponentTableInfo selectedComp)
  {
    this.selectedComp = selectedComp;
  }

  public ComponentTableInfo getSelectedForOperation()
  {
    return this.selectedComp;
  }

  /**
   * @param listCammManager
   *          the listCammManager to set
   */
  public void setListCammManager(ArrayList<CammManagerInfo> listCammManager)
  {
    this.listCammManager = listCammManager;
  }

  /**
   * @return the listCammManager
   */
  public ArrayList<CammManagerInfo> getListCammManager()
  {
    return listCammManager;
  }

  /**
   * @param listAd4jManager
   *          the listAd4jManager to set
   */
  public void setListAd4jManager(ArrayList<Ad4jManagerInfo> listAd4jManager)
  {
    this.listAd4jManager = listAd4jManager;
  }

  /**
   * @return the listAd4jManager
   */
  public ArrayList<Ad4jManagerInfo> getListAd4jManager()
  {
    return listAd4jManager;
  }

  /**
   * @param listJvmdLoadBalancer
   *          the list of load balancer details
   */
  public void setListJvmdLoadBalancer(List<JVMDLoadBalancer> listJvmdLoadBalancer)
  {
    this.listJvmdLoadBalancer = listJvmdLoadBalancer;
  }

  /**
   * @return the listJvmdLoadBalancer
   */
  public List<JVMDLoadBalancer> getListJvmdLoadBalancer()
  {
    return listJvmdLoadBalancer;
  }

  /**
   * @param listAd4jagent
   *          the listAd4jagent to set
   */
  public void setListAd4jagent(ArrayList<Ad4jAgentInfo> listAd4jagent)
  {
    this.listAd4jagent = listAd4jagent;
  }

  /**
   * @return the listAd4jagent
   */
  public ArrayList<Ad4jAgentInfo> getListAd4jagent()
  {
    return listAd4jagent;
  }

  /**
   * @param listCammagent
   *          the listCammagent to set
   */
  public void setListCammagent(ArrayList<CammAgentInfo> listCammagent)
  {
    this.listCammagent = listCammagent;
  }

  /**
   * @return the listCammagent
   */
  public ArrayList<CammAgentInfo> getListCammagent()
  {
    return listCammagent;
  }

  /**
   * @param listAd4jManagerDB
   *          the listAd4jManagerDB to set
   */
  public void setListAd4jManagerDB(ArrayList<Ad4jManagerInfo> listAd4jManagerDB)
  {
    this.listAd4jManagerDB = listAd4jManagerDB;
  }

  /**
   * @return the listAd4jManagerDB
   */
  public ArrayList<Ad4jManagerInfo> getListAd4jManagerDB()
  {
    return listAd4jManagerDB;
  }

  /**
   * @param listAd4jManagerXML
   *          the listAd4jManagerXML to set
   */
  public void setListAd4jManagerXML(ArrayList<Ad4jManagerInfo> listAd4jManagerXML)
  {
    this.listAd4jManagerXML = listAd4jManagerXML;
  }

  /**
   * @return the listAd4jManagerXML
   */
  public ArrayList<Ad4jManagerInfo> getListAd4jManagerXML()
  {
    return listAd4jManagerXML;
  }

  /**
   * These fields are shared across calls. getAvailability sets the separator, up-since and
   * availability fields, and only setters set m_stateString and m_appVersion. No method of this
   * class assigns m_canonicalName, m_depPlanVersion, m_appType, m_serverName or m_clusterName, so
   * their getters return null.
   */
  private String          m_targetNameSep;
  
  private String          m_canonicalName;
  private String          m_appVersion;
  private String          m_depPlanVersion;
  private String          m_appType;
  private String          m_serverName;
  private String          m_stateString;
  private String          m_clusterName;
  private String          m_upSinceLabel;
  private String          m_upSince;
  private String          m_availabilityPercentageLabel;
  private String          m_availabilityPercentage;

  public String getTargetNameSep()
  {
    return m_targetNameSep;
  }

  public String getAppType()
  {
    return m_appType;
  }

  public String getUpSinceLabel()
  {
    return m_upSinceLabel;
  }

  public String getUpSince()
  {
    return m_upSince;
  }

  public String getAvailabilityPercentageLabel()
  {
    return m_availabilityPercentageLabel;
  }

  public String getAvailabilityPercentage()
  {
    return m_availabilityPercentage;
  }

  public  String getAvailability(String targetName, String targetType)
  {
    // Reset on every call, so a target with no data or a TargetException returns "" instead of the
    // previous target's value.
    m_availabilityPercentage="";
    // Null name or type returns null, leaving the label and since-time fields as they were.
    if (targetName != null && targetType != null)
    {
      
      // Stored for getTargetNameSep as a side effect of each call with non-null arguments.
      m_targetNameSep = WLSUtils.getTargetNameSeparator(targetName);
      
      try
      {
        TargetInstance tInst = TargetManager.getInstance().getTargetInstance(targetName,targetType);
        if (tInst != null)
        {
          //Get availability since start time
          GeneralRegionBean grBean = new GeneralRegionBean();
          Map<String, String> currentAvailabilitySince = new HashMap<String, String>();
          Map<String, String> availabilityPercentage = new HashMap<String, String>();
          grBean.getAvailabilityPercentageAndSinceTime(tInst, availabilityPercentage, currentAvailabilitySince);
          String upSinceLabelMsgId = currentAvailabilitySince.get(GeneralRegionBean.LABEL_KEY);
          // The label, since-time and percentage fields change only when a since-time label comes
          // back; otherwise the label fields keep values from an earlier target.
          if (upSinceLabelMsgId != null)
          {
            ResourceBundle mntrBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), NLSUtil.getClientLocale());
            m_upSinceLabel = mntrBundle.getString(upSinceLabelMsgId);
            m_upSince = currentAvailabilitySince.get(GeneralRegionBean.VALUE_KEY);
    
            m_availabilityPercentageLabel = grBean.getAvailabilityPercentageMsg();
            m_availabilityPercentage = availabilityPercentage.get(GeneralRegionBean.VALUE_KEY);
    
          }
        }
      }
      catch ( TargetException e) 
      {
          if ( s_log.isFineEnabled() ) {
              s_log.fine("++++ DeploymentHomeModel.initializeData exception :" + e, e);
          }
      }

      // Only TargetException is caught here; other exceptions reach the caller.
      return  m_availabilityPercentage;
    }
    
    return null;
  }
  
  /**
   * Missing columns read as 0. A value that is not a Number raises ClassCastException.
   */
  static Number getNumberValue(Map<String, Object> metricRow, String colName)
  {
    Number val = (Number)metricRow.get(colName);
    if (val == null) {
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
   * Removes every row from jam_slb and returns the count reported by doDBOperation.
   * listJvmdLoadBalancer is not refreshed here, so it keeps the old entries until initializeData
   * runs again.
   */
  public int deleteJVMDSLB() throws Exception{

    //query to execute
    String query = "truncate table jam_slb";
    
    //execute the query
    int rsCount = SqlOperations.doDBOperation(this.getConnection(),query, null, null);

    return rsCount;
  }

}
