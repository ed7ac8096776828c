/*
 * Reports the outcome of a gold image deletion as a message and a list of per-version summaries.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * Properties still at their new-instance value, null here, are omitted, so a report carrying only
 * a message serialises without imageVersions.
 */
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class DeleteGoldImageReport {
    private String message;
    private List<GoldImageVersionSummary> imageVersions;

    public void setImageVersions(List<GoldImageVersionSummary> imageVersions) {
        this.imageVersions = imageVersions;
    }

    public List<GoldImageVersionSummary> getImageVersions() {
        return imageVersions;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
