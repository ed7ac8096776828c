/*
 * Answers a check on whether an image can be deleted, giving a message and, optionally, a list of
 * image version strings.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

public class GoldImageCheckSafeDeleteResponse {
    private String message;
    /**
     * Left out of the JSON while null, so the response can carry the message alone.
     */
    private @JsonInclude(JsonInclude.Include.NON_NULL) List<String> imageVersions;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setImageVersions(List<String> imageVersions) {
        this.imageVersions = imageVersions;
    }

    public List<String> getImageVersions() {
        return imageVersions;
    }
}
