package oracle.sysman.cat.webservices.restful.common.exception;

/**
 * Raised by a chargeback REST resource when the resource asked for does not exist (404); carries the error code that the response's
 * body gives.
 */
public class NotFoundException extends Exception
{
    private final String code;

    public NotFoundException(String code, String message)
    {
        super(message);
        this.code = code;
    }

    public String getCode()
    {
        return this.code;
    }
}
