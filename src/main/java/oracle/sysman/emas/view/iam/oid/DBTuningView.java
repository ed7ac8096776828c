/*
 * Backs the wizard page for OID database tuning questions, using the same gate as the sizing page.
 * Navigation methods and the wizard callback run validate(), which checks the required answers in
 * the question model's OID system question list. Validation queues an error message when an answer
 * is missing, and navigation then keeps the current page. Value changes trigger a partial redraw
 * of the wizard layout.
 */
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

public class DBTuningView extends EMObject implements ReplPageValidator {
    private static final String NEXT = "next";

    private static final String REVIEW = "review";

    private static final String CANCEL = "cancel";

    /**
     * Returns nextCtrlFlowRule when every required answer is present and currentCtrlFlowRule
     * otherwise, so a failed check leaves the wizard where it is.
     */
    @Override
    public String validateAndUpdatePageContents(String currentCtrlFlowRule,
                                                String nextCtrlFlowRule) {
        if (this.validate()) {
            return nextCtrlFlowRule;
        }
        return currentCtrlFlowRule;
    }

    /**
     * Re-renders "emT:wizardLayout" after a field change; the refresh is skipped when that
     * component is absent from the view.
     */
    public void valueChangeAction(ValueChangeEvent event) {
        org.apache.myfaces.trinidad.context.RequestContext adfContext =
            org.apache.myfaces.trinidad.context.RequestContext.getCurrentInstance();
        UIComponent comp =
            FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:wizardLayout");
        if (comp != null) {
            adfContext.addPartialTarget(comp);
        }
    }

    /**
     * Returns "next" only after a passing check; null keeps JSF on this page.
     */
    public String nextAction() {
        if (validate()) {
            return NEXT;
        }

        return null;
    }

    public String reviewAction() {
        if (validate()) {
            return REVIEW;
        }

        return null;
    }

    /**
     * Cancel skips validation entirely, so the user can leave with unanswered questions.
     */
    public String cancelAction() {
        return CANCEL;
    }

    public void validateAction() {
        validate();
    }

    /**
     * When the question model bean is not found, the check is treated as passed.
     */
    private boolean validate() {

        SATQuestionsModel satQuestionsModel =
            (SATQuestionsModel)EMObjectUtil.getEMObject(SATQuestionsModel.BEAN_NAME);
        if (satQuestionsModel != null) {
            List oidDatabaseTuningQs = satQuestionsModel.getOidSystemQs();
            if (SATUtils.isRequiredAnswerGiven(oidDatabaseTuningQs) ==
                    false) {
                // The error text comes from the SAT model's resource bundle under key "ERROR_MSG"
                // and is queued as a global error with an empty detail.
                SATModel satModel =
                    (SATModel)EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel");
                String errorMessage =
                    satModel.getResBundle().getString("ERROR_MSG");
                FacesContext context = FacesContext.getCurrentInstance();
                FacesMessage fMessage =
                    new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                     errorMessage, "");
                context.addMessage(null, fMessage);
                return false;
            }
        }
        return true;
    }
}
