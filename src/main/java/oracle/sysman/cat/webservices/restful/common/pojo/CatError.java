package oracle.sysman.cat.webservices.restful.common.pojo;

/**
 * The body of an error response of the chargeback REST API: the error's code and message.
 */
public class CatError
{
    private String code;
    private String message;

    public CatError(String code, String message)
    {
        this.code = code;
        this.message = message;
    }

    public String getCode()
    {
        return this.code;
    }

    public String getMessage()
    {
        return this.message;
    }
}
