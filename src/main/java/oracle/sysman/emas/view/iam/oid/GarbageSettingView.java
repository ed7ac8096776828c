package oracle.sysman.emas.view.iam.oid;

import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.iam.oid.SATModel;
import oracle.sysman.emas.model.iam.oid.SATQuestionsModel;
import oracle.sysman.emas.model.iam.oid.SATUtils;
import oracle.sysman.emas.pagemodel.iam.oid.ReplPageValidator;

/**
 * Wizard page controller for the OID garbage collection settings.
 * 
 */
public class GarbageSettingView extends EMObject implements ReplPageValidator {
	private static final String NEXT = "next"; // action name to navigate to
												// next page
	private static final String REVIEW = "review"; // action name to navigate to
													// review page
	private static final String CANCEL = "cancel"; // action name to cancel

	/*
	 * Validate page contents; if they are ok, return nextCtrlFlowRule for page
	 * navigation, otherwise stay on currentCtrlFlowRule.
	 */
	@Override
	public String validateAndUpdatePageContents(String currentCtrlFlowRule,
			String nextCtrlFlowRule) {
		// Validation runs again on every call; on failure an error message is queued and the
		// wizard stays on the current flow rule.
		if (validate()) {
			return nextCtrlFlowRule;
		} else {
			return currentCtrlFlowRule;
		}
	}

	public String nextAction() {
		if (validate()) {
			return NEXT;
		} else {
			// A null outcome keeps JSF on the same page, so the queued error message is shown
			// there.
			return null;
		}
	}

	public String reviewAction() {
		if (validate()) {
			return REVIEW;
		} else {
			return null;
		}
	}

	public String cancelAction() {
		return CANCEL;
	}

	public void validateAction() {
		validate();
	}

	// this method checks if form values are valid for next actions
	private boolean validate() {
		SATQuestionsModel satQuestionsModel = (SATQuestionsModel) EMObjectUtil
				.getEMObject(SATQuestionsModel.BEAN_NAME);
		// With no questions bean in scope the page counts as valid and navigation goes ahead.
		if (satQuestionsModel != null) {
			List oidGarbageSettingQs = satQuestionsModel
					.getOidGarbageCollSettings();
			if (!SATUtils.isRequiredAnswerGiven(oidGarbageSettingQs)) {
				SATModel satModel = (SATModel) EMObjectUtil
						.getEMObject("emas_model_iam_oid_SATModel");
				// Resource bundle lookup on the SAT model bean; if that bean is missing this
				// throws instead of returning false.
				String errorMessage = satModel.getResBundle().getString(
						"ERROR_MSG");
				FacesContext context = FacesContext.getCurrentInstance();
				FacesMessage fMessage = new FacesMessage(
						FacesMessage.SEVERITY_ERROR, errorMessage, "");
				// A null client id makes this a global message rather than one tied to a field.
				context.addMessage(null, fMessage);
				return false;
			}
		}

		return true;
	}
}
