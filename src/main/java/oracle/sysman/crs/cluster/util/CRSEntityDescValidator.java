/*
 * Rejects a description that holds any character outside 7-bit ASCII, raising a localized
 * invalid-input message from the cluster UI bundle for the client locale.
 */
package oracle.sysman.crs.cluster.util;

import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class CRSEntityDescValidator implements Validator {
  public CRSEntityDescValidator() {
    super();
  }

  public void validate(FacesContext facesContext, UIComponent uIComponent, Object value) throws ValidatorException {
    ResourceBundle rscBundle =
      ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());
    String enteredDesc = (String)value;
    boolean nonEngMatch = false;
    
    //Regular expression to filter out the non-English characters
    String resultStringWithEmptyNonAscii = (enteredDesc.trim()).replaceAll("[^\\x00-\\x7F]", "");
    // The ASCII-stripped copy is shorter only if something was removed. For example, "abé" trims
    // to length 3 but strips to 2, so it is rejected, while plain ASCII leaves both lengths equal.
    nonEngMatch = (enteredDesc.trim().length()!=resultStringWithEmptyNonAscii.length());
    if(nonEngMatch) {
    FacesMessage message = new FacesMessage();
      message.setSummary(rscBundle.getString("INVALID_INPUT"));
      message.setDetail(rscBundle.getString("VALD_MSG_NON_ENG"));
      throw new ValidatorException(message);
      
    }
  }
}
