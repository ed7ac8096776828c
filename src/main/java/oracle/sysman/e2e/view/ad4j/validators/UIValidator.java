package oracle.sysman.e2e.view.ad4j.validators;

import javax.faces.application.FacesMessage;
import javax.faces.validator.ValidatorException;

/**
 * Validation of the JVM diagnostics pages' fields.
 */
public class UIValidator
{
  /** Fails the validation of the field being validated, with msg as its error. */
  public static void showValidatorException(String msg)
  {
    throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, null));
  }
}
