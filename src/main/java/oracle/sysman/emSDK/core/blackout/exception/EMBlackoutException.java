package oracle.sysman.emSDK.core.blackout.exception;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class EMBlackoutException extends Exception
{
  private final int errorCode;
  private final boolean localizable;

  private final String messageNlsId;
  private final String resourceBundleName;
  private final Object[] messageParams;

  // CLI errors
  private static final int BLKOUT_ALREADY_EXISTS_ERRNUM = 1;
  /**
   * Several constants share the value 1 or 2, so distinct blackout errors reach emcli as the same
   * number.
   */
  private static final int BLACKOUT_DOES_NOT_EXIST_ERRNUM = 1;
  private static final int BLACKOUT_STOPPED_ERRNUM = 2;
  private static final int BLACKOUT_NOT_STOPPED_ERRNUM = 2;
  private static final int INVALID_SCHEDULE_ERRNUM = 217;
  private static final int INSUFFICIENT_BLK_TARGET_PRIV_ERRNUM = 219;
  private static final int INVALID_BLACKOUT_REASON_ERRNUM = 2;

  /**
   * The map is filled once in the static block and only read after that. Any blackout code that is
   * not listed passes through unchanged.
   */
  private static Map<Integer, Integer> emcliErrorMapping = new HashMap<Integer, Integer>();

  // maps blackout error codes to emcli error codes
  static
  {
    emcliErrorMapping.put(20704,
                          BLACKOUT_STOPPED_ERRNUM);
    emcliErrorMapping.put(20703,
                          BLKOUT_ALREADY_EXISTS_ERRNUM);
    emcliErrorMapping.put(20702,
                          BLACKOUT_NOT_STOPPED_ERRNUM);
    emcliErrorMapping.put(20716,
                          BLACKOUT_DOES_NOT_EXIST_ERRNUM);
    emcliErrorMapping.put(20442,
                          INVALID_SCHEDULE_ERRNUM);
    emcliErrorMapping.put(20714,
                          INSUFFICIENT_BLK_TARGET_PRIV_ERRNUM);
    emcliErrorMapping.put(20700,
                          INVALID_BLACKOUT_REASON_ERRNUM);
    emcliErrorMapping.put(20411,
                          INVALID_SCHEDULE_ERRNUM);
    emcliErrorMapping.put(20412,
                          INVALID_SCHEDULE_ERRNUM);
    emcliErrorMapping.put(20413,
                          INVALID_SCHEDULE_ERRNUM);
    emcliErrorMapping.put(20414,
                          INVALID_SCHEDULE_ERRNUM);
  }

  /**
   * Constructor for EMBlackoutException
   * @param errorCode
   */
  public EMBlackoutException(int errorCode)
  {
    this(errorCode,
         "");
  }

  /**
   * Constructor for EMBlackoutException
   * @param errorCode
   * @param errorMessage
   */
  public EMBlackoutException(int errorCode,
                             String errorMessage)
  {
    // A null message becomes an empty string, so getMessage on a non-localizable exception never
    // returns null.
    super(nonNullString(errorMessage,
                        ""));
    this.errorCode = errorCode;
    localizable = false;
    messageNlsId = null;
    resourceBundleName = null;
    messageParams = null;
  }

  /**
   * Constructor for EMBlackoutException
   * @param errorCode
   * @param messageNlsId
   * @param resourceBundleName
   */
  public EMBlackoutException(int errorCode,
                             String messageNlsId,
                             String resourceBundleName)
  {
    this(errorCode,
         messageNlsId,
         resourceBundleName,
         null);
  }

  /**
   * Constructor for EMBlackoutException
   * @param errorCode
   * @param messageNlsId
   * @param resourceBundleName
   * @param messageParams
   */
  public EMBlackoutException(int errorCode,
                             String messageNlsId,
                             String resourceBundleName,
                             Object[] messageParams)
  {
    // Localizable exceptions keep an empty base message; getMessage returns the NLS id instead,
    // and getLocalizedMessage resolves it through the resource bundle.
    super("");
    this.errorCode = errorCode;
    localizable = true;
    this.messageNlsId = nonNullString(messageNlsId,
                                      "");
    this.resourceBundleName = nonNullString(resourceBundleName,
                                            "");
    // The parameters are copied element by element, so later changes to the caller's array do not
    // affect this exception. getMessageParams, however, exposes the internal copy.
    if (messageParams != null)
    {
      this.messageParams = new Object[messageParams.length];
      for (int i = 0; i < messageParams.length; i++)
        this.messageParams[i] = messageParams[i];
    }
    else
    {
      this.messageParams = null;
    }
  }

  /**
   * Constructor for EMBlackoutException
   * @param messageNlsId
   * @param resourceBundleName
   */
  public EMBlackoutException(String messageNlsId,
                             String resourceBundleName)
  {
    this(messageNlsId,
         resourceBundleName,
         null);
  }

  /**
   * Constructor for EMBlackoutException
   * @param messageNlsId
   * @param resourceBundleName
   * @param messageParams
   */
  public EMBlackoutException(String messageNlsId,
                             String resourceBundleName,
                             Object[] messageParams)
  {
    // These constructors use error code 0, so getEmcliErrorCode also returns 0 for them.
    this(0,
         messageNlsId,
         resourceBundleName,
         messageParams);
  }

  /**
   * Constructor for EMBlackoutException
   * @param errorMessage
   */
  public EMBlackoutException(String errorMessage)
  {
    this(0,
         errorMessage);
  }

  /**
   * Get error code for the exception
   * @return error code for the exception
   */
  public int getErrorCode()
  {
    return errorCode;
  }

  /**
   * Get mapped emcli error code for the exception code.
   * Returns same value as getErrorCode() if no mapping is defined.
   * @return emcli error code for the exception
   */
  public int getEmcliErrorCode()
  {
    // Integer autoboxing is used for the lookup; containsKey is checked first so that unboxing a
    // missing entry cannot throw.
    if (emcliErrorMapping.containsKey(errorCode))
    {
      return emcliErrorMapping.get(errorCode);
    }
    return errorCode;
  }

  /**
   * Returns the Resource Bundle name for this exception.
   * @return resourceBundleName
   * @see java.util.ResourceBundle
   */
  public String getResourceBundle()
  {
    return resourceBundleName;
  }

  /**
   *  @see java.lang.Throwable#getMessage()
   */
  @Override
  public String getMessage()
  {
    return localizable ? messageNlsId : super.getMessage();
  }

  /**
   * @see java.lang.Throwable#getLocalizedMessage()
   */
  @Override
  public String getLocalizedMessage()
  {
    Locale locale = NLSUtil.getClientLocale();
    return getLocalizedMessage(locale);
  }

  /**
   * Returns the localized message.
   * If this Exception is not localizable, then return the message as specified in
   * the Exceptions constructor.
   * @param locale The locale for which we want the message.
   */
  public String getLocalizedMessage(Locale locale)
  {
    if (!localizable)
    {
      return super.getMessage();
    }

    String messageNlsValue = null;

    ResourceBundle resourceBundle = null;

    // resourceBundle is always null at this point, so the bundle is loaded on every call.
    // getBundle throws MissingResourceException when the bundle is not found, and getString throws
    // it when the key is not found.
    if (resourceBundle == null)
    {
      resourceBundle = ResourceBundle
          .getBundle(resourceBundleName,
                     locale);
    }
    if (resourceBundle != null)
    {
      messageNlsValue = resourceBundle.getString(messageNlsId);
      // With null parameters the raw bundle text is returned unformatted, so quotes and braces in
      // it appear as written.
      if (messageParams != null)
      {
        messageNlsValue = MessageFormat.format(messageNlsValue,
                                               messageParams);
      }
    }
    return messageNlsValue;
  }

  /**
   * Returns the message parameters
   * @return  the message parameters
   */
  public Object[] getMessageParams()
  {
    return messageParams;
  }

  private static String nonNullString(String value,
                                      String defaultValue)
  {
    if (value == null)
    {
      value = defaultValue == null ? "" : defaultValue;
    }
    return value;
  }

}
