/*
 * Reports the outcome for one target in a bulk call: an HTTP status code, a code and messages, and
 * the target's summary.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import oracle.sysman.core.tmapi.service.ApiException;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"httpStatusCode", "code", "message", "originalMessage", "target"})
public class BulkTargetResponseItem {
    // A primitive int, so NON_NULL never drops it; an item whose code is never set is written with
    // 0.
    private int httpStatusCode;
    private String code;
    private String message;
    private String originalMessage;
    private ApiTargetDescriptor target;

    // Replaces the item's outcome with the exception's HTTP code, status text, localized message
    // and original message. It also sets target to null, so the target summary is left out of the
    // JSON.
    public void update(final ApiException apiException) {
        this.httpStatusCode = apiException.getHttpCode();
        this.code = apiException.getHttpStatus();
        this.message = apiException.getLocalizedMessage();
        this.originalMessage = apiException.getOriginalMessage();
        this.target = null;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setOriginalMessage(String originalMessage) {
        this.originalMessage = originalMessage;
    }

    public String getOriginalMessage() {
        return originalMessage;
    }

    public void setTarget(ApiTargetDescriptor target) {
        this.target = target;
    }

    public ApiTargetDescriptor getTarget() {
        return target;
    }
}
