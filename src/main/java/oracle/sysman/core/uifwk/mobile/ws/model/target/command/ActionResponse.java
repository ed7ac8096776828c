package oracle.sysman.core.uifwk.mobile.ws.model.target.command;

/**
 * The answer to an action on a target's command connection: a code and a message.
 */
public class ActionResponse {

    private String code;

    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
