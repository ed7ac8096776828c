/*
 * Checked exception whose constructors only forward a message, a cause, or both to the matching
 * Exception constructor; the no-argument form leaves both null.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class DuplicateHadoopClusterException extends Exception
{
    public DuplicateHadoopClusterException(Throwable throwable)
    {
        super(throwable);
    }

    public DuplicateHadoopClusterException(String string, Throwable throwable)
    {
        super(string, throwable);
    }

    public DuplicateHadoopClusterException(String string)
    {
        super(string);
    }

    public DuplicateHadoopClusterException()
    {
    }
}
