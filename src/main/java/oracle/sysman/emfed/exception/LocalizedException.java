/*
 * Base for errors whose text comes from the FederationResourceBundle. A resource id and format
 * arguments are stored at construction and resolved only when a message is requested. Subclasses
 * supply an error code and an HTTP status, and may name a prefix resource whose text wraps the
 * detail message.
 */
package oracle.sysman.emfed.exception;

import java.util.Locale;

import javax.ws.rs.core.Response;

import oracle.sysman.emfed.util.StringUtil;

public abstract class LocalizedException extends Exception {
	private static final String BUNDLE_NAME = "FederationResourceBundle";
	
	private String m_resourceId = null;
    private Object[] m_arguments = null;
	
    public LocalizedException(String resourceId, Object... arguments)
    {
        m_resourceId = resourceId;
        m_arguments = arguments;
    }

    @Override
    public String getMessage() { 
    	String msg = StringUtil.getMessage(Locale.US, BUNDLE_NAME, m_resourceId, m_arguments);
        // With a prefix id, a second lookup feeds the resolved detail as the single argument of
        // the prefix text.
        if (StringUtil.isEmpty(getPrefixResourceId()))
        {
            return msg;
        }
        
        return StringUtil.getMessage(Locale.US, BUNDLE_NAME, getPrefixResourceId(), msg);
    }
    
    /**
     * Does the same two-step lookup as getMessage but in the given locale; this is an overload,
     * not Throwable's no-argument getLocalizedMessage.
     */
    public String getLocalizedMessage(Locale locale) {
    	String msg = StringUtil.getMessage(locale, BUNDLE_NAME, m_resourceId, m_arguments);
        if (StringUtil.isEmpty(getPrefixResourceId()))
        {
            return msg;
        }
        
        return StringUtil.getMessage(locale, BUNDLE_NAME, getPrefixResourceId(), msg);
    }

    public String getPrefixResourceId()
    {
        return null;
    }

    public abstract String getErrorCodeMessage();

    public abstract Response.Status getStatusCode();
}
