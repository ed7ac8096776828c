package oracle.sysman.gcagent.common;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.agent.Message;

/**
 * A message looked up by its id in a resource bundle. The id is a constant of a Code enum nested in
 * a ...MsgID class; its text stands in the ...Msg bundle beside it, under the constant's string.
 */
public class TranslatedMessage implements Message
{
  private final Enum<?> m_code;
  private final Object[] m_args;

  public TranslatedMessage(Enum<?> code, Object[] args)
  {
    m_code = code;
    m_args = args;
  }

  public String getMessage(Locale locale)
  {
    String idClass = m_code.getDeclaringClass().getEnclosingClass().getName();
    ResourceBundle bundle = ResourceBundle.getBundle(idClass.substring(0, idClass.length() - 2), locale);
    String text = bundle.getString(m_code.toString());
    return m_args == null ? text : new MessageFormat(text, locale).format(m_args);
  }

  public String toString()
  {
    return getMessage(Locale.getDefault());
  }
}
