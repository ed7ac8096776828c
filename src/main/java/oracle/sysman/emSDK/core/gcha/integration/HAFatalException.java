/*
 * Checked exception that carries an error code and a resource-bundle key alongside a fallback
 * message. getMessage and getLocalizedMessage both look the key up in the named bundle. They use
 * the execution context's locale, or the JVM default when there is no context or it has no locale.
 */
package oracle.sysman.emSDK.core.gcha.integration;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;

public class HAFatalException extends Exception 
{
    private static final long serialVersionUID = -1393746469655386723L;
    private int m_errorCode;
    /**
     * Kept separately because getMessage is overridden; it is the text returned when no localized
     * string is found.
     */
    private String m_message;
    private String m_resourceBundle;
    private String m_nlsId;
    
    public HAFatalException(String resourceBundle, String nlsId, String message, int errorCode, Throwable t)
    {
        super(message, t);
        m_resourceBundle = resourceBundle;
        m_nlsId = nlsId;
        m_message = message;
        m_errorCode = errorCode;
    }
    
    public int getErrorCode()
    {
        return m_errorCode;
    }
    
    public String getMessage()
    {
       return getLocalizedMessage();
    }

    public String getResourceBundle()
    {
        return m_resourceBundle;
    }
    
    public String getNlsId()
    {
        return m_nlsId;
    }
    
    public String getLocalizedMessage()
    {
      String msg = m_message;
      if (!LangUtil.isEmpty(m_resourceBundle) && !LangUtil.isEmpty(m_nlsId))
      {
        EMExecutionContext emec = EMExecutionContext.getExecutionContext();
        Locale locale = null;
        if (emec != null)
        {
          locale = emec.getLocale();
        }
  
        if (locale == null)
        {
          locale = Locale.getDefault();
        }
  
        // Any failure here is ignored and the constructor's message is used instead. For example,
        // if the bundle exists but lacks the key, the lookup throws, and a message of "Export
        // failed" is returned unchanged.
        try
        {
          ResourceBundle m_res = ResourceBundle.getBundle(m_resourceBundle, locale);
          msg = m_res.getString(m_nlsId);
        }
        catch(Exception e)
        {
        }
      }
      
      return msg;
    }
}
