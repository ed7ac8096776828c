package oracle.sysman.emai.view.portal;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emai.model.portal.WireConfigModel;

/**
 * Backing bean for the wire configuration page. It passes user actions to the view-scoped
 * WireConfigModel and shows any failure as a page-level error message.
 */
public class WireConfigView extends EMASObject
{
  public static final String BEAN_NAME = "viewScope.portal_wireconfig_view";
  public static final String GOTO_WIRE_CONFIG = "goto_wire_config";	
  private RichSelectOneChoice selectOneChoice1;
  
  public WireConfigView() { }

  public void setSelectOneChoice1(RichSelectOneChoice selectOneChoice1) {
    this.selectOneChoice1 = selectOneChoice1;
  }

  public RichSelectOneChoice getSelectOneChoice1() {
    return selectOneChoice1;
  }
  
  /**
   * This method handles the "dad name" change in select one choice.
   * 
   * @param ve the value change event carrying the new dad name
   */
  public void dadNameValueChanged(ValueChangeEvent ve)
  {
    // The new value is cast to String, so the choice must hold String values.
    String newValue = (String)ve.getNewValue();
    WireConfigModel model = 
      (WireConfigModel) EMObjectUtil.getEMObject("viewScope.portal_wireconfig_model" );
    
    if (model == null) {
     displayMBeanOperationError("Unexpected Error: Model layer not found");
     return;
    } 
    
    // On failure the model supplies the error text. Nothing else is changed here.
    boolean success = model.updateFields(newValue);
    
    if (!success) {
      displayMBeanOperationError(model.getErrorDetails());
    }
  }
  
  /**
   * This method handles the "Reset" button click for WireConfig
   * 
   * @return the navigation outcome, or null if the model is missing
   */
  public String resetWireConfig(){
    
    WireConfigModel model = 
      (WireConfigModel) EMObjectUtil.getEMObject("viewScope.portal_wireconfig_model" );
    
    if (model == null) {
     displayMBeanOperationError("Unexpected Error: Model layer not found");
     return null;
    }
    
    boolean success = model.resetPortalConfig();
    
    if (!success) {
      displayMBeanOperationError(model.getErrorDetails());
    }   
  
    // Navigation happens even when the reset failed, so the error message shows on the reloaded
    // wire configuration page.
    return GOTO_WIRE_CONFIG;
  }
  
  /**
  * This method handles the "Edit" button click for WireConfig
  * 
  * @return the navigation outcome, or null if the model is missing
  */
 public String editWireConfig(){
    
    WireConfigModel model = 
      (WireConfigModel) EMObjectUtil.getEMObject("viewScope.portal_wireconfig_model" );
    
    if (model == null) {
     displayMBeanOperationError("Unexpected Error: Model layer not found");
     return null;
    }
    
    boolean success = model.setPortalConfig();
    
    if (!success) {
      displayMBeanOperationError(model.getErrorDetails());
    }   
  
    // As with reset, the outcome is returned whether or not the update succeeded.
    return GOTO_WIRE_CONFIG;
  } 
  
  /**
   * This method displays the error message
   */
  protected void displayMBeanOperationError(String error) 
  {	  
    // Create a faces message with the error and post it on screen
    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, error, "Check logs for details.");        
    // A null client ID makes this a global message rather than one tied to a component.
    FacesContext.getCurrentInstance().addMessage(null, message);	    
  }
}
