/*
 * Static helpers for a cluster UI built on JSF and ADF Faces. They read page models and value
 * objects from the view, page-flow and request scopes, find components by id so popups can be
 * aligned to them, and collect the selected rows of tables. Host credentials go through
 * getHostCredsBean and then validateHostCreds, which on success stores the bean and its reference
 * in the HTTP session under keys made from the target name and type. CRS home page data comes from
 * one PL/SQL call and is turned into four row lists. prepareCrsHomeData caches these per cluster
 * target, the four table getters read that map, and resetCrsHomeDataInCache drops it.
 */
package oracle.sysman.crs.cluster.util;

import java.io.IOException;
import java.net.MalformedURLException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.faces.application.Application;
import javax.faces.application.NavigationHandler;
import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.crs.cluster.model.node.ClusterNode;
import oracle.sysman.crs.cluster.model.policy.CrsPolicy;
import oracle.sysman.crs.cluster.model.policy.CrsPolicySet;
import oracle.sysman.crs.cluster.model.policy.ServerPool;
import oracle.sysman.crs.cluster.ui.node.ServersVO;
import oracle.sysman.crs.cluster.ui.policy.CrsPolSetWizardPageModel;
import oracle.sysman.crs.cluster.ui.policy.CrsPolicySetVO;
import oracle.sysman.crs.cluster.ui.policy.SchedulePolWizPageModel;
import oracle.sysman.crs.cluster.ui.row.ClusterSummaryUiRow;
import oracle.sysman.crs.cluster.ui.row.HasTableUiRow;
import oracle.sysman.crs.cluster.ui.row.RacdbTableUiRow;
import oracle.sysman.crs.cluster.ui.row.ServerpoolTableUiRow;
import oracle.sysman.crs.cluster.ui.row.UiRow;
import oracle.sysman.crs.cluster.ui.sc.ServerCategoryListPageModel;
import oracle.sysman.crs.cluster.ui.sc.ServerCategoryListVO;
import oracle.sysman.crs.cluster.ui.sc.ServerCategoryPageModel;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.has.util.HASConstants;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Every member is static and the class keeps no data between calls. Shared state lives in the JSF
 * scopes, the HTTP session and the cache manager that these methods read and write.
 */
public class ClusterUiAdfUtil
{
  /**
   * Passed as the source class name to the logger's entering and exiting calls, so those trace
   * records name this class.
   */
  private static final String sourceClass = ClusterUiAdfUtil.class.getName();
  
  /**
   * The logger is checked with isFineEnabled, isFinerEnabled or isFinestEnabled before most
   * messages are built, because many of them concatenate whole rows or maps.
   */
  private static Logger m_logger = Logger.getLogger(sourceClass);
  
  /**
   * The lower bound that isTargetVersion121OrHigher compares against the target's "Version"
   * property, using VersionUtil.compareVersion rather than string order.
   */
  private static final String CRS_VERSION_121 = "12.1.0.0.0";
  
  // cache key
  private static final String CRS_HOME_INFO_MAP_KEY = "CRS_HOME_INFO_MAP_KEY";
  /**
   * Key in the region map for the HAS row list, which is filled from the cursor in bind position
   * 2.
   */
  private static final String HAS_TABLE_ROWS = "HAS_TABLE_ROWS";
  /**
   * Key for the server pool row list, which is filled from the cursor in bind position 3.
   */
  private static final String SRVPOOL_TABLE_ROWS = "SRVPOOL_TABLE_ROWS";
  /**
   * Key for the RAC database row list, which is filled from the cursor in bind position 4.
   */
  private static final String RACDB_TABLE_ROWS = "RACDB_TABLE_ROWS";
  /**
   * Key for the summary list. That list holds at most one row, built from the cursors in positions
   * 5 and 6 and the integer in position 7.
   */
  private static final String GENERAL_REG_SUMM_ROW = "GENERAL_REG_SUMM_ROW";
  
  /**
   * Seven binds in this order: 1 is the IN cluster target name, 2 to 6 are OUT ref cursors, and 7
   * is an OUT integer. prepareCrsHomeData registers and reads them by these same positions.
   */
  private final static String getClusterHomeData = "begin emd_rac.get_cluster_home_data(?,?,?,?,?,?,?); end;";
  
  /**
   * A public no-argument constructor; callers use the static methods, so an instance carries
   * nothing.
   */
  public ClusterUiAdfUtil()
  {
  }
  
  /**
   * Returns null when the current thread has no FacesContext or when no component in the view has
   * the id. Otherwise it returns the first depth-first match below the view root.
   */
  public static UIComponent findComponentInRoot(String id)
  {
    UIComponent component = null;

    FacesContext facesContext = FacesContext.getCurrentInstance();
    if (facesContext != null)
    {
      UIComponent root = facesContext.getViewRoot();
      component = findComponent(root, id);
    }
    return component;
  }

  /**
   * Pre-order depth-first search that compares the local id returned by getId, not the client id.
   * If several components under different naming containers share a local id, the first one
   * reached wins. The id argument must be non-null, because id.equals is called on it.
   */
  public static UIComponent findComponent(UIComponent base, String id)
  {
    // Is the "base" the component we are looking for?
    if (id.equals(base.getId()))
    {
      return base;
    }

    // Ok, find among children
    UIComponent children = null;
    UIComponent result = null;
    // getFacetsAndChildren yields facets before ordinary children, so a match inside a facet is
    // found before a match among the children.
    Iterator childrens = base.getFacetsAndChildren();
    while (childrens.hasNext() && (result == null))
    {
      children = (UIComponent) childrens.next();
      // A direct child match returns at once. Otherwise the child's whole subtree is searched
      // before the loop moves on to the next sibling.
      if (id.equals(children.getId()))
      {
        result = children;
        break;
      }
      
      result = findComponent(children, id);
      if (result != null)
      {
        break;
      }
    }
    // Null when neither base nor any descendant matches.
    return result;
  }
  
  /**
   * Get the Page Model for Server Category page.
   * @return ScPage Page Model
   */
  public static ServerCategoryPageModel getSCPageModel()
  {
    // Reads the viewScope key crs_cluster_scPageModel. A missing entry throws a
    // NullPointerException with a message instead of returning null, so callers may assume the
    // result is non-null.
    AdfFacesContext adfFacesCtx = AdfFacesContext.getCurrentInstance();
    Map<String,Object> viewScope = adfFacesCtx.getViewScope();
    Object obj = viewScope.get("crs_cluster_scPageModel");
    if (obj == null)
      throw new NullPointerException("Could not find scPageModel in ADF viewScope ");
    return ((ServerCategoryPageModel)obj);
  }
  
  /**
   * Get the Page Model for Server Category List page.
   * @return ScPage Page Model
   */
  public static ServerCategoryListPageModel getSCListPageModel()
  {
    // Looks up crs_cluster_scListPageModel in the view scope. As in getSCPageModel, an absent
    // entry raises a NullPointerException instead of returning null.
    AdfFacesContext adfFacesCtx = AdfFacesContext.getCurrentInstance();
    Map<String,Object> viewScope = adfFacesCtx.getViewScope();
    Object obj = viewScope.get("crs_cluster_scListPageModel");
    if (obj == null)
    {
      throw new NullPointerException("Could not find scListPageModel in ADF pageFlowScope ");
    }
    return ((ServerCategoryListPageModel)obj);
  }
  
  /**
   * The list VO is read as a servlet request attribute, so it lives only for the current request.
   * A missing attribute throws instead of yielding null.
   */
  public static ServerCategoryListVO getSCListVO()
  {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest req = (HttpServletRequest)facesCtx.getExternalContext().getRequest();
    Object vo = req.getAttribute("crs_cluster_scListVO");
    if (vo == null)
    {
      throw new NullPointerException("Could not find ServerCategoryListVO in request scope ");
    }
    return ((ServerCategoryListVO)vo);
  }
  
  /**
   * Redirect to the home page of the given target.
   * @param targetName
   * @param targetType
   * @return
   */
  public static String returnOnTargetHome(String targetName, String targetType)
  {
    // The URL comes from IntegrationManager for the target type, given a map holding "target" and
    // "type". The browser is sent there with a redirect, and responseComplete stops JSF rendering.
    // The null return means no JSF navigation follows.
    m_logger.finest("Processing returnOnTargetHome event");
    FacesContext fc = FacesContext.getCurrentInstance();
    ExternalContext extContext = fc.getExternalContext();

    HttpServletRequest request = (HttpServletRequest) extContext.getRequest();
    HttpServletResponse response = (HttpServletResponse) extContext.getResponse();
    request.getSession(false).getServletContext();

    HashMap props = new HashMap();
    props.put("target", targetName);
    props.put("type", targetType);

    String crsHomeURL = IntegrationManager.getTargetHomepageURL(targetType, props);

    try
    {
      // The URL is encoded for redirect before sendRedirect. A MalformedURLException or
      // IOException is only logged, and the method still completes the response.
      response.sendRedirect(EMEncodeUtil.encodeRedirectURL(crsHomeURL));
    }
    catch (MalformedURLException e)
    {
      m_logger.severe(e.toString(), e);
    }
    catch (IOException e)
    {
      m_logger.severe(e.toString(), e);
    }
    // Called whether or not the redirect succeeded, so the current view is never rendered after
    // this method.
    fc.responseComplete();
    return null;
  }
  
  /**
   * Get host creds from session or create a new creds bean.
   */
  public static EMCredsSegmentBean getHostCredsBean(String target, String type, String loginDesc)
  {
    // When validateHostCreds has already stored a bean for this target and type, that same bean is
    // returned with only its instruction text replaced. Otherwise a new bean is built for the
    // TARGETS stripe in edit mode, with search by credential set and name and new credentials
    // allowed.
    m_logger.fine("IN : getHostCredsBean");
    
    EMCredsSegmentBean hostCredsBean = getCredsBeanInSession(target, type);
    if (hostCredsBean == null)
    {
      //create creds bean object
      hostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("host-cred-bean-cluster");
      
      //set creds bean attributes
      hostCredsBean.setStripeName("TARGETS");
      hostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      
      hostCredsBean.setSearchByCredSet(true);
      hostCredsBean.setSearchByCredName(true);
      hostCredsBean.setNewCredAllowed(true);
      
      // Any exception from the setters below is logged and swallowed. The caller then gets a bean
      // configured up to the failing setter.
      try
      {
        hostCredsBean.setAuthenticatingTargetType("host");
        hostCredsBean.setTarget(target, type);
        // Saving is not forced here. validateHostCreds saves the credential only when
        // isSaveCredSelected is true on the bean.
        hostCredsBean.setAlwaysSaveNewCred(false);
        
        hostCredsBean.setTitle("");
        hostCredsBean.setInstruction(loginDesc);
        
        EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
        hostCredsBean.setActivity(activity);
        
        //apply creds bean input setting
        hostCredsBean.applyInputSettings();
      }
      catch (Exception ex)
      {
        m_logger.severe(ex.toString(), ex);
      }
    }
    else
    {
      hostCredsBean.setInstruction(loginDesc);
    }
    
    return hostCredsBean;
  }
  
  /**
   * Returns creds segment bean from session
   * @param target
   * @param type
   * @return
   */
  private static EMCredsSegmentBean getCredsBeanInSession(String target, String type)
  {
    // The key is target, type and a suffix joined by underscores. For example, target "rac1" and
    // type "cluster" give "rac1_cluster_clusterHostCredsBean". getSession() creates a session if
    // there is none, and the result is null when nothing is stored under the key.
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest req  = (HttpServletRequest) facesCtx.getExternalContext().getRequest(); 
    HttpSession session = req.getSession();
    
    StringBuffer key = new StringBuffer();
    key.append(target + "_" + type + "_" + "clusterHostCredsBean");
    
    EMCredsSegmentBean credsBean = (EMCredsSegmentBean) session.getAttribute(key.toString());
    m_logger.finer(" getting credsBean from session " + credsBean);
    
    return credsBean;
  }
  
  /**
   * Gets Host Credentials Reference from Session
   * @param target
   * @param type
   * @return
   */
  public static EMCredentialReference getHostCredsRefInSession(String target, String type)
  {
    // Uses the key suffix "clusterHostCreds", for example "rac1_cluster_clusterHostCreds". Because
    // the suffix differs from the bean key, the reference and the bean can be held side by side
    // for one target. Returns null until validateHostCreds has stored a reference.
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest req  = (HttpServletRequest) facesCtx.getExternalContext().getRequest(); 
    HttpSession session = req.getSession();
     
    StringBuffer key = new StringBuffer();
    key.append(target + "_" + type + "_" + "clusterHostCreds");
    
    EMCredentialReference hostCredref = (EMCredentialReference) session.getAttribute(key.toString());
    m_logger.finer(" getting creds from session " + hostCredref);
    
    return hostCredref;
  }
  
  /**
   * Sets the EMCredentialReference in Session
   * @param target
   * @param type
   * @param hostCredref
   */
  private static void setHostCredsRefInSession(String target, String type, EMCredentialReference hostCredref)
  {
    // Writes under the same key format that getHostCredsRefInSession reads, and replaces any
    // earlier reference for this target and type.
    m_logger.finer("Setting valid creds in session ..");
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest req  = (HttpServletRequest) facesCtx.getExternalContext().getRequest(); 
    HttpSession session = req.getSession();
    
    StringBuffer key = new StringBuffer();
    key.append(target + "_" + type + "_" + "clusterHostCreds");
    m_logger.finest("key = " + key.toString());
    session.setAttribute(key.toString(), hostCredref);
  }
  
  /**
   * Sets host creds bean in session
   * @param target
   * @param type
   * @param credsBean
   */
  private static void setCredsBeanInSession(String target, String type, EMCredsSegmentBean credsBean)
  {
    // Writes under the key that getCredsBeanInSession reads, so the next getHostCredsBean call for
    // this target and type reuses this bean.
    m_logger.finer("Setting credsBean in session ..");
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest req  = (HttpServletRequest) facesCtx.getExternalContext().getRequest(); 
    HttpSession session = req.getSession();
    
    StringBuffer key = new StringBuffer();
    key.append(target + "_" + type + "_" + "clusterHostCredsBean");
    session.setAttribute(key.toString(), credsBean);
  }
  
  /**
   * Validates host creds bean and returns boolean.
   * When validation is successful , host creds and creds bean are set in the session.
   * @param target
   * @param type
   * @param hostCredsBean
   * @return
   */
  public static boolean validateHostCreds(String target, String type, EMCredsSegmentBean hostCredsBean)
  {
    // Verifies the bean's credential reference against the repository with the request's locale.
    // When the user chose to save it, the credential is saved and reloaded by GUID. The reference
    // and the bean are then stored in the session. Any exception along the way shows an error
    // dialog with the exception message and returns false, skipping the session writes. The
    // connection is closed in every case.
    m_logger.fine("Validating creds : validateHostCreds");    

    boolean validCred = false;

    // Get the client repos connection
    EMSecurityContext.getSecurityContext();
    
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest req = (HttpServletRequest) facesCtx.getExternalContext().getRequest();
    
    EMConnection reposConn = null;
    try
    {
      // The repository connection is opened here and closed in the finally block, whether
      // verification passes or fails.
      reposConn =  (EMConnection) EMSecurityContext.getConnection();
      
      EMCredentialReference hostCredref = hostCredsBean.getCredentialReference();
      
      Utils.verifyCredentials(reposConn, hostCredref, target, type, req.getLocale());

      // Saving happens only after verification has succeeded, because verifyCredentials above
      // throws on failure and control leaves for the catch block.
      if (hostCredsBean.isSaveCredSelected())
      {
        Utils.saveCredentials(hostCredref);
        
        String hostCredsGUID = hostCredref.getReferenceGuid();
        if (m_logger.isFineEnabled())
        {
          m_logger.info("validateHostCredentials(): hostCredsGUID = " + hostCredsGUID, new Object[0]);
        }
        // With a GUID available, the saved reference is reloaded from the credential service so
        // the session holds that stored form. A null GUID keeps the in-memory reference.
        if (hostCredsGUID != null)
        {
          try
          {
            // If this lookup fails, the error is logged and the original reference is still stored
            // in the session below.
            hostCredref = EMSecurityContext.getCredentialService().getCredentialReference(hostCredsGUID);
                    
          }
          catch (Exception e)
          {
            m_logger.severe("validateHostCredentials(): Failed to fetch host creds reference from creds GUID.", e);
          }
        }
      }

      // Now set the creds to session
      setHostCredsRefInSession(target, type, hostCredref);
      // Both session writes happen only on the success path, so the session never holds a
      // reference that failed verification in this call.
      setCredsBeanInSession(target, type, hostCredsBean);

      validCred =true;
      
    }
    catch(Exception ex)
    {
      // The exception is logged only at finer level. The user sees its message in a modal error
      // dialog with an empty title.
      m_logger.finer(ex.toString());
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", ex.getMessage(), true);
      validCred = false;
    }
    finally
    {
      JDBCUtil.close(reposConn);
    }
    
    return validCred;
  }
  
  /*
   * Get the CrsPolicySet Model from viewScope.
   * @return
   */
  public static CrsPolicySet getCrsPolicySetModel()
  {
    // The EL path resolves the cset property of the view-scoped page model
    // crs_cluster_crsPolicySetPageModel. The result is null when the model or the property is
    // absent, or when evaluation fails, since getObjectFromViewScope logs and swallows errors.
    CrsPolicySet crsPolicySet;
    crsPolicySet = (CrsPolicySet) getObjectFromViewScope("crs_cluster_crsPolicySetPageModel.cset",
                                                         CrsPolicySet.class);
    if (m_logger.isFinestEnabled()){
      m_logger.finest("getting CrsPolicySet in ClusterUiAdfUtil - " + crsPolicySet);
    }
    
    return crsPolicySet;
  }
  
  /**
   * Resolves the crsPolSet property of the page-flow-scoped crsPolSetWizardPageModel. Failures are
   * logged by getObjectFromPageFlowScope and give null.
   */
  public static CrsPolicySet getCrsPolicySetModelinPageFlowScope()
  {
    CrsPolicySet crsPolicySet;
    crsPolicySet = (CrsPolicySet) getObjectFromPageFlowScope("crsPolSetWizardPageModel.crsPolSet",
                                                            CrsPolicySet.class);
    if (m_logger.isFinestEnabled()){
      m_logger.finest(" getCrsPolicySetModelinPageFlowScope in ClusterUiAdfUtil - " + crsPolicySet);
    }
    
    return crsPolicySet;
  }
  
  /*
   * Get the CrsPolicy Model from viewScope.
   * @return
   */
  public static CrsPolicy getCrsPolicyModel()
  {
    // Reads the view-scope entry crs_cluster_crsPolicy. It returns null when the entry is absent
    // or evaluation fails.
    CrsPolicy crsPolicy;
    crsPolicy = (CrsPolicy) getObjectFromViewScope("crs_cluster_crsPolicy", CrsPolicy.class);
    if (m_logger.isFinestEnabled()){
      m_logger.finest("getting CrsPolicy Model in ClusterUiAdfUtil - " + crsPolicy);
    }
    
    return crsPolicy;
  }
  
  /*
   * Get the CrsPolicy Model from pageFlowScope.
   * @return
   */
  public static CrsPolicy getCrsPolicyModelinPageFlowScope()
  {
    // Evaluates the EL directly instead of through getObjectFromPageFlowScope. Nothing here
    // catches an exception from the evaluation, so it reaches the caller.
    CrsPolicy crsPolicy;
    crsPolicy = (CrsPolicy)AdfUtil.evaluateExpression("#{pageFlowScope.crsPolicy}", CrsPolicy.class);
    m_logger.finest(" getCrsPolicyModelinPageFlowScope in ClusterUiAdfUtil - " +crsPolicy );
    
    return crsPolicy;
  }
  
  /**
   * Unlike the server category getters, a missing view-scope entry returns null instead of
   * throwing.
   */
  public static CrsPolicySetVO getCrsPolicySetVO()
  {
    AdfFacesContext adfFacesCtx = AdfFacesContext.getCurrentInstance();
    Map<String,Object> viewScope = adfFacesCtx.getViewScope();
    
    CrsPolicySetVO cpsVO = (CrsPolicySetVO)viewScope.get("crs_cluster_crsPolicySetVO");
    return cpsVO;
  }
  
  /**
   * Reads the request attribute "crsPolicySetVO", which is a different key from the view-scope
   * entry getCrsPolicySetVO reads. The result is null when it is absent.
   */
  public static CrsPolicySetVO getCrsPolicySetVOinRequest()
  {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest req = (HttpServletRequest) facesCtx.getExternalContext().getRequest();
    
    Object obj = req.getAttribute("crsPolicySetVO");
    
    CrsPolicySetVO cpsVO = (CrsPolicySetVO)obj;
    return cpsVO;
  }
  
  /*
   * Clean the viewScope objects.
   */
  public static void cleanViewScopeObjects()
  {
    // Removing a key that is not present does nothing, so this can run more than once.
    AdfFacesContext adfFacesCtx = AdfFacesContext.getCurrentInstance();
    Map<String,Object> viewScope = adfFacesCtx.getViewScope();
    
    viewScope.remove("crsPolicy");
    viewScope.remove("crsPolicySet");
    
    // The VO gets finalizeVOCleanup before its entry is removed; once removed from the scope it
    // could no longer be reached here.
    CrsPolicySetVO cpsVO = (CrsPolicySetVO)viewScope.get("crs_cluster_crsPolicySetVO");
    if (cpsVO != null){
      cpsVO.finalizeVOCleanup();
    }
    viewScope.remove("crs_cluster_crsPolicySetVO");
    
  }
  
  /**
   * Only the crsPolicy entry is removed; page models such as crsPolSetWizardPageModel stay in
   * page-flow scope.
   */
  public static void cleanPageFlowScopeObjects()
  {
    AdfFacesContext adfFacesCtx = AdfFacesContext.getCurrentInstance();
    Map<String,Object> pageFlowScope = adfFacesCtx.getPageFlowScope();
    
    pageFlowScope.remove("crsPolicy");
        
  }
  
  /**
   * Returns a list of selected Server pool objects from the given table.
   * @param componentListTable
   * @return
   */
  public static List<ServerPool> getSelectedServerPools(RichTable componentListTable)
  {
    // For each non-null selected key, the table's current row is moved there and its row data is
    // cast to ServerPool. The list follows the RowKeySet's iteration order. A null table or no
    // selection yields an empty list, never null.
    List<ServerPool> selObjs = new ArrayList<ServerPool>();
    if (componentListTable != null)
    {
      RowKeySet rowKeySet = componentListTable.getSelectedRowKeys();
      if(rowKeySet != null)
      {
        Iterator it = rowKeySet.iterator();
        while (it.hasNext())
        {
          Object rowKey = it.next();
          if (rowKey != null)
          {
            // setRowKey changes the table's current row, and nothing restores it. After the loop
            // the table is positioned on the last selected row.
            componentListTable.setRowKey(rowKey);
            ServerPool selObj = (ServerPool) componentListTable.getRowData();
            selObjs.add(selObj);
          }
        }
      }
    }
    
    return selObjs;
  }
  
  /**
   * Get a list of selected server pool names from the given table.
   * @param componentListTable
   * @return list of selected pool names
   */
  public static List<String> getSelectedServerPoolNames(RichTable componentListTable)
  {
    // Row data must be a String here, and each name is trimmed, so " pool1 " is added as "pool1".
    // A null row value would throw on trim.
    List<String> selObjs = new ArrayList<String>();
    if (componentListTable != null){
      RowKeySet rowKeySet = componentListTable.getSelectedRowKeys();
      if(rowKeySet != null){
        Iterator it = rowKeySet.iterator();
        while (it.hasNext())
        {
          Object rowKey = it.next();
          if (rowKey != null){
            componentListTable.setRowKey(rowKey);
            String selObj = (String) componentListTable.getRowData();
            selObjs.add(selObj.trim());
          }
        }
      }
    }
    
    return selObjs;
  }
  
  public static void clearSelection(RichTable cmpListTable)
  {
    // Clears the set returned by getSelectedRowKeys. A null table or a null set is a no-op.
    RowKeySet rowKeySet = null;
    if (cmpListTable != null)
    {
      rowKeySet = cmpListTable.getSelectedRowKeys();
      if (rowKeySet != null)
        rowKeySet.clear();
    }
    
  }
  
  public static CrsPolSetWizardPageModel getCrsPolSetWizardPageModel()
  {
    // Read from page-flow scope, so the wizard model is shared by every page of the same task
    // flow.
    CrsPolSetWizardPageModel crsPolSetWizardPageModel = 
      (CrsPolSetWizardPageModel)AdfUtil.evaluateExpression("#{pageFlowScope.crsPolSetWizardPageModel}", 
                                                           CrsPolSetWizardPageModel.class);
    m_logger.finer("getting CrsPolSetWizardPageModel in ClusterUiAdfUil - " + 
                   crsPolSetWizardPageModel);
    
    return crsPolSetWizardPageModel;
  }
  
  /**
   * Get the Page Model for Schedule Server Pool policy Wizard.
   * @return 
   */
  public static SchedulePolWizPageModel getSchedulePolWizPageModel()
  {
    // Same lookup as getCrsPolSetWizardPageModel, for the schedule wizard's page-flow entry
    // schPolWizPageModel. Exceptions from evaluation are not caught here.
    SchedulePolWizPageModel schPolWizPageModel = 
      (SchedulePolWizPageModel) AdfUtil.evaluateExpression("#{pageFlowScope.schPolWizPageModel}", 
                                                           SchedulePolWizPageModel.class);
    m_logger.finer("getting SchedulePolWizPageModel in ClusterUiAdfUil - " + schPolWizPageModel);
    
    return schPolWizPageModel;
  }
  
  public static void navigateHomeWithModelRefresh(String targetName, String targetType)
  {
    // The target name and type are passed to the next page through the inter-page message bean's
    // parameter map. After that, JSF navigation runs for the outcome "submit" with a null
    // from-action, so the navigation rules for "submit" decide the destination.
    InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
    Map ipmbMap = ipmb.getParams();
    ipmbMap.put("target", targetName);
    ipmbMap.put("type", targetType);
    
    FacesContext fctx = FacesContext.getCurrentInstance();
    Application application = fctx.getApplication();
    NavigationHandler navHandler = application.getNavigationHandler();
    navHandler.handleNavigation(fctx, null, "submit");
  }
  
  /**
   * Returns a list of selected policy names from the table.
   * @param componentListTable
   * @return list of selected policy names
   */
  public static List<String> getSelectedPolicyNames(RichTable componentListTable)
  {
    // Unlike getSelectedServerPoolNames, each row's data is a JUCtrlHierNodeBinding and not a
    // String. The name is taken from the binding's first attribute and trimmed before it is added.
    List<String> selObjs = new ArrayList<String>();
    if (componentListTable != null){
      RowKeySet rowKeySet = componentListTable.getSelectedRowKeys();
      if(rowKeySet != null){
        Iterator it = rowKeySet.iterator();
        while (it.hasNext())
        {
          Object rowKey = it.next();
          if (rowKey != null){
            componentListTable.setRowKey(rowKey);
            /* The row data is a JUCtrlHierNodeBinding; the policy name is
             * read from its first attribute.
             */
            Object o = componentListTable.getRowData();
            JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) o;
            String[] attrnames = rowData.getAttributeNames();
            // The first attribute in the binding's attribute list must be the policy name. An
            // empty attribute array throws, and a null value throws at trim.
            String name = (String) rowData.getAttribute(attrnames[0]);
            
            selObjs.add(name.trim());
          }
        }
      }
    }
    
    return selObjs;
  }
  
  /**
   * Get a list of selected policy objects from the given table.
   * @param componentListTable
   * @return list of selected policies
   */
  public static List<CrsPolicy> getSelectedPolicies(RichTable componentListTable)
  {
    // Same walk as getSelectedServerPools, with each selected row's data cast to CrsPolicy. The
    // table is left positioned on the last selected row.
    List<CrsPolicy> selObjs = new ArrayList<CrsPolicy>();
    if (componentListTable != null){
      RowKeySet rowKeySet = componentListTable.getSelectedRowKeys();
      if(rowKeySet != null){
        Iterator it = rowKeySet.iterator();
        while (it.hasNext())
        {
          Object rowKey = it.next();
          if (rowKey != null)
          {
            componentListTable.setRowKey(rowKey);
            CrsPolicy selObj = (CrsPolicy) componentListTable.getRowData();
              selObjs.add(selObj);
          }
        }
      }
    }
    
    return selObjs;
  }
  
  /**
   * Retrieve the ServersVO from view scope.
   * @return ServersVO
   */
  public static ServersVO getServersVO()
  {
    // Read from view scope through EL. Exceptions from evaluation are not caught here.
    ServersVO sVo = 
      (ServersVO) AdfUtil.evaluateExpression("#{viewScope.crs_cluster_serversVO}", 
                                                    ServersVO.class);
    m_logger.finest("getting ServersVO in ClusterUiAdfUtil - " + sVo);
    
    return sVo;
  }
  
  /**
   * Get a list of selected server objects from the given table.
   * @param componentListTable
   * @return list of selected servers
   */
  public static List<ClusterNode> getSelectedServers(RichTable componentListTable)
  {
    // Same walk as the other selection helpers, with row data cast to ClusterNode. The result is
    // empty, never null, when the table or its selection is missing.
    List<ClusterNode> selObjs = new ArrayList<ClusterNode>();
    if (componentListTable != null)
    {
      RowKeySet rowKeySet = componentListTable.getSelectedRowKeys();
      if(rowKeySet != null)
      {
        Iterator it = rowKeySet.iterator();
        while (it.hasNext())
        {
          Object rowKey = it.next();
          if (rowKey != null)
          {
            componentListTable.setRowKey(rowKey);
            ClusterNode selObj = (ClusterNode) componentListTable.getRowData();
            selObjs.add(selObj);
          }
        }
      }
    }
    
    return selObjs;
  }
  
  
  /**
   * For JSF popup in an iterator, by default all the popups will be launched from first row
   * This is a util to find the component from root based on compId and show popup aligned to alignCompId
   * Popup will be shown after 'align' component
   * @param p 
   * @param alignCompId id of the components to align the popup
   */
  public static void showPopup(RichPopup p, String alignCompId)
  {
    // Defaults the alignment to ALIGN_END_AFTER, which places the popup after the aligning
    // component.
    showPopup(p, alignCompId, RichPopup.PopupHints.AlignTypes.ALIGN_END_AFTER);
  }
  
  
  /**
   * For JSF popup in an iterator, by default all the popups will be launched from first row
   * This is a util to find the component from root based on compId and show popup aligned to alignCompId
   * @param p 
   * @param alignCompId id of the components to align the popup
   * @param alignType 
   */
  public static void showPopup(RichPopup p, String alignCompId, RichPopup.PopupHints.AlignTypes alignType)
  {
    m_logger.entering(ClusterUiAdfUtil.class.getName(), "showPopup", new Object[]{p, alignCompId, alignType});
    // The component is searched across the whole view tree by local id, so the first component
    // with that id anywhere in the view is used.
    UIComponent source = ClusterUiAdfUtil.findComponentInRoot(alignCompId);
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    // Launch from and align to the found component using the given align type
    hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, source)
    .add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, source)
    .add(RichPopup.PopupHints.HintTypes.HINT_ALIGN, alignType);
    p.show(hints);
  }
  
  /**
   * Checks if the given server category name is one of the internal server category
   * @param scname - server category to be tested
   * @return - true if the server category is ora.hub.category or ora.leaf.category
   */
  public static boolean isInternalServerCategory(String scname)
  {
    // The match ignores case, so "ORA.HUB.CATEGORY" also returns true. A null name throws a
    // NullPointerException.
    if(scname.equalsIgnoreCase("ora.hub.category") || scname.equalsIgnoreCase("ora.leaf.category"))
      return true;
    return false;
  }
  
  /**
   * Get the object from ADF view scope based on the input key.
   * @param key
   * @param clstype Class Type of the Object evaluated from view scope.
   * @return 
   */
  public static Object getObjectFromViewScope(String key, Class clstype)
  {
    // The key goes straight into the EL text, so a dotted path works. For example,
    // "crs_cluster_crsPolicySetPageModel.cset" becomes
    // "#{viewScope.crs_cluster_crsPolicySetPageModel.cset}". Any exception is logged at severe
    // level and null is returned.
    Object obj = null;
    try
    {
      obj = AdfUtil.evaluateExpression("#{viewScope." + key + "}", clstype);
      m_logger.finest("ClusterUiAdfUtil - view Scope key =>" +  key + " Object =>" + obj);
    }
    catch (Exception ex)
    {
      m_logger.severe(ex.toString(), ex);
    }
    return obj;
  }
  
  /**
   * Get the object from ADF pageFlow scope based on the input key.
   * @param key
   * @param clstype
   * @return 
   */
  public static Object getObjectFromPageFlowScope(String key, Class clstype)
  {
    // Page-flow counterpart of getObjectFromViewScope: "crsPolSetWizardPageModel.crsPolSet"
    // becomes "#{pageFlowScope.crsPolSetWizardPageModel.crsPolSet}", and errors are logged and
    // give null.
    Object obj = null;
    try{
      obj = AdfUtil.evaluateExpression("#{pageFlowScope." + key + "}", clstype);
      m_logger.finest("ClusterUiAdfUtil - pageflow Scope key =>" +  key + " Object =>" + obj);
    }catch(Exception ex){
      m_logger.severe(ex.toString(), ex);
    }
    return obj;
  }
  
  /**
   * Get the object from Request Scope based on the input key.
   * @param key
   * @return
   */
  public static Object getObjectFromRequestScope(String key)
  {
    // Plain servlet request attribute lookup; null when nothing is stored under the key.
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest req = (HttpServletRequest) facesCtx.getExternalContext().getRequest();
    Object obj = req.getAttribute(key);
    return obj;
  }
  
  /**
   * Returns the version of the given target
   * @param targetName - name of the target
   * @param targetType - type of the target
   * @return the version of the target from Target manager 
   */
  
  private static String getTargetVersion(String targetName, String targetType)
  {
    // Reads the "Version" property of the target instance from TargetManager. On a TargetException
    // the method returns the empty string it started with.
    if (m_logger.isFinerEnabled())  m_logger.entering(sourceClass, "getTargetVersion", new Object[]{targetName,targetType});
    String version = "";
         
    try
    {
      TargetInstance t = TargetManager.getInstance().getTargetInstance(targetName, targetType);
      version = t.getProperty("Version");
    }
    catch(TargetException e)
    {
      // The warning is written only when finer logging is enabled, so at default levels a failed
      // lookup leaves no trace here.
      if (m_logger.isFinerEnabled()) m_logger.warning("Unable to get version from targetManager for target :"+targetName+",Message:"+e.getMessage(), new Object[0]);
    }
    if (m_logger.isFinerEnabled()) m_logger.exiting(sourceClass, "getTargetVersion", new Object[]{version});
    return version;
  }

  /**
   * Returns true if the target is 12.1.0.0.0 version or higher
   * @param targetName - name of the target
   * @param targetType - type of the target
   * @return true if the target version is >= 12.1.0.0.0 ; false otherwise
   */
  public static boolean isTargetVersion121OrHigher(String targetName, String targetType)
  {
    // For example, with version "12.1.0.2.0", compareVersion("12.1.0.0.0", "12.1.0.2.0") is not
    // positive, so the result is true. With "11.2.0.4.0" the comparison is positive, so the result
    // is false.
    String version = getTargetVersion(targetName, targetType);
    
    if (m_logger.isFineEnabled())
    {
      m_logger.fine(" isTargetVersion121OrHigher:  target name :"+targetName+",Version:"+version);
    }
      
    // Utils.isValidStringValue screens the version first, so a version it rejects gives false
    // without any comparison.
    return (Utils.isValidStringValue(version) && (VersionUtil.compareVersion(CRS_VERSION_121, version) <= 0));
  }
  
  
  /**
   * This method returns the list of ui rows for HAS region on CRS Home page.
   * @param clusterTargetName
   * @return
   */
  public static List<HasTableUiRow> getHASTableData(String clusterTargetName)
  {
    // Each table getter calls prepareCrsHomeData. The first call for a target queries the
    // repository, and later calls read the cached map until it expires or is reset.
    if (m_logger.isFineEnabled()) m_logger.fine("ClusterUiAdfUtil:getHASTableData "+" TargetName : "+clusterTargetName);
    
    HashMap<String, List<? extends UiRow>> regionInfoMap = prepareCrsHomeData(clusterTargetName);
    // The unchecked cast relies on prepareCrsHomeData pairing this key with the HAS row list. The
    // map built there always holds all four keys, so the result is a list and may be empty after a
    // failed query.
    List<HasTableUiRow> hasUiRows = (List<HasTableUiRow>) regionInfoMap.get(HAS_TABLE_ROWS);
    return hasUiRows;
  }
  
  
  /**
   * This method returns the list of ui rows for Server pools region on CRS Home page.
   * @param clusterTargetName
   * @return
   */
  public static List<ServerpoolTableUiRow> getSrvpoolTableData(String clusterTargetName)
  {
    if (m_logger.isFineEnabled())  m_logger.fine("ClusterUiAdfUtil:getSrvpoolTableData "+" TargetName : "+clusterTargetName);
    
    HashMap<String, List<? extends UiRow>> regionInfoMap = prepareCrsHomeData(clusterTargetName);
    // Server pool rows come from the same cached map as the other regions, so every region
    // reflects the same procedure call.
    List<ServerpoolTableUiRow> racdbUiRows = (List<ServerpoolTableUiRow>) regionInfoMap.get(SRVPOOL_TABLE_ROWS);
    return racdbUiRows;
  }
  
  
  /**
   * This method returns the list of ui rows for racdb region on CRS Home page.
   * @param clusterTargetName
   * @return
   */
  public static List<RacdbTableUiRow> getRacdbTableData(String clusterTargetName)
  {
    if (m_logger.isFineEnabled()) m_logger.fine("ClusterUiAdfUtil:getRacdbTableData "+" TargetName : "+clusterTargetName);
    
    HashMap<String, List<? extends UiRow>> regionInfoMap = prepareCrsHomeData(clusterTargetName);
    // RAC database rows from the shared map, filled from the cursor in bind position 4.
    List<RacdbTableUiRow> racdbUiRows = (List<RacdbTableUiRow>) regionInfoMap.get(RACDB_TABLE_ROWS);
    return racdbUiRows;
  }
  
  
  /**
   * This method returns the ui row for general information region on CRS Home page.
   * @param clusterTargetName
   * @return
   */
  public static ClusterSummaryUiRow getClusterSummaryData(String clusterTargetName)
  {
    if (m_logger.isFineEnabled()) m_logger.fine("ClusterUiAdfUtil:getClusterSummaryData "+" TargetName : "+clusterTargetName);
    
    HashMap<String, List<? extends UiRow>> regionInfoMap = prepareCrsHomeData(clusterTargetName);
    // The summary list is the one stored in the map, which may be the cached instance.
    List<ClusterSummaryUiRow> clsSummRows = (List<ClusterSummaryUiRow>) regionInfoMap.get(GENERAL_REG_SUMM_ROW);
    
    // The summary list holds one row when populateCrssummaryFromResultset completed, but stays
    // empty if it hit a SQLException or the query itself failed; the default row for missing
    // result sets is added then.
    if (clsSummRows.isEmpty())
      populateCrssummaryFromResultset(clusterTargetName, null, null, 0, clsSummRows);
    // The fallback call passes null cursors and a zero count, so it adds one row with status -1,
    // empty name, SCAN and mode strings, reconfig count 0 and empty status maps. That row goes
    // into the list held by the map, so a cached map keeps it for later calls.
    return clsSummRows.get(0);
  }
  
  
  /**
   * This method discards the stored information stored in cache corresponding to CRS Home Page.
   * @param clusterTargetName
   */
  public static void resetCrsHomeDataInCache(String clusterTargetName)
  {
    if (m_logger.isFineEnabled()) m_logger.fine("ClusterUiAdfUtil:resetCrsHomeDataInCache"+" with TargetName : "+clusterTargetName);
    CacheManager cacheManager = Utils.getCacheManagerForAdfContext();
    // Builds the same key as prepareCrsHomeData, for example "rac1clusterCRS_HOME_INFO_MAP_KEY".
    // When no cache manager is available this does nothing.
    String key = clusterTargetName + "cluster" + CRS_HOME_INFO_MAP_KEY;
    if (null != cacheManager)
    {
      cacheManager.removeCachedObject(key);
    }
  }
  
  
  /**
   * This method will first look in local cache for required data,
   * if no data is there then it will collect the data from repository by making a call to
   * Plsql procedure: get_cluster_home_data. 
   * @param clusterTargetName
   * @return HashMap of data obtained from repository for CRS Home Page.
   */
  public static HashMap<String, List<? extends UiRow>> prepareCrsHomeData(String clusterTargetName)
  {
    // Returns the cached map when present. Otherwise it runs the procedure once, fills four lists
    // and always returns a map with all four keys, caching it only when the whole call succeeded.
    if (m_logger.isFinerEnabled()) m_logger.entering(sourceClass, "prepareCrsHomeData", new Object[]{clusterTargetName});
    
    // get from cache
    CacheManager cacheManager = Utils.getCacheManagerForAdfContext() ;
    // Keyed by target name plus the fixed type "cluster", so each cluster target has its own
    // entry.
    String key = clusterTargetName + "cluster" + CRS_HOME_INFO_MAP_KEY;
    HashMap<String, List<? extends UiRow>> regionInfoMap = null;
    if (m_logger.isFinestEnabled()) m_logger.finest("Cachemanager : "+cacheManager+" ,Key :"+key);
   
    if (null!=cacheManager)
    {
      // A cache hit skips the repository entirely; the returned map and its lists are the cached
      // instances themselves.
      regionInfoMap = (HashMap<String, List<? extends UiRow>>) cacheManager.getCachedObject(key);
    }
    
    if (regionInfoMap == null)
    {
      List<HasTableUiRow> hasUiRows = new ArrayList<HasTableUiRow>();
      List<ServerpoolTableUiRow> srvpoolUiRows = new ArrayList<ServerpoolTableUiRow>();
      List<RacdbTableUiRow> racdbUiRows = new ArrayList<RacdbTableUiRow>();
      List<ClusterSummaryUiRow> clsSummaryRows = new ArrayList<ClusterSummaryUiRow>();
      
      OracleCallableStatement stmt = null;
      ResultSet resultSet = null;
      ResultSet srvpResultSet = null;
      ResultSet racdbResultSet = null;
      ResultSet hostHasStatusResultSet = null;
      // Stays 0 if the call fails before output 7 is read; the summary row then reports zero
      // reconfigurations.
      Integer reconfigCount =0;
      // Set only after every populate step returns, so any exception other than an SQLException
      // caught inside a populate method leaves it false and keeps the result out of the cache.
      boolean fetched = false;
      
      ResultSet clsSummaryResultSet = null;
      // Get the client repos connection
      EMSecurityContext.getSecurityContext();
      
      EMConnection reposConn = null;
      
      
      try
      {
        if (m_logger.isFinestEnabled()) m_logger.finest("Preparing to run query ");
        reposConn = (EMConnection) EMSecurityContext.getConnection();
        if (m_logger.isFinestEnabled()) m_logger.finest(" reposConn :  " + reposConn);
        
        String query = ClusterUiAdfUtil.getClusterHomeData;
        // clearParameters resets any earlier bindings before the seven binds below are set.
        stmt = (OracleCallableStatement)reposConn.prepareCall(query);
        stmt.clearParameters();
        if (m_logger.isFinestEnabled()) m_logger.finest(" registering OUT params :  " + stmt);
        
        // Position 1 carries the cluster target name; positions 2 to 6 are ref cursors and 7 is an
        // integer, matching the block in getClusterHomeData.
        stmt.setString(1, clusterTargetName);
        stmt.registerOutParameter(2, OracleTypes.CURSOR);
        stmt.registerOutParameter(3, OracleTypes.CURSOR);
        stmt.registerOutParameter(4, OracleTypes.CURSOR);
        stmt.registerOutParameter(5, OracleTypes.CURSOR);
        stmt.registerOutParameter(6, OracleTypes.CURSOR);
        stmt.registerOutParameter(7, java.sql.Types.INTEGER);
        
        if (m_logger.isFinestEnabled()) m_logger.finest(" Going to execute query ");
        stmt.execute();
        
        if (m_logger.isFinestEnabled()) m_logger.finest(" Fetching resultsets... ");
        // The cursors are fetched by the same positions they were registered at. They are read by
        // the populate calls below while the statement is still open, before the finally block
        // closes everything.
        resultSet = (ResultSet) stmt.getCursor(2);
        srvpResultSet = (ResultSet)stmt.getCursor(3);
        racdbResultSet = (ResultSet)stmt.getCursor(4);
        clsSummaryResultSet = (ResultSet)stmt.getCursor(5);
        hostHasStatusResultSet = (ResultSet)stmt.getCursor(6);
        // JDBC getInt returns 0 for SQL NULL, so a null reconfiguration count arrives as 0.
        reconfigCount = stmt.getInt(7);
        
        if (m_logger.isFinestEnabled()) m_logger.finest(" Populating datamodels from resultsets... ");
        // Each populate method catches its own SQLException. A failure in one leaves that list
        // short or empty, but the others are still filled and fetched still becomes true.
        populateCrssummaryFromResultset(clusterTargetName, clsSummaryResultSet, hostHasStatusResultSet,
                                        reconfigCount, clsSummaryRows);
        populateHasinfoFromResultset(clusterTargetName, resultSet, hasUiRows);
        populateServerpoolinfoFromResultset(clusterTargetName, srvpResultSet, srvpoolUiRows);
        populateRacdbinfoFromResultset(clusterTargetName, racdbResultSet, racdbUiRows);
        fetched = true;
      } 
      catch (Exception e)
      {
        // The lists may hold rows added before the failure. They are still returned below but are
        // not cached, because fetched stays false.
        m_logger.severe(e.toString(), e);
      }
      finally
      {
        // Closes the statement together with the first cursor, then every other cursor and finally
        // the connection, in the same order whether or not the call succeeded.
        JDBCUtil.close(stmt, resultSet);
        JDBCUtil.close(srvpResultSet);
        JDBCUtil.close(racdbResultSet);
        JDBCUtil.close(clsSummaryResultSet);
        JDBCUtil.close(hostHasStatusResultSet);
        JDBCUtil.close(reposConn);
      }
      
      
      //Adding in cache if cacheManager not null
      
      regionInfoMap = new HashMap<String, List<? extends UiRow>>();
      // The map is built after cleanup even on failure, so callers always find all four keys, with
      // possibly empty lists.
      regionInfoMap.put(HAS_TABLE_ROWS, hasUiRows);
      regionInfoMap.put(SRVPOOL_TABLE_ROWS, srvpoolUiRows);
      regionInfoMap.put(RACDB_TABLE_ROWS, racdbUiRows);
      regionInfoMap.put(GENERAL_REG_SUMM_ROW, clsSummaryRows);
      
      if (cacheManager != null && fetched)
      {
        // Cache the four lists for 30 minutes (30*60*1000 = 1,800,000 ms) under "<target>cluster"
        // + CRS_HOME_INFO_MAP_KEY, the same key resetCrsHomeDataInCache removes. Lists are cached
        // only when the procedure call succeeded.
        cacheManager.setCachedObject(key, regionInfoMap, 30*60*1000L);
        
        if (m_logger.isFineEnabled()) m_logger.fine("ClusterUiAdfUtil:prepareCrsHomeData cache updated ... for TargetName :"+clusterTargetName+ "and TargetType: cluster ,with key : "+key);
      }
    }
      
    
    // The exit trace records the returned map, whether it came from the cache or from a fresh
    // query.
    if (m_logger.isFinerEnabled()) m_logger.exiting(sourceClass, "prepareCrsHomeData", new Object[]{clusterTargetName,regionInfoMap});
    
    // The fetched lists are returned even when there is no cache manager.
    return regionInfoMap;
  }
  
  
  /**
   * Columns by position: 1 name, 2 status, 3 GUID, 4 node role text, 5 to 8 warning, critical,
   * fatal and escalated counts, 9 compliance score, 10 host target. A null count reads as 0
   * through getInt. An SQLException mid-loop keeps the rows already added.
   */
  private static void populateHasinfoFromResultset(String clusterTargetName,ResultSet resultSet,
                                                   List<HasTableUiRow> hasUiRows)
  {
    if (m_logger.isFinerEnabled()) m_logger.entering(sourceClass, "populateHasinfoFromResultset", new Object[]{clusterTargetName,resultSet,hasUiRows});
    
    try
    {
      if (resultSet != null)
      {
        while (resultSet.next())
        {
          HasTableUiRow row = null;
          String hasTargetName = "";
          Integer hasStatus = 2;
          String hasGuid = "";
          HASConstants.NodeRole nodeRole =  HASConstants.NodeRole.HUB;
          Integer warnCount = 0;
          Integer crictCount = 0;
          Integer fatalCount = 0;
          Integer escCount = 0;
          Integer compScore = 0;
          String onHostTarget="";
          
          hasTargetName = resultSet.getString(1);
          hasStatus = resultSet.getInt(2);
          hasGuid = resultSet.getString(3);
          // The text in column 4 is converted to the NodeRole enum by
          // HASConstants.NodeRole.getNodeRole.
          nodeRole = HASConstants.NodeRole.getNodeRole(resultSet.getString(4));
          warnCount = resultSet.getInt(5);
          crictCount = resultSet.getInt(6);
          fatalCount = resultSet.getInt(7);
          escCount = resultSet.getInt(8);
          compScore = resultSet.getInt(9);
          onHostTarget= resultSet.getString(10);
          
          if (m_logger.isFineEnabled()) 
            m_logger.fine("populateHasinfoFromResultset : HASUiRow - hasTargetName:"+hasTargetName+",hasStatus:"+hasStatus+",hasGuid:"+hasGuid+",nodeRole:"+nodeRole+",warnCount:"+warnCount+",crictCount:"+crictCount+",fatalCount:"+fatalCount+",escCount:"+escCount+",compScore:"+compScore+",onHostTarget:"+onHostTarget);
          
          // One row object per result row, added in cursor order.
          row = new HasTableUiRow(hasTargetName, hasStatus, hasGuid, nodeRole, warnCount, crictCount,
                                  fatalCount, escCount,  compScore, onHostTarget);
            
          hasUiRows.add(row);
        }
      }
      else
        m_logger.info("Null resultset : HAS target(s) info on cluster target \"" + clusterTargetName + "\"", new Object[0]);
      
    }
    catch (SQLException ex)
    {
      m_logger.info("Failed to get HAS target(s) info on cluster target \"" +  clusterTargetName + "\"", new Object[0]);
      m_logger.severe(ex.toString(), ex);
    }
    finally
    {
      if (m_logger.isFinerEnabled()) m_logger.exiting(sourceClass, "populateHasinfoFromResultset", new Object[]{clusterTargetName,hasUiRows});
    }
    
  }
  
  
  /**
   * Columns by position: 1 pool name, 2 active servers, 3 min size, 4 max size, 5 importance, 6
   * candidate servers, 7 parent pools, 8 last collection timestamp. Null numbers read as 0. A null
   * cursor only logs, leaving the list empty.
   */
  private static void populateServerpoolinfoFromResultset(String clusterTargetName,ResultSet srvpResultSet,
                                                          List<ServerpoolTableUiRow> srvpoolUiRows)
  {
    if (m_logger.isFinerEnabled()) m_logger.entering(sourceClass, "populateServerpoolinfoFromResultset", new Object[]{clusterTargetName,srvpResultSet,srvpoolUiRows});
    
    try
    {
      if (srvpResultSet != null)
      {
        while (srvpResultSet.next())
        {
          ServerpoolTableUiRow row = null;
          String serverPoolName ="";
          String activeServers = "";
          String candidateServers = "";
          String parentPools = "";
          serverPoolName =srvpResultSet.getString(1);
          activeServers = srvpResultSet.getString(2);
          Integer minSize = srvpResultSet.getInt(3);
          Integer maxSize =srvpResultSet.getInt(4);
          Integer importance = srvpResultSet.getInt(5);
          candidateServers = srvpResultSet.getString(6);
          parentPools = srvpResultSet.getString(7);
          
          // The calendar carries the JVM's default time zone, which getTimestamp(8, cal) uses to
          // build the instant when the stored value has no zone of its own.
          Calendar cal = new GregorianCalendar(TimeZone.getDefault(),
                  Locale.getDefault());
          // getTimestamp keeps both the date and the time of day.
          Date lastCollectionTimestamp = srvpResultSet.getTimestamp(8,cal);
          
          if (m_logger.isFineEnabled()) 
           m_logger.fine("populateServerpoolinfoFromResultset : ServerpoolTableUiRow - serverPoolName:"+serverPoolName+",activeServers:"+activeServers+
                         ",minSize:"+minSize+",maxSize:"+maxSize+",importance:"+importance+",candidateServers:"+candidateServers+",parentPools:"+parentPools+",lastCollectionTimestamp:"+lastCollectionTimestamp);
          row = new ServerpoolTableUiRow(serverPoolName, activeServers, minSize, maxSize, importance, candidateServers, parentPools, lastCollectionTimestamp);
  
          srvpoolUiRows.add(row);
        }
        
      }
      else
        m_logger.info("Null resultset : HAS target(s) info on cluster target \"" + clusterTargetName + "\"", new Object[0]);
      
    }
    catch (SQLException ex)
    {
      m_logger.info("Failed to get HAS target(s) info on cluster target \"" +  clusterTargetName + "\"", new Object[0]);
      m_logger.severe(ex.toString(), ex);
    }
    finally
    {
      if (m_logger.isFinerEnabled()) m_logger.exiting(sourceClass, "populateServerpoolinfoFromResultset", new Object[]{clusterTargetName,srvpoolUiRows});
    }
    
  }
  
  /**
   * Columns by position: 1 name, 2 type, 3 status, 4 to 7 warning, critical, fatal and escalated
   * incident counts, 8 compliance score, 9 version, 10 GUID. Rows are added in cursor order, and
   * null numbers read as 0.
   */
  private static void populateRacdbinfoFromResultset(String clusterTargetName,ResultSet racdbResultSet,
                                                     List<RacdbTableUiRow> racdbUiRows)
  {
    if (m_logger.isFinerEnabled()) m_logger.entering(sourceClass, "populateRacdbinfoFromResultset", new Object[]{clusterTargetName,racdbResultSet,racdbUiRows});
    
    try
    {
      if (racdbResultSet != null)
      {        
        while (racdbResultSet.next())
        {
          RacdbTableUiRow row = null;
          String targetName ="";
          String targetType = "";
          Integer currentStatus =0;
          Integer incWarningCount =0;
          Integer incCriticalCount =0;
          Integer incFatalCount =0;
          Integer incEscCount =0;
          Integer targetComplianceScore =0;
          String targetVersion ="";
          String targetGuid ="";
            
          targetName =racdbResultSet.getString(1);
          targetType =racdbResultSet.getString(2);
          currentStatus =racdbResultSet.getInt(3);
          incWarningCount =racdbResultSet.getInt(4);
          incCriticalCount =racdbResultSet.getInt(5);
          incFatalCount =racdbResultSet.getInt(6);
          incEscCount =racdbResultSet.getInt(7);
          targetComplianceScore =racdbResultSet.getInt(8);
          targetVersion = racdbResultSet.getString(9);
          targetGuid = racdbResultSet.getString(10);
          
          if (m_logger.isFineEnabled()) 
           m_logger.fine("populateRacdbinfoFromResultset : RacdbTableUiRow - targetName:"+targetName+",targetType:"+targetType+",currentStatus:"+currentStatus+",incWarningCount:"+incWarningCount+
                         ",incCriticalCount:"+incCriticalCount+",incFatalCount:"+incFatalCount+",incEscCount:"+incEscCount+",targetComplianceScore:"+targetComplianceScore+",targetVersion:"+targetVersion+
                         ",targetGuid:"+targetGuid);
          
          row = new RacdbTableUiRow(targetName, targetType, currentStatus, incWarningCount, incCriticalCount,
                                    incFatalCount,  incEscCount, targetComplianceScore,targetVersion, targetGuid);
         
          // Rows added before an SQLException stay in the list that prepareCrsHomeData returns.
          racdbUiRows.add(row);
        }
          
      }
      else
        m_logger.info("Null resultset : Racdb target(s) info on cluster target \"" + clusterTargetName + "\"", new Object[0]);
    }
    catch (SQLException ex)
    {
      m_logger.info("Failed to get racdb target(s) list on cluster target \"" + clusterTargetName + "\"", new Object[0]);
      m_logger.severe(ex.toString(), ex);
    }
    finally
    {
      if (m_logger.isFinerEnabled()) m_logger.exiting(sourceClass, "populateRacdbinfoFromResultset");
    }
    
  }
  
  /**
   * Adds exactly one summary row unless an SQLException occurs, in which case none is added and
   * getClusterSummaryData supplies the fallback. Null cursors are allowed and leave the defaults:
   * status -1, empty strings and empty maps.
   */
  private static void populateCrssummaryFromResultset(String clusterTargetName,ResultSet clsSummaryResultSet,
                                                      ResultSet hostHasStatusResultSet,Integer reconfigCount, 
                                                      List<ClusterSummaryUiRow> clsSummaryRows)
  {
    if (m_logger.isFinerEnabled()) m_logger.entering(sourceClass, "populateCrssummaryFromResultset", new Object[]{clusterTargetName,clsSummaryResultSet,hostHasStatusResultSet,reconfigCount,clsSummaryRows});
   
    try
    {
      Integer currentStatus =-1;
      String clusterName ="";
      String scanName = "";
      String scanPort ="";
      String mode = "";
      
      if (clsSummaryResultSet != null)
      {        
        // Each row overwrites the previous values, so with several rows only the last one reaches
        // the summary. With no rows the defaults are kept.
        while (clsSummaryResultSet.next())
        {    
          currentStatus = clsSummaryResultSet.getInt(1);
          clusterName = clsSummaryResultSet.getString(2);
          scanName = clsSummaryResultSet.getString(3);
          scanPort = clsSummaryResultSet.getString(4);
          mode = clsSummaryResultSet.getString(5);
          
          if (m_logger.isFinestEnabled()) m_logger.finest("currentStatus : "+currentStatus+",clusterName : "+clusterName
                          +",scanName : "+scanName+",scanPort : "+scanPort+",mode : "+mode);
                   
        }
      }
      else
        m_logger.info("Null resultset : CLuster summary for cluster target \"" + clusterTargetName + "\"", new Object[0]);
      
      // Both maps count rows by status code. For example, rows (h1, 1, has1, 1) and (h2, 0, has2,
      // 1) give host counts {1=1, 0=1} and HAS counts {1=2}.
      HashMap<Integer, Integer> hostStatusCodeCountMap = new HashMap<Integer,Integer>();
      HashMap<Integer, Integer> hasStatusCodeCountMap = new HashMap<Integer,Integer>();
      if (hostHasStatusResultSet != null)
      {          
        while(hostHasStatusResultSet.next())
        {
          String host = hostHasStatusResultSet.getString(1);
          Integer hostStatus = hostHasStatusResultSet.getInt(2);
          
          if (m_logger.isFinestEnabled()) m_logger.finest("hosttarget=>"+host+"hostStatus=>"+hostStatus);
          
          // The first time a code is seen it gets count 1, and each later row with that code
          // increments it.
          if (hostStatusCodeCountMap.containsKey(hostStatus))
          {
            int currCount = hostStatusCodeCountMap.get(hostStatus);
            hostStatusCodeCountMap.put(hostStatus, currCount+1);
          }
          else
          {
            hostStatusCodeCountMap.put(hostStatus, 1);
          }
          
          String has = hostHasStatusResultSet.getString(3);
          Integer hasStatus = hostHasStatusResultSet.getInt(4);
          if (m_logger.isFinestEnabled()) m_logger.finest("has target =>"+has+"hasStatus=>"+hasStatus);
          
          // HAS statuses are counted from columns 3 and 4 of the same row as the host, so both
          // maps total the same number of rows.
          if (hasStatusCodeCountMap.containsKey(hasStatus))
          {
            int currCount = hasStatusCodeCountMap.get(hasStatus);
            hasStatusCodeCountMap.put(hasStatus,currCount+1);
          }
          else
          {
            hasStatusCodeCountMap.put(hasStatus, 1);
          }
        }
      }
      else
        m_logger.info("Null resultset : Has/Host summary for cluster target \"" + clusterTargetName + "\"", new Object[0]);

      
      if (m_logger.isFineEnabled()) 
        m_logger.fine("populateCrssummaryFromResultset : ClusterSummaryUiRow - currentStatus:"+currentStatus+",clusterName:"+clusterName+",scanName:"+scanName+",scanPort:"+scanPort+",mode:"+mode+",reconfigCount:"+reconfigCount+
                      ",hostStatusCodeCountMap:"+hostStatusCodeCountMap+",hasStatusCodeCountMap:"+hasStatusCodeCountMap);
      
      // The reconfiguration count is passed through unchanged, so the fallback call's 0 appears
      // as-is.
      clsSummaryRows.add(new ClusterSummaryUiRow(currentStatus, clusterName, scanName, scanPort, mode, reconfigCount,
              hostStatusCodeCountMap, hasStatusCodeCountMap));
    }
    catch (SQLException ex)
    {
      m_logger.info("Failed to get racdb target(s) list on cluster target \"" + clusterTargetName + "\"", new Object[0]);
      m_logger.severe(ex.toString(), ex);
    }
    finally
    {
      if (m_logger.isFinerEnabled()) m_logger.exiting(sourceClass, "populateCrssummaryFromResultset", new Object[]{clsSummaryRows});
    }
    
  }

}
