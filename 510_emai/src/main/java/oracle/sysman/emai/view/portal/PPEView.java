/*
 * Backing bean whose two actions apply to the PPE configuration. resetPPE and editPPE each look up
 * the PPE model from view scope and ask it to reset or save the configuration. A false result
 * shows the model's error details as a faces error message. A missing model shows an error and
 * returns a null outcome. Otherwise both actions return GOTO_PPE_CONFIG, even after a failure, so
 * the user lands on the config page with the message.
 */
package oracle.sysman.emai.view.portal;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emai.model.portal.PPEModel;

public class PPEView extends EMASObject
{
  public static final String BEAN_NAME = "viewScope.portal_ppe_view";

  public PPEView()
  {
    super();
  }

  /**
   * Navigation outcome returned by both actions whenever the model was found.
   */
  public static final String GOTO_PPE_CONFIG = "goto_ppe_config";
  
  /**
   * This method is used to reset ppe config 
   */
  public String resetPPE()
  {
    PPEModel model =
      (PPEModel) EMObjectUtil.getEMObject("viewScope.portal_ppe_model");
    if (model == null)
    {
      displayMBeanOperationError("Unexpected Error: Model layer not found");
      return null;
    }
    boolean success = model.resetPPEConfig();
    if (!success)
    {
        displayMBeanOperationError(model.getErrorDetails());
    }
    return GOTO_PPE_CONFIG;
  }

  /**
   * This method is used to change ppe config 
   */
  public String editPPE()
  {
    PPEModel model =
      (PPEModel) EMObjectUtil.getEMObject("viewScope.portal_ppe_model");
    if (model == null)
    {
      displayMBeanOperationError("Unexpected Error: Model layer not found");
      return null;
    }
    boolean success = model.setPPEConfig();
    if (!success)
    {
        displayMBeanOperationError(model.getErrorDetails());
    }
    return GOTO_PPE_CONFIG;
  } 

  /**
   * Display any arbitrary errors dealing with mbean operations.
   * @param error summary of the error 
   */
  protected void displayMBeanOperationError(String error)
  {
    FacesMessage message =
      new FacesMessage(FacesMessage.SEVERITY_ERROR, error, "Check logs for details.");
    FacesContext.getCurrentInstance().addMessage(null, message);
  } 

}
