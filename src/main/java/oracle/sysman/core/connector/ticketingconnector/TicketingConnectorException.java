package oracle.sysman.core.connector.ticketingconnector;

import oracle.sysman.core.connector.common.exceptions.ConnectorException;

/**
 * This class represents Exception that can occur in a ticketing connector.
 */
public class TicketingConnectorException extends ConnectorException
{

    /**
     * ConnectorException Constructor
     * 
     * @param msg
     *            the description of the exception
     */
    public TicketingConnectorException(String msg)
    {
        // No error code or root cause is attached.
        super(msg);
    }

    /**
     * ConnectorException Constructor
     * 
     * @param msg
     *            description of the exception.
     * @param t
     *            root cause exception.
     */
    public TicketingConnectorException(String msg, Throwable t)
    {
        super(msg, t);
    }

    /**
     * ConnectorException Constructor
     * 
     * @param msg
     *            description of the exception.
     * @param errorCode
     *            error code in the message.
     */
    public TicketingConnectorException(String msg, String errorCode)
    {
    	super(msg, errorCode);
    }
    
    /**
     * ConnectorException Constructor
     * 
     * @param msg
     *            description of the exception.
     * @param t
     *            root cause exception.
     * @param errorCode
     *            error code in the message.
     */
    public TicketingConnectorException(String msg, Throwable t, String errorCode)
    {
    	// Carries both the root cause and an error code.
    	super(msg, t, errorCode);
    }

}
