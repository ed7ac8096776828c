package oracle.sysman.emSDK.ecm.track;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.comm.ecm.trk.BaseTrackUtilities;
import oracle.sysman.emSDK.admObj.AdminObjectException;

/**
 * This class defines the EmNLS base exception. It helps with externalizing
 * nls resources for all error/exception thrown by EML operations. It allows the
 * specification of NLS bundle name and key.
 */
public class EmNLSException extends AdminObjectException
{
  /**
   * Default constructor.
   */
  public EmNLSException()
  {
    super();
  }

  /**
   * Construct with a message.
   * @param msg  Detail string message.
   */
  public EmNLSException(
    String msg
  )
  {
    super(msg);
  }

  /**
   * Constructor for exception with a message, bundle name, key, optional
   * message arguments, optional exception cause. If the message is already
   * externalized then set the input bundle name to be null.
   * @param message Detail message.
   * @param bundleName - bundle name to fetch the resource from.
   * @param bundleKey - resource key name.
   * @param argsOptional - optional args to format resource key.
   * @param cause - optional inner exception.
   */
  public EmNLSException(
    String message,
    String bundleName,
    String bundleKey,
    Object[] argsOptional,
    Throwable cause
  )
  {
    // The parent receives a null second argument; bundle name, key and args are kept here and
    // resolved only when getCustomerString is called, so the lookup uses the caller's locale.
    super(message,(String)null, cause);
    m_bundleName = bundleName;
    m_bundleKey = bundleKey;
    m_args = argsOptional;
  }

  /**
   * Constructor for an exception with a message, bundle name, key, optional
   * message arguments. If the message is already externalized then set the
   * input bundle name to be null.
   * @param message - detail message.
   * @param bundleName - bundle name to fetch the resource from.
   * @param bundleKey - resource key name.
   * @param argsOptional - optional args to format resource key.
   */
  public EmNLSException(
    String message,
    String bundleName,
    String bundleKey,
    Object[] argsOptional
  )
  {
    // Delegates with a null cause so all field assignment happens in the five-argument
    // constructor.
    this(message,bundleName,bundleKey,argsOptional,(Throwable) null);
  }

  /**
   * Constructor for an exception with a message, bundle name and key. If the
   * message is already externalized then set the input bundle name to be null.
   * @param message - detail message.
   * @param bundleName - bundle name to fetch the resource from.
   * @param bundleKey - resource key name.
   */
  public EmNLSException(
    String message,
    String bundleName,
    String bundleKey
  )
  {
    // Null args means the resource text is formatted with no substitutions.
    this(message,bundleName,bundleKey,(Object[]) null,(Throwable) null);
  }

  /**
   * Constructor for an exception with a message, bundle name and key and
   * optional inner exception. If the message is already externalized then
   * set the input bundle name to be null.
   * @param message - detail message.
   * @param bundleName - bundle name to fetch the resource from.
   * @param bundleKey - resource key name.
   * @param cause - optional inner exception.
   */
  public EmNLSException(
    String message,
    String bundleName,
    String bundleKey,
    Throwable cause
  )
  {
    this(message,bundleName,bundleKey,(Object[]) null,cause);
  }

  /**
   * Uses local JVM locale to format a resource key message. If the bundle
   * name or key is null, the bundle key itself is returned.
   * @return a formatted, externalized and possibly localized resource string.
   */
  @Override
  public String getCustomerString()
  {
    // Uses the JVM default locale, so the result can differ between hosts running the same code.
    return getCustomerString(Locale.getDefault());
  }
 
  /**
   * Formats a resource key message. If the bundle name or key is null,
   * the bundle key itself is returned.
   * @param locale - locale.
   * @return a formatted, externalized and possibly localized resource string.
   */
  
  public String getCustomerString(Locale locale)
  {
	  // Falls back to the raw key when no bundle is named, so a null bundle name makes the key
	  // itself the customer string; with both null this returns null.
	  String val = m_bundleKey;
	    if((null != m_bundleName) && (null != m_bundleKey))
	    {
	      // Throws MissingResourceException if the named bundle cannot be found for this locale or
	      // its fallbacks.
	      ResourceBundle resBundle = ResourceBundle.getBundle(m_bundleName,locale);
	      val =  BaseTrackUtilities.formatMessage(
	        resBundle,
		      m_bundleKey,
		      m_args
		    );
	    }
      return val;
  }
  /**
   * Bundle name, key and args are set only by the full constructor; the message-only constructors
   * leave all three null.
   */
  private String m_bundleName;
  private String m_bundleKey;
  private Object[] m_args;
}
