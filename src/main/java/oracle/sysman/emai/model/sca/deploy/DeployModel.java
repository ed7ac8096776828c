package oracle.sysman.emai.model.sca.deploy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.soa.mgmt.base.model.InfraContext;
import oracle.soa.mgmt.base.model.SOAContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.sec.targetauth.emas.AppServerLogin;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.SOARuntimeModel;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.common.CompositeMode;
import oracle.sysman.emai.model.sca.util.Credentials;
import oracle.sysman.emai.model.sca.util.TargetUtil;
import oracle.sysman.emai.model.sca.util.WLSTargetUtil;
import oracle.sysman.emai.rsc.sca.DeployMsg;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.JarUtils;

import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 *         
 *         DeployModel is a java class providing a model to
 *         deploy an application archive to a set of target on the model.
 *         
 * 
 */
public final class DeployModel extends SOARuntimeModel
{
  /** Bean name for this model */
  public static final String BEAN_NAME = "emai_model_soa_deploy_DeployModel";
  
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(DeployModel.class);
  
  private volatile int _deployStatus = -10;
  
  private volatile Credentials  _credential;
  protected ResourceBundle      _deployBundle;

  /** Deployer instance used to track all deploy information */
  protected Deployer            _deployer            = null;

  // target/composite/partition preselected info
  protected CompositeDN         _preSelectedComposite;
  protected PartitionDN         _preSelectedPartition;
  protected String              _preSelectedCompositeON;
  protected String              _targetType;
  protected String              _targetName;

  protected int                 _discoveryPercentage = 0;
  
  private boolean _isSSO = false;
  
  static final String           EM_SOA_PARTITION_CREATED = "em.soa.partitionCreated";
  
  /**
   * {@inheritDoc}
   * 
   * DeployModel override this method to provide an inframodel
   */
  protected SOAContext _retrieveSOAContext()
  {
    return new InfraContext(this);
  }

  @Override
  public void initializeSCAData()
  {
    init();
    super.initializeSCAData();
  }
  
  /**
   * Initialize the model.
   * Reset the value of the model.
   */
  public void init()
  {
    // release clears _targetType and _targetName first, so the next lines refill them from the
    // superclass values of this request.
    release();
    
    //save preselected target info
    String emTargetType = getTargetType();
    String emTarget = getTargetName();
    // Fields are filled only while null; since release just cleared them, any non-null superclass
    // value is taken.
    if(_targetType == null && emTargetType != null)
    {
      _targetType = emTargetType;
    }
    if(_targetName == null && emTarget != null)
    {
      _targetName = emTarget;
    }
    _preSelectedComposite = null;
    _preSelectedPartition = null;
    _preSelectedCompositeON = null;
    

    // check if logged in through SSO
    try
    {
      // Without SSO the credentials are never handed to the deployer in setCredentials or
      // initDeployer. If the lookup throws, _isSSO keeps its last value.
      EMASConnectionFactory factory = AppServerLogin.getCurrentConnectionFactory(null);
      _isSSO = factory.isLoggedInFromSSO();
    }
    catch (Exception ex)
    {
      s_log.error("Error getting the SSO details", ex);
    }

  }
  
  public boolean isSSO()
  {
    return _isSSO;
  }
  
  /**
   * get the target name
   * @return
   */
  public String getTargetName()
  {
    String emTarget = super.getTargetName();
    if(emTarget == null)
    {
      emTarget = _targetName;
    }
    return emTarget;
  }
  
  /**
   * get preseleted target type
   */
  public String getTargetType()
  {
    String emTargetType = super.getTargetType();
    if(emTargetType == null)
    {
      emTargetType = _targetType;
    }
    return emTargetType;
  }
  
  /**
   * Init deployer for deploy action
   * 
   * @param deployCommand
   * @param locale
   * @throws Exception
   */
  public void initDeployer(String deployCommand, Locale locale) throws Exception
  {
    // An existing deployer is kept, so the command and locale given here apply only to the first
    // call after release.
    if (_deployer != null)
      return;

    // valueOf throws IllegalArgumentException when the command is not a DeployCommands constant.
    _deployer = Deployer.getInstance(DeployConstants.DeployCommands.valueOf(deployCommand), locale);
    if(isSSO())
    {
      _deployer.setCredentials(_credential);
    }
  }

  /**
   * This method will initialize a deployer instance.
   * Deploy is the default command which is used by the model
   */
  public void initDeployer(boolean pic) throws Exception
  {
    // The pic flag is not used; the command is always deploy.
    initDeployer(DeployConstants.DeployCommands.deploy.toString(), getLocale());
  }
  
  /**
   * Set this model as the default deployment session model.
   * 
   * @param isDefault
   */
  public void setAsDefault(boolean isDefault)
  {
    // setAsDefault and the other delegating accessors below need initDeployer first, because
    // _deployer is null after release.
    _deployer.setAsDefault(isDefault);
  }
  
  /**
   * This method will return the user credentials entered to access target
   * @return
   */
  public Credentials getCredentials()
  {
    return _credential;
  }
  
  /**
   * This method will set the username and password to deployer
   * @param credential
   */
  public void setCredentials(Credentials credential)
  {
    _credential = credential;
    if(isSSO())
    {
      _deployer.setCredentials(credential);
    }
  }
  
  /**
   * Reset deployer information when a new archive/plan has been uploaded.
   * 
   * @param archive
   *          if not null, meaning that the user has selected another archive
   *          file to deploy
   * 
   * @param isArchiveUploaded
   * @param plan
   *          if not null, meaning that the user has selected another plan
   *          file
   */
  public void resetDeployerForNewArchive(String archive, boolean isArchiveUploaded, String plan) 
  throws IOException
  {
    File archiveFile = new File(archive);
    String archiveName = archiveFile.getName();
    
    _deployer.resetDeployerForNewArchive(archive, isArchiveUploaded, plan, archiveName);
  }
  
  /**
   * Release rsource when deployment is finished
   */
  public void release()
  {
    try
    {
      if (_deployer != null)
      {
        _deployer.release();
        _deployer = null;
      }
    }
    catch (Exception e)
    {
      s_log.error("Error occurred when cleaning up Tree Manager", e);
    }
    _preSelectedPartition = null;
    _preSelectedComposite = null;
    _targetType = null;
    _targetName = null;
  }
  
  /**
   * Get the list of deployed info for selected tree node.
   * Returns an empty list if the info cannot be retrieved.
   */
  public List<SOADeployedAppInfo> getDeployedApps() throws Exception
  {
    try{
      // This call loads deployed app info on each discovered target as a side effect; the
      // discovered apps are read from the deployer afterwards.
      getAvailableDeployTargets();
      return _deployer.getDiscoveredApps();
    }catch(Exception e){
      s_log.error("Error in getting deployed app info.", e);
      return new ArrayList<SOADeployedAppInfo>();
    }

  }

  /**
   * get deployer instance
   * 
   * @return
   */
  public Deployer getDeployer()
  {
    return _deployer;
  }

  /**
   * Upload the archive file
   * 
   * @param file
   * @return archive File
   * @throws IOException
   */
  public File uploadArchive(UploadedFile file) throws IOException
  {
    File appInstallDir = null;
    TargetUtil targetUtil = TargetUtil.getInstance(null);
    if (targetUtil instanceof WLSTargetUtil)
    {
      appInstallDir = JarUtils.createTempFile("dir", file.getFilename(), null);
    }
    else
    {
      String fileName = file.getFilename();
      // Cutting four characters drops an extension such as ".jar" or ".xml"; a name shorter than
      // four characters keeps nothing.
      String suffix = fileName.substring(0, Math.max(0, fileName.length() - 4));
      // File.createTempFile needs a prefix of at least three characters, so a shorter prefix is
      // padded.
      if (suffix.length() < 3)
      {
        suffix = suffix + "tmp";
      }
      appInstallDir = File.createTempFile(suffix, ".jar");
    }
    return _saveUploadedFile(file, appInstallDir);
  }

  /**
   * Upload the plan file.
   * 
   * @param file
   * @return plan file
   * @throws IOException
   */
  public File uploadPlan(UploadedFile file) throws IOException
  {
    File planInstallDir = null;
    TargetUtil targetUtil = TargetUtil.getInstance(null);
    if (targetUtil instanceof WLSTargetUtil)
    {
      planInstallDir = JarUtils.createTempFile("dir", file.getFilename(), null);
    }
    else
    {
      String fileName = file.getFilename();
      String suffix = fileName.substring(0, Math.max(0, fileName.length() - 4));
      if (suffix.length() < 3)
      {
        suffix = suffix + "tmp";
      }
      planInstallDir = File.createTempFile(suffix, ".xml");
    }
    return _saveUploadedFile(file, planInstallDir);
  }

  /**
   * save uploaded file to specified file.
   * 
   * @param file
   * @param appInstallDir
   * @return
   * @throws IOException
   */
  protected File _saveUploadedFile(UploadedFile file, File appInstallDir)
      throws IOException
  {
    InputStream in = null;
    try
    {
      in = file.getInputStream();
      GeneralUtil.saveToFile(in, appInstallDir);
    }
    finally
    {
      // The stream is closed even when saving fails; a close error is ignored so it does not hide
      // the save error.
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (IOException e)
        {
          // ignore it.
        }
      }
    }
    return appInstallDir;
  }

  /**
   * Retrieve the type of deployment session: the values are dependent on the
   * context, and on the platform. ie. deploy, undeploy, ...
   */
  public String getDeploymenySessionType()
  {
    return _deployer.getDeployCommand();
  }

  /**
   * Setup the type of the deployment session: using valueChangeListener
   * 
   * @param data
   */
  public void setDeploymentSessionType(String data)
  {
    _deployer.setDeployCommand(data);
  }

  /**
   * Retrieve the application name, which has to be deployed: This one is
   * accessible after the archive has been uploaded.
   */
  public String getApplicationArchiveName()
  {
    return _deployer.getArchiveName();
  }

  /**
   * Retrieve the application package file, which has to be deployed
   */
  public String getArchivePath()
  {
    return _deployer.getArchivePath();
  }

  /**
   * Setup the application package file, which has to be deployed: using
   * valueChangeListener
   * 
   * @param file
   */
  public void setArchivePath(String file)
  {
    _deployer.setArchivePath(file);
  }

  /**
   * Retrieve the deployment plan path, which has to be deployed: Note that
   * the return value depends on the previous method: either uploaded or
   * generated
   */
  public String getPlanPath()
  {
    return _deployer.getPlanPath();
  }

  /**
   * Setup the deployment plan: using valueChangeListener
   * 
   * @param file
   */
  public void setPlanPath(String file)
  {
    _deployer.setPlanPath(file);
  }

  /**
   * Retrieve the plan option: the values are dependent on the context, and on
   * the platform.ie. Upload, Generate, Use existing, ...
   */
  public String getPlanUploadOption()
  {
    return _deployer.getPlanOption();
  }

  /**
   * Setup the plan option:: using valueChangeListener
   * 
   * @param data
   */
  public void setPlanUploadOption(String data)
  {
    _deployer.setPlanOption(data);
  }

  /**
   * Retrieve the composite DN of the archive.
   */
  public CompositeDN getCompositeDN()
  {
    return _deployer.getCompositeDN();
  }

  /**
   * Get Composite DN list to be deployed
   * @return compositeDNs
   */
  public List<CompositeDN> getCompositeDNs()
  {
    return _deployer.getCompositeDNs();
  }
  
  /**
   * Retrieve the deployment targets.
   */
  public List<SOADeployTargetInfo> getDeploymentTargets()
  {
    return _deployer.getSelectedDeploymentTargets();
  }

  /**
   * Setup the list of selected deployment targets: called using
   * valueChangeListener
   * 
   * @param data
   */
  public void setDeploymentTargets(List<SOADeployTargetInfo> data)
  {
    _deployer.setSelectedDeploymentTargets(data);
  }

  /**
   * Get the selected application info to be redeployed or undeployed
   * 
   * @return
   */
  public SOADeployedAppInfo getSelectedApplicationInfo()
  {
    return _deployer.getSelectedApplicationInfo();
  }

  /**
   * Set the selected application info
   * @param node
   */
  public void setSelectedApplicationInfo(AbstractTreeNode node)
  {
    // A null node gives a null cast and leaves the earlier selection as it was; a node of another
    // type throws ClassCastException.
    SOADeployedAppInfo info = (SOADeployedAppInfo)node;
    if(info != null)
      _deployer.setSelectedApplicationInfo(info);
  }
  
  /**
   * Set mode filter for specific deployment action, i.e. active mode is allowed in
   * undeploy action while both active/retired mode is allowed in redeploy.
   * @param modeFilter
   */
  public void setModeFilter(CompositeMode modeFilter)
  {
    _deployer.setModeFilter(modeFilter);
  }
  
  /**
   * Get mode filter for specific deployment action, i.e. active mode is allowed in
   * undeploy action while both active/retired mode is allowed in redeploy.
   */
  public CompositeMode getModeFilter()
  {
    return _deployer.getModeFilter();
  }
  
  /**
   * Build up the deployer and, for redeploy, check that the preselected
   * composite matches the archive and remember its object name.
   * 
   * @throws Exception
   */
  public void buildup() throws Exception
  {
    try
    {
      if (_deployer != null)
      {
        _deployer.buildup();
      }
    }
    catch (Exception e)
    {
      s_log.error("Error occurred when cleaning up Tree Manager", e);
      // The error is logged and then thrown again, so the redeploy checks below never run on a
      // failed buildup.
      throw e;
    }
    // validate preselect info if request is about re-deploy
    if(isRedeploy())
    {
      
      SOADeployedAppInfo dAInfo = getSelectedApplicationInfo();
      
      //check revisions
      CompositeDN preSelectedComposite = dAInfo.getCompositeDN();

      CompositeDN archiveComposite = _deployer.getCompositeDN();
      // Redeploy needs the archive to hold the same composite name and revision as the preselected
      // one; a null preselected composite skips the check but fails later at getParent.
      if (preSelectedComposite != null &&
          (!preSelectedComposite.getName().equals(archiveComposite.getName()) || 
           !preSelectedComposite.getRevision().equals(archiveComposite.getRevision())))
      {
        Object[] params = { archiveComposite.getCommonFormat(), preSelectedComposite.getCommonFormat()};
        LocalizedMessage msg1 = new LocalizedMessage("Summary:");
        LocalizedMessage msg2 = new LocalizedMessage(MessageFormat.format(getLocalizedMessage("REDEPLOY_ERROR_COMPOSITE_MISMATCH"),params));
        throw new EMSystemException(oracle.sysman.emSDK.app.exception.MessageType.ERROR, msg1, msg2);
      }

      // set preSelected partition, remember preSelected composite object name.
      List<SOADeployTargetInfo> deployTargets = getDeploymentTargets();
      // Only the first deployment target gets the preselected partition, and it is the one whose
      // object name is read; an empty list leaves _preSelectedCompositeON null.
      Iterator setIterator = deployTargets.iterator();
      if (setIterator.hasNext()) 
      {
        SOADeployTargetInfo deployTarget = (SOADeployTargetInfo)setIterator.next();
        deployTarget.setSelectedPartition((PartitionDN)preSelectedComposite.getParent());
        
        
        TargetInstance preSelectedCompositeTarget = deployTarget.getEMTargetForComposite(preSelectedComposite);
        TargetProperties targetProps = preSelectedCompositeTarget.getProperties();

        // This object name is compared in completeDiscovery to tell whether the redeployed
        // composite has been rediscovered.
        _preSelectedCompositeON = targetProps.getValue("ObjectName");
      }
    }

  }
  
  /**
   * Execute the deployment in a background thread and update the deploy
   * status when it is done.
   * 
   * @throws Exception
   */
  public void execute() throws Exception
  {
    // load connection info of every target first
    List<SOADeployTargetInfo> deployTargets = getDeploymentTargets();
    // Connection info for every target is loaded on the request thread before the background
    // thread starts, so the deploy does not have to load it itself.
    for(SOADeployTargetInfo deployTarget : deployTargets)
    {
      deployTarget.getConnectionInfos();
    }
    final Deployer deployer = _deployer;
    (new Thread(new Runnable()
    {
      public void run()
      {
        try
        {
          // The status moves to 0 before the deployer runs, so pollers of getDeployTaskState see a
          // started task instead of the initial -10 while the background thread works.
          _deployStatus = 0;
          deployer.execute();
          int currDeployStatus = deployer.getDeployTaskState();
          // A task state of 1 is not copied through: the model reports 2 and adds a discovery
          // progress message, and completeDiscovery later settles the final status from the EM
          // targets it finds.
          if(currDeployStatus == 1)
          {
            _deployStatus = 2;
            deployer._addDeployProgressKeyMessage("DISCOVERY_PROGRESS_IN_PROGRESS", null);
          }else
          {
            //keep the same credential to next page
            _credential = deployer.getCredentials();
            _deployStatus = currDeployStatus;
          }
        }
        catch (Exception ex)
        {
          // Failures in the background thread only print a stack trace, so _deployStatus stays at
          // 0 and nothing reaches the caller of execute.
          ex.printStackTrace();
        }
      }
    })).start();
  }

  /**
   * Complete deployment discovery: check the EM targets of the affected
   * composites on each deployment target and set the deploy status
   * accordingly.
   */
  public void completeDiscovery()
  {
    // The status starts at 1 and drops to 2 as soon as one target fails its check; the last
    // assignment after the loop is the only write to _deployStatus here.
    int currDeployStatus = 1;
    List<SOADeployTargetInfo> deployTargets = getDeploymentTargets();
    for(SOADeployTargetInfo deployTarget : deployTargets)
    {
      if(isDeploy() || isRedeploy())
      {
        List<CompositeDN> compDNs = getCompositeDNs();
        for(CompositeDN compDN : compDNs)
        {
          TargetInstance newTarget = deployTarget.getEMTargetForComposite(compDN);
          // For deploy and redeploy, a composite with no EM target yet means discovery has not
          // caught up, so the status is 2.
          if (newTarget == null)
          {
            currDeployStatus = 2;
            // This break leaves only the composite loop; the other deployment targets are still
            // checked.
            break;
          }else if(isRedeploy())
          {
            TargetProperties targetProps = newTarget.getProperties();
            String newCompositeON = targetProps.getValue("ObjectName");

            // A redeployed composite that still carries the object name remembered in buildup is
            // treated as not yet rediscovered, so the status is 2. A null object name on the new
            // target throws a NullPointerException here.
            if (newCompositeON.equals(_preSelectedCompositeON))
            {
              currDeployStatus = 2;
              break;
            }
          }
        }
      }else if(isUndeploy())
      {
        SOADeployedAppInfo selectedAppInfo = getSelectedApplicationInfo();
        CompositeDN compDN = selectedAppInfo.getCompositeDN();
        // For undeploy the composite's EM target must be gone; while it still exists the status is
        // 2 and the remaining targets are skipped.
        if(deployTarget.getEMTargetForComposite(compDN) != null)
        {
          currDeployStatus = 2;
          break;
        }
      }
    }
    _deployStatus = currDeployStatus;
  }
  
  /**
   * Create the deployment task
   * @return
   */
  public String createTask(boolean start) throws Exception
  {
    return _deployer.createTask(start, getMasConn());
  }
  
  public String getCurrentTaskID()
  {
    return _deployer.getCurrentTaskID();
  }
  
  /**
   * get the progression messages used to drive the progress bar.
   * 
   * @return
   */
  public List getDeployProgressMessage()
  {
    return _deployer.getDeployProgressMessage();
  }

  /**
   * get the status of the deploy task
   * 
   * @return
   */
  public int getDeployTaskState()
  {
    return _deployStatus;
  }

  /**
   * get completed percentage; always -1.
   * 
   * @return
   */
  public int getDeployTaskCompletedPercentage()
  {
    // This always returns -1; progress is shown through getDeployProgressMessage instead.
    return -1;
  }

  public boolean isTaskSubmitted()
  {
    return _deployer.isTaskSubmitted();
  }

  public String getDeployCommand()
  {
    return _deployer.getDeployCommand();
  }
  
  public boolean isDeploy()
  {
    String com = getDeployCommand();
    // These three checks need a deployer with a command set; a null command throws
    // NullPointerException.
    return com.equals(DeployConstants.DeployCommands.deploy.toString());
  }
  
  public boolean isRedeploy()
  {
    String com = getDeployCommand();
    return com.equals(DeployConstants.DeployCommands.redeploy.toString());
  }
  
  public boolean isUndeploy()
  {
    String com = getDeployCommand();
    return com.equals(DeployConstants.DeployCommands.undeploy.toString());
  }

  /**
   * Check if target has partition available on it.
   * 
   * @return
   */
  public boolean hasPartitions()
  {
    return TargetUtil.getInstance(null).hasPartitions(this);
  }
  
  public boolean isTargetPreselected()
  {
    String emTargetType = getTargetType();
    // A weblogic_domain target never counts as preselected; for deploy an oracle_soa_folder target
    // or a partition counts, and for undeploy or redeploy a composite must be set.
    if(emTargetType == null)
    {
      return false;
    } 
    else if(emTargetType.equals("weblogic_domain")) 
    {
      //it's domain, no preselected target
      return false;
    } 
    else if(isDeploy()) 
    {
      // for deploy case, either a soa folder target or a preselected partition
      return emTargetType.equals("oracle_soa_folder") 
             || (getPreselectedPartition() != null);
    } 
    else if(isUndeploy() || isRedeploy()) 
    {
      // for undeploy and redeploy, a composite must be preselected
     return _preSelectedComposite != null;
    }
    return false;
  }
  
  public CompositeDN getPreselectedComposite()
  {
    return _preSelectedComposite;
  }
  
  public void setPreselectedComposite(CompositeDN preSelectedComposite)
  {
    _preSelectedComposite = preSelectedComposite;
  }
  
  public PartitionDN getPreselectedPartition()
  {
    if(_preSelectedComposite != null) 
    {
      // A preselected composite wins over an explicitly set partition; its parent is cast to
      // PartitionDN.
      return (PartitionDN) _preSelectedComposite.getParent();
    }
    return _preSelectedPartition;
  }
  
  public void setPreselectedPartition(PartitionDN partition)
  {
    _preSelectedPartition = partition;
  }
  
  
  /**
   * Get all relevant deployment target, i.e. standalone SOA sever, SOAs in cluster, or/and all managed servers
   * @return
   */
  public List<AbstractTreeNode> getAvailableDeployTargets()
  {
    List<AbstractTreeNode> rv = new ArrayList<AbstractTreeNode>();
    try
    {
      List<SOADeployTargetInfo> targets = _deployer.getDiscoveredDeploymentTargets(getTargetName(), getTargetType(), this);      
      // Only a single discovered target is marked selected; with two or more targets none is
      // selected.
      boolean markSelected = (targets.size() == 1);
      for(int i = 0; i < targets.size(); i++)
      {
        SOADeployTargetInfo targetNode = targets.get(i);
        targetNode.setSelected(markSelected);
        if(getPreselectedPartition() != null)
        {          
          targetNode.setSelectedPartition(getPreselectedPartition());
        }
        // This is called for every target, so a lookup of deployed apps on each server runs
        // whenever the target list is built.
        targetNode.loadDeployedAppsInfo(getMasConn(), _preSelectedComposite, false);
        rv.add(targetNode);
      }
    }
    catch (Exception e)
    {
      // On error the targets gathered so far are still returned.
      e.printStackTrace();
      s_log.error("Error in getting deployment target info.", e);
    }
    return rv;
  }

  public boolean partitionCreated()
  {
    ConfigManager cm = ConfigManager.getInstance();
    String partitionFlag = cm.getProperty(EM_SOA_PARTITION_CREATED);
    // Only the exact value "true" counts; a missing property gives false.
    if ("true".equals(partitionFlag)) 
    {
      return true;
    }
    return false;
  }
  
  public ResourceBundle getResourceBundle()
  {
    if (_deployBundle == null)
    {
      // The bundle is loaded once with the client locale of the first call and reused after that.
      _deployBundle = ResourceBundle.getBundle(DeployMsg.class.getName(), NLSUtil.getClientLocale());
    }
    return _deployBundle;
  }
  
  /**
   * Helper to retrieve localized message
   * @param msgId
   * @return
   */
  public String getLocalizedMessage(String msgId)
  {
    ResourceBundle rscBundle = getResourceBundle();
    if(rscBundle != null)
    {
      try
      {
        return rscBundle.getString(msgId);
      }
      catch(Exception e)
      {
        // An unknown key returns the key itself, so messages never come out null.
        return msgId;
      }
    }
    return msgId;
  }
}
