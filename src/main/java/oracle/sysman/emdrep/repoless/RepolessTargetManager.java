/*
 * Holds a registry of monitored targets. Targets parsed from targets.xml in the state directory,
 * plus targets from platform-specific discovery, are kept in m_targets keyed by name and type.
 * Each successful add, update or delete rewrites that file. Most lookups read a merged view from
 * getAllTargets: persisted secure targets, transient targets from registered providers through a
 * transient cache, and host and agent targets when a user has target logins. That view can be
 * cached per thread between initAllTargetsCache and clearAllTargetsCache. Type metadata is loaded
 * lazily from Oracle home metadata directories and drives the availability and secure-target
 * lookups, while agent heartbeats record ping data and queue agent URLs.
 */
package oracle.sysman.emdrep.repoless;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.jrf.PortabilityLayerException;
import oracle.jrf.ServerPlatformSupportFactory;
import oracle.sysman.core.common.workmanager.Work;
import oracle.sysman.core.common.workmanager.WorkManager;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.dtd.AssocTarget;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.CategoryProp;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.DynamicProperties;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.Property;
import oracle.sysman.emSDK.emd.dtd.QueryDescriptor;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.emd.dtd.TargetsHandler;
import oracle.sysman.emSDK.emd.dtd.ValidIf;
import oracle.sysman.emSDK.license.LicenseManager;
import oracle.sysman.emSDK.repoless.DuplicateTargetException;
import oracle.sysman.emSDK.repoless.SecureTargetProvider;
import oracle.sysman.emSDK.repoless.TargetNotFoundException;
import oracle.sysman.emSDK.repoless.TargetSaveFailureException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.sec.targetauth.emas.RepolessConfigManager;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.targetData.TargetKey;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.xml.DelegatingHandler;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.eml.app.EMTargetAuthConfigService;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.xml.sax.SAXException;

/**
 * Load targets from a file targets.xml on server start up and support target CRUD operations
 */
public class RepolessTargetManager
  extends Work
  implements Service
{
  /**
   * Separator used when building every file path in this class, including the metadata and state
   * directories.
   */
  private static final String sFileSep = "/";

  /**
   * Value of isFirstHB that marks an agent's first heartbeat and forces its URL onto the poll set.
   */
  private static final String FIRST_HB_TRUE = "Y";


  /**
   * Name of the persisted target list inside the state directory; getStateDirectory ends with a
   * separator, so the name is appended directly.
   */
  private static final String TARGETS_FILE_NAME = "targets.xml";
  
  /**
   * Target type whose emdUrl is queued for polling when initTargets loads it.
   */
  private static final String AGENT_TYPE ="oracle_emd";

  /**
   * Metric id whose presence and version conditions isAvailDefined examines.
   */
  private static final String RS_METRIC = "Response";

  /**
   * Category name looked up both in the metric's ValidIf conditions and as a property on the
   * target instance.
   */
  private static final String VERSION_CATEGORY = "VersionCategory";

  /**
   * Computed category when VersionUtil.compareVersions places ELEVEN_PLUS_VERSION at or below the
   * instance version; PRE_ELEVEN otherwise.
   */
  private static final String ELEVEN_PLUS = "11plus";
  
  private static final String PRE_ELEVEN = "pre11";

  /**
   * Name of the query-descriptor property whose contents name the instance property that holds the
   * version.
   */
  private static final String VERSION_PROP = "Version";

  /**
   * Threshold version for the version-category comparison in isAvailDefined.
   */
  private static final String ELEVEN_PLUS_VERSION = "10.3";

  /**
   * Last heartbeat seen from one agent: its URL and the raw first-heartbeat flag; acceptAgentPing
   * replaces the entry on each ping.
   */
  static class AgentPingData
  {
    String m_emdUrl;

    String m_firstHB;
    
    AgentPingData(String emdUrl,String firstHB)
    {
      this.m_emdUrl = emdUrl;
      this.m_firstHB = firstHB;
    }

    @Override
    public String toString()
    {
      StringBuffer buffer = new StringBuffer();
      buffer.append("Agent ").append(this.m_emdUrl).append(" First HB is ");
      buffer.append(this.m_firstHB);
      return buffer.toString();
    }

  }
  private static Log4jLogger s_log = Log4jLogger.getLogger("RepolessTargetManager");

  /**
   * Created lazily by getInstance under the class lock; null until the first call.
   */
  private static RepolessTargetManager s_instance = null;

  /**
   * Latest AgentPingData per agent URL, written under the instance lock by acceptAgentPing.
   */
  private Map<String, AgentPingData> m_agentPings = null;

  /**
   * Agent URLs queued for polling, filled from agent-type targets in initTargets and from
   * heartbeats in acceptAgentPing.
   */
  private Set<String> m_agentsToPoll = null;

  private Set<String> m_failedAgents = null;

  private Thread m_thread = null;


  /**
   * Persisted targets keyed by name and type; a TreeMap, so iteration and the order written to
   * targets.xml follow TargetKey ordering. Mutations happen under the instance lock.
   */
  private Map<TargetKey, TargetInstance> m_targets = null;

  /**
   * Providers in registration order; getStatusForAgentlessTarget picks the first one whose type
   * matches.
   */
  private List<TransientTargetProvider> m_transientProviders = null;

  /**
   * Parsed type metadata, filled lazily by getAllTypes, getNewestTargetMetadata and
   * newTypesDeployed.
   */
  private TargetTypeCache m_types = null;

  private static final long LONG_WAIT = 120000L;//make it 2 min.

  private static final long SHORT_WAIT = 10000L;//10 seconds

  private long m_waitTime = LONG_WAIT;

  /**
   * Set by stop and destroy.
   */
  private boolean m_bStop = false;

  /**
   * Set only by init(ServletContext); stays null when only init() is called.
   */
  private ServletContext m_context = null;

  /**
   * Per-secure-target cache of transient targets consulted by pollAllTransientTargets.
   */
  private TransientTargetCache m_transientCache = null;
  
  private TargetMetadataCache m_targetMetadataCache = null;

  /**
   * Key of the all-targets map inside each thread's s_tlContext map.
   */
  public static final String ALL_TARGETS_KEY = "ALL_TARGETS_KEY";
  /**
   * Starts per-thread caching: creates this thread's map if needed and stores an empty map, which
   * getAllTargets treats as a miss, so the next call assembles and stores the full set.
   */
  public static final void initAllTargetsCache()
  {
    HashMap<String, Object> cacheMap = s_tlContext.get();
    if (cacheMap == null)
    {
      cacheMap = new HashMap<String, Object>();
      s_tlContext.set(cacheMap);      
    }
    cacheMap.put(ALL_TARGETS_KEY, new HashMap<TargetKey, TargetInstance>());
  }
  
  /**
   * Forces the next getAllTargets on this thread to reassemble by resetting the entry to an empty
   * map; does nothing for a thread that never called initAllTargetsCache, since there is no map to
   * reset.
   */
  public static final void invalidateAllTargetsCache()
  {
    HashMap<String, Object> cacheMap = s_tlContext.get();
    if (cacheMap == null)
    {
      return;
    }
    cacheMap.put(ALL_TARGETS_KEY, new HashMap<TargetKey, TargetInstance>());
  }
  
  /**
   * Ends caching for this thread: afterwards the initial value is null again, so getAllTargets
   * still works but putInCacheAllTargets refuses to store.
   */
  public static final void clearAllTargetsCache()
  {
    s_tlContext.remove();
  }
  
  /**
   * Returns null when caching is not active on this thread, and an empty map right after init or
   * invalidate.
   */
  public static final Map<TargetKey,TargetInstance> getCachedAllTargets()
  {
    HashMap<String, Object> cacheMap = s_tlContext.get();
    if (cacheMap == null)
    {
      return null;
    }
    return (Map<TargetKey,TargetInstance>)cacheMap.get(ALL_TARGETS_KEY);
  }

  /**
   * Stores the map as this thread's cached result; returns false and logs when initAllTargetsCache
   * has not been called on this thread.
   */
  private static final boolean putInCacheAllTargets(final Map<TargetKey,TargetInstance> pAllEMTarget)
  {
    boolean retu = false;
    HashMap<String, Object> cacheMap = s_tlContext.get();
    if (cacheMap == null)
    {
      s_log.info("Cache map is null. Unable to cache targets");
      return retu;
    }
    cacheMap.put(ALL_TARGETS_KEY, pAllEMTarget);
    retu = true;
    return retu;
  }

  /**
   * Private so that getInstance is the only way to create the shared instance; builds empty
   * collections and caches and fetches the config manager used for Oracle home lookups.
   */
  private RepolessTargetManager()
  {
    super("RepolessTargetManager");
    m_agentPings = new HashMap<String, AgentPingData>();
    m_agentsToPoll = new HashSet<String>();
    m_failedAgents = new HashSet<String>();
    m_targets = new TreeMap<TargetKey, TargetInstance>();
    m_transientProviders = new ArrayList<TransientTargetProvider>();
    m_types = new TargetTypeCache();
    m_transientCache = new TransientTargetCache();
    m_targetMetadataCache = new TargetMetadataCache();
    m_configManager = RepolessConfigManager.getInstance();
  }

  /**
   * Class-level synchronization means only one instance is created even under concurrent first
   * calls.
   */
  public static synchronized RepolessTargetManager getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new RepolessTargetManager();
    }
    return s_instance;
  }

  /**
   * Records the ping and, when the agent needs a fresh look, queues its URL and wakes any thread
   * waiting on this instance's monitor. An agent is queued when isFirstHB is Y, a targets change
   * date or old URL is given, or this is its first ping since startup. For example, a repeat ping
   * with isFirstHB N and both other values null only refreshes the AgentPingData. isFirstHB must
   * not be null because equals is called on it. Always returns 0.
   */
  public synchronized int acceptAgentPing(String emdUrl,String hbTime,
      String isFirstHB,String targetsChangeDate,String oldEmdUrl)
  {
    boolean bNewAgent = false;
    if (s_log.isDebugEnabled())
      s_log.debug(" Ping from " + emdUrl + " HB time " + hbTime +
          " FirstHB " + isFirstHB + " TargetsChangeDate "
        + targetsChangeDate + " OldEmdUrl " + oldEmdUrl);
    // Checked before the put, because after it every URL would look known.
    bNewAgent = !m_agentPings.containsKey(emdUrl);
    m_agentPings.put(emdUrl, new AgentPingData(emdUrl,isFirstHB));
    if (isFirstHB.equals(FIRST_HB_TRUE) || targetsChangeDate != null
        || oldEmdUrl != null || bNewAgent)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("add emdUrl to be polled " + emdUrl);
      m_agentsToPoll.add(emdUrl);
      notifyAll();
    }
    return 0;
  }

  /**
   * Loads targets only; no context, work submission or license setup happens here.
   */
  public void init()
  {
    initTargets();
  }

  /**
   * Loads targets before storing the context and submitting this object to the system work
   * manager, so the target map is filled before the work item is handed over.
   */
  public void init(ServletContext context)
  {
    init();
    m_context = context;
    WorkManager.getSystemWorkManager().submit(this);
    LicenseManager.getInstance(m_context);

  }

  /**
   * Fills m_targets once: returns at once when it already holds targets, so repeated init calls
   * neither reload nor duplicate entries.
   */
  private void initTargets()
  {
    if (! m_targets.isEmpty())
      return;

    Vector targets = null;
    
    
      // Discovery runs before loading because on WebSphere it writes targets.xml when the file is
      // absent, and loadTargets then reads it; on WebLogic it returns provider targets that are
      // appended after the file's targets.
      List <TargetInstance> discoveredTargets = discoverTargets();
      targets = loadTargets();
      if (discoveredTargets != null && discoveredTargets.size() > 0)
      {
        if (targets == null)
          targets = new Vector();
          for (TargetInstance lTgt : discoveredTargets)
          {
            targets.add(lTgt);
          }
      }
    // Neither the file nor discovery produced a list, so the map stays empty.
    if (targets == null)
      return;

    if (s_log.isDebugEnabled())
      s_log.debug("Load the following targets");
    Iterator it = targets.iterator();
    while (it.hasNext())
    {
      TargetInstance target = (TargetInstance) it.next();
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Target " + target.getName() + "/" + target.getType());
      }
      // Agent-type targets also register their emdUrl for polling.
      if (target.getType().equals(AGENT_TYPE))
      {
        String emdUrl = target.getEmdUrl();
        if (s_log.isDebugEnabled())
          s_log.debug("add emdUrl " + emdUrl + " to be polled ");
        m_agentsToPoll.add(emdUrl);
      }
      // Later entries win on a name and type clash, so a discovered target replaces one read from
      // the file with the same key.
      m_targets.put(new TargetKey(target.getName(), target.getType()), target);
    }
  }
   /**
    * Returns null on WebSphere (after possibly generating targets.xml), when the server type
    * cannot be determined, and on other platforms; on WebLogic returns the provider targets,
    * possibly an empty list.
    */
   private List <TargetInstance> discoverTargets()
   {
     List <TargetInstance> lDiscoveredTargets = null;
     try
     {
       if (ServerPlatformSupportFactory.getInstance().isWebSphere())
       {
         File stateDir = new File(RepolessTargetManager.getStateDirectory());
         // Creates the state directory when missing; if it can be neither found nor created, a
         // RuntimeException aborts before any discovery runs.
         if (!stateDir.exists() && !stateDir.mkdir())
         {
           throw new RuntimeException("Can not find state directory "
              + stateDir.getAbsolutePath()
              + " Setup may be failed to create this directory");
         }
         File targetsFile = new File(stateDir + sFileSep + TARGETS_FILE_NAME);
         // An existing targets.xml suppresses WebSphere discovery, so the file is generated only
         // when absent.
         if (targetsFile.exists())
           return lDiscoveredTargets;
         try
         {
         // WebSphere Discovery
           Class <?> discClass = Class.forName("oracle.sysman.emas.sdk.discovery.discover.ws.WebsphereDiscovery");
           // The discovery class is resolved by reflection, and its
           // generateWASSecuredTargetXML(String) method is invoked with a null receiver, so it
           // must be static; it receives the absolute path of the targets file to write.
           Class <?> []param = new Class []
           {String.class};
           Method discMethod = discClass.getMethod("generateWASSecuredTargetXML", param);
           Object []args = new Object[]
           {targetsFile.getAbsolutePath()};
           discMethod.invoke(null, args);
         }
         catch(Exception e)
         {
           s_log.error("Weblogic Discovery failed: " + e);
         }
       }
       else if (ServerPlatformSupportFactory.getInstance().isWebLogic())
       {
         // WebLogic Discovery
         try
         {
           // Replaced by the provider result below; if anything throws before that assignment,
           // this empty list is returned.
           lDiscoveredTargets = new ArrayList();
           List <String> lSecureTargetFiles = getSecureTargetProviderFiles();
           List <TargetInstance> lInstList = getSecureTargetByProviderType(lSecureTargetFiles);
           lDiscoveredTargets = lInstList;
         }
         catch(Exception e)
         {
           s_log.error("Weblogic Discovery failed: " + e);
         }
       }
     }
     catch(PortabilityLayerException jrfe)
     {
       s_log.warn("JRF failed to determine server type: " + jrfe);
     }

     return lDiscoveredTargets;
   }

  /**
   * Returns the parsed Vector of TargetInstance objects, or null when targets.xml is absent or
   * parsing fails; parse errors are logged, not thrown. Only a state directory that can neither be
   * found nor created raises an exception.
   */
  private Vector loadTargets()
  {
    File stateDir = new File(RepolessTargetManager.getStateDirectory());
    if (!stateDir.exists() && !stateDir.mkdir())
    {
      throw new RuntimeException("Can not find state directory "
        + stateDir.getAbsolutePath()
        + " Setup may be failed to create this directory");
    }

    FileInputStream targetsFile = null;
    Vector targetsList = null;
    // getStateDirectory ends with a separator, so no extra separator is needed between it and the
    // file name.
    File f = new File(RepolessTargetManager.getStateDirectory()
      + TARGETS_FILE_NAME);
    if (!f.exists())
    {
      s_log.debug(TARGETS_FILE_NAME + " does not exists. Not loading");
      return targetsList;
    }
    try
    {
      targetsFile = new FileInputStream(RepolessTargetManager
        .getStateDirectory()
        + TARGETS_FILE_NAME);
      targetsList = TargetsHandler.parseTargetsFromStream(targetsFile);
    }
    catch (Exception e)
    {
      s_log.error("Fail to load targets from file. Error " + e.getMessage());
    }
    finally
    {
      // The stream is closed whether or not parsing succeeded; a failure to close is ignored.
      try
      {
        if (targetsFile != null)
          targetsFile.close();
      }
      catch (IOException e)
      {
      }
    }
    return targetsList;
  }

  Set<String> m_agentsToPoll_WL = new HashSet<String>();

  /**
   * Scans every Oracle home on the first call only; later calls skip the directory scan and read
   * m_types directly.
   */
  public Map<String, TargetMetadata> getAllTypes()
  {
    if (!m_loadedAllTypes)
    {
      loadTypesFromMetaDir();
      m_loadedAllTypes = true;
    }
    return m_types.getAllTypes();
  }

  /**
   * Consults m_types first, and only on a miss loads that one type's file from disk and asks
   * again; null means no metadata file for the type was found or parsed.
   */
  public TargetMetadata getNewestTargetMetadata(String type)
  {
    TargetMetadata metadata = m_types.getNewestTargetMetadata(type);
    if (metadata == null)
    {
      loadTypeFromMetaDir(type);
      metadata = m_types.getNewestTargetMetadata(type);
    }
    if (s_log.isDebugEnabled())
    {
      if (metadata == null)
      {
        s_log.debug("Don't find metadata for type " + type);
      }
      else
      {
        s_log.debug("Get metadata for type " + type + " version "
          + metadata.getMetaVer());
      }
    }
    return metadata;
  }

  /**
   * Builds <config home>/sysman/state/ with a trailing separator, so callers append file names
   * directly.
   */
  public static String getStateDirectory()
  {
    String oh = RepolessConfigManager.getEMConfigHomeForInstance();
    StringBuffer buffer = new StringBuffer();
    buffer.append(oh).append(sFileSep).append("sysman").append(sFileSep)
      .append("state").append(sFileSep);
    return buffer.toString();
  }

  /**
   * Calls writeTargetsToFile and discards any TargetSaveFailureException.
   */
  private void writeTargetsToFileNoException()
  {
    try
    {
      writeTargetsToFile();
    }
    catch (TargetSaveFailureException e)
    {
    }
  }

  /**
   * Rewrites targets.xml from m_targets, skipping targets whose isLocal property is the string
   * true. Targets are counted first, and with no persistable targets the file is deleted instead
   * of written. For example, three isLocal targets leave no file, while one non-local target among
   * them yields a Targets element holding just that target. Any failure is wrapped in
   * TargetSaveFailureException carrying the file name, and the writer is closed in every case.
   */
  private synchronized void writeTargetsToFile()
    throws TargetSaveFailureException
  {
    String targetFileName = RepolessTargetManager.getStateDirectory()
      + RepolessTargetManager.TARGETS_FILE_NAME;
    if (s_log.isDebugEnabled())
      s_log.debug("Write to targets to " + targetFileName);
    XmlPrintWriter writer = null;
    try
    {
      // Opening the writer creates or truncates the file before the count is known; the
      // zero-target branch below removes it again.
      writer = new XmlPrintWriter(new PrintWriter(targetFileName), true);

      int lExternalTgts = 0;
      
      // isLocal is compared as a string, so only the exact value true excludes a target; a missing
      // property counts as external.
      for (TargetInstance target : this.m_targets.values())
      {
        if ("true".equals(target.getProperty("isLocal")))
        {
          continue;
        }
        lExternalTgts++;
      }
      
      if (lExternalTgts == 0)
      {
        File f = new File(targetFileName);
        if (f.exists())
          f.delete();
        return;
      }
      
      writer.println("<Targets>");
      for (TargetInstance target : this.m_targets.values())
      {
        if ("true".equals(target.getProperty("isLocal")))
        {
          continue;
        }
        target.printXml(writer);
      }
      writer.println("</Targets>");
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Failed to write to targets.xml file");
        s_log.debug(e, e);
      }
      throw new TargetSaveFailureException(targetFileName, e);
    }
    finally
    {
      if (writer != null)
        writer.close();
    }
  }

  /**
   * Sets m_bStop; the interrupt happens only when m_thread is non-null.
   */
  public void stop()
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Stop RepolessTargetManager");
    m_bStop = true;
    // Nothing in this class assigns m_thread, so it may be null here.
    if (m_thread != null)
      m_thread.interrupt();
  }

  /**
   * Parses each named file from the default metadata directory and only then merges the results
   * into m_types, so a parse failure in any file throws before any new type is applied.
   */
  public void newTypesDeployed(List<String> metadataFiles) throws IOException,
    SAXException
  {
    String metaDir = getMetadataDir();
    List<TargetMetadata> newTypes = new ArrayList<TargetMetadata>();
    for (String fileName : metadataFiles)
    {
      TargetMetadata newType = loadType(metaDir + sFileSep + fileName);
      newTypes.add(newType);
    }
    m_types.updateTargetMetadatas(newTypes);
  }

  /**
   * Built from the oracle.home system property as <home>/metadata/targetType; if the property is
   * unset, the path begins with the text null.
   */
  public static String getMetadataDir()
  {
    String oh = System.getProperty("oracle.home");
    String metaDir = oh + sFileSep + "metadata" + sFileSep + "targetType";
    return metaDir;
  }

  /**
   * Set after the first full scan in getAllTypes; newTypesDeployed does not reset it.
   */
  private boolean m_loadedAllTypes = false;

  /**
   * Scans <home>/metadata/targetType for each configured Oracle home, merging each home's types
   * into m_types as it goes. Any Throwable from one home is logged and the next home is tried. The
   * default metadata directory is used only when the home list is empty.
   */
  private void loadTypesFromMetaDir()
  {
    List<String> ohs = m_configManager.getOracleHomeList();
    for (String oh : ohs)
    {
      try
      {
        if (s_log.isInfoEnabled())
          s_log.info("loading target metadata from home " + oh);
        m_types.updateTargetMetadatas(loadTypes(oh + sFileSep + "metadata"
          + sFileSep + "targetType"));
      }
      catch (Throwable e)
      {
        s_log.warn("could not process home " + oh + " The cause is "
          + e.getMessage(), e);
      }
    }
    if (ohs.size() == 0)
    {
      if (s_log.isDebugEnabled())
        s_log
          .debug("Process medata from default location, since ConfigManager.getOracleHomeList");
      String metaDir = getMetadataDir();
      m_types.updateTargetMetadatas(loadTypes(metaDir));
    }
  }

  /**
   * Parses one metadata file into a new TargetMetadata; I/O and parse errors propagate to the
   * caller.
   */
  public static TargetMetadata loadType(String metadataFile)
    throws IOException, SAXException
  {
    TargetMetadata metadata = new TargetMetadata();
    if (s_log.isDebugEnabled())
      s_log.debug("Process file " + metadataFile);
    DelegatingHandler.parseObjFromFile(metadataFile, metadata);
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Load metadata for type " + metadata.getTargetType()
        + " for version " + metadata.getMetaVer());
    }
    return metadata;
  }

  /**
   * Returns an empty list when the directory does not exist. Files not ending in .xml are ignored,
   * and a file that fails to parse is logged and skipped so the rest still load.
   */
  public static List<TargetMetadata> loadTypes(String metadataDir)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Load metadata from directory " + metadataDir);
    List<TargetMetadata> types = new ArrayList<TargetMetadata>();
    FilenameFilter filter = new FilenameFilter()
    {
      public boolean accept(File dir, String name)
      {
        return name.endsWith(".xml");
      }
    };
    File dir = new File(metadataDir);
    if (!dir.exists())
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Metadata directory " + metadataDir + " is not exsiting");
      return types;
    }

    String[] metaFiles = dir.list(filter);
    if (s_log.isDebugEnabled())
      s_log.debug("Find " + metaFiles.length + " metadata files");
    for (String metaFile : metaFiles)
    {
      try
      {
        TargetMetadata metadata = loadType(metadataDir + sFileSep + metaFile);
        types.add(metadata);
      }
      catch (Exception e)
      {
        s_log.warn("Fail to process file " + metaFile);
        s_log.warn(e, e);
      }
    }
    return types;
  }

  /**
   * Runs when the work manager executes this item; it only logs.
   */
  public void doWork()
  {
    s_log.debug("RepolessTargetManager: In doWork - not polling agents ");
  }

  /**
   * Adds a target under its name and type and persists the whole map. A second target with the
   * same name and type is rejected with DuplicateTargetException naming the existing target's
   * emdUrl, and the map is left unchanged. If the save fails, the exception propagates but the
   * target remains in memory. Threads holding a per-thread all-targets cache keep their earlier
   * map until it is invalidated.
   */
  public synchronized void addTarget(TargetInstance target)
    throws DuplicateTargetException, TargetSaveFailureException
  {
    String name = target.getName();
    String type = target.getType();
    TargetKey key = new TargetKey(name, type);
    TargetInstance checkTarget = m_targets.get(key);
    if (checkTarget == null)
    {
      m_targets.put(key, target);
      writeTargetsToFile();

      if (m_context != null && !licenseDisabled)
      {
      }
      return;
    }
    else
    {
      throw new DuplicateTargetException(name, type, checkTarget.getEmdUrl());
    }
  }

  /**
   * Replaces an existing target that has the same name and type, then persists; an unknown key
   * throws TargetNotFoundException before anything changes.
   */
  public synchronized void updateTarget(TargetInstance target)
    throws TargetNotFoundException, TargetSaveFailureException
  {
    String name = target.getName();
    String type = target.getType();
    TargetKey key = new TargetKey(name, type);
    TargetInstance checkTarget = m_targets.get(key);
    if (checkTarget == null)
    {
      throw new TargetNotFoundException(name, type);
    }
    else
    {
      m_targets.put(key, target);
      writeTargetsToFile();
      if (m_context != null && !licenseDisabled)
      {
      }
    }
  }

  /**
   * Removing an absent key is not an error; the file is rewritten either way, and deleted if no
   * non-local targets remain.
   */
  public synchronized void deleteTarget(String name, String type)
    throws TargetSaveFailureException
  {
    TargetKey key = new TargetKey(name, type);
    m_targets.remove(key);
    writeTargetsToFile();
    if (m_context != null && !licenseDisabled)
    {
    }
  }

  /**
   * Returns a clone of the target, so callers cannot change stored state. For a secure type whose
   * target the current user has not logged into, only persisted targets are searched. Otherwise
   * the assembled view from getAllTargets is used, which includes transient targets. A clone
   * failure is logged and reported as TargetNotFoundException, the same as a missing target.
   */
  public TargetInstance getTargetInfo(String name, String type)
    throws TargetNotFoundException
  {
    TargetInstance target = null;
    try
    {

      TargetInstance tgt = null;
      Set<String> secureTypes = getSecureTypes();
      if ((secureTypes.contains(type)) && !((EMSecurityContext.getSecurityContext().getTargetLoginService()).isUserLoggedIntoTarget(name,type)))
      {
        // return secure target without checking its login status
        if (s_log.isInfoEnabled())
          s_log.info("Target " + name + "::" + type + " is a secure target without login");
        // The scan holds the instance lock because m_targets is read directly.
        synchronized (this)
        {
          for (TargetInstance source : m_targets.values())
          {
            if (source.getName().equals(name) && source.getType().equals(type))
            {
              tgt = source; 
              break;
            }
          }
        }
      }
      else
      {
        Map<TargetKey, TargetInstance> allTargets = getAllTargets();
        tgt = allTargets.get(new TargetKey(name, type));
      }
      if (tgt != null)
      {
        target = (TargetInstance)tgt.clone();
      }
    }
    catch (CloneNotSupportedException ce)
    {
      s_log.error(ce,ce);
    }
    if (target == null)
    {
      throw new TargetNotFoundException(name, type);
    }
    return target;
  }

  public Collection<TargetInstance> refreshTargets(String emdUrl)
    throws CommException
  {
    return null;
  }

  /**
   * Clones every entry of the assembled view; an entry that fails to clone is logged and left out.
   */
  public Collection<TargetInstance> getTargets()
  {
    Map<TargetKey, TargetInstance> allTargets = getAllTargets();
    Collection<TargetInstance> targets = new ArrayList<TargetInstance>();
    for (TargetInstance target : allTargets.values())
    {
      try
      {
        TargetInstance targetClone = (TargetInstance)target.clone();
        targets.add(targetClone);
      }
      catch (CloneNotSupportedException ce)
      {
        s_log.error(ce, ce);
      }
    }
    return targets;
  }

  /**
   * Drops a secure target when it lists any MemberOf composite, or when another persisted target
   * lists it as a Member. For example, with secure farm F whose Member list names secure domain D,
   * only F remains. The survivors are returned as clones.
   */
  public Collection<TargetInstance> getSecureTargets()
  {
    // A fresh set of live instances, so removing from it through the iterator leaves m_targets
    // untouched.
    Collection<TargetInstance> secureTargets = getAllSecureTargets();
    Map<TargetKey, TargetInstance> allEMTargets = getAllEMTargets();
    Iterator<TargetInstance> it = secureTargets.iterator();
    // get only top level secure targets
    while (it.hasNext())
    {
      TargetInstance secureTarget = it.next();
      String secureTargetName = secureTarget.getName();
      String secureTargetType = secureTarget.getType();
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Check if the target belongs to a composite directly <MemberOf>");
      }
      Vector memberships = secureTarget.getMemberships();
      if (memberships !=null && ! memberships.isEmpty())
      {
        it.remove();
        // secure target belongs to a composite
        continue;
      }
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Check if secure target " + secureTargetName + "/"
            + secureTargetType + " is a member <Member>");
      }
      boolean isMember = false;
      for (TargetInstance target : allEMTargets.values())
      {
        String targetName = target.getName();
        String targetType = target.getType();
        // A target is not checked against its own Member list.
        if (secureTargetName.equals(targetName)
              && secureTargetType.equals(targetType))
        {
          continue;
        }
        Vector memberVector = target.getMembers();
        if (memberVector == null)
          continue;
        Enumeration members = memberVector.elements();
        while (members.hasMoreElements())
        {
          Member member = (Member)members.nextElement();
          if (member.getName().equals(secureTargetName)
              && member.getType().equals(secureTargetType))
          {
            isMember = true;
            break;
          }
        }
      }
      if (isMember)
      {
        it.remove();
      }
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("Get top level secure targets: ");
      for (TargetInstance target : secureTargets)
      {
        s_log.debug("Target " + target.getName() + "/" + target.getType());
      }
    }
    
    Collection<TargetInstance> secureTargetClones = new ArrayList<TargetInstance>();
    for (TargetInstance target : secureTargets)
    {
      try
      {
        TargetInstance targetClone = (TargetInstance)target.clone();
        secureTargetClones.add(targetClone);
      }
      catch (CloneNotSupportedException ce)
      {
        s_log.error(ce, ce);
      }
    }    
    return secureTargetClones;
  }

  /**
   * Returns the live persisted instances of secure types in a new set, not clones, so changes to
   * them change the entries in m_targets.
   */
  private synchronized Collection<TargetInstance> getAllSecureTargets()
  {
    Set<String> secureTypes = getSecureTypes();
    Collection<TargetInstance> secureTargets = new HashSet<TargetInstance>();
    for (TargetInstance target : m_targets.values())
    {
      String type = target.getType();
      if (secureTypes.contains(type))
      {
        secureTargets.add(target);
      }
    }
    return secureTargets;
  }

  /**
   * Secure types are fetched from EMTargetAuthConfigService on every call; nothing here caches
   * them.
   */
  private Set<String> getSecureTypes()
  {
    EMTargetAuthConfigService configSvc = oracle.sysman.eml.app.EMTargetAuthConfigService
    .getInstance();
    Set<String> types = configSvc.getSecureTargetTypes();
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Get secure target types: ");
      for (String type : types)
      {
        s_log.debug(type);
      }
    }

    return types;
  }

  /**
   * Looks up the source in the assembled view and resolves each of its associations named
   * assocName through getTargetInfo, so results are clones and follow the secure-login rule.
   * Associated targets that cannot be found are logged and skipped; only a missing source throws.
   */
  public Collection<TargetInstance> getAssociatedTargets(String name,
      String type, String assocName) throws TargetNotFoundException
  {
    Map<TargetKey, TargetInstance> allTargets = getAllTargets();
    Collection<TargetInstance> results = new ArrayList<TargetInstance>();
    TargetInstance source = allTargets.get(new TargetKey(name, type));
    if (source == null)
    {
      throw new TargetNotFoundException(name, type);
    }
    Vector allAssociatedTargets = source.getAssocTargetInstances();
    if (allAssociatedTargets != null)
    {
      Enumeration e = allAssociatedTargets.elements();
      while (e.hasMoreElements())
      {
        AssocTargetInstance assocTarget = (AssocTargetInstance) e
            .nextElement();
        if (assocTarget.getAssociationName().equals(assocName))
        {
          try
          {
            TargetInstance target = getTargetInfo(assocTarget.getAssocTgtName(),
                assocTarget.getAssocTgtType());
            results.add(target);
          }
          catch (TargetNotFoundException ex)
          {
            if (s_log.isDebugEnabled())
            {
              s_log.debug("Assco target " + assocTarget.getAssocTgtName()
                  + "/" + assocTarget.getAssocTgtType()
                  + " for source target " + name + "/" + type
                  + " is not found");
            }
          }
        }
      }
    }
    return results;
  }

  /**
   * Collects members from both directions: targets the source lists as Member, and targets that
   * name the source among their MemberOf composites. The map keyed by name and type removes
   * duplicates. A target found both ways is kept once, as the instance from the second pass, which
   * comes straight from the assembled view rather than being a clone.
   */
  public Collection<TargetInstance> getMembers(String name, String type)
    throws TargetNotFoundException
  {
    Map<TargetKey, TargetInstance> allTargets = getAllTargets();
    Map<TargetKey, TargetInstance> members = new HashMap<TargetKey, TargetInstance>();

    TargetInstance source = allTargets.get(new TargetKey(name, type));
    if (source == null)
    {
      throw new TargetNotFoundException(name, type);
    }
    Vector memberInstances = source.getMembers();
    if (memberInstances != null)
    {
      Enumeration e = memberInstances.elements();
      while (e.hasMoreElements())
      {
        Member m = (Member) e.nextElement();
        try
        {
          TargetInstance target = getTargetInfo(m.getName(), m.getType());
          members.put(new TargetKey(m.getName(), m.getType()), target);
        }
        catch (TargetNotFoundException ex)
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug("Member target " + m.getName() + "/" + m.getType()
                + " for source target " + name + "/" + type + " is not found");
          }
        }
      }
    }
    // The inner loop stops at the first matching composite, since one match is enough to add the
    // target.
    for (TargetInstance target : allTargets.values())
    {
      Vector composites = target.getMemberships();
      if (composites != null)
      {
        Enumeration e = composites.elements();
        while (e.hasMoreElements())
        {
          CompositeTarget c = (CompositeTarget) e.nextElement();
          if (c.getName().equals(name) && c.getType().equals(type))
          {
            members.put(new TargetKey(target.getName(), target.getType()),
                target);
            break;
          }
        }
      }
    }
    return members.values();
  }

  /**
   * Mirror of getMembers: composites the source lists in MemberOf, plus targets whose Member list
   * names the source, merged by name and type.
   */
  public Collection<TargetInstance> getComposites(String name, String type)
    throws TargetNotFoundException
  {
    Map<TargetKey, TargetInstance> allTargets = getAllTargets();
    Map<TargetKey, TargetInstance> composites = new HashMap<TargetKey, TargetInstance>();

    TargetInstance source = allTargets.get(new TargetKey(name, type));
    if (source == null)
    {
      throw new TargetNotFoundException(name, type);
    }

    Vector compositeInstances = source.getMemberships();
    if (compositeInstances != null)
    {
      Enumeration e = compositeInstances.elements();
      while (e.hasMoreElements())
      {
        CompositeTarget m = (CompositeTarget) e.nextElement();
        try
        {
          TargetInstance target = getTargetInfo(m.getName(), m.getType());
          composites.put(new TargetKey(m.getName(), m.getType()), target);
        }
        catch (TargetNotFoundException ex)
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug("Composite target " + m.getName() + "/" + m.getType()
                + " for source target " + name + "/" + type + " is not found");
          }
        }
      }
    }
    for (TargetInstance target : allTargets.values())
    {
      Vector members = target.getMembers();
      if (members != null)
      {
        Enumeration e = members.elements();
        while (e.hasMoreElements())
        {
          Member m = (Member) e.nextElement();
          if (m.getName().equals(name) && m.getType().equals(type))
          {
            composites.put(new TargetKey(target.getName(), target.getType()),
                target);
            break;
          }
        }
      }
    }
    return composites.values();
  }

  /**
   * Counts only top-level secure targets, as filtered by getSecureTargets.
   */
  public int getNumberOfSecureTargets()
  {
    Collection<TargetInstance> secureTargets = getSecureTargets();
    return secureTargets.size();
  }

  /**
   * Providers are kept in call order and never removed.
   */
  public void registerTransientTargetProvider(TransientTargetProvider p)
  {
    m_transientProviders.add(p);
  }

  /**
   * For each provider, and each top-level secure target of that provider's type, asks
   * m_transientCache for the secure target's transient targets. The results are merged by name and
   * type, with later results overwriting earlier ones. With two providers and three secure targets
   * there are six pairs, but only pairs whose types match reach the cache.
   */
  private Map<TargetKey, TargetInstance> pollAllTransientTargets()
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Before get all transient targets, time is "
          + System.currentTimeMillis());
    Map<TargetKey, TargetInstance> targets = new TreeMap<TargetKey, TargetInstance>();
    Collection<TargetInstance> secureTargets = getSecureTargets();
    for (TransientTargetProvider p : this.m_transientProviders)
    {
      String targetType = p.getProviderType();
      if (s_log.isInfoEnabled())
      {
        s_log.info("Check transient provider for type " + targetType);
      }
      for (TargetInstance secureTarget : secureTargets)
      {
        String secureTargetType = secureTarget.getType();
        String secureTargetName = secureTarget.getName();
        TargetInstance[] transients = null;
        if (secureTargetType.equals(targetType))
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug("Get transient targets from " + secureTargetName
                + "/" + secureTargetType);
          }
          // Null means the cache had nothing for this provider and secure target, so the pair adds
          // no targets.
          transients = m_transientCache.getCachedTargets(p,
              secureTargetName, secureTargetType);
          if (transients != null)
          {
            if (s_log.isInfoEnabled())
            {
              s_log.info("Got number of transient targets "
                  + transients.length);
            }
            for (TargetInstance target : transients)
            {
              String ttargetName = target.getName();
              String ttargetType = target.getType();
              if (s_log.isDebugEnabled())
              {
                s_log.debug(XmlPrintWriter.getXmlStr(target));
              }
              targets.put(new TargetKey(ttargetName, ttargetType), target);
            }
          }
        }
      }
    }
    if (s_log.isDebugEnabled())
      s_log.debug("After get all transient targets, time is "
          + System.currentTimeMillis());
    return targets;
  }

  /**
   * Return all the EM targets. All targets known to EM other than those of type TransienTarget.
   */
  public synchronized Map<TargetKey, TargetInstance> getAllEMTargets()
  {
    // Return a cloned map of all targets that know about. This will
    // avoid calling programs from directly manipulating the contents
    // of the target map we know about.
    HashMap<TargetKey, TargetInstance> targets = new HashMap<TargetKey, TargetInstance>();
    for (TargetKey key : m_targets.keySet())
    {
      // Clone target objects before sharing.
      TargetInstance newCopy = null;
      try
      {
        newCopy = (TargetInstance) m_targets.get(key).clone();
      }
      catch (CloneNotSupportedException ce)
      {
      }
      // If cloning failed, the key is still added with a null value.
      targets.put(key, newCopy);
    }
    
    return targets;
  }


  /**
   * Builds the view that most lookups read: all persisted secure targets, then transient targets
   * from providers, then persisted host and agent targets when the user has any target login.
   * Later steps replace earlier ones under the same key, so a transient target named like a secure
   * target wins. For example, with persisted secure farm F, host H, agent A, and a provider
   * returning F and X, the result is F (transient, enriched) and X, plus H and A when the login
   * count is positive.
   */
  private Map<TargetKey, TargetInstance> getAllTargets()
  {
    Map<TargetKey, TargetInstance> cachedTargets = getCachedAllTargets();
    
    // An empty cached map counts as a miss, so both initAllTargetsCache and
    // invalidateAllTargetsCache trigger a rebuild.
    if (cachedTargets != null && !cachedTargets.isEmpty())
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Thread (ID:" + Thread.currentThread().getId() + " Name: " + Thread.currentThread().getName() +")" + " use cached all targets");
      }
      return cachedTargets;
    }
    
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Thread (ID:" + Thread.currentThread().getId() + " Name: " + Thread.currentThread().getName() +")" + " assembles all targets");
    }
    
    Map<TargetKey, TargetInstance> allTargets = new TreeMap<TargetKey, TargetInstance>();
    Map<TargetKey, TargetInstance> allEMTargets = getAllEMTargets();
    Collection<TargetInstance> allSecureTargets = getAllSecureTargets();
    for (TargetInstance secureTarget : allSecureTargets)
    {
      if (s_log.isInfoEnabled())
        s_log.info("Add target " + secureTarget.getName() + "/" + secureTarget.getType());
      // These are the live persisted instances, not clones.
      allTargets.put(new TargetKey(secureTarget.getName(), secureTarget.getType()), secureTarget);
    }
    Map<TargetKey, TargetInstance> transientTargets = pollAllTransientTargets();
    // Add transient targets, enriched with data of matching real targets.
    for (Map.Entry<TargetKey, TargetInstance> entry : transientTargets
        .entrySet())
    {
      TargetKey key = entry.getKey();
      TargetInstance value = entry.getValue();
      // A transient target whose key matches a persisted target is treated as the same target and
      // enriched from it.
      if (allEMTargets.containsKey(key))
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Transient target" + value.getName() + "/"
              + value.getType() + " is also a real target");
        }
        TargetInstance emTarget = allEMTargets.get(key);
        // copy emd url, host and timezone from the real target into the transient target
        String emTargetEmdUrl = emTarget.getEmdUrl();
        String emHostName = emTarget.getHost();
        String emTimezone = emTarget.getTZRegion();
        // Location data is copied only when the real target's trimmed emdUrl has at least two
        // characters; otherwise the transient target keeps its own emdUrl, host and timezone.
        if (emTargetEmdUrl != null && emTargetEmdUrl.trim().length() > 1)
        {
          value.setEmdUrl(emTargetEmdUrl);
          value.setHost(emHostName);
          value.setTZRegion(emTimezone);
        }
        // Reconcile em target properties with transient target properties since
        // we dont do property
        // discovery
        reconcileEMTargets(value, emTarget);
        allTargets.put(key, value);
      }
      else
      {
        s_log.debug("Transient target" + value.getName() + "/"
            + value.getType()
            + " is not a real target,  use it as-is ");
        allTargets.put(key, value);
      }
    }
    
    // for user has login. Add back non_proxied targets
    EMTargetLoginService service = EMSecurityContext.getSecurityContext().getTargetLoginService();
    int count = service.getTargetConnectionCount();
    if (s_log.isInfoEnabled())
    {
      s_log.info("Current targets with user login " + count);
    }
    // The count covers all targets; any positive value adds every persisted host and agent target,
    // replacing transient entries with the same key.
    if (count > 0)
    {
      List<String> nonProxiedType = getNonProxiedType();
      for (Map.Entry<TargetKey, TargetInstance> entry: allEMTargets.entrySet())
      {
        String type = entry.getValue().getType();
        if (nonProxiedType.contains(type))
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug("add nonProxied target " + entry.getValue().getName() + "/" + type);
          }
          allTargets.put(entry.getKey(),entry.getValue());
        }
      }
    }
    
    // Stored only when this thread's cache is active; otherwise the map is rebuilt on every call.
    putInCacheAllTargets(allTargets);
    
    return allTargets;
  }

  /**
   * Types that getAllTargets adds back from persisted targets; a new list is built on each call.
   */
  private List<String> getNonProxiedType()
  {
    List<String> nonProxiedType = new ArrayList<String>();
    nonProxiedType.add("host");
    nonProxiedType.add("oracle_emd");
    return nonProxiedType;
  }



  private static TargetInstance s_baseSecureTarget = null;

  /**
   * Returns s_baseSecureTarget when it is set. Otherwise, when no top-level secure target has type
   * oracle_mas_farm, it returns the persisted target test_mas1 of type test_mas, or null if that
   * key is absent. When such a farm exists, it returns null. The test_mas1 instance comes directly
   * from m_targets and is not cloned.
   */
  public TargetInstance getBaseSecureTarget()
  {
    if (s_baseSecureTarget != null)
    {
      if (s_log.isInfoEnabled())
        s_log.info("Use catched base secure target " + s_baseSecureTarget.getName() + "|" +s_baseSecureTarget.getType());
      return s_baseSecureTarget;
    }
    final String MAS_FARM_TYPE = "oracle_mas_farm";
    final String TEST_MAS_TYPE = "test_mas";

    final String TEST_MAS_1 = "test_mas1";
    TargetInstance baseSecureTarget = null;
    // if no secure target domain exists, try to use base MAS
    Collection<TargetInstance> secureTargets = getSecureTargets();
    boolean hasMAS = false;
    TargetInstance firstTestMAS = null;
    for (TargetInstance target : secureTargets)
    {
      String type = target.getType();
      if (type.equals(MAS_FARM_TYPE))
      {
        hasMAS = true;
      }
    }
    if (! hasMAS)
    {
      baseSecureTarget = this.m_targets.get(new TargetKey(TEST_MAS_1,TEST_MAS_TYPE));
    }
    if (s_log.isInfoEnabled())
      s_log.info(baseSecureTarget != null?"Found base secure target " + baseSecureTarget.getName() + "|" + baseSecureTarget.getType():"No base secure target");
    return baseSecureTarget;
  }

  /**
   * Forwards to m_transientCache, whose entries pollAllTransientTargets reads.
   */
  public void invalidateCacheEntries(String secureTargetName, String secureTargetType)
  {
    m_transientCache.invalidateCacheEntries(secureTargetName, secureTargetType);
  }

  /**
   * Forwards to m_transientCache with the login user as an extra key part.
   */
  public void invalidateCacheEntry(String secureTargetName, String secureTargetType, String loginUser)
  {
    m_transientCache.invalidateCacheEntry(secureTargetName,secureTargetType,loginUser);
  }
  /**
   * Returns the target itself, through getTargetInfo, when its type is secure. Otherwise it
   * follows the association named by the first SECURED_BY definition in the type's newest
   * metadata, or secureTarget when none exists, and returns the first associated target found. A
   * missing source target throws TargetNotFoundException from getAssociatedTargets.
   */
  public TargetInstance getSecureTargetFor(String targetName, String targetType) throws TargetNotFoundException
  {
    String assocName = "secureTarget";

    if (s_log.isDebugEnabled())
      s_log.debug("Find the secure target for "+ targetName + " | " + targetType);
    boolean isSecureType = false;
    Set<String> secureTypes = getSecureTypes();
    for (String type : secureTypes)
    {
      if (type.equals(targetType))
      {
        isSecureType = true;
        break;
      }
    }
    if (isSecureType)
    {
      if(s_log.isDebugEnabled())
        s_log.debug("Target itself is a secure target");
      return getTargetInfo(targetName,targetType);
    }
    // Without metadata for a non-secure type, the default association name is used.
    TargetMetadata metadata = getNewestTargetMetadata(targetType);
    Vector<AssocTarget> assocDefs = metadata == null ? null : metadata.getAssocTargets();
    if (assocDefs != null)
    {
      for (AssocTarget assocDef : assocDefs)
      {
        if ("SECURED_BY".equals(assocDef.getAssocType()))
        {
          assocName = assocDef.getAssocDefName();
          break;
        }
      }
    }
   
    if (s_log.isDebugEnabled())
      s_log.debug("Assoc name for finding secure target is " + assocName);
    Collection<TargetInstance> assocTargets = getAssociatedTargets(targetName, targetType, assocName);
    TargetInstance assocTarget= null;
    // Only the first target in the association's order is used.
    for (TargetInstance t: assocTargets)
    {
      assocTarget = t;
      break;
    }
    if (assocTarget == null)
    {
      // getBaseSecureTarget can return null, and then the caller sees null.
      assocTarget = getBaseSecureTarget();
    }
    if (s_log.isDebugEnabled() && assocTarget != null)
      s_log.debug("Found secure target " + assocTarget.getName() + " | " + assocTarget.getType());
    return assocTarget;
  }
  
  /**
   * Returns -1 when the target has no usable Response metric. Otherwise it asks the first
   * registered provider whose type equals the type of the target's secure target. With no secure
   * target, or no matching provider, 515 is returned. For example, if the secure target has type T
   * and providers P1 (type S) and P2 (type T) are registered, P2 supplies the status.
   * TargetNotFoundException propagates when the target itself is unknown.
   */
  public int getStatusForAgentlessTarget(String targetName, String targetType) throws TargetNotFoundException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Get status for "+targetName + "|"+targetType);
    }
    
    TargetInstance target = getTargetInfo(targetName,targetType);
    boolean exists = isAvailDefined(target);
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Avail is defined for agentless target " + exists);
    }
    if (! exists)
    {
      return -1;
    }
    TargetInstance secureTarget = getSecureTargetFor(targetName,targetType);
    TransientTargetProvider provider = null;
    for (TransientTargetProvider p: m_transientProviders)
    {
      String providerType = p.getProviderType();
      if (secureTarget != null && secureTarget.getType().equals(providerType))
      {
        provider = p;
        break;
      }
    }
    // default status when no provider answers
    int status = 515;
    if (provider == null)
    {
      if (s_log.isInfoEnabled())
      {
        s_log.info("Did not find  provider");
      }
    }
    else
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("call provider to get status");
      }
      status = provider.getStatusForAgentlessTarget(targetName,targetType);
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Status for target " + targetName + "|" + targetType + " is " + status);
    }
    return status;
  }

  /**
   * Returns true when the newest metadata for the target's type has a Response metric that is
   * unconditional, has no VersionCategory condition, or lists the target's category among its
   * allowed values. Missing metadata gives false. Metrics with other ids are skipped. When one
   * Response metric's category does not match, the loop goes on to any further Response metric.
   */
  public boolean isAvailDefined(TargetInstance target)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Check if R/S metric is defined for " + target.getName() + " | " + target.getType());
    }
    TargetMetadata metadata = getNewestTargetMetadata(target.getType());
    if (metadata == null)
    {
      if (s_log.isInfoEnabled())
        s_log.info("Don't find metadata for type " + target.getType());
      return false;
    }
    Vector metrics = metadata.getMetrics();
    boolean isDefined = false;
    for (Object o: metrics)
    {
      Metric rsMetric  = (Metric)o;
      if (! rsMetric.getMetricId().equals(RS_METRIC))
      {
        continue;
      }
      Vector<ValidIf> validIfs = rsMetric.getValidIfs();
      if (validIfs == null || validIfs.size() == 0)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("No validif condition on r/s metric for type " + target.getType() );
        return true;
      }
      CategoryProp versionCategory = null; 
      // Uses the first VersionCategory property found across all ValidIf conditions; other
      // category properties are ignored.
      for (ValidIf validCondition : validIfs)
      {
        Vector categoryProps = validCondition.getCategoryProps() ;
        for (Object categoryProp : categoryProps)
        {
          CategoryProp cProp = (CategoryProp)categoryProp;
          String cName = cProp.getName();
          if (s_log.isInfoEnabled())
            s_log.info("Has condition on " + cName);
          if (VERSION_CATEGORY.equals(cName))
          {
            versionCategory = cProp;
            break;
          }
        }
        if (versionCategory != null)
        {
          break;
        }
      }
      if (versionCategory == null)
      {
        if (s_log.isInfoEnabled())
          s_log.info("No condition on VersionCategory " + target.getType() );
        return true;
      }

      Vector<String> values = versionCategory.getPropValues();
      if (s_log.isInfoEnabled())
      {
        s_log.info("Got validif condition on VersionCategory value is " + values.toString());
      }
      // get the target version category
      // try getting from agent first
      String insVersionCategory = target.getProperty(VERSION_CATEGORY);
      if (insVersionCategory == null)
      {
        // get version 
        DynamicProperties vcDynProp = null;
        // The category is derived in steps: find the dynamic property query that requires
        // VersionCategory, take its first query descriptor, then that descriptor's property named
        // Version, whose contents name the instance property holding the version. Each step's
        // result is dereferenced, so the metadata must define the whole chain.
        Vector<DynamicProperties> dynProps = metadata.getDynPropQueries();
        for (DynamicProperties dynP: dynProps)
        {
          if (dynP.containsReqProp(VERSION_CATEGORY))
          {
            vcDynProp = dynP;
            break;
          }
        }
        Vector<QueryDescriptor> qds = vcDynProp.getQueryDescriptors();
        // take any one
        QueryDescriptor qd = qds.firstElement();
        Vector<Property> props = qd.getProperties();
        Property versionProp = null;
        for (Property p: props)
        {
          if (VERSION_PROP.equals(p.getName()))
          {
            versionProp = p;
            break;
          }
        }
        String insVersionPropName = versionProp.getContents();
        String insVersionPropValue = target.getProperty(insVersionPropName);
        if (s_log.isInfoEnabled())
        {
          s_log.info("The instance property to calculate version category is " + insVersionPropName + " with value " + insVersionPropValue);
        }
        // compareVersions is called with the threshold first, and a result of zero or less selects
        // 11plus. For example, an instance version that compareVersions ranks at or above 10.3
        // gives 11plus, and an earlier version gives pre11.
        if (VersionUtil.compareVersions(ELEVEN_PLUS_VERSION, insVersionPropValue) <= 0)
        {
          insVersionCategory = ELEVEN_PLUS;
        }
        else
        {
          insVersionCategory = PRE_ELEVEN;
        }
        if (s_log.isInfoEnabled())
        {
          s_log.info("OMS side calculated VersionCategory is " + insVersionCategory);
        }
      }
      else
      {
        if (s_log.isInfoEnabled())
        {
          s_log.info("VersionCategory is found from properties with value " + insVersionCategory);
        }
      }

      // Only a listed category makes this metric count; a miss moves on to the next metric.
      boolean exists = values.contains(insVersionCategory);
      if (s_log.isInfoEnabled())
      {
        s_log.info("R/S metric is existing  " + exists);
      }
      if (exists)
      {
        isDefined = true;
        return isDefined;
      }
    }

    return isDefined;
  }
  
  /**
   * Looks up the cache entry for this secure target and login user and returns its time, or -1
   * when no entry exists.
   */
  public long getTimeOfLastCacheRefresh(String strTargetName,String strTargetType,String strLoginUser)
  {
     TransientTargetCacheKey transientTargetCacheKey = 
        new TransientTargetCacheKey(strTargetName,strTargetType,strLoginUser); 
     TransientTargetCacheEntry transientTargetCacheEntry =
        m_transientCache.getEntry(transientTargetCacheKey);
     if(transientTargetCacheEntry != null)
     {
        return transientTargetCacheEntry.getTime(); 
     }
     return -1;
  }

  /**
   * Exposes the live cache, not a copy.
   */
  public TransientTargetCache getTransientCache()
  {
     return m_transientCache;
  }
  
  /**
   * Delegates to the separate per-target metadata cache, not to m_types.
   */
  public TargetMetadata getTargetMetadata(TargetInstance target)
  {
    return m_targetMetadataCache.getTargetMetadata(target);
  }
  
  public void clearTargetMetadataCache()
  {
    m_targetMetadataCache.clearMetadataCache();
  }
  public String getDiagnosticsInfo()
  {
    return null;
  }


   /**
    * Sets the stop flag and cancels this work item, which init(ServletContext) submitted.
    */
   public void destroy()
   {
      m_bStop = true;
      super.cancel(false);
   }

   /**
    * Loads one type's file per Oracle home, trying <home>/metadata/targetType/<type>.xml and then
    * <home>/sysman/admin/metadata/<type>.xml. For type host and home H, that is
    * H/metadata/targetType/host.xml, then H/sysman/admin/metadata/host.xml. Errors from one home
    * are logged and the next home is tried, and the default metadata directory is used only when
    * the home list is empty. Whatever was found, possibly nothing, is merged into m_types in one
    * call.
    */
   private void loadTypeFromMetaDir(String type)
   {
      List<String> ohs = m_configManager.getOracleHomeList();
      List<TargetMetadata> types = new ArrayList<TargetMetadata>();
      String lFileName = null;
      for (String oh : ohs)
      {
        try
        {
          if (s_log.isInfoEnabled())
            s_log.info("loading target metadata from home " + oh);
           lFileName = oh + sFileSep + "metadata"
             + sFileSep + "targetType"+ sFileSep +type+".xml";

          File lMetaFile = new File(lFileName);

          if (lMetaFile.exists())
          {
            TargetMetadata metadata = loadType(lFileName);
            types.add(metadata);
          }
          else
          {
            s_log.warn("Didn't find metadata from home " + lFileName);
            lFileName = oh + sFileSep + "sysman" + sFileSep
            +"admin" +sFileSep + "metadata" + sFileSep + type + ".xml";
            s_log.warn("Trying to loading metadata from home "
              + lFileName);
            lMetaFile = new File(lFileName);
            if (lMetaFile.exists())
            {
              TargetMetadata metadata = loadType(lFileName);
              types.add(metadata);
              s_log.warn("Successfullu loaded  metadata from home "
                + lFileName);
            }
            else
              s_log.warn("failed to  loaded  metadata from home "
                + lFileName);
          }
        }
        catch (Throwable e)
        {
          s_log.warn("could not process home " + oh + " The cause is "
            + e.getMessage(), e);
        }
      }
      if (ohs.size() == 0)
      {
        if (s_log.isDebugEnabled())
          s_log
            .debug("Process medata from default location, since ConfigManager.getOracleHomeList");
        String metaDir = getMetadataDir();
        try
        {
          if (s_log.isInfoEnabled())
            s_log.info("loading target metadata from dir " + metaDir);
          lFileName = metaDir + sFileSep +type+".xml";
          File lFile = new File(lFileName);
          if (lFile.exists())
          {
            TargetMetadata metadata = loadType(lFileName);
            types.add(metadata);
          }
        }
        catch (Throwable e)
        {
          s_log.warn("could not process dir " + metaDir + " The cause is "
            + e.getMessage(), e);
        }
      }

      m_types.updateTargetMetadatas(types);
   }

  /**
   * Accepts names ending in .xml, matched case-sensitively.
   */
  private class XMLFileFilter implements FilenameFilter
  {
    public boolean accept(File dir, String name)
    {
      if (name.endsWith(".xml"))
        return true;
      return false;
    }
  }
  
  /**
   * Asks EMDiscoveryUtil for registration files under discovery/secureTargets/. Returns null when
   * that call throws, and logs when the result is null or empty.
   */
  private List<String> getSecureTargetProviderFiles()
  {
    List<String> lSecureTargetFiles = null;
    String lSubPath = null;

    try
    {
      RepolessTargetManager.XMLFileFilter lXmlFileFilter = new RepolessTargetManager.XMLFileFilter();
      lSubPath = "discovery/secureTargets/";
      lSecureTargetFiles = EMDiscoveryUtil.getSecureTargetRegistrationFiles(lXmlFileFilter, lSubPath);
    }
    catch (Exception e)
    {
      s_log.error("Error while getting config files at location " + lSubPath + e);
    }
    if (lSecureTargetFiles == null || lSecureTargetFiles.size() == 0)
    {
      s_log.info("No FMW Registration file found. Secure target cannot be discovered.", null);
    }
    return lSecureTargetFiles;
  }

  /**
   * Each file names provider classes; each class is loaded by name, instantiated through its
   * no-argument constructor, cast to SecureTargetProvider and asked for its secure domain target.
   * The first exception stops all remaining files and classes, but targets already collected are
   * returned. When pFileNames is null, the loop's size call throws inside the try, so the result
   * is an empty list.
   */
  private List<TargetInstance> getSecureTargetByProviderType(List<String> pFileNames)
  {
    List<TargetInstance> lTgtList = new ArrayList<TargetInstance>();
    String lFileName = null;
    try
    {
      for (int i = 0; i < pFileNames.size(); i++) {
        lFileName = pFileNames.get(i);
        s_log.info("Processing file " + lFileName);
        List < String > lClassList = EMDiscoveryInfoParser.deserialize(lFileName);
        for (String lClassName : lClassList)
        {
          s_log.info("Executing class " + lClassName);
          Class lClass = Class.forName(lClassName);
          lClass.newInstance();
          SecureTargetProvider lProviderObj =(SecureTargetProvider) lClass.newInstance();
          TargetInstance lTgt = lProviderObj.getSecureDomainTarget();
          lTgtList.add(lTgt);
        }
      }
    }
    catch(Exception e)
    {
      s_log.error("Error while getting secure target" + e.getLocalizedMessage(), e);
    }
    if (lTgtList == null || lTgtList.size() == 0)
    {
      s_log.error("No Secure target is returned. ");
    }
    return lTgtList;
  }
  /**
   * Per-thread map holding the cached all-targets view; its initial value is null, so caching is
   * off until initAllTargetsCache runs on that thread.
   */
  private static ThreadLocal <HashMap<String, Object>> s_tlContext = new ThreadLocal<HashMap<String, Object>>()
  {
    protected synchronized HashMap<String, Object> initialValue()
    {
      return null;
    }
  };
  
  private static boolean licenseDisabled = true;

  /**
   * Copies each property of the real target into the transient target only when the transient
   * target has no property by that name, so transient values win. For example, real properties A=1
   * and B=2 merged into a transient target holding B=9 give A=1 and B=9.
   */
  private void reconcileEMTargets(TargetInstance pInst, TargetInstance pEMTarget)
  {
    TargetProperties lEMProps = pEMTarget.getProperties();
    TargetProperties lProps = pInst.getProperties();
    Enumeration els = lEMProps.elements();
    while (els.hasMoreElements())
    {

      TargetProperty prop = (TargetProperty)els.nextElement();
      String lPropName = prop.getName();
      String lPropValue = prop.getValue();
      if (lProps.findProperty(lPropName)==null)
      {

        TargetProperty lProp = new TargetProperty(lPropName,lPropValue);
        lProps.setProperty(lProp);
      }
    }
  }

  /**
   * Source of the Oracle home list used by both metadata loaders; set in the constructor.
   */
  private RepolessConfigManager m_configManager;

}
