package oracle.sysman.gcagent.common;

import java.text.MessageFormat;
import java.util.Locale;

import oracle.sysman.emSDK.agent.Message;

/**
 * A message whose text is given in place, with optional {n} arguments; it is not translated.
 */
public class HardcodedMessage implements Message
{
  private final String m_text;
  private final Object[] m_args;

  public HardcodedMessage(String text)
  {
    this(text, null);
  }

  public HardcodedMessage(String text, Object[] args)
  {
    m_text = text;
    m_args = args;
  }

  public String getMessage(Locale locale)
  {
    return m_args == null ? m_text : new MessageFormat(m_text, locale).format(m_args);
  }

  public String toString()
  {
    return getMessage(Locale.getDefault());
  }
}
