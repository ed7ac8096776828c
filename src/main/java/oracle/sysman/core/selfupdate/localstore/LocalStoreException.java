/*
 * Checked exception for local store failures, offering the four standard Exception constructor
 * forms: message, cause, both, or neither.
 */
package oracle.sysman.core.selfupdate.localstore;

public class LocalStoreException extends Exception
{
    public LocalStoreException(Throwable throwable)
    {
        super(throwable);
    }

    public LocalStoreException(String string, Throwable throwable)
    {
        super(string, throwable);
    }

    public LocalStoreException(String string)
    {
        super(string);
    }

    public LocalStoreException()
    {
        super();
    }


}
