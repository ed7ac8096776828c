package oracle.sysman.emai.model.sca.common;

/**
 * A row of a component's references table: the reference's name, status, faults and average
 * response time.
 */
public class ReferenceInfo {
    String name;
    String status;
    String faults;
    String avRespTime;

    public void setName(String nameText) {
        name = nameText;
    }

    public String getName() {
        return name;
    }

    public void setStatus(String statusText) {
        status = statusText;
    }

    public String getStatus() {
        return status;
    }

    public void setFaults(String activeFaults) {
        faults = activeFaults;
    }

    public String getFaults() {
        return faults;
    }

    public void setAvRespTime(String averageResponseTime) {
        avRespTime = averageResponseTime;
    }

    public String getAvRespTime() {
        return avRespTime;
    }
}
