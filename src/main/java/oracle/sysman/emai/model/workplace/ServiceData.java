/*
 * Holds the display values for one service row (name, status, availability, requests, processing
 * time and critical, warning and informational alerts), each with a plain getter and setter.
 */
package oracle.sysman.emai.model.workplace;

/**
 * Every field is a String, so counts and times are stored as text with no parsing or checking.
 */
public class ServiceData {
    /**
     * Each field stays null until its setter is called; there are no defaults.
     */
    private String serviceName;
    private String serviceStatus;
    private String serviceAvailability;
    private String serviceRequests;
    private String serviceProcessTime;
    /**
     * The three alert fields are independent of one another and of the status field; nothing here
     * ties them together.
     */
    private String serviceCriticalAlert;
    private String serviceWarningAlert;
    private String serviceInfoAlert;

    public void setServiceName (String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceName () {
        return this.serviceName;
    }

    public void setServiceStatus (String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public String getServiceStatus () {
        return this.serviceStatus;
    }
    
    public void setServiceAvailability (String serviceAvailability) {
        this.serviceAvailability = serviceAvailability;
    }

    public String getServiceAvailability () {
        return this.serviceAvailability;
    }

    public void setServiceRequests (String serviceRequests) {
        this.serviceRequests = serviceRequests;
    }

    public String getServiceRequests () {
        return this.serviceRequests;
    }
    public void setServiceProcessTime (String serviceProcessTime) {
        this.serviceProcessTime = serviceProcessTime;
    }

    public String getServiceProcessTime () {
        return this.serviceProcessTime;
    }
    public void setServiceCriticalAlert (String serviceCriticalAlert) {
        this.serviceCriticalAlert = serviceCriticalAlert;
    }

    public String getServiceCriticalAlert () {
        return this.serviceCriticalAlert;
    }
    public void setServiceWarningAlert (String serviceWarningAlert) {
        this.serviceWarningAlert = serviceWarningAlert;
    }

    public String getServiceWarningAlert () {
        return this.serviceWarningAlert;
    }

    public void setServiceInfoAlert (String serviceInfoAlert) {
        this.serviceInfoAlert = serviceInfoAlert;
    }

    public String getServiceInfoAlert () {
        return this.serviceInfoAlert;
    }
}
