/*
 * Validates a name field: a value that is empty or only whitespace is rejected with an error
 * message taken from the UI bundle in the client locale, while null and any other text pass.
 */
package oracle.sysman.core.gccompliance.utils;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class NameValidator implements Validator 
{
    
   public NameValidator() {
      super();
   }

   // rejects names that are blank
   public void validate(FacesContext context,
      UIComponent component, Object value)
      throws ValidatorException 
   {
       String name=(String)value;
       // A null value skips the check, so a missing name passes here; the trim makes a name such
       // as "   " count as blank.
       if (name != null && "".equals(name.trim()))
       {
           System.out.println("Bad character found");
           HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
           Locale locale = NLSUtil.getClientLocale();
           ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
           String messageHeader = bundle.getString("ERRMSG_INVALID_NAME");  
           String messageBody = bundle.getString("ERRHDR_INVALID_NAME");   
           FacesMessage message = 
               new FacesMessage(FacesMessage.SEVERITY_ERROR,messageHeader,messageBody);
           // Throwing ValidatorException marks the component invalid and queues the message, so
           // the submitted value is not applied to the model.
           throw new ValidatorException(message);
       }
   }
   
}
