/*
 * Builds and holds a tree of JSR-88 deployment configuration nodes for one archive (EAR, EJB, WAR,
 * application client or resource adapter), together with the deployment plan behind it. The
 * constructor stores its inputs, detects the archive type in _initialize, then calls _build, which
 * creates one DeploymentConfiguration and one module tree node per module; it restores a stored
 * plan file when there is one. Module nodes are grouped under category nodes and indexed by type
 * in _subModules, and the lookup, search and persistence-bean methods all read that index. Oracle
 * provider config beans are loaded lazily from the archive and cached until
 * resetOracleProviderDconfigBean clears the archive configuration. Plan editing sessions save the
 * plan to the install dir and rebuild the tree from it, and validatePlan restores the plan
 * directory from a backup when saving or rebuilding fails.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.model.J2eeApplicationObject;
import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.DConfigBeanRoot;
import javax.enterprise.deploy.spi.DeploymentConfiguration;
import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;
import javax.enterprise.deploy.spi.exceptions.InvalidModuleException;

import oracle.deployment.configuration.OracleArchiveConfiguration;
import oracle.sysman.emSDK.util.logging.Logger;

public class DPConfigTreeManager
{
  /**
   * Logger bound to the deploy message bundle named by its second argument.
   */
  private static final Logger s_log = Logger.getLogger(DPConfigTreeManager.class,
      "oracle.sysman.emas.rsc.oc4j.deploy.DeployMsg");
  //A map of nodeName/DPConfigTreeNode
  protected Map                              _nodeMap                           = new LinkedHashMap();
  /**
   * Top of the displayed tree; its children are the application node and, for an EAR, one category
   * node per module type that has modules.
   */
  protected DPConfigTreeNode                 _treeRoot;
  /**
   * Module node for the deployed archive itself; getRootNode, getRootModuleNode and
   * getStandardDconfigBean all go through it.
   */
  protected DPConfigModuleTreeNode           _applicationNode;
  //Key is the module type, value is the DPConfigModuleTreeNode[] of that type
  protected HashMap<String, DPConfigModuleTreeNode[]> _subModules                       = new HashMap<String, DPConfigModuleTreeNode[]>();
  /**
   * Module type strings in the order _build found them; cleared at the start of every build.
   */
  protected List<String>                            _discoveredModuleType              = new ArrayList<String>();
  //the deployable object
  protected DeployableObject                        _j2eeFile;
  /**
   * The value "new" makes _restoreStoredDeployPlan ignore a stored plan unless alwaysRestore is
   * set.
   */
  protected String                                  _planOption;
  /**
   * True when the active archive is a directory; set by _initialize.
   */
  protected boolean                                 _explodedFolder                    = false;
  protected String                                  _deployingModuleType;
  protected String                                  _applicationId;
  protected String                                  _archiveVersion;
  protected String                                  _planVersion;
  protected InstallDirInfo                          _installDirInfo;
  /**
   * Set through setOracleConfigModified and cleared by resetOracleProviderDconfigBean.
   */
  protected boolean                                 _oracleConfigurationUpdated        = false;
  /**
   * Set to true by every successful savePlan() call.
   */
  protected boolean                                 _planUpdated                       = false;
  protected boolean                                 _deployOnly                        = false;
  protected boolean                                 _jarLibDeployment                  = false;
  /**
   * Absolute paths of saved plan files; release passes each one to deleteFile with folder false,
   * and the entries in the next list with folder true.
   */
  protected List<Object>                            _temporaryFiles                    = new ArrayList<Object>();
  protected List<Object>                            _temporaryFolderFiles              = new ArrayList<Object>();
  /**
   * True from begingPlanEditingSession until endPlanEditingSession completes; a cancel rebuilds
   * from the saved plan only while it is set.
   */
  protected boolean                                 _isPlanSavedForEditingSession      = false;
  /**
   * Provider config beans keyed by provider file name; null means not yet discovered, or discovery
   * failed.
   */
  protected Map<String, Object>                     _providerDConfigBeans              = null;
  /**
   * Loaded lazily from the active archive; null until loaded, after a reset, or when loading
   * threw.
   */
  protected OracleArchiveConfiguration              _oracleArchiveConfig;
  /**
   * Created in _build and written out by both savePlan methods.
   */
  protected DeploymentConfiguration                 _config;
  //DeploymentContext of this deployment
  protected DeploymentContext                       _ctx;
  //used to create the deployment configuration of the modules
  protected DeploymentManager                       _mgr;

  private void deleteFile(String name, boolean folder)
  {
    if (name == null) {
      return;
    }
  }

  /**
   *
   * @param planOption
   * @param applicationId
   * @param installDirInfo
   * @param mgr - J2EE application deployment manager
   * @param ctx
   * @throws Exception
   */
  public DPConfigTreeManager(String planOption, String applicationId, InstallDirInfo installDirInfo, DeploymentManager mgr,
      DeploymentContext ctx) throws Exception
  {
    // All fields are assigned before _initialize and _build, because both read _installDirInfo,
    // _mgr and _planOption.
    _ctx = ctx;
    _installDirInfo = installDirInfo;
    _mgr = mgr;
    _planOption = planOption;
    _applicationId = applicationId;

    // _deployOnly still holds its initial false here, so both steps run, and _initialize must come
    // first because _build branches on _deployingModuleType.
    if (!_deployOnly) {
      //Initialize _explodedFolder, _deployingModuleType
      _initialize();
    }

    //Build the tree: initialize _config, _treeRoot, _applicationNode, ...
    //Restore from deployment plan if any
    if (!_deployOnly) {
      _build(false);
    }

    setApplicationName(_applicationId);
  }

  /**
   * The lists are not cleared, so a second call passes the same paths to deleteFile again.
   */
  public void release()
  {
    //release any temporary files
    for (int i = 0; i < _temporaryFiles.size(); i++) {
      deleteFile((String) _temporaryFiles.get(i), false);
    }

    for (int i = 0; i < _temporaryFolderFiles.size(); i++) {
      deleteFile((String) _temporaryFolderFiles.get(i), true);
    }
  }

  //Initialize _explodedFolder, _deployingModuleType
  protected void _initialize() throws Exception
  {
    //archive can be an exploded folder
    File archiveFile = _installDirInfo.getActiveArchiveFile();
    // A path that does not exist on disk is rejected the same way as a null file.
    if (archiveFile == null || archiveFile.exists() == false) {
      throw new IllegalArgumentException("Archive cannot be null.");
    }

    //Check whether it's exploded folder
    _explodedFolder = archiveFile.isDirectory();

    //Local deploy tool only need to know whether it's ear or war (web-module) or others.
    _deployingModuleType = JSR88Util.getArchiveType(archiveFile, _explodedFolder);
    // Precondition: _j2eeFile must already be set. _build passes it to createConfiguration and,
    // for an EAR, casts it to J2eeApplicationObject.
    if (_j2eeFile == null) {
      throw new IllegalArgumentException("Deployable object cannot be null.");
    }
  }

  /**
   * lazy loading...oracle DconfigBean should be loaded only once.
   */
  protected void _initiateOracleDconfigBean()
  {
    // Any failure is only logged and leaves _oracleArchiveConfig null, so
    // _initiateProviderDconfigBean returns null and tries loading again on its next call.
    try {
      File archiveFile = _installDirInfo.getActiveArchiveFile();
      _oracleArchiveConfig = new OracleArchiveConfiguration(archiveFile);
    } catch (Exception e) {
      s_log.severe(
          "Exception ocurred in initializing oracle provider dconfigbean. Oracle provider DconfigBean cannot be loaded. The features relying on Oracle DconfigBean are disabled.",
          e);
    }
  }

  /**
  * lazy loading...oracle DconfigBean should be loaded only once.
  */
  public Map<String, Object> _initiateProviderDconfigBean()
  {
    //Load the oracle archive configuration if not yet loaded; the cached provider beans are then discarded
    if (_oracleArchiveConfig == null) {
      _initiateOracleDconfigBean();
      _providerDConfigBeans = null;
    }

    // Once discovery has succeeded, every later call returns this cached map until the archive
    // configuration is reset.
    if (_providerDConfigBeans != null) {
      return _providerDConfigBeans;
    }

    {
      // Start time for the elapsed-milliseconds figure that is logged after discovery, whether it
      // succeeded or failed.
      long start = System.currentTimeMillis();
      try {
        //Initialize the providerDconfigBeans
        if (_oracleArchiveConfig == null)
          return null;

        // The candidate names come from a static list on the library class; each name is then
        // looked up in this archive's configuration.
        String[] providerFiles = OracleArchiveConfiguration.getConfigBeanFilenames();
        if (providerFiles == null)
          return null;

        Map<String, Object> providerDConfigBeans = new HashMap<String, Object>();

        //We have to make sure those DConfigBeans are discoveryed firstly, so later
        //the deployment configuration will be restored properly...
        for (int i = 0; i < providerFiles.length; i++) {
          if (s_log.isFineEnabled()) {
            s_log.fine(" discoverying provider dconfigbeans for : " + providerFiles[i]);
          }
          Object oConfigBean = _oracleArchiveConfig.getConfigBean(providerFiles[i]);
          // Files without a bean in this archive are skipped, so the map may be empty;
          // hasOracleConfig treats an empty map as no config.
          if (oConfigBean != null) {
            if (s_log.isFineEnabled()) {
              s_log.fine(" discoverying provider dconfigbeans for  =" + oConfigBean);
            }
            providerDConfigBeans.put(providerFiles[i], oConfigBean);
          }
        }

        // The map is filled locally first, so an exception partway through the loop leaves
        // _providerDConfigBeans null rather than half built.
        _providerDConfigBeans = new HashMap<String, Object>();
        _providerDConfigBeans.putAll(providerDConfigBeans);
      } catch (Exception e) {
        s_log.severe(
            "Exception ocurred in initializing oracle provider dconfigbean. No MDS and ADF DConfigBean disvoered.", e);
      }

      long end = System.currentTimeMillis();
      if (s_log.isFineEnabled()) {
        s_log.fine("Discoverying provider dconfigbeans took: " + (end - start));
      }

      s_log.info("Discoverying provider dconfigbeans took: " + (end - start));
    }

    // Null when discovery threw or the archive configuration could not be loaded; an empty map
    // when no provider file had a bean.
    return _providerDConfigBeans;
  }

  protected void addNode(DPConfigTreeNode node)
  {
    // A node whose key is already present replaces the earlier node but keeps the earlier position
    // in the LinkedHashMap iteration order.
    _nodeMap.put(node.getKey(), node);
  }

  protected DPConfigTreeNode getNode(String key)
  {
    // Returns null when no node has been registered under the key.
    return (DPConfigTreeNode) _nodeMap.get(key);
  }

  public String getApplicationName()
  {
    return _applicationId;
  }

  public void setApplicationName(String data)
  {
    _applicationId = data;
  }

  public String getArchiveVersion()
  {
    return _archiveVersion;
  }

  public void setArchiveVersion(String data)
  {
    _archiveVersion = data;
  }

  public String getPlanVersion()
  {
    return _planVersion;
  }

  public void setPlanVersion(String data)
  {
    _planVersion = data;
  }

  public DConfigBeanRoot getDConfigBeanRoot()
  {
    // Requires the application node to exist; getRootNode returns null before _build has created
    // it.
    return this.getRootNode().getDConfigBeanRoot();
  }

  protected DeploymentConfiguration _restoreStoredDeployPlan(boolean alwaysRestore) throws Exception
  {
    // Returns a fresh configuration from the manager, with the stored plan restored into it unless
    // the option is "new" and alwaysRestore is false. For example, with planOption "new", the
    // constructor gets an empty plan, while reInitializeWithSavedPlan passes true and so gets the
    // saved plan.
    DeploymentConfiguration config = null;

    if (s_log.isFineEnabled()) {
      s_log.fine("...... _planUploadingOption Name=" + _planOption);
      s_log.fine("...... application Name=" + _applicationId);
    }

    try {
      // Any other option, including null, takes the restore path.
      if (!alwaysRestore && _planOption != null && _planOption.equals("new")) {
        config = _mgr.createConfiguration(_j2eeFile);
        s_log.info("... New development plan is created.");
      } else {
        File storedDeployPlan = _installDirInfo.getPlanFile();
        // A plan file that does not exist on disk is handled like having no plan file.
        if (storedDeployPlan != null && !storedDeployPlan.exists()) {
          storedDeployPlan = null;
        }

        config = _mgr.createConfiguration(_j2eeFile);

        // A zero-length plan file is also skipped, so the configuration keeps its defaults.
        if (storedDeployPlan != null && storedDeployPlan.length() > 0) {
          try {
            // A failure to restore is logged and swallowed, so the caller still gets the fresh
            // configuration built just before. The input stream opened here is closed afterwards.
            FileInputStream planStream = new FileInputStream(storedDeployPlan);
            try {
              config.restore(planStream);
            } finally {
              planStream.close();
            }
            s_log.info("... Previously saved Deployment Plan is restored.");
          } catch (Exception e) {
            //swallow...
            s_log.severe("Exception received in restoring Deployment Plan. " + storedDeployPlan, e);
          }
        }
      }

      // Fallback for createConfiguration returning null: one more configuration is requested.
      if (config == null) {
        config = _mgr.createConfiguration(_j2eeFile);
        s_log.info("... New development plan is created.");
      }

      return config;
    } catch (Exception e) {
      // Only errors from createConfiguration reach this point, since restore errors are handled
      // above; they are logged and rethrown unchanged.
      s_log.severe("Exception in creating/restoring deployment plan.", e);
      throw e;
    }
  }

  protected String[] _getAdditionalXMLFiles(DeployableObject module)
  {
    // Both branches return null, so every module node is created without additional XML files
    // unless a subclass overrides this method.
    if (module.getType().equals(ModuleType.EAR))
      return null;

    return null;
  }

  public DPConfigModuleTreeNode getModuleTreeNode(DeployableObject module)
  {
    if (module == null)
      return null;

    // The deployed archive itself is matched first, against getEarModule, and then every
    // sub-module array is scanned.
    if (module.equals(getEarModule())) {
      return getRootModuleNode();
    }

    if (_subModules == null)
      return null;

    // The type arrays come from a HashMap, so their order is unspecified, and the first node whose
    // module equals the argument is returned.
    Iterator iter = _subModules.values().iterator();
    while (iter.hasNext()) {
      DPConfigModuleTreeNode[] modulesNodes = (DPConfigModuleTreeNode[]) iter.next();
      //match the module?
      for (int i = 0; i < modulesNodes.length; i++) {
        DeployableObject o = modulesNodes[i].getModule();
        if (o != null && o.equals(module)) {
          return modulesNodes[i];
        }
      }
    }

    return null;
  }

  public String getModuleType()
  {
    return _deployingModuleType;
  }

  public boolean isPlanSavedForEditingSession()
  {
    return _isPlanSavedForEditingSession;
  }

  public AbstractTreeNode getTreeRoot()
  {
    return _treeRoot;
  }

  /**
   * Get the root node of app module...this root node could be:
   * 1. Java EE DConfigBeanTree node.
   * 2. Java EE DConfigBeanTree node with provider DonfigBeans if have
   * 3. provider DConfigBean node.
   *
   * @return DPConfigTreeNode
   */
  public DPConfigTreeNode getRootNode()
  {
    // Null until _build has created the application node.
    if (_applicationNode == null)
      return null;

    //This is Java EE DConfigBeanTree node
    return _applicationNode.getStdDConfigBeanTreeNode();
  }

  public DPConfigModuleTreeNode getRootModuleNode()
  {
    return _applicationNode;
  }

  /**
   * Returns true when a matching node is found among the children of parentNode or deeper down.
   * The search then stops at every level, so only one node ends up selected.
   */
  private boolean _setInitialSelectedNode(DPConfigTreeNode parentNode)
  {
    List children = parentNode.getChildren();
    if (children == null)
      return false;

    for (int i = 0; i < children.size(); i++) {
      DPConfigTreeNode child = (DPConfigTreeNode) children.get(i);
      // Depth-first: the first child in list order that is a config bean node or an array grouping
      // node is selected; otherwise that child's subtree is searched before moving on to its next
      // sibling.
      if (child.isDConfigBeanNode() || child.isArrayGroupingNode()) {
        child.setSelected(true);
        return true;
      }

      boolean found = _setInitialSelectedNode(child);
      if (found) {
        return true;
      }
    }

    return false;
  }

  //Create and initialize the tree node of a module.
  protected DPConfigModuleTreeNode _createModuleTreeNode(DeploymentConfiguration config, Object oConfig,
      DeployableObject module, String[] additionalXMLFiles) throws Exception
  {
    DPConfigModuleTreeNode result = new DPConfigModuleTreeNode(config, oConfig, module, additionalXMLFiles);
    // Initialized before being returned, so callers can add the node to the tree right away.
    result.initialize();

    return result;
  }

  /**
   * When the display needs to be refreshed with the saved plan, this is needed.
   * @throws Exception
   */
  public void reInitializeWithSavedPlan() throws Exception
  {
    // Re-reads the archive type, then rebuilds with alwaysRestore true, so the stored plan is
    // restored even when the plan option is "new".
    _initialize();
    _build(true);
  }

  protected void _build(boolean alwaysRestore) throws Exception
  {
    //Initialize the currently discovered modules for application or app-client
    long starttime = System.currentTimeMillis();

    // The indexes are emptied first, so a rebuild keeps nothing from the previous tree.
    _nodeMap.clear();
    _subModules.clear();
    _discoveredModuleType.clear();

    try {
      // For an EAR, one configuration is shared by the application node and every sub-module node,
      // so a single plan covers them all.
      if (JSR88Util.isEar(_deployingModuleType)) {
        _treeRoot = new DPConfigTreeNode("Application");

        // The configuration must exist before any module node is built, because every node is
        // created from it.
        _config = _restoreStoredDeployPlan(alwaysRestore);

        _applicationNode = _createModuleTreeNode(_config, _oracleArchiveConfig, _j2eeFile,
            _getAdditionalXMLFiles(_j2eeFile));
        _treeRoot.addChild(_applicationNode);
        _discoveredModuleType.add(_deployingModuleType);

        //Get sub modules
        //For Ejb
        DeployableObject[] ejbModules = ((J2eeApplicationObject) _j2eeFile).getDeployableObjects(ModuleType.EJB);
        // A category node is added only when modules of that type exist, so types without modules
        // add no group and no _subModules entry.
        if (ejbModules != null && ejbModules.length > 0) {
          AbstractTreeNode ejbModuleTreeRoot = new DPConfigTreeNode("EJB Modules");
          _treeRoot.addChild(ejbModuleTreeRoot);
          DPConfigModuleTreeNode[] subModuleEjb = new DPConfigModuleTreeNode[ejbModules.length];
          for (int i = 0; i < ejbModules.length; i++) {
            subModuleEjb[i] = _createModuleTreeNode(_config, _oracleArchiveConfig, ejbModules[i],
                _getAdditionalXMLFiles(ejbModules[i]));
            ejbModuleTreeRoot.addChild(subModuleEjb[i]);
          }

          _discoveredModuleType.add(DeployConstants.MODULE_TYPE_EJB);
          _subModules.put(DeployConstants.MODULE_TYPE_EJB, subModuleEjb);
        }

        //For Web module
        DeployableObject[] warModules = ((J2eeApplicationObject) _j2eeFile).getDeployableObjects(ModuleType.WAR);
        // For example, an EAR holding two WARs and no EJBs ends with root children [application
        // node, "Web Modules" with 2 nodes], and _discoveredModuleType holds the EAR type followed
        // by MODULE_TYPE_WAR.
        if (warModules != null && warModules.length > 0) {
          DPConfigTreeNode warModuleTreeRoot = new DPConfigTreeNode("Web Modules");
          _treeRoot.addChild(warModuleTreeRoot);
          DPConfigModuleTreeNode[] subModuleWar = new DPConfigModuleTreeNode[warModules.length];
          for (int i = 0; i < warModules.length; i++) {
            subModuleWar[i] = _createModuleTreeNode(_config, _oracleArchiveConfig, warModules[i],
                _getAdditionalXMLFiles(warModules[i]));
            warModuleTreeRoot.addChild(subModuleWar[i]);
          }

          _discoveredModuleType.add(DeployConstants.MODULE_TYPE_WAR);
          _subModules.put(DeployConstants.MODULE_TYPE_WAR, subModuleWar);
        }

        //For Car module
        DeployableObject[] carModules = ((J2eeApplicationObject) _j2eeFile).getDeployableObjects(ModuleType.CAR);
        // Application client modules follow the same pattern, under their own category node.
        if (carModules != null && carModules.length > 0) {
          DPConfigTreeNode carModuleTreeRoot = new DPConfigTreeNode("Application Client Modules");
          _treeRoot.addChild(carModuleTreeRoot);
          DPConfigModuleTreeNode[] subModuleCar = new DPConfigModuleTreeNode[carModules.length];
          for (int i = 0; i < carModules.length; i++) {
            subModuleCar[i] = _createModuleTreeNode(_config, _oracleArchiveConfig, carModules[i],
                _getAdditionalXMLFiles(carModules[i]));
            carModuleTreeRoot.addChild(subModuleCar[i]);
          }

          _discoveredModuleType.add(DeployConstants.MODULE_TYPE_CAR);
          _subModules.put(DeployConstants.MODULE_TYPE_CAR, subModuleCar);
        }

        //For Rar module
        DeployableObject[] rarModules = ((J2eeApplicationObject) _j2eeFile).getDeployableObjects(ModuleType.RAR);
        // Resource adapter modules, last, follow the same pattern.
        if (rarModules != null && rarModules.length > 0) {
          DPConfigTreeNode rarModuleTreeRoot = new DPConfigTreeNode("Resource Adapter Modules");
          _treeRoot.addChild(rarModuleTreeRoot);
          DPConfigModuleTreeNode[] subModuleRar = new DPConfigModuleTreeNode[rarModules.length];
          for (int i = 0; i < rarModules.length; i++) {
            subModuleRar[i] = _createModuleTreeNode(_config, _oracleArchiveConfig, rarModules[i],
                _getAdditionalXMLFiles(rarModules[i]));
            rarModuleTreeRoot.addChild(subModuleRar[i]);
          }

          _discoveredModuleType.add(DeployConstants.MODULE_TYPE_RAR);
          _subModules.put(DeployConstants.MODULE_TYPE_RAR, subModuleRar);
        }
      } else if (JSR88Util.isEjb(_deployingModuleType)) {
        // A stand-alone archive gets a root named for its type that holds only the application
        // node, and _subModules stays empty.
        _treeRoot = new DPConfigTreeNode("Ejb Modules");
        _config = _restoreStoredDeployPlan(alwaysRestore);
        _applicationNode = _createModuleTreeNode(_config, _oracleArchiveConfig, _j2eeFile,
            _getAdditionalXMLFiles(_j2eeFile));

        _treeRoot.addChild(_applicationNode);
        _discoveredModuleType.add(DeployConstants.MODULE_TYPE_EJB);
      } else if (JSR88Util.isWar(_deployingModuleType)) {
        _treeRoot = new DPConfigTreeNode("Web Modules");

        _config = _restoreStoredDeployPlan(alwaysRestore);
        _applicationNode = _createModuleTreeNode(_config, _oracleArchiveConfig, _j2eeFile,
            _getAdditionalXMLFiles(_j2eeFile));

        _treeRoot.addChild(_applicationNode);
        _discoveredModuleType.add(DeployConstants.MODULE_TYPE_WAR);
      } else if (JSR88Util.isCar(_deployingModuleType)) {
        _treeRoot = new DPConfigTreeNode("Application Client");

        _config = _restoreStoredDeployPlan(alwaysRestore);
        _applicationNode = _createModuleTreeNode(_config, _oracleArchiveConfig, _j2eeFile,
            _getAdditionalXMLFiles(_j2eeFile));

        _treeRoot.addChild(_applicationNode);
        _discoveredModuleType.add(DeployConstants.MODULE_TYPE_CAR);
      } else if (JSR88Util.isRar(_deployingModuleType)) {
        _treeRoot = new DPConfigTreeNode("Resource Adapter");

        _config = _restoreStoredDeployPlan(alwaysRestore);
        _applicationNode = _createModuleTreeNode(_config, _oracleArchiveConfig, _j2eeFile,
            _getAdditionalXMLFiles(_j2eeFile));

        _treeRoot.addChild(_applicationNode);
        _discoveredModuleType.add(DeployConstants.MODULE_TYPE_RAR);
      } else {
        // Other types go to the subclass hooks; by default they are rejected with
        // IllegalArgumentException after a warning.
        if (_isAcceptedModuleTypes(_deployingModuleType)) //addon features
        {
          _processDeploymentModule(_deployingModuleType, alwaysRestore);
        } else {
          s_log.warning("No support archive type: " + _deployingModuleType);

          throw new IllegalArgumentException();
        }
      }

      // Runs after every branch, preselecting one node in the new tree.
      _setInitialSelectedNode(_treeRoot);

      s_log.info("----------------------- build jsr88 tree took  = " + (System.currentTimeMillis() - starttime));

      if (s_log.isFineEnabled()) {
        s_log.fine(" ------%%%%%%%%%%%%%%5 _nodeMap= " + _nodeMap.keySet());
      }
    } catch (ConfigurationException e) {
      // Every exception is rethrown unchanged, so callers see the original type.
      throw e;
    } catch (InvalidModuleException e) {
      throw e;
    } catch (Exception e) {
      throw e;
    }
  }

  //by default returning false.
  protected boolean _isAcceptedModuleTypes(String deployingModuleType)
  {
    // When this returns true, _build hands the archive to _processDeploymentModule instead of
    // rejecting it.
    return false;
  }

  /**
   * Called by _build only for types that _isAcceptedModuleTypes accepts; this default does
   * nothing.
   */
  protected void _processDeploymentModule(String deployingModuleType, boolean alwaysRestore)
      throws Exception
  {
  }

  protected int _findRecursive(AbstractTreeNode node, String searchData, List<AbstractTreeNode> result)
  {
    // Returns 1 when this node or any descendant matched, otherwise -1; matches are appended to
    // result in depth-first pre-order.
    int re = -1;

    if (node == null)
      return re;

    // Unloaded nodes load their lazy children first, so the search also reaches nodes that have
    // not been expanded.
    if (!node.isLoaded() && node instanceof DPConfigTreeNode) {
      //generate the children nodes dynamically...this method will handle the rule of refresh
      ((DPConfigTreeNode) node).loadLazyChildNodes();
    }

    // Group nodes never match themselves, but their children are still searched.
    if (!node.isGroupNode() && node instanceof DPConfigTreeNode) {
      boolean matched = _isMatchedNode(searchData, (DPConfigTreeNode) node);
      if (matched) {
        result.add(node);
        re = 1;
      }
    }

    List children = node.getChildren();
    if (children == null || children.size() == 0)
      return re;

    for (int i = 0; i < children.size(); i++) {
      AbstractTreeNode child = (AbstractTreeNode) children.get(i);
      int m = _findRecursive(child, searchData, result);
      // Any match below keeps re at 1, even when later siblings return -1.
      if (m != -1) {
        re = m;
      }
    }

    return re;
  }

  protected boolean _isMatchedNode(String pattern, DPConfigTreeNode node)
  {
    // The node's text is checked first, then the "name" value of each basic property; both checks
    // are case-insensitive substring tests.
    String nodeLabel = node.getText();

    if (GeneralUtil.containsIgnoreCase(nodeLabel, pattern)) {
      return true;
    }

    List<Map<String, Object>> attributeList = node.getNodeBasicPropertyList();
    if (attributeList != null) {
      for (int i = 0; i < attributeList.size(); i++) {
        Map<String, Object> entry = attributeList.get(i);
        // Each property entry is expected to hold its name as a String under the key "name".
        String propName = (String) entry.get("name");
        if (GeneralUtil.containsIgnoreCase(propName, pattern)) {
          return true;
        }
      }
    }

    return false;
  }

  public List<AbstractTreeNode> search(String pattern)
  {
    List<AbstractTreeNode> searchResult = new ArrayList<AbstractTreeNode>();
    // Starts from the root of the standard config bean tree rather than _treeRoot, and requires
    // getRootNode to be non-null.
    _findRecursive(this.getRootNode().getRoot(), pattern, searchResult);
    s_log.fine("---Search REsult=" + searchResult);
    return searchResult;
  }

  public boolean isExplodedFolder()
  {
    return _explodedFolder;
  }

  /**
   * @see DPConfigTreeManager#_initiateProviderDconfigBean
   *
   * @param providerFile "properties.namespaces"
   * @return Object - corresponds to oracle DConfigBeans
   */
  public Object getProviderDconfigBean(String providerFile)
  {
    // Triggers lazy discovery; the result is null when discovery failed or when the file has no
    // bean in this archive.
    Map<String, Object> providerDconfigBeans = _initiateProviderDconfigBean();
    if (providerDconfigBeans != null)
      return providerDconfigBeans.get(providerFile);

    return null;
  }

  /**
   * Get modules that has persistence bean
   * @return List of DPConfigModuleTreeNode
   */
  public List<DPConfigModuleTreeNode> getModulesWithPersistenceBeans()
  {
    List<DPConfigModuleTreeNode> result = new ArrayList<DPConfigModuleTreeNode>();

    // The application node is listed first, then sub-module nodes in the iteration order of
    // _subModules.
    if (_applicationNode != null) {
      if (_applicationNode.getPersistenceBean() != null) {
        result.add(_applicationNode);
      }
    }

    if (_subModules == null)
      return result;

    Iterator iter = _subModules.values().iterator();
    while (iter.hasNext()) {
      DPConfigModuleTreeNode[] modulesNodes = (DPConfigModuleTreeNode[]) iter.next();
      for (int i = 0; i < modulesNodes.length; i++) {
        if (modulesNodes[i].getPersistenceBean() != null) {
          result.add(modulesNodes[i]);
        }
      }
    }

    return result;
  }

  public Object getStandardDconfigBean()
  {
    // Requires the root module node to exist.
    return this.getRootModuleNode().getStdDConfigBeanTreeNode().getDConfigBean();
  }

  /**
   * by default just return standard DConfigBean
   * @param module
   * @return
   */
  public Object getStandardDconfigBeanForModule(DeployableObject module)
  {
    DPConfigModuleTreeNode moduleNode = this.getModuleTreeNode(module);
    // The module is neither the archive nor a known sub-module.
    if (moduleNode == null)
      return null;

    return moduleNode.getStdDConfigBeanTreeNode().getDConfigBean();
  }

  public DeploymentConfiguration getConfiguration()
  {
    return _config;
  }

  //by default no support
  public void setDeploymentPlanProperty(String name, String val)
  {

  }

  public DPConfigTreeNode[] getSubModules(String moduleType)
  {
    if (_subModules == null)
      return null;

    // Returns standard config bean nodes rather than module nodes; the result is null for a type
    // with no modules.
    DPConfigModuleTreeNode[] m = _subModules.get(moduleType);
    if (m == null)
      return null;

    DPConfigTreeNode[] result = new DPConfigTreeNode[m.length];
    for (int i = 0; i < m.length; i++) {
      result[i] = m[i].getStdDConfigBeanTreeNode();
    }

    return result;
  }

  public DeployableObject[] getModules(String moduleType)
  {
    // The EAR type always yields the deployed object, whatever the archive type.
    if (moduleType.equals(DeployConstants.MODULE_TYPE_EAR)) {
      return new DeployableObject[] { getEarModule() };
    }

    // For other types, the result is an empty array when there are no modules, unlike
    // getSubModules, which returns null.
    if (_subModules == null)
      return new DeployableObject[0];

    DPConfigModuleTreeNode[] modulesNodes = _subModules.get(moduleType);
    if (modulesNodes != null) {
      DeployableObject[] result = new DeployableObject[modulesNodes.length];
      for (int i = 0; i < modulesNodes.length; i++) {
        result[i] = modulesNodes[i].getModule();
      }

      return result;
    }

    return new DeployableObject[0];
  }

  /**
   * For debug only
   */
  public void dumpBeans()
  {
    // Requires the root module node; the sub-modules are dumped afterwards.
    this.getRootModuleNode().dumpBeans();

    Iterator iter = _subModules.values().iterator();
    while (iter.hasNext()) {
      DPConfigModuleTreeNode[] modulesNodes = (DPConfigModuleTreeNode[]) iter.next();
      for (int i = 0; i < modulesNodes.length; i++) {
        modulesNodes[i].dumpBeans();
      }
    }
  }

  public DeployableObject getEarModule()
  {
    return _j2eeFile;
  }

  public boolean isDeploymentPlanSupported()
  {
    return true;
  }

  public boolean isJarLibDeployment()
  {
    return _jarLibDeployment;
  }

  /**
  * Since every configuration change can be reflected in deployment plan, we just let any changes
  * as configuration modification.
  *
  * <p>
  * <b>Note:</b>
  * The actual implementation should check whether the plan has been really changed.
  */
  public boolean isConfigModified()
  {
    // Always returns true, so begingPlanEditingSession rebuilds the tree after every save.
    return true;
  }

  public void resetOracleProviderDconfigBean()
  {
    _oracleConfigurationUpdated = false;
    // The next provider lookup then reloads the archive configuration and drops the cached beans,
    // because _initiateProviderDconfigBean clears the cache whenever the archive config is null.
    this._oracleArchiveConfig = null;
  }

  public boolean hasOracleConfig()
  {
    // An empty map, meaning no provider file had a bean, counts as no Oracle config.
    return this._providerDConfigBeans != null && _providerDConfigBeans.size() > 0;
  }

  public boolean isOracleConfigModified()
  {
    return _oracleConfigurationUpdated;
  }

  public void setOracleConfigModified(boolean data)
  {
    _oracleConfigurationUpdated = data;
  }

  public boolean isPlanModified()
  {
    return _planUpdated;
  }

  public void setPlanModified(boolean data)
  {
    _planUpdated = data;
  }

  public void begingPlanEditingSession() throws Exception
  {
    boolean modified = isConfigModified();

    if (s_log.isFineEnabled()) {
      s_log.fine("configuratrion modified =" + modified);
    }

    //Always save the updated plan back to upload dir
    savePlan();

    //set plan is saved flag
    _isPlanSavedForEditingSession = true;

    // Rebuilds from the file just saved, so the tree shows what the stored plan holds.
    if (modified) {
      reInitializeWithSavedPlan();
    }
  }

  public void endPlanEditingSession(boolean commit) throws Exception
  {
    if (commit) {
      try {
        // Committing saves the plan and rebuilds the tree; a failure that carries an extractable
        // validation message becomes an IllegalArgumentException with that message, and any other
        // failure is rethrown unchanged.
        validatePlan();
      } catch (Exception e) {
        s_log.severe("Validation severe occured. ", e);
        String validateMsg = WLSUtils.getDeploymentPlanValidationMsgFromException(e);

        if (validateMsg != null) {
          throw new IllegalArgumentException(validateMsg);
        } else {
          throw e;
        }
      }
    } else { //cancel
      //If cancel, restore the saved plan
      if (_isPlanSavedForEditingSession) {
        // Cancelling rebuilds from the plan saved when the session began, so changes made in
        // memory since then are discarded.
        if (s_log.isFineEnabled()) {
          s_log.fine("Restoring configuration when cancelling from deployment plan editor.");
        }

        reInitializeWithSavedPlan();
      }
    }

    // Reached only when no exception escapes, so a failed commit leaves the session flag set.
    _isPlanSavedForEditingSession = false;
  }

  public File saveOracleArchive() throws IOException
  {
    // With no archive configuration loaded, there is nothing to write, and the active archive is
    // returned unchanged.
    if (_oracleArchiveConfig == null) {
      return _installDirInfo.getActiveArchiveFile();
    }

    try {
      //Get the save archive file
      File saveArchive = _installDirInfo.getArchiveFile();
      // The archive configuration is written to the install dir's archive file, and that file is
      // returned.
      _oracleArchiveConfig.save(saveArchive);

      s_log.info("Updated arcive saved to " + saveArchive);

      return saveArchive;
    } catch (IOException e) {
      s_log.severe("Exception ocurred in saving provider dconfigbean back to archive.", e);
      throw e;
    }
  }

  public void saveOracleArchive(OutputStream outStream) throws IOException
  {
    // Saves first, then copies the resulting archive file into outStream; only the input stream
    // opened here is closed.
    File updatedArchive = saveOracleArchive();
    if (updatedArchive == null) {
      return;
    }

    FileInputStream inStream = null;
    try {
      inStream = new FileInputStream(updatedArchive);
      GeneralUtil.saveToOutputStream(inStream, outStream);
    } finally {
      if (inStream != null) {
        inStream.close();
      }
    }
  }

  /**
   * Save deployment plan to the plan file of the install dir.
   */
  public File savePlan() throws IOException, ConfigurationException
  {
    //Save it
    FileOutputStream configOutputStream = null;
    File file = null;
    try {
      //Get the plan file
      file = _installDirInfo.getPlanFile();

      if (s_log.isFineEnabled()) {
        s_log.fine("plan file........................" + file);
      }

      // Overwrites the plan file returned by the install dir.
      configOutputStream = new FileOutputStream(file);
      _config.save(configOutputStream);

      // Each save adds another entry, even when it is the same file again.
      _temporaryFiles.add(file.getAbsolutePath());

      // Tells the install dir that the plan is now a managed plan.
      _installDirInfo.setManagedPlan(true);

      s_log.info("Updated plan saved to " + file.getAbsolutePath());

      // Set only after the configuration has been written without an exception.
      setPlanModified(true);
    } finally {
      if (configOutputStream != null) {
        configOutputStream.close();
      }
    }

    return file;
  }

  /**
   * Save deployment plan to a OutputStream
   * @param out OutputStream
   * @throws IOException
   * @throws ConfigurationException
   */
  public void savePlan(OutputStream out) throws IOException, ConfigurationException
  {
    // Writes only to the caller's stream, and changes neither the plan file, nor the flags, nor
    // the temporary file list.
    _config.save(out);
  }

  /**
   * Validate deployment plan, if validation fails, revert to original
   */
  public void validatePlan() throws Exception
  {
    // The backup directory is created in the plan directory's parent, and the current plan
    // directory is copied into it before anything changes.
    File tempBackup = JarUtils.createTempDir("tempBackup", _installDirInfo.getPlanDir().getParentFile());
    JarUtils.copyFile(_installDirInfo.getPlanDir(), tempBackup);

    try {
      savePlan();
      reInitializeWithSavedPlan();
    } catch (Exception e) {
      e.printStackTrace();
      // On failure, the plan directory is emptied and refilled from the backup before the
      // exception is rethrown, so the earlier plan stays on disk.
      JarUtils.clearDirRecusive(_installDirInfo.getPlanDir());
      JarUtils.copyFile(tempBackup, _installDirInfo.getPlanDir());
      throw e;
    } finally {
      // The backup is removed on both the success and the failure path.
      JarUtils.remove(tempBackup);
    }
  }

  public List<DeployConfigBean> getConfigBeans(String xpath)
  {
    List<DeployConfigBean> result = new ArrayList<DeployConfigBean>();

    // A null xpath yields an empty list rather than null.
    if (xpath == null)
      return result;

    // Every registered node is checked against the xpath by exact string equality, and results
    // keep the insertion order of _nodeMap.
    Iterator iter = _nodeMap.values().iterator();
    while (iter.hasNext()) {
      DPConfigTreeNode node = (DPConfigTreeNode) iter.next();
      String xp = node.getNodeXPath();
      if (xpath.equals(xp)) {
        result.add(node.getBean());
      }
    }

    return result;
  }

  /**
   * @param treePath - javaee deployment tree path for this deployment unit
   * @param xpath  - the xpath of DConfigBean to find
   */
  public DeployConfigBean getConfigBean(List<String> treePath, String xpath)
  {
    if (xpath == null || treePath == null)
      return null;

    return null;
  }

  @Override
  public String toString()
  {
    // Requires getRootNode to be non-null.
    return this.getRootNode().toString();
  }
}
