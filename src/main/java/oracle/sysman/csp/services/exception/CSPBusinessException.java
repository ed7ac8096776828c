package oracle.sysman.csp.services.exception;

import java.text.MessageFormat;
import java.util.Locale;

import oracle.sysman.csp.common.MessageBundle;
import oracle.sysman.csp.common.exception.CSPException;
import oracle.sysman.csp.common.services.xmlutils.XMLHelper;
import oracle.sysman.csp.ejb.common.BusinessException;

/**
 * Exception whose user-facing text is resolved per locale from a message bundle keyed by facility,
 * falling back to a free-text description and finally to a generic message.
 */
public class CSPBusinessException extends CSPException
{
    private String userErrorKey ;
    private String userErrorDescription ;
    private String supportErrorDescription ;
    private Object[] messageFormatArguments;

    private static final String ERROR_MSG_GENERIC = "An unexpected error has occured." ;
    private static final String errorCode = "11" ;
    private static final String statusXMLFormat = "<status returnCode=\"{0}\"><message>{1}</message><internalMessage>{2}</internalMessage></status>" ;
    //This is returned when getFacility() is caled
    private String facility = "Common";  // default value ...

    public CSPBusinessException(Throwable throwable, String facility)
    {
        this(null, null, throwable, facility) ;
    }
    public CSPBusinessException(String userErrorKey, Throwable throwable, String facility)
    {
        this(userErrorKey, null, throwable, facility);
    }
    
    public CSPBusinessException(String userErrorKey, String supportErrorDescription, Throwable throwable, String facility)
    {
        this(userErrorKey, null, supportErrorDescription, throwable, facility) ;
    }

    /**
     * Explicit arguments win; only null key or description is filled in from a wrapped
     * BusinessException.
     */
    public CSPBusinessException(String userErrorKey, String userErrorDescription, String supportErrorDescription, Throwable throwable, String facility)
    {
        // The superclass message is never null here; a missing support description becomes an
        // empty string.
        super( (supportErrorDescription==null) ? "" : supportErrorDescription, throwable) ;
        this.userErrorKey = userErrorKey ;
        this.userErrorDescription = userErrorDescription ;
        this.supportErrorDescription = supportErrorDescription ;
        // A null facility keeps the default "Common" bundle name.
        if (facility != null)
        {
            this.facility = facility;
        }
        
        if(  throwable instanceof BusinessException )
        {
            BusinessException be = (BusinessException)throwable;
            // We want to set these values only when user defined
            // values are null. This is usually the case when we use
            // CSPBusinessException(Throwable throwable, String facility).
            // Use the values from the pre-defined BusinessException
            this.userErrorKey = (this.userErrorKey != null) ? this.userErrorKey : be.getClientErrorCode();
            this.userErrorDescription = (this.userErrorDescription != null) ? this.userErrorDescription : be.getClientErrorDesc();
        }
    }

    public String getUserErrorKey()
    {
        return userErrorKey ;
    }

    public String getUserErrorDescription()
    {
        return userErrorDescription;
    }

    /**
     * Built on every call because the message depends on the locale; an empty or null support
     * description yields the generic text as internal message.
     */
    public String getStatusXML(Locale locale)
    {
    	// For web services, the entire status element is derived from the
    	// locale when this method is called. Different locale's would generate
    	// different messages, so it is not cached in a member variable

		String message = getMessage(locale) ;
		String internalMessage = ERROR_MSG_GENERIC ;
		if ( (supportErrorDescription != null) && ! ("".equals(supportErrorDescription)) )
		{
			internalMessage = supportErrorDescription ;
		}		

		// Escape any meta chars in the contents
		message = XMLHelper.escapeXMLMetaChars(message);
		internalMessage = XMLHelper.escapeXMLMetaChars(internalMessage);
        
		// Both values are escaped before formatting so markup in them cannot break the status
		// element; returnCode is always "11".
		String statusXML = MessageFormat.format(statusXMLFormat, new Object[]{errorCode, message, internalMessage}) ;
		return statusXML ;
    }

    /**
     * Resolution order: bundle lookup by key, then the user description, then the generic message.
     * Format arguments apply only to bundle messages, never to the user description.
     */
    protected String getMessage(Locale locale)
    {
        //  Physical messages may be defined in either the MessageBundle, or as user messages
        String resolvedMsg = null ;

        if ( (this.userErrorKey != null) &&
             !("".equals(this.userErrorKey))
           )
        {
            MessageBundle mb = MessageBundle.getInstance(this.facility,locale) ;
            resolvedMsg = mb.getMessage(this.userErrorKey) ;
        }

        // The bundle may report an unknown key as null or as the literal "<null>"; both count as
        // not found.
        if ( (resolvedMsg == null) || ("<null>".equals(resolvedMsg)) )
        {
            // the message was not defined in the resource bundle. Use the user
            // message if present
            if ( (this.userErrorDescription != null) &&
                 !("".equals(this.userErrorDescription))
               )
            {
                return this.userErrorDescription ;
            }
            else
            {
                // both userErrorKey and userErrorDescription could not resolve to a message.
                // As the last step return a generic message - as we have nothing else to say
                return ERROR_MSG_GENERIC ;
            }
        }
        else
        {
            if( this.messageFormatArguments != null)
            {
                // Without arguments the bundle text is returned as is, so placeholders like {0}
                // stay literal.
                resolvedMsg = MessageFormat.format(resolvedMsg,  messageFormatArguments );
            }
            return  resolvedMsg;
        }
    }

    /**
     * Extract the message stack from
     * 1. this exception
     * 2. each exception in its cause chain
     *
     * @return A string containing detailed information of the error stack
     */
    public String extractAllErrorMessages()
    {
        StringBuffer msgBuffer = new StringBuffer() ;

        Throwable t = this ;
        boolean bufferEmpty = true ;
        while (t != null)
        {
            if (!bufferEmpty)
            {
                msgBuffer.append(" ^^ ") ;  // keep messages seperate ...
            }
            msgBuffer.append(t.getMessage()) ;
            t = t.getCause() ;
            bufferEmpty = false ;
        }
        return msgBuffer.toString() ;
    }
    
    public String getSupportErrorDescription()
    {
        return supportErrorDescription;
    }

	/**
	 * @return Returns the BundleName
	 */
	public String getFacility() {
		return facility;
	}

    /**
     * @param messageFormatArguments The messageFormatArguments to set.
     */
    public void setMessageFormatArguments(Object[] messageFormatArguments)
    {
        this.messageFormatArguments = messageFormatArguments;
    }
    
    
    /**
     * @return Returns the messageFormatArguments.
     */
    public Object[] getMessageFormatArguments()
    {
        return messageFormatArguments;
    }

}
