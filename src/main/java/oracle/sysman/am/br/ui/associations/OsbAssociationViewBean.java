/*
 * Runs the performOperation binding to create an association between the target in m_osbTarget and
 * the target in m_target. It then reports the result in dialogs and stores the next navigation
 * outcome. handleAssociationOperation has to run before outcome(), because outcome() only returns
 * what the handler last stored.
 */
package oracle.sysman.am.br.ui.associations;

import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.sysman.am.br.ui.AdfUiUtils;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class OsbAssociationViewBean 
{
  
  private static final Logger m_logger = Logger.getLogger(OsbAssociationViewBean.class);
  private static final String UI_MSG_BUNDLE           = "oracle.sysman.am.br.ui.rsc.AmBrUiMsg";
  private static final String OUTCOME_ZDLRA_HOME        = "goto_availmachine_home";
  private static final String OUTCOME_ASSOCIATIONS    = "goto-ra-osb-associations";
  
  private ResourceBundle m_resourceBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, NLSUtil.getClientLocale());
  private String m_target;
  private String m_type;
  private String m_osbTarget;
  /**
   * Defaults to the home outcome, which outcome() returns if the handler has not run.
   */
  private String m_outcome = OUTCOME_ZDLRA_HOME;
  

  public OsbAssociationViewBean() 
  {
  }

  public void setTarget(String target) {
    m_target = target;
  }

  public String getTarget() {
    return m_target;
  }

  public void setType(String type) {

    m_type = type;
  }

  public String getType() {
    return m_type;
  }

  /**
   * The operation reads its inputs from the binding container, not from these fields, which are
   * used only for logging, messages and the context pane refresh.
   */
  public void handleAssociationOperation(ActionEvent actionEvent) 
  {
    m_logger.fine("handleAssociationOperation(" + m_osbTarget + ") for zdlra :" + m_target + ":" + m_type + " - ActionEvent:componentId:" + actionEvent.getComponent());
    BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
    OperationBinding oprt = bc.getOperationBinding("performOperation");
    oprt.execute();
    List errors = oprt.getErrors();
    // Passes only for a non-null, non-empty error list; a null or empty list counts as success.
    if (errors != null && (errors == null || errors.size() != 0)) 
    {
      m_logger.severe("handleAssociationOperation(" + m_osbTarget + ") failed for zdlra :" + m_target + ":" + m_type);
      for (Object error : errors) 
      {
        m_logger.severe("handleAssociationOperation(" + m_osbTarget + ") failed error message :" + error);
        // Each error gets its own dialog, with its text used as both title and message.
        AdfUtil.showMessageDialog(null, 
                                  AdfUtil.MESSAGE_TYPE.ERROR, 
                                  error.toString(), 
                                  error.toString());
      }
      // On failure the user stays on the associations flow instead of returning home.
      m_outcome = OUTCOME_ASSOCIATIONS;
    } 
    else 
    {
      // Argument 0 is the associated target and argument 1 is the target in m_target, matching the
      // bundle pattern's placeholders.
      Object[] args = { m_osbTarget, m_target };
      // The context pane is refreshed before the confirmation is shown, so it reflects the new
      // association.
      AdfUiUtils.refreshContextPane(m_target, m_type);
      String message = 
        MessageFormat.format(m_resourceBundle.getString("ASSOCIATIONS_SUCCESS"), 
                             args);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, message, message, 
                                true);
      m_outcome = OUTCOME_ZDLRA_HOME;
    }
  }

  public void setOsbTarget(String osbTarget) {
    m_osbTarget = osbTarget;
  }

  public String getOsbTarget() {
    return m_osbTarget;
  }

  public String outcome() 
  {
    m_logger.fine("outcome(" + m_osbTarget + ") for zdlra :" + m_target + ":" + m_type + " - m_outcome:" + m_outcome);
    return m_outcome;
  }

}
