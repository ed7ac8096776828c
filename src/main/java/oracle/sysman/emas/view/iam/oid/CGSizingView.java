/*
 * Backs a wizard page that checks the coarse-grained directory sizing questions before the user
 * may move on. Each navigation path first calls the private validate(), which looks up the shared
 * question model bean and tests whether the required answers in its coarse-grained sizing list are
 * given. When an answer is missing, validate() adds an error message and the navigation methods
 * keep the user on the current page. A separate value-change listener re-renders the whole wizard
 * layout so that dependent fields update.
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

public class CGSizingView extends EMObject implements ReplPageValidator {
    /**
     * Outcome strings returned to JSF navigation; they must match the navigation cases of the
     * wizard flow.
     */
    private static final String NEXT = "next";

    private static final String REVIEW = "review";

    private static final String CANCEL = "cancel";

    /**
     * Wizard-driven navigation gets the next rule only when validation passes; otherwise it gets
     * the current rule, so the same page is shown again with the error message.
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
     * Adds the component with id "emT:wizardLayout" as a partial target so it is redrawn after any
     * field change; when the id is not found, nothing is refreshed.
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
     * A null outcome makes JSF stay on the same page, so the error queued by validate() is
     * displayed there.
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

    public String cancelAction() {
        return CANCEL;
    }

    public void validateAction() {
        validate();
    }

    /**
     * Returns true when the question model bean cannot be found, so a missing bean never blocks
     * navigation.
     */
    private boolean validate() {

        SATQuestionsModel satQuestionsModel =
            (SATQuestionsModel)EMObjectUtil.getEMObject(SATQuestionsModel.BEAN_NAME);
        if (satQuestionsModel != null) {
            List cgDSQs = satQuestionsModel.getCoarseGrainedDSSizing();
            if (SATUtils.isRequiredAnswerGiven(cgDSQs) == false) {
                SATModel satModel =
                    (SATModel)EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel");
                String errorMessage =
                    satModel.getResBundle().getString("ERROR_MSG");
                FacesContext context = FacesContext.getCurrentInstance();
                FacesMessage fMessage =
                    new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                     errorMessage, "");
                // A null client id makes this a global page message rather than one attached to a
                // field; its detail is the empty string.
                context.addMessage(null, fMessage);
                return false;
            }
        }

        return true;

    }

}
