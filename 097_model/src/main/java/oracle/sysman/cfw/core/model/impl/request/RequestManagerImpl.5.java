package oracle.sysman.cfw.core.model.impl.request;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.impl.characteristic.CharacteristicUtil;
import oracle.sysman.cfw.core.model.impl.entity.CfwManagedEntityInfoExt;
import oracle.sysman.cfw.core.model.impl.request.executor.CfwSyncActionContextImpl;
import oracle.sysman.cfw.core.model.request.execution.RequestExecutionInfoCtxImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestContext;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionData;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStepLog;
import oracle.sysman.emInternalSDK.cfw.core.request.execution.RequestExecutionInfoCtx;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwSyncActionContext;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwSyncActionExecutionData;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwSyncActionExecutor;
import oracle.sysman.emInternalSDK.cfw.core.request.handler.AbstractRequestHandler;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.service.util.CfwDateUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.common.CfwEntitySecureObj;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.util.CfwJobUtil;
import oracle.sysman.sdkImpl.cfw.core.util.CfwRequestUtil;
import oracle.sysman.sdkImpl.cfw.core.util.CfwSavedExecData;

/**
 * Creates, schedules and runs requests against service templates; builds on the validation methods
 * inherited from RequestValidator.
 */
public class RequestManagerImpl extends RequestValidator implements
		RequestManager {

	private static Logger logger = Logger.getLogger(RequestManagerImpl.class);

	
	/**
	 * Records a new request and then either runs it at once as a sync action, holds it for
	 * approval, or submits it as a job. A parentReqId of -1 means there is no parent request.
	 */
	private RequestExecutionData processSubmitRequest(RequestAction reqAction,
			RequestDetails reqDts, Schedule sch, int parentReqId,
			RequestContext reqCtx) throws Exception {
		RequestExecutionData reqExecData = null;
		Connection conn = null;
		ServiceTemplateConfiguration stc = null;
		CfwSavedExecData libData = null;
		CfwContext cfwCtx = CfwContext.getContext();
		EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
		Timestamp beginDate = null;
		Timestamp beginDateadj = null;
		TimeZone tz = null;
		Date dateInUserTimeZone = null;
		TimeZone tzUtc = TimeZone.getTimeZone("UTC");
		String dateInUserTimeZoneStr = null;
		Date dateInUtc = null;
		HandlerType hType = null;
		AbstractRequestHandler handler = null;

		conn = cfwCtx.getConnection();
		stc = reqDts.getServiceConfiguration();
		ExecutableConfiguration execConfig = stc.getDefinition();
		Executable exec = execConfig.getExecutable();
		ExecutableType execType = exec.getExecutableType();
		boolean isCreate = false;
		boolean apprvlReqd = false;

		String requestName = reqDts.getName();
		// if schedule object is null or a start date is not present we assume
		// that its an immediate execution.
		boolean immediate = (sch == null) || (sch.getStartTime() == null) ? true
				: reqDts.isSyncAction() ? true : (!sch.isStartDateAvailable());

		// Only a dated request converts its start time. The user's wall-clock time is formatted
		// and parsed back in the user's zone, which yields the UTC instant to store.
		if (!immediate) {
			beginDate = sch.getStartTime();
			dateInUserTimeZone = new Date(beginDate.getTime());
			// time zone chosen by the user, if any
			TimeZoneInfo tzInfo = sch.getTimeZoneInfo();
			if (tzInfo != null) {
				try {
					tz = tzInfo.getJavaTimeZone();
				} catch (Exception dontCare) {
				}
			}

			// convert the start time from the user time zone to UTC
			dateInUserTimeZoneStr = CfwDateUtil
					.getDateForSQLQuery(dateInUserTimeZone);
			dateInUtc = CfwDateUtil.getUTCDateFromString(dateInUserTimeZoneStr,
					tz);
			beginDateadj = new Timestamp(dateInUtc.getTime());
		}

		if (tz == null) {
			tz = Calendar.getInstance(Locale.getDefault()).getTimeZone();
		}
		// Immediate requests are stamped with the current time.
		if (beginDate == null) {
			beginDateadj = new Timestamp(Calendar.getInstance(tzUtc,
					Locale.getDefault()).getTimeInMillis());
		}

		hType = new HandlerType(CfwEntityType.REQUEST,
				reqDts.getServiceType());
		handler = (AbstractRequestHandler) HandlerManager
				.getHandler(hType);

		apprvlReqd = handler.enableRequestApproval(emCtx.getEMUser(), reqDts);

		// For CREATE, the handler first fills in the instances to be created, and these are
		// checked for duplicates before any request row is written.
		if ("CREATE".equalsIgnoreCase(reqAction.getName())) {
			handler.handleInstancesToBeCreated(reqCtx);
			validateInstanceDuplicates( (CfwContext.getContext()).getUserName(), 
										 reqCtx.getSvcInstancesToBeCreated(), true);
			isCreate = true;
		}

		boolean viaRPE = handler.submitActionViaRequestEngine(reqDts);
		// The result holds the numeric request id at index 0 and the request GUID at index 1; this
		// assumes reqDts is a RequestDetailsImpl.
		String[] reqIdKeys = RequestUtil.insertToRequest(reqDts, reqAction,
				beginDateadj, tz, parentReqId, viaRPE);
		int reqId = Integer.parseInt(reqIdKeys[0]);
		String reqGuid = reqIdKeys[1];
		RequestDetailsImpl reqDtsImpl = (RequestDetailsImpl) reqDts;
		reqDtsImpl.setReqId(reqId);
		reqDtsImpl.setReqGuid(reqGuid);
		if (parentReqId != -1)
			reqDtsImpl.setParentRequestId(parentReqId);
		// save the intermediate targets of the instances to be created
		if (isCreate) {
			RequestUtil.addToIntermediateTargets(reqId,
					reqCtx.getSvcInstancesToBeCreated());
		}
		RequestUtil.insertReqProp(reqId, reqDts.getProperties());

		String libName = RequestUtil.getLibName(requestName, reqId);
		List<Characteristic> svcCharacs = reqDts.getSvcCharacteristics();
		ResourceProviderLookupCharacteristics rscCharacs = reqDts
				.getRscCharacteristics();
		Long reqLongId = new Long(reqId);
		CfwServiceInstance svcInst = reqCtx.getCurrentServiceInstance();

		// Requests run through the request engine always save the service configuration. Other
		// requests save it only when approval is needed, after preprocessing, so the processed
		// form is what gets stored.
		if (viaRPE) {
			libData = saveServiceConfig(stc, libName, reqAction, svcCharacs,
					rscCharacs, svcInst);
		} else {
			// If approval required we save the service configuration.
			if (apprvlReqd) {
				// Call preprocess method so that the processed service
				// configuration is saved.
				preProcessRequest(reqDts, reqAction,
						reqCtx.getCurrentServiceInstance(), false);
				libData = saveServiceConfig(stc, libName, reqAction, svcCharacs,
						rscCharacs, svcInst);
			}
		}

		CharacteristicUtil.addEntityCharacteristics(CfwEntityType.REQUEST,
				reqLongId, svcCharacs, conn);
		CharacteristicUtil.saveEntityLookupCharacteristics(
				CfwEntityType.REQUEST, reqLongId, rscCharacs, conn);

		RequestAction srcAction = reqCtx.getCurrentRequestAction();
		RequestDetails srcReqDts = reqCtx.getCurrentRequestDetails();
		((RequestContextImpl) reqCtx).setCurrentRequestDetails(reqDts);
		((RequestContextImpl) reqCtx).setCurrentRequestAction(reqAction);
		handler.handlePostSubmit(reqCtx);

		if (reqDts.isSyncAction()) {
			if (apprvlReqd) {
				// Raised only after the request rows, properties and characteristics have been
				// written and handlePostSubmit has run.
				throw new RequestException(
						"Approval Process not supported for Sync-Actions.");
			}
			// Sync actions return here, so no job is submitted and the request context keeps the
			// details and action of this request instead of being restored.
			return processSyncCalls(reqDts, libData, reqId, requestName, reqCtx);
		} else {
			((RequestContextImpl) reqCtx).setCurrentRequestDetails(srcReqDts);
			((RequestContextImpl) reqCtx).setCurrentRequestAction(srcAction);
		}

		boolean newSchObj = false;
		Schedule jobSch = null;
		// A schedule with a frequency code above 1 is kept as given; any other dated schedule is
		// rebuilt as a one-off run at beginDate in time zone tz.
		if (!immediate && (sch != null) && (sch.isStartDateAvailable())) {
			if (sch.getFrequencyCode() > 1) {
				jobSch = sch;
			} else {
				jobSch = new Schedule(beginDate, new TimeZoneInfo(tz.getID()));
			}
		} else {
			// A Schedule with no start time is used for immediate requests.
			jobSch = new Schedule();
		}

		CfwSavedExecData subJob = null;

		if (!apprvlReqd) {
			String subName = RequestUtil.getSubmissionName(requestName, reqId);
			subJob = submitRequest(reqDts, reqCtx, requestName, subName,
					jobSch, handler, exec);
		} else {
			// With approval pending nothing is submitted; the submission GUID comes from the saved
			// configuration. libData is always set on this path, because approval on the non-RPE
			// path saves the configuration above.
			subJob = new CfwSavedExecData(requestName, emCtx.getEMUser(),
					exec.getExecutableName(), libData.getSubmissionGuid(), null);
		}
		// libData is still null only when the configuration was not saved, so the library
		// reference falls back to the procedure GUID granted to the cloud engine user, or else to
		// the submission GUID.
		if (libData == null) {
			String guid = grantPrivToCloudEngineUser(reqDts);
			String libGuid = guid != null && !guid.isEmpty() ? guid
					: subJob.getSubmissionGuid();
			libData = new CfwSavedExecData(requestName,
					CfwContext.getContext().getUserName(),
					exec.getExecutableName(), libGuid,
					subJob.getExecutionGuid());
		}
		// The status callback is registered only for a real job submission, never while approval
		// is pending.
		if ((subJob != null) && (subJob.getSubmissionGuid() != null)
				&& (!apprvlReqd)) {
			RequestUtil.setRequestStatusCallback(execType,
					subJob.getSubmissionGuid());
		}
		int reqExecId = RequestUtil.insertToRequestExecution(reqId, subJob,
				libData, stc);
		RequestUtil.insertRequestAction(reqId, requestName, reqExecId,
				reqAction, execType, jobSch);

		// Approval pending takes precedence over the schedule; otherwise the request is EXECUTING
		// when immediate and SCHEDULED when it has a future start.
		RequestStatus status = apprvlReqd ? RequestStatus.APPROVAL_PENDING
				: (immediate ? RequestStatus.EXECUTING
						: RequestStatus.SCHEDULED);
		// A failed status update is only logged, so the request rows written above are kept and
		// the caller still gets a result.
		try {
			RequestUtil.updateRequestStatus(reqId, status);
		} catch (Exception exp) {
			logger.severe("Error updating status in same txn.", exp);
		}
		reqExecData = new RequestExecutionDataImpl(reqId,
				subJob.getSubmissionGuid(), requestName,
				libData.getSubmissionGuid(), status.name(), null, null);
		checkAndGrantAccessOnReqSecObjs(conn, reqExecData, parentReqId,
				reqGuid, reqCtx.getCurrentServiceInstance(), reqDts);
		return reqExecData;
	}

	/**
	 * Runs only for child requests (parentRequestId other than -1) that have a service instance.
	 * It grants request and job privileges derived from the instance's access policies, plus full
	 * request access to the instance owner when that owner is not the current user. Any failure is
	 * logged and not thrown.
	 */
	private void checkAndGrantAccessOnReqSecObjs(Connection conn,
			RequestExecutionData reqExec, int parentRequestId,
			String currReqGuid, CfwServiceInstance cfwInst,
			RequestDetails reqDts) {
		String execDefGuid = null;
		String instGuid = null;
		EMAccessPolicy[] policies = null;
		Map<String, Set<String>> tgtPrivToUsrs = null;
		Map<String, Set<String>> reqPrivToUsrs = null;
		Set<String> privUsrs = null;

		Executable exec = null;
		String instOwner = null;
		String currUser = null;

		Set<String> consolUsrRoles = null;
		Set<String> usrRols = null;
		Set<String> reqGuids = null;
		EMSecurityContext secCtx = null;
		CfwEntitySecureObj reqSecObj = null;

		String[] ownerAndGuid = null;
		Map<String, String> secClsToObjPriv = null;
		String reqPriv = null;

		String reqOwner = null;

		try {
			if (parentRequestId != -1) {
				if (cfwInst != null) {
					instGuid = cfwInst.getTargetGuid();

					secCtx = EMSecurityContext.getSecurityContext();
					currUser = secCtx.getEMUser();
					reqOwner = reqDts.getCreatedBy();

					ownerAndGuid = RequestUtil.getInstOwnerNGuid(new Long(
							parentRequestId), cfwInst);
					// A null result means the owner could not be found, and no grants are made.
					if (ownerAndGuid != null) {
						instOwner = ownerAndGuid[0];
						instGuid = ownerAndGuid[1];
						Set<CfwServiceInstance> svcInsts = new HashSet<CfwServiceInstance>();
						svcInsts.add(cfwInst);
						policies = getAccessPolicies(instGuid);
						tgtPrivToUsrs = CfwRequestUtil
								.getPrivToUsers(policies);

						consolUsrRoles = new HashSet<String>();
						reqPrivToUsrs = new HashMap<String, Set<String>>();

						if ((tgtPrivToUsrs != null)
								&& (!tgtPrivToUsrs.isEmpty())) {
							for (String privilege : tgtPrivToUsrs.keySet()) {
								usrRols = tgtPrivToUsrs.get(privilege);
								secClsToObjPriv = RequestUtil
										.getSecObjPrivBasedonTgtPriv(privilege);
								reqPriv = secClsToObjPriv
										.get(PrivilegesUtil.CFW_REQUEST_SECURITY_CLASS);
								if (usrRols != null) {
									consolUsrRoles.addAll(usrRols);
								}
								// Target privileges that map to the same request privilege merge
								// their user sets.
								privUsrs = reqPrivToUsrs.get(reqPriv);
								if (privUsrs == null) {
									privUsrs = new HashSet<String>();
									reqPrivToUsrs.put(reqPriv, privUsrs);
								}
								// If usrRols is null this call throws, and the whole grant step
								// ends in the warning below.
								privUsrs.addAll(usrRols);
							}
						}

						Set<String> usrs = null;
						if (!instOwner.equalsIgnoreCase(currUser)) {
							usrs = new HashSet<String>();
							usrs.add(instOwner);
						}

						reqGuids = new HashSet<String>();

						reqGuids.add(currReqGuid);
						if (!reqPrivToUsrs.isEmpty()) {
							PrivilegesUtil.grantAccessToUserRoles(conn,
									reqGuids, reqPrivToUsrs);
						}

						reqSecObj = new CfwEntitySecureObj(
								CfwEntityType.REQUEST, reqDts.getName(),
								new Long(reqExec.getRequestId().intValue()),
								currReqGuid, reqExec.getServiceConfigRef(),
								reqDts.getServiceType(), currUser);

						exec = reqDts.getServiceConfiguration().getDefinition()
								.getExecutable();
						execDefGuid = exec.getSummary() != null ? exec
								.getSummary().getGuid() : null;
						reqSecObj.setExecutableType(exec.getExecutableType());
						reqSecObj.setExecutableDefGuid(execDefGuid);
						reqSecObj
								.setSubmissionGuid(reqExec.getSubmissionGuid());

						List<CfwEntitySecureObj> reqSecObjs = new ArrayList<CfwEntitySecureObj>();
						reqSecObjs.add(reqSecObj);

						if ((usrs != null) && (!usrs.isEmpty())) {
							PrivilegesUtil.grantPrivilegesToUsrRoles(conn,
									usrs, reqGuids,
									PrivilegesUtil.FULL_CFW_REQUEST);
						}

						if (usrs != null) {
							consolUsrRoles.addAll(usrs);
						}

						if (!consolUsrRoles.isEmpty()) {
							// The job privilege grant covers both the policy users and the
							// instance owner.
							CfwJobUtil.grantRevokeJobPrivsToRoles(conn, false,
									reqSecObjs, consolUsrRoles,
									"FULL_JOB",
									true, secCtx.isSuperUser());
						}
					}
				}
			}
		} catch (Exception exp) {
			logger.warning("Error granting access on the guid to other users",
					exp);
		}
	}

	/**
	 * Returns the procedure configuration GUID, or null when the configuration is not a procedure
	 * or the grant fails. A grant failure is only logged.
	 */
	private String grantPrivToCloudEngineUser(RequestDetails reqDts) {
		String cdpGuid = null;
		
		Object configObj = reqDts.getServiceConfiguration().getConfigDataObject();
		try {
			if (configObj instanceof ProcedureConfiguration) {
				ProcedureConfiguration procConfig = (ProcedureConfiguration) configObj;
				cdpGuid = procConfig.getGUID();
				if (cdpGuid != null) {
					// use the utility method to grant access
					PrivilegesUtil.grantPrivilegeToCloudEngineUser(
								CfwContext.getContext().getConnection(),
								"JOB", cdpGuid,
								"FULL_JOB");

				}
			}
		} catch (Exception exp) {
			logger.warning(
					"Warning: Error occured while processing CDPGUID for CEU",
					exp);
		}
		
		return cdpGuid;
	}
	
	/**
	 * Runs a sync action in the calling thread. The request bookkeeping is committed before the
	 * executor runs, so a failing action rolls back only its own changes. Returns null when reqDts
	 * is not a sync action.
	 */
	private RequestExecutionData processSyncCalls(RequestDetails reqDts,
			CfwSavedExecData libData, int reqId, String reqName,
			RequestContext reqCtx) throws Exception {

		RequestExecutionData reqExecData = null;
		ServiceTemplateConfiguration stc = null;
		ExecutableConfiguration execConfigDef = null;
		Executable exec = null;
		String syncExecName = null;
		CfwSavedExecData subJob = null;
		String user = null;
		CfwSyncActionExecutor syncExecutor = null;
		CfwSyncActionContext syncActionCtx = null;
		CfwSyncActionExecutionData syncExecData = null;
		RequestExecutionInfoCtx execInfoCtx = null;
		RequestStepLog logData = null;
		Connection conn = null;
		RequestStatus reqStatus = null;
		RequestAction reqAction = null;
		CfwServiceInstance instance = null;

		if (reqDts != null && reqDts.isSyncAction()) {
			stc = reqDts.getServiceConfiguration();
			execConfigDef = stc.getDefinition();

			// get user
			user = EMExecutionContext.getExecutionContext().getEMUser();
			conn = CfwContext.getContext().getConnection();
			instance = reqCtx.getCurrentServiceInstance();
			reqAction = reqCtx.getCurrentRequestAction();

			if (execConfigDef == null) {
				throw new RequestException("No executable found");
			}
			exec = execConfigDef.getExecutable();
			syncExecName = exec.getExecutableName();
			if (syncExecName == null) {
				throw new RequestException("No Executable found");
			}
			// The executable name is a class name, loaded reflectively; it needs a public
			// no-argument constructor and must implement CfwSyncActionExecutor.
			try {
				syncExecutor = (CfwSyncActionExecutor) (Class
						.forName(syncExecName).newInstance());
			} catch (Exception exp) {
				throw new RequestException(
						"Error loading the Executable for request action");
			}

			subJob = new CfwSavedExecData(reqName, user, syncExecName,
					ExecutableProcessor.getGuid(), null);
			int reqExecId = RequestUtil.insertToRequestExecution(reqId, subJob,
					libData, stc);

			RequestUtil.insertRequestAction(reqId, reqName, reqExecId, reqDts
					.getCurrentAction(), exec.getExecutableType(),
					new Schedule());

			RequestUtil.updateRequestStatus(reqId, RequestStatus.IN_PROGRESS);

			boolean skipDestInsrt = false;
			// CREATE and DISCOVER have no existing target yet, so no destination target row is
			// written.
			if ("CREATE".equalsIgnoreCase(reqAction.getName())
					|| "DISCOVER".equalsIgnoreCase(reqAction.getName()))
				skipDestInsrt = true;
			if (!skipDestInsrt) {
				CfwManagedEntityInfo rscTgt = RequestUtil
						.getRscTarget(instance);
				CfwManagedEntityInfoExt destTgt = new CfwManagedEntityInfoExt(
						instance.getTargetGuid(), null,
						instance.getTargetName(), instance.getTargetType());
				if (rscTgt != null)
					RequestUtil.insertToRequestDestTgt(reqId, rscTgt, destTgt);
			}

			// Commits the request, execution and action rows so they survive the rollback done
			// when the action throws.
			conn.commit();

			RequestDetailsImpl reqDtsImpl = (RequestDetailsImpl) reqDts;
			reqDtsImpl.setReqId(reqId);

			syncActionCtx = new CfwSyncActionContextImpl(reqCtx
					.getCurrentServiceInstance(), reqDts, reqCtx.customData(),
					conn);
			execInfoCtx = new RequestExecutionInfoCtxImpl(subJob
					.getSubmissionGuid(), null, exec.getExecutableName(), reqId
					+ "", reqName, ExecutableType.JAVA);
			try {
				syncExecData = syncExecutor.processAction(syncActionCtx);
			} catch (Exception exp) {
				// rollback all the modifications made by the sync-actions
				JDBCUtil.forceTransactionRollback(conn);
				// log the exception in request steps
				reqStatus = RequestStatus.EXECUTION_ERROR;
				logData = new RequestStepLog(exp.getMessage(),
						RequestStepLog.LogType.ERROR);
			}

			// When the executor returns data, its status and log replace the error recorded in the
			// catch block. If it returns null without throwing, reqStatus stays null and
			// reqStatus.name() below fails.
			if (syncExecData != null) {
				reqStatus = syncExecData.isExecutionStatus() ? RequestStatus.SUCCESS
						: RequestStatus.EXECUTION_ERROR;
				logData = syncExecData.getExecutionLog();
			}

			// save the details of actual execution
			RequestUtil.addRequestLog(reqId, execInfoCtx, logData);
			RequestUtil.updateRequestStatus(reqId, reqStatus);
			// libData is passed in from processSubmitRequest and must not be null here, because
			// its submission GUID is read.
			reqExecData = new RequestExecutionDataImpl(reqId, subJob
					.getSubmissionGuid(), reqName, libData.getSubmissionGuid(),
					reqStatus.name(), null, reqStatus);
		}
		return reqExecData;
	}

}
