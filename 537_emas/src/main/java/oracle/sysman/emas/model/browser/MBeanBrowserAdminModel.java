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
 * This model contains global informatoin for the MBeanBrowser. Each JSF Managed Bean has a method 
 * {@link MBeanBrowserAdminModel#getAdminModel} to obtain the UI Model and assign it 
 * to a local variable. These JSF Managed Beans and their getAdminModel methods are responsible 
 * for obtaining the information in the model and working with the UI and the model.
 */
public class MBeanBrowserAdminModel extends EMASConfigSessionObject
{
  private static LoggerWrapper s_log = LoggerWrapper.getLogger(MBeanBrowserAdminModel.class);
  
  /**
   * The JSF bean name representing this model in the JSF page.
   */
  public static final String BEAN_NAME="viewScope.emas_model_browser_MBeanBrowserAdminModel";

  public static final String  MBEANBROWSER_VIEW_BEAN_NAME =
    "emas_view_browser_MBeanBrowserViewBean";
  public static final String MBEANBROWSER_VIEW_BEAN_METHOD_NAME_TREE_REFRESH = 
    "treeRefresh";
  
  /**
   * Key for item node map that is used for current selected node in mbean tree. 
   */
  public static final String PAGEFLOW_MAP_KEY_SELECTED_ITEM = "MBeanBrowserSelectedItem";
  public static final String PAGEFLOW_MAP_KEY_SELECTED_TAB = "MBeanBrowserSelectedStatsTab";
  
  /**
   * mbeans for each of the following domains are grouped under a top level domain node per weblogic
   * server: <br>
   * -- Domain<br>
   * -- Server<br>*
   */
  public static final String WLS_DOMAIN = "com.bea";

  /**
   * WebSphere MBeans domain.
   */
  public static final String WAS_DOMAIN = "WebSphere";

  /**
   * JBoss MBeans domain.
   */
  public static final String JBOSS_DOMAIN = "jboss";

  /**
   * MBeanServer delegate. This is common to all the domains in each tree.
   */
  public static final String JMIMPL_DOMAIN = "JMImplementation";

  public static final String MBEAN_GROUP_BY_MAP_KEY_KEY = "key";
  public static final String MBEAN_GROUP_BY_MAP_KEY_NODE_TYPE = "nodeType";
  public static final String MBEAN_GROUP_BY_MAP_KEY_TYPE = "type";
  public static final String MBEAN_GROUP_BY_MAP_KEY_NAME = "name";
  public static final String MBEAN_GROUP_BY_MAP_KEY_ONAME = "objectName";
  public static final String MBEAN_GROUP_BY_MAP_KEY_MBEANS = "mbeans";

  public enum MBeanServerType
  {
    weblogic, websphere, jboss, oc4j, other
  };


  public static String[] WEBLOGIC_DOMAINS = {"com.bea", "Security", "JMImplementation"};
  public static String[] JBOSS_DOMAINS = {
    "jboss", "com.arjuna.ats.properties", "JMImplementation"};
  public static String[] WAS_DOMAINS = {"WebSphere", "JMImplementation"};

  public static Object[][] DOMAIN_TREEBUILDER_MAP = new Object[][]
    {
      {
        "oracle.soa.config", OracleConfigMBeanTreeBuilder.class
      },
      {
        "oracle.as.util", OracleConfigMBeanTreeBuilder.class
      },
      {
        "jboss", ""
      },
      {
        "WebSphere", ""
      },
      {
        "com.bea", WLSMBeanTreeBuilder.class
      },
      {
        "Security", WLSMBeanTreeBuilder.class
      }
    };

  /**
   * The list of the domains that are not under "Server X" grouping node since there could be
   * multiple instances with the same name.
   */
  public static String[] NOT_GROUP_BY_SERVER_DOMAINS = {"WebSphere", "JMImplementation"};

  public static final String PAGEFLOW_MAP_KEY_NEW_SESSION = "newSession";

  private MBeanBrowserConfig _config = new MBeanBrowserConfig();
  private ResourceBundle _rb;
  private MBeanServerType _mbeanServerType = MBeanServerType.other;

  /**
   * The current selected mbean.
   */
  private String _selectedMBean = null;

  /**
   * The top level root nodes in the mbean tree.
   */
  private List<AbstractTreeNode> _mbeanTreeRoots = null;

  /**
   * For weblogic server subgrouping nodes. <br>
   * key: Server X entry value: entry in map representing Server X: such as
   * <ul>
   * key      ->  ServerX
   * name      ->  X
   * type      ->  Server
   * nodeType  ->  Server
   * objectName -> ObjectName for the server.
   * </ul>
   */
  private Map<String, Map<String, Object>> _groupByServers = new HashMap<String, Map<String, Object>>();

  /**
   * key: Domain X entry value: entry in map representing Domain X: such as
   * <ul>
   * key      ->  DomainX
   * name      ->  X
   * type      ->  Domain
   * nodeType  ->  Domain
   * objectName -> ObjectName for domain
   * </ul>
   */
  private Map<String, Object> _groupByServerDomainEntry;

  private String _domainName;

  /**
   * This data is shared accross pages.
   */
  private Map<String, Object> _viewScopeParameter = new HashMap<String, Object>();

  private static boolean _isJUnit = false;
  private static MBeanBrowserAdminModel _testAdminBean;
  private MBeanServerConnection _editConn;


  /**
   * Reset message that indicates the page is not rendered because target is down.
   */
  protected String _pageAltMessage = null;

  /**
   * Creates a Browser administration model.
   */
  public MBeanBrowserAdminModel()
  {
    if (s_log.isDebugEnabled())
      s_log.debug("MBeanBrowserAdminModel created." + this);
  }

  /**
   * Returns the instance of this Admin model bean for use in JSF Managed Beans
   * @return the admin model bean
   */
  public static MBeanBrowserAdminModel getAdminModel()
  {
    // In unit test mode the static test bean is returned instead of a lookup in the JSF view
    // scope.
    if (_isJUnit)
      return _testAdminBean;
    else
    {
      return (MBeanBrowserAdminModel) EMObjectUtil.getEMObject(BEAN_NAME);
    }
  }

  /**
   * Returns the mbeanbrowser filter for the current user session.
   */
  public static MBeanBrowserFilter getMBeanBrowserFilter()
  {
    MBeanBrowserAdminModel model = getAdminModel();
    if (model != null)
      return MBeanBrowserFilter.getInstance(model._config);
    else
      return null;
  }

  //////////////////////////////////////////////////////////////////////////////
  // *********                    Instance Methods                    *********
  //////////////////////////////////////////////////////////////////////////////
  public boolean isRendered()
  {
    // The page renders only when no alternate message is set or the message is empty.
    return (_pageAltMessage == null || _pageAltMessage.length() == 0);
  }

  public String getPageAltMessage()
  {
    return _pageAltMessage;
  }

  public boolean isDown()
  {
    // try pinging the mbean server to check if it's down
    MBeanServerConnection runtimeConn = super.getMasConn();
    if (runtimeConn == null)
      return true;

    try
    {
      // ping the mbean server
      runtimeConn.getDefaultDomain();
      return false;
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("No able to ping the MBan server. The Admin Server could be down.");
      }
      return true;
    }
  }

  @Override
  public void initializeData()
  {
    long start = System.currentTimeMillis();
    super.initializeData();
    _rb = ResourceBundle.getBundle(MBeanBrowserMsg.class.getName(), NLSUtil.getClientLocale());
    // When the server is down, the alternate message is set and the cached tree is left as it is;
    // isRendered then reports false.
    if (isDown())
    {
      _pageAltMessage = getResourceBundle().getString("DS_ISDOWN_PAGE_ALT_MSG");
      return;
    }
    _pageAltMessage = null;
    // The cached tree is dropped so that the next getManagedMBeans call rebuilds it against the
    // current connection.
    if (_mbeanTreeRoots != null)
    {
      _mbeanTreeRoots.clear();
      _mbeanTreeRoots = null;
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("Target name from model: " + getTargetName());
      s_log.debug("Target type from model: " + getTargetType());
    }

    // The server type has to be set first, because _initializeTargetMBeans loads grouping data
    // only for weblogic.
    _initializeMBeanServerType();
    _initializeTargetMBeans();
    if (s_log.isDebugEnabled())
      s_log.debug("MBEAN_BROWSER_PERF: Initializing data took : " +
                  (System.currentTimeMillis() - start));
  }

  /**
   * Refreshes the mbean tree of the browser view bean.
   */
  @Override
  public void reset()
  {
    Object viewBean = EMObjectUtil.getEMObject(MBEANBROWSER_VIEW_BEAN_NAME);
    if (viewBean != null)
    {
      try
      {
        // The tree is refreshed reflectively on the view bean by method name; failures are logged
        // and never thrown.
        GeneralUtil.invokeMethod(viewBean, MBEANBROWSER_VIEW_BEAN_METHOD_NAME_TREE_REFRESH);
      }
      catch (Exception e)
      {
        s_log.warn("Refreshing is not completed. Exception occurs while invoking " +
                   MBEANBROWSER_VIEW_BEAN_METHOD_NAME_TREE_REFRESH + ".", e);
      }
    }
    else
    {
      s_log.warn("Refreshing is not completed. Not able to find the " +
                 MBEANBROWSER_VIEW_BEAN_NAME + ".");
    }
  }

  private void _initializeMBeanServerType()
  {
    MBeanServerType mbeanServerType = null;
    String mtt = System.getProperty("MBeanServerTargetType");
    if (mtt != null)
    {
      try
      {
        mbeanServerType = MBeanServerType.valueOf(mtt);
      }
      catch (Exception e)
      {
        s_log.warn("Unrecognized mbean server type value from system properties.",
                   e);
      }
    }

    // A valid MBeanServerTargetType system property takes precedence. Without one, or when it is
    // not an enum constant name, the presence of the com.bea domain selects weblogic.
    if (mbeanServerType == null)
    {
      MBeanServerConnection conn = getMasConn();
      try
      {
        String[] domains = conn.getDomains();
        for (int i = 0; i < domains.length; i++)
        {
          if (domains[i].equals(WLS_DOMAIN))
          {
            mbeanServerType = MBeanServerType.weblogic;
            break;
          }
        }
      }
      catch (Exception e)
      {
        s_log.warn("Unexpected error in checking the domain type.", e);
      }
    }

    // When neither check decides a type, the field keeps its previous value, which is other at
    // construction.
    if (mbeanServerType != null)
      _mbeanServerType = mbeanServerType;
  }

  private String[] _getDomains(JMXAccess access) throws Exception
  {
    return access.getDomains();
  }

  private void _initializeTargetMBeans()
  {
    long start = System.currentTimeMillis();
    try
    {
      MBeanServerType mbeanServerType = getMBeanServerType();
      if (mbeanServerType == MBeanServerType.weblogic)
      {
        // Grouping data is cleared first so that a reinitialization never mixes servers from an
        // earlier connection.
        _groupByServers.clear();
        _groupByServerDomainEntry = null;
        // load domainX, serverX nodes.

        // Find one thht doesn't have "Location" property which is the config based domain
        String domPattern = WLS_DOMAIN + ":" + "Type=Domain,*";
        JMXAccess access = JMXAccess.getInstance(_getWLRuntimeConn());
        Collection wlsDomainBeans = access.getMBeanByName(new ObjectName(domPattern), null);
        for (Iterator iter = wlsDomainBeans.iterator(); iter.hasNext(); )
        {
          ObjectName wlsDomainBean = (ObjectName) iter.next();
          if (wlsDomainBean.getKeyProperty("Location") != null)
            continue;

          // _domainName is kept for getGroupByServerData and is passed to WLSMBeanTreeBuilder
          // through _getTreeBuilder.
          _domainName = wlsDomainBean.getKeyProperty("Name");
          Map<String, Object> entry = new HashMap<String, Object>();
          String key = "Domain" + _domainName;
          // key: Domain X, value: domain object name
          entry.put(MBEAN_GROUP_BY_MAP_KEY_KEY, key);
          entry.put(MBEAN_GROUP_BY_MAP_KEY_NODE_TYPE, "Domain");
          entry.put(MBEAN_GROUP_BY_MAP_KEY_TYPE, wlsDomainBean.getKeyProperty("Type"));
          entry.put(MBEAN_GROUP_BY_MAP_KEY_NAME, _domainName);
          entry.put(MBEAN_GROUP_BY_MAP_KEY_ONAME, wlsDomainBean);
          _groupByServerDomainEntry = entry;

          ObjectName[] servers = (ObjectName[])  access.getAttributeValue(wlsDomainBean, "Servers");
          if (servers != null)
          {
            for (int i = 0; i < servers.length; i++)
            {
              Map<String, Object> svrEntry = new HashMap<String, Object>();
              // Server entries are keyed "Server" plus the server name, the same form that
              // getGroupByServerData builds from an mbean's Location key.
              key = "Server" + servers[i].getKeyProperty("Name");
              // key: Server X, value: server obejct name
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
    catch (Exception e)
    {
      s_log.error("Exception ocurred in loading serverGroupingNodes.",e);
    }
    finally
    {
      if (s_log.isDebugEnabled())
        s_log.debug("MBEAN_BROWSER_PERF: Initializing WLS target mbeans took : " +
                    (System.currentTimeMillis() - start));
    }

  }

  //////////////////////////////////////////////////////////////////////////////
  // *********                  PUBLIC PROPERTIES                     *********
  //////////////////////////////////////////////////////////////////////////////

  // ---- Methods delegating to the browser config ----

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

  public String getSelectedMBean()
  {
    return _selectedMBean;
  }

  public void setSelectedMBean(String data)
  {
    this._selectedMBean = data;
  }



  public String getNewSession()
  {
    return (String) getViewScopeParameter(PAGEFLOW_MAP_KEY_NEW_SESSION);
  }


  public void setNewSession(String data)
  {
    setViewScopeParameter(PAGEFLOW_MAP_KEY_NEW_SESSION, data);
  }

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
   * Dumps the model mbean info of the node and its subtree.
   * @param pout
   * @param modelFiledKeys
   * @param node
   */
  public void _dumpModelMBeanInfo(PrintWriter pout, Set<String>[] modelFiledKeys, MBeanNodeInfo node)

  {
    // Only dump the leaf mbean nodes.
    if (!node.isGroupNode())
    {
      pout.println(node.getModelMBeanInfoDump());
      Set<String>[] keys = node.getModelMBeanFieldKeys();
      // Index 0 holds mbean level keys, 1 attribute level and 2 operation level; the caller must
      // supply all three sets.
      modelFiledKeys[0].addAll(keys[0]);
      modelFiledKeys[1].addAll(keys[1]);
      modelFiledKeys[2].addAll(keys[2]);
    }
    List children = node.getChildren();
    if (children != null)
      for (int i = 0; i < children.size(); i++)
      {
        Object child = children.get(i);
        if (child instanceof MBeanNodeInfo)
          _dumpModelMBeanInfo(pout, modelFiledKeys, (MBeanNodeInfo) child);
      }
  }

  public void dumpModelMBeanInfo()
  {
    if (_mbeanTreeRoots == null)
      return;
    PrintWriter pout = null;
    try
    {
      // Any failure is silently dropped; the writer is still closed in the finally block.
      File f = File.createTempFile("mbeaninfo", "dat");
      System.out.println("Saving mbean info to " + f.getAbsolutePath());
      Set<String>[] keys = new Set[3];
      keys[0] = new HashSet<String>();
      keys[1] = new HashSet<String>();
      keys[2] = new HashSet<String>();

      pout = new PrintWriter(new FileWriter(f));
      for (int i = 0; i < _mbeanTreeRoots.size(); i++)
      {
        _dumpModelMBeanInfo(pout, keys, (MBeanNodeInfo) _mbeanTreeRoots.get(i));
      }
      pout.println("\n");

      pout.println("------------------------------------------");
      pout.println("Unique model descriptor keys : mbean level");
      pout.println("------------------------------------------");
      pout.println(GeneralUtil.getExpandedStringVal(keys[0]));
      pout.println("------------------------------------------");
      pout.println("Unique model descriptor keys : attribute level");
      pout.println("------------------------------------------");
      pout.println(GeneralUtil.getExpandedStringVal(keys[1]));
      pout.println("------------------------------------------");
      pout.println("Unique model descriptor keys : operation level");
      pout.println("------------------------------------------");
      pout.println(GeneralUtil.getExpandedStringVal(keys[2]));

    }
    catch (Exception e)
    {
      return;
    }
    finally
    {
      if (pout != null)
        pout.close();
    }
  }

  public ResourceBundle getResourceBundle()
  {
    if (_rb == null)
      _rb = ResourceBundle.getBundle(MBeanBrowserMsg.class.getName(),
                                     NLSUtil.getClientLocale());
    return _rb;
  }

  /**
   * Returns the internal model that the UI needs
   *
   */
  public MBeanBrowserConfig getConfig()
  {
    return _config;
  }

  private static boolean _isWebLogicDomain(String domain)
  {
    if (domain == null)
      return false;
    for (int i = 0; i < WEBLOGIC_DOMAINS.length; i++)
    {
      if (domain.equals(WEBLOGIC_DOMAINS[i]))
        return true;
    }
    return false;
  }


  public MBeanServerType getMBeanServerType()
  {
    return _mbeanServerType;
  }
  
  private TreeBuilder _getTreeBuilder(String domain, JMXAccess access)
  {
    for (int i = 0; i < DOMAIN_TREEBUILDER_MAP.length; i++)
    {
      // Matching is by prefix in table order, so the first entry wins. For example,
      // "oracle.soa.config.x" uses OracleConfigMBeanTreeBuilder.
      if (domain.startsWith((String) DOMAIN_TREEBUILDER_MAP[i][0]))
      {
        if (s_log.isDebugEnabled())
          s_log.debug("Usung customized tree builder for " + domain);
        try
        {
          Constructor cl = null;
          // Only WLSMBeanTreeBuilder takes the WebLogic domain name as a third constructor
          // argument; the other builders take just the domain and the access object.
          if ((Class) DOMAIN_TREEBUILDER_MAP[i][1] == WLSMBeanTreeBuilder.class)
          {
            cl = ((Class) DOMAIN_TREEBUILDER_MAP[i][1]).getConstructor(String.class,
                                                                       JMXAccess.class,
                                                                       String.class);
            return (TreeBuilder) cl.newInstance(domain, access, _domainName);
          }
          else
          {
            cl =
              ((Class) DOMAIN_TREEBUILDER_MAP[i][1]).getConstructor(String.class, JMXAccess.class);
            return (TreeBuilder) cl.newInstance(domain, access);
          }
        }
        catch (Exception e)
        {
          // Entries whose second element is "" rather than a class fail on the cast, log this
          // error, and then fall through to the JSR77 builder.
          s_log.error("Exception in creating tree builder. ", e);
        }
      }
    }
    if (s_log.isDebugEnabled())
      s_log.debug("Using jsr77 tree builder for " + domain);
    // Domains with no table entry, or whose builder could not be created, get the default
    // JSR77TreeBuilder.
    return new JSR77TreeBuilder(domain, access);
  }

  public Map<String, Object> getGroupByServerData(ObjectName mbean)
  {
    MBeanServerType mbeanServerType = getMBeanServerType();
    if (mbeanServerType == MBeanServerType.weblogic)
    {
      String wlsDomainName = _domainName;
      String location = mbean.getKeyProperty("Location");
      String key;
      // Mbeans with no Location, or with a Location equal to the domain name, group under the
      // domain entry; any other Location maps to "Server" plus that location.
      if (location == null || location.equals(wlsDomainName))
        key = "Domain" + wlsDomainName;
      else
        key = "Server" + location;
      Map<String, Object> entry = _groupByServers.get(key);
      // An unknown server, or any server type other than WebLogic, falls back to the domain entry,
      // which is null unless WebLogic data was loaded.
      if (entry == null)
        return _groupByServerDomainEntry;
      else
        return entry;
    }
    else
    {
      return _groupByServerDomainEntry;
    }
  }

  private boolean isDomainMatch(ObjectName jmxPattern, String domain) throws Exception
  {
    // The candidate domain is turned into a concrete name with a dummy key so that the pattern's
    // domain part, with all properties wildcarded, can be applied to it; only the domain decides
    // the match.
    ObjectName domPattern = new ObjectName(domain + ":type=foo");
    ObjectName jmxDomainPattern = new ObjectName(jmxPattern.getDomain() + ":*");
    return jmxDomainPattern.apply(domPattern);
  }

  /**
   * discover MBeans of current target based on the configured mbean pattern setting.
   * @param access
   * @param jmxDomain
   * @return the discovered mbean names
   */
  public Collection discoverMBeans(JMXAccess access, String jmxDomain)
  {

    Collection<ObjectName> result = new HashSet<ObjectName>();
    try
    {
      MBeanBrowserFilter filter = MBeanBrowserFilter.getInstance(_config);

      String pattern = _config.getMbeanPattern();

      ObjectName[] jmxFilters = JMXUtil.createObjectNamesFromString(pattern);
      // With no filter configured, every mbean of the domain, or of all domains when jmxDomain is
      // null, is queried. The result comes straight from the access object rather than the local
      // set.
      if (GeneralUtil.isEmpty(jmxFilters))
      {
        ObjectName queryPattern;
        if (jmxDomain == null)
          queryPattern = new ObjectName("*:*");
        else
          queryPattern = new ObjectName(jmxDomain + ":*");
        return access.getMBeanByName(queryPattern, null, filter);
      }

      for (int i = 0; i < jmxFilters.length; i++)
      {
        ObjectName queryPattern = jmxFilters[i];
        // Filter entries are skipped when they are empty, when no domain is given, or when their
        // domain does not match jmxDomain, so a null domain with a non-empty filter yields an
        // empty result.
        if (GeneralUtil.isEmpty(queryPattern))
          continue;

        if (jmxDomain == null)
          continue;

        if (!isDomainMatch(queryPattern, jmxDomain))
          continue;
        else
        {
          // Each filter is rewritten onto the concrete jmxDomain. A property pattern keeps its
          // listed keys and appends ",*"; when it lists no keys, the whole domain is queried.
          if (queryPattern.isPropertyPattern())
          {
            String keyPropertyListStr = queryPattern.getKeyPropertyListString();
            if (keyPropertyListStr.length() > 0)
              queryPattern =
                  new ObjectName(jmxDomain + ":" + queryPattern.getKeyPropertyListString() + ",*");
            else
              queryPattern = new ObjectName(jmxDomain + ":*");
          }
          else
          {
            // A filter that is not a property pattern is rebuilt with its exact key list, so only
            // that precise name is queried within this domain.
            queryPattern =
                new ObjectName(jmxDomain + ":" + queryPattern.getKeyPropertyListString());
          }
        }
        Collection beans = access.getMBeanByName(queryPattern, null, filter);
        result.addAll(beans);
      }
      return result;
    }
    catch (Exception e)
    {
      s_log.error("exception in getting mbeans for target.", e);
    }
    // Any failure gives an empty set, so callers cannot tell an error from having no mbeans.
    return new HashSet<ObjectName>();
  }

  /**
   * 
   * Discover all domains nodes. New domain node is created.
   */
  private void _discoverDomainNodesForTarget(MBeanServerConnection conn, MBeanNodeInfo parentNode,
                                             boolean serverSubGrouping)
  {
    JMXAccess access = JMXAccess.getInstance(conn);
    try
    {
      String jmxPattern = _config.getMbeanPattern();
      ObjectName[] jmxPatternObj = JMXUtil.createObjectNamesFromString(jmxPattern);
      String[] domains = _getDomains(access);

      // The TreeMap sorts domain nodes by name, so children are added in alphabetical order
      // whatever order the server reports them in.
      TreeMap domainMap = new TreeMap();

      for (int i = 0; i < domains.length; i++)
      {
        boolean matchedDomain = false;
        // only those domsin that mtach the filter pattern are processed.
        if (jmxPatternObj != null)
        {
          for (int j = 0; j < jmxPatternObj.length; j++)
          {
            if (jmxPatternObj[j] != null)
              if (isDomainMatch(jmxPatternObj[j], domains[i]))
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

        if (matchedDomain)
        {
          // Server grouping is turned off for shared domains such as WebSphere and
          // JMImplementation, because several servers can register the same mbean names there.
          boolean groupbyServer = serverSubGrouping;
          if (groupbyServer)
          {
            // make sure don't group by server for some domains
            // since multiple servers could have same mbeans registered.
            for (int j = 0; j < NOT_GROUP_BY_SERVER_DOMAINS.length; j++)
            {
              if (domains[i].equals(NOT_GROUP_BY_SERVER_DOMAINS[j]))
              {
                groupbyServer = false;
                break;
              }
            }

          }
          TreeBuilder treeBuilder = _getTreeBuilder(domains[i], access);
          JMXDomainNodeInfo domainNode =
            new JMXDomainNodeInfo(domains[i], treeBuilder, access, groupbyServer, true);
          domainMap.put(domains[i], domainNode);
        }
      }

      for (Iterator iter = domainMap.values().iterator(); iter.hasNext(); )
      {
        parentNode.addChild(((MBeanNodeInfo) iter.next()));
      }
    }
    catch (Exception e)
    {
      s_log.error("Exception ocurred in loading domain nodes. ", e);
    }
  }



  /**
   * Load children of the parent node. If recursive is true, then also recursively lazy load the
   * entire subtree.
   */
  public void loadLazyMBeanNodes(MBeanNodeInfo parentNode, boolean recusive)
  {
    parentNode.lazyLoadChildren();
    if (recusive)
    {
      List children = parentNode.getChildren();
      for (int i = 0; i < children.size(); i++)
      {
        // After a recursive load, children and parent are flagged fully loaded, so later recursive
        // calls skip subtrees that are already done.
        MBeanNodeInfo child = (MBeanNodeInfo) children.get(i);
        // recursively load the children that were not loaded previously
        if (!child.isAllChildLoaded())
        {
          loadLazyMBeanNodes(child, recusive);
          child.setAllChildLoaded(true);
        }
      }
      // now that the children as well as their subtree were recursively loaded,
      // set the check flag to true
      parentNode.setAllChildLoaded(true);
    }
  }

  public void loadLazyMBeanNodes(MBeanNodeInfo parentNode)
  {
    loadLazyMBeanNodes(parentNode, false);

  }

  private static ObjectName _getObjectNameOfCurrentTarget(String target, String type) throws
      Exception
  {
    if (target == null || type == null)
    {
      return null;
    }
    TargetManager targetMgr = TargetManager.getInstance();
    TargetInstance inst = targetMgr.getTargetInstance(target, type);
    if (inst != null)
    {
      String oNameStr = inst.getProperty("ObjectName");
      if (oNameStr == null)
        oNameStr = inst.getProperty("appObjectName");
      if (oNameStr != null)
        return new ObjectName(oNameStr);
    }

    return null;
  }

  private ObjectName _getPreselectedMBeanPattern()
  {
    // First check preselected mbean
    ObjectName oN = null;
    oN= JMXUtil.getObjectNameFromString(_config.getPreselectedMBean());
    if (s_log.isInfoEnabled())
      s_log.info("Preselected mbean pattern :" + _config.getPreselectedMBean());
    if (oN != null)
    {
      return oN;
    }

    // Now check selected mbean from previous session
    if (getSelectedMBean() != null)
    {
      oN = JMXUtil.getObjectNameFromString(getSelectedMBean());
      if (s_log.isInfoEnabled())
        s_log.info("Selected mbean :" + getSelectedMBean());
    }

    if (oN != null)
    {
      return oN;
    }

    try
    {
      String type = getTargetType();
      String tname = getTargetName();
      if (s_log.isInfoEnabled())
      {
        s_log.info("Preselected target type :" + type);
        s_log.info("Preselected target name :" + tname);
      }
      if (type == null || tname == null)
        return null;

      // check if it's weblogic domain
      if (type.equals("weblogic_domain"))
      {
        return null;
      }

      ObjectName objName = _getObjectNameOfCurrentTarget(tname, type);
      if (s_log.isInfoEnabled())
        s_log.info("Preselected target object name:" + objName);
      if (objName == null)
      {
        return null;
      }

      // Target object names outside the WebLogic domain are used as they are; WebLogic names are
      // turned into a wildcard pattern.
      if (!objName.getDomain().equals(WLS_DOMAIN))
      {
        return objName;
      }

      // prepare wls preselected pattern  domain:key=*, ....,*
      StringBuffer buf = new StringBuffer();
      buf.append(objName.getDomain());
      buf.append(":");

      Hashtable keyProperties = objName.getKeyPropertyList();
      for (Iterator iter = keyProperties.keySet().iterator(); iter.hasNext(); )
      {
        String name = (String) iter.next();
        if (name.equals("Location"))
          continue;

        String val = (String) keyProperties.get(name);

        buf.append(name);
        buf.append("=");
        buf.append(val);
        buf.append(",");
      }
      buf.append("*");
      return JMXUtil.getObjectNameFromString(buf.toString());

    }
    catch (Exception e)
    {
      s_log.warn("Exception in getPreselectedMBeanPatternForTarget ", e);
    }

    return null;
  }


  /**
   * Create nodes representing current target and set info of node representing it. The arrayList
   * of root nodes is also populated.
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
      // The tree roots are built once and cached in _mbeanTreeRoots; later calls reuse them and
      // only redo the selection, until initializeData clears the cache.
      if (_mbeanTreeRoots != null)
      {
        roots = _mbeanTreeRoots;
      }
      else
      {
        roots = new ArrayList<AbstractTreeNode>();
        // The list is cached before it is filled, so if discovery throws part way, later calls
        // return the partial tree rather than rebuilding it.
        _mbeanTreeRoots = roots;
        MBeanServerType mbeanServerType = getMBeanServerType();
        if (mbeanServerType == MBeanServerType.weblogic)
        {
          // Create Weblogic config mbeans nodes.
          MBeanNodeInfo configNode =
            new MBeanNodeInfo(getResourceBundle().getString("TREE_NODE_WLS_CONFIG_MBEANS"));
          // Only the config connection tree is marked transactional; runtime and application nodes
          // are not.
          configNode.setMasTransactional(true);
          try
          {
            _discoverDomainNodesForTarget(_getWLConfigConn(), configNode,
                                                               false);
          }
          catch (Exception e)
          {
            s_log.error("Exception received while loading wls config mbeans.", e);
          }

          // Top level nodes with no children are not added, so a connection that yields no
          // matching domains shows no empty header.
          if (!configNode.isLeafNode())
          {
            configNode.setLoaded(true);
            roots.add(configNode);
          }

          // Create weblogic runtime and app level nodes.
          MBeanNodeInfo runtimeNode =
            new MBeanNodeInfo(getResourceBundle().getString("TREE_NODE_WLS_RUNTIME_MBEANS"));
          MBeanNodeInfo appDefinedNode =
            new MBeanNodeInfo(getResourceBundle().getString("TREE_NODE_APP_MBEANS"));
          runtimeNode.setMasTransactional(false);
          appDefinedNode.setMasTransactional(false);

          // Runtime domains are discovered under a scratch root and then split: WebLogic domains
          // go under the runtime node, all others under the application node.
          MBeanNodeInfo rootNode =
            new MBeanNodeInfo(getResourceBundle().getString("TREE_NODE_WLS_RUNTIME_MBEANS"));
          try
          {
            _discoverDomainNodesForTarget(_getWLRuntimeConn(), rootNode, true);
          }
          catch (Exception e)
          {
            s_log.error("Exception received while loading wls runtime mbeans.", e);
          }

          List children = rootNode.getChildren();
          for (int i = 0; i < children.size(); i++)
          {
            MBeanNodeInfo domainNode = (MBeanNodeInfo) children.get(i);
            if (domainNode instanceof JMXDomainNodeInfo)
            {
              String jmxDomain = ((JMXDomainNodeInfo) domainNode).getJMXDomain();
              if (_isWebLogicDomain(jmxDomain))
              {
                runtimeNode.addChild(domainNode);
              }
              else
              {
                appDefinedNode.addChild(domainNode);
              }
            }
          }

          if (!runtimeNode.isLeafNode())
          {
            runtimeNode.setLoaded(true);
            roots.add(runtimeNode);
          }
          if (!appDefinedNode.isLeafNode())
          {
            appDefinedNode.setLoaded(true);
            roots.add(appDefinedNode);
          }
        }
        else
        {
          MBeanServerConnection masConn = getMasConn();
          if (masConn == null)
          {
            s_log.error(" Not able to get MBean Server connection, skipped."); 
            // Not able to get MBean Server Connection, something wrong, so skip processing
            return null;          
          }
          
          String name =
            getResourceBundle().getString("MBEANS_HDR");
          
          MBeanNodeInfo masNode = new MBeanNodeInfo(name);
          _discoverDomainNodesForTarget(masConn,
                                        masNode, false);
          if (!masNode.isLeafNode())
          {
            roots.add(masNode);
          }
        }
      }

      // add all the roots to the result array list so that they can be added to Tree model
      result.addAll(roots);
      //  check the preselected mbean from target and choose appropriate root to select mbean node
      ObjectName pattern = null;
      // Preselection order is the configured preselected mbean, then the mbean selected earlier in
      // this model, then the object name of the current target.
      pattern = _getPreselectedMBeanPattern();
      preselectedPattern = pattern;
      if (s_log.isDebugEnabled())
        s_log.debug("PreselectedPattern is : " + preselectedPattern);

      MBeanNodeInfo sNode = null;
      for (int ii = 0; ii < roots.size(); ii++)
      {
        MBeanNodeInfo root = (MBeanNodeInfo) roots.get(ii);
        sNode = _getFirstSelectedNode(root, pattern);

        if (sNode != null)
        {
          selectedNode = sNode;
          break;
        }
      }

      // if preselectedpattern is not null and there is no selectedNode, preselected node could be
      // in app mbeans, set the selectedNode by checking app mbeans roots.
      if (preselectedPattern != null && selectedNode == null)
      {
        for (int ii = 0; ii < roots.size(); ii++)
        {
          MBeanNodeInfo root = (MBeanNodeInfo) roots.get(ii);
          sNode = _getFirstSelectedNode(root, null);

          if (sNode != null)
          {
            selectedNode = sNode;
            break;
          }
        }
      }

      if (selectedNode != null)
        selectedNode.setSelected(true);

      if (s_log.isInfoEnabled())
        s_log.info("selectedNode is : " + selectedNode);

    }
    catch (Exception e)
    {
      s_log.error("Exception encountered in building mbean tree. ", e);
    }

    if (s_log.isDebugEnabled())
    {
      Long ending = System.currentTimeMillis();
      Long endmem = Runtime.getRuntime().freeMemory();
      s_log.debug("MBEAN_BROWSER_PERF: Building entire mbean tree took: : " +
                  (ending - starting));
      s_log.debug("MBEAN_BROWSER_PERF: Free memory usage: " +
                  (endmem - startmem));
    }

    return selectedNode;
  }


  /**
   * Finds the node for the given mbean, searching the root of the current node first and then
   * the other tree roots.
   * @param currentNode
   * @param mbeanName
   * @return the matching node or null if nothing found.
   */
  public MBeanNodeInfo findNodeForMBean(MBeanNodeInfo currentNode, String mbeanName)
  {
    ObjectName mbeanOName = JMXUtil.getObjectNameFromString(mbeanName);
    if (mbeanOName == null)
      return null;

    // The root holding the current node is searched first, and every other cached root afterwards,
    // skipping that one.
    MBeanNodeInfo currentRoot = currentNode.getRoot();
    MBeanNodeInfo result = _findFirstMBeanNode(currentRoot, mbeanOName);
    if (result != null)
      return result;
    else
    {
      if (_mbeanTreeRoots != null)
      {
        for (int i = 0; i < _mbeanTreeRoots.size(); i++)
        {
          MBeanNodeInfo root = (MBeanNodeInfo) _mbeanTreeRoots.get(i);
          if (root == currentRoot)
            continue;
          result = _findFirstMBeanNode(root, mbeanOName);
          if (result != null)
            return result;
        }
      }
    }
    
    return null;
  }

  private MBeanNodeInfo _getFirstSelectedNode(MBeanNodeInfo root, ObjectName pattern)
  {
    // A pattern whose domain part is a wildcard is treated like no pattern at all, so the first
    // mbean of the root is chosen instead of matching key properties.
    if (pattern == null || pattern.isDomainPattern())
    {
      // match all
      return _findFirstMBeanNode(root, null);
    }
    else
    {
      MBeanNodeInfo firstNode = _findFirstMBeanNode(root, pattern);
      return firstNode;
    }
  }



  /**
   * Find first mbean that matches the pattern.
   * @param node root node
   * @param matchedObjectName
   * @return the first mbean desc that match the pattern or null if nothing found.
   */
  private MBeanNodeInfo _findFirstMBeanNode(MBeanNodeInfo node, ObjectName matchedObjectName)
  {
    if (node == null)
      return null;
    
    // With no pattern, the first non-group node reached depth first is returned, which is the
    // first mbean in tree order.
    if (matchedObjectName == null)
    {
      if (!node.isGroupNode())
      {
        return node;
      }
      else
      {
        // load the children first
        if (node instanceof JMXDomainNodeInfo || node instanceof TargetNodeInfo)
          node.loadChildren();
      }
    }
    else
    {
      // A node counts as a hit only if it is an "MBeanNode" whose object name the pattern applies
      // to; group and domain nodes never match themselves, so the search always lands on a leaf
      // mbean.
      if (node._nodeType.equals("MBeanNode") &&
          (matchedObjectName.apply(node.getObjectName())))
      {
        return node;
      }

      if (node instanceof JMXDomainNodeInfo)
      {
        // Domain nodes whose JMX domain cannot hold the pattern are pruned before loading, so a
        // specific pattern avoids lazily loading every domain in the tree.
        if (!((JMXDomainNodeInfo) node).isPartOfDomain(matchedObjectName))
        {
          return null;
        }
        else
        {
          // load the children first
          node.loadChildren();
        }
      }

      if (node instanceof TargetNodeInfo)
      {
        node.loadChildren();
      }
    }

    // iterate the children and find the first mbean that match the pattern.
    List<MBeanNodeInfo> children = node.getChildren();
    if (children != null)
    {
      for (int i = 0; i < children.size(); i++)
      {
        MBeanNodeInfo mbeanNode = _findFirstMBeanNode((MBeanNodeInfo) children.get(i),
                                                      matchedObjectName);
        if (mbeanNode != null)
          return mbeanNode;
      }
    }
    return null;
  }

  /////////////////////////////////////////////////////////////////////////////
  // *********                   mbean search methods                *********
  //////////////////////////////////////////////////////////////////////////
  /**
   * Search mbean in the passed in managed mbean nodes.
   *
   * @param rootNodes root nodes of the mbean tree
   * @param searchType
   * @param searchData
   * @param result
   * @return true if the search exceeded the limit
   */
  public boolean find(List rootNodes, int searchType, String searchData, Collection<ObjectName> result) throws
      Exception
  {

    if (searchData == null)
      return false;

    // Search type 4 requires searchData to be a valid object name; otherwise it returns no results
    // instead of throwing.
    if (searchType == 4 && !JMXUtil.isValidObjectName(searchData))
      return false;
    
    for (int i = 0; i < rootNodes.size(); i++)
    {
      MBeanNodeInfo root = (MBeanNodeInfo) rootNodes.get(i);
      // The search stops at the first root that reports the configured limit was exceeded; results
      // found so far stay in result.
      boolean exceedLimit = root.findRecursive(searchType, searchData, result, _config);
      if (exceedLimit)
      {
        return true;
      }
    }
    return false;
  }


  /////////////////////////////////////////////////////////////////////////////
  // *********                   Connection related methods                *********
  //////////////////////////////////////////////////////////////////////////
  @Override
  public MBeanServerConnection getMasConn()
  {
    return super.getMasConn();
  }

  private MBeanServerConnection _getWLRuntimeConn()
  {
    return getMasConn();
  }
  
  private MBeanServerConnection _getWLConfigConn()
  {
    // In unit tests the injected edit connection replaces the edit mbean connection.
    if (_isJUnit)
      return _editConn;
    else
      return getEditMBeanConnection();
  }

  //////////////////////////////////////////////////////////////////////////////
  // *********                          UNIT TEST                     *********
  //////////////////////////////////////////////////////////////////////////////
  // DO NOT CHANGE, THIS METHOD IS USED IN UNIT TESTS
  public static void setTestAdminBean(MBeanBrowserAdminModel testAdminBean)
  {
    _testAdminBean = testAdminBean;
  }
  
  public static void setIsJUnit(boolean isJUnit)
  {
    _isJUnit = isJUnit;
  }

  public void setEditConn(MBeanServerConnection _editConn)
  {
    this._editConn = _editConn;
  }

}
