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

public class WeblogicTargetDiscovery
{
    private Map<String, TargetInstance> m_DomainAppMap = new Hashtable<String, TargetInstance>();
    
    private DiscoveryInputBeanBase m_dib = null;

    private static final Logger      m_log          = LoggerFactory.getLogger(WeblogicTargetDiscovery.class);
    private MBeanServerConnection    connection     = null;
    private WLConnection             wlConn         = null;
    private String                   farmName       = "";
    private String                   wlName         = "";
    private String                   m_wlTargetName = "";
    private String                   m_farmPreFix   = "";
    private String                   m_externalParam = null;
    private String                   m_wlDomainVersion = "";
    private String                   m_AdminChannelPort = null;
    private String                   m_wlDomainHome    = null;
    private String                   m_wlDomainName    = null;
    private String                   m_adminServerName = null;
    private TargetInstance           m_adminServer = null;
	private TargetInstance           m_rootTarget      = null;
	private TargetInstance           m_domainTarget    = null;
    public  boolean                  _isLoggingEnabled = false;
    
    public boolean debug = false;
    
    public  ArrayList                debugStrings = new ArrayList();
    public ArrayList                 exceptionsList   = new ArrayList();
    
    private ArrayList<TargetInstance>m_iasList = null;
    private String                   m_monMode         = "repo";               // default repo
    
	    private boolean                  m_shallDiscover_oracl_ias_farm = true;     
	    private boolean                  m_enableDisc_oracl_ias_farm = true;    
	 public static final List<String> INVALID_CLUSTER_APP_PROPS = new ArrayList<String>();
	 
        public static final Set<String> INCLUDE_INTERNAL_APPS; 
	private static final String SERVER = "server";

    private static final int            PROP_VALUE_MAX_LENGTH                = 10240;
    
    private static final String         OUT_removeJ2EETargetAndShallRemoveThis_J2EEAPP   = "OUT_removeJ2EETargetAndShallRemoveThis_J2EEAPP";
    
    public WeblogicTargetDiscovery()
    {
    }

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

    public WeblogicTargetDiscovery(MBeanServerConnection conn)
    {
        this.connection = conn;    
    }

    public void clearData()
    {
        if (wlConn != null)
            wlConn.clearData();
    }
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


    public String getFarmTargetName()
    {
        return this.farmName;    
    }
    
	Map<String, TargetInstance> targets         = new HashMap<String, TargetInstance>();    
	Map<String, TargetInstance> objMap          = new HashMap<String, TargetInstance>();
	Map<String, TargetProperties> m_overridingProps = new HashMap<String, TargetProperties>();
	Map<String, TargetInstance> _j2eeAppTargets  = new HashMap<String, TargetInstance>();
	Map<String, List<ObjectName>> appObjMap      = new HashMap<String, List<ObjectName>>();
    Map<String, Map> serverRunTimeMap = null;
    Map<String, Map> _adrInfoMap = null;
    ArrayList<String> _jrfEnabledItems = new ArrayList<String>();
    Map<String, TargetInstance> _jrfEnabledTargets = new HashMap<String, TargetInstance>();
    Map<String,ArrayList> clusterMap = null;
    Map<String, TargetInstance> _clusterTargetsMap = null;
    
    ObjectName appRunTimeObj = null;

    Map<String, Hashtable> _machineNodeManagerMap= new HashMap<String, Hashtable>(); 

    Map<String,TargetInstance> _machineNodeManagerTargetMap = new HashMap<String,TargetInstance>(); 
    
    PartitionTargetProvider m_partitionTargetProvider = null;
    boolean m_partitionSupportEnabled = false;
    /**
     * Does nothing unless partition support is enabled, leaving m_partitionTargetProvider null so
     * discover skips partition targets.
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
     * Sets up the provider the same way as intializePartitions, but unconditionally, and runs the
     * non-MT initialization.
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
            // The cache file path is built only from host and port, so every discovery of the same
            // host and port uses one file. When the connection was passed in directly, wlConn is
            // null and fileName stays empty.
            fileName = "/tmp/" + wlConn.getHostname() + "_" + wlConn.getPort() + ".xml";
            // A cached file is read only if it is a regular file, reached without following links,
            // and owned by the user running this process. Otherwise discovery runs live against
            // the MBean server.
            if ((new File(fileName).exists()) && isOwnedRegularFile(Paths.get(fileName)))
            {
                _debugLog("Targets file exists. Loading from file");
                Vector targets = null;
                List<TargetInstance> list = new ArrayList<TargetInstance>();
                try{
                    FileInputStream targetsFile = new FileInputStream(fileName);
                    targets = TargetsHandler.parseTargetsFromStream(targetsFile);
                }
                catch(Exception e)
                {
                    _debugLog("Fail to load targets from file. Error " +  e.getMessage());
                    e.printStackTrace();
                }
                
                // A parse failure leaves targets null, so the method returns an empty list here
                // instead of falling back to live discovery.
                if(targets!=null) list.addAll(targets);
                return list;
            }
        }
        List<TargetInstance> list = getWLTargets();

        // Internal applications are removed only in repo mode. Other monitoring modes keep them in
        // the result.
        if ( null != list && isMonModeRepo())
        {
            String lMsg =     "Check for internal applications and remove it from the discovered targets" ; 
             _debugLog(lMsg, 10);   
            removeInternalApps(list);
        }
        
        // The partition provider is set only when intializePartitions or initializeForNonMTDomains
        // has run. It must be given the domain, cluster and admin-server state that getWLTargets
        // filled in, so this block has to stay after that call.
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
        // In repo mode with a non-empty list, plugin targets are added directly. Otherwise the
        // plugin framework is loaded by reflection, so it is only needed at runtime when this
        // branch runs.
        if ( isMonModeRepo() && null != list && !list.isEmpty())
        {
            addPluginTargets(list, lastQueryTime);
        }
        
        else
        {
        	boolean callPlugin = false;
        	Class discoveryPlugInFrameworkBaseClass = Class.forName("oracle.sysman.emInternalSDK.sdkas.general.pojo.model.mas.DiscoveryPlugInFrameworkBase");
        	if(discoveryPlugInFrameworkBaseClass==null)
        		return list;
        	List<Map> pluginInfoList = (List) discoveryPlugInFrameworkBaseClass.getMethod("getPluginInfo", null).invoke(null,null);
        	if(pluginInfoList==null || pluginInfoList.size()==0)
        		callPlugin = false;
        	else
        	{
        		Map pluginInfo = pluginInfoList.get(0);
        		String comments = (String)pluginInfo.get("Comments");
        		// The plugin path is skipped when the first plugin entry carries this exact
        		// Comments marker, or when there are no plugin entries.
        		if("UseHardCodeFADiscovery".equals(comments))
        			callPlugin = false;
        		else
        			callPlugin = true;
        	}
        	
        	if(callPlugin)
        	{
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
        	// The results file is written only when the parameter is exactly "true". It goes to
        	// the same path the cache check reads, so the next discovery against this host and
        	// port will load from it.
        	if(!JUtil.isNullOrEmpty(createFile) && "true".equals(createFile))
            {
            	_debugLog("CREATE_DISC_RESULTS_FILE_AG param is true. Creating targets file");
                printTargetsXml(fileName, (Collection<TargetInstance>)list);
            }
        }
        return list;        
    }
    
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
     * Returns false on any error, including a missing file or an owner lookup that fails, so
     * callers treat an unreadable file as not owned.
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

    private static void printTargetsXml (String fileName, Collection<TargetInstance> targetsSet) {
        String targetFileName = fileName;
        XmlPrintWriter writer = null;

        try
        {
            Path lPath = Paths.get(targetFileName);
            // An existing path that is a link, not a regular file, or owned by someone else is
            // left alone and nothing is written. A missing path is created.
            if (Files.exists(lPath, LinkOption.NOFOLLOW_LINKS) && !isOwnedRegularFile(lPath))
                return;
            OutputStream lFOS = Files.newOutputStream(lPath, LinkOption.NOFOLLOW_LINKS,
                    StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING,
                    StandardOpenOption.WRITE);
            OutputStreamWriter lOSW = new OutputStreamWriter (lFOS, "UTF-8");
            writer = new XmlPrintWriter(lOSW, true);

            writer.println("<Targets>");
            for (TargetInstance lInst1 : targetsSet) {
                if (lInst1 == null)
                    writer.println("<Target Not found>");
                else {
                    // Targets with a non-empty password property are written from a clone with the
                    // password set to "****". The instance in the caller's collection is left
                    // unchanged.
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
            // If opening the file failed, writer is still null here. The NullPointerException that
            // follows is caught by the empty handler.
            try {
                writer.flush();
                writer.close();
            } catch (Exception e) {}
        }
    }
    
    public void setFarmPrefix(String pPreFix)
    {
        // A non-empty prefix is stored with a trailing "_", so "abc" gives farm names like
        // "abc_mydomain". Null or empty leaves the current prefix as it is.
        if( pPreFix != null && !pPreFix.isEmpty())
        {
            m_farmPreFix = pPreFix + "_";
        }
    }

    public void setExternalParam(String pValue)
    {
        if( pValue != null && !pValue.isEmpty())
        {
            m_externalParam = pValue;
        }
    }

    public void setFarmTargetInfo( String pFarmName, String pTargetType)
    {
        // The supplied name is used as the domain target name only for the "weblogic_domain" type.
        // For any other type it becomes the farm name and the domain name is cleared.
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

    public static String createKey(String pName, String pType)
    {
        return pName + ":" + pType;
    }
    /**
     * Simply puts the stored prefix in front of the domain name. The prefix already ends in "_"
     * when set through setFarmPrefix or getDomainTarget.
     */
    private String createFarmName(String pDomainName)
    {
        return( m_farmPreFix + pDomainName);
    }

    public TargetInstance getFarmTarget() throws Exception
    {
        final String lMthdNm = "getFarmTarget";
        _debugLogMthdIn(lMthdNm);
        
        // Uses the first Domain MBean the query returns. An empty result makes next() throw
        // NoSuchElementException.
        ObjectName query = new ObjectName("com.bea:Type=Domain,*");
        Set<ObjectName> nameSet = queryNames(connection, query,null);


        ObjectName wldomain = (ObjectName)nameSet.iterator().next();
        _debugLog("wldomain", wldomain);

        wlName = wldomain.getKeyProperty("Name");
        // Also sets the wlName and farmName fields, which later partition setup reads.
        farmName = createFarmName(wlName);

        TargetInstance farm = new TargetInstance("oracle_ias_farm", farmName);

        farm.setDisplayName( farmName);
        TargetProperties prop = new TargetProperties();

        setConnectionProperties(prop, false);

        farm.setProperties(prop);
        _debugLogMthdOut(lMthdNm);	
        
        return farm;
    }

    public TargetInstance getDomainTarget() throws Exception
    {
        final String lMthdNm = "getDomainTarget";
        _debugLogMthdIn(lMthdNm);
        
        // When no prefix was given, it is derived from the domain's ConfigurationVersion. That
        // costs an extra MBean query before the domain query below.
        if( JUtil.isNullOrEmpty(m_farmPreFix))
        {
            this.domainVersion = getDomainVersion();
            
            m_farmPreFix =     getFarmPrefix(this.domainVersion) + "_";
        }        
        
        ObjectName query = new ObjectName("com.bea:Type=Domain,*");
        Set<ObjectName> nameSet = queryNames(connection, query,null);

        ObjectName wldomain = (ObjectName)nameSet.iterator().next();
        _debugLog("wldomain", wldomain);

        wlName = wldomain.getKeyProperty("Name");
        farmName = createFarmName( wlName);
        // Sets m_wlTargetName twice: createDomainTargetName assigns it and also returns it. The
        // result has the form "/<farmName>/<domainName>".
        m_wlTargetName = createDomainTargetName(wlName);

        TargetInstance lDomainTrgt = new TargetInstance("weblogic_domain", m_wlTargetName);
        lDomainTrgt.setDisplayName( wlName);

        TargetProperties prop = new TargetProperties();
        setConnectionProperties(prop, false);
        lDomainTrgt.setProperties(prop);
        _debugLogMthdOut(lMthdNm);	        
        
        return lDomainTrgt;
    }

    private String createDomainTargetName(String pDomaiNname)
    {
        // The return value is discarded. The name below uses the farmName field, so farmName must
        // already be set before this is called.
        createFarmName(pDomaiNname);
        m_wlTargetName = "/" + farmName + "/" + pDomaiNname;
        return m_wlTargetName;
    }    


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

        // Returns null when the attribute is missing or has a null value, and callers must handle
        // that.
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

    private String domainVersion = null;
    private static double wlVersion11PS3;
    private static double wlVersion12;
    private static double wlVersion1212;
    private static double wlVersion1214;
    
    private static double getDomainVersionRealNumberVal(String domainVersionStr){
        
        String[] tmpArray = domainVersionStr.split("\\.");
        StringBuffer stb = new StringBuffer();
        for(int i=0; i < tmpArray.length; ++i){
            // Only the gap between the first and second segments gets a dot, so later segments are
            // packed in as extra fractional digits. Because of that packing, "12.1.10" (12.110)
            // and "12.11.0" (12.110) come out equal.
            if(i == 1){
                stb.append(".");
            }
            stb.append(tmpArray[i]);
        }
        double domainVersion = Double.parseDouble(stb.toString());
        return domainVersion;
    }    


}
