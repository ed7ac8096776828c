/*
 * Checks a comma-separated hint list entered in a JSF field: each entry, once trimmed, must begin
 * with one of DiscoveryConstants.VALID_HINTS followed by "=".
 */
package oracle.sysman.db.discovery.ui.util.validator;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.util.cnst.DiscoveryConstants;

public class DiscoveryHintsValidator implements Validator {
  
  /**
   * Private array containing all valid hints
   */
  private static final String [] valid_hints = DiscoveryConstants.VALID_HINTS;


  @Override
  public void validate(FacesContext facesContext, UIComponent uiComponent, Object object) {
    // Null, non-string and blank input are accepted without any check.
    if (object == null
        || ! (object instanceof String)
        || object.toString().trim().equals("") ) {
      return;
    }
    
    // For a valid hint H, String.split drops trailing empty pieces, so "H=1," yields one passing
    // entry, while "H=1,,H=2" yields an empty middle entry that fails.
    String[] entries = object.toString().split(",");    
    
    for (int i = 0; i < entries.length; i++) {
      entries [i] = entries[i].trim();
      
      boolean isValid = false;  
     
      for (int j = 0; j < valid_hints.length; j++) {
        // Only the name and "=" are checked, so "H=" with no value passes.
        if (entries[i].startsWith(valid_hints[j] + "=")) {
          isValid = true;
          break;
        }
      }

      if(!isValid) {
        String message =  DiscoveryUtil.getMessage("VALID_HINTS_MSG");
        FacesMessage fm = new FacesMessage(message);
        throw new ValidatorException(fm);
      }
    }
  }
}
