/*
 * Builds and searches the children of one JMX domain node in the MBean browser tree. The
 * constructor either loads the children at once or, when lazy loading, adds a placeholder child.
 * lazyLoadChildren and loadChildren call _loadChildren only while the node is not yet marked
 * loaded. _loadChildren gets the domain's MBeans from MBeanBrowserAdminModel, then either hands
 * them to the TreeBuilder or groups them by server into TargetNodeInfo children. findRecursive
 * works on the same discovered MBeans directly and builds no nodes.
 */
package oracle.sysman.emas.model.browser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.management.ObjectName;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * A MBeanNodeInfo represents a JMX domain node in MBean browser. It builds the sub-tree for that domain.
 */
public class JMXDomainNodeInfo extends MBeanNodeInfo {
  private static LoggerWrapper s_log = LoggerWrapper.getLogger(JMXDomainNodeInfo.class);

  /**
   * TreeBuilder that is used to build the children nodes of this node
   */
  protected TreeBuilder _treeBuilder = null;
  /**
   * The JMX domain of this domain info
   */
  protected String _jmxDomain = null;

  /** Creates a new instance of JMXDomainNodeInfo */
  public JMXDomainNodeInfo(String jmxDomain, TreeBuilder treeBuilder, JMXAccess access, boolean svrSubGrouping, boolean lazyLoading)
  {
    // The type string chosen here is the one _loadChildren compares with getTargetNodeType() to
    // decide between a plain tree and grouping by server.
    super(jmxDomain, svrSubGrouping ? "JMXDomainServerSubGrouping"
                                    : "JMXDomainNoServerSubGrouping");
    _treeBuilder = treeBuilder;
    _jmxDomain = jmxDomain;
    setJMXAccess(access);
    setLazyLoading(lazyLoading);
    // should build the tree now
    if(!lazyLoading)
    {
      _loadChildren(); 
    }else
    {
      // The placeholder gives a lazy node one child before it is loaded; _loadChildren removes the
      // child at index 0 on the assumption that it is this placeholder.
      addChild(new MBeanNodeInfo("Dummy", "Dummy"));
    } 
  }

  /**
   * Gets JMX domain of this node info
   * @return Returns the _jmxDomain.
   */
  public String getJMXDomain() {
    return _jmxDomain;
  }
  
  /**
   * lazy loading the children of this node
   */
  @Override
  public void lazyLoadChildren()
  {
    // Only lazy nodes load here, and the loaded flag keeps a node from loading twice.
    if(isLazyLoading() && !isLoaded())
    {
      _loadChildren();
    }
  }

  /**
   * load children of this node
   */
  @Override
  public void loadChildren()
  {
    if(!isLoaded())
    {
      _loadChildren();
    }
  }
  
  /**
   * Returns true only for a name that is not a domain pattern and whose domain matches exactly.
   * For example, "a:type=X" is part of domain "a", but "a*:type=X" is not.
   */
  public boolean isPartOfDomain(ObjectName mbeanOName) {
    if (!mbeanOName.isDomainPattern()
        && _jmxDomain.equals(mbeanOName.getDomain())) {
      return true;
    }
    
    return false;
  }

  /**
   * The real loading code. The invoker should guarantee the loading occurs only once
   */
  protected void _loadChildren() {
    Long starting = System.currentTimeMillis();

    try {
      MBeanBrowserAdminModel model = MBeanBrowserAdminModel.getAdminModel();
      // Returning here leaves the node unloaded and the placeholder in place, so a later call
      // tries again.
      if (model == null) {
        return;
      } else {

        removeChildByIndex(0); // remove the dummy child
        Collection mbeans = model.discoverMBeans(getJMXAccess(), _jmxDomain);
        // With no MBeans, the loaded flag stays unset.
        if (mbeans == null || mbeans.size() == 0)
        {
          s_log.warn("No mbeans found from domain "+_jmxDomain);
          return;
        }
        String type = getTargetNodeType();
        if (!type.equals("JMXDomainServerSubGrouping"))
        {
          // If not server subgrouping, just built tree as usual
          List<MBeanNodeInfo> roots = _treeBuilder.buildTree(mbeans);
          if (roots != null && roots.size() > 0)
          {
            // Only the children of the first root are attached, and the root node itself is
            // dropped. The node is marked loaded only if buildTree returned at least one root.
            addChildren(roots.get(0).getChildren());
            setLoaded(true);
          }
        } else
        {
          // Build tree based on target
          // key is target key; value is another map of data
          // with the key of "mbeans" obtained from every MBean
          Map<String, Map<String, Object>> groupByServers = new TreeMap<String, Map<String, Object>>();
          
          // The TreeMap keeps the groups ordered by key, so the server nodes are added in key
          // order.
          Iterator iter = mbeans.iterator();
          while (iter.hasNext())
          {
            ObjectName mbean = (ObjectName) iter.next();
            Map<String, Object> groupbySvrEntry = model.getGroupByServerData(mbean);
            if (groupbySvrEntry == null)
            {
              if( s_log.isDebugEnabled() )
                s_log.debug("MBean is ignored. No group-by server found. "+mbean);
              continue; // ignore this mbean
            }
            String key = (String) groupbySvrEntry.get("key");
            if (key == null) continue;
            Map<String,Object> entry = groupByServers.get(key);
            // The first MBean seen for a key supplies the group's nodeType, type and name; later
            // MBeans with that key only join its list. For example, two MBeans with key "s1" and
            // one with key "s2" give two groups with lists of sizes 2 and 1.
            if (entry == null)
            {
              entry = new HashMap<String, Object>();
              // put the name in
              String nodeType = (String) groupbySvrEntry.get("nodeType");
              String typeStr = (String) groupbySvrEntry.get("type");
              String nameStr = (String) groupbySvrEntry.get("name");
              entry.put("nodeType", nodeType);
              entry.put("type", typeStr);
              entry.put("name", nameStr);
              groupByServers.put(key, entry);
            }
            List<ObjectName> beans = (List) entry.get("mbeans");
            if (beans == null)
            {
              beans = new ArrayList<ObjectName>();
              entry.put("mbeans", beans);
            }
            beans.add(mbean);
          }
          
          // now lazyload them into children nodes
          Iterator<Map<String,Object>> iter1 = groupByServers.values().iterator();
          while (iter1.hasNext())
          {
            Map<String,Object> entry = iter1.next();
            String nodeType = (String) entry.get("nodeType");
            String typeStr = (String) entry.get("type");
            String nameStr = (String) entry.get("name");
            List<ObjectName> beans = (List) entry.get("mbeans");
            // Each group becomes a child that holds its own MBean list and inherits this node's
            // lazy-loading setting and domain.
            TargetNodeInfo groupbySvrNode = new TargetNodeInfo(nameStr, 
                                                               typeStr, 
                                                               _treeBuilder, 
                                                               _access, 
                                                               nodeType, 
                                                               beans,
                                                               isLazyLoading(),
                                                               _jmxDomain);
            addChild(groupbySvrNode);
          }
          
          // done
          setLoaded(true);
        }
      }
    } catch (Exception e) {
      // The error is logged and not rethrown. If it happens before setLoaded, the node stays
      // unloaded.
      s_log.error("Exception in loading mbean nodes for domain "+_jmxDomain, e);
    } finally
    {
      // The elapsed time is measured on every path but logged only at debug level.
      Long ending = System.currentTimeMillis();
      if( s_log.isDebugEnabled() )
        s_log.debug("MBEAN_BROWSER_PERF: Loading mbeans took: "+(ending.longValue()-starting.longValue()) + " for domain"+_jmxDomain);
    }
  }

  /**
   * Matches every discovered MBean in the domain and collects the matches in a TreeSet, so they
   * are sorted and free of duplicates. It returns true only when the size limit is reached. For
   * example, with a limit of 10 and 7 results already collected, the third match gives 3+7>=10, so
   * the matches are added and true is returned. Any Throwable is logged, this node is skipped, and
   * false is returned.
   */
  @Override
  protected boolean findRecursive(int searchType, 
                                   String searchData,
                                   Collection<ObjectName>result,
                                   MBeanBrowserConfig config
  ) throws Exception
  {
    try
    {
      MBeanBrowserAdminModel model = MBeanBrowserAdminModel.getAdminModel();
      if (model == null) {
        return false;
      } else {

        Collection<ObjectName> mbeans = (Collection<ObjectName>)model.discoverMBeans(getJMXAccess(), _jmxDomain);
        if (mbeans == null || mbeans.size() == 0)
        {
          s_log.warn("No mbeans found from domain "+_jmxDomain);
          return false;
        }

        Set<ObjectName> matchedMBean = new TreeSet<ObjectName>();
        for (ObjectName mbean:mbeans) {
            if (isMatchingMBean(searchType, searchData, mbean))
            {
              matchedMBean.add(mbean);
              // stop once the search result size limit is reached
              if (matchedMBean.size()+result.size() >= config.getSearchResultSizeLimitFilter())
              {
                result.addAll(matchedMBean);
                return true;
              }
            }
        }
        
        result.addAll(matchedMBean);
      }
    } catch (Throwable e) 
    {
      s_log.warn("Exception occurs while matching. The node " + getObjectNameString() + " and all its child nodes are skipped.");
      if (s_log.isInfoEnabled()) {
        s_log.warn("Exception stacktrace : ", e);
      }
    }
    
    return false;
  }
  
}
