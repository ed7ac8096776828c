package oracle.sysman.db.restfulapi.goldimage.pojo.response;

/**
 * The JSON body of the gold image resources' errors: the message code and its text.
 */
public class ErrorResponse {

    private final String code;
    private final String message;

    public ErrorResponse(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
