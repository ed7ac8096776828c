/*
 * Checks the trimmed entity name against five rules in a fixed order: no whitespace, no tilde, no
 * exclamation mark, no leading period, and only 7-bit ASCII characters. The first rule that fails
 * throws a validator exception with its own localized detail message, so the user sees one problem
 * at a time.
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

public class CRSEntityNameValidator implements Validator {
  public CRSEntityNameValidator() {
    super();
  }

  public void validate(FacesContext facesContext, UIComponent uIComponent, Object value) throws ValidatorException {
    ResourceBundle rscBundle =
      ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());
    String enteredName = (String)value;
    boolean noSpace = false;
    boolean noExclaimation = false;
    boolean noTilde = false;
    boolean noPeriodAtStart = false;
    boolean nonEngMatch = false;

    // Every character must be non-whitespace. The trim removes only outer characters, so "my db"
    // still fails here while " mydb " passes.
    Pattern p = Pattern.compile("^((?!\\s).)*$");
    Matcher m = p.matcher(enteredName.trim());
    noSpace = m.matches();
    if(!noSpace) {
      FacesMessage message = new FacesMessage();
      message.setSummary(rscBundle.getString("INVALID_INPUT"));
      message.setDetail(rscBundle.getString("VALD_MSG_NO_SPACE"));
      throw new ValidatorException(message);
    }

    // A name with both a space and a tilde reports only the space, because the earlier check
    // throws first.
    p = Pattern.compile("^((?!\\~).)*$");
    m = p.matcher(enteredName.trim());
    noTilde = m.matches();
    if(!noTilde) {
      FacesMessage message = new FacesMessage();
      message.setSummary(rscBundle.getString("INVALID_INPUT"));
      message.setDetail(rscBundle.getString("VALD_MSG_TILDE_CHAR"));
      throw new ValidatorException(message);
    }

    p = Pattern.compile("^((?!\\!).)*$");
    m = p.matcher(enteredName.trim());
    noExclaimation = m.matches();
    if(!noExclaimation) {
      FacesMessage message = new FacesMessage();
      
      message.setSummary(rscBundle.getString("INVALID_INPUT"));
      message.setDetail(rscBundle.getString("VALD_MSG_EXCLAMATION_CHAR"));
      throw new ValidatorException(message);
    }

    // Needs at least one leading non-period character, so ".vip" fails. An empty trimmed name also
    // fails here, since the earlier patterns accept an empty string.
    p = Pattern.compile("^[^\\.]+.*$");
    m = p.matcher(enteredName.trim());
    noPeriodAtStart = m.matches();
    if(!noPeriodAtStart) {
      FacesMessage message = new FacesMessage();
      message.setSummary(rscBundle.getString("INVALID_INPUT"));
      message.setDetail(rscBundle.getString("VALD_MSG_PERIOD_AT_START"));
      throw new ValidatorException(message);
    }
    
    //Regular expression to filter out the non-English characters
    String resultStringWithEmptyNonAscii = (enteredName.trim()).replaceAll("[^\\x00-\\x7F]", "");
    // Strips every character above 0x7F and compares lengths; "nodeé" gives 5 versus 4 and is
    // rejected.
    nonEngMatch = (enteredName.trim().length()!=resultStringWithEmptyNonAscii.length());
    if(nonEngMatch) {
    FacesMessage message = new FacesMessage();
      message.setSummary(rscBundle.getString("INVALID_INPUT"));
      message.setDetail(rscBundle.getString("VALD_MSG_NON_ENG"));
      throw new ValidatorException(message);
      
    }
  }
}
