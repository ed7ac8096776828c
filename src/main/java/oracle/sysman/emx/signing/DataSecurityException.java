package oracle.sysman.emx.signing;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Thrown by the oracle.sysman.emx.signing package
 */
public final class DataSecurityException extends Exception
{
  /**
   * The name of the message bundle which holds the message text.
   */
  private String m_msgBundleName = null;

  /**
   * The id of the message in the message bundle.
   */
  private String m_msgId = null;

  /**
   * Optional array of replacements (substitutions) to be put into the message text
   */
  private String[] m_subs = new String[0];

  /**
   * Constructor for DataSecurityException.
   * @param cause the exception that caused this exception to be raised
   * @param msgBundleName name of the messsage bundle for this exception
   * @param msgId ID of the message in the message bundle
   * @param subs array of replacements (substitutions) to be inserted into the
   *        message text
   */
  public DataSecurityException(Throwable cause,
                               String    msgBundleName,
                               String    msgId,
                               String[]  subs)
  {
    super(cause);
    m_msgBundleName = msgBundleName;
    m_msgId = msgId;
    // A null subs keeps the empty array, so getLocalizedMessage skips formatting.
    if (subs != null) m_subs = subs;
  }

  /**
   * Function to return the local message text. This is the version of the
   * message text from the message bundle which corresponds to the specified
   * locale that has all substitutions already done.
   */
  public String getLocalizedMessage(Locale locale)
  {
    // Only the message lookup below is caught. A missing bundle throws MissingResourceException
    // out of this method.
    ResourceBundle rb = ResourceBundle.getBundle(m_msgBundleName, locale);
    String translatedMsg = null;
    String translatedMsgWithSubs = null;

    // Get the translated message
    try
    {
      translatedMsg = rb.getString(m_msgId);
    }
    catch (MissingResourceException e)
    {
      // An id absent from the bundle is returned as the message text itself.
      return m_msgId;
    }

    // Perform the string replacements as appropriate
    if (m_subs.length > 0)
    {
      // MessageFormat runs only when substitutions exist. Without them, placeholders like {0} and
      // single quotes appear literally. With them, single quotes act as MessageFormat quoting.
      translatedMsgWithSubs = MessageFormat.format(translatedMsg, (Object[]) m_subs);
    }
    else
    {
      translatedMsgWithSubs = translatedMsg;
    }
    return translatedMsgWithSubs;
  }

  /**
   * Function to return the name of the resource bundle for this exception
   */
  public String getMessageBundleName()
  {
    return m_msgBundleName;
  }

  /**
   * Function to return the message id for this exception
   */
  public String getMessageId()
  {
    return m_msgId;
  }

  /**
   * Function to return the substitutions for this exception
   */
  public String[] getSubstitutions()
  {
    return m_subs;
  }
}
