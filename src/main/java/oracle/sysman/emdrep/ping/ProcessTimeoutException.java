/*
 * Checked exception that ProcessExecutor throws when a process outlasts its timeout.
 */
package oracle.sysman.emdrep.ping;

public class ProcessTimeoutException extends Exception
{
    public ProcessTimeoutException()
    {
        super();
    }

    public ProcessTimeoutException(String s)
    {
        super(s);
    }

    /**
     * Only the message is kept, not the cause.
     */
    public ProcessTimeoutException(Exception ne)
    {
        super(ne.getMessage());
    }
}// end ProcessTimeoutException
