/*
 * Checks a maximum pool size against format rules and against the minimum size held by the
 * input-text component passed as the "currentMinSize" attribute. It throws a localized error on
 * the first failure.
 */
package oracle.sysman.crs.cluster.util;

import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class SPoolMaxgtMinSizeValidator implements Validator {
  public SPoolMaxgtMinSizeValidator() {
    super();
  }

  public void validate(FacesContext facesContext, UIComponent uIComponent, Object value) throws ValidatorException {
    ResourceBundle rscBundle =
      ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());
     //Need to get the value of min size
     RichInputText minszbind =(RichInputText)uIComponent.getAttributes().get("currentMinSize");
     String minsz = null;
     // Uses the min field's converted local value when set, otherwise its raw submitted value.
     if(minszbind.isLocalValueSet()) {
         minsz = (String)minszbind.getValue();
    } else {
       minsz = (String)minszbind.getSubmittedValue();
    }

    String maxSize = (String)value;
    // Allowed forms are one to five digits, the exact text "Entire Cluster", or "-1". Because the
    // check is case-sensitive, "entire cluster" in lower case fails.
    Pattern p = Pattern.compile("^[0-9]{1,5}$|^(Entire Cluster)$|^-1$");
    Matcher m = p.matcher(maxSize.trim());
    boolean validFormat = m.matches();
    if(!validFormat) {
      FacesMessage message = new FacesMessage();
      message.setSummary(rscBundle.getString("INVALID_INPUT"));
      message.setDetail(rscBundle.getString("VALIDATE_NUMBERS_MSG"));
      throw new ValidatorException(message);
    }
    
    // The comparison is skipped when the min is null or blank, or when the max is "Entire
    // Cluster".
    if(minsz!=null && maxSize!=null && minsz.trim().length() > 0 &&
       !maxSize.trim().equalsIgnoreCase("Entire Cluster"))   {
     int max = Integer.parseInt(maxSize.trim());
      // A max of -1 is never compared with the min.
      if(max!=-1) {
        // The min is parsed after trimming, and an empty min skips the comparison. For example,
        // max "3" with min "5" is rejected, and max "5" with min "5" passes.
        int min = Integer.parseInt(minsz.trim());
        if(max < min) {
          throw new ValidatorException(
          new FacesMessage(FacesMessage.SEVERITY_ERROR,rscBundle.getString("INVALID_INPUT"),
                           rscBundle.getString("MAXSZ_VALD_MSG")));
        }
      }
    }

  }
}
