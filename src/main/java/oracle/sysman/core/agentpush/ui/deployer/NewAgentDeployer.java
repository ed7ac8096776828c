/*
 * Runs a new-agent installation on one host through the actions registered under
 * "NewAgentDeployer". deploy sets up a logger and the deployer, marks an "Installation" deployment
 * entry IN_PROGRESS, runs the actions and records their combined status on both that entry and the
 * context.
 */
package oracle.sysman.core.agentpush.ui.deployer;

import oracle.sysman.core.agentpush.ui.deployfwk.DeploymentContext;
import oracle.sysman.core.agentpush.ui.exception.InstallException;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;

/**
 * NewAgentDeployer class is the Deployer for Cluster Install.
 **/
public class NewAgentDeployer extends BaseDeployerOps implements Deployer {
	/**
	 * Constructor
	 **/
	public NewAgentDeployer() {

	}
	/** Constructor
	 * 
	 * @param dc deployment context supplying the host name, UI bean,
	 *           remote hosts details and local host name
	 */
	public NewAgentDeployer(DeploymentContext dc) {
		// Passes the host name, UI bean, remote host details and local host name to the base
		// class.
		super(dc.getHostName(), dc.getUiBean(), dc.getRemoteHostsBean(), dc
				.getLocalHostname());
	}

	/*
	 *@see oracle.sysman.core.agentpush.ui.deployer.Deployer#deploy(oracle.sysman.core.agentpush.ui.deployfwk.DeploymentContext) 
	 */
	public void deploy(DeploymentContext dc) {
		Action[] actions = null;
		try {
			long startTime = System.currentTimeMillis();
			
			initializeLogger(dc.getUiBean().getSessionId(), dc.getHostName());
			logger.info("======================================New Agent Deployer START ====================================");
			logger.info("Creating instance of ClusterBase Ops for hostname"
					+ dc.getHostName());

			initializeDeployer(dc);
			// The local host name is taken from the context again after initializeDeployer has
			// run.
			localHostName = dc.getLocalHostname();
			
			actions = getActions("NewAgentDeployer");
			for (int i = 0; i < actions.length; i++) {
				logger.info(" ACTIONS : " + actions[i].getActionName());
			}

			deplVo = initializeDeploymentVo(actions,
					"Installation");
			deplVo.setLogLocation(ApplicationUtils.getDefaultLogLocation(uiBean
					.getSessionId(), hostName));
			updateDeployVoStatus(deplVo, "IN_PROGRESS");
			actions = executeActions(actions, this);
			String overAllStatus = getOverallStatus(actions);
			updateDeployVoStatus(deplVo, overAllStatus);
			dc.setExecStatus(overAllStatus);
			
			// The elapsed time is in milliseconds: a start of 1000 and an end of 4500 logs 3500 on
			// the PERF line and the getTimeDiff form on the line before it.
			long endTime = System.currentTimeMillis();
			logger.info("TIME TAKEN by NewAgentDeployer on host " + hostName + " is " + ApplicationUtils.getTimeDiff((endTime - startTime)));
			logger.info("PERF:HOSTNAME:"+ hostName + ":NewAgentDeployer_EXECUTION_TIME:" + (endTime - startTime));
		
		} catch (InstallException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the try/catch, so the logger is closed whether or not the installation threw.
		logger.info("HOST:" + dc.getHostName());
		logger.info("Destroying Logger");
		logger.info("======================================New Agent Deployer END ====================================");
		destroyLogger();

	}
}
