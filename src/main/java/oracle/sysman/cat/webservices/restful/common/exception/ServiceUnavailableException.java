package oracle.sysman.cat.webservices.restful.common.exception;

/**
 * Raised by a chargeback REST resource when the service can't answer now, e.g. without a repository connection (503); carries the error code that the response's
 * body gives.
 */
public class ServiceUnavailableException extends Exception
{
    private final String code;

    public ServiceUnavailableException(String code, String message)
    {
        super(message);
        this.code = code;
    }

    public String getCode()
    {
        return this.code;
    }
}
