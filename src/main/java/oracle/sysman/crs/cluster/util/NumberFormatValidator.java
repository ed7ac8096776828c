/*
 * Accepts a value only if, after trimming, it is one to five ASCII digits; otherwise it throws a
 * localized invalid-number message.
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

import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class NumberFormatValidator implements Validator {
  public NumberFormatValidator() {
    super();
  }

  public void validate(FacesContext facesContext, UIComponent uIComponent, Object value) throws ValidatorException {
    ResourceBundle rscBundle =
      ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());
    String inputVal = (String)value;
    // Only the digit count is limited, so leading zeros are allowed. For example, " 42 " and
    // "00007" pass, while "123456", "-1", "4.5" and an empty string fail.
    Pattern p = Pattern.compile("^[0-9]{1,5}$");
    Matcher m = p.matcher(inputVal.trim());
    boolean validFormat = m.matches();
    if(!validFormat) {
      FacesMessage message = new FacesMessage();
      message.setSummary(rscBundle.getString("INVALID_INPUT"));
      message.setDetail(rscBundle.getString("VALIDATE_NUMBERS_MSG"));
      throw new ValidatorException(message);
    }
  }
}
