/*
 * Validates an object name entered in a form. A quoted name only has to end with a quote, while an
 * unquoted name may hold only ASCII letters, digits, '#', '$' and '_'.
 */
package oracle.sysman.am.br.ui;

import java.io.Serializable;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

public class ObjectNameValidator implements Serializable, Validator {

  private static final long serialVersionUID = 2389650857357083137L;

  public ObjectNameValidator() {
  }

  public void validate(FacesContext facesContext, UIComponent uiComponent, Object value) {
    try {
      String name = (String) value;
      // A null or empty string is rejected before any other check.
      if (name == null || name.length() <= 0) {
        throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Empty object name", null));
      } else {
        // The characters inside the quotes are not checked, so "\"Obj%Name\"" passes, while
        // Obj%Name without quotes fails on '%'.
        if (name.startsWith("\"")) {
          if (!name.endsWith("\"")) {
            throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                          "Object name starting with quote (\") "
                                                              + "has to end with quote (\")", null));
          }
        } else {
          if (!isAlphanumericValidPunctuation(name)) {
            throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                          "Object name contains non alpha numeric characters. "
                                                              + "Add double quotes around the name ex: \"Obj%Name\"", null));
          }
        }
      }
    } catch (Exception ex) {
      // Every exception raised above, including the validator's own rejections and a
      // ClassCastException for a value that is not a String, is rethrown as a ValidatorException
      // carrying its localized message.
      throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, ex.getLocalizedMessage(), null));
    }
  }

  protected boolean isAlphanumericValidPunctuation(String value) {
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);

      // ':' follows '9', '@' precedes 'A' and '`' precedes 'a', so the three ranges are exactly
      // 0-9, A-Z and a-z.
      if (!(((c >= '0') && (c < ':')) || ((c > '@') && (c <= 'Z')) || ((c > '`') && (c <= 'z')) ||
            (c == '#') || (c == '$') || (c == '_'))) {
        return false;
      }
    }
    return true;
  }

}
