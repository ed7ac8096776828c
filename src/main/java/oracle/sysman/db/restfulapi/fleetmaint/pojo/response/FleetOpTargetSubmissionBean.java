/*
 * Groups, for one target type, the FleetOpSubmissionBean of each submission next to an overall
 * status and error list. The bean computes none of these: status, httpStatusCode and errorMessages
 * are set apart from what the submissions hold, so keeping them consistent is up to the code that
 * fills it.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import java.util.List;

/**
 * What a fleet operation did for some targets of one type: its status, its error messages and
 * the submissions made for them.
 */
public class FleetOpTargetSubmissionBean {

    /**
     * Name and list are separate fields; nothing requires the name to appear in the list or stops
     * both being set.
     */
    private String targetName;
    private List<String> targetList;
    private String targetType;
    private String status;
    private List<String> errorMessages;
    /**
     * Null until setSubmissions runs, unlike FleetOpTargetValidationBean's validations, which
     * starts as an empty list.
     */
    private List<FleetOpSubmissionBean> submissions;
    /**
     * Primitive, so an unset code reads 0.
     */
    private int httpStatusCode;

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public List<String> getTargetList() {
        return targetList;
    }

    public void setTargetList(List<String> targetList) {
        this.targetList = targetList;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getErrorMessages() {
        return errorMessages;
    }

    public void setErrorMessages(List<String> errorMessages) {
        this.errorMessages = errorMessages;
    }

    public List<FleetOpSubmissionBean> getSubmissions() {
        return submissions;
    }

    public void setSubmissions(List<FleetOpSubmissionBean> submissions) {
        this.submissions = submissions;
    }
}
