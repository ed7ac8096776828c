/*
 * Builds the top tree node for one deployable module from a DeploymentConfiguration and the
 * module's descriptors. The constructor resolves the config bean root of the main descriptor and
 * makes it the node's bean, so the property accessors near the end read and write that root.
 * Callers must then run initialize(), which adds a child node for the main descriptor's first bean
 * and one per extra descriptor file, and stores provider config beans found on the optional
 * configuration object. Until initialize() runs, getModuleID and getStdDConfigBeanTreeNode return
 * null.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.beans.IntrospectionException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.DConfigBeanRoot;
import javax.enterprise.deploy.spi.DeploymentConfiguration;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import oracle.deployment.configuration.OracleArchiveConfiguration;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Top group node for one deployable module. Its children are the standard descriptor bean plus one
 * node per extra descriptor file that resolves.
 */
public class DPConfigModuleTreeNode extends DPConfigTreeNode
{
  private static final LoggerWrapper s_log  = LoggerWrapper
      .getLogger(DPConfigModuleTreeNode.class);

  protected DeployableObject _module;

  protected DeploymentConfiguration _config;

  /**
   * Optional provider configuration. When null, no provider beans are loaded. Otherwise it is
   * called by reflection for its file names and then cast to OracleArchiveConfiguration.
   */
  protected Object _oConfig;

  /**
   * Wraps _configBeanRoot. The same wrapper becomes _configBeanNode, so every node accessor below
   * acts on the root bean.
   */
  protected DeployConfigBean _configBeanRootBean;

  private DConfigBeanRoot _configBeanRoot;

  /**
   * Holds the main descriptor's file name once initialize() runs, the same string used as the node
   * text.
   */
  protected String _moduleID;

  /**
   * May be null. Each entry is used as the descriptor path, as the map key and as the child label.
   */
  protected String[] _additionalXMLFiles;
  
  protected DPConfigTreeNode _stdDconfigChildNode;

  /**
   * Keys are the file names returned by getConfigBeanFilenames. Only non-null beans are stored.
   */
  protected Map<String, Object> _providerDConfigBeans = new HashMap<String, Object>();

  /**
   * Keyed by extra file name. A name listed twice replaces its map entry but still adds a second
   * child node.
   */
  protected Map<String, DPConfigTreeNode> _additionalXMLFileDconfigBeanTreeNodes = new HashMap<String, DPConfigTreeNode>();

  public DPConfigModuleTreeNode(DeploymentConfiguration config,
                                Object oConfig,
                                DeployableObject module)
    throws ConfigurationException, IntrospectionException, Exception
  {
    // With null extra files, _initAdditionalFileDConfigBeans returns at once and adds no children.
    this(config, oConfig, module, null);
  }

  public DPConfigModuleTreeNode(DeploymentConfiguration config,
                                Object oConfig,
                                DeployableObject module,
                                String[] additionalXMLFiles)
    throws ConfigurationException, IntrospectionException, Exception
  {
    super();
    _config = config;
    _oConfig = oConfig;
    _module = module;
    
    // The module node starts collapsed and acts only as a non-clickable group.
    setClickableNode(false);
    setGroupNode(true);
    setExpanded(false);
    _nodeType = NodeType.MODULE_NODE;
    _additionalXMLFiles = additionalXMLFiles;
    // _init only resolves the root config bean. Child nodes are built later by initialize().
    _init();
  }
  
  public void initialize()
  throws ConfigurationException, IntrospectionException, Exception
  {
    // The standard bean is added first, so it is the first child. This step also sets the module
    // ID and the node text.
    _initStandardDConfigBeans();
    // Extra-file children follow the standard child, in the order of _additionalXMLFiles.
    _initAdditionalFileDConfigBeans();
    // Empty in this class, so this step adds nothing here.
    _initAdditionalDConfigBeans();
    _initOralceProviderDConfigBeans();
  }
  
  /**
   * Exceptions from the module or the configuration propagate, so construction fails rather than
   * leaving the root unresolved.
   */
  protected void _init()
    throws ConfigurationException, IntrospectionException, Exception
  {
    DDBeanRoot ddRoot = _module.getDDBeanRoot( );
    
    _configBeanRoot = _config.getDConfigBeanRoot(ddRoot);
    
    _configBeanRootBean = new DeployConfigBean(_configBeanRoot);
    
    _configBeanNode = _configBeanRootBean;
  }
  
  /**
   * The module ID and text are set before any early return, so they are set even when no child
   * bean is found.
   */
  protected void _initStandardDConfigBeans()
    throws ConfigurationException, IntrospectionException, Exception
  {
    DDBeanRoot ddRoot = _module.getDDBeanRoot( );
    String label = ddRoot.getFilename( );
    _moduleID  = label;
    setText ( label );
    
    // A root that asks for no xpaths gives the module no standard child, and _stdDconfigChildNode
    // stays null.
    String[] xpaths = _configBeanRoot.getXpaths();
    if((xpaths == null) || (xpaths.length == 0))
      return;
    
    // Only the first xpath and the first matching DDBean are used. Any others are ignored.
    DDBean[] ddBeanChild = ddRoot.getChildBean(xpaths[0]);

    if ((ddBeanChild == null) || (ddBeanChild.length == 0) || (ddBeanChild[0] == null))
    {
      return;
    }
    
    // Logs the array reference and its length, only at debug level.
    if(s_log.isDebugEnabled())
    {
       s_log.debug("root ddBeanChild = " + ddBeanChild);
       s_log.debug("root ddBeanChild = " + ddBeanChild.length);
    }
 
    DConfigBean cb = _configBeanRoot.getDConfigBean(ddBeanChild[0]);
    // Builds its message string even when debug logging is off. Throws if cb is null.
    s_log.debug("Getting modele config bean : " +  cb.toString() );
    
    // The child label is the DDBean's text, and this module node is passed on as the parent module
    // for the child nodes.
    DPConfigBeanTreeNode beanTreeNode = new DPConfigBeanTreeNode(this, cb, ddBeanChild[0].getText());

    addChild(beanTreeNode);
    
    // Kept so getStdDConfigBeanTreeNode and dumpBeans can reach the main descriptor's bean.
    _stdDconfigChildNode = beanTreeNode;
  }
  
  protected void _initAdditionalFileDConfigBeans()
    throws ConfigurationException, IntrospectionException, Exception
  {
    if(_additionalXMLFiles == null)
      return;

    for(int i = 0 ; i < _additionalXMLFiles.length ; i++)
    {
      // Files with no descriptor root, no xpaths or no matching bean are skipped silently.
      DDBeanRoot ddRoot = _module.getDDBeanRoot( _additionalXMLFiles[i] );
      if(ddRoot != null)
      {
        // Each extra file gets its own config bean root, which is not stored. Only the resulting
        // child node is kept.
        DConfigBeanRoot configBeanRoot = _config.getDConfigBeanRoot(ddRoot);
        String[] xpaths = configBeanRoot.getXpaths();
        if((xpaths == null) || (xpaths.length == 0))
        {
          continue;
        }
        DDBean[] ddBeanChild = ddRoot.getChildBean(xpaths[0]);

        if ((ddBeanChild == null) || (ddBeanChild.length == 0) || (ddBeanChild[0] == null))
        {
          continue;
        }
        DConfigBean cb = configBeanRoot.getDConfigBean(ddBeanChild[0]);

        s_log.debug("Getting addtiona file config bean : " +  cb.toString() );

        // Unlike the standard child, the label is the file name rather than the DDBean text.
        DPConfigBeanTreeNode beanTreeNode = new DPConfigBeanTreeNode(this, cb, _additionalXMLFiles[i] );
        
        _additionalXMLFileDconfigBeanTreeNodes.put(_additionalXMLFiles[i], beanTreeNode);
        addChild(beanTreeNode);
      }
    }
  }
  
  protected void _initOralceProviderDConfigBeans()
    throws ConfigurationException, IntrospectionException, Exception
  {
    // Every failure here is logged, not thrown, so a module loads even without provider beans.
    long start = System.currentTimeMillis();
    try
    {
      if (_oConfig == null) return;
      // Called with no arguments, and the result is cast to String[]. A failure in the call or the
      // cast goes to the catch below.
      String[] providerFiles =
          (String[]) ClassObjectUtil.invokeMethod(_oConfig, "getConfigBeanFilenames", new Class[0],
                                                             new Object[0]);

      if (providerFiles == null) return;
      // The cast throws ClassCastException unless _oConfig is an OracleArchiveConfiguration. That
      // exception is caught below.
      OracleArchiveConfiguration oc = (OracleArchiveConfiguration) _oConfig;

      for (int i = 0; i < providerFiles.length; i++)
      {
        if(s_log.isDebugEnabled())
           s_log.debug(" discoverying provider dconfigbeans for : " +  providerFiles[i]);
        // A throwing lookup stops the loop. Beans stored for earlier files stay in the map.
        Object oConfigBean = oc.getConfigBean(providerFiles[i]);
        if (oConfigBean != null)
        {
          if(s_log.isDebugEnabled())
            s_log.debug(" discoverying provider dconfigbeans for  =" + oConfigBean);
          _providerDConfigBeans.put(providerFiles[i], oConfigBean);
        }
      }
    } catch (Exception e)
    {
      s_log.error("Exception ocurred in initializing oracle provider dconfigbean. ", e);
    }
    // The elapsed time is measured even after a caught exception, and logged only at debug level.
    long end = System.currentTimeMillis();

    if (s_log.isDebugEnabled())
    {
      s_log.debug("DEPLOYMENT_WIZARD_PERF: Discoverying provider dconfigbeans took: " + (end - start));
    }
  }

  protected void _initAdditionalDConfigBeans()
    throws ConfigurationException, IntrospectionException, Exception
  {
    
  }

  public void dumpBeans()
  {
    // Throws NullPointerException if initialize() has not run or found no standard bean.
    getStdDConfigBeanTreeNode().printProperties();
  }

  /**
   * Returns null in this class.
   */
  public Object getPersistenceBean()
  {
    return null;
  }

  public Object getProviderDconfigBean(String providerFile)
  {
    // The map is created at field declaration and never reassigned in this class, so this branch
    // returns null in practice.
    if (_providerDConfigBeans == null) return _providerDConfigBeans;
    // Returns null for a file name that had no provider bean or was never listed.
    return _providerDConfigBeans.get(providerFile);
  }

  public DPConfigTreeNode getStdDConfigBeanTreeNode()
  {
    return _stdDconfigChildNode;
  }
  
  /**
   * Both branches return null, so this returns null whatever the map holds.
   */
  public DPConfigTreeNode getWebServiceConfigBeanTreeNode()
  {
    if(_additionalXMLFileDconfigBeanTreeNodes == null)
      return null;
    
    return null;
  }

  /**
   * Set by _init during construction. It is not changed by initialize().
   */
  public DConfigBeanRoot getDConfigBeanRoot()
  {
    return _configBeanRoot;
  }

  public DeployConfigBean getRootBean()
  {
    return _configBeanRootBean;
  }

  public DeployableObject getModule()
  {
    return _module;
  }

  public String getModuleID()
  {
    return _moduleID;
  }

  public DeploymentConfiguration getConfig()
  {
    return _config;
  }

  /**
   * With no bean, every property is reported read-only.
   */
  public boolean isReadonly(String name)
    throws Exception
  {
    // The null checks in these accessors return neutral defaults. After the constructor finishes,
    // _configBeanNode holds the root bean.
    if (_configBeanNode == null)
    {
      return true;
    }
    return _configBeanNode.isReadOnly(name);
  }

  public String[] getNodePropertyTags(String name)
    throws Exception
  {
    if (_configBeanNode == null)
    {
      return new String[0];
    }
    return _configBeanNode.getPropertyTags(name);
  }

  /**
   * Writes the string value straight to the root bean. With no bean, the call is ignored.
   */
  public void setNodePropertyValue(String name, String val)
    throws Exception
  {
    if(_configBeanNode == null)
    {
      return;
    }
    _configBeanNode.setPropertyVal(name, val);
  }

  public String getNodeXPath()
  {
    if (_configBeanNode == null)
    {
      return "";
    }
    return _configBeanNode.getXPath();
  }

  public String getNodeDesc()
  {
    if (_configBeanNode == null)
    {
      return "";
    }
    return _configBeanNode.getDConfigBeanDesc();
  }

  public String getNodeText()
  {
    if (_configBeanNode == null)
    {
      return "";
    }
    return _configBeanNode.getNodeText();
  }

  public String getNodePropertyValue(String name)
  {
    if (_configBeanNode == null)
    {
      return "";
    }
    return _configBeanNode.getPropertyStringValue(name);
  }

  public Class getNodePropertyType(String name)
  {
    if (_configBeanNode == null)
    {
      return null;
    }
    return _configBeanNode.getPropertyTypeClass(name);
  }

  /**
   * With no bean, each call returns a new empty list, so changes to it do not reach this node.
   */
  public List<Object> getNodePropertyList()
  {
    if (_configBeanNode == null)
    {
      return new ArrayList<Object>();
    }
    return _configBeanNode.getPropertyList();
  }

  public boolean getPropertyNeedCustomEditor(String propName)
  {
    if (_configBeanNode == null)
    {
      return false;
    }
    return _configBeanNode.isCustomEditable(propName);
  }

  public String getNodeDDBeanPropertyValue(String name)
    throws Exception
  {
    if (_configBeanNode == null)
    {
      return "";
    }
    return _configBeanNode.getDDBeanAttribute(name);
  }

  public List<Object> getNodeDDBeanPropertyList()
    throws Exception
  {
    if (_configBeanNode == null)
    {
      return new ArrayList<Object>();
    }
    return _configBeanNode.getDDBeanPropertyList();
  }

  public String getNodeDDBeanXML()
  {
    if (_configBeanNode == null)
    {
      return "";
    }
    // Returns the root bean's descriptor XML, or an empty string when there is no bean.
    return _configBeanNode.getDDBeanXML();
  }

  public String getNodeXML()
  {
    if (_configBeanNode == null)
    {
      return "";
    }
    return _configBeanNode.getDConfigBeanXML();
  }
}
