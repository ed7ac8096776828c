/*
 * JSF validator that rejects a policy name when the facade reports it as existing for the policy
 * type and user fixed at construction. The type is used twice: once in the existence check, and
 * once to choose between the schedule and performance wording of the detail message. Both messages
 * come from the same resource bundle and are thrown together as an error-severity FacesMessage.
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
import oracle.sysman.emSDK.core.ppc.PolicyType;

public class UniquePolicyNameValidator implements Serializable, Validator
{
  private PolicyType m_oPolicyType;
  private String m_sCurrentUser;

  public UniquePolicyNameValidator(PolicyType type, String curUser)
  {
    m_oPolicyType = type;
    m_sCurrentUser = curUser;
  }
  
  @Override
  public void validate(FacesContext facesContext, UIComponent uIComponent, Object object)
    throws ValidatorException
  {
    // The value must be a String or the cast throws ClassCastException.
    String value = (String)object;

    if (ADFBCFacade.instance().checkPolicyNameExists(value, m_oPolicyType, m_sCurrentUser))
    {
      String rscBundle = "oracle.sysman.core.ppc.ui.CorePpcUiMsg";
      String summaryMsg = PpcUtil.localizeString("PPC_POLICY_CREATE_UNIQUE_NAME_ERR_MSG", rscBundle);

      String detailMsg;
      // Only SCHEDULE gets the schedule wording; every other type value falls to the performance
      // wording.
      if (PolicyType.SCHEDULE.equals(m_oPolicyType))
      {
        detailMsg = PpcUtil.localizeString("PPC_POLICY_CREATE_SCHEDULE_POLICY_UNIQUE_NAME_ERR_MSG", rscBundle, new String[]{value, m_sCurrentUser});
      }
      else
      {
        detailMsg = PpcUtil.localizeString("PPC_POLICY_CREATE_PERF_POLICY_UNIQUE_NAME_ERR_MSG", rscBundle, new String[]{value, m_sCurrentUser});
      }

      // Throwing is the only way a failure is reported; returning normally means the name passed.
      throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, summaryMsg, detailMsg));
    }
  }
}
