/*
 * Stand-in for the desktop UI toolkit's DefaultValidationMessageModel
 * (oracle.bali.ewt.validate): a list of messages.
 */
package oracle.bali.ewt.validate;

import java.util.ArrayList;
import java.util.List;

public class DefaultValidationMessageModel implements ValidationMessageModel
{
  private final List<ValidationMessage> m_messages = new ArrayList<ValidationMessage>();

  public void addValidationMessage(ValidationMessage message)
  {
    m_messages.add(message);
  }

  public List<ValidationMessage> getValidationMessages()
  {
    return m_messages;
  }
}
