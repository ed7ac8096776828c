/*
 * Checked exception that stores a resource bundle name, a message id and substitution strings, and
 * translates them only when asked. getMessage uses the locale of the current EMExecutionContext
 * and appends the base message after " : " when there is one.
 */
package oracle.sysman.emSDK.emCLI;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;

public final class DataSecurityException
  extends Exception
{
  private String m_msgBundleName = null;
  private String m_msgId = null;
  /**
   * Starts as an empty array, so a null subs argument leaves it empty and the length check needs
   * no null test.
   */
  private String [] m_subs = new String[0];

  public DataSecurityException(Throwable cause, String msgBundleName, String msgId, String[] subs)
  {
    super(cause); // Set the 'getCause()' portion of this message

    m_msgBundleName = msgBundleName;
    m_msgId = msgId;
    if (subs != null)
      m_subs = subs;

  } // constructor
  
  public String getLocalizedMessage(Locale locale)
  {
  	ResourceBundle rb = ResourceBundle.getBundle(m_msgBundleName, locale);
    String translatedMsg = null, translatedMsgWithSubs = null;

  	// A message id missing from the bundle is returned as is instead of throwing.
  	try {
      translatedMsg = rb.getString(m_msgId);
  	} catch(MissingResourceException mre) {
  	  return m_msgId;
    }

    // MessageFormat runs only when there are substitutions. Text without substitutions is returned
    // unchanged, so its apostrophes and braces stay literal.
    if (m_subs.length > 0)
      translatedMsgWithSubs = MessageFormat.format(translatedMsg, (Object[])m_subs);
    else
      translatedMsgWithSubs = translatedMsg;
    return translatedMsgWithSubs;
  } // getLocalizedMessage

  public String getMessage()
  {
    // Because the constructor passes only a cause, this is the cause's toString(), or null when
    // the cause is null.
    String baseMsg = super.getMessage();       
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();

    String retMsg =  getLocalizedMessage(locale);
    if(baseMsg != null)
      retMsg += " : " + baseMsg;

    return retMsg;
  } // getMessage()

  public String getMessageBundleName()
  {
    return m_msgBundleName;
  }
  
  public String getMessageId()
  {
    return m_msgId;
  }
  
  public String[] getSubstitutions()
  {
    return m_subs;
  }
} // class DataSecurityException
