/*
 * Models a browser node that owns a collection of child ObjectNames and turns them into child tree
 * nodes, either at construction or later on demand. With lazy loading a placeholder child keeps
 * the node expandable until loadChildren or lazyLoadChildren calls _loadChildren, which removes
 * the placeholder and asks the TreeBuilder for subtrees. For JMX domains outside the excluded
 * prefixes, Domain and Server nodes are split into one child TargetNodeInfo per Application key
 * value, and each of those builds its own MBeans through the builder.
 */
package oracle.sysman.emas.model.browser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Represent an MBean Domain.
 */
public class TargetNodeInfo extends MBeanNodeInfo
{
    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(TargetNodeInfo.class);

    /**
     * ObjectNames still to be turned into children; when null, _loadChildren returns without
     * touching the children, so a lazy placeholder stays.
     */
    protected Collection _childMBeans = null;
    
    protected String _jmxDomain = null;
    
    protected TreeBuilder _treeBuilder = null;

    /**
     * Domains starting with any of these prefixes skip grouping by application and go straight to
     * the tree builder.
     */
    public static String[] EXCLUDED_APP_CLASSIFICATION_DOMAINS = {"com.bea", "Security", "java.lang", "java.util.logging",
                                    "oracle.as.soainfra", "oracle.soa"};

    public TargetNodeInfo(String name, String type, TreeBuilder treeBuilder, JMXAccess access,
                            String nodeType, Collection childMBeans, 
                            boolean lazyLoading, String jmxDomain)
    {
        super(name);
        _name = name;
        _type = type;
        _nodeType = nodeType;
        _jmxDomain = jmxDomain;
        
        _childMBeans = childMBeans;
        _treeBuilder = treeBuilder;
        
        setJMXAccess(access);
        
        //to save initial time on building whole tree.
        setLazyLoading(lazyLoading);

        // Eager loading builds children now; otherwise a Dummy child is added, which the first
        // child removal in _loadChildren discards.
        if (!lazyLoading) {
            _loadChildren();
        } else {
            this.addChild(new MBeanNodeInfo("Dummy", "Dummy")); //make leaf to be false         
        }
        // Label joins type and name, e.g. "Application: myApp".
        setText(_type + ": " + _name);
    }

    public TargetNodeInfo(ObjectName mbeanName, TreeBuilder treeBuilder, JMXAccess access,
                            String nodeType, Collection childMBeans, 
                            boolean lazyLoading, String jmxDomain)
    {
        super(mbeanName, treeBuilder, access, nodeType);
        _jmxDomain = jmxDomain;
        
        _childMBeans = childMBeans;
        _treeBuilder = treeBuilder;
        
        setJMXAccess(access);
        
        //to save initial time on building whole tree.
        setLazyLoading(lazyLoading);

        if (!lazyLoading) {
            _loadChildren();
        } else {
            this.addChild(new MBeanNodeInfo("Dummy", "Dummy")); //make leaf to be false         
        }
        setText(_type + ": " + _name);
    }
    
    public void loadChildren()
    {
        // Runs regardless of the lazy flag, unlike lazyLoadChildren, which only acts on nodes
        // created with lazy loading.
        if(!isLoaded())
        {
            _loadChildren();
        }
    }
    
    public void lazyLoadChildren()
    {
        if(isLazyLoading() && !isLoaded())
        {
            _loadChildren();
        }
    }
    
    /**
     * Returns false when the domain begins with an excluded prefix; e.g. "oracle.soa.x" gives
     * false and "mydomain" gives true.
     */
    private boolean _isClassifiedByApp(String jmxDomain) {
        for(int i=0; i<EXCLUDED_APP_CLASSIFICATION_DOMAINS.length; i++) {
            if(jmxDomain.startsWith(EXCLUDED_APP_CLASSIFICATION_DOMAINS[i])) {
                return false;
            }
        }
        return true;
    }
    
    protected void _loadChildren()
    {
      long starting = System.currentTimeMillis();
      try
      { 
          if(_childMBeans == null) {
              return;
          }

          // Index 0 holds the Dummy placeholder when the node was built lazily.
          removeChildByIndex(0); //remove the temp node.

          // Excluded domain: the builder's single root is dropped and its children attach directly
          // to this node.
          if(_isClassifiedByApp(_jmxDomain) == false) {
              List<MBeanNodeInfo> roots = _treeBuilder.buildTree(_childMBeans);
              if(roots != null && roots.size() > 0) {
                  this.addChildren(roots.get(0).getChildren());
                  this.setLoaded(true);
              }
          } else {
              if(_nodeType.equals("Domain") || _nodeType.equals("Server")) {
                  //group by Application
                  Map<String, Collection> childMBeansByApp = new HashMap<String, Collection>();
                  Collection orphasBeans = new ArrayList();
                  
                  Iterator iter = _childMBeans.iterator();
                  
                  while(iter.hasNext()) {
                      ObjectName mbean = (ObjectName)iter.next();
                      String application = mbean.getKeyProperty("Application");
                      if(application != null) {
                          Collection beans = childMBeansByApp.get(application);
                          if(beans == null) {
                              beans = new ArrayList();
                              childMBeansByApp.put(application, beans);
                          }
                          beans.add(mbean);
                      } else {
                          orphasBeans.add(mbean);
                      }
                  }
                  
                  iter = childMBeansByApp.keySet().iterator();
                  while(iter.hasNext()) {
                      String appName = (String)iter.next();
                      Collection beans = childMBeansByApp.get(appName);
                      
                      // Each child gets nodeType "Application", so its own _loadChildren takes the
                      // Application branch and builds its MBeans with the builder; it inherits
                      // this node's lazy flag and domain.
                      TargetNodeInfo wlsAppNode = new TargetNodeInfo(appName, "Application", _treeBuilder, _access, "Application", 
                          beans, this.isLazyLoading(), _jmxDomain);
                      this.addChild(wlsAppNode);
                  }

                  // MBeans without an Application key property are built as a plain tree and
                  // attached after the application nodes.
                  if(orphasBeans.size() > 0) {
                      List<MBeanNodeInfo> roots = _treeBuilder.buildTree(orphasBeans);
                      if(roots != null && roots.size() > 0) {
                          this.addChildren(roots.get(0).getChildren());
                      }
                  }
                  
                  // Set even when no MBean carried an Application key, so a later loadChildren
                  // does not repeat the work.
                  this.setLoaded(true);
                  
              } else if(_nodeType.equals("Application")) {
                  List<MBeanNodeInfo> roots = _treeBuilder.buildTree(_childMBeans);
                  if(roots != null && roots.size() > 0) {
                      this.addChildren(roots.get(0).getChildren());
                      this.setLoaded(true);
                  }
              }
          }
      } catch(Exception e)
      {
          // Failures are logged, not rethrown; children added before the error stay, and the node
          // is not marked loaded because every setLoaded call comes after the building steps.
          s_log.error("Exception in loading mbean nodes for domain " + _jmxDomain, e);
      } finally
      {
      
            // Elapsed milliseconds are logged at debug level whether loading succeeded or failed.
            Long ending = System.currentTimeMillis();
            if(s_log.isDebugEnabled()) {
                s_log.debug("MBEAN_BROWSER_PERF: Loading mbeans took: " + (ending - starting) + " for target" + this.getName());
            }
      }
    }

    public String getDescString()
    {
      return this.getType() ;
    }

}
