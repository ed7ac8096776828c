/*
 * JSF validator that rejects a project name already in use. It passes the entered name as the
 * projectName parameter to the checkProjectNameExists operation binding. If the binding returns
 * "yes", it throws a ValidatorException carrying localized duplicate-name and retry messages.
 */
package oracle.sysman.cat.cpa.validator;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import oracle.sysman.cat.cpa.view.OperationBindingUtility;
import oracle.sysman.cat.cpa.view.ProjectCreationTrainBean;

/**
 * Validator for project name.
 */
public class ProjectNameValidator implements Validator{
  public void validate(FacesContext facesContext, UIComponent uIComponent, Object object) throws ValidatorException {
    String projectName = (String)object;
    String projExists = 
      (String)OperationBindingUtility.executeOperationBinding("checkProjectNameExists", 
                                                              new String[]{"projectName"},
                                                              new Object[]{projectName});
    // Only a case-insensitive "yes" blocks the value. A null or any other result accepts it.
    if (projExists != null && projExists.equalsIgnoreCase("yes")){
      String Msg1 = ProjectCreationTrainBean.getFormattedMsg("DUPLICATE_PROJECT_NAME", null);
      String Msg2 = ProjectCreationTrainBean.getFormattedMsg("TRY_DIFFERENT_NAME", null);
      // The summary reports the duplicate and the detail suggests another name. Both come from the
      // train bean's message lookup.
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, Msg1,  Msg2);
      throw new ValidatorException(message);
    }
  }
}
