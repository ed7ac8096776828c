/*
 * Runs a clone-agent installation on one host as a list of named actions. deploy opens a logger
 * keyed by session id and host, sets up the deployer from the context, loads the actions
 * registered under "CloneAgentDeployer", creates an "Installation" deployment entry, runs the
 * actions and writes their combined status to both that entry and the context.
 */
package oracle.sysman.core.agentpush.ui.deployer;

import oracle.sysman.core.agentpush.ui.deployfwk.DeploymentContext;
import oracle.sysman.core.agentpush.ui.exception.InstallException;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;

/**
 * CloneAgentDeployer class is the Deployer for Clone Agent Install.
 **/
public class CloneAgentDeployer extends BaseDeployerOps implements Deployer {
	/**
	 * Constructor
	 **/
	public CloneAgentDeployer() {

	}
	
	/**
	 * Hands the host name, UI bean, remote host details and local host name from the context to
	 * the base class.
	 */
	public CloneAgentDeployer(DeploymentContext dc) {
		super(dc.getHostName(), dc.getUiBean(), dc.getRemoteHostsBean(), dc
				.getLocalHostname());
	}
	
	public void deploy(DeploymentContext dc) {
		Action[] actions = null;
		try {
			long startTime = System.currentTimeMillis();
			initializeLogger(dc.getUiBean().getSessionId(), dc.getHostName());
			logger.info("======================================Clone Agent Deployer START ====================================");
			logger.info("Creating instance of ClusterBase Ops for hostname"
					+ dc.getHostName());

			initializeDeployer(dc);
			localHostName = dc.getLocalHostname();
			
			actions = getActions("CloneAgentDeployer");
			for (int i = 0; i < actions.length; i++) {
				logger.info(" ACTIONS : " + actions[i].getActionName());
			}

			deplVo = initializeDeploymentVo(actions,
					"Installation");
			deplVo.setLogLocation(ApplicationUtils.getDefaultLogLocation(uiBean
					.getSessionId(), hostName));
			updateDeployVoStatus(deplVo, "IN_PROGRESS");
			// The array returned by executeActions replaces the input one and is what
			// getOverallStatus reduces to a single status string.
			actions = executeActions(actions, this);
			String overAllStatus = getOverallStatus(actions);
			updateDeployVoStatus(deplVo, overAllStatus);
			dc.setExecStatus(overAllStatus);
			
			long endTime = System.currentTimeMillis();
			logger.info("TIME TAKEN for Clone Agent Deployer on host " + hostName + " is " + ApplicationUtils.getTimeDiff((endTime - startTime)));
			logger.info("PERF:HOSTNAME:"+ hostName + ":CloneAgentDeployer_EXECUTION_TIME:" + (endTime - startTime));
		
		} catch (InstallException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// These lines follow the try/catch, so the logger is always closed; when something threw,
		// setExecStatus was skipped and the context keeps its earlier status.
		logger.info("HOST:" + dc.getHostName());
		logger.info("Destroying Logger");
		logger.info("=======================================Clone Agent Deployer END ====================================");
		destroyLogger();

	}
}
