package oracle.sysman.emSDK.job;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Step exceptions that indicate step failure.
 */
public abstract class FaultException extends Exception
{
  /**
   * Final fields are fixed at construction; m_resources and m_format are filled on first localized
   * lookup.
   */
  protected final int      m_errCode;
  protected final boolean  m_localizable;
  protected final String   m_messageId;
  protected final String   m_resBundle;
  protected final Object[] m_msgParams;
  
  protected ResourceBundle m_resources;
  protected MessageFormat  m_format;
  
  /**
   * Duplicate the specified fault exception object.
   */
  public FaultException(FaultException exc)
  {
    // Takes getMessage(), which for a localizable source is its message id, not its plain message.
    super(exc.getMessage());
    m_errCode = exc.m_errCode;
    m_localizable = exc.m_localizable;
    m_messageId = exc.m_messageId;
    m_resBundle = exc.m_resBundle;
    // Shares the parameter array with the source instead of copying it.
    m_msgParams = exc.m_msgParams;
    m_resources = exc.m_resources;
    m_format = exc.m_format;
  }
  
  /**
   * Creates a fault exception instance with the specified error code.
   *
   * @param nCode the error code to be included in the step output
   */
  public FaultException(int nCode)
  {
    // A null or missing message becomes "", never null.
    this(nCode, "");
  }

  /**
   * Creates a fault exception instance with the specified error code and
   * message.
   *
   * @param nCode the error code to be included in the step output
   * @param sMessage the message for the fault exception
   */
  public FaultException(int nCode, String sMessage)
  {
    super(nonNullString(sMessage, ""));
    m_errCode = nCode;
    m_localizable = false;
    m_messageId = null;
    m_resBundle = null;
    m_msgParams = null;
  }

  /**
   * Creates a fault exception instance.
   *
   * @param nCode the error code to be included in the step output
   * @param sMessageId the message key that will be used for localization
   * @param sResBundle the resource bundle to use for localizing the message
   */
  public FaultException(int nCode, String sMessageId, String sResBundle)
  {
    this(nCode, sMessageId, sResBundle, (Object[]) null);
  }

  /**
   * Creates a fault exception instance.
   *
   * @param nCode the error code to be included in the step output
   * @param sMessageId the message key that will be used for localization
   * @param sResBundle the resource bundle to use for localizing the message
   * @param aoParams the parameters to be associated with the messageId for string
   *        formatting. The array is copied.
   */
  public FaultException(int nCode, String sMessageId, String sResBundle,
    Object[] aoParams)
  {
    // Localizable form: plain message is "" and getMessage returns the message id instead.
    super("");
    int nIndex;
    
    m_errCode = nCode;
    m_localizable = true;
    m_messageId = nonNullString(sMessageId, "");
    m_resBundle = nonNullString(sResBundle, "");
    
    if (aoParams != null)
    {
      // Copied so later changes to the caller's array do not change the message.
      m_msgParams = new Object[aoParams.length];
      for (nIndex=0; nIndex<aoParams.length; ++nIndex)
      {
        m_msgParams[nIndex] = aoParams[nIndex];
      }
    }
    else
    {
      m_msgParams = null;
    }
  }

  /**
   * Creates a fault exception instance.
   *
   * @param sMessageId the message key that will be used for localization
   * @param sResBundle the resource bundle to use for localizing the message
   */
  public FaultException(String sMessageId, String sResBundle)
  {
    this(sMessageId, sResBundle, (Object[]) null);
  }

  /**
   * Creates a fault exception instance.
   *
   * @param sMessageId the message key that will be used for localization
   * @param sResBundle the resource bundle to use for localizing the message
   * @param aoParams the parameters to be associated with the messageId for string
   *        formatting. The array is copied.
   */
  public FaultException(String sMessageId, String sResBundle, Object[] aoParams)
  {
    // Error code 0 when none is given.
    this(0, sMessageId, sResBundle, aoParams);
  }

  /**
   * Creates a fault exception instance.
   *
   * @param sMessage the message for the fault exception.
   */
  public FaultException(String sMessage)
  {
    this(0, sMessage);
  }

  /**
   * Get the error code.
   *
   * @return int the error code associated with the fault exception.
   */
  public int getErrorCode()
  {
    return m_errCode;
  }

  /**
   * Get the message resource bundle.
   *
   * @return String the message resource bundle.
   */
  public String getResourceBundle()
  {
    return m_resBundle;
  }

  /**
   * Get the resource message id.
   *
   * @return String the message id.
   */
  public String getMessageId()
  {
    return m_messageId;
  }

  /**
   * Get the message for the fault exception. For a localizable fault
   * exception this is the message id.
   *
   * @return String the message.
   */
  @Override
  public String getMessage()
  {
    return m_localizable ? m_messageId : super.getMessage();
  }

  /**
   * Get the localized message for the default locale.
   *
   * @return String the message.
   */
  @Override
  public String getLocalizedMessage()
  {
    return getLocalizedMessage(null);
  }

  /**
   * Get the localized message for the specified locale.
   *
   * @param locale the locale to use for retrieving the message.
   * @return String localized message.
   */
  public String getLocalizedMessage(Locale locale)
  {
    if (!m_localizable)
    {
      return super.getMessage();
    }

    String sMessage = m_messageId;

    if (m_resources == null)
    {
      if (locale == null)
      {
        // Throws MissingResourceException if the bundle is absent; the bundle is cached for later
        // calls, so a later locale argument is ignored.
        m_resources = ResourceBundle.getBundle(m_resBundle);
      }
      else
      {
        m_resources = ResourceBundle.getBundle(m_resBundle, locale);
      }
    }

    if (m_resources != null)
    {
      // Throws MissingResourceException if the key is absent.
      sMessage = m_resources.getString(m_messageId);
      
      if (m_msgParams != null)
      {
        if (m_format == null)
        {
          m_format = new MessageFormat(sMessage);
        }
        // Formatted on each call; with params {"db1"} and pattern "Target {0} down" this gives
        // "Target db1 down".
        sMessage = MessageFormat.format(sMessage, m_msgParams);
      }
    }

    return sMessage;
  }

  /**
   * Get the message parameters.
   * 
   * @return Object[] the message parameters.
   */
  public Object[] getMessageParams()
  {
    return m_msgParams;
  }
  
  /*
   * Get a non null string. Handy method.
   * 
   * @param sName the string which could be null.
   * 
   * @param sDefault the default string if <code>sName</code> is null.
   */
  private static String nonNullString(String sName, String sDefault)
  {
    if (sName == null)
    {
      // Returns "" when both arguments are null, so the result is never null.
      sName = (sDefault == null) ? "" : sDefault;
    }
    
    return sName;
  }
}
