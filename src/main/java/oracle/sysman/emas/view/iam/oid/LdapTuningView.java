package oracle.sysman.emas.view.iam.oid;

import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.iam.oid.SATModel;
import oracle.sysman.emas.model.iam.oid.SATQuestionsModel;
import oracle.sysman.emas.model.iam.oid.SATUtils;
import oracle.sysman.emas.pagemodel.iam.oid.ReplPageValidator;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Wizard page controller for the OID LDAP tuning questions.
 * 
 */
public class LdapTuningView extends EMObject implements ReplPageValidator {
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
		if (validate()) {
			return nextCtrlFlowRule;
		} else {
			return currentCtrlFlowRule;
		}
	}

	/**
	 * Any answer change re-renders the whole wizard layout by partial page rendering, so dependent
	 * questions can show or hide.
	 */
	public void valueChangeAction(ValueChangeEvent ae) {
		RequestContext adfContext = RequestContext.getCurrentInstance();
		FacesContext context = FacesContext.getCurrentInstance();
		UIComponent viewRoot = context.getViewRoot();
		UIComponent comp = viewRoot
				.findComponent("emT:wizardLayout");
		// findComponent returns null when the template id is not on the view; skip the refresh
		// then.
		if (comp != null) {
			adfContext.addPartialTarget(comp);
		}
	}

	public String nextAction() {
		if (validate()) {
			return NEXT;
		} else {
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
		if (satQuestionsModel != null) {
			// This page checks the answers from getOidFeaturesQs, not from a separate tuning list.
			List oidLdapTuningQuestions = satQuestionsModel.getOidFeaturesQs();
			// One missing required answer fails the page with a single generic error message.
			if (!SATUtils.isRequiredAnswerGiven(oidLdapTuningQuestions)) {
				SATModel satModel = (SATModel) EMObjectUtil
						.getEMObject("emas_model_iam_oid_SATModel");
				String errorMessage = satModel.getResBundle().getString(
						"ERROR_MSG");
				FacesContext context = FacesContext.getCurrentInstance();
				FacesMessage fMessage = new FacesMessage(
						FacesMessage.SEVERITY_ERROR, errorMessage, "");
				context.addMessage(null, fMessage);
				return false;
			}
		}

		return true;
	}
}
