/*
 * JSF validator that rejects a policy group name when the facade reports that name as already
 * existing for the user given at construction. One instance is bound to one user name. On a clash
 * it throws a ValidatorException carrying a localized error summary and a detail text naming the
 * value and the user.
 */
package oracle.sysman.core.ppc.ui.view.validator;

import java.io.Serializable;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import oracle.sysman.core.ppc.ui.model.ADFBCFacade;
import oracle.sysman.core.ppc.util.PpcUtil;

public class UniquePolicyGroupNameValidator implements Serializable, Validator
{
  private String m_sCurrentUser;
  
  public UniquePolicyGroupNameValidator(String curUser)
  {
    m_sCurrentUser = curUser;
  }
  
  @Override
  public void validate(FacesContext facesContext, UIComponent uIComponent, Object object)
    throws ValidatorException
  {
    // The submitted value is cast straight to String; any other type throws ClassCastException.
    String value = (String)object;

    if (ADFBCFacade.instance().checkPolicyGroupNameExists(value, m_sCurrentUser, true))
    {
      String rscBundle = "oracle.sysman.core.ppc.ui.CorePpcUiMsg";
      String summaryMsg = PpcUtil.localizeString("PPC_POLICY_GROUP_UNIQUE_NAME_ERR_MSG", rscBundle);
      // The detail message takes the entered name first and the user second.
      String detailMsg = PpcUtil.localizeString("PPC_POLICY_GROUP_UNIQUE_NAME_DETAIL_ERR_MSG", rscBundle, new String[]{value, m_sCurrentUser});
      throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, summaryMsg, detailMsg));
    }
  }
}
