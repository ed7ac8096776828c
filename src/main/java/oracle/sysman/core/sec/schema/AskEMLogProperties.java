/*
 * A mutable holder for one Ask EM log entry, read by AskEMLogHandler.addAskEMLog. Three nested
 * enums supply the operation name, status and summary, and each display name equals its constant
 * name. setOperationDetails keeps the raw details and also derives their JSON text, which is the
 * form that gets bound. validatePropertiesValues checks the fields the insert cannot default.
 */
package oracle.sysman.core.sec.schema;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

public class AskEMLogProperties
{
    private String userSessionGuid;
    private String userName;
    private String ociCredentialGuid;
    private String region;
    /**
     * addAskEMLog does not read this; the insert takes its timestamp from the database.
     */
    private String operationTimestampUTC;
    private OperationName operationName;
    private OperationStatus operationStatus;
    private OperationSummary operationSummary;
    /**
     * Raw details as given; only the derived string below is written to the log.
     */
    private Object operationDetails;
    private String operationDetailsString;

    public void AskEMLogProperties()
    {
    }
    
    /**
     * The display name is written unchanged into the operation-name column.
     */
    public enum OperationName{
        ASKEM_TELEMETRY("ASKEM_TELEMETRY"),
        ASKEM_DOCUMENTATION("ASKEM_DOCUMENTATION");

        private final String displayName;

        OperationName(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return this.displayName;
        }
    }

    /**
     * FAILED is the only status, so every entry built from these types records a failure.
     */
    public enum OperationStatus{
        FAILED("FAILED");

        private final String displayName;

        OperationStatus(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return this.displayName;
        }
    }

    /**
     * Says why the operation failed; addAskEMLog binds it as the seventh value.
     */
    public enum OperationSummary{
        NO_RESULTS_FOUND("NO_RESULTS_FOUND"),
        CONNECTIVITY_ERROR_INVALID_CREDENTIALS("CONNECTIVITY_ERROR_INVALID_CREDENTIALS"),
        CONNECTIVITY_ERROR("CONNECTIVITY_ERROR");

        private final String displayName;

        OperationSummary(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return this.displayName;
        }
    }

    public void setUserSessionGuid(String userSessionGuid)
    {
        this.userSessionGuid = userSessionGuid;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }
    public void setOciCredentialGuid(String ociCredentialGuid)
    {
        this.ociCredentialGuid = ociCredentialGuid;
    }

    public void setRegion(String region)
    {
        this.region = region;
    }

    public void setOperationTimestampUTC(String operationTimestampUTC)
    {
        this.operationTimestampUTC = operationTimestampUTC;
    }

    public void  setOperationName(OperationName operationName)
    {
        this.operationName = operationName;
    }

    public void  setOperationStatus(OperationStatus operationStatus)
    {
        this.operationStatus = operationStatus;
    }

    public void setOperationSummary(OperationSummary operationSummary)
    {
        this.operationSummary = operationSummary;
    }

    /**
     * Serializes the value as a Map with Jackson, for example {"k":1} gives the text {"k":1}. A
     * non-Map value throws ClassCastException, which is swallowed and leaves " ". A null value
     * serializes to the text null. This overwrites any earlier setOperationDetailsString, and a
     * later call to that setter replaces this result.
     */
    public void  setOperationDetails(Object operationDetails)
    {
        this.operationDetails = operationDetails;
        ObjectMapper objectMapper = new ObjectMapper();
        String json = " ";
        try{json = objectMapper.writeValueAsString((Map)operationDetails);}catch (Exception e){}
        operationDetailsString = json;
    }

    public void  setOperationDetailsString(String operationDetailsString)
    {
        this.operationDetailsString = operationDetailsString;
    }

    public String getUserSessionGuid() {return userSessionGuid; }
    public String getUserName() {return userName; }
    public String getOciCredentialGuid() {return ociCredentialGuid; }
    public String getRegion() {return region; }
    public String getOperationTimestampUTC() {return operationTimestampUTC; }
    public OperationName getOperationName() {return operationName; }
    public OperationStatus getOperationStatus() {return operationStatus; }
    public OperationSummary getOperationSummary() {return operationSummary; }
    public String getOperationDetailsString() {return operationDetailsString; }
    public Object getOperationDetails() {return operationDetails; }

    /**
     * Requires the three enums, which addAskEMLog dereferences with no fallback, plus the
     * credential guid and region. It does not check the session guid, user name or details, which
     * addAskEMLog replaces with " " when null.
     */
    public boolean validatePropertiesValues() 
    {
        return (operationSummary != null && operationStatus != null && operationName != null && ociCredentialGuid != null && region != null);
    }

}
