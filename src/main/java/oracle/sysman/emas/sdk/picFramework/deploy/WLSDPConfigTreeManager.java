/*
 * Builds and edits a WebLogic deployment configuration and deployment plan for one archive, on top
 * of the generic tree manager it extends. _initialize opens a SessionHelper on the active archive
 * and plan and derives the module type string. _restoreStoredDeployPlan then creates a
 * DeploymentConfiguration and restores any stored plan into it. _build points the configuration at
 * the install plan folder and turns an imported plan into a managed one. Plan edits such as
 * variable overrides, context roots, application name and version all go through the
 * DeploymentPlanBean of the WebLogicDeploymentConfiguration; the session, deployable object,
 * configuration, submodule nodes and cached plan version are state shared across these calls.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;

import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.DeploymentConfiguration;
import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.deploy.api.model.WebLogicDDBeanRoot;
import weblogic.deploy.api.model.WebLogicDeployableObject;
import weblogic.deploy.api.spi.WebLogicDConfigBeanRoot;
import weblogic.deploy.api.spi.WebLogicDeploymentConfiguration;
import weblogic.deploy.api.spi.WebLogicDeploymentManager;
import weblogic.deploy.api.spi.config.BasicDConfigBeanRoot;
import weblogic.deploy.api.spi.config.DescriptorParser;
import weblogic.deploy.api.tools.SessionHelper;
import weblogic.descriptor.DescriptorBean;
import weblogic.j2ee.descriptor.ApplicationBean;
import weblogic.j2ee.descriptor.ModuleBean;
import weblogic.j2ee.descriptor.WebBean;
import weblogic.j2ee.descriptor.wl.DeploymentPlanBean;
import weblogic.j2ee.descriptor.wl.ModuleDescriptorBean;
import weblogic.j2ee.descriptor.wl.ModuleOverrideBean;
import weblogic.j2ee.descriptor.wl.VariableAssignmentBean;
import weblogic.j2ee.descriptor.wl.VariableBean;

public class WLSDPConfigTreeManager extends DPConfigTreeManager
{
  /**
   * Shared by all instances; message keys are resolved against the named resource bundle.
   */
  private static final Logger s_log = Logger.getLogger(
      WLSDPConfigTreeManager.class, "oracle.sysman.emas.rsc.oc4j.deploy.DeployMsg");

  /**
   * Open WebLogic deployment session for the current archive; null before _initialize runs and
   * again after _releaseDeploymentSession closes it successfully.
   */
  protected SessionHelper               _sessionHelper;

  public WLSDPConfigTreeManager(String planOption, String applicationId,
      InstallDirInfo installDir, DeploymentManager mgr, DeploymentContext ctx) throws Exception
  {
    super(planOption, applicationId, installDir, mgr, ctx);
  }

  @Override
  public void release() 
  {
    // The WebLogic session is closed before the superclass release runs; the close is skipped when
    // no session is open.
    _releaseDeploymentSession();
    super.release();
  }

  /**
   * Open a deployment session for the active archive and plan, and determine the type of the deploying module.
   * Archives that cannot be parsed but have a jar extension are treated as deploy-only jar libraries.
   */
  @Override
  protected void _initialize() throws Exception
  {
    long starttime = System.currentTimeMillis();

    // A session left from an earlier initialization is closed before the field is replaced, so
    // re-initializing does not leave the previous session open.
    _releaseDeploymentSession();

    File archiveFile = _installDirInfo.getActiveArchiveFile();

    if (archiveFile != null && archiveFile.exists())
    {
      _sessionHelper = SessionHelper.getInstance((WebLogicDeploymentManager)_mgr);
      // Library merge is switched on before the application and plan are set, so it is already in
      // effect when initializeConfiguration parses the archive.
      _sessionHelper.enableLibraryMerge();
      if(s_log.isFineEnabled())
      {
        s_log.fine("enableLibraryMerge called");
      }
      _sessionHelper.setApplication(archiveFile);

      File plan = _installDirInfo.getActivePlanFile();
      // The plan folder depends on the plan: a managed plan uses the install plan folder, an
      // imported plan uses the folder it sits in, and with no plan file the install plan folder is
      // used.
      if (plan != null && plan.exists())
      {
        _sessionHelper.setPlan(plan);
        if (_installDirInfo.isManagedPlan())
        {
          _sessionHelper.setPlandir(_installDirInfo.getPlanDir());
        }
        else
        {
          _sessionHelper.setPlandir(plan.getParentFile());
        }
      }
      else
      {
        _sessionHelper.setPlandir(_installDirInfo.getPlanDir());
      }

      try
      {
        // Any parse failure from here to the module type lookup goes to the catch block, which
        // decides between jar library handling and rethrowing.
        _sessionHelper.initializeConfiguration();
        
        _j2eeFile = _sessionHelper.getDeployableObject();
        // True when the archive is an exploded directory rather than a packed file.
        _explodedFolder = archiveFile.isDirectory();

        ModuleType mType = _j2eeFile.getType();
        // Stores the string form that _isAcceptedModuleTypes and _processDeploymentModule compare
        // against.
        _deployingModuleType = JSR88Util.getModuleTypeString(mType);
      }
      catch (Exception e)
      {
        if (s_log.isFineEnabled())
          s_log.fine("Error occurred while parsing archive", e);

        // A parse failure on a file with a jar extension is not an error; the archive becomes a
        // deploy-only jar library, which makes isDeploymentPlanSupported and isConfigModified
        // return false.
        if (archiveFile != null && JarUtils.isJarExtension(archiveFile.getAbsolutePath()))
        {
          // jar library
          _jarLibDeployment = true;
          // DConfigBean is not supported
          _deployOnly = true;
          _deployingModuleType = "jar";
        }
        else
        {
          // For other archives, an IOException root cause whose nested message contains the
          // archive's canonical path is rethrown as a new IOException naming only the file; for
          // example a message ending in /u01/apps/shop.ear ends in shop.ear instead. Any other
          // failure rethrows the original exception.
          Throwable rootException = GeneralUtil.getRootCause(e);
          if(rootException !=null && rootException instanceof java.io.IOException)
          {
            IOException ioe = null;
            try
            {
              String nestMessage = GeneralUtil.getNestedMessage(e);
              String path = archiveFile.getCanonicalPath();
              if(nestMessage !=null && nestMessage.indexOf(path)!=-1)
              {
                // hide the full archive path, keep only the file name
                nestMessage = nestMessage.replace(path, archiveFile.getName());
                ioe =  new IOException(nestMessage); 
              }
            }
            catch(Exception exe)
            {
              // A failure while rewriting the message is only logged; the original exception is
              // then thrown below.
              s_log.warning("Error occurred while analyzing the exception.", exe);
            }
            if(ioe !=null)
              throw ioe;   
          }
          
          throw e;
        }
      }

      if (s_log.isFineEnabled())
      {
        s_log.fine("DEPLOYMENT_WIZARD_PERF: Session initialization took : "
            + (System.currentTimeMillis() - starttime));
        s_log.fine("................... app = " + archiveFile);
        s_log.fine("................... plan= " + plan);
        s_log.fine("................... _deployingModuleType= " + _deployingModuleType);
      }
    }
    else
    {
      // A null or nonexistent archive aborts initialization before any session is opened.
      throw new java.lang.IllegalArgumentException("Archive cannot be null.");
    }
  }
  
  /**
   * The field is cleared only after a successful close, so a close that throws leaves it set and
   * the next call tries to close it again.
   */
  protected void _releaseDeploymentSession()
  {
    if(_sessionHelper !=null)
    {
      try
      {
        _sessionHelper.close();
        _sessionHelper = null;
      }
      catch(Exception e)
      {
        s_log.severe("Exception ocurred when closing deployment session.");
      }
    }
  }
  
  /**
   * Closes the deployable object only when it is a WebLogicDeployableObject; the field itself
   * stays set, and close errors are logged only.
   */
  protected void _releaseDeployableObject()
  {
    try
    {
      if(_j2eeFile !=null && WebLogicDeployableObject.class.isAssignableFrom(
          _j2eeFile.getClass()))
      {
        ((WebLogicDeployableObject)_j2eeFile).close();
      }
    }
    catch(Exception e)
    {
      s_log.severe("Exception ocurred when closing deployable object.");
    }
  }

  /**
   * Restore the deployment configuration from the stored deployment plan file or create an new one
   * 
   * @param alwaysRestore restore the stored plan even if a new plan was requested
   * @return the restored deployment configuration if successful
   * @throws Exception
   */
  @Override
  protected DeploymentConfiguration _restoreStoredDeployPlan(boolean alwaysRestore) throws Exception
  {
    DeploymentConfiguration config = null;
    if (s_log.isFinerEnabled())
    {
      s_log.finer("...... _planUploadingOption Name=" + _planOption);
      s_log.finer("...... application Name=" + _applicationId);
    }
    try
    {
      // The stored plan is restored unless alwaysRestore is false and _planOption is exactly
      // "new"; a null option also restores. For example option "new" with alwaysRestore false
      // takes the else branch and returns a fresh configuration.
      if (alwaysRestore == true || (_planOption == null) || (!_planOption.equals("new")))
      {
        File storedDeployPlan = _installDirInfo.getActivePlanFile();
        if (s_log.isFineEnabled())
          s_log.fine("... stored DeployPlan = " + storedDeployPlan);

        // The configuration is created before the plan file is checked, so a missing, empty or
        // unreadable plan still yields a fresh configuration.
        config = _mgr.createConfiguration(_j2eeFile);

        if (storedDeployPlan != null && storedDeployPlan.exists()
            && storedDeployPlan.length() > 0)
        {
          InputStream in = null;
          try
          {
            in = new FileInputStream(storedDeployPlan);
            // A managed plan is parsed into a bean whose config root is set to the install plan
            // folder before restoring; an imported plan is restored straight from the stream.
            if(_installDirInfo.isManagedPlan())
            {
              DeploymentPlanBean planBean = DescriptorParser.parseDeploymentPlan(in);
              planBean.setConfigRoot(_installDirInfo.getPlanDir().getAbsolutePath());
              ((WebLogicDeploymentConfiguration)config).restore(planBean);
              if (s_log.isFineEnabled())
                s_log.info("configRoot Plan = " + planBean.getConfigRoot());
            }
            else
            {
              // import a new plan
              config.restore(in);
            }
            if (s_log.isFineEnabled())
              s_log.info("... Previously saved Deployment Plan is restored.");
          }
          catch (Exception e)
          {
            // A restore failure is logged and not rethrown; the method still returns the
            // configuration created above.
            s_log.severe("Exception received in restoring Deployment Plan. "
                + storedDeployPlan, e);
          }
          finally
          {
            try
            {
             if (in != null)
               in.close();
            }
            catch(Exception e2)
            {}
          }
        } // stored-plan exist
      }
      else
      {
        config = _mgr.createConfiguration(_j2eeFile);
        if (s_log.isFineEnabled())
          s_log.fine("... New development plan is created.");
      }

      // Only reached when createConfiguration returned null above; one more attempt is made.
      if (config == null)
      {
        config = _mgr.createConfiguration(_j2eeFile);
        if (s_log.isFineEnabled())
          s_log.info("... New development plan is created.");
      }
    }
    catch (Exception e)
    {
      // Failures from createConfiguration are logged and passed on to the caller.
      s_log.severe("Exception in creating/restoring deployment plan.", e);
      throw e;
    }

    return config;
  }
  
  @Override
  protected DPConfigModuleTreeNode _createModuleTreeNode(DeploymentConfiguration config, Object oConfig, 
      DeployableObject module, String[] additionalXMLFiles) throws Exception
  {
    // The node is initialized before it is returned, so callers receive it ready to use.
    WLSDPConfigModuleTreeNode result = 
      new WLSDPConfigModuleTreeNode(config, oConfig, module, additionalXMLFiles);
    result.initialize();
    return result;
  }

  /**
   * Points both the configuration's install dir and the plan bean's config root at the install
   * plan folder so they agree; each step is skipped when its object is absent.
   */
  protected void _resetConfigRootFromInstallDir()
  {
    if(_config !=null)
    {
      ((WebLogicDeploymentConfiguration)_config).getInstallDir().setConfigDir(_installDirInfo.getPlanDir());
    }
    
    DeploymentPlanBean planBean = getDeploymentPlanBean();
    if(planBean !=null)
    {
      planBean.setConfigRoot(_installDirInfo.getPlanDir().getAbsolutePath());
      if (s_log.isFineEnabled())
        s_log.info("=================== deployment plan configRoot = " + planBean.getConfigRoot());
    }
  }
  
  
  /**
   * Flags every external DConfigBean root of the root module and of all submodules as modified,
   * but only for BasicDConfigBeanRoot instances, so the following savePlan treats them as changed.
   * Every submodule node is cast to WLSDPConfigModuleTreeNode.
   */
  private void _setExternalConfigModified()
  {
    WebLogicDConfigBeanRoot earDCBRoot = ((WLSDPConfigModuleTreeNode)getRootModuleNode()).getWLSDConfigBeanRoot();
    if(earDCBRoot !=null && BasicDConfigBeanRoot.class.isAssignableFrom(
        earDCBRoot.getClass()) && earDCBRoot.isExternal())
    {
      ((BasicDConfigBeanRoot)earDCBRoot).setModified(true);
      if(s_log.isFineEnabled())
        s_log.fine("Modified flag set for module "+earDCBRoot.getDConfigName());
    }
    
    Iterator iter = _subModules.values().iterator();
    while(iter.hasNext())
    {
      DPConfigModuleTreeNode[] modulesNodes = ((DPConfigModuleTreeNode[])iter.next());

      for(int i=0; i< modulesNodes.length; i++)
      {
        WebLogicDConfigBeanRoot cbRoot = ((WLSDPConfigModuleTreeNode)modulesNodes[i]).getWLSDConfigBeanRoot();
        if(cbRoot != null && BasicDConfigBeanRoot.class.isAssignableFrom(
            cbRoot.getClass()) && cbRoot.isExternal())
        {
          ((BasicDConfigBeanRoot)cbRoot).setModified( true);
          if(s_log.isFineEnabled())
            s_log.fine("Modified flag set for module "+cbRoot.getDConfigName());
        }
      }
    }
  }

  /**
   * Build the deployment configuration model from the specified base deployment file and stored deployment plan file
   */
  @Override
  protected void _build(boolean alwaysRestore) throws Exception
  {
    // The superclass builds the configuration and module nodes that the following steps update.
    super._build(alwaysRestore);
    
    _resetConfigRootFromInstallDir();
    
    // An imported plan is converted once: external configs are marked modified, the plan is saved,
    // and the plan is flagged managed, so later builds take the managed branch of
    // _restoreStoredDeployPlan and skip this block.
    if(!_installDirInfo.isManagedPlan())
    {
      // import a no-manageed plan. so set all external config manged and save plan
      _setExternalConfigModified();
      savePlan();
      _installDirInfo.setManagedPlan(true);
    }
  }
  
  @Override
  protected boolean _isAcceptedModuleTypes(String deployingModuleType)
  {
    // Only these three type strings are accepted; null or any other value returns false.
    String[] accepts = {"gar", "jdbc", "jms"};
    
    for(int i=0; i< accepts.length; i++)
    {
      if(deployingModuleType !=null && deployingModuleType.equals(accepts[i]))
        return true;
    }
    return false;
  }  

  /**
   * process the deployment module identified by the specified deployment module type
   * 
   * @param deployingModuleType the type of the deployment module being processed
   * @throws Exception
   */
  @Override
  protected void _processDeploymentModule(String deployingModuleType, boolean alwaysRestore) throws Exception
  {
    // The three branches differ only in the type recorded in _discoveredModuleType: each makes a
    // new tree root, restores the configuration and adds one node built from _j2eeFile. Any other
    // type leaves the tree unchanged.
    if(deployingModuleType !=null && deployingModuleType.equals(
        "gar") )
    {
      _treeRoot = new DPConfigTreeNode("Coherence Modules");
      _config = _restoreStoredDeployPlan(alwaysRestore);
      _applicationNode = _createModuleTreeNode(_config, _oracleArchiveConfig, _j2eeFile,
          _getAdditionalXMLFiles(_j2eeFile));
      _treeRoot.addChild(_applicationNode);

      _discoveredModuleType.add("gar");
    }
    else if (deployingModuleType != null && deployingModuleType.equals(
        "jdbc"))
    {
      _treeRoot = new DPConfigTreeNode("Coherence Modules");
      _config = _restoreStoredDeployPlan(alwaysRestore);
      _applicationNode = _createModuleTreeNode(_config, _oracleArchiveConfig, _j2eeFile,
          _getAdditionalXMLFiles(_j2eeFile));
      _treeRoot.addChild(_applicationNode);

      _discoveredModuleType.add("jdbc");

    }
    else if (deployingModuleType != null && deployingModuleType.equals("jms"))
    {
      _treeRoot = new DPConfigTreeNode("Coherence Modules");
      _config = _restoreStoredDeployPlan(alwaysRestore);
      _applicationNode = _createModuleTreeNode(_config, _oracleArchiveConfig, _j2eeFile,
          _getAdditionalXMLFiles(_j2eeFile));
      _treeRoot.addChild(_applicationNode);

      _discoveredModuleType.add("jms");

    }
  }
  
  /**
   * Null when no WebLogic configuration is present; otherwise the plan held by that configuration.
   */
  public DeploymentPlanBean _getDeploymentPlan()
  {
    WebLogicDeploymentConfiguration config = _getWebLogicDeploymentConfiguration();
    if(config == null)
      return null;
    return config.getPlan();
  }
  
  /**
   * Map keys are web module URIs as given in the application descriptor and values are the context
   * roots to set; for example an entry for web.war with value /shop overrides only that module,
   * and modules without an entry are left alone. Errors are logged and swallowed.
   */
  protected void _overwirteContextRoot(Map<String, String>contextRootOfWebModules)
  {
    try
    {
      WebLogicDConfigBeanRoot dcb = ((WLSDPConfigModuleTreeNode)getRootModuleNode()).getWLSDConfigBeanRoot();
      if(dcb ==null)
        throw new IllegalArgumentException("No WLSDconfigBean root found.");
      
      WLSDeployConfigBean moduleBean = (WLSDeployConfigBean)getRootNode().getRootBean();
      ApplicationBean appBean = (ApplicationBean)((WebLogicDDBeanRoot)moduleBean.getDConfigBean().getDDBean()).getDescriptorBean();
      
      ModuleBean[] moduleBeans = appBean.getModules();
      if(moduleBeans ==null || moduleBeans.length ==0)
      {
        s_log.warning("No web module defined in this archive");
        return ;
      }        

      // The application descriptor's base URI selects, or names, the module descriptor that
      // receives the variables.
      String uri = dcb.getDescriptorSupport().getBaseURI();
      if(GeneralUtil.isEmpty(uri))
      {
        s_log.warning("uri cannot be empty.");
        return;
      }
      
      DeploymentPlanBean plan = _getDeploymentPlan();
      String moduleName = ((WebLogicDeployableObject)_j2eeFile).getArchive().getName();
      
      // The module override is keyed by the archive file name, for example shop.ear, and is
      // created when missing.
      ModuleOverrideBean mob = plan.findModuleOverride(moduleName);
      if(mob == null)
        mob = plan.createModuleOverride();
      
      mob.setModuleName(moduleName);
      mob.setModuleType(DeployConstants.MODULE_TYPE_EAR);
      
      ModuleDescriptorBean mdb = null;
      
      ModuleDescriptorBean[] mdbs = mob.getModuleDescriptors();
      if(mdbs !=null)
      {
        for(int i=0; i< mdbs.length; i++)
        {
          String uri1 = mdbs[i].getUri();
          if(uri1!=null &&uri.equals(uri1))
          {
            mdb = mdbs[i];
            break;
          }
        }
      }
      
      // A new descriptor is non-external with root element "application", matching the application
      // descriptor whose web modules are changed.
      if(mdb ==null)
      {
        mdb = mob.createModuleDescriptor();
        mdb.setExternal(false);
        mdb.setRootElement("application");
        mdb.setUri(uri);
      }
      
      for(int j=0; j < moduleBeans.length; j++)
      {
        WebBean wBean = moduleBeans[j].getWeb();
        if(wBean ==null )
          continue;
        
        String wModuleName = wBean.getWebUri();
        String contextRoot = contextRootOfWebModules.get(wModuleName);
    
        if(contextRoot !=null)
        {
          // The variable is tied to the web bean's contextRoot property inside the module
          // descriptor found or created above.
          VariableBean vb = plan.findOrCreateVariable(mdb, (DescriptorBean)wBean, "contextRoot", false);
          vb.setValue(contextRoot);
          
          // Every assignment whose name equals the variable's gets the "replace" operation.
          VariableAssignmentBean[] vas = mdb.getVariableAssignments();
              
          for(int l=0; l< vas.length; l++)
          {
            if(vb.getName().equals(vas[l].getName()))
            {
              vas[l].setOperation("replace");
            }
          }
          if(s_log.isFineEnabled())
            s_log.info("Set context root: "+ contextRoot +" for module: "+wModuleName);
        }
      }//end for moudle
    }
    catch(Exception e)
    {
      s_log.severe("Exception occurs when setting context root. Contextroot setting ignored.", e);
    }
  }

  @Override
  public boolean isDeploymentPlanSupported()
  {
    // Deploy-only archives never support plans; otherwise the root module and each WLS submodule
    // node must be schema-based. Submodule nodes of other types are skipped, and a null submodule
    // map leaves only the root to check.
    if(_deployOnly)
      return false;

    //check rootModule first
    if(((WLSDPConfigModuleTreeNode)getRootModuleNode()).isSchemaBased() ==false)
      return false;
    // no sub module defined
    if(_subModules ==null)
      return true;

    Iterator iter = _subModules.values().iterator(); 
    while(iter.hasNext())
    {
      DPConfigModuleTreeNode[] modulesNodes = ((DPConfigModuleTreeNode[])iter.next());

      for(int i=0; i< modulesNodes.length; i++)
      {
        if(modulesNodes[i] instanceof WLSDPConfigModuleTreeNode && 
            ((WLSDPConfigModuleTreeNode)modulesNodes[i]).isSchemaBased() ==false)
        {
          return false;
        }
      }
    }
    return true;
  }

  @Override
  public boolean isConfigModified()
  {
    // Deploy-only archives always report unmodified; otherwise it returns true as soon as the root
    // or any submodule node reports a change, casting every submodule node to
    // WLSDPConfigModuleTreeNode.
    if(_deployOnly)
      return false;
    
    boolean modified = ((WLSDPConfigModuleTreeNode)getRootModuleNode()).isConfigModified();
    if(modified ==false)
    {
      Iterator iter = _subModules.values().iterator(); 
      while(iter.hasNext())
      {
        DPConfigModuleTreeNode[] subModuleNodes = ((DPConfigModuleTreeNode[])iter.next());

        for(int i=0; i< subModuleNodes.length; i++)
        {
          modified = ((WLSDPConfigModuleTreeNode)subModuleNodes[i]).isConfigModified();

          if(modified)
            return true;
        }
      }
    }
    return modified;
  }

  public DeploymentPlanBean getDeploymentPlanBean()
  {
    return _getDeploymentPlan();
  }

  /**
   * Adds or updates a variable override for propName of the given bean in the module's plan
   * descriptor, with std and replace passed through to the module node. Returns false with a
   * warning at the first missing step: module node, plan, descriptor or variable.
   */
  public boolean addVariableOverridenToPlan(DeployableObject module, DescriptorBean bean, String propName,
      String propValue, boolean std, boolean replace)
  {

    WLSDPConfigModuleTreeNode moduleNode = (WLSDPConfigModuleTreeNode) getModuleTreeNode(module);
    if (moduleNode == null)
    {
      s_log.warning("No modulenmode found");
      return false;
    }
    
    DeploymentPlanBean plan = _getDeploymentPlan();
    if(plan ==null)
    {
      s_log.warning("No deployment plan bean found");
      return false;
    }
    ModuleDescriptorBean mdb = moduleNode.findOrCreateModuleDescriptor(plan, std);
    if(mdb == null)
    {
      s_log.warning("Cannot find or create module descriptor.");
      return false;
    }
    
    Object vb = moduleNode.findOrCreateVariable(plan,mdb, bean, propName, propValue, replace);
    if(vb ==null)
    {
      s_log.warning("Cannot find or create variable.");
      return false;
    }

    return true;
  }

  @Override
  public void savePlan(OutputStream out) throws java.io.IOException, ConfigurationException
  {
    // The plan is saved first so the jar written to out holds the current plan folder contents.
    savePlan();
    
    File planDir = _installDirInfo.getPlanDir();
    JarUtils.writeJarStreamFromDir(out, planDir);
  }

  @Override
  public File savePlan() throws java.io.IOException, ConfigurationException
  {
    // Delegates to the superclass save and returns its file.
    File result = super.savePlan();
    return result;
  }

  /**
   * Serializes the current plan bean to XML and decodes the bytes with the platform default
   * charset; any failure is logged and an empty string is returned instead of an exception.
   */
  public String getPlan()
  {
    try
    {
      ByteArrayOutputStream sw = new ByteArrayOutputStream();
      WLSUtils.toXML((DescriptorBean)_getDeploymentPlan(), sw);
      return sw.toString();
    }
    catch (Exception e)
    {
      s_log.severe("!!!!!! Exception ocurred in obtaining deploymenmt planb  XML. ", e);
      return "";
    }
  }

  /**
   * Returns null when there is no configuration or it is not a WebLogic configuration; callers
   * must check for null.
   */
  protected WebLogicDeploymentConfiguration _getWebLogicDeploymentConfiguration()
  {
    DeploymentConfiguration config = getConfiguration();
    if (config != null && WebLogicDeploymentConfiguration.class.isAssignableFrom(config.getClass()))
    {
      return (WebLogicDeploymentConfiguration) config;
    }
    return null;
  }
  
  @Override
  public void setApplicationName(String data)
  {
    super.setApplicationName(data);
    
    // Keeps the plan bean's application name in step with the superclass value whenever a plan
    // bean exists.
    DeploymentPlanBean planBean = getDeploymentPlanBean();
    if(planBean !=null)
    {
      planBean.setApplicationName(data);
    }
  }
  
  @Override
  public void setArchiveVersion(String data)
  {
    // Delegates only; the plan bean is not touched here.
    super.setArchiveVersion(data);    
  }
  
  @Override
  public String getPlanVersion()
  {
    // The version is read from the plan bean once and cached. setPlanVersion clears this cache
    // when it updates the plan bean.
    if(_planVersion ==null)
    {
    
      DeploymentPlanBean planBean = getDeploymentPlanBean();
      if(planBean !=null)
      {
        // Without a plan bean the cache stays null and the next call looks again.
        _planVersion = planBean.getVersion();
      }
    }
    return _planVersion;
  }
  
  @Override
  public void setPlanVersion(String planVer)
  {
    DeploymentPlanBean planBean = getDeploymentPlanBean();
    if(planBean !=null)
    {
      // A null version is stored as an empty string; clearing the cache makes the next
      // getPlanVersion reread the bean. With no plan bean nothing changes, not even the cache.
      if(planVer !=null)
        planBean.setVersion(planVer);
      else
        planBean.setVersion("");
      _planVersion = null;
    }
  } 
}
