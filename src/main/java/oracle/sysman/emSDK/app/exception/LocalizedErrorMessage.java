/*
 * LocalizedMessage variant that resolves its text from an ErrorID and format arguments through
 * ErrorUtils for the requested locale, instead of from a bundle name and key.
 */
package oracle.sysman.emSDK.app.exception;

import java.util.Locale;

import oracle.sysman.gcagent.common.GeneralUtils;
import oracle.sysman.emSDK.core.error.ErrorID;
import oracle.sysman.emSDK.core.error.ErrorUtils;

public class LocalizedErrorMessage extends LocalizedMessage 
{

    private ErrorID errorId;
    
    public LocalizedErrorMessage(ErrorID errorId)
    {
        // The cast passes a null args array rather than an array holding one null element.
        this(errorId, (Object[])null);
    }

    public LocalizedErrorMessage(ErrorID errorId, Object... args)
    {
        GeneralUtils.checkNullArg(errorId, "Null errorId");
        this.errorId = errorId;
        setArgs(args);
    }

    @Override
    public boolean isValid()
    {
        // this class will pick up the locale and resolve using the localizer
        return true;
    }

    /**
     * Implementation of super class method.
     */
    @Override
    public String getValue(Locale locale)
    {
        return ErrorUtils.localizeError(locale, errorId, getArgs());
    }

    
}
