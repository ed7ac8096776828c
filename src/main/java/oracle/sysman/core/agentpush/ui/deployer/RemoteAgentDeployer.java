/*
 * Runs a remote-agent installation on one host through the actions registered under
 * "RemoteAgentDeployer". It differs from the other installers in two ways: its constructor passes
 * no local host name, and deploy calls the two-argument initializeDeployer with the deployer name
 * and never assigns localHostName itself. The rest matches them: an "Installation" deployment
 * entry goes to IN_PROGRESS, then to the combined status of the executed actions, which is also
 * written to the context.
 */
package oracle.sysman.core.agentpush.ui.deployer;

import oracle.sysman.core.agentpush.ui.deployfwk.DeploymentContext;
import oracle.sysman.core.agentpush.ui.exception.InstallException;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;

/**
 * RemoteAgentDeployer class is the Deployer for Remote Cluster Install.
 **/
public class RemoteAgentDeployer extends BaseDeployerOps implements Deployer {
	/**
	 * Constructor
	 **/
	public RemoteAgentDeployer() {

	}
	/** Constructor
	 * 
	 * @param dc deployment context supplying the host name, UI bean
	 *           and remote hosts details
	 */
	public RemoteAgentDeployer(DeploymentContext dc) {
		// Uses the three-argument base constructor, without the local host name.
		super(dc.getHostName(), dc.getUiBean(), dc.getRemoteHostsBean());
	}

	/*
	 *@see oracle.sysman.core.agentpush.ui.deployer.Deployer#deploy(oracle.sysman.core.agentpush.ui.deployfwk.DeploymentContext) 
	 */
	public void deploy(DeploymentContext dc) {
		Action[] actions = null;
		try {
			long startTime = System.currentTimeMillis();
			initializeLogger(dc.getUiBean().getSessionId(), dc.getHostName());
			logger.info("======================================Remote Agent Deployer START ====================================");
			logger.info("Creating instance of ClusterBase Ops for hostname"
					+ dc.getHostName());

			// The deployer name is passed to initializeDeployer here, in addition to the context.
			initializeDeployer(dc, "RemoteAgentDeployer");
			actions = getActions("RemoteAgentDeployer");
			for (int i = 0; i < actions.length; i++) {
				logger.info(" ACTIONS : " + actions[i].getActionName());
			}

			deplVo = initializeDeploymentVo(actions,
					"Installation");
			deplVo.setLogLocation(ApplicationUtils.getDefaultLogLocation(uiBean
					.getSessionId(), hostName));
			updateDeployVoStatus(deplVo, "IN_PROGRESS");
			// The returned array replaces the input and is reduced by getOverallStatus to the
			// status stored on the deployment entry and the context.
			actions = executeActions(actions, this);
			String overAllStatus = getOverallStatus(actions);
			updateDeployVoStatus(deplVo, overAllStatus);
			dc.setExecStatus(overAllStatus);
			
			long endTime = System.currentTimeMillis();
			logger.info("TIME TAKEN by NewAgentDeployer on host " + hostName + " is " + ApplicationUtils.getTimeDiff((endTime - startTime)));
			logger.info("PERF:HOSTNAME:"+ hostName + ":NewAgentDeployer_EXECUTION_TIME:" + (endTime - startTime));
		
		} catch (InstallException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Placed after the try/catch, so the logger is always destroyed.
		logger.info("HOST:" + dc.getHostName());
		logger.info("Destroying Logger");
		logger.info("======================================Remote Agent Deployer END ====================================");
		destroyLogger();

	}
}
