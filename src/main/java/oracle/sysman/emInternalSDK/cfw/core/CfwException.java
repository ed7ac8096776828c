package oracle.sysman.emInternalSDK.cfw.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;

/**
 * A failure of an operation of the cloud framework, with the messages it gives the user in
 * their language.
 */
public class CfwException extends Exception
{
  private final List<LocalizableString> m_localizedMsgs = new ArrayList<LocalizableString>();

  public CfwException()
  {
    super();
  }

  public CfwException(String message)
  {
    super(message);
  }

  public CfwException(Throwable cause)
  {
    super(cause);
  }

  public CfwException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public CfwException(LocalizableString message)
  {
    super();
    addLocalizedMessage(message);
  }

  public CfwException(List<LocalizableString> messages)
  {
    super();
    if (messages != null)
      m_localizedMsgs.addAll(messages);
  }

  /**
   * The failure told by the key's message of the bundle, formatted with the parameters.
   */
  public CfwException(String bundle, String key, Serializable[] params)
  {
    this(LocalizableString.getLocalizableStringWithParams(key, bundle, params));
  }

  public CfwException(String bundle, String key, Serializable[] params, Throwable cause)
  {
    super(cause);
    addLocalizedMessage(LocalizableString.getLocalizableStringWithParams(key, bundle, params));
  }

  public void addLocalizedMessage(LocalizableString message)
  {
    if (message != null)
      m_localizedMsgs.add(message);
  }

  /**
   * The messages of the failure for the user, in the order they were given.
   */
  public List<LocalizableString> getLocalizedMsgs()
  {
    return m_localizedMsgs;
  }

  public List<LocalizableString> getLocalizableMessageList()
  {
    return m_localizedMsgs;
  }

  /**
   * The message given, else the user's messages in their language, one a line.
   */
  @Override
  public String getMessage()
  {
    String message = super.getMessage();
    if ((message != null && !(getCause() != null && message.equals(getCause().toString())))
        || m_localizedMsgs.isEmpty())
      return message;
    StringBuilder sb = new StringBuilder();
    for (LocalizableString msg : m_localizedMsgs)
    {
      if (sb.length() > 0)
        sb.append('\n');
      sb.append(msg.getLocalizedString());
    }
    return sb.toString();
  }
}
