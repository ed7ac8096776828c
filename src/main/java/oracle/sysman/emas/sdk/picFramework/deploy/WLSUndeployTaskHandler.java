/*
 * Undeploys an application or library from its WebLogic targets through the deployment manager.
 * The constructor takes the target module IDs from the app info, derives the distinct target names
 * from them and fills the deployment options with the app's name, version and library flag.
 * doPreTask, for a local manager, reads the first module's source path over the MBean connection
 * and only logs any failure. _doTask posts a start message and calls undeploy with the modules and
 * options, and doPostTask posts a completed or failed message.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.management.MBeanServerConnection;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import weblogic.deploy.api.spi.DeploymentOptions;
import weblogic.deploy.api.spi.WebLogicDeploymentManager;

/**
 * Handler of undeploy task.
 */
public class WLSUndeployTaskHandler extends TaskHandlerBase
{

	private static final LoggerWrapper s_log = LoggerWrapper.getLogger(UndeployTaskHandler.class);

	protected DeploymentOptions _options;
	protected TargetModuleID _modules[];
	protected DomainDeployedAppInfo _appInfo;
	protected String _source = null;

	public WLSUndeployTaskHandler(
		final DomainDeployedAppInfo appInfo,
		final String[] deploymentTarget,
		final DeploymentManager deploymentManager,
		final MBeanServerConnection masConnection,
		final DeploymentOptions options) throws Exception
	{

		super("undeploy", appInfo.getName(), deploymentTarget, deploymentManager, masConnection);

		_modules = appInfo.getTargetModuleIDs();
		// A null array becomes an empty one, so the length checks and loops below never meet null.
		_modules = _modules == null ? new TargetModuleID[0] : _modules;
		// This runs after _modules is set, because the target names are read from those modules.
		_initTargetAndModules();
		_initDeploymentStatus(-10);
		_options = options;
		_appInfo = appInfo;
		_populateDeploymentOptions();
	}

	/**
	 * The options are created when none were passed in. The name and version are always
	 * overwritten from the app info. The library flag is only ever set to true and is never
	 * cleared.
	 */
	private void _populateDeploymentOptions()
	{
		if(_options == null)
		{
			_options = new DeploymentOptions();
		}

		//set name, when applicable to version
		_options.setName(_appInfo.getName());
		_options.setVersionIdentifier(_appInfo.getVersion());
		if(_appInfo.isLibrary())
		{
			// mark the undeployment as a library undeployment
			_options.setLibrary(true);
		}
	}

	@Override
	public ProgressObject _doTask() throws Exception
	{
		String temp = DeployUtil.getLocalizedMessage("UNDEPLOY_PROGRESS_MSG_STARTED");
		String msg = MessageFormat.format(temp, new String[] { _appInfo.getDisplayName(), _appInfo.getTargetsString() });
		addDeployStatusMessage(msg, System.currentTimeMillis(), null);

		if (s_log.isDebugEnabled())
		{
			s_log.debug("undeploying _undeployTargetModules " + _modules + "...");
			for(int i = 0; i < _modules.length;i++)
			{
				s_log.debug("undeploying  modules " + _modules[i] + "...");
			}
		}
		WebLogicDeploymentManager depMgr = (WebLogicDeploymentManager) _depMgr;
		ProgressObject process = depMgr.undeploy(_modules, _options);

		// The length check guards _modules[0] when the app info returned no modules.
		if (_modules.length > 0)
		{
			s_log.debug("Start undeploying " + _modules[0] + "...");
		}
		return process;

	}

	protected boolean _isLocal()
	{
		WebLogicDeploymentManager depMgr = (WebLogicDeploymentManager) _depMgr;
		return depMgr.isLocal();
	}

    @Override
	public void doPreTask() throws Exception
	{
        super.doPreTask();
        // get source path of the application; failures are only logged
        try
        {
	        // get source path when the application is collocated
			if(_isLocal())
			{
	        	// Only the first module is read here. An empty module array throws an index error,
	        	// which the Throwable catch below turns into a warning.
	        	_source = WLSUtils.getApplicationSourcePath(_masConnection, _modules[0].getModuleID());
			}
        }
        catch(Throwable e)
        {
        	s_log.warn("Exception occurred while obtaining source path of appplication. Skipped.", e);
        }
	}

	@Override
	public void doPostTask(boolean failed) throws Exception
	{
		if (failed)
		{
			String temp = DeployUtil.getLocalizedMessage("UNDEPLOY_PROGRESS_MSG_FAILED");
			String msg = MessageFormat.format(temp, new String[] { _appInfo.getDisplayName(), _appInfo.getTargetsString() });
			addDeployStatusMessage(msg, System.currentTimeMillis(), null);
		}
		else
		{
			String temp = DeployUtil.getLocalizedMessage("UNDEPLOY_PROGRESS_MSG_COMPLETED");
			String msg = MessageFormat.format(temp, new String[] { _appInfo.getDisplayName(), _appInfo.getTargetsString() });
			addDeployStatusMessage(msg, System.currentTimeMillis(), null);
		}
	}

	/**
	 * Target names are collected into a set, so duplicates collapse. For example, modules on
	 * targets A, A and B give two entries. Their order follows HashSet iteration, not module
	 * order. Null modules or modules without a target are skipped. When nothing is found, _targets
	 * stays empty and only a warning is logged.
	 */
	public void _initTargetAndModules() throws Exception
	{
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
		for (int i = 0; iter.hasNext();)
		{
			String tg = (String) iter.next();
			_targets[i] = tg;
			i++;
			if (s_log.isDebugEnabled())
			{
				s_log.debug("--------- undeploy targets = " + tg);
			}
		}
		if (resultTargets.size() == 0)
		{
			s_log.warn("--------- no undeployment targets found");
		}
	}

}
