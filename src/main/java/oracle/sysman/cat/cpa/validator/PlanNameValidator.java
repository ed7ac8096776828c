/*
 * JSF validator that rejects a plan name already in use. It runs the checkPlanNameExists operation
 * binding with the entered name. If the binding answers "yes", it throws a ValidatorException
 * carrying localized duplicate-name and retry messages.
 */
package oracle.sysman.cat.cpa.validator;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import oracle.sysman.cat.cpa.view.OperationBindingUtility;
import oracle.sysman.cat.cpa.view.PlanCreationTrainBean;

/**
 * Validator for plan name.
 */
public class PlanNameValidator implements Validator{
  public void validate(FacesContext facesContext, UIComponent uIComponent, Object object) throws ValidatorException {
    // The submitted value is cast directly, so a non-String value throws ClassCastException.
    String planName = (String)object;
    String planExists = 
      (String)OperationBindingUtility.executeOperationBinding("checkPlanNameExists", 
                                                              new String[]{"planName"},
                                                              new Object[]{planName});
    // Matching ignores case. A null result or any other answer lets the value pass.
    if (planExists != null && planExists.equalsIgnoreCase("yes")){
      String Msg1 = PlanCreationTrainBean.getFormattedMsg("DUPLICATE_PLAN_NAME", null);
      String Msg2 = PlanCreationTrainBean.getFormattedMsg("TRY_DIFFERENT_NAME", null);
      // Uses error severity, with the duplicate message as the summary and the retry hint as the
      // detail.
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, Msg1,  Msg2);
      throw new ValidatorException(message);
    }
  }
}
