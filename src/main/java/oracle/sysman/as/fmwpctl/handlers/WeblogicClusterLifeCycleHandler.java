package oracle.sysman.as.fmwpctl.handlers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.fmwpctl.ProcessControlStatus;
import oracle.sysman.as.fmwpctl.util.PCTLProgressDialogUtil;
import oracle.sysman.as.fmwpctl.util.PCTLUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This ClusterHandler class implements the cluster specific operations by running
 * the server life cycle handler on each WebLogic server member of the cluster.
 */

public class WeblogicClusterLifeCycleHandler extends WebLogicServerGroupHandler {

	private static final Logger s_log = Logger.getLogger(WeblogicClusterLifeCycleHandler.class);

	/**
	 * This method performs the preValidation for the WLS Cluster life cycle operation
	 * @param params  This holds the information about the WLS cluster target on which the pctl needs to be performed
	 */
	@Override
	public void preValidate(Map<String, Object> params) {
		super.preValidate(params);
	}
	
	/**
	 * This method performs the process control operation on the Cluster
	 * @param params  This holds the information about the WLS cluster target on which the pctl needs to be performed
	 */
	@Override
	public void handleProcessControl(Map<String, Object> params) {
		super.handleProcessControl(params);
	}


	/**
	 * This method checks whether the process control operation is performed successfully on a target
	 * @param params  This holds the information about the WLS cluster target on which the pctl needs to be performed
	 */
	public void postValidate(Map<String, Object> params) {
		super.postValidate(params);
	}
	
	/**
	 * This method returns the status of the pctl operation after completion
	 */
	 @Override
	 public ProcessControlStatus getProcessControlStatus(){
		return pctlStatus;
	 }

	/**
	 * Builds one server operation per WebLogic server member of the cluster; members of any other
	 * type are skipped. An empty member list yields an empty list.
	 */
	@Override
	protected List<WlsServerOperation> getServersList(Map<String, Object> params) {
		// Status -2 is set before the member lookup, so a lookup failure is reported on this
		// handler's own status.
		pctlStatus.setStatus(-2);

		List<WlsServerOperation> wlsServerOps = new ArrayList<WlsServerOperation>();
		try {
			WlsServerOperation wlsServerOp = null;
			TargetInstance instance = null;
			TargetManager tgtManager  = TargetManager.getInstance();
			Collection<TargetInstance>  members = tgtManager.getMembers(targetName,targetType);
			Iterator<TargetInstance> itr = members.iterator();

			while (itr.hasNext()) {
				instance = itr.next();
				if(instance.getType().equals("weblogic_j2eeserver")){
					// Holds the member server name locally, so the targetName field keeps the
					// cluster name for the failure message below.
					String memberName = instance.getName();
					// Unlike the domain handler, no ProcessControlStatus is set on these
					// operations.
					wlsServerOp = new WlsServerOperation();
					wlsServerOp.setTargetName(memberName);
					wlsServerOp.setHandler(new WeblogicServerLifeCycleHandler());
					wlsServerOps.add(wlsServerOp);
				}
			}
		}catch(Exception e) {
			s_log.severe("Exception in Cluster or Domain preValidate...",e);
			String errorMsg = PCTLUtil.handleException(e);
			PCTLProgressDialogUtil.displayStatusFailed(pctlStatus,"FAILED_TO_PERFORM_OPERATION",new Object[] {displayNameForAction(), targetName,errorMsg}); 
		}	
		return wlsServerOps;
	}
}
