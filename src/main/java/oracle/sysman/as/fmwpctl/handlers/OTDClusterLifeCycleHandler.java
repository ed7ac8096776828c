/*
 * Runs each lifecycle phase on a cluster target by repeating the inherited per-instance logic once
 * for each member of the cluster, giving each member a copy of the request map with its own
 * "target" and "type". The three phases share the successTargets list: preValidate fills it, and
 * each later phase uses it and then refills it with only the members that passed. The calls must
 * come in the order preValidate, handleProcessControl, postValidate. Each phase gathers the
 * messages from every member into one returned status, set to 2 when no member passed.
 */
package oracle.sysman.as.fmwpctl.handlers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.fmwpctl.ProcessControlStatus;
import oracle.sysman.as.fmwpctl.util.PCTLProgressDialogUtil;
import oracle.sysman.as.fmwpctl.util.PCTLUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class OTDClusterLifeCycleHandler extends OTDInstanceLifeCycleHandler {
	private static final Logger s_log = Logger.getLogger(OTDClusterLifeCycleHandler.class);
	/**
	 * Members that passed the latest phase. preValidate only adds to this list and never empties
	 * it first.
	 */
	private List<TargetInstance> successTargets = new ArrayList<TargetInstance>();

	public ProcessControlStatus preValidate(Map<String, Object> map) {
		try {
			initializeDataFromMap(map);
			TargetManager tgtManager = TargetManager.getInstance();
			Collection<TargetInstance> members = tgtManager.getMembers(targetName, targetType);

			TargetInstance clusterTarget = tgtManager.getTargetInstance(targetName, targetType);
			String targetDispName = clusterTarget.getDisplayName();

			// With no members, the method reports the error using the cluster's display name and
			// returns early, so successTargets stays as it was.
			if (members.isEmpty()) {
				displayErrorMessage(PCTLUtil.getMessage("NO_INSTANCES_FOUND", new Object[] { targetDispName }));
				return pctlStatus;
			}
			// Collects the messages from every member, because each call to super.preValidate
			// replaces pctlStatus.
			ProcessControlStatus pcsStatusCopy = new ProcessControlStatus();

			Iterator<TargetInstance> itr = members.iterator();
			while (itr.hasNext()) {
				TargetInstance instance = itr.next();
				String memberType = instance.getType();
				String memberName = instance.getName();
				Map<String, Object> memberMap = new HashMap<String, Object>();
				// The map is copied so that overriding the target and type for one member leaves
				// the caller's map and the other members' maps unchanged.
				memberMap.putAll(map);
				memberMap.put("target", memberName);
				memberMap.put("type", memberType);
				pctlStatus = super.preValidate(memberMap);
				pcsStatusCopy.copyMessages(pctlStatus);
				if (!pctlStatus.isFailed()) {
					successTargets.add(instance);
				}
			}

			// For example, with three members where one passes, the status is -2. With none
			// passing, it is 2.
			if (successTargets.isEmpty()) {
				pctlStatus.setStatus(2);
			} else {
				pctlStatus.setStatus(-2);
			}

			// pctlStatus is the last member's status object; its own messages are already in
			// pcsStatusCopy, so they are cleared first to avoid reporting them twice.
			pctlStatus.clearMessages();
			pctlStatus.copyMessages(pcsStatusCopy);

		} catch (Exception e) {
			s_log.severe("Error performing operation " + actionId + " on target " + targetName, e);
			displayErrorMessage(PCTLUtil.handleException(e));
		}

		return pctlStatus;
	}

	public void handleProcessControl(Map<String, Object> map) {
		try {
			List<TargetInstance> memberTargets = new ArrayList<TargetInstance>();
			// The list is copied and then cleared so that the loop can refill it with only the
			// members whose operation succeeded.
			memberTargets.addAll(successTargets);
			successTargets.clear();
			ProcessControlStatus pcsStatusCopy = new ProcessControlStatus();
			Iterator<TargetInstance> itr = memberTargets.iterator();
			while (itr.hasNext()) {
				TargetInstance instance = itr.next();
				String memberType = instance.getType();
				String memberName = instance.getName();
				Map<String, Object> memberMap = new HashMap<String, Object>();
				memberMap.putAll(map);
				memberMap.put("target", memberName);
				memberMap.put("type", memberType);
				// The parent method returns nothing, so its result is read from pctlStatus;
				// resetting it here keeps one member's failure from showing up as the next
				// member's.
				pctlStatus = new ProcessControlStatus();
				super.handleProcessControl(memberMap);
				pcsStatusCopy.copyMessages(pctlStatus);
				if (!pctlStatus.isFailed()) {
					successTargets.add(instance);
				}
			}

			if (successTargets.isEmpty()) {
				pctlStatus.setStatus(2);
			} else {
				pctlStatus.setStatus(-2);
			}

			pctlStatus.clearMessages();
			pctlStatus.copyMessages(pcsStatusCopy);
		} catch (Exception e) {
			s_log.severe("Error performing operation " + actionId + " on target " + targetName, e);
			displayErrorMessage(PCTLUtil.handleException(e));
		}
	}

	public ProcessControlStatus postValidate(Map<String, Object> map) {
		try {
			List<TargetInstance> memberTargets = new ArrayList<TargetInstance>();
			// If no earlier phase left any members, the loop does not run and the status becomes
			// 2.
			memberTargets.addAll(successTargets);
			successTargets.clear();
			ProcessControlStatus pcsStatusCopy = new ProcessControlStatus();

			Iterator<TargetInstance> itr = memberTargets.iterator();
			List<String> infoMsgs = new ArrayList<String>();
			List<String> errorMsgs = new ArrayList<String>();

			while (itr.hasNext()) {
				TargetInstance instance = itr.next();
				String memberType = instance.getType();
				String memberName = instance.getName();
				Map<String, Object> memberMap = new HashMap<String, Object>();
				memberMap.putAll(map);
				memberMap.put("target", memberName);
				memberMap.put("type", memberType);
				pctlStatus = super.postValidate(memberMap);
				if (!pctlStatus.isFailed()) {
					successTargets.add(instance);
				} else {
					// This message goes on the failing member's status object and is collected
					// into the combined result below with that member's other messages.
					PCTLProgressDialogUtil.addMessageToStatusObject(pctlStatus, PCTLUtil.getMessage("PCS_OPERATION_FAIL_STATUS",
							new Object[] { displayNameForAction, targetName }), -2);
				}
				// Each member's messages are moved into the two lists and its status is then
				// cleared. The final object gets every member's info and error messages, with no
				// duplicates.
				infoMsgs.addAll(pctlStatus.getInformations());
				errorMsgs.addAll(pctlStatus.getErrors());
				pctlStatus.clearMessages();
			}

			for (String msg : infoMsgs) {
				pctlStatus.addInfoMessage(msg);
			}

			for (String msg : errorMsgs) {
				pctlStatus.addError(msg);
			}

			if (successTargets.isEmpty()) {
				pctlStatus.setStatus(2);
			} else {
				// Unlike the earlier phases, a partial or full success here ends with status 0.
				pctlStatus.setStatus(0);
			}
		} catch (Exception e) {
			s_log.severe("Error performing operation " + actionId + " on target " + targetName, e);
			displayErrorMessage(PCTLUtil.handleException(e));
		}

		return pctlStatus;
	}
}
