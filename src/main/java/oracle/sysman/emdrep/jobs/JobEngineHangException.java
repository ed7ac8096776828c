/*
 * Checked exception that carries only a message, with no cause constructor.
 */
package oracle.sysman.emdrep.jobs;

public class JobEngineHangException extends Exception
{
    public JobEngineHangException(String message)
    {
        super(message);
    }
}
