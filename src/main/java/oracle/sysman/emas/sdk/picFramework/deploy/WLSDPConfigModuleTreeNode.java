/*
 * Adapts a deployment-configuration tree node to WebLogic and edits the WebLogic deployment plan
 * for one module. _init looks up the DConfigBeanRoot for the module's DDBeanRoot and wraps it as
 * the root bean node. initialize then reads the standard and WebLogic descriptor URIs and root
 * tags, decides whether each descriptor is schema-based, names the node after the archive, adds a
 * child node for the standard descriptor and finds any persistence.xml DDBean root.
 * _initAdditionalDConfigBeans adds one child node per secondary descriptor. The plan methods chain
 * module override, module descriptor and variable, and depend on the fields that initialize fills,
 * so they must run after it.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.beans.IntrospectionException;
import java.io.ByteArrayOutputStream;

import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.DConfigBeanRoot;
import javax.enterprise.deploy.spi.DeploymentConfiguration;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import weblogic.deploy.api.model.WebLogicDeployableObject;
import weblogic.deploy.api.spi.WebLogicDConfigBeanRoot;
import weblogic.deploy.api.spi.WebLogicDeploymentConfiguration;
import weblogic.descriptor.DescriptorBean;
import weblogic.j2ee.descriptor.wl.DeploymentPlanBean;
import weblogic.j2ee.descriptor.wl.ModuleDescriptorBean;
import weblogic.j2ee.descriptor.wl.ModuleOverrideBean;
import weblogic.j2ee.descriptor.wl.VariableAssignmentBean;
import weblogic.j2ee.descriptor.wl.VariableBean;

public class WLSDPConfigModuleTreeNode extends DPConfigModuleTreeNode
{

  private final static LoggerWrapper s_log = LoggerWrapper
      .getLogger(WLSDPConfigModuleTreeNode.class);

  /**
   * Suffix matched against DDBean root file names to find the persistence descriptor, so a name
   * such as META-INF/persistence.xml matches.
   */
  private static final String PERSISTENCE_FILE_NAME = "persistence.xml";

  // !!!!save some schema based information.
  private boolean _schemaBasedStdDD = true;
  /**
   * Both flags start true and are recomputed in _initStandardDConfigBeans. A flag is true when its
   * descriptor text is empty or missing, or when the text contains no "DOCTYPE".
   */
  private boolean _schemaBasedWLSDD = true;

  /**
   * URIs and root tags of the standard (base) and WebLogic (config) descriptors. They stay null
   * until _initStandardDConfigBeans runs, and while null, findOrCreateModuleDescriptor(plan, std)
   * logs a warning and returns null.
   */
  private String _stdUri = null;
  private String _stdRootElement = null;
  private String _configUri = null;
  private String _configRootElement = null;

  /**
   * Holds the file name of the last DDBean root ending in persistence.xml, or null if there is
   * none. While it is null, addVariableOverridenToPlanForPersistence returns false at the module
   * descriptor step. The root tag is fixed at "persistence".
   */
  private String _persistenceUri = null;
  private String _persistenceRootElement = "persistence";
  private Object _persistenceBean = null;

  public WLSDPConfigModuleTreeNode(DeploymentConfiguration config,
      Object oConfig, DeployableObject module)
      throws ConfigurationException, IntrospectionException, Exception
  {
    // Delegates with no additional XML files.
    this(config, oConfig, module, null);
  }

  public WLSDPConfigModuleTreeNode(DeploymentConfiguration config,
      Object oConfig, DeployableObject module, String[] additionalXMLFiles)
      throws ConfigurationException, IntrospectionException, Exception
  {
    super(config, oConfig, module, additionalXMLFiles);
  }

  /**
   * Implementation of abstact init method to <li>Create the root bean and
   * initalize configBeanRootBean to new bean and set both
   * rootbeannode/configbeannode. It also serves as a starting point for bean
   * instrospection.
   */
  @Override
  protected void _init() throws ConfigurationException, IntrospectionException,
      Exception
  {
    // root bean
    DDBeanRoot ddRoot = _module.getDDBeanRoot();
    // The configuration maps the module's DD root to its config root, which is then introspected
    // into the tree's root bean node.
    DConfigBeanRoot configBeanRoot = _config.getDConfigBeanRoot(ddRoot);

    // Instrospect the new bean
    _configBeanRootBean = _getDeployConfigBeanNode(configBeanRoot);

    // set configbeanNode == configBeanRootBean
    _configBeanNode = _configBeanRootBean;
  }

  @Override
  public void initialize() throws ConfigurationException,
      IntrospectionException, Exception
  {
    // Init std. dconfig beans
    _initStandardDConfigBeans();
  }

  // PIC bean override for WLS
  protected DeployConfigBean _getDeployConfigBeanNode(Object oBean)
      throws Exception
  {
    // WebLogic beans are wrapped through WLSUtils rather than the generic introspection.
    return WLSUtils.getDeployConfigBeanNode(oBean);
  }

  public WebLogicDConfigBeanRoot getWLSDConfigBeanRoot()
  {
    // Returns null when the root node's bean is not a WebLogic config root. The status methods
    // below then report false.
    Object dcbRoot = getRootBean().getBean();

    if (dcbRoot == null || !(dcbRoot instanceof WebLogicDConfigBeanRoot))
      return null;
    else
      return (WebLogicDConfigBeanRoot) dcbRoot;
  }

  private DeploymentPlanBean _getDeploymentPlan()
  {
    // Only a WebLogic deployment configuration carries a plan. Any other configuration yields
    // null, so persistence overrides return false.
    if (_config != null
        && WebLogicDeploymentConfiguration.class.isAssignableFrom(_config
            .getClass()))
    {
      return ((WebLogicDeploymentConfiguration) _config).getPlan();
    }

    return null;
  }

  @Override
  public Object getPersistenceBean()
  {
    return _persistenceBean;
  }

  @Override
  public boolean isConfigModified()
  {
    WebLogicDConfigBeanRoot dcbRoot = getWLSDConfigBeanRoot();

    if (dcbRoot != null)
      return dcbRoot.isModified();

    return false;
  }

  @Override
  public boolean isExternal()
  {
    WebLogicDConfigBeanRoot dcbRoot = getWLSDConfigBeanRoot();

    if (dcbRoot != null)
      return dcbRoot.isExternal();

    return false;
  }

  public boolean isSchemaBased()
  {
    return _schemaBasedWLSDD;
  }

  public boolean isSchemaBasedStdDD()
  {
    return _schemaBasedStdDD;
  }

  public boolean isValid()
  {
    WebLogicDConfigBeanRoot dcbRoot = getWLSDConfigBeanRoot();

    if (dcbRoot != null)
      return dcbRoot.isValid();

    return false;
  }

  @Override
  public boolean hasDD()
  {
    WebLogicDConfigBeanRoot dcbRoot = getWLSDConfigBeanRoot();

    if (dcbRoot != null)
      return dcbRoot.hasDD();

    return false;
  }

  @Override
  public String getNodePlanXML()
  {
    // Returns an empty string both for a configuration that is not WebLogic and when serialization
    // fails. A failure is logged.
    if (_config == null || !(_config instanceof WebLogicDeploymentConfiguration))
      return "";

    try
    {
      // The plan is written to an in-memory byte buffer and decoded with the platform default
      // charset by toString().
      ByteArrayOutputStream sw = new ByteArrayOutputStream();
      WLSUtils.toXML((DescriptorBean) ((WebLogicDeploymentConfiguration) _config)
          .getPlan(), sw);

      return sw.toString();
    }
    catch (Exception e)
    {
      s_log.error("!!!!!! Exception ocurred in obtaining plan XML. ", e);
    }

    return "";
  }

  /**
   * Logs the descriptor metadata of a config root. It is called only when debug logging is on, and
   * it catches Throwable so a failing getter cannot abort initialization.
   */
  private void dumpDConfigRoot(WebLogicDConfigBeanRoot dcbRoot)
  {
    try
    {
      s_log.info("=========== _model =" + _module);
      s_log.info("=========== configBeanRoot =" + _configBeanNode);

      String name = dcbRoot.getDConfigName();
      String uri = dcbRoot.getUri();
      String configtag = dcbRoot.getDescriptorSupport().getConfigTag();
      String configuri = dcbRoot.getDescriptorSupport().getConfigURI();
      String configns = dcbRoot.getDescriptorSupport().getConfigNameSpace();
      boolean hasDD = dcbRoot.hasDD();
      boolean external = dcbRoot.isExternal();
      boolean schemaBased = dcbRoot.isSchemaBased();
      String baseTag = dcbRoot.getDescriptorSupport().getBaseTag();
      String baseUrl = dcbRoot.getDescriptorSupport().getBaseURI();
      String baseNs = dcbRoot.getDescriptorSupport().getBaseNameSpace();

      s_log.info("..................... name =" + name);
      s_log.info("..................... uri =" + uri);
      s_log.info("..................... baseTag =" + baseTag);
      s_log.info("..................... baseUrl =" + baseUrl);
      s_log.info("..................... baseNs =" + baseNs);
      s_log.info("..................... configuri =" + configuri);
      s_log.info("..................... configtag =" + configtag);
      s_log.info("..................... configns =" + configns);
      s_log.info("..................... hasDD =" + hasDD);
      s_log.info("..................... external =" + external);
      s_log.info("..................... schemaBased =" + schemaBased);

      // Same value as baseUrl above, used here to fetch the standard descriptor text.
      String stduri = dcbRoot.getDescriptorSupport().getBaseURI();
      String stdDD = JSR88Util.getDescriptor(_module, stduri);
      String configDD = JSR88Util.getDescriptor(_module, configuri);
      s_log.info(".............. stddd = " + stdDD);
      s_log.info(".............. configDD = " + configDD);
      s_log.info(".............. _schemaBasedStdDD = " + _schemaBasedStdDD);
      s_log.info(".............. _schemaBasedWLSDD = " + _schemaBasedWLSDD);
    }
    catch (Throwable e)
    {
      s_log.info("Exception occurs while dumping dconfigbean root.", e);
    }
  }

  @Override
  protected void _initStandardDConfigBeans() throws ConfigurationException,
      IntrospectionException, Exception
  {
    WebLogicDConfigBeanRoot dcbRoot = getWLSDConfigBeanRoot();

    // These lookups need a non-null WebLogic root and its descriptor support.
    _stdUri = dcbRoot.getDescriptorSupport().getBaseURI();
    _stdRootElement = dcbRoot.getDescriptorSupport().getBaseTag();
    _configUri = dcbRoot.getDescriptorSupport().getConfigURI();
    _configRootElement = dcbRoot.getDescriptorSupport().getConfigTag();

    // set the schema based properties.
    String stdDD = _stdUri == null ? null : JSR88Util.getDescriptor(_module,
        _stdUri);
    String configDD = _configUri == null ? null : JSR88Util.getDescriptor(
        _module, _configUri);
    // For example, a descriptor starting with <!DOCTYPE ...> gives false, while one declaring an
    // XML schema namespace with no DOCTYPE, or a missing descriptor, gives true.
    _schemaBasedStdDD = GeneralUtil.isEmpty(stdDD)
        || stdDD.indexOf("DOCTYPE") == -1;
    _schemaBasedWLSDD = GeneralUtil.isEmpty(configDD)
        || configDD.indexOf("DOCTYPE") == -1;

    // display name for this module
    String label = ((WebLogicDeployableObject) _module).getArchive().getName();
    // The archive name becomes the module ID, which findOrCreateModuleOverride later uses as the
    // plan's module name.
    _moduleID = label;

    // set the label.
    setText(label);

    // std. module deployment node
    String dconfigBeanRootNodelLabel = _configRootElement;

    // The child node for the standard descriptor is labelled with the WebLogic config root tag. It
    // is also kept as the standard node that dumpBeans prints.
    DPConfigBeanTreeNode moduleNode = new WLSDPConfigBeanTreeNode(this,
        dcbRoot, dconfigBeanRootNodelLabel);

    // Add the node
    addChild(moduleNode);

    // set the link to customer node
    _stdDconfigChildNode = moduleNode;

    // Dump the root bean
    if (s_log.isDebugEnabled())
    {
      dumpDConfigRoot(dcbRoot);
    }

    // Retrieve the weblogic persistence.xml bean
    DDBeanRoot[] ddRoots = ((WebLogicDeployableObject) _module)
        .getDDBeanRoots();

    if (ddRoots != null)
    {
      // The loop does not break, so when several roots match, the last one wins.
      for (int i = 0; i < ddRoots.length; i++)
      {
        String fileName = ddRoots[i].getFilename();
        if (s_log.isDebugEnabled())
          s_log.debug("DDBean root found: " + fileName);

        // The match is by suffix, so any file name ending in persistence.xml counts.
        if (fileName != null && fileName.endsWith(PERSISTENCE_FILE_NAME))
        {
          _persistenceBean = ddRoots[i];
          _persistenceUri = fileName;
        }
      }
    }
  }

  /**
   * <li>Get any secondary ddbean roots from config bean. (Could be null or
   * zero-length) <li>Instrospect the child beans and construct the tree
   */
  @Override
  protected void _initAdditionalDConfigBeans()
      throws ConfigurationException, IntrospectionException, Exception
  {
    WebLogicDConfigBeanRoot dcbRoot = getWLSDConfigBeanRoot();

    // Without a WebLogic root there are no secondary descriptors to read, so nothing is added.
    if (dcbRoot == null)
    {
      s_log.warn("not able to get WebLogicDConfigBean Root. Instantiating secondary descriptors is skipped.");
      return;
    }

    DConfigBean[] secondaryDcbs = dcbRoot.getSecondaryDescriptors();

    DPConfigBeanTreeNode seconaryDcbRootNode = null;

    if (!(secondaryDcbs == null || secondaryDcbs.length == 0))
    {
      for (int i = 0; i < secondaryDcbs.length; i++)
      {
        if (secondaryDcbs[i] != null)
        {
          // title node
          String dconfigBeanRootNodelLabel = secondaryDcbs[i].toString();

          if (WebLogicDConfigBeanRoot.class.isAssignableFrom(secondaryDcbs[i]
              .getClass()))
          {
            if (((WebLogicDConfigBeanRoot) secondaryDcbs[i])
                .getDescriptorSupport() != null)
            {
              dconfigBeanRootNodelLabel = ((WebLogicDConfigBeanRoot) secondaryDcbs[i])
                  .getDescriptorSupport().getConfigTag();
            }

            // Dump the root bean
            if (s_log.isDebugEnabled())
            {
              dumpDConfigRoot((WebLogicDConfigBeanRoot) secondaryDcbs[i]);
            }
          }

          // Each non-null secondary bean becomes a further child in array order, after the
          // standard node. Null entries are skipped.
          seconaryDcbRootNode = new WLSDPConfigBeanTreeNode(this,
              secondaryDcbs[i], dconfigBeanRootNodelLabel);

          // add node
          addChild(seconaryDcbRootNode);
        }
      }
    }
    else
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("No secondary descriptors found.");
      }
    }
  }

  /**
   * <li>Find or create the ModuleOverription
   */
  public ModuleOverrideBean findOrCreateModuleOverride(DeploymentPlanBean plan)
  {
    // for each module in app.xml. Check for this bean. create if needed.
    String moduleName = getModuleID();
    // The override is looked up by module ID, and a new one is created in the plan when none
    // exists.
    ModuleOverrideBean mob = plan.findModuleOverride(moduleName);
    if (mob == null)
      mob = plan.createModuleOverride();

    // set the module name if need

    mob.setModuleName(moduleName);
    // Name and type are written even onto an existing override, so a found override is also
    // normalised.
    mob.setModuleType(this._module.getType().toString());

    return mob;
  }

  /**
   * <li>Find or create standard descriptor (needed when adding a new variable)
   */
  public ModuleDescriptorBean findOrCreateModuleDescriptor(
      DeploymentPlanBean plan, boolean std)
  {
    // true selects the standard descriptor, and false selects the WebLogic descriptor.
    String uri = std ? _stdUri : _configUri;
    String rootElement = std ? _stdRootElement : _configRootElement;

    return findOrCreateModuleDescriptor(plan, uri, rootElement);
  }

  public boolean addVariableOverridenToPlanForPersistence(DescriptorBean bean,
      String propName, String propValue, boolean replace)
  {
    DeploymentPlanBean plan = _getDeploymentPlan();
    if (plan == null)
    {
      s_log.warn("No deployment plan bean found");
      return false;
    }

    // The persistence descriptor is addressed by the URI and root tag captured during
    // initialization.
    ModuleDescriptorBean mdb = this.findOrCreateModuleDescriptor(plan,
        _persistenceUri,
        _persistenceRootElement);
    if (mdb == null)
    {
      s_log.warn("Cannot find or create module descriptor.");
      return false;
    }

    // Only success is reported, and the variable itself is not returned to the caller.
    Object vb = findOrCreateVariable(plan, mdb, bean, propName, propValue,
        replace);
    if (vb == null)
    {
      s_log.warn("Cannot find or create variable.");
      return false;
    }

    return true;
  }

  /**
   * <li>Find or create ModuleDescriptor ( needed when adding new variable)
   */
  public ModuleDescriptorBean findOrCreateModuleDescriptor(
      DeploymentPlanBean plan, String uri, String rootElement)
  {
    // The override is found or created before the URI check, so a call with an empty URI can still
    // leave a new override in the plan.
    ModuleOverrideBean mob = findOrCreateModuleOverride(plan);
    if (mob == null)
      return null;

    if (GeneralUtil.isEmpty(uri) || GeneralUtil.isEmpty(rootElement))
    {
      s_log.warn("The uri or root element is null for this module.");
      return null;
    }

    // for each module in plan. Check for this bean. create if needed.
    ModuleDescriptorBean mdb = null;
    ModuleDescriptorBean[] mdbs = mob.getModuleDescriptors();
    if (mdbs != null)
    {
      for (int i = 0; i < mdbs.length; i++)
      {
        String uri1 = mdbs[i].getUri();
        // URIs compare case-insensitively, so META-INF/Persistence.xml matches
        // meta-inf/persistence.xml.
        if (uri1 != null && uri.equalsIgnoreCase(uri1))
        {
          mdb = mdbs[i];
          break;
        }
      }
    }

    if (mdb == null)
    {
      // A new descriptor is created as non-external with the given root tag and URI.
      mdb = mob.createModuleDescriptor();
      mdb.setExternal(false);
      mdb.setRootElement(rootElement);
      mdb.setUri(uri);
    }

    return mdb;
  }

  /**
   * <li>Find or create a variable for a particular descriptor
   */
  public VariableBean findOrCreateVariable(DeploymentPlanBean plan,
      ModuleDescriptorBean mdb, DescriptorBean bean, String propName,
      String propValue, boolean replace)
  {
    // The inverse of replace is passed to the plan's lookup. A null result means no variable, so
    // the method returns null.
    VariableBean vb = plan.findOrCreateVariable(mdb, bean, propName, !replace);
    if (vb == null)
      return null;

    // set the value
    vb.setValue(propValue);

    VariableAssignmentBean[] vas;
    int ll;

    if (replace == true)
    {
      // mark the var assignments for "replace"
      vas = mdb.getVariableAssignments();
      // Each assignment with the variable's name is marked "replace" unless its origin is
      // "planbased". For example, assignments with origins null, "planbased" and "x" give replace,
      // unchanged and replace.
      for (ll = 0; ll < vas.length; ll++)
      {
        String orig = vas[ll].getOrigin();

        if (vb.getName().equals(vas[ll].getName())
            && (orig == null || !orig.equals("planbased")))
          vas[ll].setOperation("replace");
      }
    }

    return vb;
  }

  @Override
  public void dumpBeans()
  {
    // Prints the properties of the standard descriptor node created during initialization.
    getStdDConfigBeanTreeNode().printProperties();
  }
}
