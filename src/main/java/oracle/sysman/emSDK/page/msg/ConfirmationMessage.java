package oracle.sysman.emSDK.page.msg;

import java.io.Serializable;

/**
 * A confirmation message that one page hands to the next as the body of an inter-page message.
 */
public class ConfirmationMessage implements Serializable
{
  private static final long serialVersionUID = 1L;

  private final String m_text;

  public ConfirmationMessage(String text)
  {
    m_text = text;
  }

  public String getText()
  {
    return m_text;
  }
}
