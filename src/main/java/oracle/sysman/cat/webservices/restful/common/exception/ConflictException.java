package oracle.sysman.cat.webservices.restful.common.exception;

/**
 * Raised by a chargeback REST resource when the request conflicts with the resource's state (409); carries the error code that the response's
 * body gives.
 */
public class ConflictException extends Exception
{
    private final String code;

    public ConflictException(String code, String message)
    {
        super(message);
        this.code = code;
    }

    public String getCode()
    {
        return this.code;
    }
}
