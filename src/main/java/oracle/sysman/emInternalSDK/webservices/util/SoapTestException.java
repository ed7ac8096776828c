package oracle.sysman.emInternalSDK.webservices.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.webservices.msg.SoapTestExceptionMsg;

/**
 * This Exception provides localization capability.
 * <p>
 * Threading:    Not thread safe
 */
public class SoapTestException extends Exception
{
  public  final static long serialVersionUID = 3665804199014368530L;
  private static String msgClassName = "oracle.sysman.emInternalSDK.webservices.msg.SoapTestExceptionMsg";
  private Throwable m_throwable = null;
  private String  m_msgKey  = null;
  private Object[] m_msgArgs = null;

  /**
   * Retrieve the localized string for the messageKey.
   * @param msgKey - message key
   */
  private static String getLocalizedString(String msgKey)
  {
    // The bundle is looked up for the default locale each time, so messages follow the JVM locale
    // when they are built.
    ResourceBundle msgBundle = SoapTestExceptionMsg.getBundle(msgClassName,Locale.getDefault());
    return msgBundle.getString(msgKey);
  }

  /**
   * Retrieve the localized string for the messageKey with arguments being passed in so that the parameters are substituted
   * @param msgKey - message key
   * @param args - the parameters
   */
  public static String getLocalizedMessage(String msgKey,Object[] args)
  {
    // With null args the pattern is still run through MessageFormat, so a single quote in the
    // pattern is consumed as an escape.
    return MessageFormat.format(getLocalizedString(msgKey),args);
  }

  /**
   * Consrutor
   * @param msgKey - message key
   */
  public SoapTestException (String msgKey)
  {
    // The key is resolved here; a missing key throws MissingResourceException from the
    // constructor.
    super (getLocalizedMessage(msgKey, null));
    m_msgKey   = msgKey;
  }

  /**
   * Consrutor
   * @param ex - throwable object
   */
  public SoapTestException (Throwable ex) 
  {
    super(ex);
    m_throwable = ex;
  }

  /**
   * Consrutor
   * @param msgKey - message key
   * @param ex - throwable object
   */
  public SoapTestException (String msgKey,Throwable ex) 
  {
    super(getLocalizedMessage(msgKey,null),ex);
    m_msgKey   = msgKey;
    m_throwable = ex;
  }

  /**
   * Consrutor
   * @param msgKey - message key
   * @param args - the parameters
   * @param ex - throwable object 
   */
  public SoapTestException (String msgKey, Object[] args,Throwable ex) 
  {
    super(getLocalizedMessage(msgKey,args),ex);
    m_throwable = ex;
    m_msgKey = msgKey;
    m_msgArgs = args;
  }

  /**
   * Consrutor
   * @param msgKey - message key
   * @param arg - the parameter   
   */
  public SoapTestException (String msgKey, Object arg)
  {
    super(getLocalizedMessage(msgKey,new Object[]{arg}));
    m_msgKey = msgKey;
    m_msgArgs = new Object[]{arg};
  }

  /**
   * Consrutor
   * @param msgKey - message key
   * @param arg1 - the first parameter 
   * @param arg2 - the second parameter   
   */
  public SoapTestException (String msgKey, Object arg1, Object arg2)
  {
    super(getLocalizedMessage(msgKey, new Object[]{arg1, arg2}));
    m_msgKey = msgKey;
    m_msgArgs = new Object[]{arg1, arg2};
  }
  
  public Throwable getEmbeddedException() {
      return m_throwable;
  }

  /**
   * To get message throwable & msgKey string 
   */  
  @Override
  public String getMessage()
  {
    String message = "";
    if(m_throwable != null)
    {
      // A wrapped exception with no message shows as its class name followed by a line break.
      message = (m_throwable.getMessage() != null ? m_throwable.getMessage() : m_throwable.toString()) + "\n"; 
    }
    if(m_msgKey != null)
    {
      // The localized text is rebuilt on every call, so it follows the current default locale
      // rather than the one used when the exception was created.
      message = message + getLocalizedMessage(m_msgKey, m_msgArgs);
    }
    return message;
  }

  /**
   * This method will print the entire chain of stack traces.
   */
  public void recursivePrintStackTrace()
  {
      Throwable ex = getEmbeddedException();
      if (ex != null) {
          // Nested SoapTestExceptions are printed innermost first, then each level's own trace;
          // this exception's own trace is not printed.
          if (ex instanceof SoapTestException) {
              ((SoapTestException) ex).recursivePrintStackTrace();
          }
          ex.printStackTrace();
      }     
  }    
}
