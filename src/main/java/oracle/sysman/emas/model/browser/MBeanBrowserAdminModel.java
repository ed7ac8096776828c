/*
 * Builds and holds the view-scoped state of a JMX MBean browser: it works out which kind of MBean
 * server the target connection fronts, precomputes the server grouping entries, and builds a
 * cached tree of domain nodes that the view walks, searches and expands lazily. initializeData
 * must run first, because it loads the resource bundle, sets the page alternate message when the
 * server does not answer a ping, and fills the server type and grouping maps that later calls
 * read. getManagedMBeans then builds the root list once and keeps it in _mbeanTreeRoots until the
 * next initializeData clears it. Domain discovery picks a TreeBuilder by domain prefix and filters
 * domains by the MBean pattern held in _config. Preselection falls back from the configured MBean
 * to the selected MBean and then to the current target's object name.
 */
package oracle.sysman.emas.model.browser;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.EMASConfigSessionObject;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.rsc.browser.MBeanBrowserMsg;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * Extends EMASConfigSessionObject, from which it takes the MBean server connections, the edit
 * connection and the current target name and type.
 */
public class MBeanBrowserAdminModel extends EMASConfigSessionObject
{
	private static LoggerWrapper s_log = LoggerWrapper.getLogger(MBeanBrowserAdminModel.class);
	  
	/**
	 * Key that getAdminModel passes to EMObjectUtil.getEMObject to find the shared instance when
	 * JUnit mode is off.
	 */
	public static final String BEAN_NAME = "viewScope.emas_model_browser_MBeanBrowserAdminModel";
	/**
	 * reset looks up the view object under this name and calls its treeRefresh method by
	 * reflection.
	 */
	public static final String MBEANBROWSER_VIEW_BEAN_NAME = "emas_view_browser_MBeanBrowserViewBean";
	public static final String MBEANBROWSER_VIEW_BEAN_METHOD_NAME_TREE_REFRESH = "treeRefresh";
	
	public static final String PAGEFLOW_MAP_KEY_SELECTED_ITEM = "MBeanBrowserSelectedItem"; 
	public static final String PAGEFLOW_MAP_KEY_SELECTED_TAB = "MBeanBrowserSelectedStatsTab"; 
	
	/**
	 * These four names are compared for exact equality. In _initializeMBeanServerType the first
	 * domain returned by the server that equals one of the first three decides the type.
	 */
	public static final String WLS_DOMAIN = "com.bea";
	public static final String WAS_DOMAIN = "WebSphere";
	public static final String JBOSS_DOMAIN = "jboss";
	public static final String JMIMPL_DOMAIN = "JMImplementation";
	  
	/**
	 * Keys of each grouping entry map built in _initializeTargetMBeans and returned by
	 * getGroupByServerData. Domain entries for the websphere type have no objectName value.
	 */
	public static final String MBEAN_GROUP_BY_MAP_KEY_KEY = "key"; 
	public static final String MBEAN_GROUP_BY_MAP_KEY_NODE_TYPE = "nodeType"; 
	public static final String MBEAN_GROUP_BY_MAP_KEY_TYPE = "type";
	public static final String MBEAN_GROUP_BY_MAP_KEY_NAME = "name";
	public static final String MBEAN_GROUP_BY_MAP_KEY_ONAME = "objectName";
	public static final String MBEAN_GROUP_BY_MAP_KEY_MBEANS = "mbeans"; 
	
	/**
	 * The MBeanServerTargetType system property is matched against the exact constant names.
	 * Domain detection only ever yields weblogic, websphere or jboss, so oc4j can be set only
	 * through that property.
	 */
	public static enum  MBeanServerType
	{
		weblogic,
		websphere,
		jboss,
		oc4j,
		other
	}
	
	/**
	 * WEBLOGIC_DOMAINS is matched by equality in _isWebLogicDomain, while JBOSS_DOMAINS and
	 * WAS_DOMAINS are matched by prefix, so a domain such as "jboss.web" counts as a jboss domain.
	 */
	public static String WEBLOGIC_DOMAINS[] = { "com.bea", "Security" , JMIMPL_DOMAIN};
	public static String JBOSS_DOMAINS[] = {"jboss", "com.arjuna.ats.properties", JMIMPL_DOMAIN};
	public static String WAS_DOMAINS[] = {WAS_DOMAIN, JMIMPL_DOMAIN};
	
	/**
	 * User settings such as the MBean pattern and the preselected MBean. The same object is passed
	 * to MBeanBrowserFilter.getInstance and to each root's findRecursive.
	 */
	private MBeanBrowserConfig _config = new MBeanBrowserConfig();
	private ResourceBundle _rb;
	/**
	 * Starts as other and keeps its last value when detection fails, so getManagedMBeans falls to
	 * its generic branch when nothing is detected.
	 */
	private MBeanServerType _mbeanServerType = MBeanServerType.other;
	private String _selectedMBean = null;
	/**
	 * Cached tree roots: null means the tree has not been built since the last initializeData.
	 */
	private List<AbstractTreeNode> _mbeanTreeRoots = null;
    
	/**
	 * Server grouping entries keyed as "Server" plus the server name, or plus cell, node and
	 * process for the websphere type. Rebuilt by _initializeTargetMBeans.
	 */
	private Map<String, Map<String, Object>> _groupByServers = new HashMap<String, Map<String, Object>>();
	/**
	 * Fallback grouping entry returned by getGroupByServerData when an MBean maps to no server
	 * entry. It stays null when no domain or cell was found.
	 */
	private Map<String, Object> _groupByServerDomainEntry;
	/**
	 * Name of the master domain found by _initializeTargetMBeans. It forms the "Domain" grouping
	 * key and is passed to WLSMBeanTreeBuilder.
	 */
	private String _domainName;
	
	/**
	 * Per-view parameters, such as the new-session flag, kept for the life of this model.
	 */
	private Map<String, Object> _viewScopeParameter = new HashMap<String, Object>();

	/**
	 * Test switches are static, so setting them affects every instance and every caller of
	 * getAdminModel.
	 */
	private static boolean _isJUnit = false;
	private static MBeanBrowserAdminModel _testAdminBean;

	/**
	 * Edit connection returned by _getWLConfigConn only while JUnit mode is on.
	 */
	private MBeanServerConnection _editConn;

	public MBeanBrowserAdminModel()
    {
        
        if(s_log.isDebugEnabled())
        {
        	s_log.debug("MBeanBrowserAdminModel created." + this);
        }
    }
    
	/**
	 * In JUnit mode this returns the bean set by setTestAdminBean, which may be null. Otherwise it
	 * returns the managed view-scope bean found by BEAN_NAME.
	 */
	public static MBeanBrowserAdminModel getAdminModel()
	{
		if(_isJUnit)
		{
			return _testAdminBean;
		}
		else
		{
			return (MBeanBrowserAdminModel)EMObjectUtil.getEMObject(BEAN_NAME);
		}
	}
	
	/**
	 * Returns null when no model is available. Otherwise the filter is built from that model's
	 * config.
	 */
	public static MBeanBrowserFilter getMBeanBrowserFilter()
	{
		MBeanBrowserAdminModel model = getAdminModel();
		if(model != null)
		{
			return MBeanBrowserFilter.getInstance(model._config);
		}
		return null;
	}

	/**
	 * A non-empty message hides the page: isRendered returns false and the view shows this text
	 * instead.
	 */
	protected String _pageAltMessage = null;
	
	public boolean isRendered() {
	    return (_pageAltMessage == null || _pageAltMessage.length() == 0);
	}

	public String getPageAltMessage() {
	    return _pageAltMessage;
	}
	
	/**
	 * Pings the runtime connection with getDefaultDomain. A missing connection or any exception
	 * from the call counts as down.
	 */
	public boolean isDown()
	{
		MBeanServerConnection runtimeConn = super.getMasConn();
		if(runtimeConn == null)
			return true;
		
		try
		{
			runtimeConn.getDefaultDomain();
			return false;
		}
		catch(Exception e)
		{
			 if(s_log.isDebugEnabled())
		     {
		           s_log.debug("No able to ping the MBan server. The Admin Server could be down.");
		     }
			return true;
		}
	}
	
    /**
     * Order matters: the bundle is needed for the down message, the server type must be known
     * before the grouping maps are built, and the tree cache is dropped so the next
     * getManagedMBeans rebuilds it against fresh state.
     */
    public void initializeData()
    {
    	long start = System.currentTimeMillis();
    	super.initializeData();
    	
        // Reloaded on each initialization so a change of client locale is picked up, even though
        // getResourceBundle would otherwise keep the first bundle.
        _rb = ResourceBundle.getBundle(MBeanBrowserMsg.class.getName(), NLSUtil.getClientLocale());
        
        // When down, this returns early, leaving the old server type, grouping maps and cached
        // tree untouched.
        if(isDown())
        {
        	_pageAltMessage =  getResourceBundle().getString("DS_ISDOWN_PAGE_ALT_MSG");
        	return;
        }
        // Clearing the message lets the page render again after the server comes back.
        _pageAltMessage = null;
        
        if(_mbeanTreeRoots != null)
        {
        	_mbeanTreeRoots.clear();
        	_mbeanTreeRoots = null;
        }
        
        if(s_log.isDebugEnabled())
        {
        	s_log.debug("Target name from model: " + getTargetName());
        	s_log.debug("Target type from model: " + getTargetType());
        }
        
        _initializeMBeanServerType();
        _initializeTargetMBeans();
        
        if(s_log.isDebugEnabled())
        {
        	s_log.debug("MBEAN_BROWSER_PERF: Initializing data took : " + (System.currentTimeMillis() - start));
        }
    }
    
    /**
     * Asks the view bean to refresh its tree by calling treeRefresh reflectively. Failures are
     * only logged, so callers cannot tell whether the refresh happened.
     */
    public void reset()
    {
    	Object viewBean = EMObjectUtil.getEMObject(MBEANBROWSER_VIEW_BEAN_NAME);
    	if(viewBean != null)
    	{
    		try
    		{
    			GeneralUtil.invokeMethod(viewBean, MBEANBROWSER_VIEW_BEAN_METHOD_NAME_TREE_REFRESH);
    		}
    		catch(Exception e)
    		{
    			s_log.warn("Refreshing is not completed. Exception occurs while invoking " 
    						+ MBEANBROWSER_VIEW_BEAN_METHOD_NAME_TREE_REFRESH + ".", e);
    		}
    	}
    	else
    	{
    		s_log.warn("Refreshing is not completed. Not able to find the " + MBEANBROWSER_VIEW_BEAN_NAME + ".");
    	}
    }
    
    /**
     * Domains equal to one of these names never get server sub-grouping, even when the caller asks
     * for it.
     */
    public static String[] NOT_GROUP_BY_SERVER_DOMAINS = { "WebSphere", JMIMPL_DOMAIN};
    
    /**
     * Pairs of domain prefix and TreeBuilder class, checked in order by _getTreeBuilder, where the
     * first prefix match wins. For example "jboss.system" selects JBossMBeanTreeBuilder. Each
     * class needs a public (String, JMXAccess) constructor, and WLSMBeanTreeBuilder needs (String,
     * JMXAccess, String).
     */
    public static Object[][] DOMAIN_TREEBUILDER_MAP = {
	    								{"oracle.soa.config", OracleConfigMBeanTreeBuilder.class},
	    								{"oracle.as.util", OracleConfigMBeanTreeBuilder.class},
	    								{"jboss", JBossMBeanTreeBuilder.class},
	    								{"WebSphere", WASMBeanTreeBuilder.class},
	    								{"com.bea", WLSMBeanTreeBuilder.class },
	    								{"Security", WLSMBeanTreeBuilder.class }
    									};
    
    /**
     * Sets _mbeanServerType from the system property if it names a valid constant. Otherwise it
     * scans the domains of the runtime connection.
     */
    private void _initializeMBeanServerType()
    {
    	MBeanServerType mbeanServerType = null;
    	String mtt =  System.getProperty("MBeanServerTargetType");
    	if(mtt != null)
    	{
    		try
    		{
    			// valueOf is case-sensitive: "WebLogic" throws, the warning is logged, and
    			// detection by domain takes over.
    			mbeanServerType = MBeanServerType.valueOf(mtt);
    		}
    		catch(Exception e)
    		{
    			s_log.warn("Unrecognized mbean server type value from system properties.", e);
    		}
    	}
    	
    	if(mbeanServerType == null)
    	{
	    	MBeanServerConnection conn = getMasConn();
	        try
	        {
	        	String domains[] = conn.getDomains(); 
	        	
	        	int i = 0;
	        	// Stops at the first domain equal to a known name, so the server's domain order
	        	// decides the type when several are present.
	        	for(i = 0; i < domains.length; i++)
	        	{
	        		if(domains[i].equals(WLS_DOMAIN))
	        		{
	        			mbeanServerType = MBeanServerType.weblogic;
	        			break;
	        		}
	        		else if(domains[i].equals(WAS_DOMAIN))
	        		{
	        			mbeanServerType = MBeanServerType.websphere;
	        			break;
	        		}
	        		else if(domains[i].equals(JBOSS_DOMAIN))
	        		{
	        			mbeanServerType = MBeanServerType.jboss;
	        			break;
	        		}
	        	}
	        	
	        }
	        catch(Exception e)
	        {
	        	s_log.warn("Unexpected error in checking the domain type.", e);
	        }  
    	}
    	
    	// A failed or empty detection leaves the previous type in place.
    	if(mbeanServerType != null)
    		_mbeanServerType = mbeanServerType;
    }
    
    /**
     * For the websphere type the domains are collected from the names of all MBeans, deduplicated
     * through a HashSet in no particular order. For any other type the server's own domain list is
     * used. Callers sort the result themselves.
     */
    private String[] _getDomains(JMXAccess access)throws Exception
    {
    	if(getMBeanServerType() == MBeanServerType.websphere)
    	{
    		Collection mbeans = access.getMBeanByName(new ObjectName("*:*"), null, null);
    		Set<String> domainList = new HashSet<String>();	
    		Iterator iter = mbeans.iterator();
    		while(iter.hasNext())
    		{
    			ObjectName mbean = (ObjectName)iter.next();
    			if(mbean != null)
    			{
    				domainList.add(mbean.getDomain());
    			}
    		}
    		
    		return (String[])domainList.toArray(new String[0]);
    	}
    	else
    	{
    		return access.getDomains();
    	}
    }
    
    /**
     * Fills _groupByServers and _groupByServerDomainEntry for the weblogic and websphere types.
     * For any other type the maps are left as they were. Any exception is logged, so the maps may
     * be only partly filled.
     */
    private void _initializeTargetMBeans()
    {
    	long start = System.currentTimeMillis();
    	try
    	{
    		 MBeanServerType mbeanServerType = getMBeanServerType();
    		
	    	 if(mbeanServerType == MBeanServerType.weblogic)
	    	 {
	    		 // Cleared first so that servers from an earlier initialization do not linger.
	    		 _groupByServers.clear();
	    		 _groupByServerDomainEntry = null;
	    		 String domPattern = WLS_DOMAIN + ":Type=Domain,*";
	    		 // Queried on the runtime connection, which is the same connection as getMasConn.
	    		 JMXAccess access = JMXAccess.getInstance(_getWLRuntimeConn());
	    		 
	    		 Collection wlsDomainBeans = access.getMBeanByName(new ObjectName(domPattern), null);
	    		 Iterator iter = wlsDomainBeans.iterator();
	    		 
	    		 while(iter.hasNext())
	    		 {
	    			ObjectName wlsDomainBean = (ObjectName)iter.next();
	    			// A domain MBean with no Location key is taken as the master domain. Only the
	    			// first one is processed, because of the break below.
	    			if(wlsDomainBean.getKeyProperty("Location") == null)
	    			{
	    				//master domain
	    				_domainName = wlsDomainBean.getKeyProperty("Name");
	    				Map<String, Object> entry = new HashMap<String, Object>();
	    				// The key has the form "Domain" plus the name, for example "Domainbase".
	    				// It matches the key getGroupByServerData builds for MBeans without a
	    				// Location, but this entry is kept apart from _groupByServers, so such
	    				// MBeans reach it through the fallback path.
	    				entry.put(MBEAN_GROUP_BY_MAP_KEY_KEY, "Domain" + _domainName);
	    		    	entry.put(MBEAN_GROUP_BY_MAP_KEY_NODE_TYPE, "Domain");
	    		    	entry.put(MBEAN_GROUP_BY_MAP_KEY_TYPE, wlsDomainBean.getKeyProperty("Type"));
	    		    	entry.put(MBEAN_GROUP_BY_MAP_KEY_NAME, _domainName);
	    		    	entry.put(MBEAN_GROUP_BY_MAP_KEY_ONAME, wlsDomainBean);
	    		    	_groupByServerDomainEntry = entry;
	    		    	
	    		    	// The Servers attribute holds ObjectNames. Each becomes an entry keyed
	    		    	// "Server" plus its Name, for example "Serverms1", which
	    		    	// getGroupByServerData matches for MBeans whose Location is "ms1".
	    		    	ObjectName[] servers = (ObjectName[])access.getAttributeValue(wlsDomainBean, "Servers");
	    		    	if(servers != null)
	    		    	{
	    		    		for(int i = 0; i < servers.length; i++)
	    		    		{
	    		    			Map<String, Object> svrEntry = new HashMap<String, Object>();
	    		    			String key = "Server"+servers[i].getKeyProperty("Name");
	        		    		svrEntry.put(MBEAN_GROUP_BY_MAP_KEY_KEY, key);
	        		    		svrEntry.put(MBEAN_GROUP_BY_MAP_KEY_NODE_TYPE, "Server");
	        		    		svrEntry.put(MBEAN_GROUP_BY_MAP_KEY_TYPE, servers[i].getKeyProperty("Type"));
	        		    		svrEntry.put(MBEAN_GROUP_BY_MAP_KEY_NAME, servers[i].getKeyProperty("Name"));
	        		    		svrEntry.put(MBEAN_GROUP_BY_MAP_KEY_ONAME, servers[i]);
	        		    		_groupByServers.put(key, svrEntry);
	    		    		}
	    		    	}
	    		    	break;
	    			}
	    		 }
	        }
	        else if(mbeanServerType == MBeanServerType.websphere)
	    	{
	        	_groupByServers.clear();
	    		_groupByServerDomainEntry = null;
	    		
	        	// Matches every J2EEServer MBean of type Server in the WAS_DOMAIN domain, whatever
	        	// its other keys.
	        	String domPattern = WAS_DOMAIN + ":*,type=Server,j2eeType=J2EEServer";
	    		JMXAccess access = JMXAccess.getInstance(getMasConn());
	    		 
	    		Collection serverBeans = access.getMBeanByName(new ObjectName(domPattern), null); 
    			Iterator iter = serverBeans.iterator();
    			while(iter.hasNext())
    			{
    				ObjectName serverMbean = (ObjectName)iter.next();
    				String cell = serverMbean.getKeyProperty("cell");
    				String node = serverMbean.getKeyProperty("node");
    				String process = serverMbean.getKeyProperty("process");
    				// The key concatenates cell, node and process without separators. A missing
    				// part becomes the text "null", the same as in getGroupByServerData, so both
    				// sides still agree. For example cell c1, node n1 and process p1 give
    				// "Serverc1n1p1".
    				String key = "Server" + cell +  node + process;
    				Map<String, Object> entry = new HashMap<String, Object>();
    				entry.put(MBEAN_GROUP_BY_MAP_KEY_KEY, key);
    		    	entry.put(MBEAN_GROUP_BY_MAP_KEY_NODE_TYPE, "Server");
    		    	entry.put(MBEAN_GROUP_BY_MAP_KEY_TYPE, serverMbean.getKeyProperty("type"));
    		    	entry.put(MBEAN_GROUP_BY_MAP_KEY_NAME, serverMbean.getKeyProperty("name"));
    		    	entry.put(MBEAN_GROUP_BY_MAP_KEY_ONAME, serverMbean);
	    		    _groupByServers.put(key, entry);
	    		    // The domain entry is taken from the first server with a non-empty cell. Its
	    		    // key is the plain string "Domain" and it carries no objectName.
	    		    if(_groupByServerDomainEntry == null && cell != null && cell.length() > 0)
	    		    {
	    		    	Map<String, Object> domainEntry = new HashMap<String, Object>();
	    		    	domainEntry.put(MBEAN_GROUP_BY_MAP_KEY_KEY, "Domain");
	    		    	domainEntry.put(MBEAN_GROUP_BY_MAP_KEY_NODE_TYPE, "Domain");
	    		    	domainEntry.put(MBEAN_GROUP_BY_MAP_KEY_TYPE, "cell");
	    		    	domainEntry.put(MBEAN_GROUP_BY_MAP_KEY_NAME, cell);
	    		    	_groupByServerDomainEntry = domainEntry;
	    		    }
    			}
	    	}
	    }
    	catch(Exception e)
    	{
    		s_log.error("Exception ocurred in loading serverGroupingNodes.", e);
    	}
    	finally
    	{
    		if(s_log.isDebugEnabled())
    		{
    			s_log.debug("MBEAN_BROWSER_PERF: Initializing WLS target mbeans took : " + (System.currentTimeMillis() - start));
    		}
    	}
    }
	
	/**
	 * These accessors read and write _config directly, so the changes reach any filter later built
	 * from it.
	 */
	public String getPageHeader()
	{
		return _config.getPageHeader();
	}
	
	public void setPageHeader(String data)
	{
		_config.setPageHeader(data);
	}
	
	public String getShowVisibility()
	{
		return _config.getShowVisibility();
	}
	public void setShowVisibility(String data)
	{
		_config.setShowVisibility(data);
	}
	
	public String getShowInternals()
	{
		return _config.getShowInternals();
	}
	public void setShowInternals(String data)
	{
		_config.setShowInternals(data);
	}
	
	public String getMbeanPattern()
	{
		return _config.getMbeanPattern();
	}
	public void setMbeanPattern(String data)
	{
		_config.setMbeanPattern(data);
	}
	
	public String getPreselectedMBean()
	{
		return _config.getPreselectedMBean();
	}
	public void setPreselectedMBean(String data)
	{
		_config.setPreselectedMBean(data);
	}
	
	/**
	 * Kept on the model rather than in _config. _getPreselectedMBeanPattern uses it as the second
	 * choice after the configured preselected MBean.
	 */
	public String getSelectedMBean()
	{
		return _selectedMBean;
	}
	public void setSelectedMBean(String data)
	{
		_selectedMBean = data;
	}

	public static final  String PAGEFLOW_MAP_KEY_NEW_SESSION = "newSession";
	
	/**
	 * Stored in the view-scope map under PAGEFLOW_MAP_KEY_NEW_SESSION. It returns null until it is
	 * set.
	 */
	public String getNewSession()
	{
		return (String)getViewScopeParameter(PAGEFLOW_MAP_KEY_NEW_SESSION);
	}
	
	public void setNewSession(String data)
	{
		setViewScopeParameter(PAGEFLOW_MAP_KEY_NEW_SESSION, data);
	}
	
	/**
	 * Returns the live map, so changes the caller makes affect this model.
	 */
	public Map<String, Object> getViewScopeParameters()
	{
		return _viewScopeParameter;
	}
	
	public Object getViewScopeParameter(String key)
	{
		return _viewScopeParameter.get(key);
	}
	
	public void setViewScopeParameter(String key, Object val)
	{
		_viewScopeParameter.put(key, val);
	}
	
	public void removeViewScopeParameter(String key)
	{
		_viewScopeParameter.remove(key);
	}
    
	public void clearViewScopeParameter()
	{
		_viewScopeParameter.clear();
	}

	/**
	 * Depth-first walk. Each non-group node prints its dump and merges its three key sets into the
	 * accumulators at the same indexes. Group nodes are only descended into, and children that are
	 * not MBeanNodeInfo are skipped.
	 */
	public void _dumpModelMBeanInfo(PrintWriter pout, Set<String>[] modelFiledKeys, MBeanNodeInfo node)
	{
		if(!node.isGroupNode())
		{
			pout.println(node.getModelMBeanInfoDump());
			Set<String> [] keys = node.getModelMBeanFieldKeys();
			modelFiledKeys[0].addAll(keys[0]);
			modelFiledKeys[1].addAll(keys[1]);
			modelFiledKeys[2].addAll(keys[2]);
		}
		
		List children = node.getChildren();
		if(children != null)
		{
			for(int i = 0; i < children.size(); i++)
			{
				Object child = children.get(i);
				if(child instanceof MBeanNodeInfo)
				{
					_dumpModelMBeanInfo(pout, modelFiledKeys, (MBeanNodeInfo)child);
				}
			}
		}
	}
	
	/**
	 * Writes a dump of every node in the cached tree to a new temp file whose name starts with
	 * "mbeaninfo". When the tree has not been built it does nothing.
	 */
	public void dumpModelMBeanInfo()
	{
		if(_mbeanTreeRoots == null)
			return;
		
		PrintWriter pout = null;
		try
		{
			File f = File.createTempFile("mbeaninfo", "dat");
			System.out.println("Saving mbean info to " + f.getAbsolutePath());
			
			// Index 0 collects mbean-level keys, 1 attribute-level keys and 2 operation-level
			// keys, as the headings below show.
			Set<String> modelFiledKeys[] = new Set[3];
			modelFiledKeys[0]= new HashSet<String>();
			modelFiledKeys[1]= new HashSet<String>();
			modelFiledKeys[2]= new HashSet<String>();
			
		
			pout = new PrintWriter(new FileWriter(f));
			for(int i = 0; i < _mbeanTreeRoots.size(); i++)
			{
				_dumpModelMBeanInfo(pout, modelFiledKeys, (MBeanNodeInfo)_mbeanTreeRoots.get(i));
			}
			pout.println("\n");
			pout.println("------------------------------------------");
			pout.println("Unique model descriptor keys : mbean level");
			pout.println("------------------------------------------");
			pout.println(GeneralUtil.getExpandedStringVal(modelFiledKeys[0]));
			pout.println("------------------------------------------");
			pout.println("Unique model descriptor keys : attribute level");
			pout.println("------------------------------------------");
			pout.println(GeneralUtil.getExpandedStringVal(modelFiledKeys[1]));
			pout.println("------------------------------------------");
			pout.println("Unique model descriptor keys : operation level");
			pout.println("------------------------------------------");
			pout.println(GeneralUtil.getExpandedStringVal(modelFiledKeys[2]));
		}
		catch(Exception e)
		{
			// dumping is best effort only
		}
		finally
		{
			// Closing in finally flushes the writer even when a node's dump throws partway
			// through.
			if(pout != null)
				pout.close();
		}
	}
	
	/**
	 * Loads the bundle on first use for the client locale. initializeData replaces it on each run.
	 */
	public ResourceBundle getResourceBundle()
	{
		if (_rb == null)
		{
			_rb = ResourceBundle.getBundle(MBeanBrowserMsg.class.getName(), NLSUtil
					.getClientLocale());
		}
		return _rb;
	}

	public MBeanBrowserConfig getConfig()
	{
		return _config;
	}
	
	/**
	 * Exact match against WEBLOGIC_DOMAINS. A null domain gives false.
	 */
	private static boolean _isWebLogicDomain(String domain)
	{
		if(domain == null)
			return false;
		
		for(int i = 0; i < WEBLOGIC_DOMAINS.length; i++)
		{
			if(domain.equals(WEBLOGIC_DOMAINS[i]))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Prefix match, so any domain starting with "jboss" or with JMIMPL_DOMAIN counts.
	 */
	private static boolean _isJBossDomain(String domain)
	{
		if(domain == null)
			return false;
		
		for(int i = 0; i < JBOSS_DOMAINS.length; i++)
		{
			if(domain.startsWith(JBOSS_DOMAINS[i]))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Prefix match against WAS_DOMAIN and JMIMPL_DOMAIN.
	 */
	private static boolean _isWasDomain(String domain)
	{
		if(domain == null)
			return false;
		
		for(int i = 0; i < WAS_DOMAINS.length; i++)
		{
			if(domain.startsWith(WAS_DOMAINS[i]))
				return true;
		}
		
		return false;
	}
	
	public MBeanServerType getMBeanServerType()
	{
		return _mbeanServerType;
	}
	
	/**
	 * Picks the builder class for the domain from DOMAIN_TREEBUILDER_MAP by prefix and creates it
	 * reflectively. When no prefix matches, or every matching construction fails, it falls back to
	 * JSR77TreeBuilder.
	 */
	private TreeBuilder _getTreeBuilder(String domain, JMXAccess access)
	{
		
		for(int i = 0; i < DOMAIN_TREEBUILDER_MAP.length; i++)
		{
			if(domain.startsWith((String)DOMAIN_TREEBUILDER_MAP[i][0]))
			{
				if(s_log.isDebugEnabled())
				{
					s_log.debug("Usung customized tree builder for " + domain);
				}
				
				try
				{
					Constructor cl = null;
					// The WebLogic builder also receives _domainName, which is null until
					// _initializeTargetMBeans finds a master domain.
					if((Class)DOMAIN_TREEBUILDER_MAP[i][1] == WLSMBeanTreeBuilder.class)
					{
						cl = ((Class)DOMAIN_TREEBUILDER_MAP[i][1]).getConstructor(String.class, JMXAccess.class, String.class);
						return (TreeBuilder)cl.newInstance(domain, access, _domainName);
					}
					
					cl = ((Class)DOMAIN_TREEBUILDER_MAP[i][1]).getConstructor(String.class, JMXAccess.class);
					return (TreeBuilder)cl.newInstance(domain, access);
				}
				catch(Exception e)
				{
					// A failed construction is only logged, and the loop goes on to any later
					// prefix match.
					s_log.error("Exception in creating tree builder. ", e);
				}
			}
		}
		
		if(s_log.isDebugEnabled())
		{
			s_log.debug("Using jsr77 tree builder for " + domain);
		}
		return new JSR77TreeBuilder(domain , access);
	}
	
	/**
	 * Maps an MBean to its grouping entry. For the weblogic type, a Location equal to "ms1" gives
	 * key "Serverms1". No Location, or a Location equal to the domain name, gives "Domain" plus
	 * the name, which is never a key in _groupByServers and so resolves to the fallback domain
	 * entry. Any unknown key also falls back, and that fallback may be null.
	 */
	public Map<String, Object> getGroupByServerData(ObjectName mbean)
	{
		MBeanServerType mbeanServerType = getMBeanServerType();
		if(mbeanServerType == MBeanServerType.weblogic)
		{
			String wlsDomainName = _domainName;
			String location = mbean.getKeyProperty("Location");
			String key;
			if(location == null || location.equals(wlsDomainName))
			{
				key = "Domain" + wlsDomainName;
			}
			else
			{
				key = "Server" + location;
			}
			
			Map<String, Object> entry = _groupByServers.get(key);
			if(entry == null)
			{
				return _groupByServerDomainEntry;
			}
			else
			{
				return entry;
			}
		}
		else if(mbeanServerType == MBeanServerType.websphere)
		{
			String cell = mbean.getKeyProperty("cell");
			String node = mbean.getKeyProperty("node");
			String process = mbean.getKeyProperty("process");
			String key = "Server" + cell +  node + process;
			Map<String, Object> entry = _groupByServers.get(key);
			if(entry == null)
			{
				return _groupByServerDomainEntry;
			}
			else
			{
				return entry;
			}
		}
		else
		{
			return _groupByServerDomainEntry;
		}
	}
	
	/**
	 * Checks only the domains. It builds a throwaway name in the candidate domain and tests it
	 * against the pattern's domain with all keys allowed. For example "com.*:type=X" against
	 * domain "com.bea" tests "com.*:*" on "com.bea:type=foo" and gives true.
	 */
	private boolean isDomainMatch(ObjectName jmxPattern, String domain) throws Exception
	{
		ObjectName domPattern = new ObjectName(domain + ":type=foo");
    	ObjectName jmxDomainPattern = new ObjectName(jmxPattern.getDomain() + ":*");
    	return jmxDomainPattern.apply(domPattern);
	}
	
	/**
	 * Returns the MBeans of one domain that pass the configured filter. When no MBean pattern is
	 * set, the whole domain, or every domain if jmxDomain is null, is queried. Otherwise each
	 * configured pattern is rewritten into this domain and the results are merged.
	 */
	public Collection discoverMBeans(JMXAccess access, String jmxDomain)
	{
		Collection<ObjectName> result = new HashSet<ObjectName>();
		try
		{
			MBeanBrowserFilter filter = MBeanBrowserFilter.getInstance(_config);
			String pattern = _config.getMbeanPattern();
	    	ObjectName[] jmxFilters = JMXUtil.createObjectNamesFromString(pattern);
	    	
	    	if(GeneralUtil.isEmpty(jmxFilters))
	        {
	        	ObjectName queryPattern;
	        	if(jmxDomain == null)
	        	{
	        		queryPattern = new ObjectName("*:*");
	        	}
	        	else
	        	{
	        		queryPattern = new ObjectName(jmxDomain + ":*");
	        	}
	        	
	    		return access.getMBeanByName(queryPattern, null, filter);
	        }
	    	else
	    	{
	    		for(int i = 0; i < jmxFilters.length; i++)
	    		{
	    			ObjectName queryPattern = jmxFilters[i];
	    			
	    			// With patterns configured and a null domain, every pattern is skipped and the
	    			// empty set is returned.
	    			if(GeneralUtil.isEmpty(queryPattern) || jmxDomain == null)
	    				continue;
	    			
	    			if(!isDomainMatch(queryPattern, jmxDomain))
	    				continue;
	    			
	    			// Moves the key part of the pattern into the target domain. "*:type=Server,*"
	    			// with domain "com.bea" becomes "com.bea:type=Server,*". A pattern with no
	    			// keys becomes "com.bea:*". A non-pattern "x:name=a" becomes the exact name
	    			// "com.bea:name=a".
	    			if(queryPattern.isPropertyPattern())
	    			{
	    				String keyPropertyListStr = queryPattern.getKeyPropertyListString();
	    				if(keyPropertyListStr.length() > 0)
	    				{
	    					queryPattern = new ObjectName(jmxDomain + ":" + queryPattern.getKeyPropertyListString() + ",*");
	    				}
	    				else
	    				{
	    					queryPattern = new ObjectName(jmxDomain+":*");
	    				}
	    			}
	    			else
	    			{
	    				queryPattern = new ObjectName(jmxDomain + ":" + queryPattern.getKeyPropertyListString());
	    			}
	    			
	    			Collection beans = access.getMBeanByName(queryPattern, null, filter);
	    			// The HashSet drops MBeans matched by more than one pattern.
	    			result.addAll(beans);	
	    		}
	    		
	    		return result;
	    	}
		}
		catch(Exception e)
		{
			// Any error gives an empty set rather than a partial result.
			s_log.error("exception in getting mbeans for target.", e);
			return new HashSet<ObjectName>();
		}
	}
	
	/**
	 * Adds one JMXDomainNodeInfo per domain that matches the configured pattern as children of
	 * parentNode, in domain-name order. Errors are logged, and the domains added before the error
	 * are kept.
	 */
	private void _discoverDomainNodesForTarget(MBeanServerConnection conn, MBeanNodeInfo parentNode, boolean serverSubGrouping)
	{
		JMXAccess access = JMXAccess.getInstance(conn); 
		
		try
		{
			String jmxPattern = _config.getMbeanPattern();
			ObjectName[] jmxPatternObj = JMXUtil.createObjectNamesFromString(jmxPattern);
			
		 	String domains[] = _getDomains(access);
		 	
		 	// sorted by domain name
		 	TreeMap domainMap = new TreeMap();
		 	
		 	int i = 0;
		 	for(i = 0; i < domains.length; i++)
		 	{
		 		boolean matchedDomain = false;
		 		// A null pattern array lets every domain through. A non-null array with no
		 		// matching entry, including an empty array, lets none through.
		 		if(jmxPatternObj != null)
		 		{
		 			for(int j = 0; j < jmxPatternObj.length; j++)
		 			{
		 				if(jmxPatternObj[j] != null && isDomainMatch(jmxPatternObj[j], domains[i]))
		 				{
		 					matchedDomain = true;
		 					break;
		 				}
		 			}
		 		}
		 		else
		 		{
		 			matchedDomain = true;
		 		}
		 		
	        	if(matchedDomain)
	        	{
	        		
	        		// Server sub-grouping is asked for by the caller and turned off for the
	        		// domains in NOT_GROUP_BY_SERVER_DOMAINS.
	        		boolean groupbyServer = serverSubGrouping;
	        		if(groupbyServer)
	        		{
	        			for(int j = 0; j < NOT_GROUP_BY_SERVER_DOMAINS.length; j++)
	        			{
	        				if(domains[i].equals(NOT_GROUP_BY_SERVER_DOMAINS[j]))
	        				{
	        					groupbyServer = false;
	        					break;
	        				}
	        			}
	        		}
	        		
	        		TreeBuilder treeBuilder = _getTreeBuilder(domains[i], access);
	        		JMXDomainNodeInfo domainNode =  new JMXDomainNodeInfo(domains[i], treeBuilder, access, groupbyServer, true);
		        	domainMap.put(domains[i], domainNode);
	        	}
		 	}
		 	
		 	Iterator iter = domainMap.values().iterator();
		 	while(iter.hasNext())
		 	{
		 		parentNode.addChild((MBeanNodeInfo)iter.next());
		 	}
        }
		catch(Exception e)
        {
            s_log.error("Exception ocurred in loading domain nodes. ", e);
        }
	}
    
    /**
     * Fills result with the tree roots and returns the node to preselect, or null. The first call
     * after initializeData builds the roots for the detected server type. Later calls reuse the
     * cache. Because _mbeanTreeRoots is set before discovery, whatever a failed build added stays
     * cached until initializeData clears it.
     */
    public MBeanNodeInfo getManagedMBeans(List result)
    {
    	MBeanNodeInfo selectedNode = null;
    	
        Long starting = System.currentTimeMillis();
        Long startmem = Runtime.getRuntime().freeMemory();
        
        try
        {
        	ObjectName preselectedPattern = null;
        	List<AbstractTreeNode> roots = null;
        	if(_mbeanTreeRoots != null)
        	{
        		roots = _mbeanTreeRoots;
        	}
        	else
        	{
	        	roots = new ArrayList<AbstractTreeNode>();
	        	_mbeanTreeRoots = roots;
	        	
	        	MBeanServerType mbeanServerType = getMBeanServerType();
	        	
	        	if(mbeanServerType  == MBeanServerType.weblogic)
	        	{
		        	// Configuration domains come from the edit connection, are not grouped by
		        	// server, and are marked as transactional, unlike the runtime nodes.
		        	MBeanNodeInfo configNode = new MBeanNodeInfo(getResourceBundle().getString("TREE_NODE_WLS_CONFIG_MBEANS"));
		        	configNode.setMasTransactional(true);
		        	try
		        	{
		        		_discoverDomainNodesForTarget(_getWLConfigConn(), configNode, false);
		        	}
		        	catch(Exception e)
		        	{
		        		s_log.error("Exception received while loading wls config mbeans.", e);
		        	}
		        	
		        	// A category node is added only when it has children. It is marked loaded
		        	// because its children are already attached.
		        	if(!configNode.isLeafNode())
		        	{
		        		configNode.setLoaded(true);
		        		roots.add(configNode);
		        	}
		        	
		        	MBeanNodeInfo runtimeNode = new MBeanNodeInfo(getResourceBundle().getString("TREE_NODE_WLS_RUNTIME_MBEANS"));
		        	MBeanNodeInfo appDefinedNode = new MBeanNodeInfo(getResourceBundle().getString("TREE_NODE_APP_MBEANS"));
		        	runtimeNode.setMasTransactional(false);
		        	appDefinedNode.setMasTransactional(false);
		        	
		        	// Temporary holder. Its domain children are split between the runtime node,
		        	// for exact WEBLOGIC_DOMAINS names, and the application node for everything
		        	// else. The holder itself never becomes a root.
		        	MBeanNodeInfo rootNode = new MBeanNodeInfo(getResourceBundle().getString("TREE_NODE_WLS_RUNTIME_MBEANS"));
		        	try
		        	{
		        		_discoverDomainNodesForTarget(_getWLRuntimeConn(), rootNode, true);
		        	}
		        	catch(Exception e)
		        	{
		        		s_log.error("Exception received while loading wls runtime mbeans.", e);
		        	}
		    		
		    		List children = rootNode.getChildren();
		    		for(int i = 0; i < children.size(); i++)
		    		{
		    			MBeanNodeInfo domainNode = (MBeanNodeInfo)children.get(i);
		    			if(domainNode instanceof JMXDomainNodeInfo)
		    			{
		    				String jmxDomain = ((JMXDomainNodeInfo)domainNode).getJMXDomain();
		    				if(_isWebLogicDomain(jmxDomain))
		    				{
		    					runtimeNode.addChild(domainNode);
		    				}
		    				else
		    				{
		    					appDefinedNode.addChild(domainNode);
		    				}
		    			}
		    		}
		    		
		    		if(!runtimeNode.isLeafNode())
		    		{
		    			runtimeNode.setLoaded(true);
		    			roots.add(runtimeNode);
		    		}
		    		
		    		if(!appDefinedNode.isLeafNode())
		    		{
		    			appDefinedNode.setLoaded(true);
		    			roots.add(appDefinedNode);
		    		}
	        	}
	        	else if(mbeanServerType == MBeanServerType.websphere)
	        	{
	        		// In this branch and the two below, a missing connection returns null and
	        		// leaves the cached root list empty.
	        		MBeanServerConnection masConn = getMasConn();
		        	if(masConn == null)
		        	{
		        		s_log.error(" Not able to get MBean Server connection, skipped.");
		        		return null;
		        	}
		        	MBeanNodeInfo rootNode = new MBeanNodeInfo(getResourceBundle().getString("MBEANS_HDR"));
		        	_discoverDomainNodesForTarget(masConn, rootNode, true);
		        	
		    		MBeanNodeInfo wasNode = new MBeanNodeInfo(getResourceBundle().getString("TREE_NODE_WAS_SYS_MBEANS"));
		        	MBeanNodeInfo appDefinedNode = new MBeanNodeInfo(getResourceBundle().getString("TREE_NODE_APP_MBEANS"));
		        	
		        	List children = rootNode.getChildren();
		    		for(int i = 0; i < children.size(); i++)
		    		{
		    			MBeanNodeInfo domainNode = (MBeanNodeInfo)children.get(i);
		    			if(domainNode instanceof JMXDomainNodeInfo)
		    			{
		    				String jmxDomain = ((JMXDomainNodeInfo)domainNode).getJMXDomain();
		    				// Prefix matching, so every domain starting with the WAS_DOMAIN or
		    				// JMIMPL_DOMAIN name goes under the system node.
		    				if(_isWasDomain(jmxDomain))
		    				{
		    					wasNode.addChild(domainNode);
		    				}
		    				else
		    				{
		    					appDefinedNode.addChild(domainNode);
		    				}
		    			}
		    		}
		    		
		    		if(!wasNode.isLeafNode())
		    		{
		    			wasNode.setLoaded(true);
		    			roots.add(wasNode);
		    		}
		    		
		    		if(!appDefinedNode.isLeafNode())
		    		{
		    			appDefinedNode.setLoaded(true);
		    			roots.add(appDefinedNode);
		    		}
	        	}
	        	else if(mbeanServerType == MBeanServerType.jboss)
	        	{
	        		MBeanServerConnection masConn = getMasConn();
		        	if(masConn == null)
		        	{
		        		s_log.error(" Not able to get MBean Server connection, skipped.");
		        		return null;
		        	}
		        	MBeanNodeInfo rootNode = new MBeanNodeInfo(getResourceBundle().getString("MBEANS_HDR"));
		        	// Unlike the weblogic and websphere branches, jboss domains are built without
		        	// server sub-grouping.
		        	_discoverDomainNodesForTarget(masConn, rootNode, false);
		        	
		        	MBeanNodeInfo jBossNode = new MBeanNodeInfo(getResourceBundle().getString("TREE_NODE_JBOSS_SYS_MBEANS"));
		        	MBeanNodeInfo appDefinedNode = new MBeanNodeInfo(getResourceBundle().getString("TREE_NODE_APP_MBEANS"));
		        	
		        	List children = rootNode.getChildren();
		    		for(int i = 0; i < children.size(); i++)
		    		{
		    			MBeanNodeInfo domainNode = (MBeanNodeInfo)children.get(i);
		    			if(domainNode instanceof JMXDomainNodeInfo)
		    			{
		    				String jmxDomain = ((JMXDomainNodeInfo)domainNode).getJMXDomain();
		    				if(_isJBossDomain(jmxDomain))
		    				{
		    					jBossNode.addChild(domainNode);
		    				}
		    				else
		    				{
		    					appDefinedNode.addChild(domainNode);
		    				}
		    			}
		    		}
		    		
		    		if(!jBossNode.isLeafNode())
		    		{
		    			jBossNode.setLoaded(true);
		    			roots.add(jBossNode);
		    		}
		    		
		    		if(!appDefinedNode.isLeafNode())
		    		{
		    			appDefinedNode.setLoaded(true);
		    			roots.add(appDefinedNode);
		    		}
	        	}
	        	else
	        	{
		        	MBeanServerConnection masConn = getMasConn();
		        	if(masConn == null)
		        	{
		        		s_log.error(" Not able to get MBean Server connection, skipped.");
		        		return null;
		        	}
		        	
		        	// Other server types get a single root holding every domain. It is added when
		        	// non-empty and, unlike the category nodes, is not marked loaded.
		        	MBeanNodeInfo masNode = new MBeanNodeInfo(getResourceBundle().getString("MBEANS_HDR"));
		        	_discoverDomainNodesForTarget(masConn, masNode, false);
		        	if(!masNode.isLeafNode())
		        		roots.add(masNode);
	        	}
        	}
        	
        	// The caller receives the same node objects as the cache, so changes the view makes to
        	// them persist across calls.
        	result.addAll(roots);
        	
        	preselectedPattern = _getPreselectedMBeanPattern();
        	
        	if(s_log.isDebugEnabled())
			{
	        	s_log.debug("PreselectedPattern is : " + preselectedPattern);
			}
	        	
        	// The first pass looks for a node that matches the preselected pattern, or for the
        	// first non-group node when there is no pattern. Roots are tried in order, and the
        	// first hit wins.
        	for(int ii = 0; ii < roots.size(); ii++)
			{
    			MBeanNodeInfo root = (MBeanNodeInfo)roots.get(ii);
    			MBeanNodeInfo sNode = _getFirstSelectedNode(root, preselectedPattern);
    			if(sNode != null)
    			{
    				selectedNode = sNode;
    				break;
    			}
        	}
			// When a pattern was set but matched nothing, the second pass falls back to the first
			// non-group node of any root.
			if(preselectedPattern != null && selectedNode == null)
        	{
				for(int ii = 0; ii < roots.size(); ii++)
    			{
	    			MBeanNodeInfo root = (MBeanNodeInfo)roots.get(ii);
	    			MBeanNodeInfo sNode = _getFirstSelectedNode(root, null);
	    			if(sNode != null)
	    			{
	    				selectedNode = sNode;
	    				break;
	    			}
            	}
        	}
				
			if(selectedNode != null)
			{
				selectedNode.setSelected(true);
			}
			
			if(s_log.isInfoEnabled())
        	{
        		s_log.info("selectedNode is : "+selectedNode);
			}
        }
        catch(Exception e)
        {
            s_log.error("Exception encountered in building mbean tree. ", e);
        }
        
        if(s_log.isDebugEnabled())
        {
        	Long ending = System.currentTimeMillis();
        	Long endmem = Runtime.getRuntime().freeMemory(); 
        	s_log.debug("MBEAN_BROWSER_PERF: Building entire mbean tree took: : " + (ending - starting));
        	s_log.debug("MBEAN_BROWSER_PERF: Free memory usage: " + (endmem-startmem));
        }
        
        return selectedNode;
    }
    
    /**
     * Loads the direct children of parentNode. With recusive set it also descends into each child
     * not yet marked all-loaded, then marks that child and the parent, so repeated calls skip
     * subtrees already loaded.
     */
    public void loadLazyMBeanNodes(MBeanNodeInfo parentNode, boolean recusive)
    {
    	parentNode.lazyLoadChildren();
    	
    	if(recusive)
    	{	
    		List children = parentNode.getChildren();
    		for(int i = 0; i < children.size(); i++)
    		{
    			MBeanNodeInfo child = (MBeanNodeInfo)children.get(i);
    			if(!child.isAllChildLoaded())
    			{
    				loadLazyMBeanNodes(child, recusive);
    				child.setAllChildLoaded(true);
    			}
    		}
    		
    		parentNode.setAllChildLoaded(true);
    	}
    }
    
    public void loadLazyMBeanNodes(MBeanNodeInfo parentNode)
    {
    	loadLazyMBeanNodes(parentNode, false);
    }
    
    /**
     * Looks first in the tree that holds currentNode, then in the other cached roots in order. A
     * name that cannot be parsed gives null. The search may load domain and target children as it
     * goes.
     */
    public MBeanNodeInfo findNodeForMBean(MBeanNodeInfo currentNode, String mbeanName)
    {
    	ObjectName mbeanOName = JMXUtil.getObjectNameFromString(mbeanName);
    	if(mbeanOName == null)
    		return null;
    	
    	MBeanNodeInfo currentRoot = currentNode.getRoot();
    	MBeanNodeInfo result = _findFirstMBeanNode(currentRoot, mbeanOName);
    	if(result != null)
    		return result;
    	
    	if(_mbeanTreeRoots != null)
    	{
    		for(int i = 0; i < _mbeanTreeRoots.size(); i++)
    		{
    			MBeanNodeInfo root = (MBeanNodeInfo)_mbeanTreeRoots.get(i);
    			if(root == currentRoot)
    				continue;
    			
    			result = _findFirstMBeanNode(root, mbeanOName);
    			if(result != null)
    			{
    				return result;
    			}
    		}
    	}
    	
    	return null;
    }
    
    /**
     * Reads the target's ObjectName property, falling back to appObjectName. A missing target,
     * type, instance or property gives null, while a malformed name throws.
     */
    private static ObjectName _getObjectNameOfCurrentTarget(String target, String type) throws Exception
    {
		if(target == null || type == null)
			return null;
			
    	TargetManager targetMgr = TargetManager.getInstance();
    	TargetInstance inst = targetMgr.getTargetInstance(target, type);
    	if(inst == null)
    		return null;
    	
     	String oNameStr = inst.getProperty("ObjectName");
    	if(oNameStr == null)
    	{
    		oNameStr = inst.getProperty("appObjectName");
    	}
    	
    	if(oNameStr == null)
    		return null;
    	
    	return new ObjectName(oNameStr);
    }
    
    /**
     * The order of choice is the configured preselected MBean, then the selected MBean, then the
     * current target's object name. A weblogic_domain target, or any failure, gives null, and the
     * callers then select the first MBean node.
     */
    private ObjectName _getPreselectedMBeanPattern()
    {
    	ObjectName oN = JMXUtil.getObjectNameFromString(_config.getPreselectedMBean());
    	if(s_log.isInfoEnabled())
    	{
    		s_log.info("Preselected mbean pattern :" + _config.getPreselectedMBean());
    	}
    	if(oN != null)
			return oN;
    	
    	if(getSelectedMBean() != null)
    	{
    		oN = JMXUtil.getObjectNameFromString(getSelectedMBean());
    		if(s_log.isInfoEnabled())
        	{
        		s_log.info("Selected mbean :" + getSelectedMBean());
    		}
    	}
    	if(oN != null)
			return oN;
      
    	try
    	{
    		String type = getTargetType();
    		String tname = getTargetName();
    		
    		if(s_log.isInfoEnabled())
        	{
	    		s_log.info("Preselected target type :" + type);
	    		s_log.info("Preselected target name :" + tname);
    		}
    		if(type == null || tname == null)
    			return null;
    		
    		if(type.equals("weblogic_domain"))
    			return null;
			
    		ObjectName objName = _getObjectNameOfCurrentTarget(tname, type);
    		if(s_log.isInfoEnabled())
        	{
	    		s_log.info("Preselected target object name:" + objName);
    		}
    		if(objName == null)
    			return null;
    		
    		// Names outside WLS_DOMAIN are used exactly as the target reports them.
    		if(!objName.getDomain().equals(WLS_DOMAIN))
    		{
    			return objName;
    		}
    		
    		// WebLogic: match regardless of the Location key
    		StringBuffer buf = new StringBuffer();
    		buf.append(objName.getDomain());
    		buf.append(":");
    		Hashtable keyProperties = objName.getKeyPropertyList();
    		Iterator iter = keyProperties.keySet().iterator();
    		while(iter.hasNext())
    		{
    			String name = (String)iter.next();
    			if(name.equals("Location"))
    				continue;
    			
    			String val = (String)keyProperties.get(name);
    			buf.append(name);
    			buf.append("=");
    			buf.append(val);
    			buf.append(",");
    		}
    		// For example "com.bea:Name=ms1,Type=ServerRuntime,Location=ms1" becomes
    		// "com.bea:Name=ms1,Type=ServerRuntime,*". Hashtable order varies, but that does not
    		// change what the pattern matches.
    		buf.append("*");
    		
    		return JMXUtil.getObjectNameFromString(buf.toString());
    	}
    	catch(Exception e)
    	{
    		s_log.warn("Exception in getPreselectedMBeanPatternForTarget ", e);
    		return null;
    	}
    		
    }
    
    /**
     * A pattern whose domain has wildcards is ignored, and the first non-group node is chosen
     * instead.
     */
    private MBeanNodeInfo _getFirstSelectedNode(MBeanNodeInfo root, ObjectName pattern)
    {
    	if(pattern != null && !pattern.isDomainPattern())
		{
			MBeanNodeInfo firstNode = _findFirstMBeanNode(root, pattern);
			return firstNode;
		}
		else
		{
			return _findFirstMBeanNode(root, null);
		}
    }
    
    /**
     * Depth-first search returning the first match. Without a name it returns the first non-group
     * node. With a name it returns the first MBeanNode node whose ObjectName the name matches.
     * Domain and target nodes have their children loaded on the way down, which may query the
     * server, and with a name, domain nodes that cannot hold it are skipped without loading.
     */
    private MBeanNodeInfo _findFirstMBeanNode(MBeanNodeInfo node, ObjectName matchedObjectName)
    {
    	if(node == null)
    		return null;
    	
    	if(matchedObjectName == null)
    	{
    		if(!node.isGroupNode())
    		{
    			return node;
    		}
    		
    		if(node instanceof JMXDomainNodeInfo ||  node instanceof TargetNodeInfo)
    			node.loadChildren();
    	}
    	else
    	{
    		if(node._nodeType.equals("MBeanNode"))
        	{
        		if(matchedObjectName.apply(node.getObjectName()))
				{
        			return node;
				}
        	}
    		
      		if(node instanceof JMXDomainNodeInfo)
    		{
    			if(!((JMXDomainNodeInfo)node).isPartOfDomain(matchedObjectName))
    				return null;
    			
    			node.loadChildren();
    		}
      		
      		if(node instanceof TargetNodeInfo)
    			node.loadChildren();
    	}
    	
		List<MBeanNodeInfo> children = node.getChildren();
		if(children != null)
		{
			for(int i = 0; i < children.size(); i++)
			{
				MBeanNodeInfo mbeanNode = _findFirstMBeanNode(children.get(i), matchedObjectName);
				if(mbeanNode != null)
				{
					return mbeanNode;
				}
			}
		}
		
		return null;
    }
    
    /**
     * Runs each root's findRecursive in order, adding matches to result. It returns true as soon
     * as a root reports that the configured limit was exceeded, leaving result with the matches
     * gathered so far.
     */
    public boolean find(List rootNodes, int searchType, String searchData, Collection<ObjectName> result) throws Exception
    {
    	if(searchData == null)
    	{
    		return false;
    	}
    	
    	// search type 4: search by object name
    	if(searchType == 4 && 
    			!JMXUtil.isValidObjectName(searchData))
		{
			return false;
		}
    	
    	for(int i = 0; i < rootNodes.size(); i++)
    	{
    		MBeanNodeInfo root = (MBeanNodeInfo)rootNodes.get(i);
    		boolean exceedLimit = root.findRecursive(searchType, searchData, result, _config);
    		if(exceedLimit)
    			return true;
    	}
    	
    	return false;
    }

	/**
	 * Exposes the inherited runtime connection publicly.
	 */
	public MBeanServerConnection getMasConn() {
		return super.getMasConn();
	}
	
	/**
	 * The runtime tree and the WebLogic grouping both use the main runtime connection.
	 */
	private MBeanServerConnection _getWLRuntimeConn()
	{
		return getMasConn();
	}
	
	/**
	 * In JUnit mode this returns the connection set through setEditConn. Otherwise it returns the
	 * inherited edit connection.
	 */
	private MBeanServerConnection _getWLConfigConn()
	{
		if(_isJUnit)
		{
			return _editConn;
		}
		return getEditMBeanConnection();
	}

	/**
	 * Test hooks: with setIsJUnit(true), getAdminModel returns this bean instead of looking up the
	 * managed one.
	 */
	public static void setTestAdminBean(MBeanBrowserAdminModel testAdminBean) {
		_testAdminBean = testAdminBean;
	}

	public static void setIsJUnit(boolean isJUnit) {
		_isJUnit = isJUnit;
	}

	public void setEditConn(MBeanServerConnection editConn) {
		this._editConn = editConn;
	}
}
