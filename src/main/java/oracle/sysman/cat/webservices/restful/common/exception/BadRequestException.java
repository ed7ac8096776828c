package oracle.sysman.cat.webservices.restful.common.exception;

/**
 * Raised by a chargeback REST resource when the request is malformed or its values are invalid (400); carries the error code that the response's
 * body gives.
 */
public class BadRequestException extends Exception
{
    private final String code;

    public BadRequestException(String code, String message)
    {
        super(message);
        this.code = code;
    }

    public String getCode()
    {
        return this.code;
    }
}
