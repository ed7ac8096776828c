/*
 * Builds an ADF exception from a resource bundle class, key and arguments, and exposes a logging
 * level and the product code "EM" through the Loggable interface. Both message getters take the
 * superclass text and clean it, so that a message starting with the product code twice keeps only
 * one copy.
 */
package oracle.sysman.emSDK.core.adfext.bc;

import java.util.Locale;

import oracle.jbo.JboException;
import oracle.sysman.core.app.exception.Loggable;
import oracle.sysman.emSDK.util.logging.Level;

public class EMJboException extends JboException
        implements Loggable
{
    private static final String EM_PRODUCT_CODE = "EM";
    private static final String DOUBLE_PRODUCT_CODE = "EM-EM-";
    private Level loggingLevel;

    public EMJboException(Class rbClass, String rbKey, Object[] rbArgs, Level loggingLevel, Exception initialCause)
    {
        this(rbClass, rbKey, rbArgs, loggingLevel);
        // Throwable allows initCause to succeed only once per instance, so the cause is attached
        // here, after the four-argument constructor has run.
        this.initCause(initialCause);
    }

    public EMJboException(Class rbClass, String rbKey, Object[] rbArgs, Level loggingLevel)
    {
        super(rbClass, rbKey, rbArgs);
        this.loggingLevel = loggingLevel;
    }

    public Level getLoggingLevel()
    {
        return this.loggingLevel;
    }

    public String getProductCode()
    {
        return EM_PRODUCT_CODE;
    }

    public String getMessage()
    {
        String msg = super.getMessage();
        return deduplicateProdCode(msg);
    }

    public String getLocalizedMessage(Locale l)
    {
        String msg = super.getLocalizedMessage(l);
        return deduplicateProdCode(msg);
    }

    private static String deduplicateProdCode(String msg)
    {
        String ret = msg;
        // For example, "EM-EM-123: text" loses its first three characters, "EM-", and becomes
        // "EM-123: text"; text that does not start with the doubled prefix is returned unchanged.
        if (msg.startsWith(DOUBLE_PRODUCT_CODE))
        {
            // keep only one product code
            ret = msg.substring(3);
        }
        return ret;
    }
}
