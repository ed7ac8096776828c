package oracle.sysman.emSDK.core.dataservice;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.core.sec.credstore.EMCredentialUtil;

/**
 * Exception that is thrown when querying a datasource fails.
 */
public class ListResourceException extends Exception
{
    /**
     * The two-argument-plus-message constructor uses this default bundle.
     */
    private static final String BUNDLENAME = "oracle.sysman.core.dataservice.ListResourceMsg"; 

    private String m_bundle;
    private String m_id;
    private Object[] m_args;

    /**
     * Constructor that constructs the exception based on a localization bundle, NLS ID, 
     * parameters that need to be passed to the NLS retrieval, and the default message to 
     * be retrieved in case the exception bundle is missing.
     * <br>
     * <p>
     * NLS Bundle definition is as below
     * <br> <code> BEGIN </code>
     * <br><code> // ====Begin Sample</code>
     * <br><code> oracle.sysman.core.dataservice.ListResourceMsg=\</code>
     * <br><code> <i><b>NLSID</b></i>=Target did not match any rule\</code>
     * <br><code> <i><b>NLSID</b></i>=Anomalous Behavior Detected\ on {{{1}}} {{{2}}} \</code>
     * <br><code> <i><b>NLSID</b></i>=Incident Manager encountered error \"{1}\" while sending \</code>
     * <br><code> notification.  Please consult the log for a more detailed explanation \</code>
     * <br><code> <i><b>NLSID</b></i>=Incident Manager encountered error \"{1}\" while doing \</code>
     * <br><code> rule initialization for rule \"{2}\" for resource \</code>
     * <br><code> \"{3}\" on HOST \"{4}\" </code>
     * <br><code> // ====End Sample</code>
     * <br><code> END </code>
     * <br><p>
     * <br><i><b>NLSID</b></i> is the NLS ID
     *        
     * @param bundle
     *          The NLS bundle containing the custom exception messages
     * @param nlsId
     *          The NLS ID for the exception
     * @param args
     *          The parameters that need to be passed for substituting the message
     * @param defaultMsg
     *          The default English string for the exception
     */
    public ListResourceException(String bundle, String nlsId, Object[] args, String defaultMsg)
    {
        // The default message is kept by the superclass and serves as the fallback whenever no
        // bundle text is found.
        super(defaultMsg);
        m_bundle = bundle;
        m_id = nlsId;
        m_args = args;
    }

    
    /**
     * Constructor that constructs the exception based on the NLS ID, parameters that need 
     * to be passed to the NLS retrieval, and the default message to be retrieved in case 
     * the exception bundle is missing.
     * <br>
     * <p>
     * In this case the bundle is
     * <code>oracle.sysman.core.dataservice.ListResourceMsg</code>
     * <br>
     *    
     * @param nlsId
     *          The NLS ID for the exception
     * @param args
     *          The parameters that need to be passed for substituting the message
     * @param defaultMsg
     *          The default English string for the exception
     */
    public ListResourceException(String nlsId, Object[] args, String defaultMsg)
    {
        this(BUNDLENAME, nlsId, args, defaultMsg);
    }
    
  /**
   * The method retrieves a message retrieved from the bundle.
   * 
   * @return  The message as above
   */
    public String getMessage()
    {
        String msg = null;
        // Localization is attempted only when both a bundle and an ID are present. Otherwise the
        // plain default message is returned.
        if (m_bundle != null && m_id != null)
        {
            msg = EMCredentialUtil.getLocalizedString(m_bundle, m_id, m_args, super.getMessage());
        }
        else
        {
            msg = super.getMessage();
        }
        return msg;
    }    
    
  /**
   * The method retrieves a message for the Locale retrieved from the bundle.
   *
   * @param locale The locale for which the message needs to be retrieved.
   *
   * @return  The message as above
   */
    public String getMessage(Locale locale)
    {
        String msg = null;
        if (m_bundle != null && m_id != null)
        {
            // The bundle is loaded for the requested locale, not the default one.
            // ResourceBundle.getBundle throws MissingResourceException if no bundle matches.
            try
            {
                ResourceBundle rb = ResourceBundle.getBundle(m_bundle, locale);
                msg = EMCredentialUtil.getLocalizedString(rb, m_id, m_args, super.getMessage());
            }
            catch (MissingResourceException e)
            {
                msg = super.getMessage();
            }
        }
        else
        {
            // Without a bundle or ID this delegates to getMessage(), which returns the default
            // message.
            msg = getMessage();
        }
        return msg;
    }    
    
}
