/*
 * Keeps each value in a plain field that its setter stores and its getter returns unchanged, with
 * no checks, parsing or defaults, so every field reads null until it is set.
 */
package oracle.sysman.emas.model.iam.oim;

/**
 * One event of an orchestration process of the identity manager, as its orchestration MBean
 * reports it: name, stage, status, times (formatted for the client), error and the ids.
 */
public class InstancesDetails {
    /**
     * Both times are kept as already formatted text; nothing here parses or compares them, so
     * their order is not checked.
     */
    private String endTime;
    private String errorMessage;
    private String errorDetails;
    /**
     * The ids are boxed Long, so either may be null; unboxing one into a long throws when it is
     * unset.
     */
    private Long eventID;
    private Long id;
    private String name;
    private String stage;
    private String startTime;
    private String status;

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorDetails(String errorDetails) {
        this.errorDetails = errorDetails;
    }

    public String getErrorDetails() {
        return errorDetails;
    }

    public void setEventID(Long eventID) {
        this.eventID = eventID;
    }

    public Long getEventID() {
        return eventID;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getStage() {
        return stage;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Any string is accepted, null included; no list of allowed statuses is enforced.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
