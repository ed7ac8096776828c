/*
 * An exception that carries an integer error code and either a plain message or a resource bundle
 * key with optional format arguments. The constructor chain that runs fixes which of the two it
 * holds. When it holds a key, getMessage returns the raw key, and getLocalizedMessage looks the
 * key up in the bundle for a locale and formats it. getEmcliErrorCode translates certain codes
 * through a fixed static table and returns any other code unchanged.
 */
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
    /**
     * True only when built through the constructors that take a message key and bundle name; false
     * for the plain message constructors.
     */
    private final boolean localizable;
    private final String messageNlsId;
    private final String resourceBundleName;
    private final Object[] messageParams;

    private static final int BLKOUT_ALREADY_EXISTS_ERRNUM = 1;
    private static final int BLACKOUT_DOES_NOT_EXIST_ERRNUM = 1;
    private static final int BLACKOUT_STOPPED_ERRNUM = 2;
    private static final int BLACKOUT_NOT_STOPPED_ERRNUM = 2;
    private static final int INVALID_SCHEDULE_ERRNUM = 217;
    private static final int INSUFFICIENT_BLK_TARGET_PRIV_ERRNUM = 219;
    private static final int INVALID_BLACKOUT_REASON_ERRNUM = 2;

    /**
     * Filled once in the static block and only read afterwards; several keys share one value, so
     * 20702 and 20704 both map to 2.
     */
    private static Map<Integer, Integer> emcliErrorMapping = new HashMap<Integer, Integer>();

    //Populating the error mapping
    static {
        // Blackout already stopped
        emcliErrorMapping.put(20704, BLACKOUT_STOPPED_ERRNUM);
        emcliErrorMapping.put(20723, BLACKOUT_NOT_STOPPED_ERRNUM);
        // Blackout already exists
        emcliErrorMapping.put(20703, BLKOUT_ALREADY_EXISTS_ERRNUM);
        // Blackout cannot be deleted until it has been stopped
        emcliErrorMapping.put(20702, BLACKOUT_STOPPED_ERRNUM);
        // Blackout does not exist error maps to 1
        emcliErrorMapping.put(20716, BLACKOUT_DOES_NOT_EXIST_ERRNUM);
        // Invalid schedule error maps to 217
        emcliErrorMapping.put(20442, INVALID_SCHEDULE_ERRNUM);
        // Insufficient blackout target privilege error maps to 219
        emcliErrorMapping.put(20714, INSUFFICIENT_BLK_TARGET_PRIV_ERRNUM);
        // Invalid blackout reason maps to 2
        emcliErrorMapping.put(20700, INVALID_BLACKOUT_REASON_ERRNUM);
        // Further schedule errors map to 217
        emcliErrorMapping.put(20411, INVALID_SCHEDULE_ERRNUM);
        emcliErrorMapping.put(20412, INVALID_SCHEDULE_ERRNUM);
        emcliErrorMapping.put(20413, INVALID_SCHEDULE_ERRNUM);
        emcliErrorMapping.put(20414, INVALID_SCHEDULE_ERRNUM);

    }

    public EMBlackoutException(int errorCode)
    {
        this(errorCode, "");
    }

    public EMBlackoutException(int errorCode, String errorMessage)
    {
        // A null message is stored as the default instead, so getMessage never returns null for a
        // non-localizable exception.
        super(nonNullString(errorMessage, ""));
        this.errorCode = errorCode;
        this.localizable = false;
        this.messageNlsId = null;
        this.resourceBundleName = null;
        this.messageParams = null;
    }

    public EMBlackoutException(int errorCode, String messageNlsId, String resourceBundleName)
    {
        this(errorCode, messageNlsId, resourceBundleName, null);
    }

    public EMBlackoutException(int errorCode, String messageNlsId, String resourceBundleName, Object[] messageParams)
    {
        // The superclass message goes unused here, because getMessage returns the key whenever
        // localizable is true.
        super("");
        this.errorCode = errorCode;
        this.localizable = true;
        this.messageNlsId = nonNullString(messageNlsId, "");
        this.resourceBundleName = nonNullString(resourceBundleName, "");
        if(messageParams != null) {
            // Copies the caller's array into a new one, so later changes to that array do not
            // alter the formatted text, though the argument objects themselves are shared.
            this.messageParams = new Object[messageParams.length];
            for(int i = 0; i < messageParams.length; ++i) {
                this.messageParams[i] = messageParams[i];
            }
        }
        else {
            this.messageParams = null;
        }
    }

    public EMBlackoutException(String messageNlsId, String resourceBundleName)
    {
        this(messageNlsId, resourceBundleName, null);
    }

    public EMBlackoutException(String messageNlsId, String resourceBundleName, Object[] messageParams)
    {
        // Constructors without a code store 0, which getEmcliErrorCode returns unchanged unless 0
        // is added to the table.
        this(0, messageNlsId, resourceBundleName, messageParams);
    }

    public EMBlackoutException(String errorMessage)
    {
        this(0, errorMessage);
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    // Maps the error code to the matching EMCLI error number, if there is one
    public int getEmcliErrorCode() {
        // For example, code 20442 is in the table and yields 217, while a code of 500 is not and
        // comes back as 500.
        if(emcliErrorMapping.containsKey(errorCode)) {
            return emcliErrorMapping.get(errorCode);
        }
        return errorCode;
    }

    public String getResourceBundle()
    {
        return resourceBundleName;
    }

    @Override
    public String getMessage()
    {
        // A localizable exception returns its bundle key here rather than readable text;
        // getLocalizedMessage produces the text.
        return localizable ? messageNlsId : super.getMessage();
    }

    @Override
    public String getLocalizedMessage()
    {

        Locale locale = NLSUtil.getClientLocale();

        return getLocalizedMessage(locale);
    }

    public String getLocalizedMessage(Locale locale)
    {
        if(!localizable) {
            return super.getMessage();
        }

        String messageNlsValue = null;
        ResourceBundle resourceBundle = null;

        if(resourceBundle == null) {
            // ResourceBundle.getBundle throws MissingResourceException when no bundle matches the
            // name, and getString below throws the same when the key is absent.
            resourceBundle = ResourceBundle.getBundle(resourceBundleName, locale);
        }
        if(resourceBundle != null) {
            messageNlsValue = resourceBundle.getString(messageNlsId);
            if(messageParams != null) {
                // The arguments fill the numbered placeholders, so a pattern "Blackout {0} failed"
                // with arguments {"b1"} gives "Blackout b1 failed".
                MessageFormat form = new MessageFormat(messageNlsValue);
                messageNlsValue = form.format(messageParams);
            }
        }
        return messageNlsValue;
    }
    public Object[] getMessageParams()
    {
        return messageParams;
    }

    private static String nonNullString(String value, String defaultValue)
    {
        // A null default also falls back to an empty string, so the result is never null.
        if(value == null) {
            value = defaultValue==null ? "" : defaultValue;
        }
        return value;
    }
}
