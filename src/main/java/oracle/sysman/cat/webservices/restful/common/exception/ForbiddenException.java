package oracle.sysman.cat.webservices.restful.common.exception;

/**
 * Raised by a chargeback REST resource when the caller may not do this (403); carries the error code that the response's
 * body gives.
 */
public class ForbiddenException extends Exception
{
    private final String code;

    public ForbiddenException(String code, String message)
    {
        super(message);
        this.code = code;
    }

    public String getCode()
    {
        return this.code;
    }
}
