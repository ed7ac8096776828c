package oracle.sysman.emdrep.jobs.procedure.dal;

/**
 * Thrown when the connection in the PAF context is closed.
 */
public class ClosedConnectionException extends DALException 
{
    public ClosedConnectionException() {
        super("Closed connection in PAF Context");
    }
    /**
     * Returns a fixed custom error code.
     */
    public int getErrorCode() {
        return 3114;
    }
}
