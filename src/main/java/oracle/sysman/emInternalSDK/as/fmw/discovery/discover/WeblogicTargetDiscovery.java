/*
 * Discovers the targets of one WebLogic domain over a JMX MBean server connection and returns them
 * as TargetInstance objects with properties, members and associations. discover returns targets
 * parsed from a /tmp XML file owned by the current user when one exists. Otherwise it runs
 * getWLTargets, drops internal apps in repository mode, adds partition and plug-in targets, and
 * may write that file. getWLTargets first fills shared maps with version, JRF, server runtime,
 * domain home and ADR data, then builds domain, farm, clusters, servers, node managers, channels,
 * applications and system components, each step reading maps that earlier ones filled. Every
 * target passes through addTarget into the targets and objMap maps.
 */
package oracle.sysman.emInternalSDK.as.fmw.discovery.discover;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.UserPrincipal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import oracle.sysman.emInternalSDK.as.fmw.discovery.util.JUtil;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetsHandler;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import java.util.HashSet;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.TabularData;
import javax.management.openmbean.TabularDataSupport;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import java.util.Arrays;
import javax.management.openmbean.CompositeDataSupport;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.Member;
import javax.management.QueryExp;
import oracle.sysman.emInternalSDK.as.fmw.discovery.util.EMWLMapping;
import java.net.URI;
import java.util.Enumeration;
import java.net.InetAddress;
import java.util.StringTokenizer;
import oracle.sysman.emInternalSDK.as.fmw.discovery.util.FMWHost;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.emas.sdk.discovery.common.discover.TargetDiscovery;

/**
 * One instance holds the state of one discovery run. targets, objMap and the other maps only grow
 * or are pruned by discovery steps, and no method here clears them, so a second discover call on
 * the same instance still holds the first run's targets.
 */
public class WeblogicTargetDiscovery implements TargetDiscovery
{
    /**
     * Global-scope domain applications (j2ee_application_domain), keyed by the Name key of their
     * AppDeployment MBean. getDomainApps fills it, and createAppTarget looks up the same key to
     * make each server application a member of its domain application. updateProperties_domainApp
     * and the partition provider read it afterwards. As a Hashtable it rejects null keys and
     * values.
     */
    private Map<String, TargetInstance> m_DomainAppMap = new Hashtable<String, TargetInstance>();
    
    /**
     * Discovery input settings. While this is null, getListenAdressPropValue always returns the IP
     * address, no target types are disabled, host names are passed through
     * getMachineForJMXServiceURL as usual, and discover never writes the results file.
     */
    private DiscoveryInputBeanBase m_dib = null;

    private static final Logger      m_log          = LoggerFactory.getLogger(WeblogicTargetDiscovery.class);
    /**
     * When null, discover returns an empty list at once. setDebugSystemOut can still open it
     * later, but only through wlConn.
     */
    private MBeanServerConnection    connection     = null;
    /**
     * Set only by the host/port constructors. It supplies the host, port, credentials and protocol
     * that setConnectionProperties copies into target properties, and the host and port that name
     * the /tmp results file.
     */
    private WLConnection             wlConn         = null;
    /**
     * Farm target name. setFarmTargetInfo may set it to null, and getWLTargets then builds it from
     * the prefix and the domain name.
     */
    private String                   farmName       = "";
    /**
     * The domain's name, from the Name key of the Domain MBean. isValidLocation compares Location
     * keys against it, so getDomainVersion, which sets it, must run before any step that filters
     * MBeans by location.
     */
    private String                   wlName         = "";
    /**
     * Name of the weblogic_domain target, e.g. /Farm_d1/d1. It is built by createDomainTargetName
     * when empty.
     */
    private String                   m_wlTargetName = "";
    /**
     * Farm name prefix including its trailing underscore: setFarmPrefix("Farm") stores "Farm_".
     * When it is empty, getWLTargets derives it from the domain version.
     */
    private String                   m_farmPreFix   = "";
    /**
     * Copied into the externalParam property of every target that setCommonProperties fills. It
     * stays null unless setExternalParam receives non-empty text.
     */
    private String                   m_externalParam = null;
    /**
     * Copy of the ConfigurationVersion string, set by getWLTargets. getPartitionSupportFlag and
     * the oracle_ias version properties read it.
     */
    private String                   m_wlDomainVersion = "";
    private String                   m_AdminChannelPort = null;
    /**
     * Root directory reported for the admin server, set by getServersDomainInfo. It is copied as
     * DOMAIN_HOME onto the domain and cluster targets.
     */
    private String                   m_wlDomainHome    = null;
    private String                   m_wlDomainName    = null;
    /**
     * Name of the server whose runtime reports AdminServer true. getServerRuntimeInfo sets it, so
     * every step that looks up admin server data must run after that method.
     */
    private String                   m_adminServerName = null;
    /**
     * The admin server's target, recorded while servers are built. discover hands it to the
     * partition provider.
     */
    private TargetInstance           m_adminServer = null;
	/**
	 * The farm target when one is created, else the domain target. System components whose parent
	 * is an oracle_ias component are attached to it.
	 */
	private TargetInstance           m_rootTarget      = null;
	private TargetInstance           m_domainTarget    = null;
    /**
     * When false, every _debugLog overload returns without recording or printing. The one
     * exception is the throwable variant, which still adds to exceptionsList.
     */
    public  boolean                  _isLoggingEnabled = false;
    
    public boolean debug = false;
    
    /**
     * Every message logged while logging is enabled, in order. The same list object is handed to
     * the partition provider, so its messages land here too.
     */
    public  ArrayList                debugStrings = new ArrayList();
    /**
     * Every throwable passed to the three-argument _debugLog, collected even while logging is
     * disabled. It is shared with the partition provider like debugStrings.
     */
    public ArrayList                 exceptionsList   = new ArrayList();
    
    /**
     * oracle_ias targets found among system components. They are kept here instead of in targets,
     * and removeIASTargets uses them to pass their OPMNMBeanName to their children.
     */
    private ArrayList<TargetInstance>m_iasList = null;
    /**
     * Monitoring mode. Only the exact value "repo" counts as repository mode, which marks user
     * names encrypted, leaves passwords out, removes internal apps and discovers node managers.
     * Any other value writes passwords and adds host targets.
     */
    private String                   m_monMode         = "repo";               // default repo
    
	    /**
	     * The farm target is created only while both this flag and the next are true, and JRF is
	     * in use or the mode is not repository.
	     */
	    private boolean                  m_shallDiscover_oracl_ias_farm = true;     
	    private boolean                  m_enableDisc_oracl_ias_farm = true;    
	 /**
	  * Holds "OracleHome", added by a static block below.
	  */
	 public static final List<String> INVALID_CLUSTER_APP_PROPS = new ArrayList<String>();
  
  /**
   * Simple application names that removeJ2EETargetAndShallRemoveThis keeps in repository mode even
   * when they are marked isOracleInternal. A static block below fills it.
   */
  public static final Set<String> INCLUDE_INTERNAL_APPS = new HashSet<String>(); 
	private static final String SERVER = "server";

    /**
     * 10240 characters, the same bound that updateCluster writes as 10*1024 for the ServerNames
     * list.
     */
    private static final int            PROP_VALUE_MAX_LENGTH                = 10240;
    
    /**
     * Key of the removed target in the out map of removeJ2EETargetAndShallRemoveThis, which writes
     * the same text as a literal.
     */
    private static final String         OUT_removeJ2EETargetAndShallRemoveThis_J2EEAPP   = "OUT_removeJ2EETargetAndShallRemoveThis_J2EEAPP";
    
    /**
     * Leaves both connection and wlConn null, so discover returns an empty list and
     * setDebugSystemOut cannot open a connection.
     */
    public WeblogicTargetDiscovery()
    {
    }

    /**
     * Builds the WLConnection from host, port, credentials and service URL and opens the MBean
     * connection at once, so a failure to connect surfaces here as an exception. The JMX protocol
     * stays whatever WLConnection uses by default.
     */
    public WeblogicTargetDiscovery(String server, String port,
                                   String username, String password,
                                   String serviceURL) throws Exception
    {
        wlConn = new WLConnection();
        wlConn.setHostname(server);
        wlConn.setPort(port);
        wlConn.setUsername(username);
        wlConn.setPassword(password);
        wlConn.setServiceURL(serviceURL);
        connection = wlConn.getMBeanServerConnection();      
    }

    /**
     * Same as the constructor above, but sets the JMX protocol before the connection is opened.
     * Both the connection and the Protocol property written into targets therefore use it.
     */
    public WeblogicTargetDiscovery(String server, String port,
                                   String username, String password,
                                   String protocol, String serviceURL) throws Exception
    {
        wlConn = new WLConnection();
        wlConn.setHostname(server);
        wlConn.setPort(port);
        wlConn.setUsername(username);
        wlConn.setPassword(password);
        wlConn.setServiceURL(serviceURL);
        wlConn.setJmxProtocol(protocol);
        connection = wlConn.getMBeanServerConnection();       
    }

    /**
     * Uses an existing connection and leaves wlConn null. Targets then get no connection or
     * credential properties, discover does not read the /tmp targets file, and setDebugSystemOut
     * cannot reopen the connection.
     */
    public WeblogicTargetDiscovery(MBeanServerConnection conn)
    {
        this.connection = conn;    
    }

    /**
     * Only forwards to wlConn; the target maps are left as they are.
     */
    public void clearData()
    {
        if (wlConn != null)
            wlConn.clearData();
    }
    /**
     * True when no MBean connection exists, e.g. after the MBeanServerConnection constructor was
     * given null.
     */
    public boolean isEmptyConnecton()
    {
        if (connection == null)
            return true;
        else
            return false;
    }

    public MBeanServerConnection getMBeanServerConnection()
    {
        return this.connection;
    }


    /**
     * May be empty before discovery, and null after setFarmTargetInfo was called for a
     * weblogic_domain target.
     */
    public String getFarmTargetName()
    {
        return this.farmName;    
    }
    
	/**
	 * All discovered targets, keyed "name:type" as createKey builds it. addTarget replaces an
	 * entry with the same key, so of two targets with the same name and type only the last stays.
	 */
	Map<String, TargetInstance> targets         = new HashMap<String, TargetInstance>();    
	/**
	 * Targets keyed by their ObjectName property string. getTarget(ObjectName) resolves MBean
	 * references such as parents and members through this map, so a target must be added before
	 * anything refers to it.
	 */
	Map<String, TargetInstance> objMap          = new HashMap<String, TargetInstance>();
	/**
	 * Properties from EMIntegrationTargetProperties MBeans, keyed by the ObjectName string of the
	 * target they apply to. addTarget adds them to each matching target.
	 */
	Map<String, TargetProperties> m_overridingProps = new HashMap<String, TargetProperties>();
	/**
	 * j2ee_application targets keyed by their name without version plus their type.
	 * cleanUpDuplicateMSIDApps adds the remaining ones again after removing duplicates.
	 */
	Map<String, TargetInstance> _j2eeAppTargets  = new HashMap<String, TargetInstance>();
	/**
	 * Every AppDeployment MBean grouped by its Name key. getAppDeployments adds to it on each call
	 * without clearing it.
	 */
	Map<String, List<ObjectName>> appObjMap      = new HashMap<String, List<ObjectName>>();
    /**
     * Server name to a map of property name to TargetProperty. getServerRuntimeInfo builds it anew
     * and getServersDomainInfo adds DOMAIN_HOME; it is null until the first of these runs.
     */
    Map<String, Map> serverRunTimeMap = null;
    /**
     * Server location to its ADR TargetProperty map, built by getServerADRInfo.
     */
    Map<String, Map> _adrInfoMap = null;
    /**
     * JRF-enabled servers and clusters as createKey keys such as "ms1:Server" or "c1:Cluster". The
     * JRF methods append to it, and setJRFEnabledInfoForServer may add the keys of servers in JRF
     * clusters.
     */
    ArrayList<String> _jrfEnabledItems = new ArrayList<String>();
    /**
     * Targets found JRF-enabled, keyed name:type; getJRFEnabledTargetsMap returns it.
     */
    Map<String, TargetInstance> _jrfEnabledTargets = new HashMap<String, TargetInstance>();
    /**
     * Cluster name to the names of its servers. getWLTargets creates it with an empty list per
     * cluster and fills the lists as servers are read; application and OSB checks expand cluster
     * targets through it.
     */
    Map<String,ArrayList> clusterMap = null;
    /**
     * Cluster name to its weblogic_cluster target, used by addClusterApp and updateCluster.
     */
    Map<String, TargetInstance> _clusterTargetsMap = null;
    
    /**
     * AppRuntimeStateRuntime MBean found by getAppDeployments. getAppRuntimeState invokes it, so
     * that call only works after getAppDeployments has set it.
     */
    ObjectName appRunTimeObj = null;

    /**
     * Machine name to the node manager attributes (ObjectName, NMHost, NMPort, NMType, Name,
     * DisplayName) that getNodeManagers reads. Each machine holds at most one node manager.
     */
    Map<String, Hashtable> _machineNodeManagerMap= new HashMap<String, Hashtable>(); 

    /**
     * Machine name to its weblogic_nodemanager target. Machines whose node managers share host and
     * port point at the same target.
     */
    Map<String,TargetInstance> _machineNodeManagerTargetMap = new HashMap<String,TargetInstance>(); 
    
    /**
     * Created only when the domain has partitions or its version reaches 12.14. Many steps check
     * it for null before handling resource groups and partitions.
     */
    PartitionTargetProvider m_partitionTargetProvider = null;
    boolean m_partitionSupportEnabled = false;
    /**
     * Creates and initializes the partition provider only when partition support was detected. The
     * provider shares this object's debug lists and needs wlName and m_adminServerName, so this
     * runs after the server runtime data are read.
     */
    private void intializePartitions()
    {
        PartitionTargetProvider retu = null;
        
        if( !this.m_partitionSupportEnabled )
        {
            return;
        }
        
        this.m_partitionTargetProvider = new PartitionTargetProvider(this.connection, wlName, this.m_monMode);
        this.m_partitionTargetProvider.setDebugMode(this.debug);
        this.m_partitionTargetProvider.setDebugSystemOut(this.debug);
        this.m_partitionTargetProvider.setDebugStrings(this.debugStrings);
        this.m_partitionTargetProvider.setExceptionsList(this.exceptionsList);
        this.m_partitionTargetProvider.setAdminServerName( this.m_adminServerName);
        this.m_partitionTargetProvider.initialize();

    }	 
    
    /**
     * Sets up the partition provider the same way for a domain without partitions, calling
     * initializeForNonMTDomains instead of initialize.
     */
    private void initializeForNonMTDomains()
    {
        this.m_partitionTargetProvider = new PartitionTargetProvider(this.connection, wlName, this.m_monMode);
        this.m_partitionTargetProvider.setDebugMode(this.debug);
        this.m_partitionTargetProvider.setDebugSystemOut(this.debug);
        this.m_partitionTargetProvider.setDebugStrings(this.debugStrings);
        this.m_partitionTargetProvider.setExceptionsList(this.exceptionsList);
        this.m_partitionTargetProvider.setAdminServerName( this.m_adminServerName);
        this.m_partitionTargetProvider.initializeForNonMTDomains();
    }        
    
    /**
     * Runs one discovery and returns its targets. The steps run in a fixed order: cached file,
     * live discovery, removal of internal apps, partition targets, plug-in targets, then the
     * optional results file. The partition step needs the maps that getWLTargets filled.
     */
    public List<TargetInstance>  discover() throws Exception
    {
        if (connection == null)
        {
            String lMsg = "Unable to connect to Weblogic server";
            _debugLog(lMsg, 100);
            System.err.println(lMsg);
            
            return new ArrayList<TargetInstance>();
        }
        // if the targets exist in a file, just load from file 
        String fileName = "";
        if (wlConn != null)
        {
            // The cache file name comes from the connection: host h1 and port 7001 give
            // /tmp/h1_7001.xml. The file is read only if it is a regular file, not a symbolic
            // link, and owned by the current user.
            fileName = "/tmp/" + wlConn.getHostname() + "_" + wlConn.getPort() + ".xml";
            if ((new File(fileName).exists()) && isOwnedRegularFile(Paths.get(fileName)))
            {
                _debugLog("Targets file exists. Loading from file");
                Vector targets = null;
                List<TargetInstance> list = new ArrayList<TargetInstance>();
                // A parse failure leaves targets null, so an empty list is returned and no live
                // discovery runs for this call.
                try{
                    FileInputStream targetsFile = new FileInputStream(fileName);
                    targets = TargetsHandler.parseTargetsFromStream(targetsFile);
                }
                catch(Exception e)
                {
                    _debugLog("Fail to load targets from file. Error " +  e.getMessage());
                    e.printStackTrace();
                }
                
                if(targets!=null) list.addAll(targets);
                return list;
            }
        }
        List<TargetInstance> list = getWLTargets();

        // Internal applications are dropped only in repository mode, and from the whole list after
        // discovery.
        if ( null != list && isMonModeRepo())
        {
            String lMsg =     "Check for internal applications and remove it from the discovered targets" ; 
             _debugLog(lMsg, 10);   
            removeInternalApps(list);
        }
        
        // The provider receives the domain, targets, clusters, domain apps, JRF items and admin
        // server that getWLTargets built, and is then handed the list.
        if( m_partitionTargetProvider != null )
        {
            m_partitionTargetProvider.setDomainTarget( this.m_domainTarget );
            m_partitionTargetProvider.setTargets( this.targets );
            m_partitionTargetProvider.setClusterTargetMap(this._clusterTargetsMap);
            m_partitionTargetProvider.setDomainMap(this.m_DomainAppMap);
            m_partitionTargetProvider.setJRFEnabledItems(this._jrfEnabledItems);
            m_partitionTargetProvider.setAdminServerTarget(this.m_adminServer);
            m_partitionTargetProvider.setClusterMap(this.clusterMap);

            m_partitionTargetProvider.getPartitionTargets(list);
        }
        try
        {
        Date lastQueryTime = new Date();
        // In repository mode with targets found, the plug-in provider set by
        // setPluginTargetsProviders is used. Otherwise the plug-in framework class is loaded by
        // name and called through reflection.
        if ( isMonModeRepo() && null != list && !list.isEmpty())
        {
            addPluginTargets(list, lastQueryTime);
        }
        
        else
        {
        	boolean callPlugin = false;
        	// If the class cannot be loaded, the ClassNotFoundException is caught below and
        	// discover returns the list without writing the results file.
        	Class discoveryPlugInFrameworkBaseClass = Class.forName("oracle.sysman.emInternalSDK.sdkas.general.pojo.model.mas.DiscoveryPlugInFrameworkBase");
        	if(discoveryPlugInFrameworkBaseClass==null)
        		return list;
        	// getPluginInfo is a static method with no parameters, so it is invoked with a null
        	// receiver. An empty result, or a first entry whose Comments is exactly
        	// "UseHardCodeFADiscovery", leaves the plug-ins uncalled.
        	List<Map> pluginInfoList = (List) discoveryPlugInFrameworkBaseClass.getMethod("getPluginInfo", null).invoke(null,null);
        	if(pluginInfoList==null || pluginInfoList.size()==0)
        		callPlugin = false;
        	else
        	{
        		Map pluginInfo = pluginInfoList.get(0);
        		String comments = (String)pluginInfo.get("Comments");
        		if("UseHardCodeFADiscovery".equals(comments))
        			callPlugin = false;
        		else
        			callPlugin = true;
        	}
        	
        	if(callPlugin)
        	{
        		// Any exception from these reflective calls other than ClassNotFoundException is
        		// swallowed by the empty catch, and discovery continues to the results file step.
        		discoveryPlugInFrameworkBaseClass.getMethod("addPluginTargets", null).invoke(null, list, connection, this.farmName,"oracle_ias_farm", lastQueryTime );
        	}
        }
        
        }
        catch(ClassNotFoundException ex0)
        {
            return list;
        }
        catch (Exception e)
        {
        }
        
        // optionally write the discovered targets to a file
        if(!JUtil.isNullOrEmpty(list) && m_dib!=null)
        {
        	String createFile = m_dib.getOtherDiscJParam(DiscoveryInputBeanBase.CREATE_DISC_RESULTS_FILE_AG);
        	if(!JUtil.isNullOrEmpty(createFile) && "true".equals(createFile))
            {
            	_debugLog("CREATE_DISC_RESULTS_FILE_AG param is true. Creating targets file");
                printTargetsXml(fileName, (Collection<TargetInstance>)list);
            }
        }
        return list;        
    }
    
    /**
     * Writes each non-null target's XML to standard output through an XmlPrintWriter with
     * setDontEncrypt(true), then logs the elapsed milliseconds and the list size at debug level.
     */
    public static void print(List<TargetInstance> list)
    {
        long l1 = System.currentTimeMillis();

        Iterator iter = list.iterator();
        XmlPrintWriter xml = new XmlPrintWriter(System.out);
        xml.setDontEncrypt(true);
        while (iter.hasNext())
        {
            TargetInstance target = (TargetInstance)iter.next();
            if (target != null)
            {
                target.printXml(xml);
            }
        }
        xml.flush();

        long l2 = System.currentTimeMillis();
        m_log.debug("Discovery: print to Xml " + " took " + (l2 - l1) + " milliseconds on " +
                   list.size() + " targets");
    }

    /**
     * True only for a regular file, reached without following symbolic links, whose owner equals
     * the principal named by the user.name system property. Any I/O or lookup failure gives false,
     * so such a file is treated as not owned.
     */
    private static boolean isOwnedRegularFile(Path pPath)
    {
        try
        {
            if (!Files.isRegularFile(pPath, LinkOption.NOFOLLOW_LINKS))
                return false;
            UserPrincipal lOwner = Files.getOwner(pPath, LinkOption.NOFOLLOW_LINKS);
            UserPrincipal lSelf = pPath.getFileSystem().getUserPrincipalLookupService()
                    .lookupPrincipalByName(System.getProperty("user.name"));
            return lOwner != null && lOwner.equals(lSelf);
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Writes the targets wrapped in a Targets element to fileName in UTF-8. An existing path that
     * is not our own regular file is left untouched; otherwise the file is created or truncated
     * without following links. Every exception is swallowed, so a failed write leaves at most a
     * partial file.
     */
    private static void printTargetsXml (String fileName, Collection<TargetInstance> targetsSet) {
        String targetFileName = fileName;
        XmlPrintWriter writer = null;

        try
        {
            Path lPath = Paths.get(targetFileName);
            if (Files.exists(lPath, LinkOption.NOFOLLOW_LINKS) && !isOwnedRegularFile(lPath))
                return;
            OutputStream lFOS = Files.newOutputStream(lPath, LinkOption.NOFOLLOW_LINKS,
                    StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING,
                    StandardOpenOption.WRITE);
            OutputStreamWriter lOSW = new OutputStreamWriter (lFOS, "UTF-8");
            writer = new XmlPrintWriter(lOSW, true);

            writer.println("<Targets>");
            for (TargetInstance lInst1 : targetsSet) {
                // A null entry is written as the literal text shown instead of target XML.
                if (lInst1 == null)
                    writer.println("<Target Not found>");
                else {
                    // A target with a non-empty password is written from a clone whose password is
                    // set to "****", so the file receives the mask instead of the value.
                    String lPassword = lInst1.getProperty("password");
                    if (!JUtil.isNullOrEmpty(lPassword)) {
                        TargetInstance lDInst1 = (TargetInstance) lInst1.clone();
                        TargetProperties lTPS = lDInst1.getProperties();

                        lTPS.setValue("password", "****");
                        lDInst1.printXml(writer);
                    }
                    else
                        lInst1.printXml(writer);
                }
            }
            writer.println("</Targets>");
            lOSW.close();
            lFOS.close();
        } catch (Exception e) {
        } finally {
            // Runs even when writing failed. If the writer was never created, the resulting
            // exception is caught here as well.
            try {
                writer.flush();
                writer.close();
            } catch (Exception e) {}
        }
    }
    
    /**
     * Stores the prefix with an underscore appended, so "Domain" becomes "Domain_". Null or empty
     * leaves the current prefix, so getWLTargets may still derive one from the version.
     */
    public void setFarmPrefix(String pPreFix)
    {
        if( pPreFix != null && !pPreFix.isEmpty())
        {
            m_farmPreFix = pPreFix + "_";
        }
    }

    /**
     * Null or empty leaves the previous value in place.
     */
    public void setExternalParam(String pValue)
    {
        if( pValue != null && !pValue.isEmpty())
        {
            m_externalParam = pValue;
        }
    }

    /**
     * For a weblogic_domain target, the given name is the domain target's name and the farm name
     * is cleared. For any other type, the name is the farm's and the domain target name is
     * cleared. getWLTargets rebuilds whichever one was cleared.
     */
    public void setFarmTargetInfo( String pFarmName, String pTargetType)
    {
        if( "weblogic_domain".equals( pTargetType))
        {
            farmName = null;
            m_wlTargetName = pFarmName;
        }
        else
        {
            farmName = pFarmName;
            m_wlTargetName = null;
        }
    }

    /**
     * Builds the name:type key used by targets and the JRF lists: ("ms1", "Server") gives
     * "ms1:Server".
     */
    public static String createKey(String pName, String pType)
    {
        return pName + ":" + pType;
    }
    /**
     * Prefix "Farm_" and domain "d1" give "Farm_d1"; an empty prefix gives the bare domain name.
     */
    private String createFarmName(String pDomainName)
    {
        return( m_farmPreFix + pDomainName);
    }

    /**
     * Builds an oracle_ias_farm target from the first Domain MBean the query returns, setting
     * wlName and farmName as side effects. The query must return at least one MBean, or next()
     * throws.
     */
    public TargetInstance getFarmTarget() throws Exception
    {
        final String lMthdNm = "getFarmTarget";
        _debugLogMthdIn(lMthdNm);
        
        ObjectName query = new ObjectName("com.bea:Type=Domain,*");
        Set<ObjectName> nameSet = queryNames(connection, query,null);


        ObjectName wldomain = nameSet.iterator().next();
        _debugLog("wldomain", wldomain);

        wlName = wldomain.getKeyProperty("Name");
        farmName = createFarmName(wlName);

        TargetInstance farm = new TargetInstance("oracle_ias_farm", farmName);

        farm.setDisplayName( farmName);
        TargetProperties prop = new TargetProperties();

        setConnectionProperties(prop, false);

        farm.setProperties(prop);
        _debugLogMthdOut(lMthdNm);	
        
        return farm;
    }

    /**
     * Builds the weblogic_domain target. When no prefix is set it reads the version first, so
     * "12.2.1.3.0" gives prefix "Domain_". It also sets wlName, farmName and m_wlTargetName.
     */
    public TargetInstance getDomainTarget() throws Exception
    {
        final String lMthdNm = "getDomainTarget";
        _debugLogMthdIn(lMthdNm);
        
        if( JUtil.isNullOrEmpty(m_farmPreFix))
        {
            this.domainVersion = getDomainVersion();
            
            m_farmPreFix =     getFarmPrefix(this.domainVersion) + "_";
        }        
        
        ObjectName query = new ObjectName("com.bea:Type=Domain,*");
        Set<ObjectName> nameSet = queryNames(connection, query,null);

        ObjectName wldomain = nameSet.iterator().next();
        _debugLog("wldomain", wldomain);

        wlName = wldomain.getKeyProperty("Name");
        farmName = createFarmName( wlName);
        m_wlTargetName = createDomainTargetName(wlName);

        TargetInstance lDomainTrgt = new TargetInstance("weblogic_domain", m_wlTargetName);
        lDomainTrgt.setDisplayName( wlName);

        TargetProperties prop = new TargetProperties();
        setConnectionProperties(prop, false);
        lDomainTrgt.setProperties(prop);
        _debugLogMthdOut(lMthdNm);	        
        
        return lDomainTrgt;
    }

    /**
     * The name is built from the farmName field, so farmName must already hold the farm name:
     * farmName "Farm_d1" and domain "d1" give "/Farm_d1/d1", which is also stored in
     * m_wlTargetName.
     */
    private String createDomainTargetName(String pDomaiNname)
    {
        createFarmName(pDomaiNname);
        m_wlTargetName = "/" + farmName + "/" + pDomaiNname;
        return m_wlTargetName;
    }    


    /**
     * Returns the ConfigurationVersion of the first Domain MBean as a string, or null when the
     * attribute cannot be read. It sets wlName as a side effect, which later location checks rely
     * on.
     */
    public String getDomainVersion() throws Exception
    {

        ObjectName query = new ObjectName("com.bea:Type=Domain,*");
        Set<ObjectName> nameSet = queryNames(connection, query,null);

        Iterator nameIter = nameSet.iterator();
        ObjectName wldomain = (ObjectName)nameIter.next();
        _debugLog("wldomain", wldomain);

        wlName = wldomain.getKeyProperty("Name");
        wldomain.getKeyProperty("Type");

        

        String domainVersion = null;
        ObjectName[] clusters = null;
        ObjectName[] servers = null;
        ObjectName[] appDeployments = null;

        java.lang.String[] attrs = { "ConfigurationVersion" };
        AttributeList attrList = getAttributes(connection, wldomain, attrs);
        int attrlen = attrList == null ? 0 : attrList.size();
        for (int j = 0; attrList != null && j < attrlen; j++)
        {
            Attribute att = (Attribute)attrList.get(j);
            String name = att.getName();
            Object obj = att.getValue();
            if (name != null && obj != null)
            {
                if ("ConfigurationVersion".equals(name))
                {
                    domainVersion = new String(obj.toString());
                }
            }
        } 
		return domainVersion;
    		
    }

    /**
     * Version string read by getWLTargets. The version comparisons below parse it, so it must be
     * set before they run.
     */
    private String domainVersion = null;

  private static double wlVersion11PS3 = 10.134;
  private static double wlVersion12 = 12.0;
  private static double wlVersion1212 = 12.12;
  private static double wlVersion1214 = 12.14;
    
    private static double getDomainVersionRealNumberVal(String domainVersionStr){
        
        String[] tmpArray = domainVersionStr.split("\\.");
        StringBuffer stb = new StringBuffer();
        for(int i=0; i < tmpArray.length; ++i){
            if(i == 1){
                stb.append(".");
            }
            stb.append(tmpArray[i]);
        }
        double domainVersion = Double.parseDouble(stb.toString());
        return domainVersion;
    }
	private ArrayList<String> getServersJRFEnabledBulkInfo() throws Exception
	{
		try
		{
			String lMthdNm = "getServersJRFEnabledBulkInfo";
			_debugLogMthdIn(lMthdNm);
			
			ObjectName jrfMbeanQuery = new ObjectName("oracle.jrf:name=JRFService,type=oracle.jrf.JRFServiceMBean");
			ObjectName query;
			query = new ObjectName("com.bea:Type=Server,*");
			Set<ObjectName> nameSet = queryNames(connection, query, null);
			ObjectName[] servers = nameSet.toArray(new ObjectName[0]);
					
			Set<String> serverNames = new HashSet<String>();
			Set<String> clusterNames = new HashSet<String>();
			Set<String> serverClusterNames = new HashSet<String>();
			
			for (int i = 0; (servers != null && i < servers.length); i++) 
			{
				ObjectName objectName = servers[i];
				_debugLog("Server On ", objectName);
				_debugLog("Using This ");
				String serverName = objectName.getKeyProperty("Name");				
				serverNames.add(serverName);
			}
			
			ObjectName clusterQuery = new ObjectName("com.bea:Type=Cluster,*");
			Set<ObjectName> clusterNameSet = queryNames(connection, clusterQuery, null);
			
			ObjectName[] clusters = clusterNameSet.toArray(new ObjectName[0]);

			
			for (int i = 0; (clusters != null && i < clusters.length); i++) 
			{
				ObjectName objectName = clusters[i];
				_debugLog("Cluster ON", objectName);
				String clusterName = objectName.getKeyProperty("Name");	
				clusterNames.add(clusterName);
			}			
			
			// Servers and clusters go into one name array, so a server and a cluster with the same
			// name share one row of the result.
			serverClusterNames.addAll(clusterNames);
			serverClusterNames.addAll(serverNames);
			
			String[] serverClusterTargetNameArray = serverClusterNames.toArray(new String[serverClusterNames.size()]);
			long start = System.currentTimeMillis();
	// The signature names the String[] class, so the single argument passed is the whole array.
	TabularDataSupport td =(TabularDataSupport) connection.invoke(jrfMbeanQuery,"checkIfJRFAppliedOnMutipleTargets", new Object[]{serverClusterTargetNameArray},
			new String[]{serverClusterTargetNameArray.getClass().getName()});
	
	long end = System.currentTimeMillis();     
	_debugLog("Time spent in getting JRF information: " + (end - start)*.001 +" s");
	HashMap<String, Integer> hs = convertData(td);
    for (String serverName : serverNames) {
    	if( hs.get(serverName) == 1){
    		 String lKey = createKey(serverName, "Server");
        	 _jrfEnabledItems.add(lKey);
    	}
    }
    
    for (String clusterName : clusterNames) {
    	if( hs.get(clusterName) == 1){
    		 String lKey = createKey(clusterName, "Cluster");
        	 _jrfEnabledItems.add(lKey);
    	}
    }
		}
		catch (Exception ex)
		{
			_debugLog("Using startup class method to get JRF information because the newer MBean approach didn't work due to following reasons:  ", 50, ex);
			if (isMonModeRepo() && getDomainVersionRealNumberVal(domainVersion) < wlVersion11PS3) {
				try{
					_jrfEnabledItems  = getServersJRFEnabledInfoOld();
				}catch(Exception exi){
					_debugLog("Error encountered in calling JRF startup class", 100, ex);
				}
				
			}

		}
		return _jrfEnabledItems;
	}
	
	/**
	 * Maps the key item of each row to its Integer value item. A key repeated in several rows
	 * keeps the last value read.
	 */
	private HashMap<String, Integer> convertData(TabularDataSupport td) {
		TabularData data = td;
	    HashMap<String, Integer> map = new HashMap<String, Integer>();
	    Iterator iterator = data.values().iterator();
	    while (iterator.hasNext()) {
	        CompositeData compositeData = (CompositeData) iterator.next();
	        String key = (String) compositeData.get("key");
	        Integer value = (Integer)compositeData.get("value");
	        map.put(key,value);
	    }           
	    return map;
	}

	/**
	 * Per-name variant of the bulk JRF check, with one checkIfJRFApplied call per server and per
	 * cluster. A failed server call leaves the default true, so that server counts as JRF-enabled.
	 * A failed cluster call ends the loop, and in repository mode the startup class targets are
	 * appended after the keys already added.
	 */
	private ArrayList<String> getServersJRFEnabledInfo() throws Exception
	{
		try
		{
			String lMthdNm = "getServersJRFEnabledInfo";
			_debugLogMthdIn(lMthdNm);
			
			ObjectName jrfMbeanQuery = new ObjectName("oracle.jrf:name=JRFService,type=oracle.jrf.JRFServiceMBean");
			ObjectName query;
			query = new ObjectName("com.bea:Type=Server,*");
			Set<ObjectName> nameSet = queryNames(connection, query, null);
			ObjectName[] servers = nameSet.toArray(new ObjectName[0]);
			long start = System.currentTimeMillis();
			for (int i = 0; (servers != null && i < servers.length); i++) 
			{
				ObjectName objectName = servers[i];
				_debugLog("Server On ", objectName);
				_debugLog("Using This ");
				String serverName = objectName.getKeyProperty("Name");
				
				Object[] params = null;
				String[] signatures = { "java.lang.String" };
				params = new Object[] { serverName };
				boolean isServerJRFenabled = true;
				try{
					isServerJRFenabled = (Boolean)connection.invoke(jrfMbeanQuery,"checkIfJRFApplied", 
																			params, signatures);
				}catch(Throwable th){
					_debugLog("Error encountered in calling JRF startup class", 50, th);
				}
				
				if(isServerJRFenabled){
					String lKey = createKey(serverName, "Server");
					_jrfEnabledItems.add(lKey);	
				}

			}
			
			ObjectName clusterQuery = new ObjectName("com.bea:Type=Cluster,*");
			Set<ObjectName> clusterNameSet = queryNames(connection, clusterQuery, null);
			
			ObjectName[] clusters = clusterNameSet.toArray(new ObjectName[0]);

			
			for (int i = 0; (clusters != null && i < clusters.length); i++) 
			{
				ObjectName objectName = clusters[i];
				_debugLog("Cluster ON", objectName);
				String clusterName = objectName.getKeyProperty("Name");	
				Object[] params = null;
				String[] signatures = { "java.lang.String" };
				params = new Object[] { clusterName };
				boolean isClusterJRFenabled = (Boolean)connection.invoke(jrfMbeanQuery,"checkIfJRFApplied", 
																				params, signatures);
				if(isClusterJRFenabled){
					String lKey = createKey(clusterName, "Cluster");
					_jrfEnabledItems.add(lKey);	
					
				}
				
			}	
			
			long end = System.currentTimeMillis();     
			_debugLog("Time spent in getting JRF information: " + (end - start)*.001 +" s");
		}
		catch (Exception ex)
		{
			if (isMonModeRepo()) {
				_debugLog("Using startup class method to get JRF information because the newer MBean approach didn't work due to following reasons:  ", 50, ex);
				try{
					_jrfEnabledItems  = getServersJRFEnabledInfoOld();
				}catch(Exception exi){
					_debugLog("Error encountered in calling JRF startup class", 50, ex);
				}
				
			}

		}
		return _jrfEnabledItems;
	}
	

	/**
	 * Reads RootDirectory from each server-located copy of the Domain MBean and stores it as
	 * DOMAIN_HOME in that server's runtime map; the admin server's value also becomes
	 * m_wlDomainHome. It needs serverRunTimeMap and m_adminServerName from getServerRuntimeInfo.
	 * Any failure is logged, and the object names found so far are returned.
	 */
	private ObjectName[] getServersDomainInfo() 
	{
		String lMthdNm = "getServersDomainInfo";
		_debugLogMthdIn(lMthdNm);
		String[] attrs;
		AttributeList attrList;

		Set<ObjectName> nameSet;
		ObjectName query;
		ObjectName[] servers = null;
		try
		{
			query = new ObjectName("com.bea:Type=Domain,*");
			nameSet = queryNames(connection, query, null);
			servers = nameSet.toArray(new ObjectName[0]);
			for (int i = 0; (servers != null && i < servers.length); i++) 
			{
				ObjectName objectName = servers[i];
				_debugLog("ObjectName", objectName);

				String serverName = objectName.getKeyProperty("Location");
				_debugLog("serverName:"+serverName);
				// The domain's own MBean (Location equal to the domain name) and MBeans without
				// Location name no server to key by, so they are skipped.
				if(serverName==null ||	serverName.equals(wlName) ){
					continue;
				}

				// A server without runtime data gets a new map here, so a server that is down
				// still receives DOMAIN_HOME.
				Map<String, TargetProperty> lMap = serverRunTimeMap.get(serverName);
				if(lMap==null){
					lMap = new HashMap<>();
				}	
				attrs = new String[]{"RootDirectory"};
				attrList = getAttributes(connection, objectName, attrs);	

				int attrlen = ((attrList == null) ? 0 : attrList.size());
				Map<String,TargetProperty> lMapProp = new HashMap<String,TargetProperty>();
				for (int j = 0; (attrList != null && j < attrlen); j++) 
				{
					TargetProperty lProp = null;;
					Attribute att;
					String name;
					Object obj;
					att = (Attribute)attrList.get(j);
					name = att.getName();
					obj = att.getValue();
					if(name != null && obj != null)
					{
						if("RootDirectory".equals(name)){	
							String lValue = new String(String.valueOf(obj));		
							if(serverName.equals(m_adminServerName)){
								m_wlDomainHome = lValue;
							}
							lProp = new TargetProperty("DOMAIN_HOME", lValue);
							if(lMap==null){
								lMap = new HashMap<>();
							}
							lMap.put("DOMAIN_HOME",lProp);				
							_debugLog("Root Directory="+lValue);
						}
					}//End if name is not null
				} //end for
				attrList = null;
				serverRunTimeMap.put(serverName, lMap);
			}//end for 
		}catch(Throwable th){
			_debugLog("Failed to Retrive Root Dir Info!", 100, th);
		}

		_debugLogMthdOut(lMthdNm);
		return servers;

	}

/**
 * Decides isJRFEnabled for a server target. A JRF cluster makes its member server enabled and adds
 * the server's key to _jrfEnabledItems, so application targets on that server test as enabled
 * later. Without a JRF cluster, the server's own key decides. Enabled targets are recorded in
 * _jrfEnabledTargets.
 */
private void setJRFEnabledInfoForServer(TargetInstance pTgt,TargetProperties pPropList, String pClusterName,String pServerName) throws Exception{
	
	boolean lSetFlag = false;		
	String lTragetKey = createKey(pTgt.getName(),pTgt.getType());
	
	if(pClusterName !=null){
		
		String lKey = createKey(pClusterName,"Cluster");
		if(_jrfEnabledItems.contains(lKey)){			
			
			_jrfEnabledTargets.put(lTragetKey,pTgt);
			
			String lServerKey = createKey(pServerName,"Server");		
			if(!_jrfEnabledItems.contains(lServerKey)){
				_jrfEnabledItems.add(lServerKey);
			}
			lSetFlag = true;
		
		}
	}
	if(!lSetFlag && pServerName!=null){
		String lKey = createKey(pServerName,"Server");		
		if(_jrfEnabledItems.contains(lKey)){
		
			_jrfEnabledTargets.put(lTragetKey,pTgt);
		
			lSetFlag = true;
		}
	}
	pPropList.setValue("isJRFEnabled", String.valueOf(lSetFlag)); 
	if(lSetFlag){
		_debugLog("JRF Enabled Target:"+lTragetKey,10);		
	}
}

	 /**
	  * Sets isJRFEnabled from the key of the given server or cluster name; ("ms1", true) checks
	  * "ms1:Server". Enabled targets are recorded in _jrfEnabledTargets.
	  */
	 private void setJRFEnabledInfo(TargetInstance pTgt, TargetProperties pPropList, String pKeyName, boolean pIsKeyNameServer) throws Exception
{
	
	String lKey = null;
	if(pIsKeyNameServer){
		lKey = createKey(pKeyName,"Server");
	}else{
		lKey = createKey(pKeyName,"Cluster");
	}
	boolean lIsJRFEnabled = false;
	if(_jrfEnabledItems.contains(lKey)){
		String lTragetKey = createKey(pTgt.getName(),pTgt.getType());
		_jrfEnabledTargets.put(lTragetKey,pTgt);
		_debugLog("JRF Enabled Target:"+lTragetKey,10);
		lIsJRFEnabled = true;
	}

	pPropList.setValue("isJRFEnabled", String.valueOf(lIsJRFEnabled)); 
} 
 
 /**
  * @return the _jrfEnabledTargets
  */
 public Map<String,TargetInstance> getJRFEnabledTargetsMap()
 {
	 // Returns the field itself, so callers see targets that later steps add.
	 return _jrfEnabledTargets;
 }

	/**
	 * Builds serverRunTimeMap anew from the ServerRuntime MBeans, which exist for running servers.
	 * Each server gets its ObjectName plus listen, SSL, admin URL, machine and home properties,
	 * and the admin server also sets m_adminServerName. domainVersion must be set first, because
	 * the home properties are chosen by comparing against it.
	 */
	private ObjectName[] getServerRuntimeInfo() throws Exception
	{
		String lMthdNm = "getServerRuntimeInfo";
		_debugLogMthdIn(lMthdNm);

		boolean isWLHomeFound = false;
		serverRunTimeMap = new HashMap<String, Map>();
		ObjectName query = new ObjectName("com.bea:Type=ServerRuntime,*");
		Set<ObjectName> nameSet = queryNames(connection, query, null);
		ObjectName[] servers = nameSet.toArray(new ObjectName[0]);
		for (int i = 0; (servers != null && i < servers.length); i++) 
		{
			ObjectName objectName = servers[i];
			_debugLog("Server Runtime objectName", objectName);
					
			String serverName = objectName.getKeyProperty("Name");
			String[] attrs = { "AdminServer","ListenAddress","ListenPort","AdministrationURL","SSLListenAddress",
					"SSLListenPort","AdministrationPort","SSLListenPortEnabled","CurrentMachine","ListenPortEnabled"};
			
			AttributeList attrList = getAttributes(connection, objectName, attrs);
			
			// The home attributes are read in a second call. A failure to read them (null from
			// getAttributes) therefore does not lose the listen attributes, and the reverse holds
			// too.
			String[] attrs103 = { "WeblogicHome", "OracleHome"};
			AttributeList attrList103 = getAttributes(connection, objectName, attrs103);
			
			// Merge the home attributes into the main attribute list
			if ((attrList103 != null) && (attrList103.size() > 0)) 
			{
				if (attrList == null)
				{
					attrList = attrList103;
				} 
				else 
				{
					attrList.addAll(attrList103);
				}
			}		
			
			int attrlen = ((attrList == null) ? 0 : attrList.size());
			
			boolean lhasFoundAdminServere = false;
			
			Map<String,TargetProperty> lAttrMap = new HashMap<String,TargetProperty>(); 
			TargetProperty lObjNameProp = new TargetProperty("ObjectName", String.valueOf(objectName));
			lAttrMap.put("ObjectName", lObjNameProp);
			for (int j = 0; (attrList != null && j < attrlen); j++) 
			{
				TargetProperty lProp = null;;
				Attribute att;
				String name;
				Object obj;
				att = (Attribute)attrList.get(j);
				name = att.getName();
				obj = att.getValue();
				String lObjValue1 = null;
				if(obj!=null){
					lObjValue1 = String.valueOf(obj);		
					lObjValue1 = lObjValue1.trim();
				}
				
				// Attributes with no name or a blank value are skipped, so an empty ListenAddress
				// yields no OnHost or ListenAddress property.
				if(name == null || lObjValue1==null || lObjValue1.isEmpty()){
					continue;
				}
				
				// AdminServer comes first in attrs, so for the admin server this flag is normally
				// set before ListenAddress and SSLListenAddress are read below. There it decides
				// whether a wildcard address is replaced.
				if("AdminServer".equals(name) && !lhasFoundAdminServere)
				{		
					String lIsAdminServer = new String(String.valueOf(obj));
					if(lIsAdminServer !=null && ("true".equalsIgnoreCase(lIsAdminServer)) )
					{	
						lProp = new TargetProperty("isAdminServer", "YES");
						lAttrMap.put("isAdminServer",lProp);
						lhasFoundAdminServere = true;
						m_adminServerName = serverName;
					}
				}

				else if("OracleHome".equals(name)){
					String lValue = new String(String.valueOf(obj));		
					lProp = new TargetProperty("MiddlewareHome", lValue);
					lAttrMap.put("MiddlewareHome",lProp);

					//set the OracleHome if the domain version is at least wlVersion1212
					if(getDomainVersionRealNumberVal(domainVersion) >= wlVersion1212)
					{
						TargetProperty lPropOH = new TargetProperty("OracleHome", lValue);
						lAttrMap.put("OracleHome",lPropOH);
						_debugLog("Oracle Home" + lValue);
					}
						
					_debugLog("Middleware Home" + lValue);
				}

				else if ("WeblogicHome".equals(name))
				{			

					String lValue = new String(String.valueOf(obj));		
					lProp = new TargetProperty("WebLogicHome", lValue);
					lAttrMap.put("WebLogicHome",lProp);
					//set the OracleHome if the domain version is below wlVersion1212
					if(getDomainVersionRealNumberVal(domainVersion) < wlVersion1212)
					{
						TargetProperty lPropOH = new TargetProperty("OracleHome", lValue);
						lAttrMap.put("OracleHome",lPropOH);
					}
					
					isWLHomeFound = true;
				}
				else if("ListenAddress".equals(name))
				{
					
					String lListenAddr = new String(String.valueOf(obj));
					if(lListenAddr!=null){
						String[] lMsgs = {"Listen Address=", lListenAddr};
						_debugLog(lMsgs,10);
						// The address may be "host/ip" or a single value. For "hostA/addrA" the
						// host is hostA, and the property is hostA when SHALL_USE_HOSTNAME is
						// "true", else addrA. A single value serves as both host and address.
						String[] lStrAr = lListenAddr.split("/");
						String lHost = lStrAr[0];
						String lListenAddrIP = null;
						String lPropValue = null;
						if(lStrAr.length>1 && lStrAr[1] !=null){
							lListenAddrIP = lStrAr[1];
							lPropValue = getListenAdressPropValue(lHost,lListenAddrIP,false);
						}else{
							lListenAddrIP	= lHost;
							lPropValue = getListenAdressPropValue(null,lListenAddrIP,false);
							if(!lHost.equalsIgnoreCase(lListenAddrIP)){
								lHost = lPropValue;
							}
						}
						
						if(lhasFoundAdminServere && lListenAddrIP !=null && (
								"0.0.0.0".equals(lListenAddrIP)|| "0:0:0:0:0:0:0:0".equals(lListenAddrIP) || "::".equals(lListenAddrIP))){
							lHost = wlConn.getHostname();
							lPropValue = wlConn.getHostname();							
						}
						
						lProp = new TargetProperty("OnHost", lHost);
						lAttrMap.put("OnHost",lProp);
						lProp = new TargetProperty("ListenAddress", lPropValue);
						lAttrMap.put("ListenAddress",lProp);
					}
				}
				else if("AdministrationURL".equals(name)){
					
					
					String lAdminURL = new String(String.valueOf(obj));
					if(lAdminURL!=null){
						String[] lMsgs = {"AdminURL=", lAdminURL};
						_debugLog(lMsgs,10);
						lProp = new TargetProperty("AdministrationURL", lAdminURL);
						lAttrMap.put("AdministrationURL",lProp);
					}
					
					
				}
				else if("SSLListenAddress".equals(name))
				{				
					String lValue = new String(String.valueOf(obj));
					if(lValue!=null){
						String[] lMsgs = {"SSL Listen Address=", lValue};
						_debugLog(lMsgs,10);
						// Parsed like ListenAddress, but only the SSLListenAddress property is
						// written; OnHost comes from the plain listen address.
						String[] lStrAr = lValue.split("/");
						String lHost = lStrAr[0];
						String lListenAddrIP = null;
						String lPropValue = null;
						if(lStrAr.length>1 && lStrAr[1] !=null){
							lListenAddrIP = lStrAr[1];
							lPropValue = getListenAdressPropValue(lHost,lListenAddrIP,true);
						}else{
							lListenAddrIP	= lStrAr[0];
							lPropValue = getListenAdressPropValue(null,lListenAddrIP,true);
						}
						
						if(lhasFoundAdminServere && lListenAddrIP !=null && (
								"0.0.0.0".equals(lListenAddrIP)|| "0:0:0:0:0:0:0:0".equals(lListenAddrIP) || "::".equals(lListenAddrIP))){
							lPropValue = wlConn.getHostname();
						}
						
						lProp = new TargetProperty("SSLListenAddress", lPropValue);
						lAttrMap.put("SSLListenAddress",lProp);
					}
					
					
				}
				else if("SSLListenPort".equals(name)){				
					String lValue = new String(String.valueOf(obj));
					if(lValue!=null){
						String[] lMsgs = {"SSL Listen Port=", lValue};
						_debugLog(lMsgs,10);
						lProp = new TargetProperty("SSLListenPort", lValue);
						lAttrMap.put("SSLListenPort",lProp);
					}					
				}	
				else if("AdministrationPort".equals(name)){				
					String lValue = new String(String.valueOf(obj));
					if(lValue!=null){
						String[] lMsgs = {"Admin Port=", lValue};
						_debugLog(lMsgs,10);
						// Written under the name AdministrationPortOverride.
						lProp = new TargetProperty("AdministrationPortOverride", lValue);
						lAttrMap.put("AdministrationPortOverride",lProp);
					}					
				}
				else if("SSLListenPortEnabled".equals(name)){				
					String lValue = new String(String.valueOf(obj));
					if(lValue!=null){
						String[] lMsgs = {"SSL Listen Port Enabled=", lValue};
						_debugLog(lMsgs,10);
						lProp = new TargetProperty("SSLListenPortEnabled", lValue);
						lAttrMap.put("SSLListenPortEnabled",lProp);
					}
					
					
				}
				else if("CurrentMachine".equals(name)){				
					String lValue = new String(String.valueOf(obj));
					if(lValue!=null){
						String[] lMsgs = {"Current Machine=", lValue};
						_debugLog(lMsgs,10);
						lProp = new TargetProperty("CurrentMachine", lValue);
						lAttrMap.put("CurrentMachine",lProp);
					}					
				}
				else if("ListenPort".equals(name)){				
					String lValue = new String(String.valueOf(obj));
					if(lValue!=null){
						String[] lMsgs = {"Listen Port=", lValue};
						_debugLog(lMsgs,10);
						lProp = new TargetProperty("ListenPort", lValue);
						lAttrMap.put("ListenPort",lProp);
					}					

				}
				else if("ListenPortEnabled".equals(name)){				
					String lValue = new String(String.valueOf(obj));
					if(lValue!=null){
						String[] lMsgs = {"Listen Port Enabled=", lValue};
						_debugLog(lMsgs,10);
						lProp = new TargetProperty("ListenPortEnabled", lValue);
						lAttrMap.put("ListenPortEnabled",lProp);
					}					
				}
				
			}
			String lMsg = " Checking wlsHome found";
			// When the server's JVM system properties are found, they supply WebLogicHome and
			// OracleHome if no WeblogicHome attribute was seen, plus OSBit and JavaHome. lMsg
			// records the current step, so a failure logs where it stopped and the properties
			// gathered before it stay in place.
			try{
				Map extraAttribs = getSystemPropsForServer(serverName);
			
				if(extraAttribs != null){
					if(!isWLHomeFound){
						lMsg = " Getting WLHome from getWebLogicHomeForNonJRFDomain  ";
						String wlHome = extraAttribs.get("wls.home") == null ? null : extraAttribs.get("wls.home").toString();						
						TargetProperty lProp = new TargetProperty("WebLogicHome", wlHome);
						lAttrMap.put("WebLogicHome",lProp);
						lProp = new TargetProperty("OracleHome", wlHome);
						lAttrMap.put("OracleHome",lProp);
					}
					
					lMsg = " Getting osbit from getWebLogicHomeForNonJRFDomain  ";
					String osbit = extraAttribs.get("sun.arch.data.model") == null ? null : extraAttribs.get("sun.arch.data.model").toString();
					TargetProperty lOSBit = new TargetProperty("OSBit",osbit);
					lAttrMap.put("OSBit",lOSBit);

					lMsg = " Getting JavaHome from getWebLogicHomeForNonJRFDomain  ";
					String javahome = extraAttribs.get("java.home") == null ? null : extraAttribs.get("java.home").toString();
					TargetProperty lJavaHome = new TargetProperty("JavaHome",javahome);
					lAttrMap.put("JavaHome",lJavaHome);
				}
			}catch(Throwable th){
				_debugLog(lMsg+"!", 100, th);
			}

			attrList = null;
			// Keyed by the Name key of the ServerRuntime MBean, which is the server name that the
			// other steps look up.
			serverRunTimeMap.put(serverName, lAttrMap);
		}

		_debugLogMthdOut(lMthdNm);
		return servers;
	}

  /**
   * Largest number of MBeans per bulk attribute call. 0 means no limit, so split returns one set
   * holding all deployments.
   */
  private int m_bulkMbeanLimit = 0;

  /**
   * retrieve ADR info from the IncidentManager MBeans and store it in the map,
   * keyed by the server location
   * 
   * @return the IncidentManager object names found
   */
  private ObjectName[]  getServerADRInfo(){
	  String lMthdNm = "getServerADRInfo";
	  _debugLogMthdIn(lMthdNm);
	  // Recreated on every call, so a failed query leaves it empty and setADRInfoForServer then
	  // sets every ADR property to "na".
	  _adrInfoMap = new HashMap<String, Map>();
      ObjectName[] servers = null;
	  try{
	      ObjectName query =
				    new ObjectName("oracle.dfw:*,name=IncidentManager,type=oracle.dfw.jmx.IncidentManagerMXBean");
				Set<ObjectName> nameSet = queryNames(connection, query, null);
	      servers = nameSet.toArray(new ObjectName[0]);
	      for (int i = 0; servers != null && i < servers.length; i++) {

	          ObjectName objectName = servers[i];
	          _debugLog("Adr ObjectName", objectName);

	          // The Location key names the server, and the map is keyed by it.
	          String serverName = objectName.getKeyProperty("Location");

	          String[] attrs =
	              new String[] { "ADRBase", "ADRHomeAbsolutePath" ,"ADROracleHome"};

	          AttributeList attrList = getAttributes(connection, objectName, attrs);

	          int attrlen = (attrList == null) ? 0 : attrList.size();
	          Map lAttrMap = new HashMap();
	          for (int j = 0; attrList != null && j < attrlen; j++) {
	              Attribute att = (Attribute) attrList.get(j);
	              String name = att.getName();
	              Object obj = att.getValue();
	              if (name != null && obj != null) {

	            	  if ("ADRBase".equals(name)) {
		                 String lValue = new String(String.valueOf(obj));
		                 TargetProperty lProp = new TargetProperty("AdrBase",lValue);
		                 lAttrMap.put("AdrBase", lProp);

		               }
	            	  else     if ("ADRHomeAbsolutePath".equals(name)) {
		                 String lValue = new String(String.valueOf(obj));
		                 TargetProperty lProp = new TargetProperty("AdrHome", lValue);
		                 lAttrMap.put("AdrHome", lProp);
		               }
	            	  else     if ("ADROracleHome".equals(name)) {
		                  String lValue = new String(String.valueOf(obj));
		                  TargetProperty lProp = new TargetProperty("OIC_LOCATION", lValue);
		                  lAttrMap.put("OIC_LOCATION", lProp);
		               }
	              }

	          }
	          attrList = null;
	          _adrInfoMap.put(serverName, lAttrMap);
	      }
	  }catch(Throwable th){
		  _debugLog("Failed to Retrive ADR Related Info!", 100, th);
	  }
      _debugLogMthdOut(lMthdNm);
      return servers;
  }

  /**
   * set the adr info stored in the map on the property list of the given server;
   * missing properties are set to "na"
   */
  private void setADRInfoForServer(TargetInstance pTgt,TargetProperties  pPropList, String pServerName){
	  try{
	      // With _adrInfoMap null, that is before getServerADRInfo ran, nothing is set. A server
	      // missing from the map instead gets "na" for AdrBase, AdrHome and OIC_LOCATION.
	      if(_adrInfoMap!= null && pPropList != null && pServerName != null){
	    	  Map lMap = _adrInfoMap.get(pServerName);
	    	  if(lMap == null){
	    		  lMap = new HashMap();
	    		  _debugLog("No ADR Infor For Server="+pServerName +" All will be set to NA");
	    	  }
	    	  String[] lPropsArray = new String[] { "AdrBase", "AdrHome" ,"OIC_LOCATION"};
	    	  int lSize = lPropsArray.length;
	    	  for(int ii=0;ii < lSize;ii++){
	    		  TargetProperty lProp =  (TargetProperty)lMap.get(lPropsArray[ii]);
	    		  if(lProp == null){
	    			  _debugLog("Null Property for "+lPropsArray[ii] + " setting to NA");
	    			  TargetProperty lPropNA = new TargetProperty(lPropsArray[ii], "na");
	    			  pPropList.setProperty(lPropNA);
	    		  }else{
	    			  pPropList.setProperty(lProp);
	    		  }
	    	  }
	      }

	  }catch(Throwable th){
		  _debugLog("Failed to Set ADR Related Info on Server !" +pServerName, 100, th);
	  }
  }

  /**
   * Classifies an app deployment by its attributes: "msid" for a multi version app
   * with a configured application identifier, "msid_dup" for a multi version app
   * without one, "false" otherwise.
   */
  private String isAppMSIDorMSIDDup(AttributeList attrList){
	  // MultiVersionApp true with ConfiguredApplicationIdentifier "app1#v2" gives "msid", and with
	  // an empty identifier "msid_dup". MultiVersionApp false or missing gives "false" whatever
	  // the identifier is, and so does a null or empty list.
	  String lCtx = " -isAppMSIDorMSIDDup ";
	  _debugLog("In " + lCtx, 10);
	  String retu = "false";
	  if(attrList != null && attrList.size() > 0){
		  String configApp = null;
		  boolean multiVerApp = false;
		  for (int itr0 = 0; itr0 < attrList.size(); itr0++) {
			  Attribute attr = (Attribute)attrList.get(itr0);
			  if ("ConfiguredApplicationIdentifier".equals(attr.getName())) {
				  configApp = (String)attr.getValue();
			  }else if ("MultiVersionApp".equals(attr.getName())) {
				  // Cast to Boolean, so the attribute must hold a Boolean value.
				  multiVerApp = (Boolean)attr.getValue();
			  }
		  }
		  if(multiVerApp){
			  if(!JUtil.isNullOrEmpty(configApp)){
				  retu = "msid";
			  }else{
				  retu = "msid_dup";
			  }
		  }
		  _debugLog("Out" + lCtx + "app type = " + retu, 10);
		  return retu;
	  }
	  return retu;
  }


  /**
   * Queries the app deployments and creates their targets. App objects whose location
   * is the admin server (or has no location) are handled as domain apps, msid apps are
   * segregated and their server/cluster targets are queried for creating separate targets,
   * and msid duplicates are skipped and cleaned up at the end.
   * 
   * @param domainTarget target instance of the domain; the IS_FMW_DEPLOYED property is added to it
   * @param deployments array of the deployed application object names
   * @throws Exception
   */
  private void getAppDeployments(TargetInstance domainTarget, ObjectName[] deployments)
    throws Exception {
    String lMthdNm = "getAppDeployments";
    _debugLogMthdIn(lMthdNm);
    ObjectName query = new ObjectName("com.bea:Type=AppDeployment,*");
    Set<ObjectName> deploymentsSet = queryNames(connection, query, null);
    Iterator iter = deploymentsSet.iterator();
    //Set of domain app object names
    Set<ObjectName> domainAppObjectNames = new HashSet<ObjectName>();
    //Set of msid app object names
    Set<ObjectName> msidAppObjectNames = new HashSet<ObjectName>();
    //Set of app keys for which targets have been created
    Set<String> runtimeApps = new HashSet<String>();
    //Duplicate (NON root container msid app instances) to be skipped completely
    Set<String> dupMSIDApps = new HashSet();
    
    // Every attribute needed for classification and target creation is read in one call per MBean
    // or per batch.
    String[] attrs = new String[] { "Targets", "InternalApp", "ApplicationName", "ModuleType", "RootStagingDir", "VersionIdentifier", "PartitionName", 
    	"ConfiguredApplicationIdentifier" ,"MultiVersionApp"};
    //Group the app object names by application name
    while (iter.hasNext()) {
      // appObjMap is filled from every deployment, before any location filtering.
      ObjectName o = (ObjectName)iter.next();
      String appName = o.getKeyProperty("Name");
      String loc =  o.getKeyProperty("Location");
      List<ObjectName> lList = appObjMap.get(appName);
      if (lList==null) lList = new ArrayList<ObjectName>();
      lList.add(o);
      appObjMap.put(appName, lList);
    }
    // Deployments are handled in batches of m_bulkMbeanLimit; with the default 0 there is one
    // batch holding all of them. Every step inside the loop below works on one batch.
    List<Set<ObjectName>> deploymentsSetList = split(deploymentsSet, m_bulkMbeanLimit);
    int totalProcessed=0;
    _debugLog("Total mbeans "+deploymentsSet.size());
    for(Set<ObjectName> setDep : deploymentsSetList) {
    totalProcessed += setDep.size();
    _debugLog("Mbeans processed "+totalProcessed);
    
    boolean lBulkPass = false;
    HashMap resultMap = null;
    {
    	try {
    		long l1 = System.currentTimeMillis();
    		Date startTime = new Date(l1);
    		// One bulk call per batch, with results keyed by ObjectName. Any exception leaves
    		// lBulkPass false, and every MBean's attributes are then read one at a time with
    		// getAttributes.
    		Map<String, Object>[] results = BulkMBeanServerConnection.getBulkAttributes(connection, setDep.toArray(new ObjectName[0]), attrs);
    	
    		long l2 = System.currentTimeMillis();
    		Date endTime = new Date(l2);
    		_debugLog("App deployment getAttributes bulk mbean call took " + (l2 - l1) + " milliseconds Start time " + startTime + " End time " + endTime);
    		resultMap = new HashMap();
    		if (results != null) {
    			for (int i = 0; i < results.length; i++) {
    				Map result = results[i];
    				ObjectName objectName = (ObjectName) result.get("Result:ObjectName");
    				AttributeList attrList = (AttributeList) result.get("Result:ReturnValue");
    				resultMap.put(objectName, attrList);
    			}

    		}
    		_debugLog("MT_CHECK PASSED - 19880139 to get BulkMBeanServerConnection.getBulkAttributes",50);
    		lBulkPass = true;
    	} catch (Exception ex) {
    		_debugLog("MT_CHECK -  19880139 Failed to get BulkMBeanServerConnection.getBulkAttributes",50,ex);
    		lBulkPass = false;
    	}
    }
    // Sorts the batch. A server-located multi-version app goes to msidAppObjectNames, a
    // server-located duplicate to dupMSIDApps as "name-_-location", and a deployment at the domain
    // or without Location to domainAppObjectNames. Sorted items are removed from setDep, which
    // afterwards holds only plain server-located deployments.
    iter = setDep.iterator();
    while (iter.hasNext()) {
      ObjectName o = (ObjectName)iter.next();
      String appName = o.getKeyProperty("Name");
      String loc =  o.getKeyProperty("Location");
      AttributeList attrList = null;
      if(lBulkPass){
    	   attrList = (AttributeList)resultMap.get(o);
      }else{
  	    attrList = getAttributes(connection, o, attrs);
      }
      if(loc != null && !wlName.equals(loc)) {

        String appType = isAppMSIDorMSIDDup(attrList);
        if(appType.equals("msid")){
          _debugLog("Removing msid type app from j2eeapplist ",o);
          msidAppObjectNames.add(o);
          iter.remove();
        }else if(appType.equals("msid_dup")){
          _debugLog("Removing non msid type app to be skipped",o);
          dupMSIDApps.add(appName+"-_-"+loc);
          iter.remove();
        }
        continue;
      }
      _debugLog("Removing ",o);

      _debugLog("loc="+loc +"wlName = "+wlName);
      _debugLog("ON.getCanonicalName="+o.getCanonicalName());
      domainAppObjectNames.add(o);
      iter.remove();
    }

    // Looked up once per batch. When no AppRuntimeStateRuntime MBean is found the lookup throws,
    // which ends getAppDeployments, and its caller logs the failure.
    ObjectName obj = new ObjectName("com.bea:Name=AppRuntimeStateRuntime,Type=AppRuntimeStateRuntime");
    Set<ObjectName> onameSet = queryNames(connection, obj, null);
    Iterator it = onameSet.iterator();
    appRunTimeObj = (ObjectName)it.next();

    //First create targets for the remaining runtime apps
    ObjectName[] appDeployments = setDep.toArray(new ObjectName[0]);
    // True when an app whose name starts with "XBus Kernel" runs on a clustered server. The flag
    // is passed to every createAppTarget call in this batch.
    boolean isOsbDeploymentOnClusteredServer = isOsbDeploymentOnClusteredServer(appDeployments);
    //To indicate whether IS_FMW_DEPLOYED = true for an instance target
    TargetProperty isFmwDeployed =
      new TargetProperty("IS_FMW_DEPLOYED", "false");
    // The property starts as "false". createAppTarget calls setValue("true") on this same object
    // when it creates an application on a JRF-enabled server.
    domainTarget.addProperty(isFmwDeployed);
    for (int i = 0; appDeployments != null && i < appDeployments.length; i++) {

      ObjectName objectName = appDeployments[i];
      AttributeList attrList = null;
      if(lBulkPass){
    	    attrList = (AttributeList)resultMap.get(objectName);
      }else{
    	    attrList =
        getAttributes(connection, objectName, attrs);
      }
      _debugLog("Deployed App ON ",objectName);
      String location = objectName.getKeyProperty("Location");
      String name = objectName.getKeyProperty("Name");
      this.createAppTarget(objectName, isFmwDeployed, domainTarget, isOsbDeploymentOnClusteredServer,
                           null, attrList,false);
      // Marks the app as created on its server, e.g. "app1-_-ms1", so the msid and domain app
      // passes below do not create it again.
      runtimeApps.add(name+"-_-"+location);
      _debugLog("targets size in app create"+targets.size());
    }

    //Create targets for msid apps on each of their target servers
    for(ObjectName msidAppObject : msidAppObjectNames){
      // Each multi-version app gets one target per Server in its Targets attribute, and one per
      // server of each Cluster there, expanded through clusterMap. A cluster missing from
      // clusterMap adds nothing.
      String name = msidAppObject.getKeyProperty("Name");
      String loc =  msidAppObject.getKeyProperty("Location");
      AttributeList attrList = null;
      if(lBulkPass){
    	    attrList = (AttributeList)resultMap.get(msidAppObject);
      }else{
   	      attrList = getAttributes(connection, msidAppObject,
                                                   attrs);
      }
      if(attrList != null && attrList.size()>0){
        
        for (int itr0 = 0; itr0 < attrList.size(); itr0++) {
          Attribute attr = (Attribute)attrList.get(itr0);
          if ("Targets".equals(attr.getName())) {
            ObjectName[] targets = (ObjectName[])attr.getValue();
   
            for(ObjectName targetObject : targets){
              String targetType = targetObject.getKeyProperty("Type");
              String targetName = targetObject.getKeyProperty("Name");
              // Keys use the target server's name, not the MBean's Location, so a server already
              // covered by a runtime copy of the app is skipped.
              String key = name+"-_-"+targetName;
              if("Server".equals(targetType)){
                if(!runtimeApps.contains(key)){
                    _debugLog("Deployed msid App ON ",msidAppObject);
                    createAppTarget(msidAppObject,isFmwDeployed,domainTarget, isOsbDeploymentOnClusteredServer,targetName,attrList,true);
                    runtimeApps.add(key);
                }
   
              }else if("Cluster".equals(targetType)){
                ArrayList<String> lServers = clusterMap.get(targetName);
                if(lServers != null){
                    for(String server : lServers){
                      String key1 = name+"-_-"+server;
                      if(!runtimeApps.contains(key1)){
                          _debugLog("Deployed msid App ON ",msidAppObject);
                          createAppTarget(msidAppObject, isFmwDeployed, domainTarget, isOsbDeploymentOnClusteredServer,
                                             server,attrList,true);
                          runtimeApps.add(key1);
                      }
                    }
                }
   
              }
            }
          }
}
      }

    }
    _debugLog("targets size in msid create"+targets.size());

    //Create targets for domain app objects on the servers they are deployed to
    for(ObjectName domainAppObject : domainAppObjectNames){
      String name =
        domainAppObject.getKeyProperty("Name");
      String loc = domainAppObject.getKeyProperty("Location");
      if(!isValidLocation(loc)){
      continue;
      }
      AttributeList attrList = null;
      if(!lBulkPass){
           attrList =  getAttributes(connection, domainAppObject,attrs);
      }else{
        attrList = (AttributeList)resultMap.get(domainAppObject);
      }
      if(attrList != null && attrList.size()>0){
        
        for (int itr0 = 0; itr0 < attrList.size(); itr0++) {
          Attribute attr = (Attribute)attrList.get(itr0);
          if ("Targets".equals(attr.getName())) {
            ObjectName[] targets = (ObjectName[])attr.getValue();
            String rgN =
              domainAppObject.getKeyProperty("ResourceGroup");
            String pName =
              domainAppObject.getKeyProperty("Partition");
            if(m_partitionTargetProvider!=null && (!JUtil.isNullOrEmpty(pName))) {
              List<String> servers = m_partitionTargetProvider.getServersInPartitionByRG(pName, rgN, clusterMap);
              // Only runtimeApps is checked in the two resource group branches; the Targets branch
              // also checks dupMSIDApps.
              for(String server : servers){
                String keyLoc = name+"-_-"+server;
                if(runtimeApps.contains(keyLoc)){
                  continue;
                }
                this.createAppTarget(domainAppObject, isFmwDeployed, domainTarget, isOsbDeploymentOnClusteredServer,
                                         server,attrList,false);
              }
            }else if(m_partitionTargetProvider!=null && (!JUtil.isNullOrEmpty(rgN)) ){
              List<String> servers = m_partitionTargetProvider.getServersInGlobalRG(rgN, clusterMap);
              for(String server : servers){
                String keyLoc = name+"-_-"+server;
                if(runtimeApps.contains(keyLoc)){
                  continue;
                }
                this.createAppTarget(domainAppObject, isFmwDeployed, domainTarget, isOsbDeploymentOnClusteredServer,
                                         server,attrList,false);
              }
            }else if(targets !=null && targets.length>0){
              for(ObjectName targetObject : targets){
                String targetType = targetObject.getKeyProperty("Type");
                String targetName = targetObject.getKeyProperty("Name");
                String key = name+"-_-"+targetName;
                if("Server".equals(targetType)){
                  if (!runtimeApps.contains(key) && !dupMSIDApps.contains(key)) {
                    this.createAppTarget(domainAppObject,isFmwDeployed,domainTarget, isOsbDeploymentOnClusteredServer,targetName,attrList,false);
                  }
                }else if("Cluster".equals(targetType)){
                  ArrayList<String> lServers = clusterMap.get(targetName);
                  if(lServers != null){
                    for(String server : lServers){
                      String key1 = name+"-_-"+server;
                      if (!runtimeApps.contains(key1) && !dupMSIDApps.contains(key1)) {
                        this.createAppTarget(domainAppObject,isFmwDeployed,domainTarget, isOsbDeploymentOnClusteredServer,server,attrList,false);
                      }
                    }
                  }
                }
              }
            }
    }
      }
    }
    }
    }
  // Runs once after all batches, since duplicates may have been created from any of them.
  cleanUpDuplicateMSIDApps(dupMSIDApps);
  _debugLogMthdOut(lMthdNm);
  }

  private void getDomainApps(TargetInstance domainTarget) throws Exception
  {
    // Creates one j2ee_application_domain target per global deployment located at the domain.
    // Global ones are stored in m_DomainAppMap under their Name key for createAppTarget to link
    // to, and resource group ones go to the partition provider. getWLTargets runs this before
    // getAppDeployments.
    String lMthdNm = "getDomainApps";
    _debugLogMthdIn(lMthdNm);

    ObjectName query = new ObjectName("com.bea:Type=AppDeployment,*");

    Set<ObjectName> deploymentsSet = queryNames(connection, query, null);

    if (JUtil.isNullOrEmpty(deploymentsSet))
    {
      _debugLog("retrurning. No mBean returned by query =com.bea:Type=AppDeployment,*");
      return;
    }
    // All deployment mbeans grouped by app name, used to check whether an app is committed
    Map<String, List<ObjectName>> domainAppObjMap = new HashMap<String, List<ObjectName>>();

    Iterator iter = deploymentsSet.iterator();
    while (iter.hasNext())
    {
      ObjectName o = (ObjectName)iter.next();
      o.getKeyProperty("Name");

      String loc = o.getKeyProperty("Location");
      String aname = o.getKeyProperty("Name");

      // Every deployment is recorded here before the filter below, so isAppCommitted also sees the
      // copies located on servers.
      List<ObjectName> lList = domainAppObjMap.get(aname);
      if (lList == null)
        lList = new ArrayList<ObjectName>();

      lList.add(o);
      domainAppObjMap.put(aname, lList);

      // Keep only the deployments located on this domain
      if (loc != null && !wlName.equals(loc))
      {
        _debugLog("Removing ", o);
        _debugLog("loc=" + loc + "wlName = " + wlName);
        _debugLog("ON.getCanonicalName=" + o.getCanonicalName());

        iter.remove();
      }
    }

    // Holds the domain-located deployments plus those without Location.
    ObjectName[] appDeployments = (ObjectName[])deploymentsSet.toArray(new ObjectName[0]);
    String[] attrs = {"ApplicationName", "ModuleType", "VersionIdentifier"};

    boolean lBulkPass = false;
    HashMap resultMap = null;
    try
    {
      // Fetch the attributes of all deployments in one bulk call
      long l1 = System.currentTimeMillis();
      java.util.Date startTime = new java.util.Date(l1);
      // Only ApplicationName, ModuleType and VersionIdentifier are read, in one bulk call; if it
      // fails, each MBean is read singly below.
      java.util.Map<String, Object>[] results = BulkMBeanServerConnection.getBulkAttributes(connection, appDeployments, attrs);
      long l2 = System.currentTimeMillis();
      java.util.Date endTime = new java.util.Date(l2);
      _debugLog("Domain app getAttributes bulk mbean call took " + (l2 - l1) + " milliseconds " + "Start time " + startTime + " End time " + endTime);
      resultMap = new HashMap();
      if (results != null)
      {
        for (int i = 0; i < results.length; i++)
        {
          java.util.Map result = results[i];
          ObjectName objectName = (ObjectName)result.get("Result:ObjectName");
          AttributeList attrList = (AttributeList)result.get("Result:ReturnValue");
          resultMap.put(objectName, attrList);
        }
      }
      _debugLog("MT_CHECK PASSED - 19880139 to get BulkMBeanServerConnection.getBulkAttributes", 50);
      lBulkPass = true;
    }
    catch (Exception ex)
    {
      // Falls back to per-mbean attribute queries below
      _debugLog("MT_CHECK -  19880139 Failed to get BulkMBeanServerConnection.getBulkAttributes", 50, ex);
    }

    for (int i = 0; (appDeployments != null) && i < appDeployments.length; i++)
    {
      ObjectName objectName = appDeployments[i];
      _debugLog("Deployed App ON ", objectName);
      String location = objectName.getKeyProperty("Location");
      // Partition apps are skipped; only global level apps are discovered here.
      String partition = objectName.getKeyProperty("Partition");
      // A deployment without Location stays in the set but fails this test, as does any deployment
      // with a Partition key.
      if (wlName.equals(location) && partition == null)
      {
        // 1. Check if the App is committed.
        String lKey = objectName.getKeyProperty("Name");
        String appName = lKey;
        boolean createApp = true;

        createApp = isAppCommitted(appName, objectName, domainAppObjMap);

        if (!createApp)
        {
          _debugLog("App is not commited. Not creating domain app target for appName: " + appName + "objectName: " + objectName, 100);
          return;
        }
        _debugLog("App is commited. Creating domain App target for appName: " + appName + "objectName: " + objectName, 10);

        // 2. Create Domain App
        objectName.getKeyProperty("Type");

        // To handle the resource group level discovery of apps
        String lRscGrp = objectName.getKeyProperty("ResourceGroup");
        String lRscGrpTemplate = objectName.getKeyProperty("ResourceGroupTemplate");

        // Scope starts as global and is narrowed below for resource group (template) apps
        String lScopePropValue = "global";
        String targetName = "/" + farmName + "/" + wlName + "/" + appName;
        String targetType = "j2ee_application_domain";
        TargetInstance target = new TargetInstance(targetType, targetName);
        TargetProperties prop = target.getProperties();

        String lObjectName = new String(objectName.toString());
        TargetProperty o = new TargetProperty("ObjectName", lObjectName);
        prop.setProperty(o);

        J2EEAppNameObject lAppNameObj = new J2EEAppNameObject(objectName, farmName, wlName, location);

        boolean validApp = false;
        AttributeList attrList = null;
        boolean lSkipInGC = false;
        boolean internalApp = false;

        if (lBulkPass)
        {
          attrList = (AttributeList)resultMap.get(objectName);
        }
        else
        {
          attrList = getAttributes(connection, objectName, attrs);
        }
        int attrlen = (attrList == null) ? 0 : attrList.size();
        for (int j = 0; attrList != null && j < attrlen; ++j)
        {
          Attribute att = (Attribute)attrList.get(j);
          String name = att.getName();
          Object obj = att.getValue();

          if (name == null || obj == null)
            continue;
          else if ("ApplicationName".equals(name))
          {
            String lAppName = new String(obj.toString());
            lAppNameObj.setAttribAppName(lAppName);
          }
          else if ("VersionIdentifier".equals(name))
          {
            String lVersion = new String(obj.toString());
            lAppNameObj.setAttribVersionIdent(lVersion);
          }
          else if ("ModuleType".equals(name))
          {
            String moduleType = new String(obj.toString());
            // Resource adapters are not discovered in repository monitoring mode
            if (isMonModeRepo() && "rar".equals(moduleType))
            {
              _debugLog("Skipping_GC_rarType=" + toStringTnTy(target), 10);
              // The break and the continue below drop the deployment entirely: it is neither
              // stored nor added as a target.
              lSkipInGC = true;
              break;
            }
            TargetProperty modTypeProp = new TargetProperty("AppType", moduleType);
            prop.setProperty(modTypeProp);
          }
        }

        if (lSkipInGC)
          continue;

        // The final app name and display name come from J2EEAppNameObject, after the
        // ApplicationName and VersionIdentifier attributes were set on it.
        appName = lAppNameObj.getAppName();
        String lDisplayName = lAppNameObj.getDisplayName();

        if (JUtil.isNullOrEmpty(lRscGrp))
        {
          targetName = "/" + farmName + "/" + wlName + "/" + appName;
        }
        else
        {
          targetName = "/" + farmName + "/" + wlName + "/" + lRscGrp + "/" + appName;
        }
        if (!JUtil.isNullOrEmpty(lRscGrpTemplate))
        {
          lScopePropValue = "RGT";
          targetName = "/" + farmName + "/" + wlName + "/" + "RGT" + "/" + lRscGrpTemplate + "/" + appName;
        }
        else if (!JUtil.isNullOrEmpty(lRscGrp))
        { // rgt is null, check for rg...
          if (m_partitionTargetProvider != null && m_partitionTargetProvider.isResourceGroupGlobal(lRscGrp))
          {
            lScopePropValue = "RG";
            targetName = "/" + farmName + "/" + wlName + "/" + "RG" + "/" + lRscGrp + "/" + appName;
          }
        }

        target.setName(targetName);
        target.setDisplayName(lDisplayName);
        TargetProperty app = new TargetProperty("appName", appName);
        prop.setProperty(app);

        String lSimpleAppName = lAppNameObj.getSimpleAppName();
        TargetProperty lPropSimpleAppName = new TargetProperty("simpleAppName", lSimpleAppName);
        prop.setProperty(lPropSimpleAppName);

        if (lAppNameObj.getAppVersion() != null)
        {
          TargetProperty lAppVersion = new TargetProperty("appVersion", lAppNameObj.getAppVersion());
          prop.setProperty(lAppVersion);
        }
        if (lAppNameObj.getDepVersion() != null)
        {
          TargetProperty lPlanVersion = new TargetProperty("planVersion", lAppNameObj.getDepVersion());
          prop.setProperty(lPlanVersion);
        }

        TargetProperty lScope = new TargetProperty("scope", lScopePropValue);
        prop.setProperty(lScope);

        // Global apps and RGT/RG level apps are kept in separate lists
        if ("global".equals(lScopePropValue))
        {
          // Keyed by the MBean's Name key, which createAppTarget also uses for its lookup.
          m_DomainAppMap.put(lKey, target);
        }
        else if (m_partitionTargetProvider != null)
        {
          m_partitionTargetProvider.addMTDomainApp(appName, lScopePropValue, target);
        }
        // Linked to m_domainTarget, the domain target built in getWLTargets, not to the
        // domainTarget argument.
        addMemberAssocs(m_domainTarget, target);
        addTarget(target);
      } //end if-condition, "Location", wlName
    } //end for-loop
    resultMap = null;
    _debugLogMthdOut(lMthdNm);
  } //getDomainApps


	private void getCustomSystemComponentTargets(TargetInstance domainTarget) throws Exception {
		String lMthdNm = "getCustomSystemComponentTargets";
		_debugLogMthdIn(lMthdNm);
		// Collected references: the parent of each target, its members, its memberOf targets, and
		// the children of each obsolete oracle_ias parent.
		Map<TargetInstance,ObjectName> lPrntMap = new HashMap<TargetInstance,ObjectName>();
		Map<TargetInstance,ArrayList<ObjectName>> lMemberMap = new HashMap<TargetInstance,ArrayList<ObjectName>>();
		Map<TargetInstance,ArrayList<ObjectName>> lMemberOfMap = new HashMap<TargetInstance,ArrayList<ObjectName>>();
		Map<ObjectName,ArrayList<ObjectName>> lIAS_Assoc = new HashMap<ObjectName,ArrayList<ObjectName>>();
		ObjectName query = new ObjectName("oracle.as.management.mbeans.register:type=SystemComponent,*");

		Set<ObjectName> syscompSet = queryNames(connection, query, null);
		if ((syscompSet != null) && (syscompSet.size() > 0)) {
			// Disabled target types are removed from the query result itself before any target is
			// built.
			removeDisabledTypes(syscompSet);
			Iterator iter = syscompSet.iterator();
			// m_iasList is replaced only when MBeans remain, so an empty result keeps the list
			// from an earlier call.
			if( syscompSet.size() > 0 ) 
				m_iasList = new ArrayList<TargetInstance>();

			while(iter.hasNext()) {
				ObjectName objn = (ObjectName)iter.next();
				String shortName = getName(objn);
				String targetType = objn.getKeyProperty("EMTargetType");

				if(targetType == null || shortName == null){
					_debugLog("Skipping because targettype or short name is null ",objn);
					continue;
				}

				// The farm path is joined to the component's short name as is, with no separator
				// added.
				String prefix = "/" + farmName;
				String targetName = prefix+shortName;

				TargetInstance target = new TargetInstance(targetType,targetName);
				TargetProperties prop = new TargetProperties();

				TargetProperty o = new TargetProperty("ObjectName",objn.toString());
				prop.setProperty(o);

		        // Every component records the admin server's name as ServerNames.
		        TargetProperty serNames = new TargetProperty("ServerNames", m_adminServerName);
                prop.setProperty(serNames);
				if ("oracle_ias".equals(targetType))
				{
				    TargetProperty lV1 = createVersionProperty1(m_wlDomainVersion);
				    prop.setProperty(lV1);
				}

				String[] attrs = new String[]{"EMInstanceProperties","Name", "CanonicalPath",
						"AgentMonitored","LocalAgentMonitored","Members","MemberOf","Parent",
                        "HostName","OracleHome","OracleInstance", "Version"};

				AttributeList attrList = getAttributes(connection,objn, attrs);
				int attrlen = attrList == null ? 0 : attrList.size();


				ArrayList<ObjectName> lMemberMapList = new ArrayList<ObjectName>();
				ArrayList<ObjectName> lMemberOfMapList = new ArrayList<ObjectName>();
				for(int j=0; (attrList != null && j< attrlen); j++){
					Attribute att = (Attribute)attrList.get(j);
					String name= att.getName();
					Object obj = att.getValue() ;
					if(name == null || obj == null) continue;

					if("Name".equals(name)) {
						target.setDisplayName(new String((String)obj));
						TargetProperty compName = new TargetProperty("ComponentName",(String)obj);
						prop.setProperty(compName);
					} else if("EMTargetType".equals(name)) {
						target.setType(new String((String)obj));
					} else if("EMInstanceProperties".equals(name)) {
						// EMInstanceProperties may arrive as a table or a map; setEMProperties
						// handles both forms.
						setEMProperties(obj,prop);					

					} else if("CanonicalPath".equals(name)) {
						TargetProperty canPath = new TargetProperty("CanonicalPath",new String(obj.toString()));
						prop.setProperty(canPath);
					}					
					else if("HostName".equals(name)){
                        String lHost = new String(obj.toString());
                        // Sets the target's host and, in repository mode, its DHP_ON_HOST
                        // property.
                        setOnHost(target,prop,lHost);  
						
					}
					else if("OracleHome".equals(name)){
                        TargetProperty lOH = new TargetProperty("OracleHome",new String(obj.toString()));
                        prop.setProperty(lOH);
													
					}					
					else if("OracleInstance".equals(name)){
                        TargetProperty lPropOracleInst = new TargetProperty("OracleInstance",new String(obj.toString()));
                        prop.setProperty(lPropOracleInst);
													
					}					
					
					else if("Version".equals(name)){
                        String version = obj.toString();
						TargetProperty compVersion = new TargetProperty("compVersion",new String(version));
						prop.setProperty(compVersion);
													
					}
					else if("Members".equals(name)) {
						// Members of an oracle_ias component are not recorded.
						ObjectName member[] = ((ObjectName[]) obj);
					
						if(!isObsleteTargetType(target.getType()))
						{
							lMemberMapList.addAll(Arrays.asList(member));
						}

					} else if("Parent".equals(name) && (!isObsleteTargetType(target.getType()) )) {
						ObjectName parent = (ObjectName)obj;
							
						String lParentTragetType = parent.getKeyProperty("EMTargetType");					
						if(!isObsleteTargetType(lParentTragetType))
							lPrntMap.put(target,parent);
						else{
						    TargetInstance parTgt = m_rootTarget;
							CompositeTarget comp = new CompositeTarget(parTgt.getType(),parTgt.getName(),"parent");
							target.addMembership(comp);
							Member mem = new Member(target.getType(),target.getName(),"member");																						
							parTgt.addMember(mem);

							//Collect the children of the obsolete parent
							ArrayList<ObjectName> lIASChild = lIAS_Assoc.get(parent);
							if(lIASChild == null){
						        lIASChild = new ArrayList<ObjectName>();
								lIAS_Assoc.put(parent,lIASChild);
							}	
							lIASChild.add(objn);	
						}
					}
					else if("MemberOf".equals(name) && (!isObsleteTargetType(target.getType()) )) {
						ObjectName memberships[] = ((ObjectName[]) obj);
						lMemberOfMapList.addAll(Arrays.asList(memberships));
					}
					else if ("AgentMonitored".equals(name) || "LocalAgentMonitored".equals(name))
					  setAgentMonitoredProperties(prop,obj.toString());
				}

				attrList = null;
				
				// A missing type is taken from the EMTargetType key of the MBean name.
				if(target.getType() == null || "".equals(target.getType())) {
					target.setType(objn.getKeyProperty("EMTargetType"));
				}

				target.setProperties(prop);
				if(target.getName() != null && target.getType() != null) {
					// oracle_ias targets are not added. Other targets keep their member references
					// only when there are some.
					if ("oracle_ias".equals(target.getType()))
					  m_iasList.add(target);
					else
					{
						if(lMemberMapList != null && lMemberMapList.size() > 0 )
							lMemberMap.put(target,lMemberMapList);
						if(lMemberOfMapList != null && lMemberOfMapList.size() > 0 )
							lMemberOfMap.put(target,lMemberOfMapList);

					  addTarget(target);
					}
		
				}
			}
			// Order matters. oracle_ias targets hand over their property first, then parent,
			// member and memberOf links are resolved through objMap. lAssList carries the keys of
			// links already made, so the parent and memberOf passes do not link the same pair
			// twice.
			removeIASTargets(lIAS_Assoc);
			ArrayList<String> lAssList = new ArrayList<String>(); 

			setAssociationParent(lPrntMap,lAssList);
			setAssociationMember(lMemberMap,lAssList);
			setAssociationMemberOf(lMemberOfMap,lAssList); 
			_debugLogMthdOut(lMthdNm);
		}
	}

	private void getCAMSystemComponentTargets(TargetInstance domainTarget) throws Exception {
		// Builds one target per instance listed in the InstanceProperties of each
		// EMIntegrationCAMSystemComponent MBean, named under the domain target. It then adds
		// managed_by associations to node managers, and finally the memberOf links collected along
		// the way.
		String lMthdNm = "getCAMSystemComponentTargets";
		_debugLogMthdIn(lMthdNm);
		
		Map<ObjectName,ObjectName> parentAssoc = new HashMap<ObjectName,ObjectName>();
		Map<String,String> lMemberOfMap = new HashMap<String,String>();

		// ObjectName keys are case-sensitive, so the MBeans are queried with both type and Type
		// and the results are merged.
		ObjectName query = new ObjectName("EMDomain:type=EMIntegrationCAMSystemComponent,*");  
		Set<ObjectName> syscompSet = queryNames(connection, query, null);
		ObjectName query2 = new ObjectName("EMDomain:Type=EMIntegrationCAMSystemComponent,*");  
		Set<ObjectName> syscompSet1 = queryNames(connection, query2, null);
		List<TargetInstance> sysCompList = new ArrayList<TargetInstance>();
		
		if ((syscompSet1 != null) && (syscompSet1.size() > 0)) {
			if(syscompSet == null)
				syscompSet=new HashSet<ObjectName>();
			syscompSet.addAll(syscompSet1);
		}
		if ((syscompSet != null) && (syscompSet.size() > 0)) {
		   Iterator iter = syscompSet.iterator();
		   // Domain target "/Farm_d1/d1" and instance "ohs1" give "/Farm_d1/d1/ohs1".
		   String prefix =  domainTarget.getName() + "/";
		   while(iter.hasNext()) {
			  ObjectName objn = (ObjectName)iter.next();				
	          String componentType= objn.getKeyProperty("Name");
			  String version = null;
			  String emTargetType = null;
			  Map instanceProps = null;
              Map emInstanceProps = null;
			  String mwHome = null;
			  String[] attrs = new String[]{"Version","EMTargetType","InstanceProperties","EMInstanceProperties","MiddlewareHome"};
			  
			  AttributeList attrList = getAttributes(connection,objn, attrs);
			  int attrlen = attrList == null ? 0 : attrList.size();

			  // Version, target type and MiddlewareHome are shared by every instance of this
			  // MBean. The two property tables are turned into maps keyed by instance id.
			  for(int j=0; (attrList != null && j< attrlen); j++){
				Attribute att = (Attribute)attrList.get(j);
				String name= att.getName();
				Object obj = att.getValue() ;
				if(name == null || obj == null) continue;
				
				if("Version".equals(name)) {
					version = (String)obj;
				} else if("EMTargetType".equals(name)) {
					emTargetType = (String)obj;
				} else if("EMInstanceProperties".equals(name)) {
					emInstanceProps = getCAMProperties(obj);
				} else if("InstanceProperties".equals(name)) {
					instanceProps = getCAMProperties(obj);
				} else if("MiddlewareHome".equals(name)) {
					mwHome = (String)obj;
				}
              }
			       _debugLog("OH: Checking if instance props are present");
              if(instanceProps != null) {				

				   _debugLog("OHS: instance props not null");
                  Iterator iter1 = instanceProps.keySet().iterator();

                  while(iter1.hasNext()) {
					  String instanceID = (String)iter1.next();
					  
					  String targetName = prefix+instanceID;
					  _debugLog("OHS: instance property: " + instanceID);
		   	          TargetInstance target = new TargetInstance(emTargetType,targetName);
					  TargetProperties prop = new TargetProperties();
		   	          TargetProperty serNames = new TargetProperty("ServerNames", m_adminServerName);
		                 prop.setProperty(serNames);
					  TargetProperty emTgtTypeProp = new TargetProperty("EMTargetType", emTargetType);
					  prop.setProperty(emTgtTypeProp);
		              TargetProperty compType = new TargetProperty("ComponentType",componentType);
		              prop.setProperty(compType);
		              if ("oracle_ias".equals(emTargetType))
		              {
		                 		TargetProperty lV1 = createVersionProperty1(m_wlDomainVersion);
		                 		prop.setProperty(lV1);
		              }
					  target.setDisplayName(instanceID);
					  
					  TargetProperty compName = new TargetProperty("ComponentName",instanceID);
					  prop.setProperty(compName);
					  
					  // An empty MiddlewareHome is not written.
					  if (mwHome != null && !mwHome.equals("")) {
						  TargetProperty mwHomeProp = new TargetProperty("MiddlewareHome",mwHome);
					      prop.setProperty(mwHomeProp);
					  }

					  // getCAMProperties stores a map for every instance id it returns, so
					  // properties is not null here.
					  Map properties = (Map)instanceProps.get(instanceID);
					  if(properties.get("ObjectName") != null) {
						   TargetProperty o = new TargetProperty("ObjectName",(String)properties.get("ObjectName"));
						   prop.setProperty(o);
					  }

					  if(properties.get("CanonicalPath") != null) {
						  TargetProperty canPath = new TargetProperty("CanonicalPath",(String)properties.get("CanonicalPath"));
						  prop.setProperty(canPath);
					  }

					  if(properties.get("HostName") != null) {
						   setOnHost(target,prop,(String)properties.get("HostName"));
					  }

					  if(properties.get("OracleHome") != null) {
						  TargetProperty lOH = new TargetProperty("OracleHome",(String)properties.get("OracleHome"));
						  prop.setProperty(lOH);
					  }
                     
		                 //Set DOMAIN_HOME            
					 String lHost = (String)properties.get("HostName"); 
		    _debugLog("OHS: Get server target for host: " + lHost); 
		                 TargetProperty lDomainHomeProp = null;
		                 Map lServerMap = getServerTargetByHostName(lHost); 
		                 if(lServerMap != null) {

							 _debugLog("OHS: ServerMap is not null for host " + lHost);

		                 	lDomainHomeProp = (TargetProperty)lServerMap.get("DOMAIN_HOME");	                 	
		                 }
		                 //set domain host property irrespective of the value is null or not.
		                 if(lDomainHomeProp == null) {
		                     TargetProperty domainHome = new TargetProperty("DOMAIN_HOME",(String)properties.get("DomainHome"));
		                     prop.setProperty(domainHome);
							_debugLog("OHS Domain host property is null from server map. Set it from mbean " + domainHome.getValue());
		                 }
		                 else {
		                     TargetProperty domainHome = new TargetProperty("DOMAIN_HOME",lDomainHomeProp.getValue());
		                     prop.setProperty(domainHome);
							 _debugLog("OHS Domain host property found from server map " + domainHome.getValue());
		                 }

					  // The configured MBean name is widened with ",*" to find the full lifecycle
					  // MBean name. The first match is used, and with no match the configured name
					  // itself.
					  if(properties.get("ConfigMBeanObjectName") != null) {
						  String configObjectName = (String)properties.get("ConfigMBeanObjectName");
						  TargetProperty proxyMbean = new TargetProperty("ProxyMBeanObjectName",configObjectName);
					      prop.setProperty(proxyMbean);
						  String lifeCycleMBeanName = null;
						  Set<ObjectName> lifeCycleCompSet = queryNames(connection, new ObjectName(configObjectName+",*"), null);
						  if ((lifeCycleCompSet != null) && (lifeCycleCompSet.size() > 0)) {
							  lifeCycleMBeanName = lifeCycleCompSet.iterator().next().toString();
						  }
						  else {
							  lifeCycleMBeanName = configObjectName;
						  }
						  TargetProperty lifeCycleMbean = new TargetProperty("LifeCycleMBeanName",lifeCycleMBeanName);
						  prop.setProperty(lifeCycleMbean);
					  }
					  
					  
					 // The MBean's Version is written under both compVersion and version.
					 prop.setProperty(new TargetProperty("compVersion",version));
					 prop.setProperty(new TargetProperty("version",version));

                      if(emInstanceProps != null && emInstanceProps.get(instanceID) != null) {
                          setEMProperties(emInstanceProps.get(instanceID), prop);
                      }

                      // A MemberOf object name is resolved later by addMemberShips. Without one,
                      // the instance becomes a member of the domain target right away.
                      String memberOfObjectName = (String)properties.get("MemberOf");
                      if (memberOfObjectName != null && !memberOfObjectName.trim().equals("")) {
						  String memberObjectName = (String)properties.get("ObjectName");
						  lMemberOfMap.put(memberObjectName,memberOfObjectName);
					  }
					  else {
					      //Need to set memberships directly 
					      TargetInstance parTgt = domainTarget;
                             CompositeTarget comp = new CompositeTarget(parTgt.getType(),parTgt.getName(),"parent");
                             target.addMembership(comp);
                             Member mem = new Member(target.getType(),target.getName(),"member");
                             parTgt.addMember(mem);
					  }
					  
                      target.setProperties(prop);
					  sysCompList.add(target);
					  addTarget(target);
				  }
			  }
		}
		   
	//Adding association between NMs & SCs
           ObjectName query1 = new ObjectName("com.bea:Type=SystemComponent,*");
           // Runs only when CAM MBeans were found. Config SystemComponent MBeans located at the
           // domain tie a CAM target to its machine's node manager: the Name attribute is matched
           // against the targets' display names, and the Machine attribute is looked up in
           // _machineNodeManagerTargetMap, which getNodeManagers filled earlier.
           Set<ObjectName> syscomps = queryNames(connection, query1, null);
       	   Iterator iter1 = syscomps.iterator();
       	   while(iter1.hasNext()) {
				TargetInstance nmTarget = null;
				TargetInstance syscomp = null;
       			ObjectName objn1 = (ObjectName) iter1.next();
				String lLocation = objn1.getKeyProperty("Location");
	            if(!isValidLocation(lLocation))
	             continue;

       			String[] attrs1 = new String[]{"Name","Machine"};
       			AttributeList attrList1 = getAttributes(connection, objn1, attrs1);
       			int attrlen1 = attrList1 == null ? 0 : attrList1.size();
		    
       			for(int j=0; (attrList1 != null && j< attrlen1); j++){
       				Attribute att1 = (Attribute) attrList1.get(j);
       				String name1 = att1.getName();
       				Object obj1 = att1.getValue() ;
       				if(name1 == null || obj1 == null) continue;

       				if("Name".equals(name1)) {
       					Iterator iterator = sysCompList.iterator();
       					while ( iterator.hasNext() ) {
       					    TargetInstance ti =(TargetInstance)iterator.next();
       					        if(ti.getDisplayName().equals(obj1)) {
       					        syscomp = ti;
       						break;
       					    }
       					}		
       				} else if("Machine".equals(name1)) { //Get node manager target of the machine
       					ObjectName machineObj1 = (ObjectName) obj1;
       					String machineName1 =  machineObj1.getKeyProperty("Name");
						if(_machineNodeManagerTargetMap.get(machineName1) != null)
       						nmTarget = _machineNodeManagerTargetMap.get(machineName1);
       				}	   			
       			}	
       			//Nmtarget & sys target exists then add the assoc
       			if (nmTarget != null && syscomp != null)
                {
                	// The association is added only when both the component target and the node
                	// manager target were found.
                	AssocTargetInstance assoc = new AssocTargetInstance("managed_by", nmTarget.getName(), nmTarget.getType());					
                	syscomp.addAssocTargetInstance(assoc);		   	
                }
            }
	   addMemberShips(lMemberOfMap,domainTarget);
	}

 	} 	

        /**
         * Links each member, found by its ObjectName string in objMap, to its memberOf target, or
         * to domainTarget when that ObjectName is not a known target. Both sides get the link.
         */
        private void addMemberShips(Map<String,String> lMemberOfMap,TargetInstance domainTarget) {
			if(lMemberOfMap  == null)
				return;
			Set<String> keys = lMemberOfMap.keySet();
			if(keys == null)
				return;
			Iterator<String> iter = keys.iterator();
			while(iter.hasNext()) {
				String key =iter.next();
				TargetInstance memberTarget = objMap.get(key);
				TargetInstance memberOfTarget = objMap.get(lMemberOfMap.get(key));
				if (memberOfTarget == null) 
				    memberOfTarget = domainTarget;
					
				CompositeTarget comp = new CompositeTarget(memberOfTarget.getType(),memberOfTarget.getName(),"parent");
				memberTarget.addMembership(comp);
				Member mem = new Member(memberTarget.getType(),memberTarget.getName(),"member");
				memberOfTarget.addMember(mem);
			}
		}
        private void setEMProperties(Object obj,TargetProperties prop) {
		String lMthdNm = "setEMProperties";
		_debugLogMthdIn(lMthdNm);
		// Accepts a TabularDataSupport or a Map; anything else sets nothing. In the table form,
		// each row's item values come in ascending order of item names and are read in pairs as
		// name then value, so items "key" and "value" give the pair key, value. An odd last value
		// is paired with an empty string.
		if(obj instanceof TabularDataSupport) {
			_debugLog("Properties provided by TabularDataSupport");
			TabularDataSupport instProp = (TabularDataSupport)obj;
			Iterator propIter = instProp.keySet().iterator();                    
			while(propIter.hasNext()) {
				List keyList = (List)propIter.next();
				if (keyList != null && keyList.size() > 0) {
					String key = (String)keyList.get(0);
					CompositeDataSupport valList = (CompositeDataSupport)instProp.get(new Object[]{key});
					if(valList != null) {
						Iterator valIter = valList.values().iterator();
						while(valIter.hasNext()) {
							String propName = (String)valIter.next();
							Object propValue="";
							if (valIter.hasNext()) {
								propValue = valIter.next();
							}
								_debugLog("Property name=" + propName + " value="+propValue);
								// AgentMonitored is not stored as plain text. It goes through
								// setAgentMonitoredProperties, which may add farm and credential
								// properties.
								if (propValue != null && "AgentMonitored".equals(propName)) {
									setAgentMonitoredProperties(prop,new String(propValue.toString()));
								}
								else {
									if (propName != null && propValue != null) {
										TargetProperty kv = new TargetProperty(new String(propName.toString()),new String(propValue.toString()));
										prop.setProperty(kv);
									}
								}
						}
					}
				}
			} 
		}
		else if (obj instanceof Map) {
			_debugLog("Properties provided by Map");
			// In the map form keys and values are cast to String, so any other type throws
			// ClassCastException.
			Map map = (Map)obj;
			Iterator iter = map.keySet().iterator();
			while(iter.hasNext()) {
				String propName = (String)iter.next();
				Object propValue= (String)map.get(propName);
				_debugLog("Property name=" + propName + " value="+propValue);
				if (propValue != null && "AgentMonitored".equals(propName)) {
					setAgentMonitoredProperties(prop,propValue.toString());
				}
				else {
					if (propName != null && propValue != null) {
						TargetProperty kv = new TargetProperty(new String(propName.toString()),new String(propValue.toString()));
						prop.setProperty(kv);
					}
				}
			}
		}
		
		_debugLogMthdOut(lMthdNm);
		
	}
	private Map getCAMProperties(Object obj) {
		// Turns a table of components into a map from component id to property map. Each row's
		// second item value is read as a nested table whose rows give name and value pairs as in
		// setEMProperties, and the first value is skipped. On an exception the stack trace is
		// printed and the map built so far is returned; null input gives an empty map.
		Map returnMap = new HashMap();
		try {
			if (obj == null)
				return returnMap;
				
			if(obj instanceof TabularDataSupport) {
				TabularDataSupport instProp = (TabularDataSupport)obj;
				Iterator compIter = instProp.keySet().iterator();
				while(compIter.hasNext()) {
					List compList = (List)compIter.next();
					if (compList != null && compList.size() > 0) {
						String comp = (String)compList.get(0);
						Object compValList = (Object)instProp.get(new Object[]{comp});
						if(compValList != null && compValList instanceof CompositeDataSupport) {
						Iterator iter1 = ((CompositeDataSupport)compValList).values().iterator();

							Map properties = new HashMap();

							if(iter1.hasNext())
							{
								iter1.next();
								if(iter1.hasNext())
								{
									TabularDataSupport propList = (TabularDataSupport)iter1.next();
									Iterator propIter = propList.keySet().iterator();
									while(propIter.hasNext()) {
										List keyList = (List)propIter.next();
										if (keyList != null && keyList.size() > 0) {
											String key = (String)keyList.get(0);
											CompositeDataSupport valList = (CompositeDataSupport)propList.get(new Object[]{key});
											if(valList != null) {
												Iterator finalIter = valList.values().iterator();
												String propName = (String)finalIter.next();						
												Object propValue="";
												if (finalIter.hasNext()) {
													propValue = finalIter.next();
												}
												properties.put(propName,propValue);
											}
										}
									}
								}
							}
							returnMap.put(comp,properties);
						}
					}
				}
			}
		}catch(Exception ex)
			  {
			  ex.printStackTrace();
			  }
			  return returnMap;
	}
  
  private void setEMPropertiesSWB(Object obj, TargetProperties prop){
      // Takes the same two input forms as setEMProperties, but stores AgentMonitored as an
      // ordinary property.
      final String lMthdNm = "setEMPropertiesSWB";
      _debugLogMthdIn(lMthdNm);
      if(obj instanceof TabularDataSupport){
        _debugLog("Properties provided by TabularDataSupport");
        TabularDataSupport instProp = (TabularDataSupport)obj;
        String propName="";
        Object propValue = "";
        TargetProperty kv = null;
        Iterator propIter = instProp.keySet().iterator();
       while(propIter.hasNext()) {
          List keyList = (List)propIter.next();
          if(keyList != null && keyList.size() > 0) {
            String key = (String)keyList.get(0);
            CompositeDataSupport valList = (CompositeDataSupport)instProp.get(new Object[]{key});
            if(valList != null){
              Iterator valIter = valList.values().iterator();
                while(valIter.hasNext()){
                  propName = (String) valIter.next();
                  propValue = valIter.hasNext()?valIter.next():"";
                  _debugLog("Property name="+propName+" value="+propValue);
                  if(propName!= null && propValue!= null){
                    kv = new TargetProperty(new String(propName.toString()), new String(propValue.toString()));
                    prop.setProperty(kv);
                  }
                }
            }
          }
        }
      }else if (obj instanceof Map){
        _debugLog("Properties provided by Map");
        Map map = (Map)obj;
        Iterator iter = map.keySet().iterator();
        String propName="";
        Object propValue = "";
        TargetProperty kv = null;
        while(iter.hasNext()) {
          propName = (String)iter.next();
          propValue = (String)map.get(propName);
          _debugLog("Property name="+propName+" value="+propValue);
          if(propName!= null && propValue!= null){
            kv = new TargetProperty(new String(propName.toString()), new String(propValue.toString()));
            prop.setProperty(kv);
          }
        }
      }
    _debugLogMthdOut(lMthdNm);
  }


    private void addTarget(TargetInstance target) {
    // Targets without name or type are ignored. Overriding properties from
    // EMIntegrationTargetProperties are applied before the target is stored, and the target is
    // then indexed by name:type and by its ObjectName property.
    if(target!=null && target.getName()!=null && target.getType()!=null)
    {
        updatePropsFromEMIntgTargetPropsMBeans(target);
      targets.put(target.getName()+":"+target.getType(),
                    target);
        String lKey = target.getProperty("ObjectName");
        if(lKey!=null)
          objMap.put(lKey,target);
    }
  }

  private void removeTarget(TargetInstance target) {
        // Undoes addTarget's two index entries. Members and memberships on other targets are not
        // touched.
        if(target!=null && target.getName()!=null && target.getType()!=null) {
        targets.remove(target.getName()+":"+target.getType());
        String lKey = target.getProperty("ObjectName");
        if(lKey!=null)
          objMap.remove(target.getProperty("ObjectName"));
    }
  }

  private TargetInstance removeDuplicateTarget(TargetInstance target, TargetProperties prop, boolean pShallDelete, String pAliasTargetName)
  {
        // Finds the j2ee_application with target's name, or with pAliasTargetName, and copies its
        // properties into prop. With pShallDelete it also moves that target's links to target and
        // removes it from targets and objMap. Returns the found target, or null when none is
        // found.
        final String lMthdNm = "removeDuplicateTarget";
        _debugLogMthdIn(lMthdNm);
        boolean lShallExtendJ2eeApp = false;
        // When target is itself a j2ee_application, it also takes over the old target's
        // memberships and its place among the server's members.
        if("j2ee_application".equals(target.getType()))
        {
          lShallExtendJ2eeApp = true;
        }
    if(target!=null && target.getName()!=null && target.getType()!=null)
    {
            String key = createKey(target.getName(), "j2ee_application");
            TargetInstance t = targets.get(key);
            if((t==null) && (pAliasTargetName!=null))
            {
                _debugLog(  "Warning! No J2eeApp Target found using key = "+key+" Finding Using  ="+pAliasTargetName,10);
                String lAliaskey = createKey(pAliasTargetName, "j2ee_application");
                t = targets.get(lAliaskey);
            }
            if(t==null)
            {
                _debugLog(  "No J2eeApp Target Found  = "+key,10);
                return t;
            }
        String appName = t.getProperty("appName");
            if(appName!=null)
            {
                TargetProperty app = new TargetProperty("appName", appName);
                prop.setProperty(app);
            }
            
        String serverName = t.getProperty("ServerNames");
            if(serverName!=null)
            {
                TargetProperty serverNamesProp = new TargetProperty("ServerNames", serverName);
                prop.setProperty(serverNamesProp);
            }

            String lServerType = t.getProperty("serverType");
            if(lServerType!=null)
            {
                TargetProperty lPropServerType = new TargetProperty("serverType", lServerType);
                prop.setProperty(lPropServerType);
      }
      
      String lVCategory = t.getProperty("VersionCategory");
      if(lVCategory!=null)
      {
          TargetProperty lPropVCategory  = new TargetProperty("VersionCategory", lVCategory);
          prop.setProperty(lPropVCategory);
      }
        
        String moduleType = t.getProperty("AppType");
            if(moduleType!=null)
            {
                TargetProperty modTypeProp = new TargetProperty("AppType", moduleType);
                prop.setProperty(modTypeProp);
            }
      String lAppObjName= t.getProperty("ObjectName");
            if(lAppObjName!=null)
            {
                TargetProperty lAppObjNameProp = new TargetProperty("appObjectName", lAppObjName);
                prop.setProperty(lAppObjNameProp);
            }
      String lRunAppObjName= t.getProperty("RuntimeObjectName");
            if(lRunAppObjName!=null)
            {
                TargetProperty lRunAppObjNameProp = new TargetProperty("RuntimeObjectName", lRunAppObjName);
                prop.setProperty(lRunAppObjNameProp);
            }

            String lRunAppObjNameNoLoc = t.getProperty("RuntimeObjectNameNoLoc");
            if(lRunAppObjNameNoLoc!=null)
            {
                TargetProperty lProp = new TargetProperty("RuntimeObjectNameNoLoc", lRunAppObjNameNoLoc);
                prop.setProperty(lProp);
            }
            String lSimpleAppName = t.getProperty("simpleAppName");
            if(lSimpleAppName != null)
            {
                TargetProperty lProp  = new TargetProperty("simpleAppName", lSimpleAppName);
                prop.setProperty(lProp);
            }
            
            String lAppRunTimeName = t.getProperty("ApplicationRuntimeName");
            if(lAppRunTimeName != null)
            {
                TargetProperty lProp  = new TargetProperty("ApplicationRuntimeName", lAppRunTimeName);
                prop.setProperty(lProp);
            }
            String stagingDirName = t.getProperty("StagingDirectoryName");
            if(stagingDirName != null)
            {
                TargetProperty lProp  = new TargetProperty("StagingDirectoryName", stagingDirName);
                prop.setProperty(lProp);
            }
            // appVersion is copied only when prop has none yet; the other properties are set
            // regardless.
            if(prop.getValue("appVersion") == null) {
                String lAppVersion = t.getProperty("appVersion");
                if(lAppVersion != null)
                {
                    TargetProperty lAppVersionProp  = new TargetProperty("appVersion", lAppVersion);
                    prop.setProperty(lAppVersionProp);
                }
            }
            String lPlanVersion = t.getProperty("planVersion");
            if(lPlanVersion != null)
            {
                TargetProperty lPlaneVersionProp  = new TargetProperty("planVersion", lPlanVersion);
                prop.setProperty(lPlaneVersionProp);
            }

            String lPartitionName = t.getProperty("partitionName");
            if(lPartitionName!=null)
            {
                TargetProperty lPartitionNameProp = new TargetProperty("partitionName", lPartitionName);
                prop.setProperty(lPartitionNameProp);
            }
            String depType = t.getProperty("DeploymentType");
            if (depType != null) {
                TargetProperty lDepTypeProp  = new TargetProperty("DeploymentType", depType);
                prop.setProperty(lDepTypeProp);
            }

            if(lShallExtendJ2eeApp)
            {
                _debugLog(  "ShallExtendJ2eeApp  = "+lShallExtendJ2eeApp);
                String lOracleInstance = t.getProperty("StagingDirectoryName");
                String lOracleInstanceExist = prop.getValue("StagingDirectoryName");
                if(lOracleInstanceExist==null && lOracleInstance!=null)
                {
                    TargetProperty lOracleInstanceP = new TargetProperty("StagingDirectoryName", lOracleInstance);
                    prop.setProperty(lOracleInstanceP);
                }
                Vector<CompositeTarget> memberOf = t.getMemberships();
                for(int i=0;memberOf!=null && i<memberOf.size();i++)
                {
                    CompositeTarget ct = memberOf.get(i);
                    target.addMembership(ct);
                }
            }
            if(pShallDelete)
            {
                print(t,null,10);
                String tname = t.getName();
                // The server's target name is the app name without its last segment:
                // "/Farm_d1/d1/ms1/app1" gives "/Farm_d1/d1/ms1", looked up as a
                // weblogic_j2eeserver.
                String parTname = tname.substring(0, tname.lastIndexOf("/"));
                if(parTname!=null)
                {
                    String key1 = parTname+":"+"weblogic_j2eeserver";
                    TargetInstance parTgt = targets.get(key1);
                    if(parTgt!=null)
                    {
                        Vector<Member> members  =parTgt.getMembers();
                        for(int i=0;members!=null && i<members.size();i++)
                        {
                            Member ct = members.get(i);
                            boolean lShallContinue = true;
                            if(tname.equals(ct.getName()) && "j2ee_application".equals(ct.getType()))
                            {
                                // Only the first matching member is removed, and then the loop
                                // stops.
                                members.remove(ct);

                                if(lShallExtendJ2eeApp)
                                {
                                    Member lMemberEJ = new Member(target.getType(), target.getName(), "member");
                                    parTgt.addMember(lMemberEJ);
                                }
                                lShallContinue = false;
                            }
                            if(lShallContinue == false)
                                break;
                        }
                    }
                }
                Vector<CompositeTarget> memberOf = t.getMemberships();
                Vector<CompositeTarget> lExistMemships = target.getMemberships();
                for(int i=0;memberOf!=null && i<memberOf.size();i++)
                {
                    CompositeTarget ct = memberOf.get(i);
                    // A partition application does not take over the old target's domain
                    // application membership.
                    if((lPartitionName!=null) && ("j2ee_application_domain".equals(ct.getType())))
                    {
                        //dont extend the container
                        continue;
                    }
                    if(lExistMemships==null || (!lExistMemships.contains(ct)))
                    {
                        target.addMembership(ct);
                    }
                    String lTCT = ct.getName();
                    String lTCTy = ct.getType();
                    TargetInstance lCTInst = getTarget(lTCT, lTCTy);
                    if(lCTInst != null)
                    {
                        Member lMemberNew = new Member(target.getType(), target.getName(), "member");
                        Member lMemberRemove = new Member(t.getType(), t.getName(), "member");
                        Vector<Member> members  = lCTInst.getMembers();
                        if(members !=null)
                        {
                            // The old member is removed first, and the new one is added only if it
                            // is not already present.
                            isMemberExist(members, lMemberRemove, true);
                        }
                        if(members==null || (!isMemberExist(members, lMemberNew, false)))
                        {
                            lCTInst.addMember(lMemberNew);
                        }
                        members  = lCTInst.getMembers();
                    }   
                }
                String rmvKkey = createKey(t.getName(), t.getType());
                TargetInstance rmvdTGT = targets.remove(rmvKkey);
                objMap.remove(t.getProperty("ObjectName"));
            }
      _debugLogMthdOut(lMthdNm);
            return t;
    }
      _debugLogMthdOut(lMthdNm);
        return null;
  }
    
    private boolean removeJ2EETargetAndShallRemoveThis(TargetInstance target, TargetProperties pProp, String pAliasTargetName, HashMap pOutMap)
  {
        // In repository mode, decides whether the j2ee_application with target's name (or the
        // alias) is dropped. The reasons are InternalApp "true", isOracleInternal "true" unless
        // the app is in INCLUDE_INTERNAL_APPS, or module type rar. A dropped target leaves the
        // server's members, targets and objMap. Returns true when it is dropped, and false outside
        // repository mode or when no target is found.
        final String lMthdNm = "removeJ2EETargetAndShallRemoveThis";
        _debugLogMthdIn(lMthdNm);
        boolean retu = false;
        if(isMonModeRepo()==false)
        {
            _debugLog(  "Monmode is not gc returning false",10);
            _debugLogMthdOut(lMthdNm);
            return retu;
        }
        String key = createKey(target.getName(), "j2ee_application");
        TargetInstance t = targets.get(key);
        if((t==null) && (pAliasTargetName!=null))
        {
            _debugLog(  "Warning! No J2eeApp Target found using key = "+key+" Finding Using  ="+pAliasTargetName,10);
            String lAliaskey = createKey(pAliasTargetName, "j2ee_application");
            t = targets.get(lAliaskey);
        }
        if(t==null)
        {
            _debugLog(  "No J2eeApp Target Found  = "+key,10);
            return retu;
        }
    if(target!=null && target.getName()!=null && target.getType()!=null)
    {
            if(pProp!=null)
            {
                String lProp = pProp.getValue("InternalApp");
                if(lProp!=null && (lProp.equalsIgnoreCase("true")))
                {
                    _debugLog(  "InternalApp InternalApp ="+lProp,10);
                    retu = true;
                }
                lProp = pProp.getValue("isOracleInternal");
                if(lProp!=null && (lProp.equalsIgnoreCase("true")))
                {
                    String appName = t.getProperty("simpleAppName");
                    if(isMonModeRepo() && INCLUDE_INTERNAL_APPS.contains(appName)) {
                      pProp.removeProperty("isOracleInternal");
                      // For a kept internal app below version 12, OracleHome becomes
                      // MiddlewareHome plus oracle_common, joined with the separator the path
                      // uses. "/mw" gives "/mw/oracle_common", and a path with no slash gets a
                      // backslash.
                      if(getDomainVersionRealNumberVal(domainVersion) < wlVersion12) {
                        String middlewareHome = t.getProperty("MiddlewareHome");
                        if(middlewareHome!=null && !middlewareHome.trim().equals(""))
                        {
                          String oracleHome = middlewareHome;
                          if(middlewareHome.lastIndexOf("/") >= 0) {
                            oracleHome = oracleHome + "/";
                          } else {
                            oracleHome = oracleHome + "\\";
                          }
                          oracleHome = oracleHome + "oracle_common";
                          pProp.setProperty(new TargetProperty("OracleHome", oracleHome));
                        }
                      }
                    } else {
                      _debugLog(  "isOracleInternal InternalApp ="+lProp,10);
                      retu = true;
                    }
                }
            }
            String moduleType = t.getProperty("AppType");
            if(moduleType!=null && moduleType.equals("rar"))
            {
                _debugLog(  "Module Type = "+moduleType,10);
                retu = true;
            }
            if(retu)
            {
                _debugLog(  "removing  = "+toStringTnTy(t),10);
                print(t,null,10);
                String tname = t.getName();
                String parTname = tname.substring(0, tname.lastIndexOf("/"));
                if(parTname!=null)
                {
                    String key1 = parTname+":"+"weblogic_j2eeserver";
                    TargetInstance parTgt = targets.get(key1);
                    if(parTgt!=null)
                    {
                        Vector<Member> members  =parTgt.getMembers();
                        for(int i=0;members!=null && i<members.size();i++)
                        {
                            Member ct = members.get(i);
                            boolean lShallContinue = true;
                            if(tname.equals(ct.getName()) && "j2ee_application".equals(ct.getType()))
                            {
                                members.remove(ct);

                                lShallContinue = false;
                            }
                            if(lShallContinue == false)
                                break;
                        }
                    }
                }
                String rmvKkey = createKey(t.getName(), t.getType());
                TargetInstance rmvdTGT = targets.remove(rmvKkey);
                objMap.remove(t.getProperty("ObjectName"));
                // A map created here is local, so the caller sees the removed target only when it
                // passed in a map.
                if(pOutMap == null)
                    pOutMap = new HashMap();
                pOutMap.put("OUT_removeJ2EETargetAndShallRemoveThis_J2EEAPP", rmvdTGT);
            }
      _debugLogMthdOut(lMthdNm);
            return retu;
    }
      _debugLogMthdOut(lMthdNm);
        return retu;
  }

        private String createTargetNameForServer(String pServerName)
        {
            // Farm "Farm_d1", domain "d1" and server "ms1" give "/Farm_d1/d1/ms1", the name
            // getWLTargets gives server targets.
            String lCompName = "/"+farmName + "/" +wlName+ "/" +pServerName;
            return lCompName;
        }
  
  private TargetInstance getTarget(String name, String type) {
    // Null when either part is null or when no target has that name:type key.
    TargetInstance t=null;
        if(name!=null && type!=null)
            t = targets.get(name+":"+type);
    return t;
  }
    
  private TargetInstance getTarget(ObjectName name) throws Exception
  {
      // Looks up the exact ObjectName string in objMap first. For a Server MBean it falls back to
      // the server target by name. For other types it compares ObjectName equality, where key
      // order does not matter, so "com.bea:Type=Cluster,Name=c1" equals
      // "com.bea:Name=c1,Type=Cluster".
      TargetInstance t=null;
    if(name!=null)
        {
        t = objMap.get(name.toString());
    if(t == null){
        String lType = name.getKeyProperty("Type");
        if(!"Server".equals(lType)){
        // Check if you already have it!
            Set lSet = objMap.keySet();
            String lExistName ;
            Iterator lIt = lSet.iterator();
            while(lIt.hasNext()) {
            lExistName = (String)lIt.next();
            ObjectName lObjName = new ObjectName(lExistName);
            if(name.equals(lObjName)) {
              t = objMap.get(lExistName.toString());
              break;
            }
          }
        }
        else
        {
        String lName = name.getKeyProperty("Name");
        String lTgtName = createTargetNameForServer(lName);
        t =  getTarget(lTgtName, "weblogic_j2eeserver");
      }
    }
  }
      return t;
  }

  private AttributeList getAttributes(MBeanServerConnection connection, ObjectName objectName, String[] attributes) {
    // Counts each call and its elapsed time in WeblogicDiscovery's static counters. Any failure is
    // logged and gives null, which callers read as no attributes.
    long l1 = System.currentTimeMillis();
    try {
      WeblogicDiscovery.invokeCount++;
      return connection.getAttributes(objectName, attributes);
    } catch (Exception ex) {
      _debugLog("Failed to get Attributes:", 50, ex);
      return null;
    }
    finally {
      long l2 = System.currentTimeMillis();
      _debugLog("Discovery: JMX call getAttributes " + " took "+ (l2-l1) + " milliseconds on " +objectName);
      WeblogicDiscovery.jmxTime=WeblogicDiscovery.jmxTime+(l2 - l1);
    }
  }

  private Object getAttribute(MBeanServerConnection connection, ObjectName objectName, String  attribute) {
    // Same as getAttributes, but for one attribute.
    long l1 = System.currentTimeMillis();
    try {
      WeblogicDiscovery.invokeCount++;
      return connection.getAttribute(objectName, attribute);
    }catch (Exception ex) {
      _debugLog("Failed to get Attribute "+attribute, 50, ex);
      return null;
    }
    finally {
      long l2 = System.currentTimeMillis();
      _debugLog("Discovery: JMX call getAttribute " + " took "+ (l2-l1) + " milliseconds on " +objectName);
      WeblogicDiscovery.jmxTime=WeblogicDiscovery.jmxTime+(l2 - l1);
    }
  }
  
  private ObjectName getObjectName(ObjectName name1, ObjectName name2) {
    // Adds the Name of name2 as Location to name1: "com.bea:Name=app1,Type=AppDeployment" and a
    // server named ms1 give "...,Location=ms1". Returns null when name2 has no Name or the result
    // cannot be parsed.
    try{
        String serName = name2.getKeyProperty("Name");
      if(serName == null)
        return null;
      String obj = name1.toString() +","+"Location"+"="+serName;
      return new ObjectName(obj);
    }catch(Exception ex)
    {
        _debugLog("", 50,ex);
    }
    return null;
  }

  private Set<ObjectName> queryNames(MBeanServerConnection connection, ObjectName query, QueryExp filter) throws Exception {
    // Unlike getAttributes, exceptions propagate to the caller, though the finally block still
    // counts the time. An empty or null result is only logged; when a filter is given, its text
    // replaces the query's in that message.
    long l1 = System.currentTimeMillis();
    Set<ObjectName> retu = null;
    try{
    WeblogicDiscovery.invokeCount++;
     retu = connection.queryNames(query, filter);
    if(retu == null  || retu.size()==0){
            String  lQU = "";
        if(query!=null)
                lQU = query.toString();
            if(filter !=null)
                lQU = filter.toString();
        _debugLog("No data returned for query "+ lQU);
    }
    return retu;
    }
    finally {
      long l2 = System.currentTimeMillis();
      Date startTime = new Date(l1), endTime = new Date(l2);
      _debugLog("Discovery: JMX call queryNames " + " took "+ (l2-l1) + " milliseconds on " +query + " Start time "+startTime+" End time "+endTime);
      WeblogicDiscovery.jmxTime=WeblogicDiscovery.jmxTime+(l2 - l1);
    }
  }
 
  private String getName(ObjectName  objectName) {
      // Takes the first present key of Name, name, componentname and instancename, in that order,
      // else null.
      if(objectName.getKeyProperty("Name") != null)
          return objectName.getKeyProperty("Name");
      if(objectName.getKeyProperty("name") != null)
          return objectName.getKeyProperty("name");
      if(objectName.getKeyProperty("componentname") != null)
          return objectName.getKeyProperty("componentname");
      if(objectName.getKeyProperty("instancename") != null)
          return objectName.getKeyProperty("instancename");
      return null;
  } 

  private String getTargetType(ObjectName obj)
  {
        // Maps the Type (or type) key through EMWLMapping. When the mapping returns the very
        // String object it was given, the EMTargetType key is used instead.
        String childNodeType = obj.getKeyProperty("Type");
        if(childNodeType==null)
            childNodeType = obj.getKeyProperty("type");

        String childType  =  EMWLMapping.getTargetType(childNodeType);
        if(childType == childNodeType) {
          childType = obj.getKeyProperty("EMTargetType");
        }
        return childType;
  }


  private void setConnectionProperties(TargetProperties prop, boolean isAgentMon)
  {
      // Copies host, port, service URL and JMX protocol from wlConn, and writes nothing when
      // wlConn is null. Agent-monitored targets get WeblogicUserName and WeblogicPassword, others
      // UserName and password. In repository mode the user name is marked encrypted and the
      // password is left out; in other modes the password is written unencrypted.
      if(prop!=null &&  wlConn!=null)
      {
        TargetProperty host = new TargetProperty("MachineName", wlConn.getHostname());
        prop.setProperty(host);
            
        TargetProperty port = new TargetProperty("Port",wlConn.getPort());
        prop.setProperty(port);

        TargetProperty url = new TargetProperty("serviceURL",wlConn.getServiceURL());
        prop.setProperty(url);
            
        TargetProperty protocol = new TargetProperty("Protocol",wlConn.getJmxProtocol());
        prop.setProperty(protocol);
            
        boolean lShallEncrypt = isMonModeRepo();
        if(isAgentMon)
        {
          TargetProperty user = new TargetProperty("WeblogicUserName",wlConn.getUsername());
          user.setEncrypted(lShallEncrypt);
          prop.setProperty(user);
          if(isMonModeRepo()==false)
          {
              TargetProperty pass = new TargetProperty("WeblogicPassword", wlConn.getPassword());
          pass.setEncrypted(lShallEncrypt);
          prop.setProperty(pass);
          }
        }
        else
        {
          TargetProperty user = new TargetProperty("UserName",wlConn.getUsername());
          user.setEncrypted(lShallEncrypt);
          prop.setProperty(user);
          if(isMonModeRepo() == false)
          {
              TargetProperty pass = new TargetProperty("password", wlConn.getPassword());
          pass.setEncrypted(lShallEncrypt);
          prop.setProperty(pass);
          }
        }
      }
  }

    private void setAgentMonitoredProperties(TargetProperties prop, String val)
    {
        // Always stores AgentMonitored. A value of "true", in any case, also adds farmName,
        // farmType oracle_ias_farm and the agent-style connection properties.
        if(prop!=null && val!=null)
        {
            TargetProperty ag = new TargetProperty("AgentMonitored", val);
            prop.setProperty(ag);

                if("TRUE".equalsIgnoreCase(val))
                {
                    TargetProperty fName  = new TargetProperty("farmName", farmName);
                   prop.setProperty(fName);
                   TargetProperty fType  = new TargetProperty("farmType", "oracle_ias_farm");
                   prop.setProperty(fType);
            setConnectionProperties(prop, true);
        }
      }
  }
  
  private TargetProperty getServerRuntimeProperty(String pServerName, String pProperty)
  {
      // Null before getServerRuntimeInfo ran, for a server that was not running, or for a property
      // the server did not report.
      TargetProperty retu = null;
        if(this.serverRunTimeMap == null)
            return retu;
        Map lMap = serverRunTimeMap.get(pServerName);
        if(lMap != null)
        {
            retu =  (TargetProperty)lMap.get(pProperty);
        }
        return retu;
  }

    private String createAssoctiaonKey(TargetInstance pChild, TargetInstance pParent)
    {
        // Child /F/c1 of type t1 and parent /F/d of type weblogic_domain give
        // "/F/c1-t1:/F/d-weblogic_domain".
        return pChild.getName()+"-"+pChild.getType()+":"+pParent.getName()+"-"+pParent.getType();
    }

	private void setAssociationParent(
			Map<TargetInstance, ObjectName> pMap, ArrayList<String> pAssoKeys)
			throws Exception {
		// Links each target to its parent MBean's target, with role parent on the child and member
		// on the parent, and records the pair in pAssoKeys so later passes skip it. An unknown
		// parent is only logged.
		if (pMap == null || pMap.isEmpty())
			return;
		Iterator<TargetInstance> iter = pMap.keySet().iterator();
		while (iter.hasNext()) {
			TargetInstance target = iter.next();
			if (target == null)
				continue;

			ObjectName parent = pMap.get(target);
			TargetInstance parTgt = this.getTarget(parent);
			String lAsKey = null;
			if (parTgt != null) {
				lAsKey = this.createAssoctiaonKey(target, parTgt);
			}
			if (parTgt != null && !pAssoKeys.contains(lAsKey)) {
				// Add the parent to the target's membership
				CompositeTarget comp = new CompositeTarget(parTgt.getType(),
						parTgt.getName(), "parent");
				target.addMembership(comp);

				// Add the target to the parent's list of members
				Member mem = new Member(target.getType(), target.getName(),
						"member");
				parTgt.addMember(mem);
				pAssoKeys.add(lAsKey);
			} else if (parTgt == null) {
				String lMsg = "Warning Parent not found for Object Name "
						+ parent.toString() + " For Target=" + target.getName()
						+ ":" + target.getType();
				this._debugLog(lMsg);
			}

		}
	}

	private void setAssociationMember(
			Map<TargetInstance, ArrayList<ObjectName>> pMap,
			ArrayList<String> pAssoKeys) throws Exception {
		// Adds each resolved member to the target, and the target as memberOf on the member.
		// pAssoKeys is checked here but not added to.
		if (pMap == null || pMap.isEmpty())
			return;
		Iterator<TargetInstance> iter = pMap.keySet().iterator();
		while (iter.hasNext()) {
			TargetInstance target = iter.next();
			ArrayList<ObjectName> lList = pMap.get(target);
			if (lList == null || lList.isEmpty())
				continue;
			Iterator<ObjectName> lIter = lList.iterator();
			while (lIter.hasNext()) {
				ObjectName lMember = lIter.next();
				if (lMember == null)
					continue;

				TargetInstance memTgt = this.getTarget(lMember);
				String lAsKey = null;
				if (memTgt != null) {
					lAsKey = this.createAssoctiaonKey(target, memTgt);
				}
				if (memTgt != null && !pAssoKeys.contains(lAsKey)) {
					Member member = new Member(memTgt.getType(),
							memTgt.getName(), "member");
					target.addMember(member);

					CompositeTarget comp = new CompositeTarget(
							target.getType(), target.getName(), "memberOf");
					memTgt.addMembership(comp);
				} else if (memTgt == null) {
					String lMsg = "Warning Member not found for Object Name "
							+ lMember.toString() + " For Target="
							+ target.getName() + ":" + target.getType();
					this._debugLog(lMsg);
				}

			}
		}
	}

	private void setAssociationMemberOf(
			Map<TargetInstance, ArrayList<ObjectName>> pMap,
			ArrayList<String> pAssoKeys) throws Exception {
		// Works like setAssociationParent, but the membership role is memberOf.
		if (pMap == null || pMap.isEmpty())
			return;
		Iterator<TargetInstance> iter = pMap.keySet().iterator();
		while (iter.hasNext()) {
			TargetInstance target = iter.next();
			ArrayList<ObjectName> lList = pMap.get(target);
			if (lList == null || lList.isEmpty())
				continue;
			Iterator<ObjectName> lIter = lList.iterator();
			while (lIter.hasNext()) {
				ObjectName parent = lIter.next();
				if (parent == null)
					continue;
				TargetInstance parTgt = this.getTarget(parent);
				String lAsKey = null;
				if (parent != null && parTgt != null) {
					lAsKey = this.createAssoctiaonKey(target, parTgt);
				}
				if (parTgt != null && !pAssoKeys.contains(lAsKey)) {
					// Add the parent to the target's membership
					CompositeTarget comp = new CompositeTarget(parTgt.getType(),
							parTgt.getName(), "memberOf");
					target.addMembership(comp);

					// Add the target to the parent's list of members
					Member mem = new Member(target.getType(), target.getName(),
							"member");
					parTgt.addMember(mem);
					pAssoKeys.add(lAsKey);
				} else if (parTgt == null) {
					String lMsg = "Warning MemberOf target not found for Object name "
							+ parent.toString()
							+ " For Target="
							+ target.getName()
							+ ":" + target.getType();
					this._debugLog(lMsg);
				}

			}
		}
	}

	private boolean isObsleteTargetType(String pType) {
		// Only oracle_ias counts as obsolete.
		boolean retu = false;
		if ("oracle_ias".equals(pType)) {
			retu = true;
		}
		return retu;
	}

	private void removeIASTargets(Map<ObjectName, ArrayList<ObjectName>> pMap)
			throws Exception {

		// Before each oracle_ias target is removed, its OPMNMBeanName is copied to the children
		// recorded under its ObjectName, which must already be in objMap.
		if (m_iasList == null || m_iasList.size() == 0)
			return;

		int lSize = m_iasList.size();
		Iterator<TargetInstance> lIter = m_iasList.iterator();
		while (lIter.hasNext()) {

			TargetInstance lIASInst = lIter.next();
			String lOPmnPorperty = lIASInst.getProperty("OPMNMBeanName");
			String lObjectName = lIASInst.getProperty("ObjectName");

			// Hand the OPMN MBean name over to the members before removing the IAS target
			ObjectName lIASON = new ObjectName(lObjectName);
			ArrayList<ObjectName> lMembers = pMap.get(lIASON);
			if (lMembers != null && lMembers.size() > 0) {
				int lMemSize = lMembers.size();
				for (int ii = 0; ii < lMemSize; ii++) {
					ObjectName lMember = lMembers.get(ii);
					TargetInstance lInstance = this.getTarget(lMember);
					if (lInstance != null) {
						TargetProperties lProps = lInstance.getProperties();
						lProps.setValue("OPMNMBeanName", lOPmnPorperty);
						lInstance.setProperties(lProps);
					}
				}
			}

			this.removeTarget(lIASInst);
		}

	}

	void print(TargetInstance target, String pType, int pLevel) {
		// Prints only when _debugLevel is at most pLevel, e.g. after setDebugSystemOut(true) has
		// lowered it to 10; with the default of 101 nothing prints. A null pType prints any type.
		if (_debugLevel > pLevel) {
			return;
		}
		if (pType == null || pType.equals(target.getType())) {
			XmlPrintWriter xml = new XmlPrintWriter(System.out);
			if (target != null)
				target.printXml(xml);
			xml.flush();
		}
	}

	void printTargets(int pLevel) {
		// Prints every target, but only when _debugLevel equals pLevel exactly.
		if (this._debugLevel != pLevel)
			return;

		List<TargetInstance> list = new ArrayList<TargetInstance>(
				this.targets.values());
		long l1 = System.currentTimeMillis();
		Iterator iter = list.iterator();
		XmlPrintWriter xml = new XmlPrintWriter(System.out);
		while (iter.hasNext()) {
			TargetInstance target = (TargetInstance) iter.next();
			if (target != null)
				target.printXml(xml);
		}
		xml.flush();
		long l2 = System.currentTimeMillis();
		this._debugLog("Discovery: print to Xml  took " + (l2 - l1)
				+ " milliseconds on " + list.size() + " targets");
	}

	/**
	 * Cluster applications keyed by cluster, partition and app name; the next map holds the same
	 * objects keyed by the name of each member j2ee_application target.
	 */
	private Map<String, TargetClusterApp> m_mapCusterAppViaClusterName = new HashMap<String, TargetClusterApp>();
	private Map<String, TargetClusterApp> m_mapCusterAppViaJ2eeName = new HashMap<String, TargetClusterApp>();

	private String getClusterAppMapKey(
			String pClusterName, String pPartitionName,
			String pAppName) {
		// Plain concatenation with no separator: ("c1", "p1", "app1") gives "c1p1app1".
		return pClusterName + pPartitionName + pAppName;
	}

	private void addClusterApp(TargetInstance pTarget,
			ArrayList<String> pClusterNamesList,
			TargetInstance pDomainApp,
			String pPartitionName, String pRgName) throws Exception {

		// For each cluster the server belongs to, finds or creates the TargetClusterApp for
		// cluster, partition and app name, and adds the application target as its member. The
		// domain application given last replaces earlier ones. Names look like
		// "/Farm_d1/d1/c1/app1" built from the display name, with the partition inserted before it
		// when there is one and a partition provider exists.
		if (pTarget == null || pClusterNamesList == null
				|| pClusterNamesList.size() == 0)
			return;
		int lSize = pClusterNamesList.size();
		String lAppName = pTarget.getProperty("appName");
		for (int ii = 0; ii < lSize; ii++) {
			String lClusterName = pClusterNamesList.get(ii);

			String lKey = this.getClusterAppMapKey(
					lClusterName, pPartitionName,
					lAppName);
			TargetClusterApp lTCA = this.m_mapCusterAppViaClusterName.get(lKey);
			if (lTCA == null) {
				String lName = null;
				if (m_partitionTargetProvider != null
						&& !JUtil.isNullOrEmpty(pPartitionName)) {
					// the same partition name can exist in different resource
					// groups, so it is part of the name
					lName = "/" + farmName + "/" + wlName + "/" + lClusterName
							+ "/" + pPartitionName + "/"
							+ pTarget.getDisplayName();
				} else {
					lName = "/" + farmName + "/" + wlName + "/" + lClusterName
							+ "/" + pTarget.getDisplayName();
				}

				String lDisplayName = pTarget.getDisplayName();

				TargetInstance lClusterInst = _clusterTargetsMap
						.get(lClusterName);
				lTCA = new TargetClusterApp(
						lName,
						"j2ee_application_cluster",
						lDisplayName, pTarget,
						lClusterName, lClusterInst);

				this.m_mapCusterAppViaClusterName.put(lKey, lTCA);

			} // end if lTCA==null

			if (lTCA != null && pTarget != null) {
				this.m_mapCusterAppViaJ2eeName
						.put(pTarget
								.getName(), lTCA);
			}
			lTCA.addMemberJ2eeApp(pTarget);

			lTCA.setDomainApp(pDomainApp);
		}
	}

	private void updateClusterApp(TargetInstance pTarget,
			TargetInstance pJ2eeApp, String pClusterName,
			TargetProperties pCustomClusterProps)
			throws Exception {
		// Passes custom cluster properties to the cluster application that holds pJ2eeApp; nothing
		// happens when the app belongs to none.
		String lTargetName = pJ2eeApp.getName();
		TargetClusterApp lTCA = this.m_mapCusterAppViaJ2eeName.get(lTargetName);
		if (lTCA != null) {
			lTCA.setCustomJ2eeInfo(pTarget, pClusterName,
					pCustomClusterProps);
		}

	}

	private void getClusterAppTargets(TargetInstance domainTarget)
			throws Exception {

		// Turns each collected cluster application into a target. It must run after
		// getAppDeployments has filled the map.
		Collection lCol = this.m_mapCusterAppViaClusterName.values();
		Iterator lIt = lCol.iterator();

		while (lIt.hasNext()) {
			TargetClusterApp lClusterApp = (TargetClusterApp) lIt.next();
			TargetInstance lInst = lClusterApp.toTargetInstance();
			if (lInst != null) {
				this.addTarget(lInst);

			}
		}

	}

	// **********************************************************************
	// Logging functions.
	// **********************************************************************
	private static final int LEVEL_DEBUG = 10;
	/**
	 * Logger routing levels: 10 debug, 30 info, 50 warn, 100 fatal. The same numbers are compared
	 * against _debugLevel to decide echoing.
	 */
	private static final int LEVEL_INFO = 30;
	private static final int LEVEL_WARNING = 50;
	private static final int LEVEL_SEVERE = 100;

	private void _debugLog(String[] pMsgs, int pLevel) {
		// Joins the parts without separators and logs them at pLevel.
		if (!this._isLoggingEnabled)
			return;
		if (pMsgs == null)
			return;
		if (pMsgs == null || pMsgs.length < 1)
			return;

		int lSize = pMsgs.length;
		StringBuilder lSb = new StringBuilder();

		for (int ii = 0; ii < lSize; ii++) {
			lSb.append(pMsgs[ii]);
		}
		String lMsg = lSb.toString();
		this._debugLog(lMsg, pLevel);
	}

	private void _debugLog(String pStr) {
		_debugLog(pStr, LEVEL_DEBUG);
	}

	private void _debugLog(String pStr, ObjectName pOName) {
		if (!this._isLoggingEnabled)
			return;
		if (pStr == null || pOName == null)
			return;
		String lMsg = pStr + "...ObjectName=" + pOName.toString();
		_debugLog(lMsg, LEVEL_DEBUG);
	}

	private void _debugLogMthdIn(String pMth) {
		_debugLog(pMth + ":In--------------------------------------------------");
	}

	private void _debugLogMthdOut(String pMth) {
		_debugLog(pMth + ":Out__________________________________________________");
	}

	private void _debugLog(String pStr, int pLevel) {
		// Records the message, echoes it to standard output when pLevel reaches _debugLevel, and
		// sends it to the logger only for the four defined levels. A message at any other level is
		// recorded and possibly echoed, but not sent.
		if (!this._isLoggingEnabled)
			return;
		if (pStr == null)
			return;
		this.debugStrings.add(pStr);
		if (this._debugLevel <= pLevel) {
			System.out.println(pStr.toString());
		}
		switch (pLevel) {
		case LEVEL_DEBUG:
			m_log.debug(pStr);
			break;
		case LEVEL_INFO:
			m_log.info(pStr);
			break;
		case LEVEL_WARNING:
			m_log.warn(pStr);
			break;
		case LEVEL_SEVERE:
			m_log.fatal(pStr);
			break;
		}
	}

	private void _debugLog(String pStr, int pLevel, Throwable pTh) {
		// The throwable is added to exceptionsList before any check, so it is kept even with
		// logging off; a null throwable is added too.
		this.exceptionsList.add(pTh);
		if (!this._isLoggingEnabled)
			return;
		if (pTh == null)
			return;
		if (this._debugLevel <= pLevel) {
			pTh.printStackTrace();
		}
		String lMsg = "";
		if (pStr != null) {
			lMsg = pStr;
		}
		switch (pLevel) {
		case LEVEL_DEBUG:
			m_log.debug(lMsg, pTh);
			break;
		case LEVEL_INFO:
			m_log.info(lMsg, pTh);
			break;
		case LEVEL_WARNING:
			m_log.warn(lMsg, pTh);
			break;
		case LEVEL_SEVERE:
			m_log.fatal(lMsg, pTh);
			break;
		}
	}

	private void _debugLog(String pStr, String pTargetType, int pLevel) {
		// Prints only when _sIsDebugTargetType accepts pTargetType. That method returns false, so
		// this overload neither prints nor records anything.
		if (pStr == null)
			return;
		if (this._debugLevel <= pLevel
				&& _sIsDebugTargetType(pTargetType)) {
			System.out.println(pStr.toString());
		}
	}

	public void setDebugMode(boolean pShallEnableDebugging) {
		_isLoggingEnabled = pShallEnableDebugging;
	}

	boolean isDebugSystemOut() {
		return _isLoggingEnabled;
	}

	public void setDebugSystemOut(boolean pValue) {
		// Turning on also sets _debugLevel to LEVEL_DEBUG, so every message is echoed; turning off
		// leaves the level unchanged. With wlConn set and no connection yet, turning on also opens
		// one.
		this.setDebugMode(pValue);
		if (pValue) {
			this._debugLevel = LEVEL_DEBUG;
		}
		if (wlConn != null) {
			wlConn.setDebugSystemOut(pValue);
			if (connection == null) {
				if (pValue) {
					connection = wlConn.getMBeanServerConnection();
				}
			}
		}

	}

	public ArrayList getDebugStrings() {
		return debugStrings;
	}

	public ArrayList getExceptionsList() {
		return exceptionsList;
	}

	public static String toStringTnTy(TargetInstance pInstance) {
		// Gives e.g. "weblogic_domain:/Farm_d1/d1", and null for a null instance.
		String retu = null;
		if (pInstance != null) {
			retu = pInstance.getType() + ":" + pInstance.getName();
		}
		return retu;
	}

	private boolean isFarmAbsentInNonJRF() {
		// The farm is left out of a non-JRF domain exactly in repository mode.
		return this.isMonModeRepo();
	}

	private boolean isMonModeRepo() {
		return "repo".equals(this.m_monMode);
	}

	public String getMonitoringMode() {
		return this.m_monMode;
	}

	public void setMonitoringMode(String pValue) {
		this.m_monMode = pValue;
	}

	private boolean isJRFEnabled(ArrayList<String> pList) {
		// True when any server or cluster is JRF-enabled; the check reads the field.
		boolean retu = false;
		if (this._jrfEnabledItems != null && this._jrfEnabledItems.size() > 0) {
			retu = true;
		}
		return retu;
	}

	private void setOnHost(TargetInstance pInstance,
			TargetProperties pProps,
			String pHost) {
		// Always sets the instance's host, and in repository mode also the DHP_ON_HOST property.
		// Nothing is set when any argument is null.
		String lMthdNm = "setOnHost pHost=";
		if (pInstance != null && pProps != null && pHost != null) {
			pInstance.setHost(pHost);
			this._debugLog(lMthdNm + " Type=" + pInstance.getType() + " Name="
					+ pInstance.getName() + "  Host=" + pHost);
			if (this.isMonModeRepo()) {
				TargetProperty lProp = new TargetProperty(FMWDiscoveryAg.DHP_ON_HOST,
						pHost);
				pProps.setProperty(lProp);
			}
		}
	}

	public static TargetInstance unMarshalDHP(TargetInstance pInstance)
			throws Exception {
		return FMWDiscoveryAg.unMarshalDHP(pInstance);
	}

	public static TargetInstance unMarshalStagingDir(TargetInstance pInstance)
			throws Exception {
		return FMWDiscoveryAg.unMarshalStagingDir(pInstance);
	}

	private boolean isFarmAssocWithDomain() {
		// The farm is always linked to the domain.
		boolean retu = true;
		return retu;
	}

	// messages at or above this level are echoed to System.out
	private int _debugLevel = LEVEL_SEVERE + 1;

	/**
	 * Built on first use by shallUpdateProp and shared by all instances. It maps a target type or
	 * ObjectName domain to the property names that discovery sets.
	 */
	private static Map<String, Map<String, Boolean>> s_mapPropsAddByDisco;

	private void zRemoveLatterAddDomainHome(TargetProperties pProps,
			TargetProperty pDomainProp) {
	}

	private void zRemoveLatterAddIsAdminServer(TargetProperties pProps,
			boolean pValue) {
	}

	public static Map<String, Boolean> getPropsAddByDiscoFor_weblogic_j2eeserver() {

		// Each of these builders returns a new map, so callers may change the result freely.
		Map<String, Boolean> retu = new HashMap<String, Boolean>();

		retu.put("CurrentMachine",
				Boolean.TRUE);
		retu.put("ListenPort",
				Boolean.TRUE);
		retu.put("SSLListenAddress",
				Boolean.TRUE);
		retu.put("SSLListenPort",
				Boolean.TRUE);

		retu.put("SSLListenPortEnabled",
				Boolean.TRUE);
		retu.put("ListenPortEnabled", Boolean.TRUE);

		retu.put("version", Boolean.TRUE);
		retu.put("isAdminServer", Boolean.TRUE);
		retu.put("isJRFEnabled", Boolean.TRUE);
		retu.put("ListenAddress", Boolean.TRUE);
		retu.put("monMode", Boolean.TRUE);
		retu.put("ObjectName", Boolean.TRUE);
		retu.put("OracleHome", Boolean.TRUE);

		retu.put("AdrBase", Boolean.TRUE);
		retu.put("AdrHome", Boolean.TRUE);
		retu.put("OIC_LOCATION", Boolean.TRUE);

		retu.put("externalParam", Boolean.TRUE);
		retu.put("ServerNames", Boolean.TRUE);
		retu.put("serviceURL", Boolean.TRUE);
		retu.put("StagingDirectoryName", Boolean.TRUE);
		retu.put("DOMAIN_HOME", Boolean.TRUE);

		retu.put("WebLogicHome", Boolean.TRUE);
		retu.put("MiddlewareHome", Boolean.TRUE);

		return retu;

	}

	public static Map<String, Boolean> getPropsAddByDisco_j2ee_application() {
		Map<String, Boolean> retu = new HashMap<String, Boolean>();
		retu.put("appObjectName", Boolean.TRUE);
		retu.put("appVersion",
				Boolean.TRUE);
		retu.put("appName", Boolean.TRUE);
		retu.put("simpleAppName",
				Boolean.TRUE);
		retu.put("ApplicationRuntimeName",
				Boolean.TRUE);

		retu.put("AppType", Boolean.TRUE);
		retu.put("version", Boolean.TRUE);
		retu.put("isJRFEnabled", Boolean.TRUE);
		retu.put("monMode", Boolean.TRUE);
		retu.put("ObjectName", Boolean.TRUE);
		retu.put("planVersion", Boolean.TRUE);
		retu.put("RuntimeObjectName",
				Boolean.TRUE);
		retu.put(
				"RuntimeObjectNameNoLoc",
				Boolean.TRUE);
		retu.put("ServerNames", Boolean.TRUE);
		retu.put("StagingDirectoryName", Boolean.TRUE);
		retu.put("DOMAIN_HOME", Boolean.TRUE);

		retu.put("MiddlewareHome", Boolean.TRUE);
		return retu;

	}

	public static Map<String, Boolean> getPropsAddByDisco_j2ee_applicationCustomTargets() {
		// The j2ee_application set plus agent-monitoring and connection properties;
		// shallUpdateProp uses it for the EMDomain ObjectName domain.
		Map<String, Boolean> retu = getPropsAddByDisco_j2ee_application();
		retu.put("AgentMonitored",
				Boolean.TRUE);
		retu.put("farmName", Boolean.TRUE);
		retu.put("farmType", Boolean.TRUE);
		retu.put("MachineName", Boolean.TRUE);
		retu.put("OracleHome", Boolean.TRUE);

		retu.put("Port", Boolean.TRUE);
		retu.put("Protocol", Boolean.TRUE);
		retu.put("serviceURL", Boolean.TRUE);

		retu.put("WebLogicHome", Boolean.TRUE);
		retu.put("WeblogicPassword", Boolean.TRUE);
		retu.put("WeblogicUserName", Boolean.TRUE);

		return retu;
	}

	public static Map<String, Boolean> getPropsAddByDisco_j2ee_application_cluster() {
		Map<String, Boolean> retu = new HashMap<String, Boolean>();
		retu.put("appName", Boolean.TRUE);
		retu.put("AppType", Boolean.TRUE);
		retu.put("version", Boolean.TRUE);
		retu.put("isJRFEnabled", Boolean.TRUE);
		retu.put("monMode", Boolean.TRUE);
		retu.put("ClusterName", Boolean.TRUE);
		retu.put("isClusterApp", Boolean.TRUE);
		retu.put("isOracleInternal",
				Boolean.TRUE);
		retu.put("ServerNames", Boolean.TRUE);

		retu.put("DOMAIN_HOME", Boolean.TRUE);
		retu.put("MiddlewareHome", Boolean.TRUE);
		return retu;
	}

	public static Map<String, Boolean> getPropsAddByDisco_weblogic_cluster() {
		Map<String, Boolean> retu = new HashMap<String, Boolean>();
		retu.put("version", Boolean.TRUE);
		retu.put("isJRFEnabled", Boolean.TRUE);
		retu.put("monMode", Boolean.TRUE);
		retu.put("ObjectName", Boolean.TRUE);
		retu.put("ClusterName", Boolean.TRUE);
		retu.put("ServerNames", Boolean.TRUE);

		retu.put("DOMAIN_HOME", Boolean.TRUE);
		return retu;
	}
        
    public static Map<String, Boolean> getPropsAddByDisco_weblogic_domain()
    {
      Map<String, Boolean> retu = new HashMap<String, Boolean>();
      retu.put("farmPrefix", Boolean.TRUE);
      retu.put("MachineName", Boolean.TRUE);
      retu.put("version", Boolean.TRUE);
      retu.put("isJRFApplicable", Boolean.TRUE);
      retu.put("monMode", Boolean.TRUE);
      retu.put("ObjectName", Boolean.TRUE);
      retu.put("Port", Boolean.TRUE);
      retu.put("externalParam", Boolean.TRUE);
      retu.put("Protocol", Boolean.TRUE);
      retu.put("serviceURL", Boolean.TRUE);
      retu.put("DOMAIN_HOME", Boolean.TRUE);
      retu.put("WebLogicHome", Boolean.TRUE);
      retu.put("WeblogicPassword", Boolean.TRUE);
      retu.put("WeblogicUserName", Boolean.TRUE);
      retu.put("DiscoverAppVersions", Boolean.TRUE);
      retu.put("DiscoverDownServers", Boolean.TRUE);
      retu.put("UseHostNameInServiceURL", Boolean.TRUE);
      retu.put("EnableRefreshJob", Boolean.TRUE);
      return retu;      
    }
    
    public static Map<String, Boolean> getPropsAddByDisco_oracle_ias_farm()
    {
      // The domain set plus isLocal and isSecure.
      Map<String, Boolean> retu = 
        getPropsAddByDisco_weblogic_domain();
        retu.put("isLocal", Boolean.TRUE);
        retu.put("isSecure", Boolean.TRUE);
      return retu;      
    }    
    public static Map<String, Boolean> getPropsAddByDisco_NodeManager()
    {
      // The domain set plus DomainNames and isSecure.
      Map<String, Boolean> retu = 
        getPropsAddByDisco_weblogic_domain();
        retu.put("DomainNames", Boolean.TRUE);
        retu.put("isSecure", Boolean.TRUE);
     
      return retu;      
    }
    public static Map<String, Boolean> getPropsAddByDisco_CustomSystemComponentTargets()
    {
      Map<String, Boolean> retu = new HashMap<String, Boolean>();
      retu.put("AgentMonitored", Boolean.TRUE);
      retu.put("Version", Boolean.TRUE);
      retu.put("CanonicalPath", Boolean.TRUE);
      retu.put("farmName", Boolean.TRUE);
      retu.put("farmType", Boolean.TRUE);
      retu.put("MachineName", Boolean.TRUE);
      retu.put("monMode", Boolean.TRUE);
      retu.put("ObjectName", Boolean.TRUE);
      retu.put("OracleHome", Boolean.TRUE);
      retu.put("OracleInstance", Boolean.TRUE);
      retu.put("Port", Boolean.TRUE);
      retu.put("Protocol", Boolean.TRUE);
      retu.put("ServerNames", Boolean.TRUE);
      retu.put("serviceURL", Boolean.TRUE);
      retu.put("compVersion", Boolean.TRUE);
      retu.put("WeblogicPassword", Boolean.TRUE);
      retu.put("WeblogicUserName", Boolean.TRUE);
      
      return retu;
    }


    // Looks up the property map by target type, falling back to the ObjectName's domain
    public static boolean shallUpdateProp(TargetInstance pInst, 
                                          String pPropertyName)
    {
      // A target of an unlisted type whose ObjectName is "EMDomain:..." is checked against the
      // EMDomain set. The result is true only when the chosen set lists the property. A null
      // argument, no set or no entry gives false, and an ObjectName that cannot be parsed is
      // logged and gives false.
      boolean retu = false;
      if (pInst == null || pPropertyName == null)
      {
        return retu;
      }
      String lTargetType = pInst.getType();
      // The map is filled on the first call, and every later call reads the same sets.
      if (s_mapPropsAddByDisco == null)
      {
        s_mapPropsAddByDisco = 
            new HashMap<String, Map<String, Boolean>>();
        Map<String, Boolean> lPMapWLS = 
          getPropsAddByDiscoFor_weblogic_j2eeserver();
        s_mapPropsAddByDisco.put("weblogic_j2eeserver", lPMapWLS );
        Map<String, Boolean> lPMapJ2ee = 
            getPropsAddByDisco_j2ee_application();        
        s_mapPropsAddByDisco.put("j2ee_application", lPMapJ2ee);

        Map<String, Boolean> lPMapJ2eeCustom = 
            getPropsAddByDisco_j2ee_applicationCustomTargets();        
        s_mapPropsAddByDisco.put("EMDomain", 
                                 lPMapJ2eeCustom);
                                 
        Map<String, Boolean> lPMapJ2eeCluster = 
            getPropsAddByDisco_j2ee_application_cluster();        
        s_mapPropsAddByDisco.put("j2ee_application_cluster", lPMapJ2eeCluster);

        Map<String, Boolean> lPMapWLCluster = 
           getPropsAddByDisco_weblogic_cluster();        
        s_mapPropsAddByDisco.put("weblogic_cluster", 
                                 lPMapWLCluster);   
        Map<String, Boolean> lPMapWLDomain = 
           getPropsAddByDisco_weblogic_domain();        
        s_mapPropsAddByDisco.put("weblogic_domain", 
                                 lPMapWLDomain);
        Map<String, Boolean> lPMapWLFarm = 
           getPropsAddByDisco_oracle_ias_farm();        
        s_mapPropsAddByDisco.put("oracle_ias_farm", 
                                 lPMapWLFarm);
        Map<String, Boolean> lPMapCustomSysComp = 
            getPropsAddByDisco_CustomSystemComponentTargets();
        s_mapPropsAddByDisco.put("SystemComponent", 
                                 lPMapCustomSysComp);                                                  
        Map<String, Boolean> lPMapNMgr = 
          getPropsAddByDisco_NodeManager();
        s_mapPropsAddByDisco.put("SystemComponent", 
                                 lPMapNMgr);                                                                             
      }     
      Map<String, Boolean> lPropSMap = 
        s_mapPropsAddByDisco.get(lTargetType);
      if (lPropSMap == null)
      {
        String lObjectNameStr = 
          pInst.getProperty("ObjectName");
        try 
        {
          if (lObjectNameStr != null)
          {
             ObjectName lON = 
               new ObjectName(lObjectNameStr);     
            String lDomain = 
              lON.getDomain();    
            if (lDomain != null)
            {
              lPropSMap = 
                 s_mapPropsAddByDisco.get(lDomain);
              
            }
          }
        }
        catch (Throwable th)
        {
         m_log.info("Error in ObjectName=" + lObjectNameStr, th);
        }
        
      }
      if (lPropSMap != null)
      {
        Boolean lCheck = 
           lPropSMap.get(pPropertyName);
        if (lCheck != null)
        {
          retu = lCheck;
        }
        
        
      }
     
      return retu;
      
    }


    private PlugInTargetsProvider m_pluginTargetsProvider = null;
    /**
     * Location to system property map; null until getSystemPropsForServer first runs.
     */
    private Map m_systemPropsMap;

  public void setPluginTargetsProviders(String pArg)
  {
    // A provider that fails to initialize is logged and left null, and addPluginTargets then adds
    // nothing.
    try
    {
      m_pluginTargetsProvider = new PlugInTargetsProvider(pArg, true);
    }
    catch (Throwable th)
    {
      m_log.info("Fail to init plugin provider", th);
    }
  }

  private void addPluginTargets(List<TargetInstance> pList, 
                                Date pLastQueryTime)
  {
    if (m_pluginTargetsProvider != null)
    {
      // Calls the provider's addPluginTargetsOld entry with the connection, the farm name and the
      // type oracle_ias_farm.
      m_pluginTargetsProvider.addPluginTargetsOld(pList, connection,                                 
                                farmName, "oracle_ias_farm", pLastQueryTime);
    }
  }

    
    private void setServerServiceURLWithServerRuntime(
                          TargetInstance target, TargetProperties prop,
                          TargetProperty lOnHost, String serverName)
                          throws Exception 
    {
      if (target == null)
      {
        return;
      }
      String lMthdNm = "setServerServiceURL";
      _debugLogMthdIn(lMthdNm + " Type=" + target.getType() +
                          " Name=" + target.getName()); 
      String lHost = null;
      if (lOnHost != null)
      {
        lHost = lOnHost.getValue();        
      }
      if (JUtil.isNullOrEmpty(lHost))
      {
         _debugLogMthdIn(lMthdNm + " lHost is not specified, returning");
         // we cannot do anything in this case
         return; 
      }
      String lPort = null;
      String lProtocl = "t3";
      if (lOnHost != null)
      {
          lHost = lOnHost.getValue();        
          _debugLog("Setting Host to = " + lHost);
          setOnHost(target, prop, lHost);
          prop.setValue("HostName", lHost);
        
          TargetProperty lAdminURLProp = 
              getServerRuntimeProperty(serverName, "AdministrationURL");   
          String lAdminURL = lAdminURLProp.getValue();
          URI lUri = new URI(lAdminURL);
          _debugLog("lAdminURL = " + lAdminURL);
          _debugLog("URI = " + lUri);
          String lHostFromURI = lUri.getHost();
          _debugLog("Host from URI = " + lHostFromURI);
          // A wildcard host in the admin URL is replaced by the OnHost value.
          if ((lHostFromURI != null) && 
              (("0.0.0.0".equals(lHostFromURI)) || 
               ("0:0:0:0:0:0:0:0".equals(lHostFromURI)) || 
               ("::".equals(lHostFromURI))))
          {
              lHostFromURI = 
                  lOnHost.getValue();
          }
          lHostFromURI = 
              getListenAdressPropValue(lHost, lHostFromURI, true);
          _debugLog("Host after getListenAdressPropValue = " + 
                               lHostFromURI);
          if (this.m_dib != null)
          {
              String lShallUseHost = 
                  m_dib.
                      getOtherDiscJParam(
                                         DiscoveryInputBeanBase.SHALL_USE_HOSTNAME);
              // Unless SHALL_USE_HOSTNAME is "true", the host is passed through
              // getMachineForJMXServiceURL.
              if (!"true".equalsIgnoreCase(lShallUseHost))
              {
                  lHostFromURI = 
                          WLConnection.getMachineForJMXServiceURL(lHostFromURI, isDebugSystemOut());
              }
              _debugLog("Host after IPV6Check = " + lHostFromURI);
          }
          lPort = String.valueOf(lUri.getPort());
          lProtocl = String.valueOf(lUri.getScheme());
          _debugLog("Port = " + lPort);
          _debugLog("Protocl = " + lProtocl);
          if ("admin".equalsIgnoreCase(lProtocl))
          {
              
                lProtocl = "t3s";// use secure protocol for the admin port                  
                _debugLog("Protocl is admin. making it t3s");
              
          }
          else if ("t3".equals(lProtocl) && 
              (wlConn != null))
          {
              String lWLConPrtcl = wlConn.getJmxProtocol();
              if ("t3s".equals(lWLConPrtcl))
              {
                  TargetProperty lIsSecureEnabled = 
                      getServerRuntimeProperty(serverName, 
                                               "SSLListenPortEnabled");   
                  String lSvalIsSSLEnabled = 
                      lIsSecureEnabled.getValue();
                  if ("true".equalsIgnoreCase(lSvalIsSSLEnabled))
                  {
                      lProtocl = "t3s";                    
                      TargetProperty lSSLPort = 
                          getServerRuntimeProperty(serverName, 
                                                   "SSLListenPort");
                  
                      lPort = lSSLPort.getValue();
                      _debugLog("SSL is enabled making Service URL SSL: Protocol=" + 
                                           lProtocl + " Port=" + lPort);                  
                  }
              }
            
          }
          WLConnection lCon =  
              new WLConnection(lProtocl,
                               WLConnection.getMachineForJMXServiceURL(lHostFromURI, isDebugSystemOut()), 
                               lPort, null, null);
          String lServiceUrl =  
              lCon.getServiceURLRunTime();
          _debugLog("ServiceUrl = " + lServiceUrl);

          prop.setValue("serviceURL", lServiceUrl);          
          
          _debugLogMthdOut(lMthdNm);
      }
      
      
  }
  private ArrayList<String> getServersJRFEnabledInfoOld() throws Exception {
      // Reads the Targets of the JRF startup class and appends name:type keys built from each
      // target's Name and Type keys, e.g. "c1:Cluster". A failed read adds nothing.
      String lMthdNm = "getServersJRFEnabledInfoOld";
          _debugLogMthdIn(lMthdNm);
          ObjectName query = new ObjectName("com.bea:Name=JRF Startup Class,Type=StartupClass");
      String attrs[] = {"Targets"};
      AttributeList attrList = getAttributes(connection, query, attrs);
      int attrlen = (attrList == null) ? 0 : attrList.size();


      for (int j = 0; j < attrlen; j++) {
        Attribute att = (Attribute)attrList.get(j);
        String name = att.getName();
        Object obj = att.getValue();
        if (name != null && obj != null && "Targets".equals(name)) {
          ObjectName[] lTargets = (ObjectName[])obj;
          if (lTargets != null) {
            int lSize = lTargets.length;
            for (int ii = 0; ii < lSize; ii++) {
              _debugLog("lTargets", lTargets[ii]);
              String lName = lTargets[ii].getKeyProperty("Name");
              String lType = lTargets[ii].getKeyProperty("Type");
              String lKey = createKey(lName, lType);
              _jrfEnabledItems.add(lKey);
            }
          }
        }
      }
          _debugLogMthdOut(lMthdNm);
      return _jrfEnabledItems;
  }
  

    private void loadPropsFromEMIntgTargetPropsMBeans() throws Exception {
    // Merges the EMInstanceProperties of every EMIntegrationTargetProperties MBean into
    // m_overridingProps, under each ObjectName the MBean lists; a later MBean replaces an earlier
    // value of the same property. It must run before targets are added, because addTarget applies
    // the result.
    ObjectName query = new ObjectName("EMDomain:Type=EMIntegrationTargetProperties,*");

    Set<ObjectName> targetPropsMBeans  = queryNames(connection, query, null);

    Iterator iter = targetPropsMBeans.iterator();
    while(iter.hasNext())
    {
      ObjectName obj = (ObjectName) iter.next();     
      String targetType = obj.getKeyProperty("EMTargetType");
      _debugLog("Object Name of EMIntegrationTargetProperties mbean - " + obj.toString());
      String attrs[] = {"ObjectNames", "EMInstanceProperties"};
      AttributeList attrList = getAttributes(connection, obj, attrs);   
      int attrlen = (attrList == null) ? 0 : attrList.size();
      ObjectName[] objNames = null;
      Object emInstanceProps = null;
      TargetProperties props = new TargetProperties();
      for (int j = 0; attrList != null && j < attrlen; j++) {
        Attribute att = (Attribute)attrList.get(j);
        String name = att.getName();
        Object value = att.getValue(); 
        if("ObjectNames".equals(name))
        {
          objNames = (ObjectName[]) value;
        }
        else if ("EMInstanceProperties".equals(name))
        {
          emInstanceProps = value;
          setEMProperties(emInstanceProps, props);
        }
      }      
     if(objNames != null)
     {
       for (ObjectName o : objNames)
       {
         
         TargetProperties existingProps = m_overridingProps.get(o.toString());
         if(existingProps == null)
         {
           existingProps = new TargetProperties();
           m_overridingProps.put(o.toString(), existingProps);               
         } 
         
         // add properties
         Enumeration newProps = props.elements();
         while(newProps.hasMoreElements())
         {
           TargetProperty prop = (TargetProperty) newProps.nextElement();
           // if the props already contains the property being added, it will be updated.
           existingProps.setValue(prop.getName(), prop.getValue());
         }               
       }
     }  
    }
  }



  private void updatePropsFromEMIntgTargetPropsMBeans(TargetInstance target) {
    // Adds the overriding properties for the target's ObjectName to its properties with
    // setProperty. Targets without ObjectName or properties are left unchanged.
    TargetProperties props = target.getProperties();
    if (props == null)
    {
      return;
    }
    String lObjectName = props.getValue("ObjectName");
    if(lObjectName != null)
    {
      TargetProperties overridingProps = m_overridingProps.get(lObjectName);    
      if(overridingProps != null)
      {
        Enumeration newProps = overridingProps.elements();
        while(newProps.hasMoreElements())
        {
          TargetProperty prop = (TargetProperty) newProps.nextElement();
          props.setProperty(prop);
        }
        target.setProperties(props);
      }
    }  
    
    
  }


  private void updateProperties_domainApp(TargetInstance pDomainInst)
  { 
    // For each global domain application, derives isEMApp and isOracleInternal from its members'
    // properties and childType from its members' types, and copies isJRFApplicable from the domain
    // target. It must run after the server applications are linked to their domain applications.
    String lMthdNm = "updateProperties";
    
    _debugLogMthdIn(lMthdNm);
    if(m_DomainAppMap == null || m_DomainAppMap.isEmpty())
    {
      _debugLog("No Domain apps found. Returnig"
                , 10);      
      return;
    }   
    String lIsDOmainJrfAppl = 
      pDomainInst.getProperty("isJRFApplicable");
    Set<String> lKeys = m_DomainAppMap.keySet();
    Boolean lISJRFApplicable = Boolean.TRUE;
    if (lIsDOmainJrfAppl != null)
    {
      lISJRFApplicable =  parseBoolean(lIsDOmainJrfAppl);
    }    
    else
    {
      // Without isJRFApplicable on the domain, that property is not written on any domain
      // application.
      lISJRFApplicable = null; 
      _debugLogMthdIn("Will Skip null property provided by domain property" + 
                    "isJRFApplicable");
      
    }
    for (String lKey : lKeys)
    {
      TargetInstance lInst = m_DomainAppMap.get(lKey);
      // values to be updated
      Boolean lISEmApp = null;
      Boolean lISInternalApp = null;
      String lChildType = null; // type of the targets inside this application target
      _debugLogMthdIn("Target = " + toStringTnTy(lInst));
      String lName = lInst.getName();
      TargetProperties lTPS = lInst.getProperties();      
      Vector lMemberVect = lInst.getMembers();
      // A domain application whose member list is null gets none of the four properties; an empty
      // list still gets isJRFApplicable.
      if (lMemberVect == null)
      {
        continue;
      }
      int lMemSize = lMemberVect.size();
      for (int ii = 0; ii < lMemSize; ii++)
      {
        Member lMember = (Member)lMemberVect.get(ii);
        if (lMember == null)
        {
          // A null or unknown member resets both values, though a later member may set them again.
          // The last member carrying a value therefore decides.
          lISEmApp = null;
          lISInternalApp = null;
          _debugLog("No members. Following properties will not be set " + 
                             "isEMApp" +
                             "," + "isOracleInternal",
                             30);
        }
        else 
        {
          String lTN = lMember.getName();
          String lTy = lMember.getType();
          _debugLogMthdIn("Member = " + lTy + "," + lTN);
        
          TargetInstance lMemInst = getTarget(lTN, lTy);
          if (lMemInst == null)
          { 
            lISEmApp = null;
            lISInternalApp = null;
            _debugLog("Warning! Not found target instance for member . " + 
                               lTy + "," + lTN + 
                               " Following properties will not be set " +
                               "isEMApp" +
                               "," + "isOracleInternal",
                               30);
            
          }
          else 
          {
            // childType is the first member's type, replaced by a different type only when the
            // current one is j2ee_application.
            if (lChildType == null)
            {
              lChildType = lTy;
            }
            else if (!lChildType.equals(lTy))
            {
              
              _debugLog("Warning! A different member found . " + lTy + "," + 
                                 lTN + 
                                 " Existing child type = " + lChildType,
                                 30);
              // check if this is j2ee_application              
              if (lChildType.equals("j2ee_application"))
              {
              lChildType = lTy;    
              }           
            }            
            String lISEmAppCI = 
              lMemInst.getProperty("isEMApp");
            String lISOrclIntCI = 
              lMemInst.getProperty("isOracleInternal");
            
            _debugLog("Member . " + lTy + "," + lTN + 
                               " Property " + "isEMApp" + "=" +
                               lISEmAppCI, 30);
            _debugLog("Member . " + lTy + "," + lTN + 
                               " Property " + "isOracleInternal" + "=" +
                               lISOrclIntCI, 30);
            if (lISEmAppCI != null)
            {
              // A value such as "yes" counts as false here, since only "true" in any case parses
              // as true.
              Boolean lVal = this.parseBoolean(lISEmAppCI);
              if (lVal != null)
              {
                lISEmApp = lVal;
              }
              
            }
            if (lISOrclIntCI != null)
            {
              Boolean lVal = this.parseBoolean(lISOrclIntCI);
              if (lVal != null)
              {
                lISInternalApp = lVal;
              }
              
            }
            
          }
        }
      }
      if (lISEmApp == null)
      {
        _debugLog("Members have null/false value . Following properties will not be set " +
                           "isEMApp" ,                             
                           30);
      }
      if (lISInternalApp == null)
      {
        _debugLog("Member have null/false value . Following properties will not be set " +
                           "isOracleInternal" ,                             
                           30);
      }
      if  (lISJRFApplicable != null)
      {
        TargetProperty lTP = 
            new TargetProperty("isJRFApplicable",
                               String.valueOf(lISJRFApplicable));
        lTPS.setProperty(lTP);
      }
      if  (lISInternalApp != null)
      {
        TargetProperty lTP = 
            new TargetProperty("isOracleInternal",
                               String.valueOf(lISInternalApp));
        lTPS.setProperty(lTP);
      }
      if  (lISEmApp != null)
      {
        TargetProperty lTP = 
            new TargetProperty("isEMApp",
                               String.valueOf(lISEmApp));
        lTPS.setProperty(lTP);
      }
      if (lChildType != null)
      {
        TargetProperty lTP = 
            new TargetProperty("childType",
                               String.valueOf(lChildType));
        lTPS.setProperty(lTP);
      }
      

      
        
      }
    
    _debugLogMthdOut(lMthdNm);
    
  }


  private Boolean parseBoolean(String pValue)
  {
    // Boolean.parseBoolean does not throw, so the result is TRUE only for "true" in any case and
    // FALSE otherwise, including for null.
    Boolean retu = null;
    try {
      retu =  
          Boolean.parseBoolean(pValue);
    }
    catch (Throwable th)
    {
      _debugLog("Failed to parse boolean " + pValue, 
                         50, th);    
    }
    return retu;
  }

  private boolean isValidInteger(String pValue)
  {
    // False for null, for empty text and for text Integer.parseInt rejects, e.g. "12a".
    boolean retu = true;
    if ((pValue == null) || pValue.isEmpty())
    {
      retu = false;
    }
    else
    {
      try {
        Integer.parseInt(pValue);        
      }
      catch (Throwable th)
      {
        retu = false;
      }
    }
    return retu;
  }

    public static Set<String> getJ2ee_application_properties()
    {       
      // Property names of a j2ee_application target; RuntimeObjectName is added twice and the set
      // keeps one entry.
      Set<String> retu = new HashSet<String>();
      retu.add("RuntimeObjectName");
      retu.add("ObjectName");
      retu.add("RuntimeObjectName");
      retu.add("serverType");      
      retu.add("VersionCategory");
      retu.add("ServerNames");
      retu.add("OnHost");      
      retu.add("MiddlewareHome");      
      retu.add("DOMAIN_HOME");      
      retu.add("AppType");      
      retu.add("StagingDirectoryName");
      retu.add("appName");
      retu.add("appVersion");
      retu.add("planVersion");
     retu.add("RuntimeObjectNameNoLoc");
      retu.add("ApplicationRuntimeName");

      retu.add("version");      
    retu.add("simpleAppName");
      retu.add("isJRFEnabled");      
      retu.add("monMode");      
      return retu;
    }
  static
  {
    INVALID_CLUSTER_APP_PROPS.add("OracleHome");
  }
  static{
    INCLUDE_INTERNAL_APPS.add("FMW Welcome Page Application");
  }
  
  /**
   * Applications that removeInternalApps drops. A target counts when its simpleAppName is one of
   * these names, its display name starts with it and its serverType matches, e.g. "wsm-pm" on a
   * weblogic server.
   */
  private enum InternalApps {
	  WSIL_WLS("wsil-wls","j2ee_application","weblogic"),
	  DMS_APP("DMS Application","j2ee_application","weblogic"),
	  WSM_PM("wsm-pm","j2ee_application","weblogic")
	  ;
	  
	  private String simpleAppName;
	  private String targetType;
	  private String serverType;
	  
	  private InternalApps(String simpleAppName, String targetType, String serverType) {
		  this.simpleAppName = simpleAppName;
		  this.targetType = targetType;
		  this.serverType = serverType;
	  }
	  
	  public String getSimpleAppName() {
		  return simpleAppName;
	  }
	  
	  public String getTargetType() {
		  return targetType;
	  }
	  
	  public String getServerType() {
		  return serverType;
	  }
  };
  
  private Map getSystemPropsForServer(String serverName) throws Exception{
	  // Builds a cache once from every java.lang Runtime MBean, keyed by its Location. It holds
	  // wls.home (with a trailing server directory cut), sun.arch.data.model ("Unknown" when
	  // absent) and java.home, and later calls only read it. Returns null for a server with no
	  // Runtime MBean; query and read failures propagate to the caller.
	  if(m_systemPropsMap == null) {
		  /* 
		   * Populate a map of all Server System properties 
		   * by querying the Weblogic MBean server once.   		  
		   */
		  m_systemPropsMap = new HashMap();
		  ObjectName query = new ObjectName("java.lang:type=Runtime,*");
		  Set<ObjectName> nameSet = queryNames(connection, query, null);
		  Iterator iter = nameSet.iterator();
	  
		  while(iter.hasNext()) {
			  ObjectName runtime = (ObjectName)iter.next();
			  String location = runtime.getKeyProperty("Location");
			  Map serverSystemPropsMap = new HashMap();
			  //Default used when the server does not report sun.arch.data.model
			  String OSBit = "Unknown";
			  serverSystemPropsMap.put("sun.arch.data.model", OSBit);
			  
			  TabularData systemProps =
			    (TabularData)connection.getAttribute(runtime, "SystemProperties");
			  Iterator iterator = systemProps.values().iterator();
			  while (iterator.hasNext()) {
			    CompositeData compositeData = (CompositeData)iterator.next();
			    String key = (String) compositeData.get("key");
			    String value = (String) compositeData.get("value");
			    if (key.equals("wls.home")) {
			      value = getTruncatedWLHomePath(value);
			      serverSystemPropsMap.put("wls.home", value);
			    } else if (key.equals("sun.arch.data.model")) {
			      serverSystemPropsMap.put("sun.arch.data.model", value);            
			    } else if (key.equals("java.home")) {
			      serverSystemPropsMap.put("java.home", value);            
			    }
			  }
			  m_systemPropsMap.put(location, serverSystemPropsMap);
		  }
	  }
	  return (Map) m_systemPropsMap.get(serverName);
  }
  
  private static boolean isMemberExist(Vector<Member> pList, Member pMember, boolean pShallRemoveExisting){
    // Matches on name and type. With pShallRemoveExisting the first match is removed (removing
    // when nothing matched changes nothing) and the vector is trimmed. Empty input, a null member,
    // or a member without name or type gives false.
    boolean retu = false;
    
    if(pList == null || pList.size() == 0 ||  pMember == null){
      return retu;
    }

    String lCmTName = pMember.getName();
    String lCmTType = pMember.getType();
    if(lCmTType == null || lCmTName == null ){
      return retu;
    }
  
    Member lFoundmember = null;
    for(Member lMember : pList){
      if(lMember == null) continue;
      
      String lEName = lMember.getName();
      String lEType = lMember.getType();
      if(lCmTType.equals(lEType) && lCmTName.equals(lEName)){
        lFoundmember = lMember;
        retu = true;
        break;
      }
    }
  
    if(pShallRemoveExisting){
      pList.remove(lFoundmember);
      pList.trimToSize();
    }

    return retu;
  }
  
  //returns true if the passed server-name is in the server list
  //of any cluster
  private boolean isServerClustered(String serverName)
  {
    // Reads clusterMap, so the answer is false until getWLTargets has built it.
    if (clusterMap != null)
    {
      if (clusterMap.size() > 0)
      {
        Set<String> clusters = clusterMap.keySet();
        if (!(clusters == null || clusters.size() <= 0))
        {
          Iterator<String> clusterIter = clusters.iterator();
          while (clusterIter.hasNext())
          {
            String lClusterName = clusterIter.next();
            ArrayList<String> lServers = clusterMap.get(lClusterName);
            for (String server : lServers)
            {
              if (server.equals(serverName))
              {
                return true;
              }
            }
          }
        }
      }
    }
    return false;
  }
  
  /*
   *  This is to check if OSB application deployment is targetting to clustered servers
   */
  private boolean isOsbDeploymentOnClusteredServer(ObjectName[] appDeployments)
  {
    // Any deployment whose Name key starts with "XBus Kernel" and whose Location is a server of
    // some cluster makes this true.
    for (int i = 0; appDeployments != null && i < appDeployments.length; i++)
    {
      ObjectName objectName = appDeployments[i];
      String location = objectName.getKeyProperty("Location");
      String appName = objectName.getKeyProperty("Name");
      if (location != null && appName != null && appName.startsWith("XBus Kernel"))
      {
        if (isServerClustered(location))
        {
          return true;
        }
      }
    }
    return false;
  }
  
  //Returns the host name when the SHALL_USE_HOSTNAME discovery parameter is "true"
  //and a host name is known; otherwise returns the IP address
  private String getListenAdressPropValue(String pHostName,
                                          String pIPAddress,
                                          boolean iIsSeure)
  {
     
     // Host "hostA" and address "addrA" give "hostA" only when SHALL_USE_HOSTNAME is "true". An
     // empty host or missing settings give the address.
     String retu = pIPAddress;
    if(m_dib == null){
      return retu;
    }
    String lShallUseHost =
      m_dib.getOtherDiscJParam(DiscoveryInputBeanBase.SHALL_USE_HOSTNAME);
    if(!"true".equalsIgnoreCase(lShallUseHost)){
      return retu;
    }
    if ( !JUtil.isNullOrEmpty(pHostName))
    {
      retu = pHostName;
      return retu;
    }
    if( JUtil.isNullOrEmpty(pIPAddress)) {
      _debugLog("Warning IPAddress is null = " +  pIPAddress, 50);
      return retu;
    }
    return retu;
  }
  /**
   * Target types from DISABLED_TARGET_TYPES, split on commas and trimmed, so "t1, t2" gives t1 and
   * t2. It stays null when the setting is empty.
   */
  private List<String> m_disabledTargetTypes = null;
  private int m_discFileResultsTime = -1;
  protected void setDiscoveryInputBeanBase(DiscoveryInputBeanBase m_DiscoveryInputBeanBase)
    {
        m_dib = m_DiscoveryInputBeanBase;
    }
    
    protected DiscoveryInputBeanBase getDiscoveryInputBeanBase()
    {
        return m_dib;
    }
    
    private static boolean _sIsDebugTargetType(String pTargetType)
    {
        // Always false.
        boolean retu = false;
        return retu;
    }
    
    private static boolean _sIsDebugTargetName(String pTargetName)
    {
        boolean retu = false;
        return retu;
    }

  public void setShallDiscover_oracle_ias_farm(boolean pShallDiscover_oracl_ias_farm)
  {
    // Turning this off leaves the farm target out of getWLTargets.
    m_shallDiscover_oracl_ias_farm = pShallDiscover_oracl_ias_farm;
  }

  public boolean shallDiscover_oracle_ias_farm()
  {
    boolean retu = m_shallDiscover_oracl_ias_farm;
    
    return retu;
  }
  
  static public String createWeblogicDomainTargetName(String pFarmPrefix, String pWLName){
    // ("Farm", "d1") gives "/Farm_d1/d1", the same name createDomainTargetName builds with prefix
    // "Farm_".
    return "/" + pFarmPrefix + "_" + pWLName + "/" + pWLName;
  }
  
  //
  //Get the SSL ListenPort of the server
  private String getServerSSLListenLPort(MBeanServerConnection connection,
                                         ObjectName objectName)
  {
      String lMthdNm = "getServerSSLListenLPort";
    // Returns "0000" unless an SSL MBean whose Name matches ignoring case reports a ListenPort.
    // Errors are logged and keep the default.
    String sslListenPort = "0000";
    try
    {
      objectName.getKeyPropertyList();
      ObjectName sslQuery = new ObjectName("com.bea:Type=SSL,*");
      
      String targetName = objectName.getKeyProperty("Name");
      if ( targetName == null) {
        return sslListenPort;
      }
      String[] attrs = {"ListenPort"};
      Set<ObjectName> nameSet = queryNames(connection, sslQuery, null);
      ObjectName[] servers = nameSet.toArray(new ObjectName[0]);
      for (int i = 0; i < servers.length; i++)
      {
        ObjectName lObjName =
          servers[i];
        String lTargetName = lObjName.getKeyProperty("Name");
        if (targetName.equalsIgnoreCase(lTargetName))
        {
          AttributeList attrList = getAttributes(connection, lObjName, attrs);
          int attrlen =
            (attrList == null) ? 0 : attrList.size();
          for (int j = 0; attrList != null && j < attrlen; j++)
          {
            Attribute att = (Attribute)attrList.get(j);
            String name = att.getName();
            Object obj =  att.getValue();
            if (name != null && obj != null && "ListenPort".equals(name))
            {
              sslListenPort =
                  new String(String.valueOf(obj));
              return sslListenPort;
            }
          }
          
        }
      }

    }
    catch (Exception ex)
    {
      _debugLog("Error encountered in getServerSSLListenPort", 50, ex);
    }
    _debugLogMthdOut(lMthdNm);
    return sslListenPort;
  }
  
  private void setServerServiceURL(String lHost, String lPort, String lProtocol, TargetProperties prop) {
      // Sets serviceURL from the given host, port and protocol through a WLConnection. A failure
      // is logged and leaves serviceURL unchanged.
      String lMthdNm = "setServerServiceURL";
    try {
    
    WLConnection lCon = new WLConnection(lProtocol, WLConnection.getMachineForJMXServiceURL(lHost,isDebugSystemOut()), lPort, null, null);
    String lServiceUrl = lCon.getServiceURLRunTime();
    prop.setValue("serviceURL", lServiceUrl);
    } catch (Exception ex) {
            _debugLog("Error encountered in setting server ServiceURL", 50, ex);
    }
      _debugLogMthdOut(lMthdNm);
  
  }
  //
  //Returns the NodeManager listen address, port and protocol found for the given server.
  private Hashtable getHostFromNodeManager(TargetInstance target, TargetProperties prop, String pServerName) throws Exception
  {
    // Follows the server's config MBean to its Machine and the machine's NodeManager, and returns
    // that node manager's ListenAddress and ListenPort under those names. The map is empty when
    // any link is missing or a read fails.
    String lMthdNm = "getHostFromNodeManager";
    _debugLogMthdIn(lMthdNm);
    String lHost = null;
    String lPort = null;
    String lProtocl = "t3";
    boolean error = false;
    Hashtable<String,String> ht = new Hashtable<String, String>();
    Hashtable<String,String> lHostInfo = new Hashtable<String, String>();
    ht.put("Name", pServerName);
    ht.put("Type", "Server");
    try
    {
      ObjectName serverObj = new ObjectName("com.bea", ht );
      Object lProtoclObj = connection.getAttribute(serverObj, "DefaultProtocol");
      if(lProtoclObj != null)lProtocl = lProtoclObj.toString();
      Object machineObj = connection.getAttribute(serverObj, "Machine");
      if(machineObj != null) {
        ObjectName machineON = new ObjectName(machineObj.toString());
        Object nodeManagerObj = connection.getAttribute(machineON, "NodeManager");
        if(nodeManagerObj != null) {
          ObjectName nodeManagerON = new ObjectName(nodeManagerObj.toString());
          String[] attrs = {"ListenAddress", "ListenPort","DefaultProtocol"}; 
          AttributeList attrList = getAttributes(connection, nodeManagerON, attrs);
          int attrlen =  (attrList == null) ? 0 : attrList.size();
          for (int j = 0; attrList != null && j < attrlen; j++)
            {
              Attribute att = (Attribute)attrList.get(j);
              String name = att.getName();
              Object obj =  att.getValue();
              if (name == null || obj == null) {
                error = true;
              } else {
                  if("ListenAddress".equals(name)) {
                    lHost = obj.toString();
                    lHostInfo.put("ListenAddress", lHost);
                  } else if("ListenPort".equals(name)) {
                    lPort = obj.toString();
                    lHostInfo.put("ListenPort", lPort);
                  } else if("DefaultProtocol".equals(name)) {
                    if(lProtocl == null) {
                      lProtocl = obj.toString();
                      lHostInfo.put("DefaultProtocol", lProtocl);
                    }
                  }
              }
              String[] lMsg = new String[] {"Unable to find Runtime OnHost property; hence queried from Server Mbean for Server name=", pServerName};
              _debugLog(lMsg, 30);
            }
        } else {
           error = true;
        } 
      } else {
        error = true;
      } 
    }
    catch(Throwable th){
      _debugLog("Unable to get NodeManager info ", 100, th);
      error = true;
    }
    //Report when the NodeManager info could not be read.
    if(error) {
      String[] lMsg = new String[] {"Can't populate service URL because of Unexpected error!!!"};
      _debugLog(lMsg, 100);
    } 
    _debugLogMthdOut(lMthdNm); 
    return lHostInfo;
  }

  private String getAppRuntimeState(String pAppName ) throws Exception
    {
      // Invokes isActiveVersion on the AppRuntimeStateRuntime MBean and returns "true" or "false",
      // or null when the call returns nothing. appRunTimeObj must already be set.
      String retu = null;
      Object lObj = connection.invoke(appRunTimeObj, "isActiveVersion",
                                      new Object[]{pAppName},
                                      new String[]{"java.lang.String"});
      if(lObj != null){
          retu = ((Boolean)lObj).toString();
      }
      return retu;
    }

  /**
   * Returns the prefix for farm or domain based on whether target version is less than 12c or equal to/higher than 12c
   * @param pVersion - target version
   * @return the farm or domain prefix based
   */
  static public String getFarmPrefix(String pVersion)
  {
    String retu = "Farm";
    
    if(getDomainVersionRealNumberVal(pVersion)  >= wlVersion12){
      retu = "Domain";
    }
    return retu;
  }
  
  /**
   * Update the ClusterTargetInstance with ServerProperty if ServerProp doesnt exist. Also add proper Member
   * @param pClusterInst
   * @param pServerInst
   */
  private void updateCluster(TargetInstance pClusterInst, TargetInstance pServerInst, String pServerNameInWLS){
    String lMthdNm = "updateCluster";
    if(pClusterInst == null || pServerInst == null){
      return;
    }
    
    String lSName = pServerInst.getName();
    String lSType = pServerInst.getType();
    checkAndUpDateMember(pClusterInst, lSType, lSName);
    
    // ServerNames is a comma list. The name is appended when absent, so "ms1" plus "ms2" gives
    // "ms1,ms2", unless the result would exceed 10240 characters, in which case the old list is
    // kept. Both the new name and existing entries are trimmed before comparing.
    String lServerProp = pClusterInst.getProperty("ServerNames");
    String lNewServerName = pServerNameInWLS.trim();
    String lNewProp = null;
    boolean lServerNameExist = false;
    if(!JUtil.isNullOrEmpty(lServerProp)){
      StringTokenizer lSt = new StringTokenizer(lServerProp, ",");
      while(lSt.hasMoreTokens()){
        String lSNameExist = lSt.nextToken();
        lSNameExist = lSNameExist.trim();
        if(lNewServerName.equals(lSNameExist)){
          lServerNameExist = true;
          break;
        }
      }
      
      if(!lServerNameExist){
        String lNewValue = lServerProp+","+lNewServerName;
        if(lNewValue.length() <= 10*1024){
          lNewProp = lNewValue;
        }else{
          lNewProp = lServerProp;
        }
      }
    } else{
      lNewProp = lNewServerName;
    }
    
    if(!JUtil.isNullOrEmpty(lNewProp)){
      TargetProperties lTPS = pClusterInst.getProperties();
      TargetProperty lTP = new TargetProperty("ServerNames", lNewProp);
      lTPS.removeProperty("ServerNames");
      lTPS.setProperty(lTP);
      _debugLog(lMthdNm, "Updated property ServerNames,"+lNewServerName+" Target="+pClusterInst.getType() + "," + pClusterInst.getName(), 10);
    }
  }
  
  //
  //If Member does not exist, then it is added and returns true.
  //
  private boolean checkAndUpDateMember(TargetInstance pInst, String pMemType, String pMemName){
    String lMthdNm = "checkAndUpDateMember";
    // Adds a member with role Members when no member of that type and name exists; returns true
    // only when one was added.
    boolean lIsExist = false;
    boolean retu = false;
    
    if(pInst == null || pMemType == null || pMemName == null){
      return retu;
    }
    
    Vector lListMem = pInst.getMembers();
    if(!JUtil.isNullOrEmpty(lListMem)){
      int lSize = lListMem.size();
      for(int ii=0;ii<lSize;ii++){
        Member lmem = (Member)lListMem.get(ii);
        if(pMemType.equals(lmem.getType()) && pMemName.equals(lmem.getName())){
          lIsExist = true;
          break;
        }
      }
    }
    
    if(!lIsExist){
      Member lMem = new Member(pMemType, pMemName, "Members");
      pInst.addMember(lMem);
      _debugLog(lMthdNm, "Adding member "+pMemType + "," + pMemName+ " Target="+pInst.getType() + "," + pInst.getName(), 10);
      retu = true;
    }
    return retu;
  }
  
  private List<TargetInstance> getInternalHostTargets()
  {
    String lMthdNm = "getInternalHostTargets";
    _debugLogMthdIn(lMthdNm);
    // Null when there are no targets; otherwise one host target per distinct host name, in the
    // order targets yields them. A name that fails to resolve is remembered and not tried again.
    List<TargetInstance> fmwHostList = null;
    List<String> lFailedHostsList = new ArrayList<String>();
    try
    {
      if(JUtil.isNullOrEmpty(targets)){
        return fmwHostList;
      }
      List<String> hostNameList = new ArrayList<String>();
      fmwHostList = new ArrayList<TargetInstance>();
      for(TargetInstance instance : targets.values())
      { 
        
        String hostName = instance.getHost();
        
        if (!JUtil.isNullOrEmpty(hostName) &&
            ! hostNameList.contains(hostName) && ! lFailedHostsList.contains(hostName))
        {
              try{
                  FMWHost localHost = new FMWHost(hostName);
                  localHost.setHostProvider(instance.getName(), instance.getType());
                  // Resolves the name to an address, which may need a name service lookup.
                  InetAddress lINetAddr = InetAddress.getByName(hostName);
                  _debugLog("Host = " + hostName  + " InetAddr="+ lINetAddr.getHostAddress()
                            + " Provided by Target Instance = " + instance.getType() + " "  + instance.getName(), 30);
                  localHost.add(lINetAddr);
                  hostNameList.add(hostName);
                  fmwHostList.add(localHost.toTargetInstance());
              } catch(Throwable th){
                if(!lFailedHostsList.contains(hostName)){
                  lFailedHostsList.add(hostName);
                }
                _debugLog("Unable to get ip address of host " + hostName, 50, th);
                continue;
              }
        }
      } //End for instance
      _debugLog("Found Hosts count = "+fmwHostList.size());
    } //End try
    catch(Throwable th){
      _debugLog("Failed! getInternalHostTargets ", 50, th);
    }
    _debugLogMthdOut(lMthdNm);
    return fmwHostList;
 }
  
  /**
   * Strips a trailing server directory from the WebLogic home path.
   * @param value
   * @return
   */
  private String getTruncatedWLHomePath(String value) {
    // "/mw/wlserver/server" gives "/mw/wlserver": the last "server" and the separator before it
    // are cut. Other paths, and null, come back unchanged.
    String truncPath = value;
    if (value != null && value.endsWith(File.separator + "server"))
    {
      int lastIndex = value.lastIndexOf("server");
      if (lastIndex != -1)
      {
        truncPath = value.substring(0, lastIndex - 1);
      }

    }
    return truncPath;
  }
  
   //Return true if an application is deployed to the domain to which current targetInstance belongs
  //
  private boolean isAppCommitted(String pAppName, ObjectName pObj,
                                 Map<String, List<ObjectName>> pObjMap)
  {
     // True when some MBean with the same Name is located at the domain and, for a partitioned
     // app, has the same Partition key. app1 with Location d1 in domain d1 and no partition
     // passes.
     boolean retu = false;
    List<ObjectName> lList = pObjMap.get(pAppName);
    if(JUtil.isNullOrEmpty(lList)){
      return retu;
    }
    
    String partition = pObj.getKeyProperty("Partition");
    //If partition is null, then check if Location matches wlName
    for(int i=0;i<lList.size();i++){
      ObjectName obj = lList.get(i);
      String curLoc = obj.getKeyProperty("Location");
      String curPart = obj.getKeyProperty("Partition");
      if(wlName.equals(curLoc)){
        if(JUtil.isNullOrEmpty(partition)){
          retu = true;
          break;
        }else{
          if(partition.equals(curPart)){
            retu = true;
            break;
          }
        }
      }
    }
    return retu;
  }
  
  /**
   * Removes the target from the list if it is an internal app added by WLS
   * 
   * @param targetList
   * 
   * */
  private void removeInternalApps(List<TargetInstance> targetList) {
	  // Only targets whose simpleAppName is an InternalApps name are checked; all others stay in
	  // the list.
	  InternalApps[] innerApps = InternalApps.values();
	  Map<String,InternalApps> innerAppMap = new HashMap<String,InternalApps>();
	  for(InternalApps innerApp : innerApps){
		  innerAppMap.put(innerApp.getSimpleAppName(), innerApp);
	  }
	  
	  Iterator<TargetInstance> iter = targetList.iterator();
	  while(iter.hasNext()){
		  TargetInstance target = iter.next();
		  String simpleAppName = target.getProperty("simpleAppName");
		  
		  if( null != simpleAppName && innerAppMap.containsKey(simpleAppName)){
			  String name = target.getName();
			  String lMsg = "Target with name " + name + " is identified as an inner app"; 
			  _debugLog(lMsg, 10);
			  if (isInternalJ2eeAppType(target, innerAppMap.get(simpleAppName))) { 
				  iter.remove();
				  String lMsg1 = "Target with name " + name + " is removed from the target list"; 
				  _debugLog(lMsg1, 10);
			  }
			  else {
				  String lMsg2 = "Target with name " + name + " was not removed from the target list as it did not meet all the expected criterias for an internal app"; 
				  _debugLog(lMsg2, 10);
			  }
		  }
	  }
  }

  private boolean isInternalJ2eeAppType(TargetInstance target, InternalApps innerApp) {
	  // Requires one of the three j2ee application types, a display name starting with the simple
	  // name, and a serverType equal to the app's server type ignoring case. A missing display
	  // name or serverType gives false.
	  boolean isJ2eeApp = false;
	  if ( ( null != target.getType() ) &&
		   ( target.getType().equalsIgnoreCase("j2ee_application") || 
				   target.getType().equalsIgnoreCase("j2ee_application_cluster") ||
				   target.getType().equalsIgnoreCase("j2ee_application_domain")) ){
		  String displayName = target.getDisplayName();
		  isJ2eeApp = ( null != displayName ) ? displayName.startsWith(innerApp.getSimpleAppName()) : isJ2eeApp;
		  if(isJ2eeApp){
			  String serverType = target.getProperty("serverType");
			  isJ2eeApp = ( null != serverType ) ? serverType.equalsIgnoreCase(innerApp.getServerType()) : false;
		  }
	  }
	  return isJ2eeApp;
  }
	
	/**
	 * Query and populate all node manager targets
	 * @param domainTarget
	 */
	private void getNodeManagers(TargetInstance domainTarget) {
		String lMthdNm = "getNodeManagers";
		try {
			_debugLogMthdIn(lMthdNm);
			
			// Node managers are not discovered in repoless mode
			if(!isMonModeRepo())
			{
				_debugLog("repoless mode. not discovering node managers");
				return;
				
			}
			
			ObjectName query = new ObjectName(
					"com.bea:Type=NodeManager,*");
			Set<ObjectName> nameSet = queryNames(connection, query, null);
			
			ObjectName[] nodeManagerSet = nameSet.toArray(new ObjectName[0]);
			
			for(int i = 0; nodeManagerSet != null && i < nodeManagerSet.length; i++)
			{
				ObjectName nodeManagerObj = nodeManagerSet[i];
				_debugLog("Node Manager obj: " , nodeManagerObj);
				String location = nodeManagerObj.getKeyProperty("Location"); 
				String machineName = nodeManagerObj.getKeyProperty("Name");
				// Only node manager MBeans without Location are used, and a machine already seen
				// keeps its first node manager.
				if(!JUtil.isNullOrEmpty(location))
				{
					continue;
				}
				
				if(_machineNodeManagerMap.get(machineName) != null)
				{
					// This node manager is already considered to be one
					//for that machine
					continue;
				}
					
				_debugLog("Machine Name: " + machineName);
				_debugLog("Location Name: " + location);
				
				Hashtable<String,String> lNMInfo = new Hashtable<String,String>();
				String lHost = "";
				String lPort = "";
				String lNMType = "";
				
				String[] nodeMgrAttrs = new String[]
				            			{"ListenAddress",
				            			"ListenPort",
				            			"NMType"};
				AttributeList nodeMrgAttrList = getAttributes(connection, nodeManagerObj, nodeMgrAttrs);

				int attrlen =  nodeMrgAttrList == null?0:nodeMrgAttrList.size();
				
				lNMInfo.put("ObjectName",nodeManagerObj.toString());
				for(int j = 0;nodeMrgAttrList != null && j < attrlen;j++)
				{
					Attribute nmAtt = (Attribute)nodeMrgAttrList.get(j);
					String attrName = nmAtt.getName();
					Object obj = nmAtt.getValue();
					
					if(attrName == null || obj == null)
					{
						continue;
					}
					
					if("ListenAddress".equals(attrName))
					{
						lHost = obj.toString();
						lNMInfo.put("NMHost",lHost);
						_debugLog("Host: " + lHost);
					}
					else if("ListenPort".equals(attrName))
					{
						lPort = obj.toString();
						lNMInfo.put("NMPort",lPort);
						_debugLog("Port: " + lPort);
					}
					else if("NMType".equals(attrName))
					{
						lNMType = obj.toString();
						lNMInfo.put("NMType",lNMType.toLowerCase());
						_debugLog("NMType: " + lNMType);
					}
				}
				
				// ListenAddress hostA gives "NodeManager_hostA"; the target name adds a counter
				// below.
				String name = "NodeManager_"+lHost;
				lNMInfo.put("DisplayName",name);
				lNMInfo.put("Name",name);
				_machineNodeManagerMap.put(machineName,lNMInfo);
			}/*NM target discovery ends*/

			/*create node manager targets*/
			Iterator it = _machineNodeManagerMap.keySet().iterator();
			// Every node manager gets the admin server's MiddlewareHome, or "NA" when it is
			// unknown.
			TargetProperty lMWProp = getServerRuntimeProperty(m_adminServerName,
					"MiddlewareHome");
			String lMiddlewareHome = "NA";
			if (lMWProp != null)
			{
				lMiddlewareHome = lMWProp.getValue();
			}
			// The counter numbers created targets from 1 in the map's iteration order, e.g.
			// "NodeManager_hostA_1". A machine whose node manager matches an existing target by
			// host and port shares that target and takes no number.
			int i = 1;
			_debugLog("create NM targets");
			while(it.hasNext())
			{
				String lMachineName = (String)it.next();

				Hashtable lNMInfo = _machineNodeManagerMap.get(lMachineName);
				String nmName = (String)lNMInfo.get("DisplayName");
				String targetName = (String)lNMInfo.get("Name") + "_" + i;
				String lHost = (String)lNMInfo.get("NMHost");
				String lPort = (String)lNMInfo.get("NMPort");
				
				TargetInstance nmTarget = getNodeManagerTargetByHostPort(lHost, lPort);
				if (nmTarget != null) 
				{
					_machineNodeManagerTargetMap.put(lMachineName, nmTarget);
					continue;
				}
				
				String nodeManagerON = (String)lNMInfo.get("ObjectName");
				
				String lNMType = (String)lNMInfo.get("NMType");
				
				nmTarget = new TargetInstance("weblogic_nodemanager",targetName);
				nmTarget.setDisplayName(nmName);
				
				TargetProperties prop = new TargetProperties();
				TargetProperty lProp = null;
				lProp = new TargetProperty("ObjectName", nodeManagerON.toString());
				prop.setProperty(lProp);
				lProp = new TargetProperty("NMHost", lHost);
				prop.setProperty(lProp);
				lProp = new TargetProperty("NMPort", lPort);
				prop.setProperty(lProp);
				lProp = new TargetProperty("NMType", lNMType);
				prop.setProperty(lProp);
				lProp = new TargetProperty("MiddlewareHome", lMiddlewareHome);
				prop.setProperty(lProp);
				
				// Credentials follow setConnectionProperties: an encrypted user name in repository
				// mode, and a password only in other modes.
				boolean lShallEncrypt = isMonModeRepo();
				
				if(wlConn != null)
				{
					lProp = new TargetProperty("UserName", wlConn.getUsername());
					lProp.setEncrypted(lShallEncrypt);
					prop.setProperty(lProp);
					if(!isMonModeRepo())
					{
						lProp = new TargetProperty("password", wlConn.getPassword());
						lProp.setEncrypted(lShallEncrypt);
						prop.setProperty(lProp);
					}
				}				
				setOnHost(nmTarget, prop, lHost);
				nmTarget.setProperties(prop);
				setVersionProperty(domainVersion,nmTarget);
				setDomainAssociation(m_domainTarget, nmTarget);
				addTarget(nmTarget);
				_debugLog("Machine: " + lMachineName + " NM target: " + nmTarget.getName());
				_machineNodeManagerTargetMap.put(lMachineName,nmTarget);
				i++;
			}
		}
		catch(Throwable th)
		{
			_debugLog("Failed!  " + lMthdNm,50,th);
		}
		_debugLogMthdOut(lMthdNm);
	}
	
	private TargetInstance getNodeManagerTargetByHostPort(String pHost, String pPort)
	{
		// Host and port must both be non-empty and equal to the target's NMHost and NMPort.
		TargetInstance retu = null;
		
		Iterator it = _machineNodeManagerTargetMap.keySet().iterator();
		while(it.hasNext())
		{
			String lKey = (String)it.next();
			TargetInstance lInst = _machineNodeManagerTargetMap.get(lKey);
			String lHost = lInst.getProperty("NMHost");
			String lPort = lInst.getProperty("NMPort");
			
			if (!JUtil.isNullOrEmpty(pHost) && pHost.equals(lHost) && !JUtil.isNullOrEmpty(pPort) && pPort.equals(lPort))
			{
				retu = _machineNodeManagerTargetMap.get(lKey);
				break;
			}
		}
		return retu;
	}
	
	private boolean isCompositeExists(Set<ObjectName> pOnameSet)
	{
		// True when any name in the set carries EMTargetType oracle_soa_composite.
		boolean retu = false;
		
		Iterator iter = pOnameSet.iterator();
		while (iter.hasNext())
		{
			ObjectName objectName = (ObjectName)iter.next();
			String nodeType = objectName.getKeyProperty("EMTargetType");
			
			if ("oracle_soa_composite".equals(nodeType))
			{
				retu = true;
				break;
			}
		}
		return retu;
	}
	boolean isValidLocation(String pLocation)
	{
		// Exact comparison with the domain name; null gives false.
		boolean retu = false;
		
		if (wlName.equals(pLocation))
		{
			retu = true;
		}
		return retu;
	}
	
	/**
	 * Checks whether the domain has partitions, using the domain mbean
	 * with a valid location.
	 * @param pNameSet
	 * @return true if partitions are present
	 */
	private boolean getPartitionSupportFlag(Set pNameSet)
	{
		boolean retu = false;
		/* get Domain mbean*/
		Iterator nameIter = pNameSet.iterator();
		ObjectName domainMbean = null;
		while (nameIter.hasNext())
		{
			ObjectName lObj = (ObjectName)nameIter.next();
			String lLocation = lObj.getKeyProperty("Location");	
			if (isValidLocation(lLocation))
			{
				domainMbean = lObj;
				break;
			}
		}
		/*check with Domain version*/
		if(getDomainVersionRealNumberVal(m_wlDomainVersion) < wlVersion1214)
		{
			_debugLog("Domain Version is less than 12.1.4. MT discovery will be turned off.", 50);
			return retu;
		}
		
		/*another check, is domain MBean null?*/
		if (domainMbean == null)
		{
			_debugLog("Domain mbean with valid location not fou. MT discovery will be turned off.", 50);
			return retu;
		}
		
		try 
		{
			retu = (Boolean)connection.invoke(domainMbean, "arePartitionsPresent",new Object[0],new String[0]);
		} 
		catch (Exception ex) 
		{
			retu = false;
 			_debugLog("Failed to get arePartitionsPresent flag. MT discovery will be turned off.", 50,ex);
		}
		return retu;
	}
	
	/**
	 * Discover all Network access points and their properties 
	 */
	private void getNAPTargets() throws Exception
	{
		// Creates a target for each enabled t3 or t3s network channel located at the domain whose
		// server already has a target, so it must run after the server targets are added.
		ObjectName query = new ObjectName("com.bea:Type=NetworkAccessPoint,*");
		Set<ObjectName> nameSet = queryNames(connection, query, null);
		
		String[] attrs = new String[]{
				"ListenAddress","ListenPort",
				"Protocol","PublicAddress",
				"PublicPort","Enabled",
				"TunnelingEnabled","HttpEnabledForThisProtocol"
				};
		
		boolean lBulkPass = false;
		
		HashMap resultMap = null;
		/* Get bulk attribute information */
		try {
			long l1 = System.currentTimeMillis();
			Date startTime = new Date(l1);
			Map<String, Object>[] results =
					BulkMBeanServerConnection.getBulkAttributes(
							connection, nameSet.toArray(new ObjectName[0]), attrs
							);
			long l2 = System.currentTimeMillis();
			Date endTime = new Date(l2);
			_debugLog("NAP getAttributes bulk mbean call took " + (l2-l1) 
					+ " milliseconds Start time " + startTime 
					+ " End time " + endTime);
			
			/* Extract all attribute information */
			resultMap = new HashMap();
			if (results != null) 
			{
				for (int i = 0; i < results.length; i++) 
				{
					Map result = results[i];
					ObjectName objectName = (ObjectName)result.get("Result:ObjectName");
					AttributeList attrList = (AttributeList)result.get("Result:ReturnValue");
					resultMap.put(objectName, attrList);
				}
			}
			_debugLog("MT_CHECK PASSED - 19880139 to get BulkMBeanServerConnection.getBulkAttributes",50);
			lBulkPass = true;
		} catch (Exception ex) 
		{
			_debugLog("MT_CHECK -  19880139 Failed to get BulkMBeanServerConnection.getBulkAttributes",
					50, ex);
			lBulkPass = false;
		}
		
		Iterator iter = nameSet.iterator();
		while (iter.hasNext())
		{
			ObjectName o = (ObjectName)iter.next();
			String chanelName = o.getKeyProperty("Name");
			String location = o.getKeyProperty("Location");
			String serverName = o.getKeyProperty("Server");
			
			if (!isValidLocation(location))
			{
				/*ignore this */
				continue;
			}
			
			_debugLog("Querying Channel: " + chanelName + " Server Name: " + serverName);
			
			AttributeList attrList = null;
			if(lBulkPass)
			{
				attrList = (AttributeList) resultMap.get(o);
			}
			else
			{
				attrList = getAttributes(connection, o, attrs);
			}
			// A channel whose server has no target is skipped.
			String serverTargetName = getServerTargetName(serverName);
			
			if (serverTargetName == null)
			{
				continue;
			}
			_debugLog("Server Target Name: " + serverTargetName);
			NetworkAccessPointObject napObj = new NetworkAccessPointObject(
					o.toString(),chanelName,serverTargetName);
			int attrlen = attrList == null?0:attrList.size();
			
			String listenAddr = "";
			String listenPort = "";
			String prtcl = "";
			String pubListenAddr = "";
			String publicPort = "";
			String enabled = "";
			String tunEnabled = "";
			String httpEnabled = "";
			
			for (int j = 0; attrList != null && j < attrlen; j++)
			{
				Attribute att = (Attribute)attrList.get(j);
				String name = att.getName();
				Object obj = att.getValue();
				
				if(name == null || obj == null)
				{
					continue;
				}
				
				if ("ListenAddress".equals(name))
				{
					listenAddr = new String(obj.toString());
				}
				else if ("ListenPort".equals(name))
				{
					listenPort = new String(obj.toString());
				}
				else if("Protocol".equals(name))
				{
					prtcl = new String(obj.toString());
				}
				else if ("PublicAddress".equals(name))
				{
					pubListenAddr = new String(obj.toString());
				}
				else if("PublicPort".equals(name))
				{
					publicPort = new String(obj.toString());
				}
				else if("Enabled".equals(name))
				{
					enabled = new String(obj.toString());
				}
				else if("TunnelingEnabled".equals(name))
				{
					tunEnabled = new String(obj.toString());
				}
				else if("HttpEnabledForThisProtocol".equals(name))
				{
					httpEnabled = new String(obj.toString());
				}
			}/* end for j*/
			
			// Enabled must be exactly "true"; a missing attribute leaves it empty and the channel
			// is skipped.
			if (!"true".equals(enabled))
			{
				_debugLog("Channel is not enabled. Skipping channel: " + chanelName, 50);
				continue;
			}

			// Only t3 and t3s channels become targets.
			if (!"t3".equals(prtcl) && !"t3s".equals(prtcl))
			{
				_debugLog("Channel protocol is not t3 or t3s. Skipping channel: " + chanelName + " Protocol: " + prtcl, 
						50);
				continue;
			}
			
			napObj.setListenAddress(listenAddr);
			napObj.setListenPort(listenPort);
			napObj.setProtocol(prtcl);
			napObj.setPublicAddress(pubListenAddr);
			napObj.setPublicPort(publicPort);
			napObj.setEnabled(enabled);
			napObj.setTunnelingEnabled(tunEnabled);
			napObj.setHttpEnabled(httpEnabled);
			
			TargetInstance lInst = napObj.toTargetInstance();
			addTarget(lInst);
		}/* end while*/
		resultMap = null;
	}

	/**
	 * Get the server Target name.
	 * @param serverName
	 * @return
	 */
	private String getServerTargetName(String serverName) {
		
		// Scans all targets for a weblogic_j2eeserver whose ServerNames equals the name exactly;
		// null when there is none.
		String retu = null;
		
		Iterator it = targets.keySet().iterator();
		
		_debugLog("Get Server target for " + serverName );
		
		while(it.hasNext())
		{
			String lKey = (String)it.next();
			TargetInstance lInst = targets.get(lKey);
			if (!"weblogic_j2eeserver".equals(lInst.getType()))
			{
				continue;
			}
			
			String lServerNameProp = lInst.getProperty("ServerNames");
			
			if (lServerNameProp != null && lServerNameProp.equals(serverName))
			{
				retu = lInst.getName();
				_debugLog("Match found " + retu);
				break;
			}
		}
		return retu;
	}
	/**
	 * Get ServerTarget by host name
	 * if not found, get the first server target for a node managers
	 * @param pHostName
	 * @return
	 */
	private Map getServerTargetByHostName(String pHostName)
	{
		// Tries first the runtime map of a server whose OnHost equals the host, then a node
		// manager on that host and the runtime map of a server linked to it by managed_by. Null
		// when neither matches or the host is empty.
		Map retu = null;
		_debugLog("In getServerTargetByHostName. Get Server Target for  host " + pHostName);


		if(JUtil.isNullOrEmpty(pHostName))
		{
			return retu;
		}

		if (serverRunTimeMap != null) {
			Iterator it = serverRunTimeMap.keySet().iterator();
			while (it.hasNext()) {
				String serverName = (String) it.next();
				_debugLog("Check for on host in server target " + serverName);
				Map serverInst = serverRunTimeMap.get(serverName);
				TargetProperty onHost = getServerRuntimeProperty(serverName,
						"OnHost");
				if (pHostName != null && onHost != null
						&& pHostName.equals(onHost.getValue())) {
					retu = serverInst;
					_debugLog("In getServerTargetByHostName. Match found "
							+ onHost);
					break;
				}
			}
		}

	    if (retu != null)
	    {
	    	return retu;
	    }
		
		if(_machineNodeManagerTargetMap == null)
		{
			_debugLog("In getServerTargetByHostName. No node managers to match ");
			return retu;
		}
		
		/*get node manager target for host name */
		Iterator it = _machineNodeManagerTargetMap.keySet().iterator();
		TargetInstance lNodeMgr = null;
		while(it.hasNext())
		{
			String lKey = (String)it.next();
			TargetInstance lnmTarget = _machineNodeManagerTargetMap.get(lKey);
			String nmHost = lnmTarget.getHost();
			
			if (pHostName != null && nmHost != null && pHostName.equals(nmHost))
			{
				_debugLog("In getServerTargetByHostName. Node Manager match found " + lnmTarget.getName());
				lNodeMgr = lnmTarget;
				break;
			}
		}
		
		if (lNodeMgr == null)
		{
			_debugLog("In getServerTargetByHostName. Node Manager match not found");
			return retu;
		}
		
		Iterator itServers = targets.keySet().iterator();
		while(itServers.hasNext())
		{
			String lKey = (String)itServers.next();
			TargetInstance lInst = targets.get(lKey);
			if (!"weblogic_j2eeserver".equals(lInst.getType()))
			{
				continue;
			}
			
			Vector assocTargets = lInst.getAssocTargetInstances();
			if(assocTargets == null)
			{
				continue;
			}
			_debugLog("In getServerTargetByHostName. Check server for node mgr assoc " + lKey);
			
			for(int i = 0; i < assocTargets.size();i++)
			{
				AssocTargetInstance lAssocTarget = (AssocTargetInstance)
						assocTargets.get(i);
				_debugLog("assoc " + lAssocTarget.getAssocTgtName());
				if (lNodeMgr.getName().equals(lAssocTarget.getAssocTgtName()) && lNodeMgr.getType().equals(lAssocTarget.getAssocTgtType()) )
				{
					_debugLog("In getServerTargetByHostName. Server Target with nmde mgr assoc found " + lKey);
					retu = serverRunTimeMap.get(lInst.getProperty("ServerNames"));
					break;
				}
			}
			if (retu != null)
			{
				break;
			}
		}
		
		return retu;
	}

	private void cleanUpDuplicateMSIDApps(Set<String> dupMSIDApps) throws Exception {
		// Removes every target whose ObjectName Name and Location form a key in dupMSIDApps, such
		// as "app1-_-ms1", together with its cluster application entry and the domain application
		// it belongs to. It then indexes the remaining j2ee applications again in _j2eeAppTargets
		// and removes links to removed targets from all others.
		Iterator it = targets.keySet().iterator();

		ArrayList<String> toRemove = new ArrayList<String>();
		ArrayList<String> domainAppsToRemove = new ArrayList<String>();
		while (it.hasNext()) {
			String lKey = (String) it.next();
			TargetInstance target = targets.get(lKey);
			String objProp = target.getProperty("ObjectName");
			ObjectName obj = new ObjectName(objProp);
			String name = obj.getKeyProperty("Name");
			String loc = obj.getKeyProperty("Location");
			String key1 = name + "-_-" + loc;

			if (dupMSIDApps.contains(key1)) {
				toRemove.add(lKey);
				// Removed through the key set iterator, which also removes the entry from targets.
				it.remove();
				_debugLog("Duplicate MSID removed " + lKey);
				objMap.remove(objProp);
				
				/*remove cluster app*/
				TargetClusterApp clusterApp =	m_mapCusterAppViaJ2eeName.get(
						target.getName());
				if(clusterApp!= null)
				{
					TargetInstance lClusterInst = clusterApp.toTargetInstance();
					String appName = target.getProperty("appName");
					String partitionName = target.getProperty(
							"partitionName");
					String clusterName = lClusterInst.getProperty(
							"ClusterName");
					if(partitionName == null)
					{
						partitionName = "";
					}
					
					String clusterKey = getClusterAppMapKey(clusterName, 
							partitionName, appName);
					_debugLog("Removing cluster app " + clusterKey);
					m_mapCusterAppViaClusterName.remove(clusterKey);
					m_mapCusterAppViaJ2eeName.remove(target.getName());
				}

				// Domain applications are removed after this loop, so the iteration over targets
				// is not disturbed.
				String domainAppKey = getMembershipTarget(target);
				if (domainAppKey != null) {
					domainAppsToRemove.add(domainAppKey);
				}
			}
		}

		/*
		 * domain apps removed as well
		 */
		for (String lKey : domainAppsToRemove) {
			_debugLog("Domain app for Duplicate MSID removed " + lKey);
			TargetInstance lInst = targets.get(lKey);
			if (lInst == null) {
				continue;
			}
			String objProp = lInst.getProperty("ObjectName");
			targets.remove(lKey);
			objMap.remove(objProp);
		}

		/*
		 * re-index the remaining j2ee applications
		 */
		it =targets.keySet().iterator();
		while(it.hasNext())
		{
			String lKey = (String)it.next();
			TargetInstance target = targets.get(lKey);

			if(!target.getType().equals("j2ee_application"))
				continue;

			String objProp = target.getProperty("ObjectName");
			ObjectName obj = new ObjectName(objProp);
			String loc = obj.getKeyProperty("Location");
			J2EEAppNameObject lAppNameObj = new J2EEAppNameObject(obj,
					farmName,wlName,loc);
			
			// The partition comes from the Partition key, else from the deployment's PartitionName
			// attribute, read with one JMX call per target.
			String partitionName = this.getPartitionNameFromCustomMBeans(obj);
			String rgN = obj.getKeyProperty("ResourceGroup");

			if (!JUtil.isNullOrEmpty(rgN))
			{
				lAppNameObj.setResourceGroupName(rgN);
			}	
			if (!JUtil.isNullOrEmpty(partitionName))
			{
				lAppNameObj.setPartitionName(partitionName);
			}	

			lAppNameObj.setResourceGroupName(rgN);
			
			lAppNameObj.setAttribAppName(target.getProperty(
					"simpleAppName"));
			
			String lJKey = createKey(
					lAppNameObj.getTargetNameWOV(), 
					target.getType());
			
			_j2eeAppTargets.put(lJKey, target);
		}

		/* Drop member and membership references to removed targets */
		toRemove.addAll(domainAppsToRemove);
		// Remaining targets drop members and memberships that name any removed key.
		it = targets.keySet().iterator();
		while (it.hasNext()) {
			String lKey = (String) it.next();
			TargetInstance target = targets.get(lKey);
			Vector<Member> members = target.getMembers();
			Vector<CompositeTarget> memberships = target.getMemberships();

			if (!JUtil.isNullOrEmpty(members)) {
				Vector<Member> toMemRemove = new Vector<Member>();
				for (int i = 0; i < members.size(); i++) {
					Member lMem = members.get(i);
					String memKey = createKey(lMem.getName(),
							lMem.getType());
					if (toRemove.contains(memKey)) {
						toMemRemove.add(lMem);
					}
				}
				members.removeAll(toMemRemove);
			}

			if (!JUtil.isNullOrEmpty(memberships)) {
				Vector<CompositeTarget> toMemRemove = new Vector<CompositeTarget>();
				for (int i = 0; i < memberships.size(); i++) {
					CompositeTarget lMem = memberships.get(i);
					String memKey = createKey(lMem.getName(),
							lMem.getType());
					if (toRemove.contains(memKey)) {
						toMemRemove.add(lMem);
					}
				}
				memberships.removeAll(toMemRemove);
			}
		}
	}    



  // **********************************************************************
  // The discovery of the domain's targets.
  // **********************************************************************

  /**
   * Discovers the targets of the domain from its MBeans: the farm (unless left out), the domain,
   * its clusters and servers, node managers, network channels, the applications of the domain and
   * of each server and cluster, and the system components; in non-repository modes also the
   * hosts they run on. Each step after the servers' is logged and passed over when it fails.
   */
  private List<TargetInstance> getWLTargets() throws Exception
  {
    final String lMthdNm = "getWLTargets";
    _debugLogMthdIn(lMthdNm);

    // The version is read first: the server runtime step compares against it.
    domainVersion = getDomainVersion();
    m_wlDomainVersion = domainVersion;
    // A prefix set through setFarmPrefix wins; otherwise the version decides, so "12.2.1.3.0"
    // gives "Domain_".
    if (JUtil.isNullOrEmpty(m_farmPreFix))
    {
      m_farmPreFix = getFarmPrefix(domainVersion) + "_";
    }
    // A farm name given by setFarmTargetInfo is kept.
    if (JUtil.isNullOrEmpty(farmName))
    {
      farmName = createFarmName(wlName);
    }
    // createDomainTargetName reads farmName, which is settled just above.
    if (JUtil.isNullOrEmpty(m_wlTargetName))
    {
      createDomainTargetName(wlName);
    }
    m_wlDomainName = wlName;
    // DISABLED_TARGET_TYPES is read here, before system components are queried, because
    // removeDisabledTypes applies it there.
    String lDisabled = m_dib == null ? null : m_dib.getOtherDiscJParam(DiscoveryInputBeanBase.DISABLED_TARGET_TYPES);
    if (!JUtil.isNullOrEmpty(lDisabled))
    {
      m_disabledTargetTypes = new ArrayList<String>();
      for (String lType : lDisabled.split(","))
        m_disabledTargetTypes.add(lType.trim());
    }

    Set<ObjectName> lDomainSet = queryNames(connection, new ObjectName("com.bea:Type=Domain,*"), null);
    // The domain's own MBean: one with no Location or located at the domain, else any.
    ObjectName lDomainON = null;
    for (ObjectName lON : lDomainSet)
    {
      String lLocation = lON.getKeyProperty("Location");
      // The loop keeps the last MBean that qualifies.
      if (lDomainON == null || lLocation == null || isValidLocation(lLocation))
        lDomainON = lON;
    }

    // Needs m_wlDomainVersion, which is set above.
    m_partitionSupportEnabled = getPartitionSupportFlag(lDomainSet);

    try
    {
      // Loaded before any addTarget call, so the overriding properties reach every target.
      loadPropsFromEMIntgTargetPropsMBeans();
    }
    catch (Exception ex)
    {
      _debugLog("Failed to load the target properties of EMIntegrationTargetProperties", 50, ex);
    }

    // Order matters: JRF items first, then runtime data, which sets m_adminServerName, then domain
    // homes, which need both the runtime map and that name, then ADR data.
    getServersJRFEnabledBulkInfo();
    getServerRuntimeInfo();
    getServersDomainInfo();
    getServerADRInfo();

    // The partition provider is created after the admin server name is known; versions from 12.14
    // without partitions still get one.
    if (m_partitionSupportEnabled)
    {
      intializePartitions();
    }
    else if (getDomainVersionRealNumberVal(domainVersion) >= wlVersion1214)
    {
      initializeForNonMTDomains();
    }

    // The domain target, and the farm above it
    m_domainTarget = new TargetInstance("weblogic_domain", m_wlTargetName);
    m_domainTarget.setDisplayName(wlName);
    TargetProperties lDomainProps = new TargetProperties();
    setConnectionProperties(lDomainProps, false);
    if (lDomainON != null)
      lDomainProps.setProperty(new TargetProperty("ObjectName", lDomainON.toString()));
    setCommonProperties(lDomainProps);
    lDomainProps.setProperty(new TargetProperty("farmPrefix", m_farmPreFix));
    // "true" when any server or cluster has JRF.
    lDomainProps.setProperty(new TargetProperty("isJRFApplicable", String.valueOf(isJRFEnabled(_jrfEnabledItems))));
    if (m_wlDomainHome != null)
      lDomainProps.setProperty(new TargetProperty("DOMAIN_HOME", m_wlDomainHome));
    TargetProperty lWLHome = getServerRuntimeProperty(m_adminServerName, "WebLogicHome");
    if (lWLHome != null)
      lDomainProps.setProperty(new TargetProperty("WebLogicHome", lWLHome.getValue()));
    m_domainTarget.setProperties(lDomainProps);
    TargetProperty lAdminHost = getServerRuntimeProperty(m_adminServerName, "OnHost");
    // The domain's host is the admin server's OnHost, which exists only when the admin server's
    // runtime was read.
    if (lAdminHost != null)
      setOnHost(m_domainTarget, lDomainProps, lAdminHost.getValue());
    // Until a farm is created, the domain target is the root that oracle_ias children attach to.
    m_rootTarget = m_domainTarget;

    // In repository mode a domain without JRF has no farm.
    if (m_shallDiscover_oracl_ias_farm && m_enableDisc_oracl_ias_farm
        && (isJRFEnabled(_jrfEnabledItems) || !isFarmAbsentInNonJRF()))
    {
      TargetInstance lFarm = new TargetInstance("oracle_ias_farm", farmName);
      lFarm.setDisplayName(farmName);
      TargetProperties lFarmProps = new TargetProperties();
      setConnectionProperties(lFarmProps, false);
      if (lDomainON != null)
        lFarmProps.setProperty(new TargetProperty("ObjectName", lDomainON.toString()));
      setCommonProperties(lFarmProps);
      lFarmProps.setProperty(new TargetProperty("farmPrefix", m_farmPreFix));
      lFarm.setProperties(lFarmProps);
      if (isFarmAssocWithDomain())
        addMemberAssocs(lFarm, m_domainTarget);
      // The farm becomes the root for oracle_ias children.
      m_rootTarget = lFarm;
      addTarget(lFarm);
    }
    addTarget(m_domainTarget);

    // Node managers come before servers, so each server can be associated with its machine's node
    // manager.
    getNodeManagers(m_domainTarget);

    // Clusters
    clusterMap = new HashMap<String, ArrayList>();
    _clusterTargetsMap = new HashMap<String, TargetInstance>();
    Set<ObjectName> lClusterSet = queryNames(connection, new ObjectName("com.bea:Type=Cluster,*"), null);
    for (ObjectName lON : lClusterSet)
    {
      String lLocation = lON.getKeyProperty("Location");
      String lClusterName = lON.getKeyProperty("Name");
      // MBeans located anywhere but the domain are skipped; those without Location are kept.
      if ((lLocation != null && !isValidLocation(lLocation)) || lClusterName == null)
        continue;
      // E.g. "/Farm_d1/d1/c1".
      TargetInstance lCluster = new TargetInstance("weblogic_cluster", "/" + farmName + "/" + wlName + "/" + lClusterName);
      lCluster.setDisplayName(lClusterName);
      TargetProperties lProps = new TargetProperties();
      lProps.setProperty(new TargetProperty("ObjectName", lON.toString()));
      lProps.setProperty(new TargetProperty("ClusterName", lClusterName));
      setCommonProperties(lProps);
      if (m_wlDomainHome != null)
        lProps.setProperty(new TargetProperty("DOMAIN_HOME", m_wlDomainHome));
      lCluster.setProperties(lProps);
      setJRFEnabledInfo(lCluster, lProps, lClusterName, false);
      addMemberAssocs(m_domainTarget, lCluster);
      clusterMap.put(lClusterName, new ArrayList<String>());
      _clusterTargetsMap.put(lClusterName, lCluster);
      addTarget(lCluster);
    }

    // Servers
    Set<ObjectName> lServerSet = queryNames(connection, new ObjectName("com.bea:Type=Server,*"), null);
    for (ObjectName lON : lServerSet)
    {
      String lLocation = lON.getKeyProperty("Location");
      String lServerName = lON.getKeyProperty("Name");
      if ((lLocation != null && !isValidLocation(lLocation)) || lServerName == null)
        continue;
      // Read from the server's config MBean, so servers that are down are discovered too.
      String[] lAttrs = { "Cluster", "Machine", "ListenPort", "ListenAddress" };
      AttributeList lAttrList = getAttributes(connection, lON, lAttrs);
      String lClusterName = null;
      String lMachineName = null;
      String lListenPort = null;
      String lListenAddress = null;
      for (int j = 0; lAttrList != null && j < lAttrList.size(); j++)
      {
        Attribute lAtt = (Attribute)lAttrList.get(j);
        Object lValue = lAtt.getValue();
        if (lValue == null)
          continue;
        if ("Cluster".equals(lAtt.getName()))
          lClusterName = ((ObjectName)lValue).getKeyProperty("Name");
        else if ("Machine".equals(lAtt.getName()))
          lMachineName = ((ObjectName)lValue).getKeyProperty("Name");
        else if ("ListenPort".equals(lAtt.getName()))
          lListenPort = lValue.toString();
        else if ("ListenAddress".equals(lAtt.getName()))
          lListenAddress = lValue.toString();
      }

      TargetInstance lServer = new TargetInstance("weblogic_j2eeserver", createTargetNameForServer(lServerName));
      lServer.setDisplayName(lServerName);
      TargetProperties lProps = new TargetProperties();
      lProps.setProperty(new TargetProperty("ObjectName", lON.toString()));
      // The runtime properties, present only for a running server, are set first, and ServerNames
      // and the common properties are set after them.
      Map lRuntime = serverRunTimeMap.get(lServerName);
      if (lRuntime != null)
      {
        for (Object lProp : lRuntime.values())
          lProps.setProperty((TargetProperty)lProp);
      }
      lProps.setProperty(new TargetProperty("ServerNames", lServerName));
      setCommonProperties(lProps);
      lServer.setProperties(lProps);
      // JRF is decided once the server's cluster is known, and ADR data come from
      // getServerADRInfo, which ran above.
      setJRFEnabledInfoForServer(lServer, lProps, lClusterName, lServerName);
      setADRInfoForServer(lServer, lProps, lServerName);

      // A running server's runtime gives its host and service URL; for one that is down they
      // come from the node manager of its machine.
      TargetProperty lOnHost = getServerRuntimeProperty(lServerName, "OnHost");
      try
      {
        // A running server gets its serviceURL from its runtime data. Otherwise the config
        // ListenAddress, or the node manager's address, is used with protocol t3 and the config
        // listen port.
        if (lOnHost != null && getServerRuntimeProperty(lServerName, "AdministrationURL") != null)
        {
          setServerServiceURLWithServerRuntime(lServer, lProps, lOnHost, lServerName);
        }
        else
        {
          Hashtable lNMInfo = getHostFromNodeManager(lServer, lProps, lServerName);
          String lHost = JUtil.isNullOrEmpty(lListenAddress) ? (String)lNMInfo.get("ListenAddress") : lListenAddress;
          if (!JUtil.isNullOrEmpty(lHost))
          {
            setOnHost(lServer, lProps, lHost);
            setServerServiceURL(lHost, lListenPort, "t3", lProps);
          }
        }
      }
      catch (Exception ex)
      {
        _debugLog("Failed to set the service URL of server " + lServerName, 50, ex);
      }

      // Kept for the partition provider, which discover configures.
      if (lServerName.equals(m_adminServerName))
        m_adminServer = lServer;
      addMemberAssocs(m_domainTarget, lServer);
      // The server joins its cluster's list and the cluster target's members and ServerNames.
      if (lClusterName != null)
      {
        ArrayList<String> lServers = clusterMap.get(lClusterName);
        if (lServers == null)
        {
          lServers = new ArrayList<String>();
          clusterMap.put(lClusterName, lServers);
        }
        lServers.add(lServerName);
        updateCluster(_clusterTargetsMap.get(lClusterName), lServer, lServerName);
      }
      // managed_by links the server to its machine's node manager target, when getNodeManagers
      // created one.
      TargetInstance lNM = lMachineName == null ? null : _machineNodeManagerTargetMap.get(lMachineName);
      if (lNM != null)
        lServer.addAssocTargetInstance(new AssocTargetInstance("managed_by", lNM.getName(), lNM.getType()));
      addTarget(lServer);
    }

    try
    {
      // Channels look up the server targets added above.
      getNAPTargets();
    }
    catch (Exception ex)
    {
      _debugLog("Failed to discover the network channels", 50, ex);
    }

    // Domain applications come first: the applications of each server join them.
    try
    {
      getDomainApps(m_domainTarget);
    }
    catch (Exception ex)
    {
      _debugLog("Failed to discover the domain applications", 50, ex);
    }
    try
    {
      getAppDeployments(m_domainTarget, null);
    }
    catch (Exception ex)
    {
      _debugLog("Failed to discover the applications of the servers", 50, ex);
    }
    try
    {
      // Cluster applications are collected while getAppDeployments creates server applications, so
      // they are added after it.
      getClusterAppTargets(m_domainTarget);
    }
    catch (Exception ex)
    {
      _debugLog("Failed to discover the applications of the clusters", 50, ex);
    }
    // Domain application properties are derived from the members that getAppDeployments linked.
    updateProperties_domainApp(m_domainTarget);

    try
    {
      // System components come after servers and node managers, which the DOMAIN_HOME lookups and
      // managed_by links use.
      getCustomSystemComponentTargets(m_domainTarget);
    }
    catch (Exception ex)
    {
      _debugLog("Failed to discover the system components", 50, ex);
    }
    try
    {
      getCAMSystemComponentTargets(m_domainTarget);
    }
    catch (Exception ex)
    {
      _debugLog("Failed to discover the CAM system components", 50, ex);
    }

    // A new list, so later changes to the targets map do not change its length.
    List<TargetInstance> retu = new ArrayList<TargetInstance>(targets.values());
    // Outside repository mode no agent knows the hosts, so the discovery gives them.
    if (!isMonModeRepo())
    {
      List<TargetInstance> lHosts = getInternalHostTargets();
      if (lHosts != null)
        retu.addAll(lHosts);
    }
    // The counters are static fields of WeblogicDiscovery that this class only adds to.
    _debugLog("Discovered " + retu.size() + " targets with " + WeblogicDiscovery.invokeCount
              + " JMX calls in " + WeblogicDiscovery.jmxTime + " ms", 30);
    _debugLogMthdOut(lMthdNm);
    return retu;
  }

  /**
   * The properties that every target of the domain carries: its version, the monitoring mode
   * and the external parameter when one is set.
   */
  private void setCommonProperties(TargetProperties pProps)
  {
    // The version property holds domainVersion as read, e.g. "12.2.1.3.0", not the parsed number.
    pProps.setProperty(createVersionProperty1(domainVersion));
    pProps.setProperty(new TargetProperty("monMode", m_monMode));
    if (m_externalParam != null)
      pProps.setProperty(new TargetProperty("externalParam", m_externalParam));
  }

  /**
   * Creates the target of an application on one server: j2ee_application, named
   * /farm/domain/server[/partition]/app, a member of the server's target and of the
   * application's domain target, and on a clustered server a member of its cluster application.
   * pServerName null takes the server from the deployment's Location; a deployment of the domain
   * made for a server gets that server as its Location in the target's ObjectName. pIsMsid marks
   * a multi-version application whose version's state is read from the server.
   */
  private void createAppTarget(ObjectName pObjectName, TargetProperty pIsFmwDeployed,
                               TargetInstance pDomainTarget, boolean pIsOsbOnClusteredServer,
                               String pServerName, AttributeList pAttrList, boolean pIsMsid)
    throws Exception
  {
    // A null pServerName means the deployment's Location is used; with neither, no target is made.
    String lServerName = pServerName != null ? pServerName : pObjectName.getKeyProperty("Location");
    if (JUtil.isNullOrEmpty(lServerName))
      return;
    ObjectName lObjectName = pObjectName;
    // For a server other than the MBean's Location, the target's ObjectName gets that server as
    // Location: a deployment with Location=d1 made for ms1 gets Location=ms1 in its place. If that
    // fails, the original name is kept.
    if (!lServerName.equals(pObjectName.getKeyProperty("Location")))
    {
      Hashtable<String, String> lKeys = new Hashtable<String, String>(pObjectName.getKeyPropertyList());
      lKeys.remove("Location");
      Hashtable<String, String> lServerKeys = new Hashtable<String, String>();
      lServerKeys.put("Name", lServerName);
      lServerKeys.put("Type", "Server");
      lObjectName = getObjectName(new ObjectName(pObjectName.getDomain(), lKeys),
                                  new ObjectName(pObjectName.getDomain(), lServerKeys));
      if (lObjectName == null)
        lObjectName = pObjectName;
    }
    String lKey = pObjectName.getKeyProperty("Name");
    J2EEAppNameObject lAppNameObj = new J2EEAppNameObject(pObjectName, farmName, wlName, lServerName);
    TargetProperties prop = new TargetProperties();
    prop.setProperty(new TargetProperty("ObjectName", lObjectName.toString()));
    String lPartition = pObjectName.getKeyProperty("Partition");
    // Attributes fill the name object and the AppType, StagingDirectoryName and InternalApp
    // properties. PartitionName is used only when the MBean name has no Partition key.
    for (int j = 0; pAttrList != null && j < pAttrList.size(); j++)
    {
      Attribute att = (Attribute)pAttrList.get(j);
      String name = att.getName();
      Object obj = att.getValue();
      if (name == null || obj == null)
        continue;
      if ("ApplicationName".equals(name))
        lAppNameObj.setAttribAppName(obj.toString());
      else if ("VersionIdentifier".equals(name))
        lAppNameObj.setAttribVersionIdent(obj.toString());
      else if ("ModuleType".equals(name))
        prop.setProperty(new TargetProperty("AppType", obj.toString()));
      else if ("RootStagingDir".equals(name))
        prop.setProperty(new TargetProperty("StagingDirectoryName", obj.toString()));
      else if ("InternalApp".equals(name))
        prop.setProperty(new TargetProperty("InternalApp", obj.toString()));
      else if ("PartitionName".equals(name) && JUtil.isNullOrEmpty(lPartition))
        lPartition = obj.toString();
    }
    if (!JUtil.isNullOrEmpty(lPartition))
    {
      lAppNameObj.setPartitionName(lPartition);
      prop.setProperty(new TargetProperty("partitionName", lPartition));
    }
    String lRgName = pObjectName.getKeyProperty("ResourceGroup");
    String appName = lAppNameObj.getAppName();
    // E.g. "/Farm_d1/d1/ms1/app1", or "/Farm_d1/d1/ms1/p1/app1" in partition p1.
    String lTargetName = "/" + farmName + "/" + wlName + "/" + lServerName
      + (JUtil.isNullOrEmpty(lPartition) ? "" : "/" + lPartition) + "/" + appName;
    TargetInstance target = new TargetInstance("j2ee_application", lTargetName);
    target.setDisplayName(lAppNameObj.getDisplayName());
    prop.setProperty(new TargetProperty("appName", appName));
    prop.setProperty(new TargetProperty("simpleAppName", lAppNameObj.getSimpleAppName()));
    if (lAppNameObj.getAppVersion() != null)
      prop.setProperty(new TargetProperty("appVersion", lAppNameObj.getAppVersion()));
    if (lAppNameObj.getDepVersion() != null)
      prop.setProperty(new TargetProperty("planVersion", lAppNameObj.getDepVersion()));
    prop.setProperty(new TargetProperty("ServerNames", lServerName));
    prop.setProperty(new TargetProperty("serverType", "weblogic"));
    prop.setProperty(new TargetProperty("ApplicationRuntimeName", appName));
    // app1 on ms1 gives "com.bea:Name=app1,ServerRuntime=ms1,Type=ApplicationRuntime";
    // RuntimeObjectName adds ",Location=ms1".
    String lRuntimeNoLoc = "com.bea:Name=" + appName + ",ServerRuntime=" + lServerName + ",Type=ApplicationRuntime";
    prop.setProperty(new TargetProperty("RuntimeObjectNameNoLoc", lRuntimeNoLoc));
    prop.setProperty(new TargetProperty("RuntimeObjectName", lRuntimeNoLoc + ",Location=" + lServerName));
    setCommonProperties(prop);
    String[] lServerProps = { "DOMAIN_HOME", "MiddlewareHome" };
    for (String lName : lServerProps)
    {
      TargetProperty lProp = getServerRuntimeProperty(lServerName, lName);
      if (lProp != null)
        prop.setProperty(new TargetProperty(lName, lProp.getValue()));
    }
    target.setProperties(prop);
    TargetProperty lOnHost = getServerRuntimeProperty(lServerName, "OnHost");
    if (lOnHost != null)
      setOnHost(target, prop, lOnHost.getValue());
    setJRFEnabledInfo(target, prop, lServerName, true);
    // An app on a JRF-enabled server calls setValue("true") on the passed IS_FMW_DEPLOYED
    // property.
    if ("true".equals(prop.getValue("isJRFEnabled")) && pIsFmwDeployed != null)
    {
      pIsFmwDeployed.setValue("true");
    }
    // For a versioned multi-version app, VersionCategory is active or inactive according to
    // isActiveVersion; a failed call only leaves the property out.
    if (pIsMsid && lAppNameObj.getAppVersion() != null)
    {
      try
      {
        String lActive = getAppRuntimeState(lKey);
        prop.setProperty(new TargetProperty("VersionCategory", "true".equals(lActive) ? "active" : "inactive"));
      }
      catch (Exception ex)
      {
        _debugLog("Failed to read the state of version " + lKey, 50, ex);
      }
    }

    // The server target and the domain application, looked up by the deployment's Name key, each
    // get the app as a member when they exist.
    TargetInstance lServer = getTarget(createTargetNameForServer(lServerName), "weblogic_j2eeserver");
    addMemberAssocs(lServer, target);
    TargetInstance lDomainApp = m_DomainAppMap.get(lKey);
    addMemberAssocs(lDomainApp, target);

    // Every cluster whose list holds the server gets a cluster application containing this app.
    ArrayList<String> lClusters = new ArrayList<String>();
    if (clusterMap != null)
    {
      for (Map.Entry<String, ArrayList> lEntry : clusterMap.entrySet())
      {
        if (lEntry.getValue() != null && lEntry.getValue().contains(lServerName))
          lClusters.add(lEntry.getKey());
      }
    }
    addClusterApp(target, lClusters, lDomainApp, lPartition, lRgName);

    // Indexed by the name without version, the same key cleanUpDuplicateMSIDApps uses.
    _j2eeAppTargets.put(createKey(lAppNameObj.getTargetNameWOV(), target.getType()), target);
    addTarget(target);
  }

  /**
   * Makes pChild a member of pParent, both ways; nothing when either is null.
   */
  private void addMemberAssocs(TargetInstance pParent, TargetInstance pChild)
  {
    if (pParent == null || pChild == null)
      return;
    Member lMem = new Member(pChild.getType(), pChild.getName(), "member");
    // A child already among the parent's members is not linked again, so repeated calls add
    // nothing.
    if (isMemberExist(pParent.getMembers(), lMem, false))
      return;
    pChild.addMembership(new CompositeTarget(pParent.getType(), pParent.getName(), "parent"));
    pParent.addMember(lMem);
  }

  /**
   * Makes the target a member of the domain's target.
   */
  private void setDomainAssociation(TargetInstance pDomainTarget, TargetInstance pTarget)
  {
    addMemberAssocs(pDomainTarget, pTarget);
  }

  /**
   * The key (name:type) of the domain application that the target is a member of, or null.
   */
  private String getMembershipTarget(TargetInstance pTarget)
  {
    Vector<CompositeTarget> lMemberships = pTarget.getMemberships();
    // The first j2ee_application_domain membership decides.
    for (int i = 0; lMemberships != null && i < lMemberships.size(); i++)
    {
      CompositeTarget lComp = lMemberships.get(i);
      if ("j2ee_application_domain".equals(lComp.getType()))
        return createKey(lComp.getName(), lComp.getType());
    }
    return null;
  }

  /**
   * The version property of a target: "version", the domain's version.
   */
  private TargetProperty createVersionProperty1(String pVersion)
  {
    return new TargetProperty("version", pVersion);
  }

  private void setVersionProperty(String pVersion, TargetInstance pTarget)
  {
    // Nothing happens for a null target or for one without properties.
    if (pTarget != null && pTarget.getProperties() != null)
      pTarget.getProperties().setProperty(createVersionProperty1(pVersion));
  }

  /**
   * Splits the names into sets of at most pLimit names each, in their order; one set of them
   * all when pLimit is not positive.
   */
  private List<Set<ObjectName>> split(Set<ObjectName> pNames, int pLimit)
  {
    List<Set<ObjectName>> retu = new ArrayList<Set<ObjectName>>();
    Set<ObjectName> lSet = new java.util.LinkedHashSet<ObjectName>();
    for (ObjectName lON : pNames)
    {
      // Five names with limit 2 give {a,b}, {c,d} and {e}. An empty input still gives one empty
      // set, so callers loop once.
      if (pLimit > 0 && lSet.size() >= pLimit)
      {
        retu.add(lSet);
        lSet = new java.util.LinkedHashSet<ObjectName>();
      }
      lSet.add(lON);
    }
    if (!lSet.isEmpty() || retu.isEmpty())
      retu.add(lSet);
    return retu;
  }

  /**
   * Drops the MBeans whose EMTargetType is a type that the settings disable.
   */
  private void removeDisabledTypes(Set<ObjectName> pNames)
  {
    // Changes the given set in place; nothing happens when no types are disabled.
    if (JUtil.isNullOrEmpty(m_disabledTargetTypes) || pNames == null)
      return;
    Iterator<ObjectName> lIt = pNames.iterator();
    while (lIt.hasNext())
    {
      ObjectName lON = lIt.next();
      if (m_disabledTargetTypes.contains(lON.getKeyProperty("EMTargetType")))
      {
        _debugLog("Target type is disabled, skipping ", lON);
        lIt.remove();
      }
    }
  }

  /**
   * The partition of an application's MBean: its Partition key, else the PartitionName that its
   * deployment MBean gives; null for one of the domain.
   */
  private String getPartitionNameFromCustomMBeans(ObjectName pObjectName)
  {
    String retu = pObjectName.getKeyProperty("Partition");
    // The attribute read logs a failure and gives null, so an application of the domain without a
    // partition returns null.
    if (JUtil.isNullOrEmpty(retu) && connection != null)
    {
      Object lValue = getAttribute(connection, pObjectName, "PartitionName");
      retu = lValue == null ? null : lValue.toString();
    }
    return retu;
  }

  // TargetDiscovery, as DiscoveryUtil hands the discovery out

  public void setTargetPrefix(String pPrefix)
  {
    setFarmPrefix(pPrefix);
  }

  /**
   * The domain's target.
   */
  public TargetInstance getTarget() throws Exception
  {
    // Builds the domain target from the MBeans, with the side effects of getDomainTarget on
    // wlName, farmName and the prefix.
    return getDomainTarget();
  }

  public void print(Collection<TargetInstance> pTargets)
  {
    // Copies the collection into a list for the static print.
    print(new ArrayList<TargetInstance>(pTargets));
  }
}
