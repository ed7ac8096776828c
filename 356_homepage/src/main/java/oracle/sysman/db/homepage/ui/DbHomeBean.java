/*
 * Backs a database target home page as a JSF managed bean, holding the target's identity,
 * connection state, licenses, privileges and tile layout for the view. initialize runs after
 * construction, from reset and on every page poll. It takes the target from the EM page context if
 * needed, probes the database through a metric collector target in initDbVersion, then turns that
 * state into banner messages and license and container flags in initializeData. getPollInterval
 * and processPollEvent form a retry loop capped at MAX_FETCH_ATTEMPT_COUNT attempts. Tile
 * visibility rests on a privilege map filled once per bean, and helper beans are built lazily and
 * dropped by initialize so they are rebuilt against fresh state.
 */
package oracle.sysman.db.homepage.ui;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.adf.view.page.editor.mode.ModeContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichLink;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.sysman.db.homepage.DbHomepageUtil;
import oracle.sysman.db.homepage.model.DbHomepagePageTileBean;
import oracle.sysman.db.homepage.model.StorageDetailsBean;
import oracle.sysman.db.patch.dpIntg.DBIntgUtils;
import oracle.sysman.db.pdb.ui.PDBPickerUtils;
import oracle.sysman.db.pdb.ui.common.PDBPickerRegionPageModel;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rsc.ha.HAPageMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emInternalSDK.core.uifwk.cdbpdb.PDBUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.msg.PageMsgBoxData;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.PermissionDescriptor;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.PDBConstants;
import oracle.sysman.emo.db.pdb.util.PDBPickerOption;
import oracle.sysman.emo.db.pdb.util.PDBPickerResult;
import oracle.sysman.emo.db.pdb.util.TargetAuthUtils;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.ha.DGTableItem;
import oracle.sysman.emo.ha.HABean;
import oracle.sysman.emo.ha.HAUtil;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeyPropertyModel;

/**
 *  Database Home Page Bean
 */

public class DbHomeBean implements RefreshListener
{
  /**
   * Target name and type. They come from the constructor or setters, or from the EM page context
   * when initialize runs with either one still null.
   */
  private String m_target = null;
  private String m_type   = null;
  /**
   * Name and type of the container database that owns a PDB target. setParent fills them once, and
   * they are passed to the collector and metric lookups for PDB targets and to the tile 1B
   * container checks.
   */
  private String m_parentTargetName = null;
  private String m_parentTargetType = null;
  /**
   * Read from the target instance's "Version" property in initDbVersion. A failed lookup leaves
   * the previous value, and several render getters return false while it is null.
   */
  private String m_dbVersion = null;
  /**
   * Cached by getTargetGuid. An empty string left by a failed lookup is treated like null, so the
   * next call queries again.
   */
  private String m_targetGuid = null;
  private String m_credGuid = null;
  /**
   * The request scheme and Host header joined with "://", recomputed on every initialize.
   */
  private String m_domainBase = null;

  // Flag to check if target is up
  private boolean m_isTargetUp      = false;

  /**
   * Copied from the collector's isAttemptingConnection while the target is not up.
   * processPollEvent keeps polling switched on while this is true.
   */
  private boolean m_bTargetConnInProgress = false;			
  /**
   * Copied from the collector while the target is down, and set true once a state has been read.
   * It chooses between the unavailable message and no message.
   */
  private boolean m_bIsConnectionAttempted = false; 

  /**
   * Error text from the collector. While it is non-null, getPollIntervalTile and
   * getPollIntervalTile5 return -1, and the page poll also stops when no connection attempt has
   * been made.
   */
  private String m_connectionErrorMessage = null;
  
  private static final  String INTERVAL_5S    = "5000";
  private static final  String INTERVAL_NONE  = "-1"; 
  /**
   * TRUE while initDbVersion wants the page to poll again. It is only ever assigned Boolean
   * constants, so the unboxing in getPollInterval sees TRUE or FALSE.
   */
  private Boolean doPgLoadRefresh   =  Boolean.FALSE;

  /**
   * Once m_fetchAttemptCount reaches 15 with the target still down, initDbVersion abandons the
   * fetch and getPollInterval returns -1.
   */
  private static int MAX_FETCH_ATTEMPT_COUNT = 15;   

  // variable to keep track of the number of attempts made to fetch db data
  private int  m_fetchAttemptCount = 0;
  
  /**
   * Cleared at the start of every initDbVersion run. It is set when polling gives up, and
   * initializeData reads it to pick the banner text.
   */
  private boolean m_bFetchAbandoned = false;

  /**
   * Set in initializeData: forced true for the two autonomous cloud types, otherwise taken from
   * the license check. They drive the expansion modes and getAddmFindingsDest.
   */
  private boolean m_isDiagPackLicensed   = false;
  private boolean m_isTuningPackLicensed = false;

  private PDBPickerOption m_pdbPickerOption;
  /**
   * Raw map, created empty on first get if no one has set it.
   */
  private Map m_pdbPickerResultMap;

  /**
   * Container database flag for the page's own target, not its parent. It is set in
   * initializeData.
   */
  private boolean m_cdb = false;

  /**
   * Current container taken from the session's PDB cache. It is fetched only for PDB targets and
   * kept once non-null.
   */
  private PluggableDB m_pluggableDB = null;
  /**
   * Set to true in initializeData when the current PDB is an application root or an application
   * PDB. Nothing in this class sets them back to false.
   */
  private boolean m_applicationRoot = false;
  private boolean m_applicationPdb = false;

  /**
   * Raw state string from DbHomepageUtil.getDBState and whether that state counts as open. A
   * non-null state also marks the target as up.
   */
  private boolean  m_dbStateOpen = false;
  private String   m_dbState = null;

  /**Info tile collection model */
  private CollectionModel m_infoTiles;
  /**Currently selected infoTile */
  private InfoTile m_selectedTile;
  /**
   * Index into m_infoTiles. It is reset to 0 whenever the tile list is built and updated by
   * infoTileSelect.
   */
  private int m_selectedTileIndex;
  
  /**
   * Built lazily by getHaBean and cleared by initialize so the next read rebuilds it.
   */
  private HABean                             m_haBean = null;     
  /**
   * Standby rows produced as a side effect of getHaBean. Each row is a map keyed by name, type,
   * host, status, role and lag values plus their URLs.
   */
  private ArrayList< HashMap>            m_standbyDbTableDS = null;      
  /**
   * PDB-level standby rows, also filled by getHaBean. It is not among the fields initialize
   * clears.
   */
  private ArrayList< HashMap>            m_dgPdbTableDS = null;     
  private DbHomePageAddmBean                 m_addmBean = null;              
  private PDBPickerRegionPageModel           m_pdbBean = null;           
  private PDBPickerRegionPageModel           m_appRootsBean = null;           
  /**
   * Pie data for recovery area usage, built once from the HA bean's numbers.
   */
  private GraphDataModel                     m_fastRecPieGraphDS = null; 
  
  private DbHomePageWlaBean                      m_wlaBean = null;
  private DbHomePageOCIBean                      m_OCIBean = null;

  /**
   * The counter is incremented before the comparison, so a tile poll getter returns a positive
   * interval on calls 1 to 9 and -1 from call 10 on.
   */
  private static final int MAX_REFRESH_COUNT = 10; // total refresh attempt count is 10.
  private int refreshCount = 0;

  /**
   * While true, getPollIntervalTile keeps scheduling tile refreshes. It follows the view-scoped
   * tile bean once a metric result arrives.
   */
  private   boolean isTargetFetchingData = true;  


  /**
   * Cached root-PDB answer, where null means not yet computed. Exceptions are cached as false.
   */
  private Boolean m_isRootPdb = null;
  /**
   * Cached render decisions, where null means not yet decided. Their getters return false without
   * caching while the version or state is unknown, so a later call decides again.
   */
  private Boolean  m_renderAutoSQLTuning=null;
  private Boolean m_renderADDMFindings=null;
  private Boolean m_renderWLA=null;
  /**
   * Locale string of the bundle actually loaded, set in initializeData.
   */
  private String m_currentLocale=null;
  /**
   * Privilege results keyed by action name, filled in one batch on the first hasPrivilege call for
   * a non-cloud target.
   */
  private Hashtable<String, Boolean> m_privilegesArray = null;  
  /**
   * Null until target and type are known. After that it holds the agent access result for the life
   * of the bean.
   */
  private Boolean isAgentConnAvailable = null; 
  /**
   * Component binding for the storage popup and the rows it shows. initStorageDetails fills both
   * before showing the popup.
   */
  private RichPopup storageDetailsPopup;
  private List<StorageDetailsBean> storageDetails;
  
/**
* Finds cdb name and cdb type for given target
*/ 
  private void setParent()
  {
    // The lookup runs only while the name is unset. A null parent leaves both fields null, so a
    // later call tries again.
    if (m_parentTargetName == null)
    {
      ConsolidatedDB cdb = DbHomepageUtil.getParent(m_target, m_type);
      if (cdb != null)
      {      
        m_parentTargetName = cdb.getTargetName();
        m_parentTargetType = cdb.getTargetType();      
      }
    } 
  }

  /*
  * Gets current HttpServeltRequest
  */  
  private HttpServletRequest getRequest() 
  {
    return (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
  }
  
  /*
  *  Return ResourceBundle for the page
  *  @return ResourceBundle 
  */ 
  private static ResourceBundle getBundle() 
  {
    // Uses the view root's locale. A missing bundle is swallowed and null is returned.
    FacesContext fc = FacesContext.getCurrentInstance();
    Locale locale = fc.getViewRoot().getLocale();
    ResourceBundle bundle = null;
    try {
      bundle = ResourceBundle.getBundle("oracle.sysman.db.homepage.ui.DbHomepageUiMsg", locale); 
    } catch(MissingResourceException e) {}
    return bundle;
  }
     
  /**
   * No-arg construction leaves target and type null, so the PostConstruct initialize reads them
   * from the current EM page context.
   */
  public DbHomeBean() {}

  /**
   * Drops the PDB picker beans and the cached GUID, credential and domain values, then reruns
   * initialize. The privilege map, render flags, root-PDB flag, parent names and tile list are
   * kept.
   */
  public void reset()
  {
    m_pdbBean = null;	  
    m_appRootsBean = null;	  
    m_targetGuid = null;
    m_credGuid = null;
    m_domainBase = null;

    initialize();
  }

  /**
   * Runs after construction, from reset and from every processPollEvent. It needs a current
   * FacesContext and an HTTP request.
   */
  @PostConstruct
  private void initialize() 
  {
    FacesContext context=FacesContext.getCurrentInstance();
    HttpServletRequest request=(HttpServletRequest)context.getExternalContext().getRequest();
    HttpSession session=request.getSession();
    
    if (g_log.isFineEnabled()) 
    {
      g_log.entering(this.getClass().getName(), "initialize", new Object[] { "Target: " + m_target + ", Type: " +  m_type });
    }

    // Recomputed on every run from the current request.
    m_domainBase = request.getScheme() + "://" + request.getHeader( "Host" );

    // Only fills what is missing, so values from the constructor or setters take precedence over
    // the page context.
    if (m_target == null || m_type == null)
    {
      EMContext emContext = EMContext.getCurrentEMContext();
      ContextObject pageContext = emContext.getPageContext();
      m_type       = pageContext.getType(); 
      m_target     = pageContext.getName();      
    }

    // Agent access is checked once per bean, as soon as target and type are known.
    if ( isAgentConnAvailable == null )
    {
      setAgentConnectionAvailable();
    }

    //Clearing the container name value for non-PDB target pages 
    try
    {
      if(ClusterUtil.isValidStringValue(m_target) && ClusterUtil.isValidStringValue(m_type))
      {
        try
        {
          // For a non-PDB target that is a container database, the session's current container is
          // cleared. The last visited URL is recorded as "/em/faces" plus the current page name.
          if(!("oracle_pdb".equals(m_type))
            && (TargetUtils.isConsolidatedDB(getTarget(), getType(),request.getSession())))
          {
            PDBContainerCache pdbCache=PDBContainerCache.getPDBContainerCache(session);
            pdbCache.clearCurrentContainer( m_target,   m_type);
            String pageView = PDBUtil.getUixPageName();
            String lastVisitedURL ="/em/faces" + pageView;
            pdbCache.setLastVisitedURL(m_target, m_type, lastVisitedURL);
          }
        }
        catch(PDBException pdbe)
        {
          // A container cache failure is only logged, and the version probe and data
          // initialization still run.
          g_log.severe("Exception while clearing current container in DbHomeBeanTarget: "+ m_target + "Type: " + m_type + pdbe.getMessage(), pdbe);
        }
        
        // Drops lazily built helper beans so their getters rebuild them from the state this run
        // produces.
        m_haBean = null;                     
        m_standbyDbTableDS = null;      
        m_addmBean = null;              
        m_fastRecPieGraphDS = null; 

        m_wlaBean = null;
        m_OCIBean= null;

        // Must run before initializeData, which reads m_isTargetUp, m_connectionErrorMessage and
        // the connection flags set here to pick the banner message.
        initDbVersion(request, m_target, m_type);
        
        initializeData();
      }

      if (g_log.isFineEnabled())
      {
        g_log.fine("DbHomeBean:getDbVersion:Target: " + m_target + "Type: " + m_type);
      }
    }
    catch (Exception e)
    {
      // Any failure during the probe or data setup is logged, and the bean keeps whatever state it
      // had reached.
      g_log.severe("DbHomeBean:getDbVersion:Target: " + m_target + "Type: " + m_type + e.getMessage(), e);
    }
    
    if (g_log.isFineEnabled()) 
    {
      g_log.exiting(this.getClass().getName(), "initialize", "Target: " + m_target + ", Type: " + m_type);
    }

  }

  private void setAgentConnectionAvailable()
  {
    // With target or type missing, the field stays null and the next call checks again.
    if ( m_target != null && m_type != null )
    {
      isAgentConnAvailable = DBUtil.isDBTargetAccessAvailable( m_target, m_type );      
    }
  }

  private boolean getAgentConnectionAvailable()
  {
    if ( isAgentConnAvailable == null )
    {
      setAgentConnectionAvailable();
    }

    return isAgentConnAvailable;
  }

 /**
  *  Constructor for the Database Home Page Bean
  *
  *  @param target target name
  *  @param type   target type
  */
  public DbHomeBean(String target, String type) 
  {
    m_target = target;
    m_type = type;
  }

 /**
  *  Get the page label
  *  @return  String page label 
  */
  public String getPagetitle()
  {
    ResourceBundle  rb = getBundle();
    String[] args = new String[2];
    args[0] = m_target;
    if ("oracle_database".equals(m_type) || "oracle_cloud_atp".equals(m_type) || "oracle_cloud_adw".equals(m_type))
      args[1] = rb.getString("DATABASE_INSTANCE");
    else if ("rac_database".equals(m_type))
      args[1] = rb.getString("RAC_INSTANCE");
    else
      args[1] = "";    

    return MessageFormat.format(rb.getString("PAGE_TITLE"), args);
  }

  /**
   * oracle_cloud_adw targets count as meeting every version threshold. Other types compare
   * m_dbVersion against the given floor. The other DbVersionGte getters below follow the same
   * pattern.
   */
  public boolean getDbVersionGte19()
  {
    if ("oracle_cloud_adw".equals(m_type))
    {
       return true;
    }
    else
    {
       return DbHomepageUtil.getCompareVersion(m_dbVersion, "19.0.0.0");
    }
  }

  public boolean getDbVersionGte122()
  {
    if ("oracle_cloud_adw".equals(m_type))
    {
       return true;
    }
    else 
    {
       return DbHomepageUtil.getCompareVersion(m_dbVersion, "12.2");
    }
  }


  public boolean getDbVersionGte112()
  {
    if ("oracle_cloud_adw".equals(m_type))
    {
       return true;
    }
    else
    {
       return DbHomepageUtil.getCompareVersion(m_dbVersion, "11.2");
    }
  }

  public boolean getDbVersionGte11()
  {
    if ("oracle_cloud_adw".equals(m_type))
     return true;
    else
     return DbHomepageUtil.getCompareVersion(m_dbVersion, "11");
  }
  
  public boolean getDbVersionGte10()
  {
    if ("oracle_cloud_adw".equals(m_type))
     return true;
    else
     return DbHomepageUtil.getCompareVersion(m_dbVersion, "10");
  }

  /**
  *  Check if target is down
  *  @return  Boolean true if target is down and  false if it is up 
  */
  public boolean getIsTargetDown()
  {
    return !m_isTargetUp;
  }
  
  /**
  *  Check if target is up
  *  @return  Boolean true if target is up and  false if it is down 
  */
  public boolean getIsTargetUp()
  {
    return m_isTargetUp;
  }

  public boolean isDBStateOpen()
  {
    return m_dbStateOpen;
  }

  public String getOpenState()
  {
    return Boolean.toString(isDBStateOpen());
  }

  /**
   * Without agent access the chart is shown whatever the privileges or state. With access it needs
   * the privilege, an up target, version 10 or later and an open state.
   */
  public boolean getShowPerformanceChart()
  {
    if ( getAgentConnectionAvailable() )
      return getHasPerformancePriv() && getIsTargetUp() && getDbVersionGte10() && isDBStateOpen();
    else
      return true;
  }

  /**
   * PDB targets never get the resources chart, whether or not the agent is reachable.
   */
  public boolean getShowResourcesChart()
  {
    if ( getAgentConnectionAvailable() )
      return getHasResourcePriv() && getIsTargetUp() && !getIsPDB() && isDBStateOpen();
    else
    {
      if ( getIsPDB() )
        return false; // Hide resources chart for PDB targets

      return true;
    }
  }

  /**
   * With agent access, the chart is also hidden when isHidingPDBInfo is true, meaning a container
   * target viewed by a user who is not a CDBA.
   */
  public boolean getShowSqlMonitorChart()
  {
    if ( getAgentConnectionAvailable() )
      return getHasSQLMonitorPriv() && getIsTargetUp() && getDbVersionGte11() && ! isHidingPDBInfo() && isDBStateOpen();
    else
      return true;
  }
    
  /**
   * Probes the target through its metric collector and sets the up, open, state, connection and
   * polling fields that initializeData and the poll methods read. It returns early, with those
   * fields untouched, when no collector target exists.
   */
  private void initDbVersion(HttpServletRequest request, String target, String type) 
  {
    if (g_log.isFineEnabled()) 
    {
      g_log.entering(this.getClass().getName(), "initDbVersion", new Object[] { "Target: " + target + ", Type: " +  type });
    }

    // Cleared first so each probe decides afresh whether to give up.
    m_bFetchAbandoned = false;

    /**
    * Get version from target instance properties
    */
    try
    {
      // On a TargetException the version keeps its previous value and the probe continues.
      TargetInstance t = TargetManager.getInstance().getTargetInstance(target,type);
      m_dbVersion = t.getProperty("Version");
    }
    catch (TargetException e)
    {
      g_log.warning("Error " + e.getMessage() + "TargetName: " + target + "TargetType:"+type, e);
    }
    
    // The parent must be known before the collector lookup, because PDB targets are resolved under
    // their parent.
    setParent();

    try
    {
      // Without agent access nothing below runs, so the up and open flags and doPgLoadRefresh keep
      // their previous values, which are false on the first run.
      if (getAgentConnectionAvailable())
      {
        // Get collector target if its already been created.
        MetricCollectorTarget collTarget = null;
        if (getIsPDB())
        {
          collTarget = DBUtil.getCollectorTarget(request, target, type, m_parentTargetName, m_parentTargetType, true);
        }
        else
        {
          collTarget = DBUtil.getCollectorTarget(request, target, type);
        }
        
        if (collTarget == null)
        {
          return;
        }
        
        //If collection not initiated, initiate collection
        if (!(collTarget.isConnectionAttempted())) 
        {
          initiateMetricCollection();
        }
        
        EMConnection conn = (EMConnection)collTarget.getAvailableConnection();
        m_connectionErrorMessage = collTarget.getConnectionErrorMessage();
        // Reset before the connection check so that a missing connection reports the target as
        // down.
        m_isTargetUp = false; 
       
        if (conn != null)
        {
          // Check db state using available connection
          m_dbState= DbHomepageUtil.getDBState(conn, target, type);
          m_dbStateOpen = DbHomepageUtil.isDBStateOpen(m_dbState);
          // Any non-null state counts as up, including states that isDBStateOpen treats as not
          // open.
          m_isTargetUp = (m_dbState!=null);
        }  
        // Success stops polling and resets the attempt counter for later probes.
        if (m_isTargetUp)
        {
          m_bTargetConnInProgress =  false;
          m_bIsConnectionAttempted = true;
          doPgLoadRefresh = Boolean.FALSE;
          m_fetchAttemptCount = 0;
        }
        else
        {
          m_bTargetConnInProgress =  collTarget.isAttemptingConnection();
          m_bIsConnectionAttempted = collTarget.isConnectionAttempted();
          // Gives up when the collector has failed with an error without an attempt, or after 15
          // polls. For example, the fifteenth poll raises the counter to 15 before this probe, so
          // a target still down here is abandoned.
          if (( !m_bIsConnectionAttempted && (m_connectionErrorMessage != null)) || ( m_fetchAttemptCount >= MAX_FETCH_ATTEMPT_COUNT) )
          {
            m_fetchAttemptCount = 0;
            doPgLoadRefresh = Boolean.FALSE;
            m_bFetchAbandoned = true;	
            m_dbStateOpen = false;
          }
          else
          {	
            // Otherwise ask the page to poll again; processPollEvent counts the attempt and
            // getPollInterval reads this counter to choose the delay.
            doPgLoadRefresh = Boolean.TRUE;
          }		  
        }
      }
    }
    catch(Exception e)
    {
      // Any failure in the collector path is logged, and the flags keep whatever was set before
      // the exception.
      g_log.severe("DbHomeBean:getDbVersion:" + e.getMessage(), e);
    } 

    if (g_log.isFineEnabled()) 
    {
      g_log.exiting(this.getClass().getName(), "initDbVersion", "Target: " + target + ", Type: " + type);
    }
  }
  
  /**
  *  Get database version
  *  @return dbVersion  
  */
  public String getDBVersion()
  {
    return m_dbVersion;
  }
  
  /**
   * Initializes the page messages, license flags and container information for the current target
   */
  public void initializeData()
  {
    if (g_log.isFineEnabled()) 
    {
      g_log.entering(this.getClass().getName(), "initializeData" ,  new Object[] { "Target: " + m_target + ", Type: " +  m_type });
    }
    
    HttpServletRequest request = getRequest();
    ResourceBundle  rb = getBundle();
    // Taken from the loaded bundle, which can be a fallback locale rather than the view locale.
    m_currentLocale = rb.getLocale().toString();
    // If target is down, show message
    if (getIsTargetDown())
    {
      FacesContext.getCurrentInstance();
      FacesMessage fm = new FacesMessage();
      fm.setSeverity(FacesMessage.SEVERITY_INFO);
      // Chooses the banner text. With no collector error: TRYING_DB_CONN_MSG while connecting and
      // not abandoned, UNAVAILABLE_MSG after an attempt, and nothing otherwise. With an error,
      // most cases wrap it in HTML under UNAVAILABLE_AGENT_DATA_AVAILABLE_MSG.
      String errorMessage = m_connectionErrorMessage; 
      if (errorMessage == null)
      {
        if (m_bTargetConnInProgress && (!m_bFetchAbandoned))			        	
        {		
          errorMessage = rb.getString("TRYING_DB_CONN_MSG");
        }
        else
        {
          if (m_bIsConnectionAttempted)			        	
          {		
            errorMessage = rb.getString("UNAVAILABLE_MSG");
          }
          else
          {
            errorMessage = null;
          }    
        }
      }
      else
      {
        // The "Connection Cache" error is shown as the plain unavailable message only when it
        // arrives while connecting, abandoned and with no attempt recorded.
        if ((errorMessage.startsWith("Connection Cache")) && (m_bTargetConnInProgress) && (m_bFetchAbandoned) && (!m_bIsConnectionAttempted))
        {
          errorMessage = rb.getString("UNAVAILABLE_MSG");
        } 
        else
        {
          errorMessage = "<html>" + rb.getString("UNAVAILABLE_AGENT_DATA_AVAILABLE_MSG") + "<br/><br/>" + errorMessage + "</html>";
        }       
      }
      
      // A null text means no banner message is added for the down target.
      if (errorMessage != null)
      {
        fm.setDetail(errorMessage);
        FacesContext.getCurrentInstance().addMessage(null, fm);
      }
    }

    String target = m_target;
    String type = m_type;

    // Returns before the license and container checks, so those flags keep earlier values.
    if (target == null || type == null)
    {
      g_log.info("DbHomeBean missing name or type. Target " + target + " type "+ type, new Object[0]);
      return;
    }

    // For a PDB, target and type are switched to the parent container so the license checks below
    // run against it. If that lookup fails, the PDB's own name and type are used.
    if (getIsPDB())
    {
      try
      {
        ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(target);
        target = cdb.getTargetName();
        type = cdb.getTargetType();
      }
      catch(Exception e)
      {
        g_log.severe("getParentConsolidatedDB:"+e.getMessage(),e);
      }

      initPluggableDB();
      // An application root is checked first, so at most one of the two flags is set by a call.
      if (null != m_pluggableDB && m_pluggableDB.isAppRoot())
      {
        m_applicationRoot = true;
      }
      else
        if (null != m_pluggableDB && m_pluggableDB.isAppPdb())
        {
          m_applicationPdb = true;
        }
    }
    
    ArrayList packList = new ArrayList();
    packList.add("db_diag");
    // The two autonomous cloud types skip the license query and count as licensed.
    if ("oracle_cloud_atp".equals(m_type) || "oracle_cloud_adw".equals(m_type))
    {
      // set the flags to true for oracle cloud types
      m_isDiagPackLicensed = true;             
    }   
    else  
    {  
      m_isDiagPackLicensed = LicenseUtil.isTargetLicensedForPacks(type, target, packList, request, new HashMap());
    }
     
    packList = new ArrayList();
    packList.add("db_tuning");
    if ("oracle_cloud_adw".equals(m_type) || "oracle_cloud_atp".equals(m_type))
    {
      m_isTuningPackLicensed = true;
    }      
    else 
    {
      m_isTuningPackLicensed = LicenseUtil.isTargetLicensedForPacks(type, target, packList, request, new HashMap());
    }  

    // Check if current target is a container database
    try
    {
      // Uses the page's own target rather than the parent that a PDB run may have put in the local
      // variables.
      m_cdb = TargetUtils.isConsolidatedDB(getTarget(), getType(),getRequest().getSession());
    }
    catch (PDBException e)
    {
      g_log.severe("Exception in isCDB() ", e);
    }

    
    // Get messages on the info banner
    HashMap errors = (HashMap)request.getAttribute("msgBox");
    if (errors != null)
    {  
      String msg = (String)errors.get("mainText");
      if (msg !=null)
      {
        FacesContext.getCurrentInstance();
        FacesMessage fm = new FacesMessage();
        fm.setSeverity(FacesMessage.SEVERITY_INFO);
        fm.setDetail(msg);
        FacesContext.getCurrentInstance().addMessage(null, fm);
      }
    }

    MessageManager.getInstance(request.getSession());
    InterPageMessage messagesIPM = MessageManager.peekMessage(request);

    if (messagesIPM != null) 
    {
      Object msgObject = messagesIPM.getBody();

      // Only PageMsgBoxData bodies are shown, with their summary text as an info message.
      if (msgObject instanceof PageMsgBoxData)
      {
        PageMsgBoxData pageMsgBoxData = (PageMsgBoxData)msgObject;
        
        if (pageMsgBoxData != null)
        {
          FacesContext.getCurrentInstance();
          FacesMessage fm = new FacesMessage();
          fm.setSeverity(FacesMessage.SEVERITY_INFO);
          fm.setDetail(pageMsgBoxData.getSummaryMessageText());
          FacesContext.getCurrentInstance().addMessage(null, fm);
        }
      }
    }
    
    if (g_log.isFineEnabled()) 
    {
      g_log.exiting(this.getClass().getName(), "initializeData", "Target: " + m_target + ", Type: " + m_type);
    }
  }


  /**
  *  Get if diag pack is licensed
  *  @return m_isDiagPackLicensed  
  */
  public String getIsDiagPackLicensed()
  {
    return Boolean.toString(m_isDiagPackLicensed);
  }


  /**
  *  Get diag pack licensed expansion mode
  *  @return minimized or normal 
  */
  public String getDiagPackExpansionMode()
  {
    // Regions for unlicensed packs start minimized.
    if (m_isDiagPackLicensed)
    {
      return "normal";
    }
    
    return "minimized";
  }

  /**
  *  Get tuning pack licensed expansion mode
  *  @return minimized or normal 
  */
  public String getTuningPackExpansionMode()
  {
    if (m_isTuningPackLicensed)
    {
      return "normal";
    }
    
    return "minimized";
  }


  /**
  *  Get if tuning pack is licensed
  *  @return m_isTuningPackLicensed  
  */
  public String getIsTuningPackLicensed()
  {
    return Boolean.toString(m_isTuningPackLicensed);
  }

  /**
  *  Set the target
  *  @param target target 
  */
  public void setTarget(String target)
  {
    m_target = target;
  }

  /**
  *  Get the target
  *  @return m_target  
  */
  public String getTarget()
  {
    return m_target;
  }
  /**
  *  Set the target type
  *  @param type target type 
  */
  public void setType(String type)
  {
    m_type = type;
  }

  /**
  *  Get the target type
  *  @return m_type  
  */
  public String getType()
  {
    return m_type;
  }

  /**
  *  Get a boolean for whether target is Pluggable database or not
  *  @return true if it is Pluggable DB false if it is not
  */
  public boolean getIsPDB()
  {
    // Only the exact type "oracle_pdb" counts.
    return "oracle_pdb".equals(m_type);
  }

  /**
  *  Get a boolean for whether target is root PDB not
  *  @return true if it is root PDB, else false
  */
  public boolean getIsRootPdb()
  {
    // Computed once per bean. A missing container or any exception yields false.
    if (m_isRootPdb == null)
    {
      try
      {
        PluggableDB pdb = initPluggableDB();
        if (pdb!=null && pdb.isRoot())
        {
          m_isRootPdb = new Boolean(true);
        }
        else
        {
          m_isRootPdb = new Boolean(false);
        }
      }
      catch(Exception e)
      {
        m_isRootPdb = new Boolean(false);
        g_log.warning("Exception checking if root PDB", e);
      }
    }
    return m_isRootPdb;    
  }

  public boolean isHidingPDBInfo()
  {
    return getHidePDBInfo(m_target,m_type);
  }

  /**
   * Returns true only for a container-type target when the logged-in user is not a CDBA. A PDB
   * type, a non-container target or a PDBException all return false.
   */
  public static boolean  getHidePDBInfo(String target, String type) 
  {
    boolean ret = false;

    // For PDB page, always don't hide any info
    if ("oracle_pdb".equals(type))
      return false;

    try
    {
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
      HttpSession session = request.getSession();

      if ( ! TargetUtils.isContainerType(target, type, session))
        return false; //If the target type is neither CDB or PDB, don't hide any info.

      ConsolidatedDB cdb = new ConsolidatedDB(target, type);
      ret = TargetAuthUtils.isLoggedInUserCDBA(cdb, session);
      return !ret; //hide pdb info unless logged in as CDBA
    }
    catch(PDBException e )
    {
      g_log.fine("Failed to check isLoggedInUserCDBA for target "+ target, e );
      return false; //default action is to not hide pdb info
    }
  }

  /**
  *  Set the auto refresh
  *  @param autoRefresh auto Refresh
  */
  public void setAutoRefresh(String autoRefresh)
  {
    // An id matching no choice falls back to OFF through valueOfId.
    m_autoRefresh = AutoRefreshChoiceItem.valueOfId(autoRefresh);
  } 

  /**
  *  Get the auto refresh
  *  @return m_autoRefresh 
  */
  public String getAutoRefresh()
  {
    return m_autoRefresh.getId();
  } 
  
  /**
   * Starts as OFF. getAutoRefresh returns its id, "-1".
   */
  AutoRefreshChoiceItem m_autoRefresh = AutoRefreshChoiceItem.OFF;

  /**
   * Builds one SelectItem per constant in declaration order, using the id as value and the bundle
   * text of the label key as label. For example, _30_SECONDS becomes value "30" with the
   * REFRESH_30_SECONDS text.
   */
  public static List<SelectItem> refreshIntervalOptionsList() {

      AutoRefreshChoiceItem[] autoRefreshArr = AutoRefreshChoiceItem.values();
      
      SelectItem timePeriodEntry = null;
      ArrayList<SelectItem> autoRefreshList = new ArrayList();
      for (AutoRefreshChoiceItem tp : autoRefreshArr) 
      {
          timePeriodEntry = new SelectItem(tp.getId(), getBundle().getString(tp.getLabelKey()));
          autoRefreshList.add(timePeriodEntry);
      }
      return autoRefreshList;
  }

  public List<SelectItem> getAutoRefreshList()
  {
    return refreshIntervalOptionsList();
  }

  /**
   * Built once per bean without the root entry. When the target is a RAC instance or host, which
   * shows as a non-empty parent name, the picker also shows PDB state per instance.
   */
  public PDBPickerOption getPdbPickerOption()
  {
    if (m_pdbPickerOption == null)
    {
      boolean showRoot = false;

      m_pdbPickerOption = PDBPickerUtils.getPdbListingPDBPickerOption(
                                                                      getTarget(),
                                                                      getType(),
                                                                      showRoot);


     FacesContext context = FacesContext.getCurrentInstance();
     HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
     String parentTargetName = ClusterUtil.isRacInstanceOrHost(request.getSession().getServletContext(), request, getTarget(), getType());
     if (parentTargetName != null && parentTargetName.length() > 0)
     {
       m_pdbPickerOption.setShowPdbStateOnInstance(true);
     }
    }
    return m_pdbPickerOption;
  }


  public void setPdbPickerResultMap(Map m_pdbPickerResultMap)
  {
    this.m_pdbPickerResultMap = m_pdbPickerResultMap;
  }

  public Map getPdbPickerResultMap()
  {
    if (m_pdbPickerResultMap == null)
    {
      m_pdbPickerResultMap = new HashMap();
    }
    return m_pdbPickerResultMap;
  }

  public String getIsCDB()
  {
    return Boolean.toString(m_cdb);
  }

  public boolean isCdb()
  {
    return m_cdb;
  }

  /**
   * Only PDB targets are looked up. A null result or exception leaves the field null, so the next
   * call tries again.
   */
  private PluggableDB initPluggableDB()
  {
    if (getIsPDB() && m_pluggableDB == null)
    {
      try
      {
        HttpSession session = getRequest().getSession();
        PDBContainerCache pdbCache=PDBContainerCache.getPDBContainerCache(session);
        m_pluggableDB = pdbCache.getCurrentContainer( m_target,   m_type);
      }
      catch(Exception e)
      {
        g_log.warning("Exception getting pluggable database object", e);
      }
    }
    return m_pluggableDB;
  }

  public String getIsApplicationRoot()
  {
    return Boolean.toString(m_applicationRoot);
  }

  public boolean isApplicationRoot()
  {
    return m_applicationRoot;
  }

  public String getIsApplicationPdb()
  {
    return Boolean.toString(m_applicationPdb);
  }

  public boolean isApplicationPdb()
  {
    return m_applicationPdb;
  }

  public void setParentTargetName(String m_parentTargetName)
  {
    this.m_parentTargetName = m_parentTargetName;
  }

  public String getParentTargetName()
  {
    return m_parentTargetName;
  }

  public void setParentTargetType(String m_parentTargetType)
  {
    this.m_parentTargetType = m_parentTargetType;
  }

  public String getParentTargetType()
  {
    return m_parentTargetType;
  }

  public String getCurrentLocale()
  {
    return m_currentLocale;
  }


  /**
   * Refresh choices for the page. Each has a string id, which is what the view binds, and a bundle
   * key for its label.
   */
  public static enum AutoRefreshChoiceItem
  {
      OFF("-1", "REFRESH_OFF"),
      _30_SECONDS("30", "REFRESH_30_SECONDS"),
      _1_MINUTE("60", "REFRESH_1_MINUTE");

      private String m_id;
      private String m_labelKey;

      AutoRefreshChoiceItem(String id, String labelKey)
      {
          m_id = id;
          m_labelKey = labelKey;

      }

      public String getId()
      {
          return m_id;
      }

      public String getLabelKey()
      {
          return m_labelKey;
      }

      /**
       * Linear scan over the constants. A null or unknown id returns OFF.
       */
      public static AutoRefreshChoiceItem valueOfId(String id)
      {
          for (AutoRefreshChoiceItem ar : AutoRefreshChoiceItem.values())
          {
              if (ar.getId().equals(id))
                  return ar;
          }
          return OFF;
      }
  }  
  
  /**
   * Returns the page poll delay in milliseconds, or -1 for no polling. With polling requested,
   * attempts 0 to 3 get 300, attempts 4 to 14 get 2000, and from 15 on it is -1.
   */
  public int getPollInterval() 
  {
    int pollInterval = -1;

    if ( ModeContext.getCurrent().isInEditMode())
      return -1; // Don't poll when in edit mode. 

    if (doPgLoadRefresh)
    {
      if (!m_bIsConnectionAttempted && m_connectionErrorMessage != null) //No polling if connection failed
        return pollInterval;

      if (m_fetchAttemptCount >= MAX_FETCH_ATTEMPT_COUNT) //No polling if no. of attempts is greater than MAX_FETCH_ATTEMPT_COUNT   
       return pollInterval;

      if (m_fetchAttemptCount < 4)
        //Poll with a smaller interval for the first 4 attempts to get the first value earlier.
        pollInterval = 300;      
      else        
        pollInterval = 2000;
    } 
    return pollInterval;    
  }
 
  /**
   * Each poll re-runs the whole initialization, which re-probes the target and may flip
   * doPgLoadRefresh back to TRUE. The attempt counter is advanced only here, once per poll and
   * before the probe, so the probe sees the limit and a probe that fails early still counts.
   */
  public void processPollEvent(PollEvent pollEvent) 
  {
    // Polling is switched off before the re-probe unless a connection is in progress.
    // initDbVersion sets it back to TRUE if another poll is wanted.
    if ( !m_bTargetConnInProgress )
      doPgLoadRefresh = Boolean.FALSE;

    m_fetchAttemptCount++;
    initialize();
    // Re-renders the component "emT:pgl1" when it exists in the view, so the refreshed state
    // appears.
    if (AdfUtil.findComponent("emT:pgl1") != null)
    {
      AdfUtil.addPartialTarget("emT:pgl1");
    }
  }  

  /**
   * A getter with side effects: each evaluation advances refreshCount and runs a tile metric
   * fetch. Calls 1 to 3 return 1000, calls 4 to 9 return 3000, and it returns -1 after an error,
   * when fetching has stopped, or from call 10 on.
   */
  public int getPollIntervalTile() 
  {
    int pollInterval = -1;
    refreshCount++;
    if (m_connectionErrorMessage == null && isTargetFetchingData && refreshCount < MAX_REFRESH_COUNT)
    {
      if (refreshCount < 4)
        //Poll with a smaller interval for the first 4 attempts to get the first value earlier.
        pollInterval = 1000;       
      else
        pollInterval = 3000;
        
      //refresh summary page and db home header data for every polling period
      initializeTileDataFromTarget();
    }     
    return pollInterval;    
  }
  
  private int refreshCountTile5 = 0;
  private boolean isTargetFetchingTile5Data = true;  
  /**
   * Poll listener for tile 5, which re-reads its data on each tick.
   */
  public void refreshTile5Data(PollEvent event)
  {
    initializeTile5DataFromTarget();
  }
  /**
   * Like getPollIntervalTile but with a flat 3000 interval. It stops on an error, when tile 5
   * reports it is done, or from call 10 on.
   */
  public int getPollIntervalTile5() 
  {
    int pollInterval = -1;
    refreshCountTile5++;
    if (m_connectionErrorMessage == null && isTargetFetchingTile5Data && refreshCountTile5 < MAX_REFRESH_COUNT)
    {
      pollInterval = 3000;
      initializeTile5DataFromTarget(); 
    }     
    return pollInterval;    
  }  
   
  private void initializeTile5DataFromTarget()
  {
    // A database that is not open stops tile 5 fetching, and getPollIntervalTile5 no longer calls
    // this method afterwards.
    if (!isDBStateOpen())
    {
      isTargetFetchingTile5Data = false;  
      return;
    }
       
    // With no tile bean in view scope, fetching is assumed still pending.
    Object obj = AdfFacesContext.getCurrentInstance().getViewScope().get("db_homepage_pageTileBean");
    
  
    if (obj != null && obj instanceof DbHomepagePageTileBean)
    {
      // refresh summary page and db home header data for every polling period
      ((DbHomepagePageTileBean)obj).initializeTargetTile5Data();       
      if (((DbHomepagePageTileBean)obj).getIsTargetFetchingTile5Data())
      {
         isTargetFetchingTile5Data = true;         
      }
      else
      {
        isTargetFetchingTile5Data = false;        
      }       
    }
    else
    {     
      isTargetFetchingTile5Data = true;
    }
  }   

  /**
   * Fetches the home summary metric, using the parent-qualified PDB metric for PDB targets, and
   * updates isTargetFetchingData. Only the presence of the first result is checked here, and the
   * tile bean in view scope decides whether more polls are needed.
   */
  public void initializeTileDataFromTarget()
  {     
    Vector metricHistory = null;
    MetricResult metricResult = null;

    HttpServletRequest request = (javax.servlet.http.HttpServletRequest)(AdfUtil.servletRequest()); 
    try
    {      
      // Run the metric collection
      if (getIsPDB())
      { 
         metricHistory = DBUtil.getMetricHistory(request, m_target, m_type, m_parentTargetName, m_parentTargetType, "PDB_HOME_SUMMARY_TILE_METRIC",null);
      }
      else
      {               
         metricHistory = DBUtil.getMetricHistory(request, m_target, m_type, "HOMEPAGE_DATA_FROM_TARGET_METRIC");        
      }     
      // An empty history throws here, and the generic catch below leaves metricResult null, so
      // fetching stays pending.
      metricResult = (MetricResult)metricHistory.get(0);     
    }
    catch (MetricCollectorTimeoutException tout)
    {
      if (g_log.isFineEnabled()) 
      {
        g_log.exiting(this.getClass().getName(), "DbHomeBean:initializeTileDataFromTarget", "Target: " + m_target + ", Type: " + m_type);
      }
    }
    catch (Exception ex)
    {
      g_log.severe(this.getClass().getName(), new Object[] { "DbHomeBean:initializeTileDataFromTarget", "Target: " + m_target + ", Type: " + m_type });          
    }    
    
    // A timeout, any other failure or a missing result keeps tile polling going.
    if (metricResult == null)
    {      
      isTargetFetchingData = true;      
    }
    else 
    {   
      Object obj = AdfFacesContext.getCurrentInstance().getViewScope().get("db_homepage_pageTileBean");     
    
      if (obj != null && obj instanceof DbHomepagePageTileBean)
      {          
        // refresh summary page and db home header data for every polling period
        if (((DbHomepagePageTileBean)obj).getIsTargetFetchingData())
        {
          isTargetFetchingData = true;         
        }
        else
        {
          isTargetFetchingData = false;
        }     
      }
      else
      {      
        isTargetFetchingData = true;
      }
    } 
  }

  public int getCriticalCount()
  {
    // Runs the bound operation through EL and unboxes its Integer result. The warning and fatal
    // counts below work the same way.
    return (Integer)AdfUtil.invokeEL("#{bindings.getCriticalListCount.execute}");
  }

  public int getWarningCount()
  {
    return (Integer)AdfUtil.invokeEL("#{bindings.getWarningListCount.execute}");
  }

  public int getFatalCount()
  {
    return (Integer)AdfUtil.invokeEL("#{bindings.getFatalListCount.execute}");
  }

  /**
   * Runs a collection only to start it: the returned history is discarded. For non-PDB targets it
   * passes m_dbState, which is still unset on a first probe.
   */
  private void initiateMetricCollection()
  {
    if (m_type == null)
    {
      return;
    }
    HttpServletRequest request = (javax.servlet.http.HttpServletRequest)(AdfUtil.servletRequest());
    Vector metricHistory = null;
    try
    {
      // Run the metric collection
      if (getIsPDB())
      {
        metricHistory = DBUtil.getMetricHistory(request, m_target, m_type, m_parentTargetName, m_parentTargetType, "PDB_HOME_PERFREGION_ACTIVITY_METRIC", null);
      }
      else
      {
        metricHistory = DBUtil.getMetricHistory(request, m_target, m_type, "HOMEPAGE_COMMON_METRIC", m_dbState);
      }  
    }
    catch (MetricCollectorTimeoutException tout)
    {
      // A timeout is expected while the collection warms up and is logged only at fine level.
      if (g_log.isFineEnabled()) 
      {
        g_log.fine("Target: " + m_target + ", Type: " + m_type + ": Metric Timeout");
      }
    }
    catch(Exception e)
    {
      g_log.severe("DbHomeBean:initiateMetricCollection:", e);
    }   
  }

  private static final Logger g_log = Logger.getLogger("dbhome.ui");

/* PageTile Related Info*/
  /**
   * Returns the list of tile models defining the index landing page.
   */
  public CollectionModel getInfoTiles() 
  {      
    // Built on first access and kept for the life of the bean. Neither reset nor initialize
    // rebuilds it.
    if(m_infoTiles == null) 
    {
      createInfoTileList();
    }
    return m_infoTiles;
  }
    


  /**
   * Adds tiles in the order 1, 1B, 1A, 2, 3, 6, 4, 5 and selects the first one. The list is never
   * empty: tile 2 is dropped only for the two autonomous cloud types, and there hasPrivilege
   * returns true, so tile 1 is kept.
   */
  private void createInfoTileList() {
    if (g_log.isFineEnabled()) 
    {
      g_log.fine("Creating dbhome infotile list for target/type: " + m_target + "/" + m_type);
    }
    ResourceBundle rb = getBundle();
    List<InfoTile> infoTileItemList = new ArrayList<InfoTile>();
    if(includeInfoTile1()) {
      InfoTile infoTile = new InfoTile(rb.getString("DBHOME_TILE1_TITLE"), "DBHOME_TILE1");
      infoTileItemList.add(infoTile);
    }
    if(includeInfoTile1B()) {
      InfoTile infoTile = new InfoTile(rb.getString("DBHOME_TILE1B_TITLE"), "DBHOME_TILE1B", "/images/cloud_icon.svg");
      infoTileItemList.add(infoTile);
    }
    if(includeInfoTile1a())
    {
      InfoTile infoTile1a = new InfoTile(rb.getString("DBHOME_TILE1A_TITLE"), "DBHOME_TILE1A");
      infoTileItemList.add(infoTile1a);
    }
    if(includeInfoTile2())
    {
      InfoTile infoTile2 = new InfoTile(rb.getString("DBHOME_TILE2_TITLE"), "DBHOME_TILE2");
      infoTileItemList.add(infoTile2);
    }
    if(includeInfoTile3())
    {
      InfoTile infoTile3 = new InfoTile(rb.getString("DBHOME_TILE3_TITLE"), "DBHOME_TILE3");
      infoTileItemList.add(infoTile3);
    }
    if(includeInfoTile6())
    {
      InfoTile infoTile6 = new InfoTile(rb.getString("DBHOME_TILE6_TITLE"), "DBHOME_TILE6");
      infoTileItemList.add(infoTile6);
    }
    if(includeInfoTile4())
    {
      InfoTile infoTile4 = new InfoTile(rb.getString("DBHOME_TILE4_TITLE"), "DBHOME_TILE4");
      infoTileItemList.add(infoTile4);
    }
    if(includeInfoTile5())
    {
      InfoTile infoTile5 = new InfoTile(rb.getString("DBHOME_TILE5_TITLE"), "DBHOME_TILE5");
      infoTileItemList.add(infoTile5);
    }
    m_selectedTileIndex = 0;
    m_selectedTile = infoTileItemList.get(0);
    // Rows are keyed by each tile's "type" property.
    m_infoTiles = new RowKeyPropertyModel(infoTileItemList, "type");
  }

  /**
   * Used by faces to maintain the index of the selected info tile.
   * @return index of selected tile.
   */
  public int getSelectedTileIndex() {
    return m_selectedTileIndex;
  }
    
  /**
   * Action called when info tile is selected
   * @param clientEvent
   */
  public void infoTileSelect(ClientEvent clientEvent) 
  {
    // Ignores other client event types. The "index" parameter selects the row by position in the
    // tile model.
    if ("tileSelected".equals(clientEvent.getType())) 
    {
      int index = ((Number)clientEvent.getParameters().get("index")).intValue();
      m_selectedTileIndex = index;
      m_selectedTile = (InfoTile)this.getInfoTiles().getRowData(index);
    }
  }
    
  /**
   * Returns the selected tile
   * @return selected tile
   */
  public InfoTile getSelectedInfoTile()
  {
    return m_selectedTile;
  }
    
  /**
   * Returns an empty string rather than null when no tile or tile type is set.
   */
  public String getSelectedTileType()
  {  
    String type = "";
    if (m_selectedTile != null && m_selectedTile.getType() != null)
    {
      type = m_selectedTile.getType();
    }
    
    return type;
  }

  private boolean includeInfoTile1()
  {
    // Tile 1 needs at least one of the three performance-area privileges.
    if ( ! hasPrivilege("DB_PERFORMANCE_HOME_VIEW") &&
         ! hasPrivilege("DB_RESOURCE_VIEW")         &&
         ! hasPrivilege("DB_SQLMONITOR_VIEW") )
      return false;

    return true;
  }


  /**
   * Checks in order: cloud type or root PDB, RAC instance or host, the parent instance of a PDB as
   * a RAC instance or host, then the DB_SPA_VIEW privilege. The WLA bean makes the final call.
   */
  private boolean includeInfoTile1a()
  {
    /*
      Not rendered for Autonomous Database (cloud) targets, root PDBs
      or RAC instance targets
    */
    
    if ("oracle_cloud_atp".equals(m_type) || "oracle_cloud_adw".equals(m_type) || ( getIsPDB() && getIsRootPdb() ))
    {
      return false;
    }

    HttpServletRequest request = getRequest();    
    HttpSession session = request.getSession();     
    ServletContext context = session.getServletContext();
            
    String racTargetName = ClusterUtil.isRacInstanceOrHost(context, request, m_target, m_type);
    if ( racTargetName != null && racTargetName.length() > 0)
    {
      return false;
    }

    // This check is for pdb home page where m_target can be a pdb target in that case find out its parent Instance target
    ConsolidatedDB cdbParent = null;
    // Container cache failures are swallowed, leaving cdbParent null so the parent RAC check is
    // skipped.
    try
    {
      PDBContainerCache pdbCache = null;
      PluggableDB pluggableDB = null;
      pdbCache = PDBContainerCache.getPDBContainerCache(session);
      pluggableDB = pdbCache.getCurrentContainer( m_target,   m_type);
      cdbParent = pdbCache.getCurrentParentInstance(m_target, m_type);              

    } catch(Exception e)
    {
    }
    if (cdbParent != null)
    {     
      String parentTargetRacName = ClusterUtil.isRacInstanceOrHost(context, request, cdbParent.getTargetName(), cdbParent.getTargetType());
      if ( parentTargetRacName != null && parentTargetRacName.length() > 0)
      {
        return false;
      }
    }
   
    // Check user role
    if (!hasPrivilege("DB_SPA_VIEW"))
    {
        return false;
    }

    return getWlaBean().displayWlaTile();           
  }

  private boolean includeInfoTile2()
  {
    //do not render Tile 2 for Cloud DB
    if ("oracle_cloud_atp".equals(m_type) || "oracle_cloud_adw".equals(m_type))
    {
      return false;
    }
    return true; 
  }
  
  /**
   * Tile 3 is dropped for cloud types and for PDBs other than the root, and needs at least one of
   * the ADDM, AMT or operator privileges.
   */
  private boolean includeInfoTile3()
  {
    //do not render Tile 3 for Cloud DB
    //do not render Tile 3 for non-root PDBs
    if ("oracle_cloud_atp".equals(m_type) || "oracle_cloud_adw".equals(m_type) || ( getIsPDB() && ! getIsRootPdb() ))
    {
      return false;
    }

    if ( ! hasPrivilege("DB_ADDM_VIEW")  && ! hasPrivilege("DB_AMT_VIEW") && ! hasPrivilege("OPERATOR_TARGET") )
    {
      return false;
    }
    return true; 
  }

  /**
   * Tile 4 is dropped for cloud DB types, PDBs, the listed cloud types and RAC instances or hosts.
   * Otherwise it needs backup, recovery or the DATAGUARD-class admin privilege.
   */
  private boolean includeInfoTile4()
  {

    //do not render Tile 4 for Cloud DB
    if (isCloudDBTargetType())
     return false;

    //do not render Tile4 for PDB
    if (getIsPDB())
    {
      return false;
    }

    //do not render Tile 4 for ADW/ATP
    if ("oracle_cloud_adw".equals(m_type) || "oracle_cloud_atp".equals(m_type) || "oracle_cloud_atpd".equals(m_type))
    {
      return false;
    }

    HttpServletRequest request = getRequest();
    HttpSession session = request.getSession();

    ServletContext context = session.getServletContext();
    String racTarget = ClusterUtil.isRacInstanceOrHost(context, request, m_target, m_type);

    if (racTarget != null && racTarget.length() > 0)
    {
        return false;
    }

    if (!hasPrivilege("DB_BACKUP_VIEW") && !hasPrivilege("DB_RECOVERY_VIEW") && !hasPrivilege("DB_DATAGUARD_ADMIN", "DATAGUARD"))
    {
      return false;
    }
    return true; 
  }

  private boolean includeInfoTile5()
  {
    if (isCloudDBTargetType())
      return false;
    return true;
  }

  /**
   * Updates m_isShard as a side effect. Tile 6 appears only for shard databases.
   */
  private boolean includeInfoTile6() 
  {
    //do not render Tile 6 for Cloud DB
    if (isCloudDBTargetType())
      return false;

    //do not render Tile 6 for non Shard Database
    m_isShard = DbHomePageShardBean.isShard(m_target,m_type);
    if (m_isShard)
      return true;
    else
      return false;
  }

  /**
   * A non-empty name from isRacInstanceOrHost marks the target as a RAC instance or host.
   */
  private boolean isTargetRacInstance(String targetDatabaseName, String targetDatabaseType) 
  {
    HttpServletRequest request = getRequest();
    HttpSession session = request.getSession();

    ServletContext context = session.getServletContext();
    String racTarget = ClusterUtil.isRacInstanceOrHost(context, request,
        targetDatabaseName, targetDatabaseType);
    if (racTarget != null && racTarget.length() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Tile 1B shows the OCI cloud details of the selected DB target.
   */
  private boolean includeInfoTile1B() 
  {
    if (getOCIBean().displayDbHomeOCITile() == false)
      return false;

    /**
     * do not render tile 1B for root PDBs or when tile 1 is not rendered
     */
    if (getIsRootPdb() || !includeInfoTile1()) 
    {
      return false;
    }

    /**
     * Do not render Tile 1B for Cloud DB
     */
    if ("oracle_cloud_atp".equals(m_type) || "oracle_cloud_adw".equals(m_type)) {
      return false;
    }
    // For oracle_database it requires a non-CDB that is not a RAC instance. For rac_database it
    // requires a non-CDB. For oracle_pdb the parent must be a CDB that is not a RAC instance. Any
    // other type, or an exception, gives false.
    try {
      /**
       * For <target> type of oracle_database render only for non-container
       * targets that are not RAC instances
       */
      if ("oracle_database".equals(m_type)) 
      {
        if (TargetUtil.isTargetDatabaseCDB(m_target, m_type) == false)
        {
            if (isTargetRacInstance(m_target, m_type) == false) 
            {
    	        return true;
            }
            else 
            {
    	        return false;
            }
        }
        else 
        {
          return false;
        }
      }
      else if ("rac_database".equals(m_type))
      {
        /**
         * For <target> type of rac_database render and check if container target
         * if yes don't render otherwise render tile 1B
         */
        if (TargetUtil.isTargetDatabaseCDB(m_target, m_type) == false)
        {
    	    return true;
        }
        else 
        {
    	    return false;
        }
      }
      else if ("oracle_pdb".equals(m_type)) 
      {
        /**
         * For <target> type of oracle_pdb, check parent DB/RAC target
         * if its container target and render tile 1B
         */
        if (TargetUtil.isTargetDatabaseCDB(m_parentTargetName, m_parentTargetType)) 
        {
          /**
           * Do not render tile 1B if the parent target is a RAC instance
           */ 
          if (isTargetRacInstance(m_parentTargetName, m_parentTargetType) == false)
          {
    	      return true;
          }
          else 
          {
    	      return false;
          }
        }
        else 
        {
    	    return false;
        }
      }
    }
    catch (Exception e) 
    {
       g_log.severe("DbHomeBean:includeInfoTile1B Exception", e);
       return false;
    }
    return false;
  }

  private boolean hasPrivilege(String name)
  {
     // Privileges with no security class.
     return hasPrivilege(name, null); 
  }

  private boolean hasPrivilege(String name, String securityClass)
   {
	 // Autonomous cloud targets bypass the check and are granted every privilege.
	 if ("oracle_cloud_adw".equals(m_type) || "oracle_cloud_atp".equals(m_type))
	 {
            // By pass privilege check for Cloud DB
    	    return true;
	 }

     Boolean privilegeValue = null;
	 // The first call checks all eleven listed privileges in one batch and caches the results by
	 // action name. Later calls only read the cache.
	 if ( m_privilegesArray == null )
	 {    
		m_privilegesArray = new Hashtable(); 
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();     
		EMAuthzService authz = sc.getEMAuthzService();  
		HashMap<PermissionDescriptor, Boolean> mapPrivilegesArray = new HashMap<PermissionDescriptor, Boolean>();

		EMAuthzService.SecClassPrivName[] privileges = new EMAuthzService.SecClassPrivName[] {
			   new EMAuthzService.SecClassPrivName(null, "DB_PERFORMANCE_HOME_VIEW"),
		       new EMAuthzService.SecClassPrivName(null, "DB_RESOURCE_VIEW"),
		       new EMAuthzService.SecClassPrivName(null, "DB_SQLMONITOR_VIEW"),
		       new EMAuthzService.SecClassPrivName(null, "OPERATOR_TARGET"),
		       new EMAuthzService.SecClassPrivName(null, "DB_BACKUP_VIEW"),
		       new EMAuthzService.SecClassPrivName(null, "DB_RECOVERY_VIEW"),
		       new EMAuthzService.SecClassPrivName("DATAGUARD", "DB_DATAGUARD_ADMIN"),
		       new EMAuthzService.SecClassPrivName(null, "DB_ADDM_VIEW"),
		       new EMAuthzService.SecClassPrivName(null, "DB_SPA_VIEW"),
	           new EMAuthzService.SecClassPrivName(null, "DB_AMT_VIEW"),
	           new EMAuthzService.SecClassPrivName(null, "MANAGE_TARGET_COMPLIANCE")
		};
        mapPrivilegesArray =  authz.checkEMPermission(privileges);

        Set set = mapPrivilegesArray.entrySet();
        Iterator iterator = set.iterator();
        while(iterator.hasNext())
        {
             Map.Entry entry = (Map.Entry)iterator.next();
 	         PermissionDescriptor pd = (PermissionDescriptor)entry.getKey();
 	         Boolean bool = (Boolean) entry.getValue();

	         String action = pd.getAction();
 			 m_privilegesArray.put(action,bool);
		}
      
	}

	// The cache is keyed by action name only.
	privilegeValue = (Boolean) m_privilegesArray.get(name);
	   
	return privilegeValue;
    }

  public boolean getHasPerformancePriv() { return hasPrivilege("DB_PERFORMANCE_HOME_VIEW"); }

  public boolean getHasResourcePriv() { return hasPrivilege("DB_RESOURCE_VIEW"); }

  public boolean getHasSQLMonitorPriv() { return hasPrivilege("DB_SQLMONITOR_VIEW"); }
  
  public boolean getHasOperatorPriv() { return hasPrivilege("OPERATOR_TARGET"); }

  public boolean getHasHABackupPriv() { return hasPrivilege("DB_BACKUP_VIEW"); }

  public boolean getHasHARecoveryPriv() { return hasPrivilege("DB_RECOVERY_VIEW"); }

  public boolean getHasHADataGuardPriv()
  {
    // Without agent access, the standby admin privilege is reported as absent.
    if ( getAgentConnectionAvailable() )
      return hasPrivilege("DB_DATAGUARD_ADMIN", "DATAGUARD");
    else
      return false;
  }
  
  public boolean getHasManageCompliancePriv() { return hasPrivilege("MANAGE_TARGET_COMPLIANCE"); }

  /**
   * Needs DB_ADDM_VIEW and a known version of 10 or later. Among PDBs only the root qualifies. An
   * unknown version returns false without caching the result.
   */
  public boolean getRenderADDMFindings()
  {
    if (m_renderADDMFindings == null)
    {

      if (! hasPrivilege("DB_ADDM_VIEW"))
      {
        m_renderADDMFindings = new Boolean(false);
      }
      else
      {
        // Check DB Version
        if (m_dbVersion == null) return false;

        if (! getDbVersionGte10())
        {
          m_renderADDMFindings = new Boolean(false);
        }
        else
        {
          // Disable Auto ADDM Findings for non-root PDB targets
          if (getIsPDB() && ! getIsRootPdb())
            m_renderADDMFindings = false;
          else
            m_renderADDMFindings = new Boolean(true);
        }
      }
    }
    
    return m_renderADDMFindings;

  }  

  /**
   * Needs DB_AMT_VIEW, a known version and state, an up and open database, and version 11 or
   * later. For PDBs only the root qualifies. An unknown version or state returns false without
   * caching.
   */
  public boolean getRenderAutoSQLTuning()
  {
        if (m_renderAutoSQLTuning == null)
        {
	       if (! hasPrivilege("DB_AMT_VIEW"))
	          m_renderAutoSQLTuning=new Boolean(false);
	 
	       else
	       {
	           // Check DB Version
	           if (m_dbVersion == null  || m_dbState == null) return false;
		   
		   if (getIsTargetDown()  || ! isDBStateOpen() )
	              m_renderAutoSQLTuning=new Boolean(false);
		   else if (! getDbVersionGte11()) 
		      m_renderAutoSQLTuning=new Boolean(false);    
		   else
		   {
		       if (getIsPDB())
			      if ( getIsRootPdb() )
			          m_renderAutoSQLTuning=new Boolean(true);  // Only the root PDB renders auto SQL tuning
				   else
				      m_renderAutoSQLTuning=new Boolean(false);  
				  
				else    
				   m_renderAutoSQLTuning=new Boolean(true);
	      }
	   }
	}
	
	return m_renderAutoSQLTuning;
	
   }

   /**
    * Needs DB_SPA_VIEW and version 19 or later. An unknown version returns false without caching.
    */
   public boolean getRenderWLA()
   {
         if (m_renderWLA == null)
         {
            if (! hasPrivilege("DB_SPA_VIEW"))
               m_renderWLA = false;

            else
            {
                // Check DB Version
                if (m_dbVersion == null) return false;

                else if (! getDbVersionGte19())
                   m_renderWLA = false;
    
				else 
				   m_renderWLA = true;
				
			}
		}
		
		return m_renderWLA;	
		
	}

  public boolean getIsRac()
  {
    return ("rac_database".equals(m_type));
  }

  /**
   * Builds the HA bean against the repository connection and fills both standby row lists from it.
   * A RAC instance or host is swapped for its cluster database before the bean is configured.
   */
  public HABean getHaBean()
  {
    EMConnection repoConn = null;

    if (m_haBean == null)
    {
      try
      {
        String target = m_target;
        String type = m_type;

        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
                
        HttpServletRequest request = getRequest();
        HttpSession session = request.getSession();
        ServletContext context = session.getServletContext();

        String racTarget = ClusterUtil.isRacInstanceOrHost(context, request, target, type);

        if (racTarget != null && racTarget.length() > 0)
        {
          target = racTarget;
          type = "rac_database";
        }
	
        repoConn = (EMConnection) EMSecurityContext.getConnection();

        // The bean is assigned before initialize, so an exception after this point leaves a
        // non-null, partly set up bean that later calls reuse.
        m_haBean = new HABean(locale, null);
        m_haBean.setTargetName( target );
        m_haBean.setTargetType( type );
        m_haBean.setConnection(repoConn);
        m_haBean.initialize( repoConn);

        if (m_haBean.getDGBean().getIsDataGuard())
        {
          m_haBean.getDGBean().getRedoRate(request, context, 8);        
        }
                
        // Uses the metric variant "dataguard_sperf_112" when the version is 11.2 or later, and
        // "dataguard_sperf" otherwise.
        String standbyPerfMetric = "dataguard_sperf";
        if (getDbVersionGte112())
          standbyPerfMetric = "dataguard_sperf_112";

        Vector<DGTableItem> dgList = m_haBean.getDGBean().getDgTableInfo();
        if (dgList != null)
        {
          m_standbyDbTableDS = new ArrayList< HashMap>();

          ResourceBundle bundle = ResourceBundle.getBundle(HAPageMsg.class.getName(), locale);

          //populate a datasource object from the Array(dgList)
          for (DGTableItem dgItem: dgList)
          {
            String role = dgItem.getRole();
            // Roles with the RTQ flag get the localized RTQ text in parentheses, as in "role
            // (RTQ)".
            if (dgItem.getIsRTQEnabled())
            {
              role = role + " (" + bundle.getString("RTQ") + ")";
            }
                      
            HashMap row = new HashMap<String, Object>();
            row.put("name", dgItem.getName());
            row.put("type", dgItem.getType());
            row.put("host", dgItem.getActualHost());
            row.put("status", dgItem.getStatus());
            row.put("statusurl", dgItem.getDgTgtUrl());
            row.put("role", role);
            row.put("transportlag",  dgItem.getTransLag());
            row.put("transportlagurl", getPerfMetricUrl(context, request, dgItem.getName(), dgItem.getType(), standbyPerfMetric, "dg_pdl"));
            row.put("applylag",  dgItem.getApplyLag());
            row.put("applylagurl", getPerfMetricUrl(context, request, dgItem.getName(), dgItem.getType(), standbyPerfMetric, "dg_lag"));
                  
            m_standbyDbTableDS.add(row);
          }
        }

        // Rows follow the iteration order of the returned HashMap's values.
        java.util.HashMap<String, DGTableItem> dgPdbList = m_haBean.getDGPDBBean().getPDBTableInfo();
        if (dgPdbList != null)
        {
          m_dgPdbTableDS = new ArrayList< HashMap>();
          ResourceBundle bundle = ResourceBundle.getBundle(HAPageMsg.class.getName(), locale);
                    
          //populate a datasource object from the Array(dgPdbList)
          for (DGTableItem dgItem: dgPdbList.values())
          {
            String role = dgItem.getRole();
            if (dgItem.getIsRTQEnabled())
            {
              role = role + " (" + bundle.getString("RTQ") + ")";
            }
     
            HashMap row = new HashMap<String, Object>();
            row.put("name", dgItem.getName());
            row.put("type", dgItem.getType());
            row.put("role", role);
            row.put("transportlag",  dgItem.getTransLag());
            row.put("transportlagurl", getPerfMetricUrl(context, request, dgItem.getName(), dgItem.getType(), "dataguard_perf", "dg_transport_lag"));
            row.put("applylag",  dgItem.getApplyLag());
            row.put("applylagurl", getPerfMetricUrl(context, request, dgItem.getName(), dgItem.getType(), "dataguard_perf", "dg_applylag"));
            row.put("redoRate",  dgItem.getRedoRate());
            row.put("redoRateurl", getPerfMetricUrl(context, request, dgItem.getName(), dgItem.getType(), "dataguard_perf", "dg_redo_rate_KB"));
            row.put("rtq", dgItem.getRTQ());

            m_dgPdbTableDS.add(row);
          }
        }
      }
      catch(SQLException e)
      {
        g_log.severe("DbHomeBean:getHaBean SQLException", e);
      }
      catch(Exception e)
      {
        g_log.severe("DbHomeBean:getHaBean Exception", e);
      }
    }
    return m_haBean;
  }

  /**
   * Builds a daily-view metric details page URL for one metric column of a target through
   * IntegrationManager.
   */
  private static String getPerfMetricUrl(ServletContext context, HttpServletRequest request, String targetName, String targetType, String metricName, String metricColumn)
  {
    java.util.Map props = new java.util.HashMap();
    props.put("target", targetName);
    props.put("type", targetType);
    props.put("metric", metricName);
    props.put("metricColumn", metricColumn);
    props.put("pageType", "byDay");

    // Get the Url to the metricDetails page
    String url = IntegrationManager.getPageURL(context, request, "METRIC_DETAILS", props);
    return url;
  }


  public String getDgUrl()
  {
    return HAUtil.buildGenericURL("/console/database/dataguard", m_target, m_type);
  }

  /**
   * Calls getHaBean for its side effect of filling the rows. The result is null when there are no
   * rows or the build failed.
   */
  public List getDgPdbTableDS()
  {
    getHaBean();
    return m_dgPdbTableDS;
  }
  
  public List getStandbyDbTableDS()
  {
    getHaBean();
    return m_standbyDbTableDS;
  }
  
  /**
   * Links the redo rate metric of the standby configuration's primary database, using the HA
   * bean's reported primary target.
   */
  public String getRedoMetricUrl()
  {
    getHaBean();
    HttpServletRequest request = getRequest();
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();
    return getPerfMetricUrl(context, request, m_haBean.getDGBean().getPrimaryDatabase(), m_haBean.getDGBean().getPrimaryTargetType(), "dataguard_pperf", "dg_redo_rate_KB");
  }

  /**
   * The bean takes the version and up flag current at creation. initialize clears it so a later
   * read picks up new values.
   */
  public DbHomePageAddmBean getAddmBean()
  {
    if (m_addmBean == null)
    {
      m_addmBean = new DbHomePageAddmBean(m_target, m_type, m_dbVersion, m_isTargetUp);
    }
    
    return m_addmBean;
  }

  /**
   * Returns the ADDM destination only with a diag pack license, a non-zero findings count and a
   * task id other than "-1". Otherwise it returns an empty string.
   */
  public String getAddmFindingsDest()
  {
    if (m_isDiagPackLicensed &&
        (getAddmBean().getAddmFindingsCount() != 0) &&
        (!"-1".equals(getAddmBean().getAddmFindingsTaskId())))
    {
       return getAddmBean().getAddmFindingsDest();
    }    
    
    return "";
  }

  public DbHomePageWlaBean getWlaBean()
  {
   if (m_wlaBean == null)
   {
     m_wlaBean = new DbHomePageWlaBean(m_target, m_type, m_dbVersion);
   }
    
   return m_wlaBean;
  }
  
  public DbHomePageOCIBean getOCIBean()
  {
    if (m_OCIBean == null)
		{
     m_OCIBean = new DbHomePageOCIBean(m_target, m_type, m_dbVersion);
    }
    
    return m_OCIBean;
  }
 
  /**
   * Built once until reset. For a container database of version 12.2 or later, application roots
   * are left out of the PDB list.
   */
  public PDBPickerRegionPageModel getPdbBean()
  {
    if (m_pdbBean == null)
    {
      m_pdbBean = new PDBPickerRegionPageModel();
      m_pdbBean.setTargetName(m_target);
      m_pdbBean.setTargetType(m_type);
      PDBPickerOption pdbPickerOption = PDBPickerUtils.getPdbListingPDBPickerOption(m_target, m_type, false);
      // Exclude application roots if selected database is cdb and version is >= 12.2
      if (m_cdb && getDbVersionGte122())
      {
        pdbPickerOption.setExcludeAppRoots(true);
      }
      m_pdbBean.setPdbPickerOption(pdbPickerOption);
      m_pdbBean.setPdbPickerResultMap(new HashMap());
      m_pdbBean.initializeData();
    }
    
    return m_pdbBean;
  }

  /**
   * Lists only application roots, built once until reset.
   */
  public PDBPickerRegionPageModel getAppRootsBean()
  {
    if (m_appRootsBean == null)
    {
      m_appRootsBean = new PDBPickerRegionPageModel();
      m_appRootsBean.setTargetName(m_target);
      m_appRootsBean.setTargetType(m_type);
      PDBPickerOption appRootsPickerOption = PDBPickerUtils.getPdbListingPDBPickerOption(m_target, m_type, false);
      appRootsPickerOption.setIncludeAppRootsOnly(true);
      m_appRootsBean.setPdbPickerOption(appRootsPickerOption);
      m_appRootsBean.setPdbPickerResultMap(new HashMap());
      m_appRootsBean.initializeData();
    }
    
    return m_appRootsBean;
  }

  /**
   * Converts recovery area sizes to rounded percentages. For example, usable 100, reclaimable 30
   * and non-reclaimable 50 give unused 70 and total 150, so the slices are 47, 20 and 33. A zero
   * total makes each slice NaN, which rounds to 0.
   */
  public GraphDataModel getFastRecPieGraphDS()
  {
    if (m_fastRecPieGraphDS == null)
    {
      // Unused space is never shown as negative
      double unused = getHaBean().getBRBean().getFraUsable() - getHaBean().getBRBean().getFraRecl();
      if (unused < 0)
        unused = 0;

      double total = unused + getHaBean().getBRBean().getFraRecl() + getHaBean().getBRBean().getFraNonRecl();

      Locale locale = EMExecutionContext.getExecutionContext().getLocale();
      ResourceBundle bundle = ResourceBundle.getBundle(HAPageMsg.class.getName(), locale);
      String title[] =  { bundle.getString("FRA_YAXIS")};
      String legend[] = {getHaBean().getBRBean().getUnusedCol(), getHaBean().getBRBean().getUsedReclCol(), getHaBean().getBRBean().getUsedNonReclCol()};
      Object[][] data = new Object[1][3];
      data[0][0] = new Long(Math.round((unused/total) * 100.0) );
      data[0][1] = new Long(Math.round(( getHaBean().getBRBean().getFraRecl()/total) * 100.0));
      data[0][2] = new Long(Math.round(( getHaBean().getBRBean().getFraNonRecl()/total) * 100.0));

      LocalXMLDataSource xmlDS = new LocalXMLDataSource(title, legend, data);

      // Create the GraphModel and set the data source.
      m_fastRecPieGraphDS = new GraphDataModel();
      m_fastRecPieGraphDS.setDataSource(xmlDS);
    }
    
    return m_fastRecPieGraphDS;
  }

  /** 
   *  Prepare PDBSelector Region with appropriate PDBPickerOption (depending on user action)
   *  before it is shown in a popup.
   *  
   *  @param e the action event
   */
  public void preparePdbSelector( ActionEvent e)
  {
	String id = ( ( RichLink) e.getSource()).getId();
	PDBPickerOption option = PDBPickerUtils.getPdbPickerOption( getRequest(), m_target, m_type, PDBConstants.PDBPickerType.SWITCHER);
	option.setShowRoot(false);
	if( "rootlink".equals( id)){
	   option.setIncludeAppRootsOnly( true);
	   option.setHeaderText( getBundle().getString( "APPLICATION_ROOTS"));
	   option.setInstrText( getBundle().getString( "SELECT_APPLICATION_ROOT"));
	}
	else if( "pdblink".equals( id)){
	   option.setExcludeAppRoots( true);
	   if( isApplicationRoot()){
	      option.setHeaderText( getBundle().getString( "APPLICATION_PDBS"));
	      option.setInstrText( getBundle().getString( "SELECT_APPLICATION_PDB"));
	   }
	   else{
	      option.setHeaderText( getBundle().getString( "PLUGGABLE_DATABASES"));
	      option.setInstrText( getBundle().getString( "SELECT_PLUGGABLE_DATABASE"));
	   }
	}
	AdfUtil.valueExpression("#{requestScope.pdbPickerOption}", PDBPickerOption.class).setValue( AdfUtil.elContext(), option);
  }
  
  /**
   *  Process the return event from the PDB Selector popup window and navigate to the new activity
   *  
   *  @param re the return event
   */
  public void returnFromPDBPicker(ReturnEvent re) throws PDBException
  {
    // we receive the result data from the return event
    PDBPickerResult pdbPickerResult = (PDBPickerResult)re.getReturnValue();

    if (pdbPickerResult != null) {

      ConsolidatedDB cdb = pdbPickerResult.getParentCdb();
      if (pdbPickerResult.getSelectionLevel().equals(PDBConstants.FeatureRenderMode.SINGLE_PDB)) {
        List<PluggableDB> pdbs = pdbPickerResult.getSelectedPDBs();
        if (pdbs != null && pdbs.size() > 0) {
          PluggableDB pdb = pdbs.get(0);
          if( pdb != null) {
            InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
            Map<String, String> params = ipmBean.getParams();
            if (params == null)
            {
              params = new HashMap<String, String>();
              ipmBean.setParams(params);
            }
            
            params.put("sdk_navi_param_activity_type", "OLD_PAGE");
            if( cdb != null) {
               String pdbParentType = cdb.getTargetType();
               // use old PDB tree activity paths
               if (!pdbParentType.isEmpty() && pdb.getTargetType().equals("oracle_pdb")) {
                  if ( pdbParentType.equals("oracle_database")) {
                     params.put("sdk_navi_param_oldpage_path", "/em/faces/db-pdb-home");
                  } 
                  else if (pdbParentType.equals("rac_database")) {
                     params.put("sdk_navi_param_oldpage_path", "/em/faces/db-rac-pdb-home");
                  }
               }
            }
             
            // set the page encoding to JSP
            params.put("sdk_navi_param_page_encoding", "JSP");
                  
            // set new target and target type in current context
            params.put("target", pdb.getTargetName());
            params.put("type", pdb.getTargetType());                           
              
            FacesContext context = FacesContext.getCurrentInstance();
            context.getApplication().getNavigationHandler().handleNavigation(context, null, "navigateToLogicalActivity");
          }
        }
      }
    }
  }

  /**
   * Refreshes storage rows from the view-scoped tile bean when one exists, otherwise the popup
   * shows the earlier rows. The popup binding must already be set.
   */
  public void initStorageDetails(ActionEvent event) {
	  Object obj = AdfFacesContext.getCurrentInstance().getViewScope().get("db_homepage_pageTileBean");
	  DbHomepagePageTileBean tileBean = null;
	  if (obj != null && obj instanceof DbHomepagePageTileBean) {
		  tileBean = (DbHomepagePageTileBean)obj;          
	  } 

	  if (tileBean != null) {
		  tileBean.initAsmStorageDetails();
		  setStorageDetails(tileBean.getStorageDetails());
	  }

	  RichPopup.PopupHints hints = new RichPopup.PopupHints();
	  getStorageDetailsPopup().show(hints);
  }


  public void setStorageDetails(List<StorageDetailsBean> storageDetails) {
	  this.storageDetails = storageDetails;
  }

  public List<StorageDetailsBean> getStorageDetails() {
	  return storageDetails;
  }

  public void setStorageDetailsPopup(RichPopup storageDetailsPopup) {
	  this.storageDetailsPopup = storageDetailsPopup;
  }

  public RichPopup getStorageDetailsPopup() {
	  return storageDetailsPopup;
  }
	  
  private Boolean m_isShard = null;
  private DbHomePageShardBean m_shardBean = null;    
  
  /**
   * Built only when the tile bean is in view scope, copying its deployment status, error info and
   * chunk count. Otherwise it returns null and tries again on the next call.
   */
  public DbHomePageShardBean getShardBean()
  {
   if (m_shardBean == null)
   {
    Object obj = AdfFacesContext.getCurrentInstance().getViewScope().get("db_homepage_pageTileBean");
    if (obj instanceof DbHomepagePageTileBean)
    {
      DbHomepagePageTileBean bean = (DbHomepagePageTileBean)obj; 
      m_shardBean = new DbHomePageShardBean(m_target, m_type);
      m_shardBean.setDbVersion(m_dbVersion);      
      m_shardBean.setDplStatus(bean.getDeploymentStatus());
      m_shardBean.setErrorInfo(bean.getDeploymentErrorInfo());
      m_shardBean.setChunkCount(bean.getChunkCount());
    }      
   }    
   return m_shardBean;
  }

  public boolean isShowSummaryRegion()
  {
     if (isCloudDBTargetType())
        return false;
     return true;
  }

  public boolean isCloudDBTargetType()
  {
   String targetType = getType();
   return isCloudDBTargetType(targetType);
  }


  public static boolean isCloudDBTargetType(String targetType)
  {
    return DbHomepageUtil.isCloudDBTargetType(targetType); 
  } 

  /**
   * Looks up the GUID through a repository connection that is closed in finally. Failures store an
   * empty string, which the next call retries.
   */
  public String getTargetGuid()
  {
    if (m_targetGuid == null || m_targetGuid.isEmpty())
    {
      EMConnection repoConn = null;
      try
      {
          repoConn = (EMConnection) EMSecurityContext.getConnection();
          m_targetGuid = DBIntgUtils.getTargetGuid(repoConn, m_target, m_type );
      }
      catch(SQLException e)
      {
        m_targetGuid = "";
        g_log.severe("DbHomePageBean:getGuid SQLException", e);
      }
      catch(Exception e)
      {
        m_targetGuid = "";
        g_log.severe("DbHomePageBean:getGuid Exception", e);
      }
      finally
      {
        JDBCUtil.close(repoConn);
      } 
    }
    return m_targetGuid;
  }

  public String getDomainBase()
  {
    return m_domainBase;
  }
  public String getOciErrorMsg()
  {
    ResourceBundle  rb = getBundle();
    return rb.getString("OCI_ERROR_MSG");
  }

}
