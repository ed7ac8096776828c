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
 * View class for Fine Grained DS Sizing page.
 * Extends EMObject for using its setter and getter.
 * Implements ReplPageValidator for getting button action control flow dynamically.
 *
 */
public class FGSizingView
  extends EMObject
  implements ReplPageValidator
{
  /**
   * Outcome names returned to the navigation flow; they must match its rules.
   */
  private static final String REVIEW = "review";
  private static final String CANCEL = "cancel";
    
  /**
   * Implements validateAndUpdatePageContents method of ReplPageValidator
   * Returns the next control flow rule if the page is valid, otherwise
   * the current one.
   *
   * @param currentCtrlFlowRule
   * @param nextCtrlFlowRule
   * @return control flow rule
   */
  @Override
  public String validateAndUpdatePageContents(String currentCtrlFlowRule, String nextCtrlFlowRule)
  {
    // On failure, validate has already queued the error message, and the current rule keeps the
    // wizard on this page.
    if (validate()) 
      return nextCtrlFlowRule;
    else 
      return currentCtrlFlowRule;
  }
    
  /**
   * Refresh the wizard layout upon a value change
   */              
  public void valueChangeAction(ValueChangeEvent event)
  {
            
    RequestContext adfContext = RequestContext.getCurrentInstance();
    // Repaints the whole wizard layout so dependent fields follow the changed answer.
    UIComponent comp = FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:wizardLayout");
    if(comp != null)
      adfContext.addPartialTarget(comp);
         
  }
    
  /**
   * If the required answers are given then process next step in the flow.
   *
   * @return flow action rule.
   */
  public String reviewAction()
  {
    // A null outcome keeps the user on this page with the queued error.
    if (validate())
      return REVIEW;
    else 
      return null;
    
  }
    
  /**  
   * Take cancel action.
   * @return flow action rule.
   */
  public String cancelAction()
  {
    return CANCEL;
  }

    
  /**
   * Handles partialTriggers event calls and adds an error message if the
   * required answers are missing.
   */
  public void validateAction()
  {
    validate();
  }
    
  
  /**
   * Checks whether the answers for Fine-Grained sizing questions are given.  
   *
   * @return true if the required answers for Fine-Grained sizing questions are given.
   */
  private boolean validate()
  {
          
    SATQuestionsModel satQuestionsModel = (SATQuestionsModel)EMObjectUtil.getEMObject(SATQuestionsModel.BEAN_NAME);
    // When the questions bean is missing, nothing is checked and the page counts as valid.
    if (satQuestionsModel != null)
    {
      List fgDSQs = satQuestionsModel.getFineGrainedDSSizing();
                    
      if (!SATUtils.isRequiredAnswerGiven(fgDSQs)){
                           
        SATModel satModel = (SATModel)EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel");
        String errorMessage = satModel.getResBundle().getString("ERROR_MSG");
        FacesContext context = FacesContext.getCurrentInstance();
        FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR,errorMessage,"");
        // A null client id makes this a page-level message instead of one tied to a field.
        context.addMessage(null,fMessage);
        return false;
      }
    }
      
    return true;
  }
    
}
