/*
 * Deploys an archive and a plan to a chosen set of targets by distributing them through a JSR-88
 * DeploymentManager. The constructor passes the deploy command and any preselected target names to
 * the base class, then narrows the manager's targets to the preselected ones. The names go into
 * _targets and the Target objects into _deploymentTargets, in the same order. _doTask later passes
 * those targets, the archive and the plan to distribute and returns its ProgressObject for the
 * caller to track.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.management.MBeanServerConnection;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class DeployTaskHandler extends TaskHandlerBase
{
	private static final LoggerWrapper s_log =
		LoggerWrapper.getLogger(DeployTaskHandler.class);

	protected File _archive;
	protected File _plan;

	protected Target[] _deploymentTargets = new Target[0];

	/**
	 * 
	 * @param appName
	 * @param archive
	 * @param plan
	 * @param deploymentManager
	 * @param masConnection
	 */
	public DeployTaskHandler(
		String             appName,
		File               archive,
		File               plan,
		DeploymentManager  deploymentManager,
		MBeanServerConnection masConnection)
	{
		this(appName, archive, plan, null, deploymentManager, masConnection);
	}


	public DeployTaskHandler(
		String             appName,
		File               archive,
		File               plan,
		String[]           deploymentTarget,
		DeploymentManager  deploymentManager,
		MBeanServerConnection masConnection)
	{
		super(DeployConstants.COMMAND_DEPLOY, 
				appName, deploymentTarget, deploymentManager, masConnection);

		// Runs after the superclass constructor and after this class's field initializers, so the
		// empty initial _deploymentTargets array cannot overwrite the filtered one built here.
		_initTargets();

		_archive = archive;
		_plan = plan;
	}

	@Override
	protected void _initTargets()
	{
		Target[] availableTargets = _depMgr.getTargets();
		_deploymentTargets = _depMgr.getTargets();

		List<Target> t = new ArrayList<Target>();

		for(int i = 0; i < availableTargets.length; i++)
		{
			// When nothing is preselected, every target the manager reports is kept; otherwise a
			// target is kept only if its name is preselected.
			if(hasTargetPreselected())
			{  
				// skip targets that are not preselected
				if(!isTargetPreselected(_deploymentTargets[i].getName()))
				continue;
			}

			t.add(availableTargets[i]);
		}

		// Reset with available targets
		_targets = new String[t.size()];
		// Both arrays are rebuilt from the same list, so index i names the same target in _targets
		// and in _deploymentTargets.
		_deploymentTargets = new Target[t.size()];
		for (int i = 0; i < t.size(); i++)
		{
			Target target = t.get(i);
			_targets[i] = target.getName();
			_deploymentTargets[i] = target;
		}
	}

	@Override
	protected ProgressObject _doTask() throws Exception
	{
		ProgressObject process = null;

		if (s_log.isInfoEnabled())
		{
			s_log.info("start deploying to " + getTargetString());
		}

		// Only distribute is called and nothing is started here; the returned ProgressObject is
		// how the caller learns whether the distribution finished or failed.
		ProgressObject po = _depMgr.distribute(_deploymentTargets, _archive, _plan);
		return po;
	}
}
