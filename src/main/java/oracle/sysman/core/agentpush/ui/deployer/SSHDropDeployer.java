/*
 * Removes SSH setup from one host after a deployment, but only when this application created that
 * setup. deploy runs the actions registered under "SSHDropDeployer" against an "SSHDrop"
 * deployment entry, moving it to IN_PROGRESS and then to the actions' combined status, which is
 * also set on the context. doDropSSH builds a SetupConnection for the single host from the remote
 * host bean and the UI bean, drops the setup, and then checks that no SSH setup remains.
 */
package oracle.sysman.core.agentpush.ui.deployer;

import oracle.sysman.core.agentpush.ui.connection.SetupConnection;
import oracle.sysman.core.agentpush.ui.connection.SetupConnectionException;
import oracle.sysman.core.agentpush.ui.datastore.RemoteHostsInfo;
import oracle.sysman.core.agentpush.ui.deployfwk.DeploymentContext;

/**
 * Dropper File for SSH Setup
 **/
public class SSHDropDeployer extends BaseDeployerOps implements Deployer {
   DeploymentContext dc;
   /**
	 * Constructor
	 */
	public SSHDropDeployer(DeploymentContext dc) {
        // Only the UI bean and remote host details go to the base class; no host name is passed
        // here.
        super(dc.getUiBean(), dc.getRemoteHostsBean());
	}
	/**
	 * Constructor
	 */
	public SSHDropDeployer() {
    super();
	}
	
	/**
	 * Method to do Drop SSH
	 */
	public int doDropSSH() throws SetupConnectionException{
		logger.info("Inside dropSSH");
		RemoteHostsInfo remHostInfo = remHostsBean;
		
		boolean isSetupSSH = false;
        // The connection covers just this host, as a one-element array, and isSetupSSH is false.
        SetupConnection setupConn = new SetupConnection (uiBean.getSessionId(), remHostInfo.getUserName(),
				remHostInfo.getPassword(), new String[]{hostName},
				remHostInfo.getPlatformId(), uiBean.getNtTmpDir(), uiBean.getUnixTmpDir(), remHostInfo.getAgentVersion(),
				remHostInfo.getPlatformName(), uiBean.getRemotePathPropertiesLoc(), uiBean.getSessionRootDir(),
				uiBean.getOmsHome(), logger, isSetupSSH);
		
		if(setupConn == null){
			logger.info("Can't create SetupConnection");
			return -1;
		}			
		//drop ssh setup
		try{
			// The per-host flag has to be present and equal "true" after trimming; a missing or
			// different value returns 0 and leaves the host's SSH setup in place.
			if(uiBean.isSSHSetByApplication().get(hostName)==null ||
					!uiBean.isSSHSetByApplication().get(hostName).trim().equals("true")){
				logger.info("@@@@@@ Not Dropping SSH Setup for host  "+hostName+" since application did not set it up");	
				return 0;
			}
			else{
				setupConn.dropConnectionSetup();		 
				logger.info("@@@@@@ Dropping SSH Setup for host "+hostName+" since application set it up");
			}
		}catch(SetupConnectionException e){
			logger.info("Dropping SSH Setup failed for host"+hostName);
			logger.info(e);
			throw e;
		}
		
		// check for existing SSH setup after dropping
		if(setupConn.isSSHSetupExists()) {
			logger.info("Checking for SSH setup after Dropping for user: "
					+ remHostInfo.getUserName() + " for nodes: " + hostName);

			logger.info("SSH Drop Failed");
			return -1;
		} else {
			logger.info("Checking for SSH setup after Dropping for user: "
					+ remHostInfo.getUserName() + " for nodes: " + hostName);
			
			logger.info("SSH Drop Passed");
			return 0;
		}

	}
	
	/*
	 *@see oracle.sysman.core.agentpush.ui.deployer.Deployer#deploy(oracle.sysman.core.agentpush.ui.deployfwk.DeploymentContext) 
	 */
	public void deploy(DeploymentContext dc) {
		Action[] actions = null;

		try {
			initializeLogger(dc.getUiBean().getSessionId(), dc.getHostName());
			logger.info("======================================SSH Drop Deployer START ====================================");

			initializeDeployer(dc);
			actions = getActions("SSHDropDeployer");
			for(int i=0; i<actions.length; i++){
				logger.info(" ACTIONS : "+actions[i].getActionName());
			}
			
			// Unlike the installers, this entry is labelled "SSHDrop" and gets no log location.
			deplVo = initializeDeploymentVo(actions, "SSHDrop");
			logger.info("Setting SSH DeployVo to IN_PROGRESS");
			updateDeployVoStatus(deplVo, "IN_PROGRESS");
			actions = executeActions(actions, this);
			String overAllStatus = getOverallStatus(actions);
			logger.info("Setting SSH DeployVo to final Status " + overAllStatus);
			updateDeployVoStatus(deplVo, overAllStatus);
			dc.setExecStatus(overAllStatus);
			
		} catch(Exception e){
			e.printStackTrace();
		}
		logger.info("Destroying Logger");
		logger.info("======================================SSH Drop Deployer END ====================================");
		destroyLogger();
	}
}
