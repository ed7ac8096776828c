package oracle.sysman.core.common.events.model;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.emInternalSDK.core.common.events.Message;

/**
 * The message of an event: its text, and the key and bundle of its translations with their
 * parameters ('&amp;'-separated, each '&amp;' in a parameter written %26).
 */
public class MessageImpl implements Message, Serializable
{
  private static final long serialVersionUID = 1L;

  private final String m_msg;
  private final String m_nlsId;
  private final String m_resBundle;
  private final String m_encodedParams;

  public MessageImpl(String msg, String nlsId, String resBundle, String encodedParams)
  {
    m_msg = msg;
    m_nlsId = nlsId;
    m_resBundle = resBundle;
    m_encodedParams = encodedParams;
  }

  public String getMessage()
  {
    return m_msg;
  }

  public String getNlsId()
  {
    return m_nlsId;
  }

  public String getResourceBundle()
  {
    return m_resBundle;
  }

  public String getEncodedParams()
  {
    return m_encodedParams;
  }

  /** The translation with the parameters put in; the text itself when there is none. */
  public String getLocalizedMessage(Locale locale)
  {
    if (m_nlsId == null || m_resBundle == null)
      return m_msg;
    try
    {
      String pattern = ResourceBundle.getBundle(m_resBundle, locale == null ? Locale.getDefault() : locale)
                                     .getString(m_nlsId);
      if (m_encodedParams == null)
        return pattern;
      String[] params = m_encodedParams.split(EventMessageUtil.MSG_PARAM_SEPARATOR, -1);
      for (int i = 0; i < params.length; i++)
        params[i] = params[i].replace("%26", "&");
      return MessageFormat.format(pattern, (Object[]) params);
    }
    catch (MissingResourceException e)
    {
      return m_msg;
    }
  }
}
