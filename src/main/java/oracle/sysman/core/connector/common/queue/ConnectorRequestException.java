/*
 * Checked exception for failures converting a ConnectorRequest to or from its database object.
 */
package oracle.sysman.core.connector.common.queue;

public class ConnectorRequestException extends Exception
{
    public ConnectorRequestException(String msg)
    {
        super(msg);
    }    
    public ConnectorRequestException(String msg, Throwable t)
    {
        super(msg, t);
    }
 }
