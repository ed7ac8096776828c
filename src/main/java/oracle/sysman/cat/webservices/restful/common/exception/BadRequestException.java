package oracle.sysman.cat.webservices.restful.common.exception;

/**
 * A request that the REST API refuses as malformed or invalid (HTTP 400): its error code and its
 * message.
 */
public class BadRequestException extends Exception
{
    private static final long serialVersionUID = 1L;

    private final String code;

    public BadRequestException(String code, String message)
    {
        super(message);
        this.code = code;
    }

    public String getCode()
    {
        return code;
    }
}
