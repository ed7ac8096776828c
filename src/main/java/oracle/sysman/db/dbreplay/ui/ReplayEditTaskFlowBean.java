/*
 * Drives the edit-replay task flow: initForEditReplay checks that a trialId is present in page
 * flow scope, loads that trial through the application module and loads it into the injected
 * DbreplayReplay holder, which it clears first. Outcome strings route the flow: "simpleEdit" on
 * success, and "cancel" with an error message when the id is missing or no trial matches.
 * exitTaskFlow copies the page-flow taskId into the inter-page message params before returning
 * "exit".
 */
package oracle.sysman.db.dbreplay.ui;

import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.IllegalParameterException;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ReplayEditTaskFlowBean {
	
	private DbreplayReplay replayProperties;

	
	public String initForEditReplay(){
		try {
			// Both a missing trialId and an unknown trial raise IllegalParameterException, so the
			// same missing-parameters message covers both.
			validateTaskFlowParameters();  
			populateReplay();
			return "simpleEdit";
		} catch (IllegalParameterException e) {
			passTaskFlowParameterValidationFailureMessage();
			return "cancel";
		}
		
	}
	
	public String exitTaskFlow(){
		oracle.jbo.domain.Number taskId = (oracle.jbo.domain.Number) AdfUtil.pageFlowScope().get("taskId");
		InterPageMessageBean ipmBean_current = InterPageMessageBean.getCurrentInstance();
		// The taskId is forwarded as it is, even when it is null, so the caller of the flow
		// receives it on return.
		ipmBean_current.getParams().put("taskId", taskId);
		return "exit";
	}
	
	private void populateReplay() throws IllegalParameterException {
		DbReplayTrialVORow replay = getReplay();
		// Clearing first means no values from an earlier trial stay behind when the new trial sets
		// fewer fields.
		replayProperties.clear();
		replayProperties.populate(replay);
	}

	private void validateTaskFlowParameters() throws IllegalParameterException {
		oracle.jbo.domain.Number trialId = getTrialIdTaskFlowParameter();
		if (trialId == null) {
			throw new IllegalParameterException();
		}
	}
	

	
	public oracle.jbo.domain.Number getTrialIdTaskFlowParameter() {
		oracle.jbo.domain.Number param = (oracle.jbo.domain.Number) AdfUtil.pageFlowScope().get("trialId");
		return param;
	}
	
	private void passTaskFlowParameterValidationFailureMessage() {
		DbreplayUiUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_REPLAY_EDIT_TASK_FLOW_MISSING_PARAMS");
	}
	
	/**
	 * Looks up the trial whose id is the page-flow trialId; a null result becomes
	 * IllegalParameterException so that initForEditReplay turns it into the "cancel" outcome.
	 */
	private DbReplayTrialVORow getReplay() throws IllegalParameterException {
		DbReplayAppModel am = DbreplayUiUtil.getApplicationModule();
		DbReplayTrialVORow replay = am.findTrialById(getTrialIdTaskFlowParameter());
		if(replay == null) {
			throw new IllegalParameterException();
		} else {
			return replay;
		}
		
	}
	
	public void setReplayProperties(DbreplayReplay replayProperties) {
		this.replayProperties = replayProperties;
	}
	
	public DbreplayReplay getReplayProperties() {
		return replayProperties;
	}
}
