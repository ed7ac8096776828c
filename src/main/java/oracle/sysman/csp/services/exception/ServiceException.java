package oracle.sysman.csp.services.exception;

import java.sql.SQLException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.csp.common.ResourceID;
import oracle.sysman.csp.common.exception.CSPException;
import oracle.sysman.csp.cspserver.CSPAppServer;
import oracle.sysman.csp.cspserver.ServiceManager;
import oracle.sysman.csp.resources.CommonMsgID;

/**
 * Exception that reports failures as a service_error XML document with a code telling service
 * unavailability, database outage or other errors apart.
 */
public class ServiceException extends CSPException
{
	// data block for service failure exceptions. Defined as local constants 
	// as well as static constants in case there is need to change it.
	private static final String SERVICE_ERROR_TAG = "service_error" ;
	private static final String SERVICE_ERROR_TAG_START = "<" + SERVICE_ERROR_TAG ;
	private static final String SERVICE_ERROR_TAG_END = "</" + SERVICE_ERROR_TAG + ">" ;
	private static final String INTERNAL_MESG_ATTRIB = "internal_mesg" ;
	private static final String DISPLAY_MESG_ATTRIB = "display_mesg" ;
	private static final String CODE_ATTRIB = "code" ;	
    
    // system property holding the error code pattern for an unavailable service.
    private static final String SERVICE_UNAVAILABLE_ERR_CODE_PATTERN = "SERVICES.UNAVAILABLE_ERR_CODE_PATTERN" ;

    public static final int SERVICE_UNAVAILABLE_CODE = 1 ;	// Service unavailable
    public static final int SERVICE_OUTAGE_CODE = 2 ;		// DB outage
	public static final int EXCEPTION_CODE = -1 ;			// Other exception

    // Error code to be used. Default is an exception code.
    // Can be updated at run time if an appropriate error
    // is found (looked up from exception chain)
    protected int m_errorCode = EXCEPTION_CODE ;
    
    // This ResourceID is used to identify the resource bundle key of the
    // service that was unavailable (or is down)
    protected ResourceID serviceNameKey;
    
	private static Pattern s_dbDownCodePattern ;

    // system property holding the error code pattern for a database outage.
    private static final String SERVICE_OUTAGE_ERR_CODE_PATTERN = "SERVICES.OUTAGE_ERR_CODE_PATTERN" ;

	private static Pattern s_errCodePattern ;
	
	// read errors from system properties if defined
	// else use default
	static
	{
		String propertyValue = System.getProperty(SERVICE_UNAVAILABLE_ERR_CODE_PATTERN) ;
		if (propertyValue == null)
		{
			// Default error codes for this system.
			// The values were initially arrived at through testing.
			propertyValue = 
				".*(PLS-00904|ORA-00942" +		// Insufficient privileges or table/view missing/
												// Happens when packages are regenerated at runtime ...
				// There are 2 patterns for the regen case. Add this too.
				//				ORA-06550: line 1, column 30:
				//				PLS-00302: component 'GET_SRSUMMARY_LIST1' must be declared
				//				ORA-06550: line 1, column 14:
				//				PLS-00201: identifier 'GET_SRSUMMARY_LIST1' must be declared
				//				ORA-06550: line 1, column 7:
				//				PL/SQL: Statement ignored
				"|PLS-00302|PLS-00201" +
				// The listener could not resolve the connection string. This could occur if the
				// database is being restarted.
				//
				//				ORA-12505 : TNS: listener could not resolve SID given in connection description.
				"|ORA-12505" +
				// Same cause as the previous error.
				// PLS-12224: TNS: no listener
				"|ORA-12224" +
				// end error codes
				").*" ;
		}
		// DOTALL lets ".*" span newlines, so a code on a later line of a multi-line database
		// message still matches.
		s_errCodePattern = 
			Pattern.compile ( propertyValue, Pattern.DOTALL) ;
		
        // Second code: database outage
		// add error code(s) for "Unable to connect to DB"
		// 9i : ORA-01034: ORACLE not available
		// Add "ORA-12514: TNS:listener does not currently know of service requested in connect descriptor." 
		// on parse errors. Certain test cases show that the returned error is different, but converted to a 
		// parse exception during failure because of the following message: 
		// Logon failed with exception : java.sql.SQLException: Io exception: The Network Adapter could not 
		// establish the connection
		propertyValue = System.getProperty(SERVICE_OUTAGE_ERR_CODE_PATTERN) ;
		if (propertyValue == null)
		{
			// Default error codes for this system.
			// The values were initially arrived at through testing.
			propertyValue = 
				".*(ORA-01034|ORA-12514|Io exception: The Network Adapter could not establish the connection" +
				").*" ;
		}
		s_dbDownCodePattern = Pattern.compile(propertyValue, Pattern.DOTALL);
	}

	public ServiceException(String message)
	{
		super(message) ;
	}

    /**
     * Constructor allowing explicit call from connection manager for
     * DATASOURCE_UNAVAILABLE or DATABASE_DOWN errors.
     *
     * For this purpose the errorCode is being passed by connection manager
     * during creation. The ServiceException instance need not try and interpret
     * the error code when getErrorResponse() is eventually called.
     * 
     * @param message message for this exception
     * @param errorCode 
     * @param serviceNameKey
     */
    public ServiceException(String message, int errorCode, ResourceID serviceNameKey)
    {
        super(message);
        
        this.m_errorCode = errorCode ;
        this.serviceNameKey = serviceNameKey;
    }
    
    /**
	 * Constructor for service exception. The message in this case is the detail message as
	 * entered by the invoking service. The cause (a throwable) is the actual exception thrown
	 * by the system. The last parameter selects the resource key of the service name for this
	 * particular connection.
	 * 
	 * @param message
	 * @param cause
	 * @param serviceNameKey
	 */
	public ServiceException(String message, Throwable cause, ResourceID serviceNameKey)
	{
		super(message, cause) ;
        
        this.serviceNameKey = serviceNameKey;
	}

	/**
	 * Method which returns the exception details to the client side in the form of
	 * an XML element.
	 * 
	 * This contains:
	 * <ul>
	 * <li>display_mesg : The user friendly message that would be displayed to the user, taken
	 * 				 from the common resource bundle.</li>
	 * <li>internal_mesg : Internal message attribute.</li>
	 * <li>code : A numerical code denoting the internal state of the system
	 * 			 (service unavailable, database outage or other exception).</li>
	 * </ul>
	 * 
	 * @param locale The locale for which constructed error response will be returned
	 * @return the constructed error string
	 */
	public final String getErrorResponse(Locale locale)
	{
		// Extract the base exception that occurred
		String responseMesg = null ;
		String mesg ;
		Throwable root = getCause() ;

		// Get to the root exception
		while ( (root != null) && (root.getCause() != null) ) 
		{
			if (root instanceof SQLException)
			{
				break ;
			}
			root = root.getCause() ;
		}

		mesg = this.getMessage() ;
		if (root instanceof SQLException)
		{
			// The SQL message is matched against the service-unavailable pattern first, so a
			// message matching both patterns gets code 1, not 2. If neither matches, the current
			// code is kept.
			mesg = root.getMessage().trim() ;
			
			// get client error code
			// use regex to determin if it is a service outage condition or a DB outage condition
			// msg starts for both are defined as system properties. If not, use default ...
			Matcher m = s_errCodePattern.matcher(mesg) ;

			if (m.matches())
			{
				// Error message returned was a service message, 
                m_errorCode = SERVICE_UNAVAILABLE_CODE ;
			}
			else
			{
				// check for db down code
				m = s_dbDownCodePattern.matcher(mesg) ;
				if (m.matches())
				{
					// database is down. Code is "code 2"
					m_errorCode = SERVICE_OUTAGE_CODE ;
				}
			}
		}
		else
		{
			// Just use the same exception stack
			mesg = this.getMessage() ;
		}
        
		return constructErrorResponse(mesg, locale) ;
	}

    
    /**
     * Returns an appropriate message/detail which details the nature of the problem
     * The default implementation returns an appropriate message for the type of problem
     * (service unavailability/outage/other exception). Users
     * can override this method, but must ubnderstand that calling
     * CSPAppServer#getCommonMessage(..) will be the
     * appropriate way to localize the message, or, if there are
     * no error message properties the developers want to support, 
     * then they should just override this method and return the
     * text (with appropriate separators?).
     * 
     * @param locale the locale for which the message will be returned
     * @return the default message string
     */
    protected String getDisplayMessage(Locale locale)
	{
		// We have 3 possible sets of displayere messages
		// Build this string out of default messages based on the error code.
		// All messages come from the common resource bundle
        String displayMsg ;
		
		// Codes 1 and 2 share the same unavailable message; the service name is inserted only when
		// a name key was supplied.
		if ( (m_errorCode == SERVICE_UNAVAILABLE_CODE) ||
			 (m_errorCode == SERVICE_OUTAGE_CODE) 			)
		{
			// Error is a service down/ service outage. Retrieve the outage message.
            if (this.serviceNameKey != null)
            {
                // get the service name
                String strServiceName = CSPAppServer.getCommonMessage(serviceNameKey, locale);
                displayMsg = CSPAppServer.getCommonMessage(CommonMsgID.SERVICE_UNAVAILABLE, 
                                                          new Object[] {strServiceName},
                                                          locale) ;
            }
            else
            {
                // the service name key is not available. Hence we just return a generic message
                displayMsg =  CSPAppServer.getCommonMessage(CommonMsgID.A_SERVICE_UNAVAILABLE,
                                                                locale);
            }
		}
		else
		{
			// set locale dependent exception message
			displayMsg = CSPAppServer.getCommonMessage(CommonMsgID.EXCEPTION_IN_SERVICE, locale) ;
		}
		
		return displayMsg ;				
	}
	
	
	/**
	 * Builds the service_error XML document for this exception.
	 * 
	 * @param rootMesg
	 * @param locale
	 * @return the service_error XML document
	 */
	protected final String constructErrorResponse(String rootMesg, Locale locale)
	{
		StringBuffer buf = new StringBuffer() ;
		// the internal message attribute is always sent empty
		String mesg = "" ;

		// Construct a construct for the service failure
		
		buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n") ;
		
		// Implement without Dom.
		
		// Structure returned:
		//
		//     <service_error display_mesg="..." internal_mesg="..." code="..." >
		//        service status
		//     </service_error>
		//
		
		buf.append(SERVICE_ERROR_TAG_START) ;
		buf.append(" ") ;

		// attribute : display_msg
		String displayMsg = getDisplayMessage(locale);
		buf.append(DISPLAY_MESG_ATTRIB) ;
		buf.append("=\"") ;
		buf.append(displayMsg) ;
		buf.append("\" ") ;

		// attribute : internal_msg
		buf.append(" ") ;
		buf.append(INTERNAL_MESG_ATTRIB) ;
		buf.append("=\"") ;
		buf.append(mesg) ;
		buf.append("\" ") ;
		
		// attribute : code
		buf.append(CODE_ATTRIB) ;
		buf.append("=\"") ;
		buf.append(this.m_errorCode) ;
		buf.append("\" >") ;

		// return real time service status for service/database errors,
		// cached status otherwise
		ServiceManager srvcMgr = ServiceManager.getInstance() ;
		// Codes 1 and 2 ask for real-time status; every other code gets the cached status.
		buf.append((m_errorCode != SERVICE_OUTAGE_CODE) && (m_errorCode != SERVICE_UNAVAILABLE_CODE) ?
                       srvcMgr.getStatus() : srvcMgr.getRealtimeStatus()) ;
		buf.append(SERVICE_ERROR_TAG_END) ;
		
		return buf.toString() ;
	}

	protected int getErrorCode()
	{
		return this.m_errorCode ;
	}
	
	
	/**
	 * Manual check that sample database messages, including a multi-line one, match the default
	 * unavailable pattern.
	 */
	public static void main(String[] args) 
	{
		Pattern p = Pattern.compile(".*(PLS-00904|ORA-00942|PLS-00302|PLS-00201|ORA-12505|ORA-12224).*", Pattern.DOTALL) ;

		String mesg = "PLS-00904: insufficient privilege to access object" ;
		Matcher m = p.matcher(mesg) ;

		System.out.println("Message [" + mesg + "] matches\n" + m.matches()) ;
		
		mesg = "ORA-00942: table or view does not exist" ;
		mesg = "ORA-00942: table or view does not exist" ;

		m = p.matcher(mesg) ;
		System.out.println("Message [" + mesg + "] matches\n" + m.matches()) ;

		mesg = "ORA-06550: line 1, column 30:\n" +
				"PLS-00302: component 'GET_SRSUMMARY_LIST1' must be declared\n" +
				"ORA-06550:" ;
		m = p.matcher(mesg) ;
		System.out.println("Message [" + mesg + "] matches\n" + m.matches()) ;

		mesg = "PLS-00201: identifier '<package or procedure name>' must be declared" ;
		m = p.matcher(mesg) ;
		System.out.println("Message [" + mesg + "] matches\n" + m.matches()) ;

		mesg = "ORA-12505 : TNS: listener could not resolve SID given in connection description." ;
		m = p.matcher(mesg) ;
		System.out.println("Message [" + mesg + "] matches\n" + m.matches()) ;

		mesg = "PLS-12224: TNS: no listener" ;
		m = p.matcher(mesg) ;
		System.out.println("Message [" + mesg + "] matches\n" + m.matches()) ;

	}

}
