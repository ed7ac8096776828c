package oracle.sysman.cat.webservices.restful.common.exception;

/**
 * Raised by a chargeback REST resource when the caller is not signed in (401); carries the error code that the response's
 * body gives.
 */
public class UnauthorizedException extends Exception
{
    private final String code;

    public UnauthorizedException(String code, String message)
    {
        super(message);
        this.code = code;
    }

    public String getCode()
    {
        return this.code;
    }
}
