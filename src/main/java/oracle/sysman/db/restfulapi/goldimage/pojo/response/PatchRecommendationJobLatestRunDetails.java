/*
 * Reports the latest run of a patch recommendation job as a completion time and a status, both
 * Strings. Each is dropped from the JSON when null, so an instance with neither set serializes as
 * an empty object.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;

public class PatchRecommendationJobLatestRunDetails {
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String timeCompleted;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String status;

    public void setTimeCompleted(String timeCompleted) {
        this.timeCompleted = timeCompleted;
    }

    public String getTimeCompleted() {
        return timeCompleted;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

}
