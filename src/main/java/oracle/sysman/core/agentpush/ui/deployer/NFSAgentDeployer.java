/*
 * Installs an agent on one host from a shared Oracle home by running the AgentNFS.pl script found
 * under that home. deploy follows the common deployer flow: per-host logger, deployer setup,
 * actions registered under "NFSAgentDeployer", an "Installation" deployment entry set to
 * IN_PROGRESS, the action run and a final combined status. doNFSInstall builds the script's
 * arguments from the remote host bean and the UI bean, first copies an optional plugin response
 * file to the node's staging location, and then runs the script with the node's bundled perl.
 */
package oracle.sysman.core.agentpush.ui.deployer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.agentpush.ui.deployfwk.DeploymentContext;
import oracle.sysman.core.agentpush.ui.exception.CommandException;
import oracle.sysman.core.agentpush.ui.exception.InstallException;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;

public class NFSAgentDeployer extends BaseDeployerOps implements Deployer {
	/**
	 * Constructor
	 */
	public NFSAgentDeployer() {
		super();
	}

	public NFSAgentDeployer(DeploymentContext dc) {
		super(dc.getHostName(), dc.getUiBean(), dc.getRemoteHostsBean(), dc
				.getLocalHostname());
	}

	/**
	 * Method to do NFS Install
	 */
	public int doNFSInstall() throws CommandException {
		// The script path comes first; the NAME=value arguments follow it, and each optional one
		// is added only when its source value is set.
		List list = new ArrayList();
		list.add(remHostsBean.getOracleHomeDir()
				+ "/sysman/install/AgentNFS.pl");
		String nonDefaultScratchPath = getNonDefaultScratchPath();
		if (nonDefaultScratchPath != null) {
			list.add("SCRATCHPATH=" + nonDefaultScratchPath);
		}
		list.add("ORACLE_HOSTNAME=" + hostName);
		list.add("AGENT_INSTANCE_HOME=" + remHostsBean.getInstanceBaseDir());
		list.add("ORACLE_HOME=" + remHostsBean.getOracleHomeDir());
		list.add("OMS_HOST=" + uiBean.getOmsHost());

		// The upload port argument is filled from the OMS HTTPS port.
		if (remHostsBean.getAdditionalParameters() != null
				&& remHostsBean.getAdditionalParameters().trim().indexOf(
						"b_secureAgent=false") >= 0)
			list.add("EM_UPLOAD_PORT=" + uiBean.getOmsHTTPSPort());
		else
			list.add("EM_UPLOAD_PORT=" + uiBean.getOmsHTTPSPort());
		// Possible Values: true/false
		list.add("b_doDiscovery=false");
		// Possible Values: true/false
		list.add("START_AGENT=false");
		String pluginRSPFile = uiBean.getNfsTargetBean().getPluginRSPFile();
		// The permission string comes from a system property and is passed unchanged to
		// doCHMODonFile for the staged file.
		String chmodPerm = System.getProperty("oracle.sysman.prov.agentpush.chmodPermWriteOwner");
		if (pluginRSPFile != null) {
			logger.info("Copying " + pluginRSPFile + " into " + remHostsBean.getStagingLoc());
			dpOps.copyFileToNode(pluginRSPFile, remHostsBean.getStagingLoc());
			// Only the file name is kept, so /tmp/plugins.rsp with staging location /stage is
			// passed as PLUGIN_RSPFILE=/stage/plugins.rsp.
			String pluginTextFileName = (new File(pluginRSPFile)).getName();
			dpOps.doCHMODonFile(remHostsBean.getStagingLoc() + "/" + pluginTextFileName, chmodPerm);
			list.add("PLUGIN_RSPFILE="
					+ remHostsBean.getStagingLoc() + "/" + pluginTextFileName);
		}
		// Non-blank extra parameters are trimmed, filtered by ApplicationUtils and added as one
		// list element.
		if (remHostsBean.getAdditionalParameters() != null
				&& !(remHostsBean.getAdditionalParameters().trim().equals(""))) {
			logger.info("Additional Parameters provided");
			list.add(ApplicationUtils.filterAgentPushAdditionalParameters(remHostsBean.getAdditionalParameters().trim()));
		}
		// AGENT_PORT is added only for a non-blank port, and the value is appended without
		// trimming.
		if (remHostsBean.getPort() != null
				&& !(remHostsBean.getPort().trim().equals(""))) {
			logger.info("Port provided");
			list.add("AGENT_PORT=" + remHostsBean.getPort());
		}
		list.add("-skipDirEmptyCheck");
		String[] args = (String[]) list.toArray(new String[0]);
		for (String str : args) {
			logger.info("NFS Install Args " + str);
		}
		try {
			// Output is logged under the session's install log directory, in a folder for the
			// host, with the base name nfs_install.
			String logFile = ApplicationUtils.getSessionRootInstallLogDir(uiBean.getSessionId()) + "/" + hostName + "/" + "nfs_install";
			dpOps.executeCmdOnNode(remHostsBean.getOracleHomeDir() + "/perl/bin/perl", args, logFile);
		} catch (CommandException e) {
			logger.info(" ACTION " + e.getActionDesc());
			logger.info(" OUT " + e.getOutStream());
			logger.info(" ERR " + e.getErrorStream());
			logger.info(" EXIT CODE" + e.getExitCode());
			throw e;
		}
		return 0;
	}

	public void deploy(DeploymentContext dc) {
		Action[] actions = null;
		try {
			long startTime = System.currentTimeMillis();
			initializeLogger(dc.getUiBean().getSessionId(), dc.getHostName());
			logger.info("======================================NFS Agent Deployer START ====================================");
			logger.info("Creating instance of ClusterBase Ops for hostname"
					+ dc.getHostName());

			initializeDeployer(dc);
			localHostName = dc.getLocalHostname();

			actions = getActions("NFSAgentDeployer");
			for (int i = 0; i < actions.length; i++) {
				logger.info(" ACTIONS : " + actions[i].getActionName());
			}

			deplVo = initializeDeploymentVo(actions,
					"Installation");
			deplVo.setLogLocation(ApplicationUtils.getDefaultLogLocation(uiBean
					.getSessionId(), hostName));
			updateDeployVoStatus(deplVo, "IN_PROGRESS");
			// executeActions is given this deployer along with its actions, and its returned array
			// feeds getOverallStatus.
			actions = executeActions(actions, this);
			String overAllStatus = getOverallStatus(actions);
			updateDeployVoStatus(deplVo, overAllStatus);
			dc.setExecStatus(overAllStatus);

			long endTime = System.currentTimeMillis();
			logger.info("TIME TAKEN by NFS Agent Deployer on host " + hostName
					+ " is " + ApplicationUtils.getTimeDiff((endTime - startTime)));
			logger.info("PERF:HOSTNAME:" + hostName + ":NFSAgentDeployer_EXECUTION_TIME:" + (endTime - startTime));

		} catch (InstallException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		logger.info("HOST:" + dc.getHostName());
		logger.info("Destroying Logger");
		logger.info("======================================NFS Agent Deployer END ====================================");
		destroyLogger();

	}
}
