/*
 * Checked exception for a failed enqueue; one constructor keeps the underlying cause.
 */
package oracle.sysman.core.connector.common.queue;

public class ConnectorEnqueueException extends Exception
{
    public ConnectorEnqueueException(String msg)
    {
        super(msg);
    }    
    public ConnectorEnqueueException(String msg, Throwable t)
    {
        super(msg, t);
    }
 }
