/*
 * Rolls back a plug-in deployment, whether driven by the deploy tool or run on its own, from
 * backup information read from the repository or from a file in the backup directory. execute
 * loads that map, takes out three bookkeeping entries (install mode, per-plug-in config mode and
 * old plug-in versions), then walks the remaining step names and reverses each one. Some reversals
 * apply only on the first OMS or only when no plug-in is being upgraded. An OMS restart is decided
 * along the way but is carried out only after every step has been reversed. Last, the backup
 * information is cleaned up.
 */
package oracle.sysman.core.common.extensibility.pluginca;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.core.common.extensibility.deploy.StepException;
import oracle.sysman.core.common.extensibility.deploy.unzip.PluginUnzip;
import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.core.common.extensibility.plugin.EMPluginInt;
import oracle.sysman.core.common.extensibility.plugin.EMPluginUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentMsg;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatusHelper;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStep;
import oracle.sysman.core.common.extensibility.plugin.selfupdate.EMPluginRegistration;
import oracle.sysman.core.common.extensibility.plugin.util.Predicate;
import oracle.sysman.core.common.extensibility.pluginca.artifact.MidtierArtifactType;
import oracle.sysman.core.common.extensibility.pluginca.checkpoints.CheckPoint;
import oracle.sysman.core.common.extensibility.pluginca.checkpoints.JustBeforeEnvDirty;
import oracle.sysman.core.common.extensibility.pluginca.services.MidtierServiceConfigStep;
import oracle.sysman.core.common.extensibility.pluginca.util.PluginCAUtil;
import oracle.sysman.core.common.extensibility.util.EMExtDiagUtil;
import oracle.sysman.core.common.extensibility.util.EMExtServerSideError;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.util.ProgressListener;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emctl.util.passwd.PasswordException;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * 
 * A utility to restore a Plugin Deployment from back up or otherwise,
 * to the degree possible.
 *
 */
public class PluginCARestore
{
  private static Logger         s_log = Logger.getLogger(PluginCARestore.class);

  /**
   * Maps step names to step-specific values, such as a plug-in list or "original->backup" file
   * pairs, plus the INSTALL_MODE, PLUGIN_CONFIG_MODE and OLD_PLUGIN_VERS entries. execute removes
   * those three entries from this map, including a map handed in through setRestoreInfo.
   */
  private LinkedHashMap<String, String> m_restoreInfo;
  /**
   * Reads one row of mgmt_parameters: the SCN recorded for the last plug-in operation, and its
   * comment column, which carries the flashback flag compared against "YES" in
   * getPluginUpgradeErrorMsgOnPrimary.
   */
  private static final String GET_LAST_PLUGIN_OPERATION_SCN = "select parameter_value last_scn, parameter_comment is_flashback_on from mgmt_parameters where parameter_name = 'LAST_PLUGIN_OPERATION_SCN'";

  /**
   * File form of the backup information, named pluginca_restore_info in the backup directory. It
   * is read only when m_conn is null.
   */
  private File                  m_backupInfoFile = null;

  private File                  m_backupDir = null;

  /**
   * Set only through setConn. When it is non-null, backup information is loaded from and cleaned
   * in the repository instead of the file. Most step reversals use m_context.getConn() instead.
   */
  private Connection            m_conn = null;

  private PluginCAContext 			m_context = null;
  private ProgressListener  		m_listener = null;

  private String                m_omsId = null;

  private File m_emAppHome = null;
  private File m_emWebAppHome = null;

  /**
   * Replaced by the context's logger in the constructor. s_log stays the class logger, so messages
   * from this class end up in two places.
   */
  private Logger                m_logger = Logger.getLogger(PluginCARestore.class);

  
  private File                  m_tmpDir = null;
  
  /**
   * context must be non-null because it is dereferenced at once. The app home depends on the
   * domain name and Oracle home, while the web app home depends only on the Oracle home;
   * restoreFiles picks between them per artifact.
   */
  PluginCARestore( File backupDir, String omsId, PluginCAContext context, ProgressListener listener) 
  {
    this.m_backupInfoFile = new File(backupDir, "pluginca_restore_info");
    this.m_backupDir = backupDir;
    this.m_omsId = omsId;
    
    this.m_emAppHome = PluginCAHelper.getEMAppHome(context.getDomainName(), new File(context.getOracleHomeStr()));
    this.m_emWebAppHome = PluginCAHelper.getEMWebAppHome(new File(context.getOracleHomeStr()));
    this.m_tmpDir = context.getTmpDir();
    this.m_logger = context.getLogger();
    
    this.m_context = context;
    this.m_listener = listener;
  }

  /**
   * Runs the whole rollback. An IOException from restoring files or reading the backup file ends
   * the run, and so does any exception that a step does not catch. Most step failures are logged,
   * and the loop goes on to the next entry. Only a failure to load from the repository or to clean
   * up the backup info becomes a PluginCARestoreException.
   */
  public void execute() throws IOException, PluginCARestoreException
  {
    EMPluginInventoryManager l_pim = null;
    boolean l_omsShouldBeBounced = true;
    boolean l_scheduleOmsStart = false;
    List<EMPluginInt> allPluginInts = null;
    
    // Set the restore context flag to true
    m_context.setRestoreRequested(true);
    
    List<EMPlugin> pluginList = null;
    List<EMPlugin>  l_oldPluginsList = null;
    
    boolean standaloneRestore = false;
    
    // Restore info given through setRestoreInfo takes precedence. Otherwise the repository is used
    // when setConn supplied a connection, and the file is used when it did not.
    if ( m_restoreInfo == null ) {
      if ( m_conn != null ) {
	try {
	  m_restoreInfo = PluginCABackup.loadBackupInfo(m_conn, m_omsId);
	} catch (SQLException e) {
	  throw new PluginCARestoreException("Error while retrieving back up information from repository", e);
	}
      } else {
	m_restoreInfo = PluginCABackup.loadBackupInfo(m_backupInfoFile);
      }
    }
    
    boolean hasAnyUpgrade = false;
    boolean l_checkPointPassed = true;
    
    // Stays GC_UPGRADE when no restore info exists. Here it is only logged by the midtier and OPSS
    // reversals.
    InstallMode installMode = InstallMode.GC_UPGRADE;
    final Map<EMPluginId, PluginConfigMode> pcm = new HashMap<EMPluginId, PluginConfigMode>();
    
    // Whenever the map is non-empty, INSTALL_MODE and PLUGIN_CONFIG_MODE must be present:
    // valueOf(null) throws and parsePluginConfigModes asserts a non-null value. These entries are
    // removed so that every remaining key is a step name.
    if ((m_restoreInfo != null) && (m_restoreInfo.size() > 0))
    {
    	installMode = InstallMode.valueOf( m_restoreInfo.get("INSTALL_MODE") );
    	m_restoreInfo.remove("INSTALL_MODE");
    	
    	parsePluginConfigModes(m_restoreInfo.get("PLUGIN_CONFIG_MODE"), pcm);
    	m_restoreInfo.remove("PLUGIN_CONFIG_MODE");
    	
    	l_oldPluginsList = EMPluginUtil.getPluginsFromPluginCAArgument(m_restoreInfo.get("OLD_PLUGIN_VERS"));
      m_restoreInfo.remove("OLD_PLUGIN_VERS");
    	// True when at least one plug-in is in VER_UPGRADE mode. This is only possible when
    	// restore info was found, so l_oldPluginsList has been assigned whenever an upgrade branch
    	// uses it.
    	hasAnyUpgrade = pcm.values().contains(PluginConfigMode.VER_UPGRADE);
    }
    
    try
    {
      // Asks whether the JustBeforeEnvDirty checkpoint was reached. If that query fails, the flag
      // keeps its default of true, so the full restore path below is taken.
      l_checkPointPassed = CheckPoint.getInstance(JustBeforeEnvDirty.class.getName(), 
                                                  m_context, 
                                                  m_listener,
				                  									null, 
                                                  false).hadPassed();
    }
    catch (PluginCAException ple )
    {
      m_logger.warning("Error occurred while testing for check point "+JustBeforeEnvDirty.class.getName(), ple);
    }
    
    // A restore with no plug-ins in the context is treated as standalone. Such a restore always
    // runs the step reversals, whatever the checkpoint says.
    standaloneRestore = ((m_context.getPlugins() ==null) || (m_context.getPlugins().size() == 0));
    if ( (!l_checkPointPassed ) && (!standaloneRestore) )
    {
      // Nothing to restore
      m_logger.info("Check point JustBeforeEnvDirty has not passed yet. "+
                    "We can just re-start OMS if required. No restore is necessary even if "+
                    "there is any upgrade being performed");
      
      // A null plug-in list makes omsRestartRequired treat the OMS as needing a bounce, so only
      // deployment records decide whether a restart is scheduled.
      l_scheduleOmsStart = omsRestartRequired(null, hasAnyUpgrade, false);
    }
    else
    {
      // On this path the step entries must exist. A non-null but empty map passes this check, and
      // the loop below then does nothing.
      if ( m_restoreInfo == null )
        throw new PluginCARestoreException("Restore information is expected to be found, but not found either in repository or on the file system");
      
      // start admin if not started before doing any restore steps.
      if(m_context.isFirstOMS() && m_context.isAnyNonServicePlugin())
      {
    	s_log.fine("Attempting to start admin server before starting recovery");
    	// A failure to start the admin server is only logged, so the reversals still run against
    	// whatever state the servers are in.
    	try
    	{
    	  s_log.fine("Starting Admin Server");
    	  PluginCAUtil.startOMS(m_context, true);
    	  s_log.fine("Done starting Admin Server");
    	}
    	catch(Throwable the)
    	{
    	  s_log.warning("Error starting admin server before recovery. Recovery may fail: "+the.getMessage(), the);
    	}
      }
      
      // Entries are visited in LinkedHashMap insertion order, as built by the loader. Inside a
      // case, "break" leaves only the switch, so a failed step moves on to the next entry.
      for ( Map.Entry<String,String> entry : m_restoreInfo.entrySet() ) {
	String key = entry.getKey();
	String val = entry.getValue();
	assert val != null;
	assert key != null;
	// A key that is not a PluginCAStep constant throws IllegalArgumentException out of execute.
	// The default branch is reached only by constants that have no case below.
	PluginCAStep step = PluginCAStep.valueOf(key);
	s_log.info("Reversing "+step);
	switch( step ) {
	  case EXTRACTION:
	    s_log.info("Reversing plug-in extraction step");
	    // Extracted plug-ins are removed only when an action is set and nothing is being upgraded.
	    // A StepException for one archive prints a recovery-failed message, and the loop goes on
	    // with the next archive.
	    if ( m_context.getAction() != PluginCAAction.NONE && !hasAnyUpgrade )
	    {
	      for ( PluginUnzip unzip : m_context.getExtractedPlugins() )
	      {
		if ( m_context != null )
		{
		  m_context.getLogger().fine("Uninstalling plug-in "+unzip.getPluginArchiveID()+" from "+
		                             unzip.getPluginDeploymentLoc().getAbsolutePath());
		}
		try
		{
		  unzip.undoStep();
		}
		catch ( StepException se )
		{
		  PluginCAUtil.printMsg(EMExtDiagUtil.
		                        getMessageForErrorCondition(EMExtServerSideError.RECOVERY_FAILED_SYSTEM_INCONSISTENT, null),
		                        m_context.getLogger());
		}
	      }
	    }
	    else
	    {
	      m_context.getLogger().fine("Nothing to restore if restore is requested explicitly or at least one of the plug-ins is being upgraded");
	    }
	    break;

	  // For these steps the value is a comma-separated list of backed-up files that are copied
	  // back into place. An IOException here propagates and ends the restore.
	  case MIDTIER_CONFIG_ADD_ENTRY:
	  case PRE_SQL_REGISTRATION:
	  case PRE_DLF_REGISTRATION:
	    restoreFiles(val);
	    break;

	  case SQL_REGISTRATION:
	    try
	    {
	      // When the list can't be resolved, the bounce flag keeps its earlier value (true by
	      // default). The repository reversal for this entry is then skipped.
	      pluginList = EMPluginUtil.getPluginsFromPluginCAArgument(val);
	      allPluginInts = getPluginInts(pluginList);
	    }
	    catch (Exception e )
	    {
	      m_context.getLogger().warning("Could not get list of plug-ins to restore", e );
	      m_context.getLogger().warning("Skipping recovering OMS shutdown");
	      break;
	    }
	    // If at least one of the plug-ins requires OMS bounce, we need to restart it
	    l_omsShouldBeBounced = EMPluginDeploymentUtil.shouldOMSBeBounced(allPluginInts, 
                                                                     m_context.getConn(), 
                                                                     false, 
                                                                     m_context.getCurrentOMSGuid());
	    // The bounce flag is computed before this first-OMS check, so an additional OMS still
	    // records it for the cleanup decision at the end of execute.
	    if ( !m_context.isFirstOMS() )
	    {
	      s_log.fine("Not undoing this step since it is not 1st OMS");
	      break;
	    }
	    
	    // Without an upgrade, the repository registration is undone directly. With an upgrade, the
	    // repository can't be reverted automatically: a plug-in needing a bounce gets a
	    // manual-recovery message pointing at the diag directory, and otherwise only the schema
	    // action lock is removed.
	    if ( !hasAnyUpgrade ) 
	    {
	      s_log.fine("Trying to undo changes made by repository config");
	      try {
		new RepoSQLRegStep(m_context, m_listener, s_log).undoStep(allPluginInts);
	      } catch ( RecoveryFailedException re ) {
		    PluginCAUtil.printWarn(EMExtDiagUtil.
                               getMessageForErrorCondition(EMExtServerSideError.RECOVERY_FAILED_SYSTEM_INCONSISTENT, 
                               new String[] {re.getMessage()}), 
                       re, m_logger );
	      }
	    }
	    else
	    {
	      if ( l_omsShouldBeBounced )
	      {
		s_log.warning("Plug-in CA operation failed. Please recover repository from a back up. "+
		              "Automatic recovery of repository is not supported when a plug-in is being "+
			      "upgraded");
		PluginCAUtil.printMsg(EMExtDiagUtil.
				          getMessageForErrorCondition(EMExtServerSideError.DEP_FAILED_REPO_RECOVERY_REQUIRED, 
				  			              					new String[] { m_context.getLogFile().getParent() + "/diag" }), 
				              	m_context.getLogger());
	      }
	      else
	      {
		s_log.info("Upgrade of meta data plug-in is happening. Deleting schema action lock ..");
		try
		{
		  // Lock deletion failures are reported as a recovery-failed warning and are not rethrown.
		  PluginCAUtil.deleteSchemaActionLock( m_context.getConn() );
		}
		catch (Exception e)
		{
		  PluginCAUtil.printWarn(EMExtDiagUtil.
					 getMessageForErrorCondition(EMExtServerSideError.RECOVERY_FAILED_SYSTEM_INCONSISTENT, 
								     new String[] {e.getMessage()}), 
					 e, m_logger );
		}
	      }
	    }
	    break;

	  case DLF_REGISTRATION:
	    // DLF reversal runs only on the first OMS and only without upgrades. Unlike other cases,
	    // list parsing and undoStep are not wrapped in a try here, so their exceptions leave
	    // execute.
	    if ( !m_context.isFirstOMS() )
	    {
	      s_log.fine("Not undoing this step since it is not 1st OMS");
	      break;
	    }
	    if ( !hasAnyUpgrade )
	    {
	      s_log.fine("Trying to undo changes made by post metadata config");
	      pluginList = EMPluginUtil.getPluginsFromPluginCAArgument(val);
	      new RepoDLFRegStep(m_context, m_listener, s_log).undoStep(pluginList);
	    }
	    else
	    {
	      s_log.warning("Cannot undo DLF registration since one of the plugins were upgraded");
	    }
	    break;
	    
	  case POST_METADATA_REGISTRATION:
	    if ( !m_context.isFirstOMS() )
	    {
	      s_log.fine("Not undoing this step since it is not 1st OMS");
	      break;
	    }
	    if ( !hasAnyUpgrade )
	    {
	      s_log.fine("Trying to undo changes made by post metadata config");
	      // A plug-in whose id has no entry in pcm gets null, which differs from CARRY_FORWARD, so
	      // it stays in the undo list.
	      pluginList = EMPluginUtil.getPluginsFromPluginCAArgument(val);

	      // The list to undo is the one parsed from val for this step.
	      List<EMPlugin> pl1 = EMPluginUtil.filterList(pluginList, new Predicate<EMPlugin>() {
		@Override
		public boolean isApplicable(EMPlugin plugin) {
		  // Filter out CARRY_FORWARD plug-ins
		  return pcm.get( plugin.getPluginId() ) != PluginConfigMode.CARRY_FORWARD;
		}
	      });

	      new PostMetadataRegStep(m_context, m_listener, s_log).undoStep(pl1);
	    }
	    else
	    {
	      s_log.warning("Cannot undo post metadata registration since one of the plugins were upgraded");
	    }
	    break;

	  case MIDTIER_CONFIG_DEPLOY:

	    s_log.fine("Trying to undeploy the artifacts already deployed");
	    try
	    {
	      // On a parse or lookup failure, pluginList in the warning may still hold the list from
	      // an earlier entry, because the variable is shared across cases.
	      pluginList = EMPluginUtil.getPluginsFromPluginCAArgument(val);
	      allPluginInts = getPluginInts(pluginList);
	    }
	    catch( Exception e )
	    {
	      s_log.warning("Error while creating pluginInts from pluginList "+pluginList+" during restore", e);
	      break;
	    }
	    // Only non-service plug-ins are handled here; service plug-ins are reversed under
	    // MIDTIER_SERVICE_CONFIG. An empty or null result ends this entry.
	    List<EMPluginInt> nonServicePlugins = PluginCAUtil.getNonServicePlugins(allPluginInts);
	    if (nonServicePlugins== null || nonServicePlugins.isEmpty())
	    {
	    	break;
	    }
	    // Do not deconfig midtier if there are no artifacts
	    if ( !EMPluginDeploymentUtil.isAnyJ2EEArtifactPresent(nonServicePlugins) )
	    {
	      s_log.info("None of the plugins "+ nonServicePlugins+  " have midtier artifacts. Skipping reversal "+
			 "of midtier config deployment.");
	    }
	    else
	    {
	      // Recovery progress is recorded only when a deployment id exists and the context has a
	      // connection. A status-write failure is logged and does not stop the undo.
	      if (( m_context.getDeploymentId() > 0) && (m_context.getConn() != null))
	      {
		try
		{
                  EMPluginDeploymentStatusHelper.addOrUpdateStep(m_context.getCurrentOMSGuid(), 
				                                                 m_context.getDeploymentId(), 
				                                                 m_context.getConn(), 
				                                                 EMPluginDeploymentStep.Name.PLUGINCA_RECOVERY, 
				                                                 EMPluginDeploymentStep.State.RUNNING, 
				                                                 new Date(), 
				                                                 null,
				                                                 m_context.getJobId(),
				                                                 m_context.getExecutionId(),
				                                                 m_context.getJobStepId(),
				                                                 m_context.getLogFile().getAbsolutePath(),
                                                 m_context.getLogFile().getAbsolutePath(),
                                                 false);
		}
		catch (Exception e)
		{
		  m_context.getLogger().warning("Error occurred while updating status "+e.getMessage(), e);
		}
	      }
	      try
	      {
          // Undeploys the new artifacts first. During an upgrade the old versions are then
          // redeployed by undoing the deconfig step, so the order matters: reversing it would let
          // the undeploy remove what was just redeployed.
          new MidtierConfigStep(nonServicePlugins, m_context, null, s_log,false).undoStep();
          s_log.info("Install mode is "+installMode);
          
          // If upgrade is happening, old version's midtier artifacts have to be restored
          if ( hasAnyUpgrade )
          {
              // The old versions are resolved from OLD_PLUGIN_VERS with the same staging-home
              // lookup as the new ones.
              List<EMPluginInt> l_oldVersionsPlugins = getPluginInts(l_oldPluginsList);
              s_log.info("Old plug-ins to re-deploy: "+l_oldVersionsPlugins);
              // Undoing the deconfig step re-deploys the old versions
              s_log.info("Calling MidtierDeconfigStep.undoStep");
              new MidtierDeconfigStep(l_oldVersionsPlugins, m_context, null, s_log, false).undoStep();
          }
	      }
	      catch (Exception e)
	      {
                PluginCAUtil.printWarn(EMExtDiagUtil.
                                       getMessageForErrorCondition(EMExtServerSideError.RECOVERY_FAILED_SYSTEM_INCONSISTENT, 
                                                                   new String[] {e.getMessage()}), 
                                      e, m_logger );
                
		// not re-throwing the exception so that the next steps are executed
		if (( m_context.getDeploymentId() > 0) && (m_context.getConn() != null))
		{
		  try
		  {
                    EMPluginDeploymentStatusHelper.addOrUpdateStep(m_context.getCurrentOMSGuid(), 
				                                 m_context.getDeploymentId(), 
				                                 m_context.getConn(), 
				                                 EMPluginDeploymentStep.Name.PLUGINCA_RECOVERY, 
				                                 EMPluginDeploymentStep.State.FAILED, 
				                                 new Date(), 
				                                 null,
				                                 m_context.getJobId(),
				                                 m_context.getExecutionId(),
				                                 m_context.getJobStepId(),
				                                 m_context.getLogFile().getAbsolutePath(),
				                                 m_context.getLogFile().getAbsolutePath(),
				                                 false );
		  }
		  catch (Exception e1)
		  {
		    m_context.getLogger().warning("Error occurred while updating status "+e1.getMessage(), e1);
		  }
		}
		// Leaving here after recording FAILED skips the SUCCESS update that follows.
		break;
	      }
	      // Reached only when both undo calls completed without an exception.
	      if (( m_context.getDeploymentId() > 0) && (m_context.getConn() != null))
	      {
		try
		{
                  EMPluginDeploymentStatusHelper.addOrUpdateStep(m_context.getCurrentOMSGuid(), 
				                                                 m_context.getDeploymentId(), 
				                                                 m_context.getConn(), 
				                                                 EMPluginDeploymentStep.Name.PLUGINCA_RECOVERY, 
				                                                 EMPluginDeploymentStep.State.SUCCESS, 
				                                                 new Date(), 
				                                                 null,
				                                                 m_context.getJobId(),
				                                                 m_context.getExecutionId(),
				                                                 m_context.getJobStepId(),
                                                 m_context.getLogFile().getAbsolutePath(),
                                                 m_context.getLogFile().getAbsolutePath(),
                                                 false);
		}
		catch (Exception e)
		{
		  m_context.getLogger().warning("Error occurred while updating status "+e.getMessage(), e);
		}
	      }
	    }
	    break;
	    
	  case MIDTIER_SERVICE_CONFIG: 
		  
		  s_log.fine("Trying to undeploy the service artifacts already deployed");
		  try
		  {
		      pluginList = EMPluginUtil.getPluginsFromPluginCAArgument(val);
		      allPluginInts = getPluginInts(pluginList);
		  }
		  catch( Exception e )
		  {
		      s_log.warning("Error while creating pluginInts from pluginList "+pluginList+" during restore", e);
		      break;
		  }
		  // Mirrors the midtier case for service plug-ins only, but with no old-version redeploy
		  // during upgrades.
		  List<EMPluginInt> servicePlugins = PluginCAUtil.getServicePlugins(allPluginInts);
		  if (servicePlugins== null || servicePlugins.isEmpty())
		  {
		      break;
		  }
		  // Do not deconfig midtier if there are no artifacts
		  if ( !EMPluginDeploymentUtil.isAnyJ2EEArtifactPresent(servicePlugins) )
		  {
		      s_log.info("None of the plugins "+ allPluginInts+  " have midtier artifacts. Skipping reversal "+
				      "of midtier config deployment.");
		  }
		  else
		  {
		      if (( m_context.getDeploymentId() > 0) && (m_context.getConn() != null))
		      {
			  try
			  {
	                      EMPluginDeploymentStatusHelper.addOrUpdateStep(m_context.getCurrentOMSGuid(), 
					                                                 m_context.getDeploymentId(), 
					                                                 m_context.getConn(), 
					                                                 EMPluginDeploymentStep.Name.PLUGINCA_RECOVERY, 
					                                                 EMPluginDeploymentStep.State.RUNNING, 
					                                                 new Date(), 
					                                                 null,
					                                                 m_context.getJobId(),
					                                                 m_context.getExecutionId(),
					                                                 m_context.getJobStepId(),
					                                                 m_context.getLogFile().getAbsolutePath(),
			                                                 m_context.getLogFile().getAbsolutePath(),
			                                                 false);
			  }
			  catch (Exception e)
			  {
			      m_context.getLogger().warning("Error occurred while updating status "+e.getMessage(), e);
			  }
		      }
		      try
		      {
	                  // Failure handling matches the midtier case: FAILED is recorded and the
	                  // SUCCESS update is skipped.
	                  new MidtierServiceConfigStep(servicePlugins, m_context, null, s_log).undoStep();
	                  s_log.info("Install mode is "+installMode);
			      
		      }
		      catch (Exception e)
		      {
	                    PluginCAUtil.printWarn(EMExtDiagUtil.
	                                           getMessageForErrorCondition(EMExtServerSideError.RECOVERY_FAILED_SYSTEM_INCONSISTENT, 
	                                                                       new String[] {e.getMessage()}), 
	                                          e, m_logger );
		                    
			  // not re-throwing the exception so that the next steps are executed
			  if (( m_context.getDeploymentId() > 0) && (m_context.getConn() != null))
			  {
			      try
			      {
				  EMPluginDeploymentStatusHelper.addOrUpdateStep(m_context.getCurrentOMSGuid(), 
							             m_context.getDeploymentId(), 
							             m_context.getConn(), 
							             EMPluginDeploymentStep.Name.PLUGINCA_RECOVERY, 
							             EMPluginDeploymentStep.State.FAILED, 
							             new Date(), 
							             null,
							             m_context.getJobId(),
							             m_context.getExecutionId(),
							             m_context.getJobStepId(),
							             m_context.getLogFile().getAbsolutePath(),
							             m_context.getLogFile().getAbsolutePath(),
							             false );
			      }
			      catch (Exception e1)
			      {
				  m_context.getLogger().warning("Error occurred while updating status "+e1.getMessage(), e1);
			      }
			  }
			  break;
		      }
		      if (( m_context.getDeploymentId() > 0) && (m_context.getConn() != null))
		      {
			  try
			  {
	                      EMPluginDeploymentStatusHelper.addOrUpdateStep(m_context.getCurrentOMSGuid(), 
					                                                 m_context.getDeploymentId(), 
					                                                 m_context.getConn(), 
					                                                 EMPluginDeploymentStep.Name.PLUGINCA_RECOVERY, 
					                                                 EMPluginDeploymentStep.State.SUCCESS, 
					                                                 new Date(), 
					                                                 null,
					                                                 m_context.getJobId(),
					                                                 m_context.getExecutionId(),
					                                                 m_context.getJobStepId(),
	                                                 m_context.getLogFile().getAbsolutePath(),
	                                                 m_context.getLogFile().getAbsolutePath(),
	                                                 false);
			  }
			  catch (Exception e)
			  {
			      m_context.getLogger().warning("Error occurred while updating status "+e.getMessage(), e);
			  }
		      }
		  }
		  break;
		  
	  case OPSS_CONFIG:
	    s_log.fine("Trying to revoke the policies that might have got configured");
	    // OPSS policies are reverted only on the first OMS.
	    if ( !m_context.isFirstOMS() )
	    {
	      s_log.fine("No need to recovery anything for OPSS_CONFIG step on additional OMS");
	      break;
	    }
	    try
	    {
	      pluginList = EMPluginUtil.getPluginsFromPluginCAArgument(val);
	      allPluginInts = getPluginInts(pluginList);
	    }
	    catch( Exception e )
	    {
	      s_log.warning("Error while creating pluginInts from pluginList "+pluginList+"in restore",e);
	      break;
	    }
	    
	    try
	    {
	      // CARRY_FORWARD plug-ins are left untouched. Policies of the new versions are revoked
	      // first, and during an upgrade the old versions' policies are configured again by
	      // undoing the deconfig step.
	      List<EMPluginInt> pl1 = EMPluginUtil.filterList( allPluginInts, new Predicate<EMPluginInt>()
	      {
		@Override
		public boolean isApplicable(EMPluginInt plugin) {
		  return pcm.get( plugin.getPluginId() ) != PluginConfigMode.CARRY_FORWARD;
		}
	      });
	      new OpssConfigStep(pl1, m_context, null, s_log,false).undoStep();
	      s_log.info("Install mode is "+installMode);
	      
	      // If upgrade is happening, old version's OPSS policies have to be re-configured
	      if ( hasAnyUpgrade )
	      {
		  List<EMPluginInt> l_oldVersionsPlugins = getPluginInts(l_oldPluginsList);
		  s_log.info("Old plug-ins for which policies have to be re-configured: "+l_oldVersionsPlugins);
		  // Undoing the deconfig step re-configures the old versions
		  s_log.info("Calling OpssDeconfigStep.undoStep");
		  new OpssDeconfigStep(l_oldVersionsPlugins, m_context, null, s_log,false).undoStep();
	      }
	    }
	    catch (Exception e)
	    {
              PluginCAUtil.printWarn(EMExtDiagUtil.
                                     getMessageForErrorCondition(EMExtServerSideError.RECOVERY_FAILED_SYSTEM_INCONSISTENT, 
                                                                 new String[] {e.getMessage()}), 
                                    e, m_logger );
              
	      // not re-throwing the exception so that the next steps are executed
	    }
	    break;
	    
	  case PRE_CONFIG_MODULE:
	    // Custom abort config
	    s_log.info("Calling plugin custom abort deploy.");
	    // Each plug-in's custom abort runs separately, so one failure is logged and the remaining
	    // plug-ins are still processed.
	    pluginList = EMPluginUtil.getPluginsFromPluginCAArgument(val);
	    for (EMPlugin plugin : pluginList)
	    {
	      if ((pcm.get( plugin.getPluginId() ))==PluginConfigMode.CARRY_FORWARD)
	      {
		continue;
	      }
	      EMPluginInt pluginInt = null;
	      try
	      {
		// The plug-in definition comes from its root on disk when that root exists. Otherwise it
		// is read from the repository through m_conn, not the context connection; with neither
		// source available, the plug-in is skipped.
		if (plugin.getPluginRoot().exists())
		{
		  pluginInt = new EMPluginInt(plugin.getPluginRoot(), s_log);
		}
		else if (m_conn != null)
		{
		  pluginInt = new EMPluginInt(plugin.getPluginId(), plugin.getPluginVersion(), m_conn, s_log);
		}
		else
		{
		  s_log.warning("Neither "+plugin.getPluginRoot()+ " exists nor conn is available. Custom config abort cannot be performed.");
		}
		if (pluginInt != null)
		  PluginCAHelper.customAbortConfig(pluginInt, null);
	      }
	      catch(Exception e)
	      {
		s_log.warning(PluginCAError.ERROR_IN_CUSTOM_CONFIG+"Error while running custom abort config for plugin "+plugin, e);
	      }
	    }
	    break;
	    
	  case OMS_SHUTDOWN:
	    m_logger.fine("Reversing OMS shutdown");
	    try
	    {
	      pluginList = EMPluginUtil.getPluginsFromPluginCAArgument(val);
	      allPluginInts = getPluginInts(pluginList);
	    }
	    catch (Exception e )
	    {
	      m_context.getLogger().warning("Could not get list of plug-ins to restore", e );
	      m_context.getLogger().warning("Skipping recovering OMS shutdown");
	      break;
	    }
	    // Only records whether a restart is wanted. The stop and start themselves happen after the
	    // loop, so they follow every other reversal wherever OMS_SHUTDOWN falls in the map.
	    l_scheduleOmsStart = omsRestartRequired(allPluginInts, hasAnyUpgrade, l_checkPointPassed);
	    
	    break;

	  case INVENTORY_UPDATE:
	    m_logger.fine("Reversing inventory update");
	    try {
	      // Any exception not caught per call inside this block, including one from the status
	      // update near its end, ends the whole inventory reversal. The remaining plug-ins are
	      // then skipped.
	      l_pim = new EMPluginInventoryManager();
	      pluginList = EMPluginUtil.getPluginsFromPluginCAArgument(val);
	      allPluginInts = getPluginInts(pluginList);
	      
	      List<EMPluginInt> pluginsToConsider =  EMPluginUtil.filterList( allPluginInts, new Predicate<EMPluginInt>() 
              {
	        @Override
	        public boolean isApplicable(EMPluginInt plugin) {
	          // Filter out CARRY_FORWARD plug-ins
	          return pcm.get( plugin.getPluginId() ) != PluginConfigMode.CARRY_FORWARD;
	        }
              });
	      
	      for ( final EMPluginInt l_currentPlugin : pluginsToConsider )
	      {
		String l_pluginID = l_currentPlugin.getPluginId().toString();
		String l_pluginVersion = l_currentPlugin.getPluginVersion().toString();
		String l_pluginRevision = l_currentPlugin.getPluginRevision().toString();

		EMPluginInt l_oldPlugin =  null;

		// pick just 1st.
		try
		{
                  // Takes the first old plug-in with the same id. When none matches, get(0) on the
                  // empty filtered list throws IndexOutOfBoundsException, and the old version,
                  // revision and home stay null.
                  l_oldPlugin = EMPluginUtil.getPluginInt( ( EMPlugin ) EMPluginUtil.filterList(l_oldPluginsList, new Predicate<EMPlugin>() {
		 
		      @Override
		      public boolean isApplicable(EMPlugin p) 
		      {
		        return ( ((l_currentPlugin.getPluginId().equals(p.getPluginId()))));
		      }
                   }).get(0),
                     m_context.getConn());
		}
		catch (IndexOutOfBoundsException iae)
		{
		  m_context.getLogger().fine("No old versions of plug-in "+l_pluginID+" could be found");
		}
		String l_oldPluginVersionStr = null;
		String l_oldPluginHome = null;
		String l_oldPluginRevisionStr = null;
		// The OMS inventory is keyed by the current OMS GUID as a string.
		String l_destID = String.valueOf(m_context.getCurrentOMSGuid());

		if (l_oldPlugin != null)
		{
		  l_oldPluginVersionStr = l_oldPlugin.getPluginVersion().toString();
		  l_oldPluginRevisionStr = l_oldPlugin.getPluginRevision().toString();
		  l_oldPluginHome = l_oldPlugin.getPluginRoot().getAbsolutePath();
		  m_logger.fine("Old plug-in home: "+l_oldPluginHome+" and old plug-in version: "+l_oldPluginVersionStr+" and plug-in revision: "+l_oldPluginRevisionStr);
		} 
		else
		{
		  m_logger.fine("No older version of the same plug-in found");
		}
		m_logger.fine("Restoring OMS inventory for plugin "+l_currentPlugin+" on dest "+l_destID+" to version "+l_oldPluginVersionStr+" and revision "+l_oldPluginRevisionStr);
		try
		{
		  // Reverts this OMS's inventory entry from the current version and revision back to the
		  // old ones, which are null when no old version exists. The numeric arguments are passed
		  // as they stand.
		  l_pim.restorePlugin(l_pluginID, l_oldPluginVersionStr, l_oldPluginRevisionStr, l_pluginVersion, l_pluginRevision, l_oldPluginHome, 1, 1, l_destID, m_context.getConn());
		}
		catch (Exception e )
		{
		  m_logger.warning("Error while reversing inventory update for plug-in "+l_currentPlugin, e);
		  m_logger.info("Ignoring errors during restore operation");
		}

		// Repository inventory and self-update status are changed only on a first OMS that is not
		// a standby.
		if (m_context.isFirstOMS() && !m_context.isStandByOMS())
		{
		  m_logger.fine("Restoring Repository inventory for plugin "+ l_currentPlugin+" to version "+l_oldPluginVersionStr);
		  try
		  {
		    l_pim.restorePlugin(l_pluginID, l_oldPluginVersionStr, l_oldPluginRevisionStr, l_pluginVersion, l_pluginRevision, l_oldPluginHome, 1, 2, m_context.getConn());
		  }
		  catch (Exception e)
		  {
		    m_logger.warning("Error while reversing inventory update for plug-in "+l_currentPlugin, e);
		    m_logger.info("Ignoring errors during restore operation");
		  }
		  m_logger.fine("Setting SU plug-in status to downloaded for plug-in "+l_currentPlugin);
		  // Outside the inner try, so a failure here is caught by the outer handler and stops the
		  // remaining plug-ins.
		  EMPluginRegistration.updateSUPluginStatusToDownloaded(l_currentPlugin, m_context.getConn());
		}
	      }
	    }
	    catch (Exception e)
	    {
	      m_logger.warning("SQLException occurred while deleting plug-in inventory during recovery", e );
	    }
	    break;
	  case PRE_METADATA_REGISTRATION:
	  		// MRS recovery for this mode is done by the MRS delete callbacks, nothing to delete here
	  		s_log.info("PreRepSchema mode MRS recovery will be done through MRS delete callbacks");
	  		break;
          case PRE_DEPLOY_CALLBACK:
                s_log.info("Calling PRE_DEPLOY_ABORT callback.");
                pluginList = EMPluginUtil.getPluginsFromPluginCAArgument(val);
                try {
                      // Only SQLException is reported and swallowed here. Other exceptions from
                      // the callback, or from parsing the list, propagate out of execute.
                      m_context.getPluginCA().preDeployAbortCallback(pluginList, true );
                }catch(SQLException e)
                {
                  PluginCAUtil.printWarn("Error in restore while "+
                  "calling BEFORE_METADATA_PRE_DECONFIG for plugins "+pluginList+" Error msg: "+e.getMessage(), 
                  null, m_logger);
                  m_logger.warning("", e);
                }
                break;
	  default:
	    s_log.warning("Unrecognized step: "+step);
	    break;
	}
      }
    }
    
    // The stop is attempted even if the OMS is already down. A stop failure is logged and the
    // start is still tried.
    if (l_scheduleOmsStart)
    {
      try  {
        PluginCAUtil.printMsg("Stopping OMS", m_logger);
        PluginCAUtil.stopOMS(m_context);
        PluginCAUtil.printMsg("OMS stopped successfully", m_logger);
      } catch ( Exception e ) {
        m_context.getLogger().warning("Error while stopping OMS as part of recovery");
      }
      
      try {
        PluginCAUtil.printMsg("Starting OMS", m_logger);
  	// START_OMS_RECO is marked RUNNING before the start. SUCCESS is written only when startOMS
  	// returns normally; when it throws, the outer catch logs the failure and no status change
  	// follows.
  	if (( m_context.getDeploymentId() > 0) && (m_context.getConn() != null))
  	{
  	  try
  	  {
            EMPluginDeploymentStatusHelper.addOrUpdateStep(m_context.getCurrentOMSGuid(), 
	                                                 m_context.getDeploymentId(), 
	                                                 m_context.getConn(), 
	                                                 EMPluginDeploymentStep.Name.START_OMS_RECO, 
	                                                 EMPluginDeploymentStep.State.RUNNING, 
	                                                 new Date(), 
	                                                 null,
	                                                 m_context.getJobId(),
	                                                 m_context.getExecutionId(),
	                                                 m_context.getJobStepId(),
                                                 m_context.getLogFile().getAbsolutePath(),
                                                 m_context.getLogFile().getAbsolutePath(),
                                                 false);
  	  }
  	  catch (Exception e)
  	  {
  	    m_context.getLogger().warning("Error occurred while updating status "+e.getMessage(), e);
  	  }
  	}
  	PluginCAUtil.startOMS(m_context);
  	if (( m_context.getDeploymentId() > 0) && (m_context.getConn() != null))
  	{
  	  try
  	  {
            EMPluginDeploymentStatusHelper.addOrUpdateStep(m_context.getCurrentOMSGuid(), 
	                                                 m_context.getDeploymentId(), 
	                                                 m_context.getConn(), 
	                                                 EMPluginDeploymentStep.Name.START_OMS_RECO, 
	                                                 EMPluginDeploymentStep.State.SUCCESS, 
	                                                 new Date(), 
	                                                 null,
	                                                 m_context.getJobId(),
	                                                 m_context.getExecutionId(),
	                                                 m_context.getJobStepId(),
                                                 m_context.getLogFile().getAbsolutePath(),
                                                 m_context.getLogFile().getAbsolutePath(),
                                                 false);
  	  }
  	  catch (Exception e)
  	  {
  	    m_context.getLogger().warning("Error occurred while updating status "+e.getMessage(), e);
  	  }
  	}
  	PluginCAUtil.printMsg("OMS Started successfully", m_logger);
      } catch ( Exception e ) {
        m_context.getLogger().warning("Error while starting OMS as part of recovery. Please fix the issue and start the OMS manually and retry deployment");
        
      }
    }
    
    try
    {
      // If this is the primary OMS, a check point has passed, an upgrade was performed and the OMS needs a bounce,
      // the backup info in the repository is preserved
      boolean upgradeFailureOnFirstOMS = m_context.isFirstOMS() && hasAnyUpgrade && l_checkPointPassed;
      
      // Both conditions must hold to keep the repository copy: first OMS, an upgrade, checkpoint
      // passed, and a bounce needed. In that case cleanBackupInfo gets null instead of m_conn.
      if ( upgradeFailureOnFirstOMS && l_omsShouldBeBounced )
      {
	PluginCABackup.cleanBackupInfo(m_backupInfoFile, null, m_omsId);
      }
      else
      {
        PluginCABackup.cleanBackupInfo(m_backupInfoFile, m_conn, m_omsId);
      }
      
    }
    catch (SQLException e)
    {
      throw new PluginCARestoreException("Error in cleaning up backup info", e);
    }
  }

  /**
   * Returns true only when a restart should be scheduled: the plug-ins need a bounce (or the list
   * is null), this is the first OMS, there is no upgrade or the checkpoint was not passed, and the
   * deployment records show the stop was not skipped. For example, first OMS with an upgrade past
   * the checkpoint falls through to the upgrade failure message and returns false.
   */
  private boolean omsRestartRequired( List<EMPluginInt> allPluginInts, boolean hasAnyUpgrade, boolean l_checkPointPassed )
  {
    boolean l_omsStopSkipped = true;
    
    // A null list counts as needing a bounce without consulting the plug-ins.
    boolean l_omsShouldBeBounced = (allPluginInts == null ) || EMPluginDeploymentUtil.shouldOMSBeBounced(allPluginInts,
                                                                                                         m_context.getConn(), 
                                                                                                         false, 
                                                                                                         m_context.getCurrentOMSGuid());
	      
    if ( l_omsShouldBeBounced && m_context.isFirstOMS() &&
         ( !hasAnyUpgrade || ( hasAnyUpgrade && !l_checkPointPassed) ) 
       )
    {
      // l_omsStopSkipped starts true, so a missing deployment id or a failed lookup both keep the
      // OMS from being restarted.
      if ( m_context.getDeploymentId() > 0 )
      {
	try
	{
	  l_omsStopSkipped = PluginCAHelper.wasStopOMSSkipped( m_context.getDeploymentId(), 
			                                       m_context.getCurrentOMSGuid(), 
							       m_context.getConn() );
	
	  if ( l_omsStopSkipped )
	  {
	    // this is because the OMS was (1) down during the deploy or (2) not a single plug-in required bounce
	    m_logger.info("OMS was already down before plugin deployment or OMS bounce was not needed. Not starting it.");
	  }
	}
	catch ( Exception e )
	{
	  m_logger.warning("Error occurred while trying to determine if the OMS was already down initially or not."+
					"Skipping OMS start.");
	}
      }
      // Only a recorded, non-skipped stop leads to a scheduled start.
      if ( !l_omsStopSkipped)
      {
	try
	{
	  m_context.getLogger().fine("Scheduling for OMS start at the end of recovery");
	  return true;
        }
	catch (Exception e)
	{
	  PluginCAUtil.printWarn("Error starting OMS during recovery. "+
	             "Please fix the problem and start the OMS and re-try plug-in deployment", e, m_logger );
        }
      }
    }
    else if ( l_omsShouldBeBounced && !m_context.isFirstOMS() )
    {
      // additional OMS has to be started manually
      PluginCAUtil.printMsg(EMExtDiagUtil.
                        getMessageForErrorCondition((m_context.getAction() == PluginCAAction.DECONFIG) ? 
                        EMExtServerSideError.UNDEP_FAILED_ADDN_OMS_MANUALSTART_REQD : 
                        EMExtServerSideError.DEP_FAILED_ADDN_OMS_MANUALSTART_REQD, null), 
                        m_context.getLogger());
    }
    else if ( l_omsShouldBeBounced && hasAnyUpgrade )
    {
      // First OMS with an upgrade past the checkpoint: the OMS is not restarted, and guidance for
      // recovering the repository is printed instead.
      PluginCAUtil.printMsg(getPluginUpgradeErrorMsgOnPrimary(), m_context.getLogger());
    }
    
    return false;
  }
  
  /**
   * Restores backed up files. val holds comma separated "original->backup" entries,
   * where the backup is relative to the backup directory and the original is either
   * a midtier artifact type number or a file path.
   * @param val
   * @throws IOException
   */
  private void restoreFiles(String val) throws IOException
  {
    // Each entry is split on "->": the part after it is a path relative to the backup directory,
    // and the part before is the restore target. For example, "/a/b.xml->bk/b.xml" copies
    // backupDir/bk/b.xml over /a/b.xml.
    String[] allfiles = val.split(",");
    MidtierArtifactType l_currentArtifactType = null;
    File l_effectiveAppHome = null;
    int l_backupFileType =0;
    
    for (String origbak : allfiles)
    {
      s_log.fine(origbak);
      
      // An entry without "->", or one whose backup file is missing, is only logged. The remaining
      // entries are still restored.
      if (origbak.indexOf("->")> -1 )
      {
        String[] srcDest = origbak.split("->");
        File newDest = new File(m_backupDir, srcDest[1]);
        if ( newDest.exists() ) {
	  try
	  {
	    // A target that parses as an int is treated as a midtier artifact type code. Any other
	    // target is caught as NumberFormatException below and used as a plain file path.
	    l_backupFileType = Integer.parseInt(srcDest[0]);
	    l_currentArtifactType = MidtierArtifactType.valueOf(l_backupFileType);
	    // The artifact type decides whether its file lives under the app root or the web app root.
	    // The backup is then copied to that home plus the type's relative path and file name,
	    // either into a directory or into an archive.
	    l_effectiveAppHome = l_currentArtifactType.isLocatedInAppRoot() ? m_emAppHome : m_emWebAppHome;
	    s_log.info("Restoring "+newDest+" to "+ l_currentArtifactType.getFileName());
	    PluginCAUtil.copyToDirOrArchive(l_effectiveAppHome, 
	                                    l_currentArtifactType.getPathFromAppRoot()+l_currentArtifactType.getFileName(), 
	                                    newDest, m_context.getTmpDir(), m_logger );
		
	  }
	  catch (NumberFormatException nfe)
	  {
	    // Plain-path targets are copied back directly over the original location.
	    s_log.info("Restoring "+newDest+" to "+ srcDest[0]);
	    EMPluginUtil.copyFile(newDest, new File(srcDest[0]));
	  }
        }
        else 
        {
	  s_log.warning( newDest + " doesnt exist. Restoration may be faulty." );
        }
      }
      else
      {
        s_log.warning(origbak+ " doesnt contain " + "->");
      }
    }
  }

  /**
   * Returns the cached map when one is set. Otherwise it loads a fresh copy each call, without
   * storing it in m_restoreInfo.
   */
  LinkedHashMap<String, String> getRestoreInfo() throws PluginCAException 
  {
    if ( m_restoreInfo != null )
    {
      return m_restoreInfo;
    }
    
    return getRestoreInfo(m_conn, m_backupInfoFile, m_omsId);
  }

  void setConn(Connection conn)
  {
    this.m_conn = conn;
  }

  /**
   * The map given here is used by execute as-is and has its bookkeeping entries removed by it.
   */
  public void setRestoreInfo( LinkedHashMap<String, String> m_restoreInfo ) 
  {
    this.m_restoreInfo = m_restoreInfo;
  }
  
  /**
   * Loads backup info from the repository when a connection is given, and from the file otherwise.
   * Any failure, including I/O or SQL errors, is wrapped as a PluginCAException carrying
   * DEP_FAILED_UNEXPECTED_ERROR.
   */
  public static LinkedHashMap<String,String> getRestoreInfo(Connection m_conn, File m_backupInfoFile, String m_omsId) 
                                                            throws PluginCAException
  {
    LinkedHashMap<String, String> m_restoreInfo = new LinkedHashMap<String, String>();

    try
    {
      if ( m_conn != null )
      {
        m_restoreInfo = PluginCABackup.loadBackupInfo(m_conn, m_omsId);
      }
      else
      {
        m_restoreInfo = PluginCABackup.loadBackupInfo(m_backupInfoFile);
      }
      s_log.fine("Info obtained: "+m_restoreInfo);
    }
    catch (Exception e)
    {
      throw new PluginCAException(
	      EMExtServerSideError.DEP_FAILED_UNEXPECTED_ERROR,
	      new String[] { "Error while retrieving back up information: " +
			      e.getMessage() }, e);
    }
    
    return m_restoreInfo;
  }
  
  /**
   * Parses "id=MODE" pairs separated by commas into pcm and returns the same map. For example,
   * "p1=VER_UPGRADE,p2=CARRY_FORWARD" adds two entries. A pair without "=", or an unknown mode
   * name, throws.
   */
  static Map<EMPluginId,PluginConfigMode> parsePluginConfigModes(String val, Map<EMPluginId, PluginConfigMode> pcm )
  {
    assert val != null;
    String[] pairs = val.split(",");
    for ( String pair : pairs )
    {
      // A repeated id overwrites the earlier mode, so the last pair wins.
      String[] idmode = pair.split("=");
      pcm.put(new EMPluginId(idmode[0]),PluginConfigMode.valueOf(idmode[1]));
    }
    return pcm;
  }
  
  /**
   * Builds the upgrade-failure text for the first OMS: the OMS-down error pointing at the diag
   * directory, then bundle messages. Which recovery instructions appear depends on whether a last
   * plug-in operation SCN is recorded and whether flashback is flagged on.
   */
  @SuppressWarnings("null")
  private String getPluginUpgradeErrorMsgOnPrimary()
  {
    StringBuilder upgradeFailMsg = new StringBuilder();
    upgradeFailMsg.append(EMExtDiagUtil.
                          getMessageForErrorCondition(EMExtServerSideError.DEP_FAILED_UPGRADE_FAIL_OMS_DOWN,
                          new String[] {m_context.getLogFile().getParent()+"/diag"}));
           
    upgradeFailMsg.append("\n");
    ResourceBundle bundle = null;
    Locale locale = Locale.getDefault();

    // Using the locale, get a resource bundle containing
    // messages for output.
    if (locale != null)
    {
      bundle = ResourceBundle.getBundle(EMPluginDeploymentMsg.class.getName(), 
                       locale);
    }
    else 
    {

      bundle = ResourceBundle.getBundle(EMPluginDeploymentMsg.class.getName());

    }
    
    Connection conn = m_context.getConn();
    String lastSCN = null;
    String isFlashbackOn = null;
    // Without a connection, or when the query fails or returns no row, lastSCN stays null and the
    // no-archivelog guidance is used.
    if (conn!=null)
    {
      PreparedStatement stmt = null;
      ResultSet rset = null;
      try
      {
        stmt = conn.prepareStatement(GET_LAST_PLUGIN_OPERATION_SCN);
        rset = stmt.executeQuery();
        if(rset.next())
        {
          lastSCN = rset.getString("LAST_SCN");
          isFlashbackOn = rset.getString("IS_FLASHBACK_ON");
        }
      }
      catch(Exception e)
      {
        m_logger.warning("Error while attempting to retrieve last SCN from database: "+e.getMessage(), e);
      }
      finally
      {
        JDBCUtil.close(stmt,rset);
      }
    }
    upgradeFailMsg.append(bundle.getString("PLUGIN_UPGR_FAILED_MSG_1"));
    upgradeFailMsg.append("\n");
    // For example, a recorded SCN with flag "YES" selects the flashback message with the SCN
    // filled in; a recorded SCN with any other flag selects the archivelog message.
    if (lastSCN !=null)
    {
      if ("YES".equals(isFlashbackOn))
      {
        upgradeFailMsg.append(MessageFormat.format(bundle.getString("PLUGIN_UPGR_FAILED_RECOVER_MSG_FB_ENABLED"),
                                                   new String[]{ lastSCN}));
      }
      else
      {
        upgradeFailMsg.append(MessageFormat.format(bundle.getString("PLUGIN_UPGR_FAILED_ARCHIVELOG"),
                                                   new String[]{ lastSCN}));
      }
    }
    else
    {
     upgradeFailMsg.append(bundle.getString("PLUGIN_UPGR_FAILED_NOARCHIVELOG"));
    }
    upgradeFailMsg.append(bundle.getString("PLUGIN_UPGR_FAILED_MSG_2"));
    
    return upgradeFailMsg.toString();
  
  }
  /**
   * Resolves each listed plug-in through the staging home, in list order. The plug-in is first
   * looked up as a regular plug-in; if the resulting root does not exist on disk, it is looked up
   * again as a service plug-in. A null list throws from the loop.
   */
  private List<EMPluginInt> getPluginInts(List<EMPlugin> pluginList)
                          throws FileNotFoundException, IOException, PasswordException,
                                 Exception
  {
    // EMPluginInt resolves the plug-in homes from the MW_HOME and ORACLE_HOME
    // system properties, which are switched while looking up the plug-ins
    String mwHomeStr = System.getProperty("MW_HOME");
    String ohStr = System.getProperty("ORACLE_HOME");
    try
    {
      List<EMPluginInt> pluginInts = new LinkedList<EMPluginInt>();
      for (EMPlugin plugin : pluginList)
      {
      	boolean isService = false;
      	EMPluginInt pluginInt = getPluginFromOracleHome(m_context.getMwHome(), isService, m_context.getConn(), plugin);
      	// if the plugin is not from meta then we can check for service instead and see if it's service
      	// plugin
      	if (!pluginInt.getPluginRoot().exists()) 
      	{
      		isService = true;
      		pluginInt = getPluginFromOracleHome(m_context.getMwHome(), isService, m_context.getConn(), plugin);
      	}
      	
        pluginInts.add(pluginInt);
      }
      return pluginInts;
    }
    finally // make sure we put things back as they were...
    {
      // Puts MW_HOME and ORACLE_HOME back to their values from before the lookups, even when a
      // lookup throws.
      System.setProperty("MW_HOME", mwHomeStr);
      System.setProperty("ORACLE_HOME", ohStr);
    }
  }

  /**
   * Points MW_HOME and ORACLE_HOME at the staging home for the given kind (regular or service)
   * while the plug-in is resolved, then restores their earlier values.
   */
  private static EMPluginInt getPluginFromOracleHome(File oracleHome, boolean isService, Connection connection, EMPlugin plugin)
      throws FileNotFoundException, IOException, PasswordException, Exception
  {
    // EMPluginInt resolves the plug-in homes from the MW_HOME and ORACLE_HOME
    // system properties, so they point to the staging home during the lookup
    EMPluginInt pluginInt = null;
    String mwHomeStr = System.getProperty("MW_HOME");
    String ohStr = System.getProperty("ORACLE_HOME");
    
    try
    {
      // The staging home is derived from the home passed in; getPluginInts passes the context's
      // middleware home here.
      File stagingOH = PluginCAUtil.getStagingOracleHome(oracleHome, isService);
      System.setProperty("MW_HOME", stagingOH.getAbsolutePath());
      System.setProperty("ORACLE_HOME", stagingOH.getAbsolutePath());
      pluginInt = EMPluginUtil.getPluginInt(plugin, connection, isService);
    }
    finally // make sure we put things back as they were...
    {
      System.setProperty("MW_HOME", mwHomeStr);
      System.setProperty("ORACLE_HOME", ohStr);
    }
    return pluginInt;
  }
  
  /**
   * Variant that decides service status from the product id ("service", any case) rather than from
   * a flag. It leaves the system properties switched to the staging home for service plug-ins.
   */
  private static EMPluginInt getPluginFromOracleHome(File oracleHome, Connection connection, EMPlugin plugin)
      throws FileNotFoundException, IOException, PasswordException, Exception
  {
    boolean isService = "service".equalsIgnoreCase(plugin.getPluginId().getProductId());
    // EMPluginInt resolves the plug-in homes from the MW_HOME and ORACLE_HOME
    // system properties
    String mwHomeStr = System.getProperty("MW_HOME");
    String ohStr = System.getProperty("ORACLE_HOME");
    // For non-service plug-ins the properties are set to their current values, so nothing changes.
    if (isService)
    {
      File stagingOH = PluginCAUtil.getStagingOracleHome(oracleHome, isService);
      System.setProperty("MW_HOME", stagingOH.getAbsolutePath());
      System.setProperty("ORACLE_HOME", stagingOH.getAbsolutePath());
    }
    else
    {
      System.setProperty("MW_HOME", mwHomeStr);
      System.setProperty("ORACLE_HOME", ohStr);
    }
    return EMPluginUtil.getPluginInt(plugin, connection, isService);
  }
}
