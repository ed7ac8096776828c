/*
 * Rejects input when both a server category and candidate servers are filled in. The category is
 * read from the select-one-choice component passed as the "currentSCval" attribute of the
 * validated component.
 */
package oracle.sysman.crs.cluster.util;

import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class SPoolCandidateServerValidator implements Validator{
  public SPoolCandidateServerValidator() {
    super();
  }

  public void validate(FacesContext facesContext, UIComponent uIComponent, Object value) throws ValidatorException {
    ResourceBundle rscBundle =
      ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());
     //Need to get the value of server category
     RichSelectOneChoice scbind =(RichSelectOneChoice)uIComponent.getAttributes().get("currentSCval");
     String servercats = null;
     // A local value is set only once that component has been converted in this request; otherwise
     // the raw submitted value is used.
     if(scbind.isLocalValueSet()) {
         servercats = (String)scbind.getValue();
    } else {
        servercats = (String)scbind.getSubmittedValue();
    }

     String candidateServers = (String)value;

    // only one should be entered at a time, either server category OR candidate 
    // servers, not both
    
    if( (servercats != null && candidateServers != null) &&
        ( servercats.length() > 0 && candidateServers.length() > 0)){
      throw new ValidatorException(
          new FacesMessage(FacesMessage.SEVERITY_ERROR,rscBundle.getString("INVALID_INPUT"),
                           rscBundle.getString("CANSERV_VALD_MSG")));
    }

  }
}
