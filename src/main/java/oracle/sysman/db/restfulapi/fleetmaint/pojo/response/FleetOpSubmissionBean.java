/*
 * Sits inside FleetOpTargetSubmissionBean's submissions list and in turn holds one
 * FleetOpTargetValidationBean, so one response nests per-type results, their submissions and the
 * checks of each. Every setter stores the reference it is given, so a list or map the caller
 * changes afterwards shows through the getters.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import java.util.List;
import java.util.Map;

/**
 * One submission of a fleet operation for some targets of one type: its status with the HTTP
 * status code it maps to, its messages, the links of its procedure execution and tracking, and
 * the validations of its targets.
 */
public class FleetOpSubmissionBean {

    private String targetName;
    private List<String> targetList;
    private String targetType;
    private String status;
    /**
     * Primitive, so it reads 0 until set; nothing here derives it from status, so the two are set
     * separately and agree only if the caller makes them.
     */
    private int httpStatusCode;
    private List<String> messages;
    /**
     * A two-level map built wholly by the caller; the bean neither creates nor checks either
     * level, so getLinks returns null until setLinks runs.
     */
    private Map<String, Map<String, String>> links;
    private FleetOpTargetValidationBean targetValidation;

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

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public List<String> getMessages() {
        return messages;
    }

    public void setMessages(List<String> messages) {
        this.messages = messages;
    }

    public Map<String, Map<String, String>> getLinks() {
        return links;
    }

    public void setLinks(Map<String, Map<String, String>> links) {
        this.links = links;
    }

    public FleetOpTargetValidationBean getTargetValidation() {
        return targetValidation;
    }

    public void setTargetValidation(FleetOpTargetValidationBean targetValidation) {
        this.targetValidation = targetValidation;
    }
}
