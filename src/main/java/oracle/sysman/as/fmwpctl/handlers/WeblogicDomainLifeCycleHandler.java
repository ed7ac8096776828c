package oracle.sysman.as.fmwpctl.handlers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.as.fmwpctl.ProcessControlStatus;
import oracle.sysman.as.fmwpctl.util.PCTLProgressDialogUtil;
import oracle.sysman.as.fmwpctl.util.PCTLUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This DomainHandler class implements the domain specific operations by running
 * the server life cycle handler on each non-admin WebLogic server of the domain,
 * including the servers of its clusters.
 */

public class WeblogicDomainLifeCycleHandler extends WebLogicServerGroupHandler{
	
	private static final Logger s_log = Logger.getLogger(WeblogicDomainLifeCycleHandler.class);
	
	/**
	 * This method performs the preValidation for the WLS domain life cycle operation
	 * @param params  This holds the information about the WLS domain target on which the pctl needs to be performed
	 */
	@Override	
	public void preValidate(Map<String, Object> params) {
		super.preValidate(params);
	}

	
	/**
	 * This method performs the process control operation on the domain
	 * @param params  This holds the information about the WLS domain target on which the pctl needs to be performed
	 */
	public void handleProcessControl(Map<String, Object> params) {
		super.handleProcessControl(params);
	}


	/**
	 * This method checks whether the process control operation is performed successfully on a target
	 * @param params  This holds the information about the WLS domain target on which the pctl needs to be performed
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
	 * Collects every WebLogic server of the domain except the admin server, plus the servers of
	 * each member cluster. A server listed both directly and under a cluster is added once.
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
			String memberTargetName = null;
			TargetManager tgtManager  = TargetManager.getInstance();
			Collection<TargetInstance>  domainMembers = tgtManager.getMembers(targetName,targetType);
			Iterator<TargetInstance> domainMembersItr = domainMembers.iterator();

			boolean isAdminServer = false;
			while (domainMembersItr.hasNext()) {
				instance = domainMembersItr.next();
				// Reset for each member so a previous admin-server result never carries over to a
				// non-server member.
				isAdminServer = false;
				if(instance.getType().equals("weblogic_j2eeserver")){
					memberTargetName = instance.getName();
					// The admin server is excluded, so a domain operation never stops or starts
					// it.
					isAdminServer = PCTLUtil.isAdminServer(memberTargetName, "weblogic_j2eeserver");
					if(!isAdminServer){
						wlsServerOp = new WlsServerOperation();
						wlsServerOp.setTargetName(memberTargetName);
						// Each server operation gets its own status object, so per-server results
						// stay separate from the domain status.
						wlsServerOp.setPctlStatus(new ProcessControlStatus());
						wlsServerOp.setHandler(new WeblogicServerLifeCycleHandler());
						wlsServerOps.add(wlsServerOp);
					}
				} else if(instance.getType().equals("weblogic_cluster")){
					// Cluster servers are added without the admin-server check made for direct
					// members.
					wlsServerOps.addAll(getServersForCluster(instance.getName()));
				}
			}
			// A server listed both directly and under a cluster keeps only its first operation.
			Set<String> serverNames = new HashSet<String>();
			Iterator<WlsServerOperation> wlsServerOpsItr = wlsServerOps.iterator();
			while (wlsServerOpsItr.hasNext()) {
				if(!serverNames.add(wlsServerOpsItr.next().getTargetName())){
					wlsServerOpsItr.remove();
				}
			}
		}catch(Exception e) {
			s_log.severe("Exception in Cluster or Domain preValidate...",e);
			String errorMsg = PCTLUtil.handleException(e);
			PCTLProgressDialogUtil.displayStatusFailed(pctlStatus,"FAILED_TO_PERFORM_OPERATION",new Object[] {displayNameForAction(), targetName,errorMsg}); 
		}	
		return wlsServerOps;
	}
	
	/**
	 * Returns one operation for each WebLogic server member of the named cluster. A
	 * TargetException from the lookup goes to the caller.
	 */
	private List<WlsServerOperation> getServersForCluster(String clusterName) throws TargetException {
		List<WlsServerOperation> wlsServerOps = new ArrayList<WlsServerOperation>();
		TargetManager tgtManager  = TargetManager.getInstance();
		Collection<TargetInstance>  clusterMembers = tgtManager.getMembers(clusterName,"weblogic_cluster");
		Iterator<TargetInstance> clusterMembersItr = clusterMembers.iterator();
		TargetInstance tgtInstance = null;
		WlsServerOperation wlsServerOp = null;
		String memberTargetName = null;
		while (clusterMembersItr.hasNext()) {
			tgtInstance = clusterMembersItr.next();
			if(tgtInstance.getType().equals("weblogic_j2eeserver")) {
				memberTargetName = tgtInstance.getName(); 
				wlsServerOp = new WlsServerOperation();
				wlsServerOp.setTargetName(memberTargetName);
				wlsServerOp.setPctlStatus(new ProcessControlStatus());
				wlsServerOp.setHandler(new WeblogicServerLifeCycleHandler());
				wlsServerOps.add(wlsServerOp);
			}
		}
		return wlsServerOps;
	}

}
