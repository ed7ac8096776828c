package oracle.sysman.emSDK.model.topology;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.Semaphore;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.component.rich.RichMenuBar;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.cust.EMCustomizationFactory;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.repoless.TargetNotFoundException;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.sec.targetauth.TargetConnectionException;
import oracle.sysman.emSDK.tv.TVMouseOverAction;
import oracle.sysman.emSDK.tv.TVNode;
import oracle.sysman.emSDK.tv.TVTargetNode;
import oracle.sysman.emSDK.tv.TVView;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.topology.EMTopologyMenu;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

//------------------------------------------------------------------------------
//The EMTopologyModel provides the Viewer tier model for the topology
//------------------------------------------------------------------------------
public class EMTopologyModel extends EMObject implements EMTopologyObject
  {

    //------------------------------------------------------------------------------
    //Logging Facilities
    //------------------------------------------------------------------------------   
    private static Logger s_log = Logger.getLogger(EMTopologyModel.class);
    
    /**
     * Prefix for session-scoped names of topology models.
     */
    public static final String SESSION_MODEL_PREFIX = "oracle_sysman_emSDK_model_topology";

    //The SQL to fetch the up/down/error status for a target
    private static final String TARGET_STATUS_SQL = "select avail.current_status " + 
                                                    "from mgmt_targets tgt," +
                                                    "mgmt_current_availability avail " +
                                                    "where tgt.target_type = ? " + 
                                                    "AND tgt.target_name = ? " +
                                                    "AND tgt.target_guid = avail.target_guid";
    
    
    
    //The SQL to fetch critical/warning event information for a target
    private static final String TARGET_EVENTINFO_SQL =  
                                                         "select " +
                                                           "SUM(DECODE(severity_code,20,1,0)) as warning," +
                                                           "SUM(DECODE(severity_code,25,1,0)) as critical " + 
                                                          "from " + 
                                                         "mgmt_current_severity severity, mgmt_targets tgt " + 
                                                         "where tgt.target_type = ? " + 
                                                         "AND tgt.target_name = ? " +
                                                         "AND tgt.target_guid = severity.target_guid";
    
    
  protected String m_strSelectedTargetName    = ""; //the most recently selected target name in the graph
  protected String m_strSelectedTargetType    = ""; //the most recently selected target type in the graph
  protected String m_strSelectedTargetDisplayName    = ""; //the most recently selected target display name in the graph
  private String m_strSelectedNodeID   = ""; //the most recently selected nodeid in the graph
  protected TVView m_tvView   = null;
  
  //Integrator Menus
  ArrayList<EMTopologyMenu> m_arrayIntegratorMenus;

  //Show/Hide Display Options
  private boolean m_bShowNavigator = true; 
  private boolean m_bShowToolbar = true;
  private boolean m_bShowTopdown = false;
  private boolean m_bShowLeftright = true;
  private boolean m_bShowFind = false;
  
  //The topology image URL
  private String m_strTopologyImageURL;
 
  //The printable page URL
  private String m_strPrintablePageURL;
  
  //A hashtable that contains the target_type names for the targets in this view
  //This is used to populate the legend and the find entry
  private Hashtable<String, String> m_hashUsedTargetTypes = null;
  
  //A treemap that contains the target names and nodeids for the find result
  private TreeMap<String, String> m_treeMapFindResult = null;
  
  //Viewer context sensitive menus
  private HashMap<String, RichPopup> m_hashContextMenuTargetTypes = new HashMap<String, RichPopup>();
  private RichPopup m_contextMenuNode;
  private RichPopup m_contextMenuView;
  
  //Viewer main menu (everything except contex)
  private RichMenu m_richMenuView;
  private RichMenu m_richMenuViewMain;
  
  //Viewer menu bar
  private RichMenuBar m_richMenuBarView;

  //Topology Integrator menus
  private RichMenuBar m_richMenuBarIntegrator;
  private RichMenuBar m_richMenuBarIntegratorTarget;
  private Hashtable<String, RichMenu> m_hashTargetMenuCache = null;
  
  //pertaining to event and status filter selection 
  private boolean m_bFindCriticalEvents = false;
  private boolean m_bFindWarningEvents = false;
  private boolean m_bAgentDownStatus = false;
  private boolean m_bFindBlackoutStatus = false;
  private boolean m_bFindbAgentUnreachableStatus = false;
  private boolean m_bFindMetricCollectErrorStatus = false;
  private boolean m_bFindUnknownStatus = false;
  private boolean m_bFindDownStatus = false;
  private boolean m_bFindUpStatus = false;
  
  //The label for the cpu usage metric, if getSupportsCPUUsageMetric() returns true
  private String m_strCPUUsageMetricLabel = "";
 
  //The label for the memory usage metric, if getSupportsMemoryUsageMetric() returns true
  private String m_strMemoryUsageMetricLabel = "";
  
  //If true, primary target metrics will be refreshed on the next refresh
  private boolean m_bRefreshMetricOverlay = false;
  
  //If true, status icons will be refreshed on the next refresh
  private boolean m_bRefreshStatusOverlay = true;
  
  //Auto refresh flag
  private boolean m_bAutoRefresh = true;
  
  //The value of the target type field from the find dialog
  private List<String> m_listFindTargetTypes;
 
  //The user name
  private String m_strUserName = "";
  
  //The last refresh timestamp
  private String m_strTimeStamp;
  
  //The timzone
  private String m_strTimeZone = null;
  
  //The time the target cache was last read in millis
  long m_nTimeTargetCacheRead = -1;
  
  private ArrayList<String> m_arrayListDiscoveredTargetNames = new ArrayList<String>();
  
  //This identifies the taskflow that will open a window when selecting the "open target"
  //context menu
  private String m_strCurrentTargetPopupTaskFlowID = "";
  
  private String m_strLastTargetTypePropertyPopup;
  private String m_strLastTargetNamePropertyPopup;
  private String m_strPropertyPopupNodeID;
  private String m_strDisplayNamePropertyPopup;
  
  //A long to keep track of when the browser last polled this model when auto refresh is on
  private long m_nLastClientPoll;
    
  //A long to keep track of when the model last changed, so we can determine whether or not to refresh on client poll
  private long m_nLastModelUpdate = 0L;
  
    Semaphore m_semaphoreStart = new Semaphore(1);
    Semaphore m_semaphoreStop = new Semaphore(1);
  
  //The list of auto refresh options
  public static final String AUTOREFRESH_MANUAL = "manual";
  public static final String AUTOREFRESH_1MINUTE = "minute1";
  public static final String AUTOREFRESH_5MINUTE = "minute5";
  public static final String AUTOREFRESH_30MINUTE = "minute30";
  
  //The three options for auto refresh specified in milliseconds
  private static final int AUTOREFRESH_1MINUTE_MSEC = 1*60*1000;
  private static final int AUTOREFRESH_5MINUTE_MSEC = 5*60*1000;
  private static final int AUTOREFRESH_30MINUTE_MSEC = 30*60*1000;
 
  /*
   * The MDS customization key for the auto refresh value
   */
  private static final String AUTO_REFRESH_VALUE = "AUTO_REFRESH_VALUE";
  
  private Thread m_threadClientListener;
  private ClientListenerTopology m_clientListenerTopology;
  private boolean m_bStoppingClientListenerThread;
  
  //The auto refresh interval
  private long m_nAutoRefreshInterval = 5*60*1000;
  
  //The maximum time to wait for the client listener thread to stop
  private static long CLIENTLISTENER_STOP_WAIT_MAX = 1*60*1000;
  
  //The length of time the thread will sleep before polling for updates
  private static long CLIENTLISTENER_POLLING_INTERVAL = 15*1000;
  
  //The length of time to keep the thread alive without getting a client poll message
  private static long CLIENTLISTENER_CLIENTALIVE_INTERVAL = 60000;
 
  /*
   * The current auto refresh setting
   */
  private String        m_strAutoRefreshValue = AUTOREFRESH_5MINUTE;
    
  /*
   * The MDS customization key for the metric overlay value
   */
  private static final String METRIC_OVERLAY_VALUE = "METRIC_OVERLAY_VALUE";
  
  /*
   * The MDS customization key for the status overlay value
   */
  private static final String STATUS_OVERLAY_VALUE = "STATUS_OVERLAY_VALUE";
  
  /*
   * The customization defaults
   */
  private static final String METRIC_OVERLAY_DEFAULT = "false";
  private static final String STATUS_OVERLAY_DEFAULT = "true";
  
  /**
   * This returns a list of targets that were recently discovered by the system
   * @return The list of targets
   */
  public ArrayList<String> getDiscoveredTargetNamesInView() {
      return m_arrayListDiscoveredTargetNames;
  }
    
  /*
   * Sets viewer defaults
   */
  public void setViewerDefaults()
    {
       m_bShowNavigator = true; 
       m_bShowToolbar = true;
       m_bShowTopdown = false;
       m_bShowLeftright = true;
       m_strAutoRefreshValue = AUTOREFRESH_5MINUTE;
       m_nAutoRefreshInterval = AUTOREFRESH_5MINUTE_MSEC;
       m_bShowFind = false;
       // setRefreshMetricOverlay and setRefreshStatusOverlay touch m_tvView, so this requires the
       // view to be set already.
       setViewMetricsDefault();
       setViewStatusDefault();
       // Ends in setAutoRefreshValue, which also starts or stops the client listener.
       setAutoRefreshDefault();
    }
    
   /**
    * Reads the stored auto refresh value; a missing customizer, missing or empty property, or any
    * exception falls back to the 5 minute option.
    */
   private void setAutoRefreshDefault()
     {
      //Try to get auto refresh value from mds, if an error occurs then set the value to 5 minutes
      String strAutoRefreshValue = null;
          try
            {
             // The customizer key joins Class.toString(), for example "class
             // oracle...EMTopologyModel", with the property name; the same key must be used when
             // reading and storing.
             Properties props = EMCustomizationFactory.getFactory().getCustomizer("" + EMTopologyModel.class + AUTO_REFRESH_VALUE);
             if (props != null)
               {
                strAutoRefreshValue = props.getProperty(AUTO_REFRESH_VALUE, AUTOREFRESH_5MINUTE);
               }
            }
          catch(Exception ex)
            {
            s_log.severe("Error fetching auto refresh value from mds", ex);
            }
          finally
            {
              // The fallback sits in finally so setAutoRefreshValue is always called, even after
              // an exception.
              if (strAutoRefreshValue == null || strAutoRefreshValue.length() == 0)
                {
                 strAutoRefreshValue = AUTOREFRESH_5MINUTE;
                }                               
              setAutoRefreshValue(strAutoRefreshValue);
            }
     }
    
    //looks up the MDS customization file to override the default view settings
   private void setViewMetricsDefault()
     {
        //Try to get metric overlay value from mds, if an error occurs then set the value to "false"
        String strMetricOverlayValue = null;
            try
              {
              Properties props = EMCustomizationFactory.getFactory().getCustomizer(""+EMTopologyModel.class + METRIC_OVERLAY_VALUE);
              if (props != null)
                {
                strMetricOverlayValue = props.getProperty(METRIC_OVERLAY_VALUE, METRIC_OVERLAY_DEFAULT);
                }
              }
            catch(Exception ex)
              {
            s_log.severe("Error fetching metric overlay value from mds", ex);
             }
         finally
            {
            if (strMetricOverlayValue == null || strMetricOverlayValue.length() == 0)
              {
               strMetricOverlayValue = METRIC_OVERLAY_DEFAULT;
              }
            // Setting the overlay also writes the value back to the customizer, so reading the
            // default stores it again.
            setRefreshMetricOverlay(Boolean.valueOf(strMetricOverlayValue).booleanValue());
            }
     }
    
    //looks up the MDS customization file to override the default view settings
   private void setViewStatusDefault()
     {
       //Try to get status overlay value from mds, if an error occurs then set the value to "true"
       String strStatusOverlayValue = null;
           try
             {
             Properties props = EMCustomizationFactory.getFactory().getCustomizer(""+EMTopologyModel.class + STATUS_OVERLAY_VALUE);
             if (props != null)
               {
               strStatusOverlayValue = props.getProperty(STATUS_OVERLAY_VALUE, STATUS_OVERLAY_DEFAULT);
               }
             }
           catch(Exception ex)
             {
            s_log.severe("Error fetching metric overlay value from mds", ex);
             }
            finally
               {
                if (strStatusOverlayValue == null || strStatusOverlayValue.length() == 0)
                  {
                   strStatusOverlayValue = STATUS_OVERLAY_DEFAULT;
                  }
                setRefreshStatusOverlay(Boolean.valueOf(strStatusOverlayValue).booleanValue());
               }
     }

  public void setShowNavigator(boolean showNavigator)
    {
    m_bShowNavigator = showNavigator;
    }

  public boolean getShowNavigator()
    {
    return m_bShowNavigator;
    }

  /**
   * Auto refresh is off only for the exact "manual" value; null or any other value counts as on.
   */
  public boolean getAutoRefresh()
   {
     String strValue = getAutoRefreshValue();
     if (strValue != null && strValue.compareTo(AUTOREFRESH_MANUAL) == 0)
       {
        return false;
       }
     return true;
   }
  
  public String getAutoRefreshValue()
   {
   return m_strAutoRefreshValue;
   }

  /**
   * Has no effect; auto refresh is controlled through setAutoRefreshValue.
   */
  public void setAutoRefresh(boolean bAutoRefresh)
    {
    }
  
  /**
   * Maps the option string to an interval, stores the option, then starts or stops the listener.
   * Unknown option strings, including "manual", get the 5 minute interval.
   */
  public void setAutoRefreshValue(String strAutoRefreshValue)
    {
       m_strAutoRefreshValue = strAutoRefreshValue;
       // A null argument throws here, before the null check further down is reached.
       if (strAutoRefreshValue.compareTo(AUTOREFRESH_1MINUTE) == 0)
         {
          m_nAutoRefreshInterval = AUTOREFRESH_1MINUTE_MSEC;
         }
       else if (strAutoRefreshValue.compareTo(AUTOREFRESH_5MINUTE) == 0)
        {
         m_nAutoRefreshInterval = AUTOREFRESH_5MINUTE_MSEC;
        }
       else if (strAutoRefreshValue.compareTo(AUTOREFRESH_30MINUTE) == 0)
        {
         m_nAutoRefreshInterval = AUTOREFRESH_30MINUTE_MSEC;
        }
       else
        {
         // "manual" lands here too; its interval is unused because the listener is stopped below.
         m_nAutoRefreshInterval = AUTOREFRESH_5MINUTE_MSEC;
        }
       
       try
       {
        //Store auto refresh value in MDS
        Properties props = EMCustomizationFactory.getFactory().getCustomizer(""+EMTopologyModel.class + AUTO_REFRESH_VALUE);
         if (props != null)
         {
          // The stored value is the option string, such as "minute1", not the interval in
          // milliseconds.
          props.setProperty(AUTO_REFRESH_VALUE, String.valueOf(m_strAutoRefreshValue));
         }
       }
        catch(Exception ex)
      {
      s_log.severe("Error updating auto refresh valuey in mds", ex);
      }
         
       // Any value other than "manual" starts the listener, including unknown strings that fell
       // back to 5 minutes.
       if(strAutoRefreshValue == null || strAutoRefreshValue.compareTo(AUTOREFRESH_MANUAL) == 0)
        {
        stopClientListener();
        }
       else
         {
       startClientListener();
         }
    }
 
  /**
   * Built lazily from the used target types and cached until updateNodeLinkDataEx clears it. The
   * order follows Hashtable key iteration, which is not sorted.
   */
  public List getTargetTypeListValue()
   {
    if (m_listFindTargetTypes == null)
      {
      m_listFindTargetTypes = new ArrayList<String>();
      Hashtable<String, String> hashUsedTargetTypes = getUsedTargetTypes();
      for (Iterator iter = hashUsedTargetTypes.keySet().iterator();iter.hasNext();)
        {
        String strTargetType = (String)iter.next();
        m_listFindTargetTypes.add(strTargetType);
        }
      }
    return m_listFindTargetTypes;
  }
  
  
  public void setTargetTypeListValue(List list)
      {
         m_listFindTargetTypes = list;
     }
 
  public void setShowToolbar(boolean showToolbar)
    {
    m_bShowToolbar = showToolbar;
    }
  
  public boolean isShowToolbar()
     {
     return m_bShowToolbar;
     }
  
  public void setShowTopdown(boolean showTopdown)
    {
    m_bShowTopdown = showTopdown;
    }

  public boolean getShowTopdown()
    {
    return m_bShowTopdown;
    }

  public void setShowLeftright(boolean showLeftright)
    {
    m_bShowLeftright = showLeftright;
    }

  public boolean getShowLeftright()
    {
    return m_bShowLeftright;
    }
 
  public void setShowFind(boolean showFind)
    {
    m_bShowFind = showFind;
    }
  
  public boolean isShowFind()
     {
     return m_bShowFind;
     }
  
  //The following are deprecated methods
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public boolean isShowNavigator()
     {
     return m_bShowNavigator;
     }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public boolean isShowLeftright()
    {
    return m_bShowLeftright;
    }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public boolean isShowTopdown()
    {
    return m_bShowTopdown;
    }
  
  public void initializeData()
    {
      super.initializeData();
      
      //Stop client listener if already running
      if (m_threadClientListener != null && m_threadClientListener.isAlive() && !m_clientListenerTopology.isDone())
       {
           stopClientListener();
           try
            {
             // The join is bounded by CLIENTLISTENER_STOP_WAIT_MAX, so initialization continues
             // after one minute even if the thread is still running.
             m_threadClientListener.join(CLIENTLISTENER_STOP_WAIT_MAX);
            }
           catch(Exception ex)
            {
              s_log.severe("client listener thread interrupted while waiting for it to die", ex);
            }
       }
      
      //Get the session manager
      EMTopologySessionManager emTopologySessionManager = EMTopologySessionManager.getInstance();
      
      //Set the active toplogy session
      if (emTopologySessionManager.getActiveModel() == null)
        {
         //No active model yet, so set this one and initialize the topology state
         emTopologySessionManager.setActiveModel(this);
         emTopologySessionManager.initTopologyState(getTargetName(), getTargetType(),
                                                    "default");
        }
      else
        {
       emTopologySessionManager.setActiveModel(this);
        }
      //Get the initialized TVView from the session manager
      m_tvView = emTopologySessionManager.getInitializedTVView();

      //Set the default values for the model
      setViewerDefaults();
    }
  
  /**
   * Marks the model as initialized
   */
  protected void postInitializeData()
    {
      setInitialized(true);
    }
  
  public boolean stoppingClientListenerThread()
   {
   return m_bStoppingClientListenerThread;
   }
  
  /**
   * Starts a new listener thread unless a start is already running or a listener is still live.
   * The start semaphore only guards against overlapping starts; a caller that fails tryAcquire
   * simply returns without waiting.
   */
  private void startClientListener()
    {
     //Only attempt to start if no other start is in progress
     if (!m_semaphoreStart.tryAcquire())
       {
        return;
       }
     try
       {
    boolean bStopping = m_bStoppingClientListenerThread;
    m_bStoppingClientListenerThread = false;
    // A listener that has not finished its run loop and is not being stopped is reused; otherwise
    // a new thread is made.
    if (!bStopping && m_clientListenerTopology != null && !m_clientListenerTopology.isDone())
      {
       return;
      }
    m_clientListenerTopology = new ClientListenerTopology();
    // The thread name carries the start time in milliseconds, e.g.
    // "TopologyClientListener-1700000000000", so separate starts can be told apart in thread
    // dumps.
    m_threadClientListener = new Thread(m_clientListenerTopology, "TopologyClientListener-" + System.currentTimeMillis());
    // Stamping the model as updated before the thread starts makes the first refresh happen no
    // earlier than one full auto refresh interval after the start.
    setModelUpdated();
    m_threadClientListener.start();
       }
     catch(Exception ex)
      {
       s_log.severe("Error starting topology client listener thread: ", ex);
      }
     finally
       {
       // The permit is released on every path, including the early returns inside the try, so a
       // later call can start the listener again.
       m_semaphoreStart.release();
       }
    }
    
    /**
     * Asks a running listener to end by setting its stop flag and interrupting its sleep. It does
     * not wait for the thread to end; initializeData does the join.
     */
    private void stopClientListener()
     {
      
      //Only attempt to stop if no other stop is in progress
      if (!m_semaphoreStop.tryAcquire())
        {
         return;
        }
      try
        {
      // Only a listener that exists, has a live thread and has not reported done is stopped;
      // otherwise this does nothing.
      if (m_clientListenerTopology != null && m_threadClientListener.isAlive() && !m_clientListenerTopology.isDone())
        {
         m_clientListenerTopology.stop();
         // Set after the runnable's stop flag so stoppingClientListenerThread() reports true from
         // the moment the interrupt is sent.
         m_bStoppingClientListenerThread = true;
         m_threadClientListener.interrupt();
        }
        }
      catch(Exception ex)
       {
       s_log.severe("Error during stop of client listener thread: ", ex);
       }
      finally
       {    
        m_semaphoreStop.release();
       }
     }
    
    public class ClientListenerTopology implements Runnable
     {
       private final Logger m_log2 = Logger.getLogger(ClientListenerTopology.class);
       /**
        * These flags are written by one thread and read by another without synchronization.
        */
       private boolean m_bStop = false;
       private boolean m_bDone = false;
       
       public boolean isDone()
        {
        return m_bDone;
        }
       
       public void stop()
         {
          m_bStop = true;
         }
       
       public void init()
        {
         m_bStop = false;
        }
       
       /**
        * Loop: sleep one polling interval (15 seconds), then refresh only when auto refresh is on,
        * a client polled in the last 60 seconds, and the model has not been updated for longer
        * than the auto refresh interval.
        */
       public void run()
        {
          try
            {
          while(!m_bStop)
          {
           Thread.sleep(CLIENTLISTENER_POLLING_INTERVAL);
           // Checked again after the sleep so a stop requested while sleeping ends the loop before
           // any refresh work.
           if (m_bStop)
             {
              return;
             }
           long nTime = new Date().getTime();
          if (getAutoRefresh())
            {
             //Client has polled the model within the client alive interval
             if (getLastClientPoll() > (nTime - CLIENTLISTENER_CLIENTALIVE_INTERVAL))
               {
                //Check to see if an refresh of the model should be initiated
                if (getLastModelUpdate() < (nTime - m_nAutoRefreshInterval))
                  {
                   try
                     {
                     // A failing refresh is logged and the loop goes on, so one bad refresh does
                     // not end auto refresh.
                     processTopologyRefresh(true);
                     }
                   catch(Exception ex)
                    {
                   m_log2.severe("Error updating node/link data: ", ex);
                    }
                  }
               }
            }
          }
            }
          catch(InterruptedException ex)
            {
             //Thread was interrupted, stop immediately
             m_log2.info("ClientListenerTopology thread has been interrupted and will be stopped.", new Object[0]);
             m_bStop = true;
            }
          catch(Throwable t)
           {
             m_log2.severe("ClientListenerThreadTopology has failed with a fatal error: ", t);
           }
          finally
           {
            // Done is set on every exit path, including fatal errors, which lets
            // startClientListener create a new listener afterwards.
            m_bDone = true;
           }
        }
     }
  

  public void processTopologyRefresh(boolean bUseWorker)
    {
    
    }
  
  //Get the timezone for the time stamp
  //Defaults to the local timezone if the target is not found
  private String getTimeZone()
    {
     if (m_strTimeZone == null)
       {
        //Find out the timezone of the target
         try
          {
          m_strTimeZone = TargetManager.getInstance().getTargetInfo(getTargetName(), getTargetType()).getTZRegion();
          }
         catch(TargetNotFoundException ex)
          {
             m_strTimeZone = TimeZone.getDefault().getID();
          }
       }
     return m_strTimeZone;
    }
  
  //update the last refresh timestamp
  public void updateTimeStamp()
    {
    //Format the current time
    String strTime = NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(), new Date(), getTimeZone());
    // Needs a current Faces request; it fails if called from the listener thread outside a
    // request.
    ResourceBundle bundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest());
    m_strTimeStamp = MessageFormat.format(bundle.getString("PAGE_REFRESHED"), strTime);
    }
    
  public String getTimeStamp()
    {
    return m_strTimeStamp;
    }
 
  //update the user name, get the latest name from the target login service
  public String getUserName()
    {
      oracle.sysman.emSDK.sec.targetauth.EMTargetInfo emTargetInfo = EMTargetInfoHelper.getTargetInfo(getTargetName(), getTargetType(), null);
      if (emTargetInfo != null)
       {
       try
        {
        m_strUserName = EMTargetLoginService.getLoggedInUser(emTargetInfo.getSecureTargetName(), emTargetInfo.getSecureTargetType());
        }
       catch(TargetConnectionException ex)
         {
          m_strUserName = "";
         }
       }
     return m_strUserName;
    }
  
  public void updateNodeLinkData()
    {
    
    }
  
  /**
   * Clears the cached used types and find list, rebuilds the used types and hover popups from the
   * current nodes, then re-sorts subnodes.
   */
  protected void updateNodeLinkDataEx()
      {
         m_hashUsedTargetTypes = null;
         m_listFindTargetTypes = null;
         //Iterate through the nodes in the graph
         Collection<TVNode> collectionNodes = m_tvView.getNodes();
         if (collectionNodes != null)
         {  
             for (Iterator iter = collectionNodes.iterator(); iter.hasNext();)
             {
                 // Every node in the view is cast to EMTopologyNode; a node of another type throws
                 // here.
                 EMTopologyNode emTopologyNode = (EMTopologyNode)iter.next();
                 //only get target nodes
                 if (emTopologyNode.isEMTarget())
                 {
                     EMTargetNodeEx emTargetNode = emTopologyNode.getEMTargetNode();
                     //record the target type in a hash table (used for find and legend)
                     updateUsedTargetTypes(emTargetNode.getEMTargetType());
                    
                  //Set the mouse over action for a target node
                  String strPopupTTHTML = emTargetNode.getPopupTTContentNode();
                 
                  TVMouseOverAction tvMouseOverAction = new TVMouseOverAction();
                  // Action type 2 together with an HTML snippet sets the tooltip popup shown on
                  // hover.
                  tvMouseOverAction.setActionType(2);
                  tvMouseOverAction.setHtmlSnippet(strPopupTTHTML);
                  ((TVTargetNode)emTopologyNode).setMouseOverAction(tvMouseOverAction);
                 }
             }
         }
        // Sorting runs after every rebuild, so subnode order always follows ComparatorSubnodes.
        reorderSubnodes();
        }
  
   protected void reorderSubnodes()
    {
       //Keep track of nodes with subnodes
        ArrayList<String> arrayNodeID = new ArrayList<String>();
        
        // Node IDs are gathered in a first pass and sorted in a second, so the node collection is
        // not walked while subnodes are being removed and re-added.
        for(TVNode tvNode: m_tvView.getNodes())
           {
            if (tvNode.getSubnodes().size() > 0)
              {
              arrayNodeID.add(tvNode.getID());
              }
           }
       
        //For every node with subnode(s), sort its subnodes
        for(String strNodeID: arrayNodeID)
         {
         // Every node that has subnodes is assumed to be a TVTargetNode; any other type makes this
         // cast throw.
         sortSubnodes((TVTargetNode)m_tvView.getNode(strNodeID));  
         }
    }
  
   private void sortSubnodes(TVTargetNode tvTargetNode)
    {
     ArrayList<String> arrayListNodeID = new ArrayList<String>();
     // The TreeMap both sorts and de-duplicates: a subnode that compares equal to one already put
     // replaces it as the key's value. Only the values held by the map are re-added to the parent
     // below.
     TreeMap<TVNode, TVNode> treeMap = new TreeMap<TVNode, TVNode>(new ComparatorSubnodes()); 
     Collection<TVNode> collectionSubnodes = tvTargetNode.getSubnodes();
     //Put the subnodes in a sorted map
     for(TVNode tvSubnode: collectionSubnodes)
       {
          // Key and value are the same node, so iterating values() later yields the subnodes in
          // comparator order.
          treeMap.put(tvSubnode, tvSubnode);
          //remember node ids that need to be removed from parent
          arrayListNodeID.add(tvSubnode.getID());
       }
     
     //Have to remove all node from the parent
     for(String strNodeID: arrayListNodeID)
       {
       TVNode tvNode = m_tvView.getNode(strNodeID);
       // Removal goes through the node's own subnode parent as looked up in the view, not through
       // tvTargetNode directly.
       tvNode.getSubnodeParent().removeSubnode(strNodeID);
    }
     
     //Have to re-add the nodes to the parent
     for(TVNode tvNode: treeMap.values())
       {
       tvTargetNode.addSubnode(tvNode);
       }
    }


  /**
   * Stores references to the dynamic menus for the menu bar under the Integrator menu
   * @param arrayIntegratorMenus - The list of top level menus under the Integrator menu
   */
  public void setIntegratorMenus(ArrayList<EMTopologyMenu> arrayIntegratorMenus)
   {
    this.m_arrayIntegratorMenus = arrayIntegratorMenus;
   }
  
  /*
   * Returns the menus for the Integrator menu
   */
  public ArrayList<EMTopologyMenu> getIntegratorMenus()
   {
   return m_arrayIntegratorMenus;
   }


  public void setTopologyImageURL(String strTopologyImageURL)
    {
    m_strTopologyImageURL = strTopologyImageURL;
    }

  public String getTopologyImageURL()
    {
    return m_strTopologyImageURL;
    }
  
  //convert from nodeid to targettype
  public String getTargetTypeFromNodeID(String strNodeID)
    {
     EMTopologyNode emTargetNode = (EMTopologyNode)m_tvView.getNode(strNodeID);
     if (emTargetNode.isEMTarget())
       {
       return emTargetNode.getEMTargetNode().getEMTargetType();
       }
    return "";
    }
  
  //convert from nodeid to targetname
  public String getTargetNameFromNodeID(String strNodeID)
    {
     EMTopologyNode emTargetNode = (EMTopologyNode)m_tvView.getNode(strNodeID);
     if (emTargetNode.isEMTarget())
       {
       return emTargetNode.getEMTargetNode().getEMTargetName();
       }
    return "";
    }
  
  //convert from nodeID to displayname
  public String getTargetDisplayNameFromNodeID(String strNodeID)
    {
     EMTargetNode emTargetNode = (EMTargetNode)m_tvView.getNode(strNodeID);
      return emTargetNode.getPrimaryLabel();
    }
 
  public static void setActiveModel(EMTopologyObject topologyObject)
    {
    HttpSession httpSession = (HttpSession)AdfUtil.externalContext().getSession(true);
    EMTopologySessionManager emTopologySessionManager = EMTopologySessionManager.getInstance(httpSession);
    emTopologySessionManager.setActiveModel(topologyObject);
    }
  
  //the printable page url
  public String getPrintablePageURL()
    {
	    return m_strPrintablePageURL;
    }
  
  //set the printable url
  public void setPrintablePageURL(String strPrintablePageURL)
    {
     m_strPrintablePageURL = strPrintablePageURL;
    }
 
  //the selected target name
  public String getSelectedTargetName()
    {
     return m_strSelectedTargetName;
    }
  
  //the selected target type
  public String getSelectedTargetType()
    {
     return m_strSelectedTargetType;
    }
  
  //set the current target name
  public void setSelectedTargetName(String strSelectedTargetName)
    {
     m_strSelectedTargetName = strSelectedTargetName;
    }
  
  //set the current target type
  public void setSelectedTargetType(String strSelectedTargetType)
    {
     m_strSelectedTargetType = strSelectedTargetType;
    }
  
  //the targetname of target whoose property is being viewed
  public String getTargetNamePropertyPopup()
    {   
    return m_strLastTargetNamePropertyPopup;
    }
  
  public void setTargetNamePropertyPopup(String strTargetName)
  {   
  m_strLastTargetNamePropertyPopup = strTargetName;
  }
  
  //the targettype of target whoose property is being viewed
  public String getTargetTypePropertyPopup()
    {   
    return m_strLastTargetTypePropertyPopup;
    }
  
  public void setTargetTypePropertyPopup(String strTargetType)
  {   
  m_strLastTargetTypePropertyPopup = strTargetType;
  }
  
  public String getDisplayNamePropertyPopup()
    {   
    return m_strDisplayNamePropertyPopup;
    }
  
  public void setDisplayNamePropertyPopup(String strDisplayName)
  {   
  m_strDisplayNamePropertyPopup = strDisplayName;
  }
    
  //the current target Display Name
    public String getSelectedTargetDisplayName()
      {
       return m_strSelectedTargetDisplayName;
      }
    
    //set the current target Display Name
    public void setSelectedTargetDisplayName(String strSelectedTargetDisplayName)
      {
       m_strSelectedTargetDisplayName = strSelectedTargetDisplayName;
      }
    
  //expand all nodes
  public void expandAll()
    {
    expandCollapseNodes(m_tvView, false, true);
    }
  
  //expand all groups
  public void expandAllGroups()
    {
    expandCollapseNodes(m_tvView, true, true);
    }
  
  //collapse all groups
  public void collapseAllGroups()
    {
     expandCollapseNodes(m_tvView, true, false);
    }
  
  /**
   * With bGroupsOnly only nodes that have subnodes change, and only their subnode state. Otherwise
   * every node's own state changes, plus its subnode state when it has subnodes.
   */
  public static void expandCollapseNodes(TVView tvView, boolean bGroupsOnly, boolean bExpand)
    {
        //Iterate through the nodes in the graph
        Collection<TVNode> collectionNodes = tvView.getNodes();
        if (collectionNodes != null)
        {  
            for (Iterator iter = collectionNodes.iterator(); iter.hasNext();)
            {
                EMTopologyNode emTopologyNode = (EMTopologyNode)iter.next();
               
                TVTargetNode tvTargetNode = (TVTargetNode)emTopologyNode;
                            
                if(bGroupsOnly && tvTargetNode.getSubnodes().size() > 0)
                 {
                    tvTargetNode.setSubnodesExpanded(bExpand);
                 }
                //expand/collapse all nodes even if they do not have subnodes (subnodes will be expanded)
                else if(!bGroupsOnly)
                 {
                   tvTargetNode.setExpanded(bExpand);
                   //in case there are subnodes, expand/collapse their state as well
                   if (tvTargetNode.getSubnodes().size() > 0 )
                     {
                       tvTargetNode.setSubnodesExpanded(bExpand);
                     }
                 }
            }
        }
      
    }
  
  //Get a valid target name for this target type
  public String  getValidTargetNameForTargetType(String strEMTargetType)
    {
    return getValidTargetNameForTargetType(m_tvView, strEMTargetType);
    }
    
  /**
   * Returns the name of the first target node of the given type in collection order, or null when
   * there is none or on any error.
   */
  public static String getValidTargetNameForTargetType(TVView tvView, String strEMTargetType)
    {
      try
      {
        //Iterate through the nodes in the graph
        Collection<TVNode> collectionNodes = tvView.getNodes();
         if (collectionNodes != null)
         {  
             for (Iterator iter = collectionNodes.iterator(); iter.hasNext();)
             {
                 EMTopologyNode emTopologyNode = (EMTopologyNode)iter.next();
                 //only get target nodes
                 if (emTopologyNode.isEMTarget())
                 {
                     EMTargetNodeEx emTargetNode = emTopologyNode.getEMTargetNode();
                     String strEMTargetTypeNode = emTargetNode.getEMTargetType();
                     if (strEMTargetTypeNode != null)
                         {
                          // A null strEMTargetType throws inside compareTo and is caught below,
                          // giving null.
                          if (strEMTargetTypeNode.compareTo(strEMTargetType) == 0)
                            {
                             return emTargetNode.getEMTargetName();
                            }
                         }                 
                     }
                 }
            return null;
         }
      else
        return null;
   }
   catch(Exception e)
     {
      s_log.severe("Error getting valid target name for target type:", e);
      return null;
     }
     
    }
  
  //Update the used targets
  public void  updateUsedTargetTypes(String strEMTargetType)
   {
    // The value is a placeholder; only the key set is used, as a set of type names.
    getUsedTargetTypes().put(strEMTargetType, "");  
   }
  
  //The list of used targets
  public Hashtable<String,String>  getUsedTargetTypes()
   {
    if (m_hashUsedTargetTypes == null)
      {
       m_hashUsedTargetTypes = new Hashtable<String,String>(); 
      }
    return m_hashUsedTargetTypes;
   }
  
 
  /**
   * Status filter: when no status flag is set every target passes. When one or more flags are set,
   * a target passes if its status code matches any of them: 0 down, 1 up, 5 blackout, 3 agent
   * down, 6 unknown, 4 agent unreachable, 2 metric collection error.
   */
  private boolean processStatusFilter(EMTargetNodeEx emTargetNode)
    {
     int nEMTargetStatus = emTargetNode.getEMTargetStatus();
     
     boolean bTargetStatusMatch = true;
     
     //if down status is desired, find matching status
    if (getFindDownStatus())
      {
         if (nEMTargetStatus == 0)
         {
         return true;
         }
      // A set flag that did not match only marks the result as false; a later flag can still match
      // and return true.
      bTargetStatusMatch = false;
      }
    
    //if up status is desired, find matching status
     if (getFindUpStatus())
       {
          if (nEMTargetStatus == 1)
          {
          return true;
          }
         bTargetStatusMatch = false;
      }
     
    //if blackout status is desired, find matching status
    if (getFindBlackoutStatus())
      {
         if (nEMTargetStatus == 5)
         {
         return true;
         }
      bTargetStatusMatch = false;
      }
    
    //if agent down status is desired, find matching status
    if (getFindAgentDownStatus())
      {
         if (nEMTargetStatus == 3)
         {
         return true;
         } 
      bTargetStatusMatch = false;
      }
    
    //if unknown status is desired, find matching status
    if (getFindUnknownStatus())
      {
         if (nEMTargetStatus == 6)
         {
         return true;
         }
      bTargetStatusMatch = false;
      }
    
    //if agent unreachable status is desired, find matching status
    if (getFindAgentUnreachableStatus())
      {
         if (nEMTargetStatus == 4)
         {
         return true;
         }
      bTargetStatusMatch = false;
      }
    
    //if metric collection error status is desired, find matching status
    if (getFindMetricCollectErrorStatus())
      {
         if (nEMTargetStatus == 2)
         {
         return true;
         }
       bTargetStatusMatch = false;
      }
    
    return bTargetStatusMatch;
    }


 /**
  * Event filter: with no event flag set every target passes. Otherwise a target passes if it has
  * at least one alert of any selected kind. For example, with only critical selected, 0 critical
  * and 3 warnings fails.
  */
 private boolean processEventFilter(EMTargetNodeEx emTargetNode)
    {
      
     long nCriticalAlerts = emTargetNode.getCriticalAlerts();
     long nWarningAlerts = emTargetNode.getWarningAlerts();
     
     boolean bTargetAlertsMatch = true;
     
     //if critical events is desired, find targets with critical events
    if (getFindCriticalEvents())
      {
        if (nCriticalAlerts > 0)
          {
            return true;
          }
       bTargetAlertsMatch = false;
       }
    
    //if warning events is desired, find targets with warning events
    if (getFindWarningEvents())
       {
           if (nWarningAlerts > 0)
            {
              return true;
            }
           bTargetAlertsMatch = false;
       }
     return bTargetAlertsMatch;
    }
 
  //Find target types that match the passed target type and target names
  public TreeMap<String, String> find(List<String> arrayFindTargetTypes, String strTargetNameExpr, Collection<TVNode> tvNodeCollection)
  {
    TreeMap<String, String> treeMapFindResult = new TreeMap<String, String>(); 
    
    for(TVNode tvNode: tvNodeCollection)
     {
                 EMTopologyNode emTopologyNode = (EMTopologyNode)tvNode;
                 
                 /**
                  * The search must iterate over all nodes and find all targets whose primary target labels match the target name expression*/ 
                 String strTargetDisplayName = ((TVTargetNode)emTopologyNode).getPrimaryLabel(); 
                 // getEMTargetNode is called on every node here, before any isEMTarget check.
                 String strEMTargetType = emTopologyNode.getEMTargetNode().getEMTargetType();
                  
                 //Skip over replica nodes gor find
                 if (emTopologyNode.getEMTargetNode().isReplica())
                   {
                    continue;
                   }
                 // skip if the expected target type does not match
                 boolean bTargetTypeMatch = false;
                 
                 //If one or more target types were specified, filter search results by target types
                 if( arrayFindTargetTypes != null && arrayFindTargetTypes.size() > 0)
                   {
                 
                       for(String strTargetType: arrayFindTargetTypes)
                       {
                         if(strTargetType.compareTo(strEMTargetType) == 0)
                         {
                          bTargetTypeMatch =  true;
                          break;
                         }
                       }
                   }
                 else
                   {
                    bTargetTypeMatch =  true;
                   }
                 
                 if (!bTargetTypeMatch)
                  {  
                   continue;
                  }
                
                //Filter by the target name expression, if one was given
                if (strTargetNameExpr != null && strTargetNameExpr.length() !=0)
                {
                    // skip if the expected target name does not contain the expression
                    if (strEMTargetType.length() <= 0 || strTargetDisplayName.toUpperCase().indexOf(strTargetNameExpr.toUpperCase()) == -1)
                    {
                        continue;
                    }
                }
                  
                //Determine if the node matches on event and status type
                if (processStatusFilter(emTopologyNode.getEMTargetNode()) && processEventFilter(emTopologyNode.getEMTargetNode()))
                  {
               // The group is the root of the subnode chain holding the node's parent. A node with
               // no parent gets no group part in its key.
               EMTargetNode emTargetNodeParent = getTargetGroup(tvNode.getSubnodeParent());
                    String strGroup = "";
                    if(emTargetNodeParent != null)
                      {
                       strGroup = emTargetNodeParent.getPrimaryLabel() + "/";
                      }
                    //The key is the type, group and display name, the value the node id
                     treeMapFindResult.put(strEMTargetType + ":" + strGroup + strTargetDisplayName, tvNode.getID());
                  }
                
           } 
       return treeMapFindResult;
  }

    /**
     * Walks up from the given node to the topmost node of its subnode chain. Null in gives null
     * out, and a node with no parent yields that node itself.
     */
    private EMTargetNode getTargetGroup(TVNode emTargetNode)
      {
    
       if (emTargetNode == null)
         {
        return null;
         }
       
       EMTargetNode emTargetNodeParent = ((EMTargetNode)emTargetNode);
      
       //Traverse the parent nodes until you get to the root node
       while(emTargetNodeParent != null && emTargetNodeParent.getSubnodeParent() != null)
         {
          emTargetNodeParent = ((EMTargetNode)emTargetNodeParent.getSubnodeParent());
         }
     return emTargetNodeParent;
      }
    
    //Find target types that match the passed target type and target names
    public void  find(String strTargetNameExpr)
    {  
      Collection<TVNode> tvNodeCollection = m_tvView.getNodes();

           // Uses the type list last set through setTargetTypeListValue or built by
           // getTargetTypeListValue, which may be null. A null list means every type.
           m_treeMapFindResult = find(m_listFindTargetTypes, strTargetNameExpr, tvNodeCollection);
    }

  public String find(String strTargetType, String strTargetNameExpr)
  {
      return "";
  }
  
  //The list of found target types
  public List<EMTargetInfo> getFindResultTargets()
    {
      List<EMTargetInfo> listEMTargetInfo = new ArrayList<EMTargetInfo>();
      
      //Transfer the valid status and event data from the TVNode to the EMTargetInfo object
      for (Iterator iter = m_treeMapFindResult.entrySet().iterator(); iter.hasNext();)
        {
         Map.Entry entry = (Map.Entry)iter.next();
         String strNodeID = (String)entry.getValue();
         EMTopologyNode emTopologyNode = (EMTopologyNode)m_tvView.getNode(strNodeID);
         if(emTopologyNode != null)
           {
           EMTargetInfo emTargetInfo = new EMTargetInfo();
           emTargetInfo.setStatusIcon(emTopologyNode.getEMTargetNode().getEMTargetStatusIconADF());
           emTargetInfo.setNodeID(strNodeID);
           TVTargetNode tvTargetNodeSubnodeParent = getTargetGroup(((TVTargetNode)emTopologyNode).getSubnodeParent());
           
           String strGroup = "";
           if(tvTargetNodeSubnodeParent != null)
             {
              // The group is appended in parentheses, e.g. "host1(GroupA)"; for search keys it was
              // written as "GroupA/".
              strGroup = "(" +  tvTargetNodeSubnodeParent.getPrimaryLabel() + ")"; 
             }
           emTargetInfo.setTargetName(((TVTargetNode)emTopologyNode).getPrimaryLabel() +  strGroup);           
           emTargetInfo.setTargetType(emTopologyNode.getEMTargetNode().getEMTargetType());
           emTargetInfo.setTargetTypeDisplay(emTopologyNode.getEMTargetNode().getEMTargetTypeDisplay());
           emTargetInfo.setTargetStatusText(emTopologyNode.getEMTargetNode().getEMTargetStatusText());
           emTargetInfo.setCriticalEvents(String.valueOf(emTopologyNode.getEMTargetNode().getCriticalAlerts()));
           emTargetInfo.setWarningEvents(String.valueOf(emTopologyNode.getEMTargetNode().getWarningAlerts()));
           emTargetInfo.setSupportsProcessControl(emTopologyNode.getSupportsProcessControl());
           // CPU and memory values are copied only when these hooks return true; here both always
           // return false.
           if (getSupportsCPUUsageMetric())
              {
                emTargetInfo.setCpuUsage(emTopologyNode.getEMTargetNode().getCPUUsage()); 
              }
           if (getSupportsMemoryUsageMetric())
              {
                emTargetInfo.setMemoryUsage(emTopologyNode.getEMTargetNode().getMemoryUsage()); 
              }
           listEMTargetInfo.add(emTargetInfo);
           }
        }
      
      return listEMTargetInfo;
    }
  
  /*
   * The list of target types displayed in the legend
   */
  public List<EMTargetInfo> getLegendInfo()
    {
      List<EMTargetInfo> listEMTargetNodes = new ArrayList<EMTargetInfo>();

      Hashtable<String, String> hashUsedTargetTypes = getUsedTargetTypes();
      for (Iterator iter = hashUsedTargetTypes.entrySet().iterator(); iter.hasNext();)
        {
        Map.Entry entry = (Map.Entry)iter.next();
        String strTargetType = (String)entry.getKey();
        EMTargetInfo emTargetInfo = new EMTargetInfo();
        emTargetInfo.setTargetType(strTargetType);
        emTargetInfo.setTargetTypeImageURL(EMTargetNodeEx.getTargetImageURL(strTargetType));
        String strTargetTypeDisplay = TargetMetricUtil.getLocalizedTargetTypeLabel(strTargetType);
        //If the display name can not be found, default to the internal non-localized target type
        if (strTargetTypeDisplay == null)
          {
           strTargetTypeDisplay = strTargetType;
          }
        emTargetInfo.setTargetTypeDisplay(strTargetTypeDisplay);
        listEMTargetNodes.add(emTargetInfo);
        }
      return listEMTargetNodes;
    }

   //Register a target type specific context menu
    public void setContextMenuNode(String strTargetType, RichPopup  popupContextMenuNode)
     {
     m_hashContextMenuTargetTypes.put(strTargetType, popupContextMenuNode); 
     }
    
   //Get a target type specific context menu
    public RichPopup getContextMenuNode(String strTargetType)
    {
     return m_hashContextMenuTargetTypes.get(strTargetType);
    }
  
   //Register the node context menu
    public void setContextMenuNode(RichPopup  contextMenuNode)
     {
      m_contextMenuNode = contextMenuNode;
     }
    
    //Get the node context menu
     public RichPopup getContextMenuNode()
     {
      return m_contextMenuNode;
     }
    
    //Register a view specific context menu
     public void setContextMenuView(RichPopup  contextMenuView)
      {
       m_contextMenuView = contextMenuView;
      }
     
     //Get a view specific context menu
      public RichPopup getContextMenuView()
      {
       return m_contextMenuView;
      }
     
      //Register the view menu
      public void setRichMenuView(RichMenu  richMenuView)
       {
         m_richMenuView = richMenuView;
       }
      
      //Get the view menu
       public RichMenu getRichMenuView()
       {
        return m_richMenuView;
       }
     
       //Register the main view menu
        public void setRichMenuViewMain(RichMenu  richMenuViewMain)
         {
          m_richMenuViewMain = richMenuViewMain;
         }
        
        //Get the main view menu
         public RichMenu getRichMenuViewMain()
         {
          return m_richMenuViewMain;
         }
      
        /**
         * Get a view specific menu bar
         * @return The menu bar
         */
        public RichMenuBar getRichMenuBarView()
         {
          return m_richMenuBarView;
         }  
    
   /**
    * Set a view specific menu bar
    * @param richMenuBarView The menu bar
    */
   public void setRichMenuBarView(RichMenuBar  richMenuBarView)
    {
    this.m_richMenuBarView = richMenuBarView;
    }
   
   /**
    * Set an integrator menu bar
    * @param richMenuBarIntegrator The menu bar
    */
   public void setRichMenuBarIntegrator(RichMenuBar  richMenuBarIntegrator)
    {
    this.m_richMenuBarIntegrator = richMenuBarIntegrator;
    }
 
   /**
    * Get an integrator menu bar
    * @return The menu bar
    */
   public RichMenuBar getRichMenuBarIntegrator()
     {
     return m_richMenuBarIntegrator;
     }
   
   /**
    * Set an integrator target menu bar
    * @param richMenuBarIntegratorTarget The menu bar
    */
   public void setRichMenuBarIntegratorTarget(RichMenuBar  richMenuBarIntegratorTarget)
    {
    this.m_richMenuBarIntegratorTarget = richMenuBarIntegratorTarget;
    }
 
   /**
    * Get an integrator target menu bar
    * @return The menu bar
    */
   public RichMenuBar getRichMenuBarIntegratorTarget()
     {
     return m_richMenuBarIntegratorTarget;
     }
   
   
   
   public void setHashTargetMenuCache(Hashtable<String, RichMenu> hashTargetMenuCache)
    {
       m_hashTargetMenuCache = hashTargetMenuCache;  
    }
   
   public Hashtable<String, RichMenu> getHashTargetMenuCache()
    {
     return  m_hashTargetMenuCache;
    }
  
   /**
    * The title when the topology is displayed
    */
   public String getTopologyHeaderName()
     {
      HttpSession httpSession = (HttpSession)AdfUtil.externalContext().getSession(true);
      EMTopologySessionManager emTopologySessionManager = EMTopologySessionManager.getInstance(httpSession);
      return emTopologySessionManager.getTargetName(); 
     }
   
   /**
    * The localized target type shown when the topology is displayed
    */
   public String getTopologyHeaderType()
     {
     HttpSession httpSession = (HttpSession)AdfUtil.externalContext().getSession(true);
     EMTopologySessionManager emTopologySessionManager = EMTopologySessionManager.getInstance(httpSession);
     return TargetMetricUtil.getLocalizedTargetTypeLabel(emTopologySessionManager.getTargetType());
     }
   
   
    //Fetch target status from repository
    public void fetchAllTargetStatus()
      {
       //Iterate through the nodes in the graph
       Collection<TVNode> collectionNodes = m_tvView.getNodes();
       if (collectionNodes != null)
        {  
         for (Iterator iter = collectionNodes.iterator(); iter.hasNext();)
          {
              EMTopologyNode emTopologyNode = (EMTopologyNode)iter.next();
              //only get target nodes
              if (emTopologyNode.isEMTarget())
               {
               EMTargetNodeEx emTargetNode = emTopologyNode.getEMTargetNode();
               //update the status for the targets  
               fetchTargetStatus(emTargetNode);
              }
            }
          }
    }
    
    //Fetch target status from repository
    public void fetchTargetStatus(EMTargetNodeEx emTargetNodeEx)
      {
          Connection connection = getConnection();
          if (connection != null)
          {
            String strEMTargetType = emTargetNodeEx.getEMTargetType();
            String strEMTargetName = emTargetNodeEx.getEMTargetName();
               
            OraclePreparedStatement oraclePreparedStatement = null;
            OracleResultSet oracleResultSet = null;
            
            try
            { 
              oraclePreparedStatement = (OraclePreparedStatement)connection.prepareStatement(TARGET_STATUS_SQL); 
              
              oraclePreparedStatement.setString(1, strEMTargetType);
              oraclePreparedStatement.setString(2, strEMTargetName);
            
              oracleResultSet = (OracleResultSet)oraclePreparedStatement.executeQuery();
             
              // If several rows come back, the last status read wins.
              while(oracleResultSet.next())
                { 
                      BigDecimal nStatus = oracleResultSet.getBigDecimal("current_status");
                      // A null current_status would throw here; it is not caught by the
                      // SQLException handler.
                      emTargetNodeEx.setEMTargetStatus(nStatus.intValue());
                 }
              
            }
            catch(SQLException e)
            {
            s_log.severe("Error fetching target status:", e);
            }
            finally
            {
            // Only the statement and result set are closed; the connection from getConnection
            // stays open.
            JDBCUtil.close(oraclePreparedStatement, oracleResultSet); 
            }
          }
      }
    
    /**
     * Update the critical/warning icon on the node
     * @param emTopologyNode - The target node
     */
    private void setEMTargetEventStatus(EMTopologyNode emTopologyNode)
      {
        //Show the critical icon if there is at least 1 critical alert
       if(emTopologyNode.getEMTargetNode().getCriticalAlerts() > 0)
         {
          (((TVTargetNode)emTopologyNode)).setEventIcon(2);
         }
       //Show the warning icon if there is at least 1 warning alert
       else if(emTopologyNode.getEMTargetNode().getWarningAlerts() > 0)
         {
          (((TVTargetNode)emTopologyNode)).setEventIcon(1);   
         }
       else
         {
           (((TVTargetNode)emTopologyNode)).setEventIcon(0);
         }
      }
    
    /**
     * Fetch target alert  from repository for all targets in the model
     */
    public void fetchAllTargetEvents()
      {
       //Iterate through the nodes in the graph
       Collection<TVNode> collectionNodes = m_tvView.getNodes();
       if (collectionNodes != null)
        {  
         for (Iterator iter = collectionNodes.iterator(); iter.hasNext();)
          {
              EMTopologyNode emTopologyNode = (EMTopologyNode)iter.next();
              //only get target nodes
              if (emTopologyNode.isEMTarget())
               {
               EMTargetNodeEx emTargetNode = emTopologyNode.getEMTargetNode();
               //update the events for the targets  
               fetchTargetEvents(emTargetNode);
              }
            }
          }
    }
    
    /**
     * Fetch target alert  from repository for a single target
     * @param emTargetNodeEx - The target node
     */
    public void fetchTargetEvents(EMTargetNodeEx emTargetNodeEx)
      {
          Connection connection = getConnection();
          if (connection != null)
          {
            String strEMTargetType = emTargetNodeEx.getEMTargetType();
            String strEMTargetName = emTargetNodeEx.getEMTargetName();
            
            OraclePreparedStatement oraclePreparedStatement = null;
            OracleResultSet oracleResultSet = null;
            
            try
            {
              oraclePreparedStatement = (OraclePreparedStatement)connection.prepareStatement(TARGET_EVENTINFO_SQL);
              
              oraclePreparedStatement.setString(1, strEMTargetType);
              oraclePreparedStatement.setString(2, strEMTargetName);
            
              oracleResultSet = (OracleResultSet)oraclePreparedStatement.executeQuery();
             
              while(oracleResultSet.next())
                { 
                   long nCriticalAlerts = 0;
                   long nWarningAlerts = 0;
                   BigDecimal nCriticalAlertsVal = oracleResultSet.getBigDecimal("critical");
                   BigDecimal nWarningAlertsVal = oracleResultSet.getBigDecimal("warning");
                   
                   //Default to zero critical alerts if no count was returned
                   if(nCriticalAlertsVal != null)
                     {
                     nCriticalAlerts =  nCriticalAlertsVal.longValue(); 
                     }
                   //Default to zero warning alerts if no count was returned
                   if(nWarningAlertsVal != null)
                     {
                     nWarningAlerts =  nWarningAlertsVal.longValue();
                     }
                   //update the alert counts
                   emTargetNodeEx.setEMTargetEventStatus(nCriticalAlerts, nWarningAlerts);
                 }
              
            }
            catch(SQLException e)
            {
             s_log.severe("Error fetching target events:", e);
            }
            finally
            {
              JDBCUtil.close(oraclePreparedStatement, oracleResultSet); 
            }
          }
      }
    
   
    //updates the status string based on the integer status
    public static String getTargetStatusString(EMTargetNode emTargetNode)
      {
       return emTargetNode.getEMTargetNode().getEMTargetStatusText();
      }
    
    //Updates the image URL based on the integer status
    public static String getTargetStatusImageURLADF(EMTargetNode emTargetNode)
      {
       String strStatusImageURL = emTargetNode.getEMTargetNode().getEMTargetStatusIcon();
       //remove the /em
       strStatusImageURL = strStatusImageURL.substring("/em".length());
       return strStatusImageURL;
      }
    
    //Updates the image URL based on the integer status
    public static String getTargetStatusImageURL(EMTargetNode emTargetNode)
      {
       return emTargetNode.getEMTargetNode().getEMTargetStatusIcon();
      }
    
     //The critcal alert image URL
    public static String getCriticalAlertImageURL()
     {
     return "images/error.png";
     }

    //The warning alert image URL
    public static String getWarningAlertImageURL()
     {
     return "images/warning.png";
     }
  
    public void setSelectedNodeID(String strNodeID)
     {
     m_strSelectedNodeID = strNodeID;
     }
    
    public String getSelectedNodeID()
     {
     return m_strSelectedNodeID;
     }
    
    public void setNodeIDPropertyPopup(String strNodeID)
      {
       m_strPropertyPopupNodeID = strNodeID;
      }
    
    public String getNodeIDPropertyPopup()
     {
      return m_strPropertyPopupNodeID;
     }
    
    /**
     * Returns "" when no node is selected or the selected ID is no longer in the view.
     */
    public String getSelectedTargetStatusIcon()
     {
      String strStatusIcon  = "";
      //Selected node id valid  
      if (m_strSelectedNodeID != null && m_strSelectedNodeID.length() > 0 )
        {
         EMTopologyNode emTopologyNode = (EMTopologyNode)m_tvView.getNode(m_strSelectedNodeID);
         
         if (emTopologyNode != null)
           {
           strStatusIcon = emTopologyNode.getEMTargetNode().getEMTargetStatusIcon();
           }
        }
        return strStatusIcon;
     }
  
  //Selected target status for display on page
  public String getSelectedTargetStatusIconADF()
   {
     String strStatusIcon  = "";
  
     //Selected node id valid  
    if (m_strSelectedNodeID != null && m_strSelectedNodeID.length() > 0 )
      {
        EMTopologyNode emTopologyNode = (EMTopologyNode)m_tvView.getNode(m_strSelectedNodeID);
        if (emTopologyNode != null)
          {
           strStatusIcon = emTopologyNode.getEMTargetNode().getEMTargetStatusIconADF();
          }
      }
     return strStatusIcon;
    }
  
  //Property popup target status for display on page
  public String getPropertyPopupTargetStatusIconADF()
  {
    String strStatusIcon  = "";
 
    //Property popup node id valid  
   if (m_strPropertyPopupNodeID != null && m_strPropertyPopupNodeID.length() > 0 )
     {
     EMTopologyNode emTopologyNode = (EMTopologyNode)m_tvView.getNode(m_strPropertyPopupNodeID);  
     if (emTopologyNode != null)
       {
       strStatusIcon = emTopologyNode.getEMTargetNode().getEMTargetStatusIconADF();
       }
     }
    return strStatusIcon;
  }


  /**
   * The number of critical or warning alerts for the entire map 
   * @param tvView The view
   * @param bCritical If true, count critical alerts, otherwise warning alerts
   * @return The alert count
   */
  public static String getAlertCount(TVView tvView, boolean bCritical)
    {
    long nCount = 0;
    //Iterate through the nodes in the graph
    Collection<TVNode> collectionNodes = tvView.getNodes();
      if (collectionNodes != null)
          {  
         for (Iterator iter = collectionNodes.iterator(); iter.hasNext();)
          {
              EMTopologyNode emTopologyNode = (EMTopologyNode)iter.next();
              //only get target nodes
              if (emTopologyNode.isEMTarget())
               {
               EMTargetNodeEx emTargetNode = emTopologyNode.getEMTargetNode();
               //update alert counts
               if (bCritical)
                 {
                  nCount = nCount + emTargetNode.getCriticalAlerts();
                 }
               else
                 {
                  nCount = nCount + emTargetNode.getWarningAlerts();
                 }
                  
              }
            }
          }
      return String.valueOf(nCount);
    }

    /**
     * The number of critical alerts for the entire map 
     * @return The critical alert count
     */
    public String getCriticalAlertsCount()
      {
       return getAlertCount(m_tvView, true);
      }
   
  /**
   * The number of warning alerts for the entire map 
   * @return The warning alert count
   */
  public String getWarningAlertsCount()
    {
     return getAlertCount(m_tvView, false);
    }


  /**
   * Indicates whether or not up targets should be included
   * @return If true, up (and critical/warning targets should be returned
   */
  public boolean getFindUpStatus()
    {
    return m_bFindUpStatus;
    }

  /**
   * Indicates whether or not up targets should be included
   * @param bFindUpStatus If true, up targets should be returned
   */
  public void setFindUpStatus(boolean bFindUpStatus)
    {
     m_bFindUpStatus = bFindUpStatus;
    }
  
  /**
   * Indicates whether or not down targets should be included
   * @return If true, down (and critical/warning targets should be returned
   */
  public boolean getFindDownStatus()
    {
    return m_bFindDownStatus;
    }
  
  public void setFindDownStatus(boolean bDownStatus)
    {
      m_bFindDownStatus = bDownStatus;
    }

  /**
   * Indicates whether or not unknown targets should be included
   * @return If true, unknown (and critical/warning targets should be returned
   */
  public boolean getFindUnknownStatus()
    {
    return m_bFindUnknownStatus;
    }
  
  public void setFindUnknownStatus(boolean bUnknownStatus)
    {
      m_bFindUnknownStatus = bUnknownStatus;
    }
 
  /**
   * Indicates whether or not metric collection error targets should be included
   * @return If true, metric collection error (and critical/warning targets should be returned
   */
  public boolean getFindMetricCollectErrorStatus()
    {
    return m_bFindMetricCollectErrorStatus;
    }
  
  public void setFindMetricCollectErrorStatus(boolean bMetricCollectErrorStatus)
    {
      m_bFindMetricCollectErrorStatus = bMetricCollectErrorStatus;
    }

  /**
   * Indicates whether or not unreachable targets should be included
   * @return If true, unreachable (and critical/warning targets should be returned
   */
  public boolean getFindAgentUnreachableStatus()
    {
    return m_bFindbAgentUnreachableStatus;
    }

  public void setFindAgentUnreachableStatus(boolean bAgentUnreachableStatus)
    {
      m_bFindbAgentUnreachableStatus = bAgentUnreachableStatus;
    }
 
  /**
   * Indicates whether or not blackout status targets should be included
   * @return If true, blackout (and critical/warning targets should be returned
   */
  public boolean getFindBlackoutStatus()
    {
    return m_bFindBlackoutStatus;
    }

  public void setFindBlackoutStatus(boolean bBlackoutStatus)
    {
      m_bFindBlackoutStatus = bBlackoutStatus;
    }

  /**
   * Indicates whether or not agent down status targets should be included
   * @return If true, agent down (and critical/warning targets should be returned
   */
  public boolean getFindAgentDownStatus()
    {
    return m_bAgentDownStatus;
    }

  public void setFindAgentDownStatus(boolean bAgentDownStatus)
    {
     m_bAgentDownStatus = bAgentDownStatus;
    }

  /**
   * Indicates whether or warning events should be included
   * @return If true, warning event (and critical/warning targets should be returned
   */
  public boolean getFindWarningEvents()
    {
    return m_bFindWarningEvents;
    }

  /**
   * Indicates whether or warning events should be included
   * @param bFindWarningEvents If true, warning event (and critical/warning targets should be returned
   */
  public void setFindWarningEvents(boolean bFindWarningEvents)
    {
      m_bFindWarningEvents = bFindWarningEvents;
    }

  /**
   * Indicates whether or critical events should be included
   * @return If true, critical event (and critical/warning targets should be returned
   */
  public boolean getFindCriticalEvents()
    {
     return m_bFindCriticalEvents;
    }

  /**
   * Indicates whether or critical events should be included
   * @param bFindCriticalEvents - If true, critical event (and critical/warning targets should be returned
   */
  public void setFindCriticalEvents(boolean bFindCriticalEvents)
    {
      m_bFindCriticalEvents = bFindCriticalEvents;
    }

  /**
   * The targets that have warning events
   * @return The list of objects that represent a target that should be included
   */
  public List<EMTargetInfo> getWarningEvents()
    {
    return getEventInfo(false);
    }

  /**
   * The targets that have critical events
   * @return The list of objects that represent a target that should be included
   */
  public List<EMTargetInfo> getCriticalEvents()
    {
      return getEventInfo(true);
    }
 
  /**
   * Lists target nodes with at least one alert of the chosen kind. Only the matching count field
   * is filled in.
   */
  public List<EMTargetInfo> getEventInfo(boolean bCritical)
     {
       List<EMTargetInfo> listEMTargetNodes = new ArrayList<EMTargetInfo>();
     
       long nEventCount = 0;
       EMTargetInfo emTargetInfo = null;
       Collection<TVNode> collectionNodes = m_tvView.getNodes();
       if (collectionNodes != null)
        {  
         for (Iterator iter = collectionNodes.iterator(); iter.hasNext();)
          {
           EMTopologyNode emTopologyNode = (EMTopologyNode)iter.next();
           //only get target nodes
           if (emTopologyNode.isEMTarget())
             {
             EMTargetNodeEx emTargetNode = emTopologyNode.getEMTargetNode();

             if (bCritical)
                nEventCount = emTargetNode.getCriticalAlerts();
              else
                nEventCount = emTargetNode.getWarningAlerts();
               
              if (nEventCount > 0 )
                 {
                   emTargetInfo = new EMTargetInfo();
                   emTargetInfo.setTargetName(emTargetNode.getEMTargetName());
                   emTargetInfo.setTargetStatusText(emTargetNode.getEMTargetStatusText());
                   emTargetInfo.setStatusIcon(emTargetNode.getEMTargetStatusIconADF());
                   emTargetInfo.setNodeID(((TVNode)emTopologyNode).getID());
                   emTargetInfo.setTargetType(emTargetNode.getEMTargetType());
                   emTargetInfo.setTargetType(emTargetNode.getEMTargetType());
                   // The type image field receives the status icon URL here, not a type image.
                   emTargetInfo.setTargetTypeImageURL(emTargetNode.getEMTargetStatusIconADF());
                                     
                   emTargetInfo.setSupportsProcessControl(emTopologyNode.getSupportsProcessControl());
                                      
                   //Get the event count
                   if (bCritical)
                     {
                     emTargetInfo.setCriticalEvents(String.valueOf(nEventCount));
                     }
                   else
                     {
                     emTargetInfo.setWarningEvents(String.valueOf(nEventCount)); 
                     }
                   listEMTargetNodes.add(emTargetInfo);
                 }
           }
       }
     }
     
    return listEMTargetNodes; 
  }

    public boolean getSupportsCPUUsageMetric()
      {
        return false;
      }

    public boolean getSupportsMemoryUsageMetric()
      {
        return false;
      }

    public String getCPUUsageMetricLabel()
      {
       return m_strCPUUsageMetricLabel;
      }
   
    public String getMemoryUsageMetricLabel()
     {
      return m_strMemoryUsageMetricLabel;
     }

    public void setCPUUsageMetricLabel(String strLabel)
      {
        m_strCPUUsageMetricLabel = strLabel;
      }
    
    public void setMemoryUsageMetricLabel(String strLabel)
      {
        m_strMemoryUsageMetricLabel = strLabel;
      }
    

    /** The flag to control wether the primary metrics should be rendered on the graph
         * @param bPrimaryMetricsVisible If true, metrics are visible
     */
    public void setRefreshMetricOverlay(boolean bPrimaryMetricsVisible)
      {
        //Save the state of whether or not metric is visible
        m_tvView.setDisplayMetrics(bPrimaryMetricsVisible);
        
        //A modification has been detected so the nodes should be iterated to update the metric visibility state
        if (m_bRefreshMetricOverlay != bPrimaryMetricsVisible)
          {
           //Iterate through the nodes in the graph
           Collection<TVNode> collectionNodes = m_tvView.getNodes();
            for(TVNode tvNode: collectionNodes)
             {
               if (tvNode instanceof EMTargetNode)
                {
                 ((EMTargetNode)tvNode).setPrimaryMetricVisible(bPrimaryMetricsVisible);
                }
            }
          }
       // The field is updated after the comparison above, so repeated calls with the same value
       // skip the node loop.
       m_bRefreshMetricOverlay = bPrimaryMetricsVisible;
       try
        {
       //Store metric overlay refresh in MDS
       Properties props = EMCustomizationFactory.getFactory().getCustomizer(""+EMTopologyModel.class + METRIC_OVERLAY_VALUE);
       if (props != null)
         {
          props.setProperty(METRIC_OVERLAY_VALUE, String.valueOf(bPrimaryMetricsVisible));
         }
        }
       catch(Exception ex)
         {
           s_log.severe("Error updating metric overlay in mds", ex);
         }
      }
    
    /**
     * Applies both overlay flags to every node without the change check. Every node must be an
     * EMTargetNode, or the cast throws.
     */
    protected void processOverlaysEx()
      {
        boolean bShowMetrics = getRefreshMetricOverlay();
        boolean bShowStatus = getRefreshStatusOverlay();
        //Iterate through the nodes in the graph
        Collection<TVNode> collectionNodes = m_tvView.getNodes();
        //Iterate through the list of all targets on the map
        for(Iterator iter = collectionNodes.iterator();iter.hasNext();)
         {
           EMTargetNode emTargetNode = (EMTargetNode)iter.next();
           emTargetNode.setPrimaryMetricVisible(bShowMetrics);
           emTargetNode.setStatusIconVisible(bShowStatus);
         }
      }
    
    /**
     * Same pattern as the metric overlay: nodes are updated only on a change. The field starts as
     * true, so a default of true skips the loop the first time.
     */
    public void setRefreshStatusOverlay(boolean bStatusIconsVislble)
      {
       if (m_bRefreshStatusOverlay != bStatusIconsVislble)
         {
           //Iterate through the nodes in the graph
           Collection<TVNode> collectionNodes = m_tvView.getNodes();
            for(TVNode tvNode: collectionNodes)
             {
               if (tvNode instanceof EMTargetNode)
                {
                 ((EMTargetNode)tvNode).setStatusIconVisible(bStatusIconsVislble);
                }
            }
         }
        m_bRefreshStatusOverlay = bStatusIconsVislble;
     
        try
         {
        //Store status overlay refresh in MDS
        Properties props = EMCustomizationFactory.getFactory().getCustomizer(""+EMTopologyModel.class + STATUS_OVERLAY_VALUE);
        if (props != null)
          {
           props.setProperty(STATUS_OVERLAY_VALUE, String.valueOf(bStatusIconsVislble));
          }
         }
        catch(Exception ex)
          {
            s_log.severe("Error updating status overlay in mds", ex);
          }
      }
    
    /**
     * Returns true if the primary target metric is to be displayed on the graph
     * @return The flag value
     */
    public boolean getRefreshMetricOverlay()
      {
        return m_bRefreshMetricOverlay;
      }
    
    /**
     * Returns true if the status icon is to be displayed on the graph
     * @return The flag value
     */
    public boolean getRefreshStatusOverlay()
      {
       return m_bRefreshStatusOverlay;
      }

    /**
     * The timestamp of the last time the target cache was read
     * @return The timestamp
     */
    public long getTimeTargetCacheRead()
      {
       return m_nTimeTargetCacheRead;
      }

    /**
     * Set the timestamp when the target cache was read
     * @param nTimeTargetCacheRead The timestamp
     */
    public void setTimeTargetCacheRead(long nTimeTargetCacheRead)
      {
        m_nTimeTargetCacheRead = nTimeTargetCacheRead;
      }

    /**
     * Returns true if the set of discovered targets in this view has changed
     * @return  If true, the set of discovered targets has changed
     */
    public boolean discoveredTargetsChanged()
      {
        return false;
      }

    /**
     * The popup for the context dialog can open a window (task flow) to view output for specific targets
     */
    public void setTargetPopupTaskFlowID(String strTaskFlowID)
      {
       m_strCurrentTargetPopupTaskFlowID = strTaskFlowID;
      } 

    /**
     * The popup for the context dialog can open a window (task flow) to view output for specific targets
     */
    public String getTargetPopupTaskFlowID()
      {
        return m_strCurrentTargetPopupTaskFlowID;
      }

    /*
     * Records that a client is active on this model and returns the time of the last model update
     */
    public String pollFromClient()
      {
        m_nLastClientPoll = new Date().getTime();
        return String.valueOf(m_nLastModelUpdate);
      }
    
    public long getLastClientPoll()
      {
        return m_nLastClientPoll;
      }
    
    public long getLastModelUpdate()
      {
       return m_nLastModelUpdate;
      }
    
    /**
     * Records the time the model was last updated
     */
    protected void setModelUpdated()
      {
       m_nLastModelUpdate = new Date().getTime();
      }
    
    public class ComparatorSubnodes implements Comparator 
      {
         /**
          * Orders subnodes so that nodes whose type equals well-known target type 60 sort after
          * all others, and the rest sort by primary label ignoring case, then by node id. The
          * result feeds a TreeMap in sortSubnodes, so any pair that returns 0 is kept only once.
          */
         public int compare(Object objectTVNode1, Object objectTVNode2) 
         {
           
             //nodes of well-known target type 60 always come last
             if (((TVTargetNode)objectTVNode1).getNodeType().compareTo(TVTargetNode.getWellKnownTargetType(60)) == 0)
               {
                return 1;
               }
             else if (((TVTargetNode)objectTVNode2).getNodeType().compareTo(TVTargetNode.getWellKnownTargetType(60)) == 0)
               {
                return -1;
               }
           
            String strEMTargetName1 = ((TVTargetNode)objectTVNode1).getPrimaryLabel();
            String strEMTargetName2 = ((TVTargetNode)objectTVNode2).getPrimaryLabel();
            int nResult = strEMTargetName1.compareToIgnoreCase(strEMTargetName2);
            //Equal labels fall back to the node id so distinct nodes are all kept
            if (nResult == 0)
              {
               nResult = ((TVTargetNode)objectTVNode1).getID().compareTo(((TVTargetNode)objectTVNode2).getID());
              }
            return nResult;
         }
      }
    }
