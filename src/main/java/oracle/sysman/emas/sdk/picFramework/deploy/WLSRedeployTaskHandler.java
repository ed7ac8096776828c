package oracle.sysman.emas.sdk.picFramework.deploy;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.management.ObjectName;

import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.deploy.api.spi.DeploymentOptions;
import weblogic.deploy.api.spi.WebLogicDeploymentManager;

/**
 * Handler of redeploy task.
 */
public class WLSRedeployTaskHandler extends TaskHandlerBase
{

	private static final Logger s_log = Logger.getLogger(WLSRedeployTaskHandler.class, "oracle.sysman.emas.rsc.oc4j.deploy.DeployMsg");

	protected DeploymentOptions _options;
	protected File _archive;
	protected File _plan;
	protected TargetModuleID _modules[] = {};
	protected List<DeployTargetInfo> _deploymentTargetInfo;
	protected String _deployMode;
	protected WLSDeployer _deployer;
	private boolean _isLibrary = false;
	private DeployedAppInfo _appInfo;
	private String _source;

	public WLSRedeployTaskHandler(String appName, final String archiveType, final DeployedAppInfo appInfo, final String[] deploymentTarget,
			final TargetModuleID[] redeployTargetModules, List<DeployTargetInfo> deploymentTargetInfo, final WLSDeployer deployer,
			String deployMode, DeploymentOptions options) throws Exception
	{
		super(deployer.getDeployCommand(), appName, deploymentTarget, deployer.getDeploymentManager(), deployer.getMBeanConnection());
		_deployMode = deployMode;
		// A null module array becomes an empty one, so _initTargetAndModules can loop over it;
		// doPreTask rejects the empty case before any work is done.
		_modules = redeployTargetModules == null ? new TargetModuleID[0] : redeployTargetModules;
		_initTargetAndModules(appName, archiveType);

		_initDeploymentStatus(-10);
		_options = options;
		_deploymentTargetInfo = deploymentTargetInfo;
		_deployer = deployer;
		_isLibrary = appInfo.isLibrary();
		_appInfo = appInfo;
	}

	protected boolean _isLocal()
	{
		WebLogicDeploymentManager depMgr = (WebLogicDeploymentManager) _depMgr;
		return depMgr.isLocal();
	}

	/**
	 * With no version identifier in the options, the redeployment always counts as same-version;
	 * only a versioned redeploy asks the deployer.
	 */
	private boolean _isSameVersion()
	{
		String appVersion = (_options == null) ? null : _options.getVersionIdentifier();
		if (GeneralUtil.isEmpty(appVersion))
		{
			return true;
		}
		boolean sameVer = _deployer.isSameVersionRedeployment();
		return sameVer;
	}

	@Override
	public ProgressObject _doTask() throws Exception
	{
		WebLogicDeploymentManager depMgr = (WebLogicDeploymentManager) _depMgr;
		// A remote deployment manager must have file uploads enabled before the local archive and
		// plan can be sent to the server.
		if (!depMgr.isLocal())
		{
			depMgr.enableFileUploads();
		}
		boolean redeploySupported = depMgr.isRedeploySupported();
		String appVersion = (_options == null) ? null : _options.getVersionIdentifier();
		if (s_log.isLoggable(Level.INFO))
		{
			s_log.info("appVersion = " + appVersion);
			// This reads _modules[0] without a length check, so it relies on doPreTask having
			// already rejected an empty module list.
			s_log.info("redeploy module = " + _modules[0]);
			s_log.info("redeploy module redeploy supported = " + redeploySupported);
			s_log.info("_plan= " + _plan);
			s_log.info("_archive = " + _archive);
		}
		ProgressObject process = null;
		// Any mode other than the two DistStart modes only distributes; a null mode falls through
		// to redeploy or deploy.
		if ((_deployMode != null) && !_deployMode.equals("deployModeDistStart")
				&& !_deployMode.equals("deployModeDistStartInAdminMode"))
		{
			process = depMgr.distribute(_modules, _archive, _plan, _options);
		}
		else
		{

			if (_isSameVersion())
			{
				// same version: use the deployment manager's redeploy api
				process = depMgr.redeploy(_modules, _archive, _plan, _options);
			}
			else
			{
				// A different version is deployed next to the existing one, not redeployed over
				// it.
				process = depMgr.deploy(_modules, _archive, _plan, _options);
			}

		}

		if ((_modules.length > 0) && s_log.isLoggable(Level.INFO))
		{
			s_log.info("Start redeploying " + _modules[0] + "...");
		}
		return process;

	}

	public void _initTargetAndModules(String appName, String archiveType) throws Exception
	{
		// A set is used so several modules on the same target produce that target name only once;
		// nulls and modules without a target are skipped.
		Set resultTargets = new HashSet();
		for (int i = 0; i < _modules.length; i++)
		{
			if ((_modules[i] != null) && (_modules[i].getTarget() != null))
			{
				resultTargets.add(_modules[i].getTarget().getName());
			}
		}

		_targets = new String[resultTargets.size()];
		Iterator iter = resultTargets.iterator();
		// The index is advanced inside the loop body; the set's iteration order decides the order
		// of _targets.
		for (int i = 0; iter.hasNext();)
		{
			String tg = (String) iter.next();
			_targets[i] = tg;
			i++;
			if (s_log.isFineEnabled())
			{
				s_log.fine("--------- redeploy targets = " + tg);
			}
		}
		if (resultTargets.size() == 0)
		{
			s_log.warning("--------- no redeployment targets found");
		}
	}

	/**
	 * The _noChangeErrorMsgRepored should only be set to true once even if the server reports more than one times of no file change error. This
	 * could happen when redeploy to multiple nodes that one out of them reports nothing changed and other(s) report will deploy or redeploy to such cases,
	 * this method should be called more than once to report the deployment progress of those nodes and each time that the node reports no change, this
	 * method should be called. Need extra logic to suppress the unnecessary extra messages
	 */
	private boolean _noChangeErrorMsgRepored = false;

	@Override
	public void addDeployStatusMessage(String message, long ts, String target)
	{
		String msg = message;
		// A message containing ":149007" is taken to be the server's "no change" report and is
		// replaced with a localized hint. With several nodes it can arrive more than once, so only
		// the first one is passed on.
		if ((msg != null) && GeneralUtil.containsIgnoreCase(msg, ":149007"))
		{
			if (_noChangeErrorMsgRepored)
			{
				return;
			}
			if (_isLocal())
			{
				// when deploying to a managed archive, add an extra information message about
				// how to make the deployment succeed
				String temp1 = DeployUtil.getLocalizedMessage("REDEPLOY_PROGRESS_MSG_NOREDEPLOY_WITH_DIFF_LOC");
				// The source path is looked up lazily and cached in _source. doPreTask may already
				// have filled it on the same-version local path.
				if ((_source == null) && (_modules != null) && (_modules.length > 0))
				{
					if (_isLibrary)
					{
						_source = WLSUtils.getLibrarySourcePath(_deployer.getMBeanConnection(), _modules[0].getModuleID());
					}
					else
					{
						_source = WLSUtils.getApplicationSourcePath(_deployer.getMBeanConnection(), _modules[0].getModuleID());
					}
				}
				String path = _source;
				if (_source != null)
				{
					path = GeneralUtil.breakLongString(_source, File.separatorChar, 110, " ");
				}
				// A missing source path is formatted as an empty string rather than "null".
				msg = MessageFormat.format(temp1, new String[] {path == null ? "" : path});
				s_log.severe("EM-01258");
			}
			else
			{
				msg = DeployUtil.getLocalizedMessage("REDEPLOY_PROGRESS_MSG_NOREDEPLOY_WITH_DIFF_LOC_REMOTE");
				s_log.severe("EM-01258");
			}
			// Later copies of the no-change message return early, before they reach the base
			// class.
			_noChangeErrorMsgRepored = true;
		}

		super.addDeployStatusMessage(msg, ts, target);
	}

	@Override
	public void doPreTask() throws Exception
	{
		super.doPreTask();

		// if no module specified, should be a error
		if ((_modules == null) || (_modules.length == 0))
		{
			throw new IllegalArgumentException("Redeployment fails. No module specified");
		}
		// The deployer's archive is replaced by a freshly saved one when the Oracle configuration
		// changed, or when a local deployment carries Oracle configuration.
		boolean isManagedArchive = _deployer.getInstallDirInfo().isManagedArchive();
		addDeployStatusMessage(DeployUtil.getLocalizedMessage("REDEPLOY_PROGRESS_MSG_INITIATE"), System.currentTimeMillis(), null);
		// save new archive if modified
		File archive = _deployer._getArchive();
		if (_deployer.isOracleConfigModified() || (_isLocal() && _deployer.hasOracleConfig()))
		{
			try
			{
				String msg = DeployUtil.getLocalizedMessage("DEPLOY_PROGRESS_MSG_SAVE_ARCHIVE_NO_PATH");
				addDeployStatusMessage(msg, System.currentTimeMillis(), null);
				archive = _deployer.saveOracleArchive();
				isManagedArchive = true;
			}
			catch (Exception e)
			{
				addDeployStatusMessage(DeployUtil.getLocalizedMessage("DEPLOY_PROGRESS_MSG_SAVE_ARCHIVE_FAILED"), System.currentTimeMillis(), null);
				s_log.severe("EM-01255");
				throw e;
			}
		}
		// check whether a plan exists, either in the install directory or from the deployed application
		File planPreMoving = _deployer.getInstallDirInfo().getActivePlanFile();
		boolean planPreMovingExists = (planPreMoving != null) && planPreMoving.exists();
		if (!planPreMovingExists)
		{
			planPreMovingExists = !GeneralUtil.isEmpty(_appInfo.getDeployedAppExistingAbsolutePlanPath());
		}

		// move the install directory if collocated
		if (_isLocal())
		{
			// move install directory to the managed deploy directory
			String deployedDirName = WLSUtils.getAppDeployDirName(_appName, (_options == null) ? null : _options.getArchiveVersion(),
					(_options == null) ? null : _options.getPlanVersion(), _deployer.getExisingAppVersion());
			// For a same-version redeploy, the existing source path and an archive in the new
			// install directory are both required. Either one missing aborts the redeploy before
			// anything is moved.
			if (_isSameVersion())
			{
				// same version redeployment needs the application's existing source path
				// and an archive in the new install directory
				if (_isLibrary)
				{
					_source = WLSUtils.getLibrarySourcePath(_deployer.getMBeanConnection(), _modules[0].getModuleID());
				}
				else
				{
					_source = WLSUtils.getApplicationSourcePath(_deployer.getMBeanConnection(), _modules[0].getModuleID());
				}
				File newArchiveFile = _deployer.getInstallDirInfo().getActiveArchivePathInNewInstallDir(deployedDirName);
				if (newArchiveFile == null)
				{
					throw new IllegalArgumentException("Redeployment fails. No archive exists at " + newArchiveFile);
				}
				if (_source == null)
				{
					throw new IllegalArgumentException("Redeployment fails. Not able to get application's existing source.");
				}
			}

			if (s_log.isFineEnabled())
			{
				s_log.fine("...................... isEAr = " + JSR88Util.isEar(_deployer.getModuleType()));
			}
			// only release the configroot reference for non-EAR modules
			if (!JSR88Util.isEar(_deployer.getModuleType()))
			{
				// need to release refrence points to the existing config root as the install directory is about to be removed
				((WLSDPConfigTreeManager) _deployer.getTreeManager())._releaseDeployableObject();
			}
			_deployer.getInstallDirInfo().moveToManagedDeployDir(deployedDirName);

			// reset install direcotry and config root as the install direcotry has been moved
			_deployer.resetInstallDir();
			((WLSDPConfigTreeManager) _deployer.getTreeManager())._resetConfigRootFromInstallDir();
			archive = _deployer.getInstallDirInfo().getActiveArchiveFile();
		}

		// save new plan if modified
		File plan = null;
		boolean planModified = _deployer.isPlanModified();
		// The plan is saved again whenever one existed before the move, even if it was not
		// modified, so the saved copy exists at the new location.
		if (planPreMovingExists || planModified)
		{
			try
			{
				// save plan persistently
				plan = _deployer.saveDeployPlan();

			}
			catch (Exception e)
			{
				addDeployStatusMessage(DeployUtil.getLocalizedMessage("DEPLOY_PROGRESS_MSG_SAVE_PLAN_FAILED"), System.currentTimeMillis(), null);
				s_log.severe("EM-01256");
				throw e;

			}

			// validate the new plan
			if (planModified)
			{
				try
				{
					addDeployStatusMessage(DeployUtil.getLocalizedMessage("DEPLOY_PROGRESS_MSG_PLAN_VALIDATING"), System.currentTimeMillis(), null);
					// intialize the configRoot from the new saved values
					_deployer.getTreeManager().reInitializeWithSavedPlan();
					addDeployStatusMessage(DeployUtil.getLocalizedMessage("DEPLOY_PROGRESS_MSG_PLAN_VALIDATING_PASSED"), System.currentTimeMillis(), null);
				}
				catch (Exception e)
				{
					s_log.severe("The deployment plan validation failed.", e);
					// A plan that fails validation is dropped, and the redeploy continues without
					// a plan instead of failing.
					plan = null;
					addDeployStatusMessage(DeployUtil.getLocalizedMessage("DEPLOY_PROGRESS_MSG_PLAN_VALIDATING_FAILED"), System.currentTimeMillis(), null);
				}
			}

		}

		if (s_log.isLoggable(Level.INFO))
		{
			s_log.info("The archive to be redeployed is " + archive);
			s_log.info("The deployment plan to be used for redeployment is " + plan);
		}
		_archive = archive;
		_plan = plan;

		if (_archive != null)
		{
			_deployer.setDeployedArchivePath(archive.getAbsolutePath());
			String path = GeneralUtil.breakLongString(_archive.getAbsolutePath(), File.separatorChar, 110, " ");
			String temp1 = DeployUtil.getLocalizedMessage("DEPLOY_PROGRESS_MSG_ARCHIVE");
			addDeployStatusMessage(MessageFormat.format(temp1, path), System.currentTimeMillis(), null);
		}
		if (_plan != null)
		{
			_deployer.setDeployedPlanPath(plan.getAbsolutePath());
			String path = GeneralUtil.breakLongString(_plan.getAbsolutePath(), File.separatorChar, 110, " ");
			String temp2 = DeployUtil.getLocalizedMessage("DEPLOY_PROGRESS_MSG_PLAN");
			addDeployStatusMessage(MessageFormat.format(temp2, path), System.currentTimeMillis(), null);
		}

		// target deployed MDS repositories to the new targets
		List<MDSReposInfo> selectedMDSRespoes = _deployer.getSelectedMDSRepos();
		List<ObjectName> targets = new ArrayList<ObjectName>();
		StringBuffer targetString = new StringBuffer();
		if (_deploymentTargetInfo != null)
		{
			for (int i = 0; i < _deploymentTargetInfo.size(); i++)
			{
				if (i > 0)
				{
					targetString.append(", ");
				}
				targetString.append(_deploymentTargetInfo.get(i).getTargetName());
				// get object name of the deployment target
				ObjectName targetOName = (_deploymentTargetInfo.get(i).getTargetObjectName());
				if (targetOName != null)
				{
					targets.add(targetOName);
				}
			}
		}
		if (s_log.isFineEnabled())
		{
			s_log.fine("selectedMDSRespoes =" + selectedMDSRespoes);
			s_log.fine("targets =" + targets);
		}
		// now taregt the mds repositories to the new targets
		if ((selectedMDSRespoes != null) && (targets.size() > 0))
		{
			// The index advances only on success. A failure rethrows, so the loop cannot spin on
			// the same repository.
			for (int i = 0; i < selectedMDSRespoes.size();)
			{

				String temp3 = DeployUtil.getLocalizedMessage("DEPLOY_PROGRESS_MSG_TARGET_MDS_REPOS");
				addDeployStatusMessage(MessageFormat.format(temp3, selectedMDSRespoes.get(i).getReposOName(), targetString.toString()),
						System.currentTimeMillis(), null);
				try
				{
					MDSUtil.targetMDSRepos(selectedMDSRespoes.get(i).getReposOName(), targets, _deployer.getWLSEditConnection(),
							_deployer.getChangeCenterManager());
					String temp4 = DeployUtil.getLocalizedMessage("DEPLOY_PROGRESS_MSG_TARGET_MDS_REPOS_COMPLETE");
					addDeployStatusMessage(MessageFormat.format(temp4, selectedMDSRespoes.get(i).getReposOName(), targetString.toString()),
							System.currentTimeMillis(), null);
					i++;
				}
				catch (Exception e)
				{
					String temp5 = DeployUtil.getLocalizedMessage("DEPLOY_PROGRESS_MSG_TARGET_MDS_REPOS_FAIED");
					addDeployStatusMessage(MessageFormat.format(temp5, selectedMDSRespoes.get(i).getReposOName(), targetString.toString()),
							System.currentTimeMillis(), null);
					s_log.severe("EM-01257");
					throw e;
				}

			}

		}

	}

	@Override
	public void doPostTask(boolean failed) throws Exception
	{
		super.doPostTask(failed);
		if (!failed)
		{
			addDeployStatusMessage(DeployUtil.getLocalizedMessage("REDEPLOY_PROGRESS_MSG_COMPLETED"), System.currentTimeMillis(), null);
		}
		else
		{
			addDeployStatusMessage(DeployUtil.getLocalizedMessage("REDEPLOY_PROGRESS_MSG_FAILED"), System.currentTimeMillis(), null);
		}
	}

}
