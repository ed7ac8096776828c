/*
 * Stand-in for the desktop UI toolkit's ValidationMessageModel (oracle.bali.ewt.validate): the
 * messages of one validated component.
 */
package oracle.bali.ewt.validate;

import java.util.List;

public interface ValidationMessageModel
{
  public void addValidationMessage(ValidationMessage message);

  public List<ValidationMessage> getValidationMessages();
}
