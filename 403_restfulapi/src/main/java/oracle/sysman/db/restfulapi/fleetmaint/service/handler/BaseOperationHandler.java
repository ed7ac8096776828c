/*
 * Carries the shared state and helpers that fleet operation handlers use to track targets whose
 * operation must be cancelled. initializeManager must run first: it takes the repository
 * connection from the execution context and builds the GI manager on it. The cancelled-target list
 * is never created in this class, so setOperationToBeCancelledTargets must supply it before any
 * populate or exempt call. Failed or unsubmitted targets are collected into that list, exempted
 * targets are taken back out, and removeCancelledTargetsAndSetCancelledResponse then drops the
 * collected names from a target array and records a CANCELED entry for each one in the response.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service.handler;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsgID;
import oracle.sysman.db.restfulapi.fleetmaint.types.TargetData;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class BaseOperationHandler extends DbAbstractRestAPI implements OperationsHandler {

	protected Connection m_repConn = null;

	protected GIManager mGIManager = null;

	/**
	 * Shared list that the populate, exempt and remove helpers all read or change, so it must be
	 * non-null before they run.
	 */
	protected List<TargetData> operationToBeCancelledTargets;

	private static final Logger s_log = Logger.getLogger(BaseOperationHandler.class);

	/**
	 * Opens the repository connection and creates the GI manager on it
	 */
	@Override
	public void initializeManager() {

		try {
			m_repConn = EMExecutionContext.getExecutionContext().getConnection();
			mGIManager = new GIManager(m_repConn);
		} catch (SQLException e) {

			s_log.severe("Error while initializing connection to repos: " + e.getMessage(), e);
			// A connection failure is logged and then rethrown unchecked, so callers learn of it
			// and never go on with a null manager.
			throw new IllegalStateException("Error while initializing connection to repos: " + e.getMessage(), e);
		}
	}

	protected void populateCancelledTargets(List<String> targets, String targetType) {
		if (targets == null) {
			return;
		}

		// Each name becomes a TargetData that carries the one type given for the whole list.
		targets.stream().forEach(tgt -> {
			TargetData mTgt = new TargetData();
			mTgt.setTargetName(tgt);
			mTgt.setTargetType(targetType);
			operationToBeCancelledTargets.add(mTgt);
		});
	}

	protected void populateCancelledTargets(List<TargetData> targets) {
		if (targets == null) {
			return;
		}

		operationToBeCancelledTargets.addAll(targets);
	}

	protected void populateCancelledTargets(FleetOperationResponse fleetOperationResponse,
			Map<String, FleetOpTargetSubmissionBean> tgtSubList) {
		// Beans from the map and from the response are merged, so targets present in both sources
		// are added twice.
		List<FleetOpTargetSubmissionBean> targetSubsList = new ArrayList<>();
		targetSubsList.addAll(tgtSubList.values());
		targetSubsList.addAll(fleetOperationResponse.getTargetSubmissions());

		for (FleetOpTargetSubmissionBean tSubBean : targetSubsList) {

			List<FleetOpSubmissionBean> submissions = tSubBean.getSubmissions();
			String status = "SUCCESS";
			// A bean with no submissions counts as never submitted, and all of its targets are
			// marked for cancellation.
			if (submissions == null || submissions.size() == 0) {
				populateCancelledTargets(tSubBean.getTargetList(), tSubBean.getTargetType());
			} else {

				for (FleetOpSubmissionBean submission : submissions) {
					// Only submissions whose status is exactly "ERROR" add their targets;
					// successful submissions leave their targets out of the list.
					if ("ERROR".equals(submission.getStatus())) {
						status = "ERROR";
						populateCancelledTargets(submission.getTargetList(), submission.getTargetType());
					}
				}
			}
		}
	}

	protected void exemptFromCancelledTargets(List<TargetData> exemptedTargetList) {
		// Matching uses TargetData equality, and every matching entry is removed.
		operationToBeCancelledTargets.removeAll(exemptedTargetList);
	}

	protected void setCancelledResponse(FleetOperationResponse fleetOperationResponse, String targetName,
			String targetType) {
		List<FleetOpTargetSubmissionBean> targetSubsList = fleetOperationResponse.getTargetSubmissions();
		// The submissions list is created on the first cancellation if the response does not have
		// one yet.
		if (targetSubsList == null) {
			targetSubsList = new ArrayList<>();
			fleetOperationResponse.setTargetSubmissions(targetSubsList);
		}

		FleetOpTargetSubmissionBean targetSubBean = new FleetOpTargetSubmissionBean();
		targetSubBean.setTargetList(Arrays.asList(targetName));
		targetSubBean.setTargetType(targetType);
		targetSubBean.setStatus("CANCELED");
		targetSubBean.setErrorMessages(Arrays
				.asList(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.TARGET_SUBMISSION_CANCELLED)));
		targetSubsList.add(targetSubBean);

	}

	public void setOperationToBeCancelledTargets(List<TargetData> operationToBeCancelledTargets) {
		this.operationToBeCancelledTargets = operationToBeCancelledTargets;
	}

	public List<TargetData> getOperationToBeCancelledTargets() {
		return operationToBeCancelledTargets;
	}

	protected String[] removeCancelledTargetsAndSetCancelledResponse(FleetOperationResponse fleetOpResponse,
			String[] targets) {
		if (targets != null) {
			List<String> allTargets = new LinkedList<String>();
			Collections.addAll(allTargets, targets);

			// Targets match by name alone, so type is ignored. For example, targets {"a","b","c"}
			// with "b" in the cancelled list add a CANCELED entry for "b" and return {"a","c"}.
			// LinkedList.remove drops only the first "b", so a duplicated name loses one copy per
			// matching cancelled entry.
			for (TargetData target : getOperationToBeCancelledTargets()) {
				if (allTargets.contains(target.getTargetName())) {
					setCancelledResponse(fleetOpResponse, target.getTargetName(), target.getTargetType());
					allTargets.remove(target.getTargetName());
				}
			}

			targets = allTargets.toArray(new String[0]);
		}
		// A null array is returned unchanged and adds no entries to the response.
		return targets;
	}
}
