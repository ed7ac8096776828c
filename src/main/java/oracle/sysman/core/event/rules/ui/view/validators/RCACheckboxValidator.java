/*
 * Validates a checkbox whose true value requires a further choice: when it is checked and the
 * panel rcaCPgl is visible, at least one of the checkboxes chk_rcaRC, chk_rcaS and chk_rcaN must
 * be selected, otherwise a ValidatorException with a localized error is thrown. The four
 * components are looked up by id from the view root on each call.
 */
package oracle.sysman.core.event.rules.ui.view.validators;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;

public class RCACheckboxValidator implements Validator
{
  public RCACheckboxValidator()
  {
    super();
  }

  public void validate(FacesContext facesContext, UIComponent uIComponent, Object object) throws ValidatorException
  {
    uIComponent.getParent().getParent().getChildren();
    RichSelectBooleanCheckbox rcaOption1 = (RichSelectBooleanCheckbox)RulesUtil.findComponentInRoot("chk_rcaRC");
    RichSelectBooleanCheckbox rcaOption2 = (RichSelectBooleanCheckbox)RulesUtil.findComponentInRoot("chk_rcaS");
    RichSelectBooleanCheckbox rcaOption3 = (RichSelectBooleanCheckbox)RulesUtil.findComponentInRoot("chk_rcaN");
    RichPanelGroupLayout component = (RichPanelGroupLayout)ConsoleUtil.findComponentInRoot("rcaCPgl");
    
    // Unchecking the box, or hiding the panel, skips the check entirely.
    if ( ((Boolean)object).booleanValue() && component.isVisible())
    {
      boolean firstCheck = false;

      // A checkbox whose value is still null counts as unchecked.
      if(rcaOption1.getValue() != null)
         firstCheck = (Boolean) rcaOption1.getValue();      
      
      boolean secondCheck = false;
      
      if(rcaOption2.getValue() != null)
         secondCheck = (Boolean) rcaOption2.getValue();
      
      boolean thirdCheck = false;
      
      if(rcaOption3.getValue() != null)
         thirdCheck = (Boolean) rcaOption3.getValue();
      
      if (!firstCheck && !secondCheck && !thirdCheck) {
         // The summary is left empty and the localized text goes in the detail.
         FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, "", RulesUtil.getLocalizedMsg("RCA_CHECKBOX_ERROR_MESSAGE"));
         throw new ValidatorException(msg);
      }   
    }  
  }
}
