/*
 * Backs a page that lists the TopLink/EclipseLink sessions of one deployed application and manages
 * them over JMX. initializeData resets the state and calls fetchToplinkSessions. That method
 * queries every MBean matching the session name pattern and keeps those whose ApplicationName
 * equals the target's unversioned application name. It copies their attributes into ToplinkSession
 * objects held in sessionList and records each module in moduleList. Later calls find the live
 * MBean again by matching its SessionName attribute, either to load a session's persistent-class
 * tree on first use, to invoke invalidate, filter and profile-summary operations, or to write
 * edited log and profiling settings back. initializeData must run before the list getters return
 * data, and selectedModule and sessionName narrow what the getters return.
 */
package oracle.sysman.emas.model.toplink;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.Attribute;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.ModelUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.model.cache.KeyAttribute;
import oracle.sysman.emSDK.model.cache.KeyAttributeList;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.as.WLFarmHomeModel;
import oracle.sysman.emas.rsc.deployment.DeploymentMsg;
import oracle.sysman.emas.rsc.toplink.ToplinkMsg;
import oracle.sysman.emas.sdk.model.wls.WLSConsoleIntegration;

/**
 * Handles Eclipse Link/Toplink jsp
 */
@KeyAttributeList(keyAttributes = { "sessionName" })
public class ToplinkSessionsHomeModel extends EMASObject
{
  // list of Toplink or Eclipse link sessions
  private List<ToplinkSession> sessionList;
  // One entry per kept session MBean, in query order, so a module with two sessions appears twice;
  // filled only by fetchToplinkSessions and replaced with a new empty list on each initializeData.
  private List<String> moduleList;
  // The value All, or null, makes getSessionList return the whole sessionList; any other value is
  // compared with each session's module name.
  private String selectedModule = "All";
  // Bound from the sessionName request parameter through the KeyAttribute on its setter;
  // getToplinkSession picks the first session whose name equals it.
  private String sessionName;
  // Counts the sessions kept by the application filter during the last fetch; reset to zero at the
  // start of initializeData.
  private int currentMBeanCount = 0;
  private static Logger log = Logger.getLogger(ToplinkSessionsHomeModel.class,
      ToplinkMsg.class.getName());

  // Date pattern for Toplink connection established date
  private static final String DATE_PATTERN = "MMM d, yyyy h:m:s aaa z"; //$NLZ$

  public static final String BEAN_NAME = "viewScope.emas_model_toplink_ToplinkSessionsHomeModel"; //$NLS-BEAN_NAME-1$
  // App config mbean pattern
  private static final String APP_CONFIG_MBEAN_PATTERN = "oracle.oc4j*:type=ApplicationConfig,*";
  // Toplink/EclipseLink Server mbean pattern
  private static final String ECLIPSELINK_MBEAN_PATTERN = "TopLink:Name=Session(*),*";

  // Mbean Attributes
  public static final String JPA_SESSION = "JPASession";
  public static final String PROFILE_WEIGHT = "ProfileWeight";
  public static final String DEPLOYED_PROFILE_WEIGHT = "ProfileWeight";
  public static final String CLASS_SUMMARY_DETAILS = "ClassSummaryDetails";
  public static final String CURRENT_TOPLINK_LOG_LEVEL = "CurrentTopLinkLogLevel";
  public static final String CURRENT_ECLIPSELINK_LOG_LEVEL = "CurrentEclipseLinkLogLevel";
  public static final String DEPLOYED_TOPLINK_LOG_LEVEL = "DeployedTopLinkLogLevel";
  public static final String DEPLOYED_ECLIPSELINK_LOG_LEVEL = "DeployedEclipseLinkLogLevel";
  public static final String CONNECTION_POOL_TYPE = "ConnectionPoolType";
  public static final String DATABASE_PLATFORM = "DatabasePlatform";
  public static final String DRIVER = "Driver";
  public static final String JDBC_CONNECTION_DETAILS = "JdbcConnectionDetails";
  public static final String LOG_FILE_NAME = "LogFilename";
  public static final String LOG_TYPE = "LogType";
  public static final String APPLICATION_NAME = "ApplicationName";
  public static final String MODULE_NAME = "ModuleName";
  public static final String NO_OF_OBJECTS_IN_ALL_IDENTITY_MAPS = "NumberOfObjectsInAllIdentityMaps";
  public static final String NO_OF_PERSISTENT_CLASES = "NumberOfPersistentClasses";
  public static final String PROFILING_TYPE = "ProfilingType";
  public static final String SESSION_NAME = "SessionName";
  public static final String SESSION_TYPE = "SessionType";
  // Read as a Long and turned into a Date in fetchToplinkSessions, so the value is taken as
  // milliseconds since the epoch.
  public static final String TIME_CONNECTION_ESTABLISHED = "TimeConnectionEstablished";
  public static final String SHOULD_LOG_PERFORMANCE_PROFILER = "ShouldLogPerformanceProfiler";
  // used to determine if the server is a Websphere server or Weblogic.
  private boolean wasServer = false;
  // Set to true in setupConsoleURL when the deployment server type is weblogic_j2eeserver; nothing
  // in this class sets it back to false.
  private boolean wlsServer = false;
  private String wasConsoleText;
  // Console deployment URL built from the application name with its version; stays null unless the
  // server type is WebLogic.
  private String webLogicAppURL;

  // Mbean Operations
  public static final String SESSION_INVALIDATE_OPERATION = "invalidateAllIdentityMaps"; // On Session
  // Operation names passed to MBeanServerConnection.invoke on the MBean found by
  // getToplinkMbeanName; each caller supplies argument and signature arrays that match the
  // operation.
  public static final String CLASS_FILTER_OPERATION = "getClassSummaryDetailsUsingFilter";
  public static final String CLASS_INVALIDATE_OPERATION = "invalidateIdentityMaps";
  public static final String PRINT_PROFILE_SUMMARY = "printProfileSummary";
  public static final String PRINT_PROFILE_SUMMARY_BY_CLASS = "printProfileSummaryByClass";
  public static final String PRINT_PROFILE_SUMMARY_BY_QUERY = "printProfileSummaryByQuery";

  // JPA Resource bundle
  private static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.toplink.ToplinkMsg";

  //  Different JMX implementers
  public static final String ECLIPSE_LINK = "EclipseLink";
  // Compared with a session's MBean type in getProfilingType, and accepted as a profiling type by
  // setProfilingType.
  public static final String TOPLINK = "TopLink";

  /**
    *   Load up the data for the managed bean.
    */
  public void initializeData()
  {
    // Any failure below, including JMX errors from fetchToplinkSessions, is rethrown as an
    // EMSystemException carrying the INIT_ERROR message, so callers see a single error type.
    try
    {
      log.fine("From initializeData");
      // Check if we are on an agent-based target and if the target is down.   This is to prevent any error
      //  screen to be shown while the target is down.
      if (TargetUtil.currentTargetIsDown())
      {
        log.info("Target is down, returning from initializeData");
        // Returning here leaves the previous lists and count as they were, which are null lists on
        // a first load.
        return;
      }
      
  		// The count and both lists are reset before fetching, so a reload does not add to the
  		// earlier results; fetchToplinkSessions adds to these lists and needs them non-null.
  		currentMBeanCount = 0;
      super.initializeData(); // Initialize the EMAS object
      sessionList = new ArrayList<ToplinkSession>();
      moduleList = new ArrayList<String>();
      fetchToplinkSessions();
    }
    catch (Exception ex)
    {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
          RSC_BUNDLE, "INIT_ERROR"), null, ex);
    }
  }

  public boolean getWasServer()
  {
    return wasServer;
  }

  public boolean getWlsServer()
  {
    return wlsServer;
  }

  /**
   * Gets the Application name from the target
   * 
   * @return application name
   */
  public String getAppName(boolean includeVersion)
  {
    // Delegates with the current target name.
    return getAppName(getTargetName(), includeVersion);
  }

  /**
   * Gets the Application name from the target
   * 
   * @return application name
   */
  public String getAppName(String targetName, boolean includeVersion)
  {
    // Starts empty, so a missing target instance gives an empty name; after a failure the result
    // is whatever appName already held.
    String appName = "";

    // get the Application and version names
    try
    {
      TargetInstance tInst = TargetManager.getInstance().getTargetInstance(getTargetName(), getTargetType());
      if (tInst != null)
      {
        TargetProperties props = tInst.getProperties();
        appName = props.getValue("appName");
        // The ObjectName target property is parsed as a JMX object name; its Name key holds the
        // deployed name, which may carry a version suffix marked #V or #v.
        String objNameStr = props.getValue("ObjectName");
        log.fine("App Object name.............." + objNameStr);
        ObjectName objName = new ObjectName(objNameStr);
        String name = objName.getKeyProperty("Name");
        if (includeVersion)
        {
          // With includeVersion the raw Name is returned, for example shop#V2 stays shop#V2.
          return name;
        }
        // Without includeVersion, everything from the last version marker on is cut off, with
        // uppercase tried first: shop#V2 gives shop, and lib#v1.0 gives lib because #V is absent.
        if (name.contains("#V") || name.contains("#v"))
        {
          // Remove the version from the name
          int index = name.lastIndexOf("#V");
          if (index == -1)
          {
        	index = name.lastIndexOf("#v"); // lowercase version marker
          }
          if (index != -1)
          {
            appName = name.substring(0, index);
          }
        }
        else
        {
          // With no marker the Name key is used as it is, replacing the appName property read
          // above.
          appName = name;
        }
      }
    }
    catch (Exception ex)
    {
      log.warning("Could not get AppName", ex);
    }
    log.info("Application name... " + appName);
    return appName;
  }

  /**
   * Gets Toplink mbean count for the target
   * @return Toplink mbean count
   */
  public int getTopLinkMbeanCount(String targetName) throws Exception
  {
    // A down target yields 0 without opening a connection.
    if (TargetUtil.currentTargetIsDown())
    {
      return 0;
    }

    int mbeanCount;
    // Uses the name without its version, the same form that fetchToplinkSessions compares with
    // ApplicationName.
    String selectedApp = getAppName(targetName, false);
    mbeanCount = mbeanCount(ECLIPSELINK_MBEAN_PATTERN, selectedApp, getMasConn());
    return mbeanCount;

  }

  /**
   * Gets mbean count
   * 
   * @return mbean count
   * @throws Exception
   */
  private int mbeanCount(String mbeanPattern, String selectedApp, MBeanServerConnection conn) throws Exception
  {
    // Counts session MBeans whose ApplicationName exactly equals selectedApp; an MBean with a null
    // ApplicationName is not counted, nor is any MBean when selectedApp is null, although
    // fetchToplinkSessions keeps such sessions.
    int count = 0;
    ObjectName objName = new ObjectName(mbeanPattern);

    // A null query expression returns every name matching the pattern; each name then costs a
    // remote getAttribute call, and a failure on any of them propagates.
    Set set = conn.queryNames(objName, null); // Get all mbeans
    Iterator itr = set.iterator();

    // We have one mbean for each session
    while (itr.hasNext())
    {
      ObjectName mbeanName = (ObjectName) itr.next();
      String app = (String) conn.getAttribute(mbeanName, APPLICATION_NAME);

      if (app != null && selectedApp != null && selectedApp.equals(app))
      {
        count++;
      }
    }
    return count;
  }

  /**
   * Gets current mbean count
   * 
   * @return current mbean count
   */
  public int getCurrentMBeanCount()
  {
    // Filled by the last fetch; unlike getTopLinkMbeanCount it does not contact the server.
    return this.currentMBeanCount;
  }

  public String getWasConsoleText()
  {
    return wasConsoleText;
  }

  /**
   * Sets up URL to the admin console
   * @throws Exception
   */
  private void setupConsoleURL(MBeanServerConnection conn) throws Exception
  {
    // The console URL lookup uses the application name including its version.
    String selectedApp = getAppName(true);
    ResourceBundle messages = java.util.ResourceBundle.getBundle(
        DeploymentMsg.class.getName(), NLSUtil.getClientLocale());
    
    TargetInstance tInst = null;
    try
    {
    	tInst = TargetManager.getInstance().getTargetInstance(getTargetName(), getTargetType());
    }
    catch (Exception ex)
    {
    	log.info("Could not get TargetManager");
    }
    
    // Without a target instance nothing is set, leaving wlsServer false and webLogicAppURL null.
    if (tInst == null) {
      return;
    }

    // retrieve the Application instance matching this target and identity
    WLFarmHomeModel.getDeployedOnTargetInstance(tInst.getName(), tInst.getType());
    String webSphereConsoleURL = null;
    // Only the weblogic_j2eeserver type produces a console URL; any other server type leaves both
    // fields unchanged.
    String serverType = ModelUtil.getDeploymentServerType(tInst);

    log.info("serverType: " + serverType);
    if ("weblogic_j2eeserver".equals(serverType))
    {
      wlsServer = true;
      // Get WebLogic URL
      webLogicAppURL = WLSConsoleIntegration.getDeploymentHomeURL(conn, selectedApp);
    }
    if (log.isFineEnabled())
    {
       log.fine("wasServer: " + wasServer);
       log.fine("wlsServer: " + wlsServer);
       log.fine("WebsphereConsoleURL: " + wasConsoleText);
       log.fine("webLogicAppURL... " + webLogicAppURL);
    }
  }

  public void fetchToplinkSessions() throws Exception
  {
    log.fine("From fetchToplinkSessions");
    // This unversioned application name is the filter applied to every session MBean below.
    String selectedApp = getAppName(false);
    log.fine("selectedApp: " + selectedApp);
    ObjectName objName = new ObjectName(ECLIPSELINK_MBEAN_PATTERN);

    MBeanServerConnection conn = getMasConn();
    // Console URL setup runs before the query, so it happens even when no session MBeans are
    // found.
    setupConsoleURL(conn);
    Set set = conn.queryNames(objName, null);

    // An empty result leaves sessionList and moduleList empty and currentMBeanCount at zero.
    if (set == null || set.size() == 0)
    {
      log.severe("EM-00501");
      return;
    }

    Iterator itr = set.iterator();
    // We have one mbean for each session
    while (itr.hasNext())
    {
      ObjectName mbeanName = (ObjectName) itr.next();
      log.fine("mbeanName: " + mbeanName);

      String app = (String) conn.getAttribute(mbeanName, APPLICATION_NAME);
      log.info("applicationName, selectedApp: " + app + "," + selectedApp);

      // Filter for this application
      if (app != null && selectedApp != null && !selectedApp.equals(app))
      {
        // Sessions of other applications are skipped; a session whose ApplicationName is null is
        // kept, and every session is kept when the application name is null.
        continue;
      }
      currentMBeanCount++;
      
      // Log all the mbean and operation details
      logMBeanInfo (conn.getMBeanInfo(mbeanName));
      
      ToplinkSession toplinkSession = new ToplinkSession();

      // Set session type, name and isJPASession
      toplinkSession.setType((String) conn.getAttribute(mbeanName, SESSION_TYPE));
      toplinkSession.setName((String) conn.getAttribute(mbeanName, SESSION_NAME));
      // A null JPASession value is treated as false.
      Boolean isJPASession = (Boolean) conn.getAttribute(mbeanName, "JPASession");
      if (isJPASession != null)
        toplinkSession.setIsJPASession(isJPASession);
      else
        toplinkSession.setIsJPASession(false);

      // Add module to the list
      String module = (String) conn.getAttribute(mbeanName, MODULE_NAME);
      // Quoted module names are unwrapped before they are stored, so moduleList and the module
      // filter in getSessionList work with the same unquoted names.
      module = filterQuotes(module);
      moduleList.add(module);
      toplinkSession.setModule(module);
      toplinkSession.setConnectedSince((Long) conn.getAttribute(mbeanName,
          TIME_CONNECTION_ESTABLISHED));
      // The milliseconds become a Date that formatDate renders with DATE_PATTERN in the JVM's
      // default locale and time zone.
      Date date =
          new Date(toplinkSession.getConnectedSince().longValue());
      toplinkSession.setConnectedSinceStr(formatDate(date, DATE_PATTERN));
      toplinkSession.setInitialLogLevel((String) conn.getAttribute(mbeanName,
          DEPLOYED_ECLIPSELINK_LOG_LEVEL));
      toplinkSession.setLogLevel((String) conn.getAttribute(mbeanName,
          CURRENT_ECLIPSELINK_LOG_LEVEL));
      toplinkSession.setLogType((String) conn.getAttribute(mbeanName, LOG_TYPE));
      // String.valueOf gives the Integer's decimal text; saveAdminChanges later parses the current
      // weight back with new Integer.
      toplinkSession
          .setInitialWeight(String.valueOf((Integer) conn.getAttribute(mbeanName,
              DEPLOYED_PROFILE_WEIGHT)));
      toplinkSession.setCurrentWeight(String.valueOf((Integer) conn.getAttribute(
          mbeanName, PROFILE_WEIGHT)));
      toplinkSession.setJdbcConnectionDetails((String) conn.getAttribute(mbeanName,
          JDBC_CONNECTION_DETAILS));

      String profType = (String) conn.getAttribute(mbeanName, PROFILING_TYPE);
      // The profiling type string is split into the two boolean flags that the page edits, and
      // getProfilingType rebuilds the string on save.
      setProfilingType(toplinkSession, profType);

      toplinkSession
          .setShouldLogPerformanceProfiler((Boolean) conn.getAttribute(mbeanName,
              SHOULD_LOG_PERFORMANCE_PROFILER));
      toplinkSession.setPoolType((String) conn.getAttribute(mbeanName,
          CONNECTION_POOL_TYPE));
      toplinkSession.setDriver((String) conn.getAttribute(mbeanName, DRIVER));
      toplinkSession.setDatabasePlatform((String) conn.getAttribute(mbeanName,
          DATABASE_PLATFORM));
      toplinkSession.setCachedObjects((Integer) conn.getAttribute(mbeanName,
          NO_OF_OBJECTS_IN_ALL_IDENTITY_MAPS));
      log.fine("Cached objects: " + toplinkSession.getCachedObjects());
      sessionList.add(toplinkSession);
    } // end while (itr.hasNext())
  }

  private String formatDate(Date date, String pattern)
  {
    // Creates a new SimpleDateFormat for each call; with DATE_PATTERN, hour, minutes and seconds
    // are not zero-padded, so a time prints like 3:7:9 PM.
    return new SimpleDateFormat(pattern).format(date);
  }

  private String filterQuotes(String text)
  {
    // Drops the first and last characters only when the text starts with a double quote and is
    // longer than two characters: the quoted ejb.jar becomes ejb.jar, while a bare pair of quotes
    // is returned unchanged.
    if (text != null && text.startsWith("\"") && (text.length() > 2))
    {
      text = text.substring(1, text.length() - 1);
    }
    return text;
  }

  public String getSelectedModule()
  {
    return selectedModule;
  }

  public void setSelectedModule(String selectedModule)
  {
    this.selectedModule = selectedModule;
  }

  @KeyAttribute(requestParam = "sessionName")
  /**
   * Set session name
   * @param sessionName session name
   */
  public void setSessionName(String sessionName)
  {
    this.sessionName = sessionName;
  }

  /**
   * Gets the session name
   * @return session name
   */
  public String getSessionName()
  {
    return this.sessionName;
  }

  /**
   * Gets a list of sessions for a given module
   * @param module
   * @return list of sessions for a given module
   */
  private List<ToplinkSession> getSessionList(String module)
  {
    // Rejects null here because getSessionList() already treats a null selection as All before
    // calling this method.
    if (module == null)
    {
      throw new IllegalArgumentException(
          "Cannot get sessionList for null module");
    }
    log.fine("From ToplinkSessionsHomeModel.getSessionList: " + module);
    // Returns a new list and never modifies the stored sessionList; null entries are skipped.
    List<ToplinkSession> sessionList = new ArrayList<ToplinkSession>();
    if (this.sessionList == null)
    {
      return sessionList;
    }

    for (int i = 0; i < this.sessionList.size(); i++)
    {
      ToplinkSession session = this.sessionList.get(i);
      if (session != null && module.equals(session.getModule()))
      {
        sessionList.add(session);
      }
    }
    return sessionList;
  }

  public List<ToplinkSession> getSessionList()
  {
    // For All the stored list itself is returned rather than a copy, so a caller that changes it
    // changes the model.
    if (selectedModule == null || "All".equals(selectedModule))
    {
      return this.sessionList;
    }
    return getSessionList(selectedModule);
  }

  public void setSessionList(List<ToplinkSession> sessionList)
  {
    this.sessionList = sessionList;
  }

  public List<String> getModuleList()
  {
    return moduleList;
  }

  public void setModuleList(List<String> moduleList)
  {
    this.moduleList = moduleList;
  }

  public ToplinkSession getToplinkSession() throws Exception
  {
    ToplinkSession session = null;
    // Without a loaded list or a selected name there is nothing to match.
    if (sessionList == null || sessionName == null)
    {
      log.info("sessionList or sessionName is null, returning null");
      return session;
    }

    for (int i = 0; i < sessionList.size(); i++)
    {
      ToplinkSession candidate = sessionList.get(i);
      // The first session with the selected name wins; its persistent classes are fetched from the
      // server only on the first request, and the flag set by initializePersistentClasses stops
      // later calls from querying again.
      if (candidate != null && sessionName.equals(candidate.getName()))
      {
        session = candidate;
        if (session.isPersistentClassesInitialized() == false)
        {
          initializePersistentClasses(session);
        }
        break;
      }

    }
    log.fine("return session: " + session);
    return session;
  }

  public void initializePersistentClasses(ToplinkSession session)
      throws Exception
  {
    log.fine("initialize persistence classes for " + session.getName());
    // If no MBean has this session's name the flag stays false, so the next getToplinkSession call
    // tries again.
    MBeanServerConnection conn = getMasConn();
    ObjectName mbeanName = getToplinkMbeanName(session, conn);
    if (mbeanName != null)
    {
      // ClassSummaryDetails holds rows of five values that initPersistentClasses turns into a tree
      // of classes.
      Object details[] = (Object[]) conn.getAttribute(mbeanName,
          CLASS_SUMMARY_DETAILS);
      initPersistentClasses(details, session);
      session.setPersistentClassesInitialized(true);
    }
  }

  private ObjectName getToplinkMbeanName(ToplinkSession session,
      MBeanServerConnection conn) throws Exception
  {
    // Finds a session MBean by its SessionName attribute alone, across all applications, and runs
    // a new query on every call; returns null when no name matches.
    ObjectName mbeanName = null;
    ObjectName objName = new ObjectName(ECLIPSELINK_MBEAN_PATTERN);
    Set set = conn.queryNames(objName, null);
    Iterator itr = set.iterator();
    while (itr.hasNext())
    {
      ObjectName candidate = (ObjectName) itr.next();
      String sessionName = (String) conn.getAttribute(candidate, SESSION_NAME);
      if (session.getName().equals(sessionName))
      {
        mbeanName = candidate;
        break;
      }
    }
    return mbeanName;
  }

  private PersistentClass getParentClass(String parentClassName,
      List<PersistentClass> pClassList)
  {
    log.info("From getParentClass: " + parentClassName);
    // Does a linear search of the top-level list by exact name; children attached through addNode
    // are not searched.
    PersistentClass pClass = null;
    for (int i = 0; i < pClassList.size(); i++)
    {
      pClass = pClassList.get(i);
      if (pClass.getName().equals(parentClassName))
      {
        log.info("Found parent class: " + parentClassName);
        return pClass;
      }
    }
    return null;
  }

  private boolean classExists(String className, List<PersistentClass> pClassList)
  {
    // Uses the same top-level-only search as getParentClass and returns true on the first exact
    // name match.
    for (int i = 0; i < pClassList.size(); i++)
    {
      if (pClassList.get(i).getName().equals(className))
      {
        return true;
      }
    }
    return false;
  }

  private void initPersistentClasses(Object[] details, ToplinkSession session)
  {
    // The fresh list is attached to the session before the null check, so null details leave the
    // session with an empty class list rather than the previous one.
    List<PersistentClass> pClassList = new ArrayList<PersistentClass>();
    session.setPersistentClasses(pClassList);
    PersistentClass pClass = null;
    if (details == null)
    {
      log.warning("details in intPersistentClasses is null");
      return;
    }
    
    for (int i = 0; i < details.length; i++)
    {
      pClass = new PersistentClass();
      Object[] classDetails = (Object[]) details[i];
      // Rows of any other length are ignored.
      if (classDetails.length == 5)
      {
        // classDetails[0] has the name <packagename.classname>
        // classDetails[1] has the parent class name
        // classDetails[2] has the cache type
        // classDetails[3] has the configured cache size
        // classDetails[4] has the cached objects
        pClass.setName((String) classDetails[0]);

        // Note: Depends on the application type there might
        // be duplicate class names returned, so we filter
        // them based on the name
        if (classExists(pClass.getName(), pClassList) == false)
        {
          // The display name puts the simple class name first; see formatClassName.
          pClass.setFormattedName(formatClassName(pClass.getName()));
          PersistentClass parentClass = null;
          // With a parent name, the class becomes a child of that parent, which is reused if it is
          // already in the top-level list and otherwise created there as a name-only placeholder;
          // without one, the class itself goes to the top level. Example: a Manager row with
          // parent Employee, then an Employee row with no parent, give one top-level Employee
          // placeholder holding Manager, and the later Employee row is skipped by classExists.
          if (classDetails[1] != null && ((String) classDetails[1]).trim().length() > 0)
          {
            // Find it and add the parent class
            parentClass = getParentClass((String) classDetails[1], pClassList);
            if (parentClass == null)
            {
              parentClass = new PersistentClass();
              pClassList.add(parentClass);
            }
            parentClass.setName((String) classDetails[1]);
            parentClass.setFormattedName(formatClassName(parentClass.getName()));
            parentClass.addNode(pClass);
          }
          else
          {
            pClassList.add(pClass);
          }
          // Cache type, configured size and cached-object count are copied as Strings into the
          // class, whether it was placed under a parent or at the top level.
          pClass.setCacheType((String) classDetails[2]);
          pClass.setConfiguredSize((String) classDetails[3]);
          pClass.setCachedObjects((String) classDetails[4]);
          log.fine("Cached classes: " + pClass.getCachedObjects());
        }
      } // end if classDetails.length == 5
    } // end for details.length
  }

  private String formatClassName(String className)
  {
    // For com.acme.Order the last dot is at index 8, giving Order (com.acme); null, a name without
    // a dot, and a name whose last dot is at index 0 or 1 such as a.B are returned unchanged.
    if (className != null)
    {
      int lastIndex = className.lastIndexOf(".");
      if (lastIndex > 1)
      {
        String packageName = className.substring(0, lastIndex);
        className = className.substring(lastIndex + 1);
        className = className + " (" + packageName + ")";
      }
    }
    return className;
  }

  /**
   * For each session selected, invoke session mbean invalidate operation
   */
  public void invalidateSessions(List<ToplinkSession> sessions) throws Exception
  {
    log.fine("From invalidateSessions: " + sessions);
    if (sessions == null)
    {
      return;
    }

    // invalidateAllIdentityMaps takes no arguments, so the empty argument and signature arrays are
    // reused for every session; a null list does nothing.
    Object[] arguments = new Object[0];
    String[] signature = new String[0];
    MBeanServerConnection conn = getMasConn();

    for (int i = 0; i < sessions.size(); i++)
    {
      ToplinkSession session = sessions.get(i);
      // Each session is looked up again by name, one MBean query per session, and a failing invoke
      // ends the loop, leaving later sessions untouched.
      ObjectName mbeanName = getToplinkMbeanName(session, conn);
      log.fine("calling session invalidate: " + session.getName());
      conn.invoke(mbeanName, SESSION_INVALIDATE_OPERATION, arguments, signature);
    }
  }

  /**
   * Invoke mbean invalidate operation on the specified classes
   */
  public void invalidateCachedObjects(List<PersistentClass> classes,
      ToplinkSession session) throws Exception
  {
    log.fine("From invalidateCachedObjects: " + classes);
    if (classes == null)
    {
      return;
    }

    // The fully qualified names are sent in list order, not the formatted display names.
    String classNames[] = new String[classes.size()];
    // The string is in the format: package.className
    for (int i = 0; i < classes.size(); i++)
    {
      PersistentClass clazz = classes.get(i);
      classNames[i] = clazz.getName();
    }

    // The signature gives the JVM name of a String array, [Ljava.lang.String;, followed by
    // java.lang.Boolean, so the server can match the two parameters.
    Object[] arguments = new Object[] { classNames, new Boolean(true) };
    String[] signature = new String[] { "[Ljava.lang.String;",
        "java.lang.Boolean" };
    MBeanServerConnection conn = getMasConn();
    ObjectName mbeanName = getToplinkMbeanName(session, conn);
    conn.invoke(mbeanName, CLASS_INVALIDATE_OPERATION, arguments, signature);
    log.fine("Invoke invalidate class op' :" + classNames.toString());
  }

  /**
   * Invoke filter classes mbean operation
   */
  public boolean filterClasses(String criteria, ToplinkSession session)
      throws Exception
  {
    // A null criteria returns false without contacting the server.
    if (criteria == null)
    {
      return false;
    }

    Object[] arguments = new Object[] { criteria };
    String[] signature = new String[] { "java.lang.String" };
    MBeanServerConnection conn = getMasConn();
    ObjectName mbeanName = getToplinkMbeanName(session, conn);
    Object details[] = (Object[]) conn.invoke(mbeanName, CLASS_FILTER_OPERATION,
        arguments, signature);
    // A null result replaces the session's classes with an empty list; otherwise the tree is
    // rebuilt from the filtered rows, replacing what was loaded before. Any non-null result
    // returns true, including an empty array.
    if (details == null)
    {
      log.info("No results found while filtering classes for: " + criteria);
      session.setPersistentClasses(new ArrayList<PersistentClass>());
      return false;
    }
    else
    {
      initPersistentClasses(details, session);
      return true;
    }
  }

  /**
   * Invoke printProfileSummary operation on the session mbean
   * @throws Exception 
   */
  public void printProfileSummary(ToplinkSession session) throws Exception
  {
    log.fine("From printProfileSummary");

    // This operation and the two printProfileSummary variants below take no arguments; each finds
    // the session MBean again by name before invoking.
    Object[] arguments = new Object[0];
    String[] signature = new String[0];
    MBeanServerConnection conn = getMasConn();
    ObjectName mbeanName = getToplinkMbeanName(session, conn);
    conn.invoke(mbeanName, PRINT_PROFILE_SUMMARY, arguments, signature);
  }

  /**
   * Invoke printProfileSummaryByQuery operation on the session mbean
   * @throws Exception 
   */
  public void printProfileSummaryByQuery(ToplinkSession session)
      throws Exception
  {
    log.fine("From printProfileSummaryByQuery");

    Object[] arguments = new Object[0];
    String[] signature = new String[0];
    MBeanServerConnection conn = getMasConn();
    ObjectName mbeanName = getToplinkMbeanName(session, conn);
    conn.invoke(mbeanName, PRINT_PROFILE_SUMMARY_BY_QUERY, arguments, signature);
  }

  /**
   * Invoke printProfileSummaryByClass operation on the session mbean
   */
  public void printProfileSummaryByClass(ToplinkSession session)
      throws Exception
  {
    log.fine("From printProfileSummaryByClass");

    Object[] arguments = new Object[0];
    String[] signature = new String[0];
    MBeanServerConnection conn = getMasConn();
    ObjectName mbeanName = getToplinkMbeanName(session, conn);
    conn.invoke(mbeanName, PRINT_PROFILE_SUMMARY_BY_CLASS, arguments, signature);
  }

  /**
   * Save the mbean attributes based on user selection in the admin page
   */
  public void saveAdminChanges(ToplinkSession session) throws Exception
  {
    log.fine("From saveAdminChanges ");
    // Check if we are on an agent-based target and if the target is down.   This is to prevent any error
    //  screen to be shown while the target is down.
    if (TargetUtil.currentTargetIsDown())
    {
      // Returning here happens before any attribute is built or written, so the server is left
      // unchanged.
      log.info("Target is down, returning from saveAdminChanges");
      return;
    }
    
    MBeanServerConnection conn = getMasConn();
    ObjectName mbeanName = getToplinkMbeanName(session, conn);

    // Set the attributes on the server
    Attribute logLevel = new Attribute(CURRENT_ECLIPSELINK_LOG_LEVEL, session
        .getLogLevel());
    // getProfilingType rebuilds the TopLink, EclipseLink, DMS or None string from the two flags
    // that setProfilingType split it into.
    Attribute profilingType = new Attribute(PROFILING_TYPE,
        getProfilingType(session));
    // All attributes are built before any is written, so a current weight that is not an integer
    // text makes new Integer throw here and nothing is changed: 5 becomes 5, while 5.0 throws.
    Attribute currentWeight = new Attribute(PROFILE_WEIGHT, new Integer(session
        .getCurrentWeight()));
    Attribute logPerfProfiler = new Attribute(SHOULD_LOG_PERFORMANCE_PROFILER,
        session.getShouldLogPerformanceProfiler());

    // The log level is written only when the session's log type is EclipseLink, and the weight
    // only when its MBean type is EclipseLink; profiling type and the performance-profiler flag
    // are always written. Writes happen one at a time, so a failing write leaves the earlier ones
    // applied.
    if (ECLIPSE_LINK.equals(session.getLogType()))
    {
      conn.setAttribute(mbeanName, logLevel);
    }
    conn.setAttribute(mbeanName, profilingType);
    if (ECLIPSE_LINK.equals(session.getMbeanType()))
    {
      conn.setAttribute(mbeanName, currentWeight);
    }
    conn.setAttribute(mbeanName, logPerfProfiler);
  }

  private String getProfilingType(ToplinkSession session)
  {
    // The TopLink flag is checked first, so when both flags are true the result is TopLink or
    // EclipseLink, where any MBean type other than TopLink means EclipseLink; DMS results only
    // when the TopLink flag is not true, and None when neither flag is true.
    String profType = "None";
    if (session.getUsesTopLinkProfiling() != null
        && session.getUsesTopLinkProfiling().booleanValue() == true)
    {
      if (TOPLINK.equals(session.getMbeanType()))
      {
        profType = "TopLink";
      }
      else
      {
        profType = ECLIPSE_LINK;
      }
    }
    else if (session.getUsesDMSProfiling() != null
        && session.getUsesDMSProfiling().booleanValue() == true)
    {
      profType = "DMS";
    }
    return profType;
  }

  private void setProfilingType(ToplinkSession session, String profType)
  {
    // Reverses getProfilingType: None clears both flags and also sets the monitoring mode to None;
    // DMS and the two product names each set exactly one flag; any other value, including null,
    // leaves the flags as they were.
    if ("None".equals(profType))
    {
      session.setUsesTopLinkProfiling(new Boolean(false));
      session.setUsesDMSProfiling(new Boolean(false));
      session.setMonitoringMode("None");
    }
    else if ("DMS".equals(profType))
    {
      session.setUsesDMSProfiling(new Boolean(true));
      session.setUsesTopLinkProfiling(new Boolean(false));
    }
    else if (TOPLINK.equals(profType) || ECLIPSE_LINK.equals(profType))
    {
      session.setUsesTopLinkProfiling(new Boolean(true));
      session.setUsesDMSProfiling(new Boolean(false));
    }
  }

  /**
   * Print info about mbean attributes, operations and signature
   * 
   * @param beanInfo
   */
  private void logMBeanInfo (MBeanInfo beanInfo ) {

	  // Writes only at fine level; a null MBeanInfo is ignored, and the loops still run while each
	  // message is guarded.
	  if (beanInfo == null) {
	     return;
	  }
	  MBeanAttributeInfo [] attrInfo = beanInfo.getAttributes();

	  if (log.isFineEnabled()) {
		    log.fine("MBean Attributes");
	  }
	  for (int i = 0; i < attrInfo.length; i++)
	  {
	    if (log.isFineEnabled()) {
	      log.fine("Attribute name: " + attrInfo[i].getName() + " desc: " + attrInfo[i].getDescription() + 
           " type: " + attrInfo[i].getType());
	    }
	  }
	  if (log.isFineEnabled())
	  {
	    log.fine("");
	    log.fine("MBean Operations");
	  }
	  MBeanOperationInfo [] opInfo = beanInfo.getOperations();
	  
	  for (int i = 0; i < opInfo.length; i++) {
	    if (log.isFineEnabled()) {
	      log.fine ("Operation name/description:" + opInfo[i].getName() + "," + opInfo[i].getDescription());
	    }
	  
	    // Each operation's return type and parameters are logged after its name line.
	    logOpInfo (opInfo[i]);
	  
	  }
  }

  public String getWebLogicAppURL()
  {
    return webLogicAppURL;
  }

  /**
   * Gets URl for JPA page for a module
   * @param module
   * @return URl for JPA page for a module
   */
  public String getWebLogicJPAURL(String module)
  {
    // The connection is obtained outside the try, so only failures from the console URL builder
    // are caught and turned into an empty URL.
    MBeanServerConnection conn = getMasConn();
    String url = "";
    try
    {
      log.fine("From getWebLogicJPAURL");
      String page = "EJBModulePersistenceUnitTablePage";
      String [] context = new String [6];
      context[0] = "com.bea.console.handles.ModuleHandle";
      context[1] = "com.bea:Name=" + getAppName(true) + ",Type=AppDeployment";
      context[2] = module;
      context[3] = "<none>";
      context[4] = "<none>";
      context[5] = "EJB";
      url = WLSConsoleIntegration.getModuleUrlInWLS(conn, page, context );
      log.fine("WebLogic JPA URL: " + url);
    }
    catch (Exception ex)
    {
      log.severe("Could not get WebLogic JPA URL", ex);
      url = "";
    }
    return url;
  }

  private void logOpInfo(MBeanOperationInfo opInfo)
  {
    if (log.isFineEnabled())
    {
      log.fine ("Return type: " + opInfo.getReturnType());
    }
    
    // Logs the return type, then each parameter's name, description and type on its own line, and
    // ends with a blank line that separates operations.
    MBeanParameterInfo [] paramInfo = opInfo.getSignature();
    if (log.isFineEnabled())
    {
    log.fine("Signature info:");
    }
    for (int i = 0; i < paramInfo.length; i++) {
      if (log.isFineEnabled())
      {
    log.fine("Name: " + paramInfo[i].getName() + " Desc:" + paramInfo[i].getDescription() + " Type:" + paramInfo[i].getType());
      }
    }
    if (log.isFineEnabled()) {
      log.fine("");
    }  
  }
}
