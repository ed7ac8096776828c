package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

import oracle.sysman.db.restfulapi.dbsec.dms.common.JobDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

/**
 * Encapsulates inputs for generating a new health report and returning a
 * JSON representation.
 */
public class GenerateHealthReportInputs {

    // Constants corresponding to the JSON property names
    private static final String ASSOCIATED_DATABASE_ID_JSON_PROPERTY  =  "associatedDatabaseId";
    private static final String TABLESPACE_OPTION_JSON_PROPERTY  =  "tablespaceName";
    private static final String DISPLAYNAME_JSON_PROPERTY = "displayName";
    private static final String DESCRIPTION_JSON_PROPERTY = "description";

    /**
     * Database On which to Run the Health report
     */
    @JsonProperty(ASSOCIATED_DATABASE_ID_JSON_PROPERTY)
    private String associatedDatabaseId;

    /**
     * Name of the Tablespace to Be scanned
     */
    @JsonProperty(TABLESPACE_OPTION_JSON_PROPERTY)
    private String tablespaceOption;

    /**
     * Display Name of the Health Report
     */
    @JsonProperty(DISPLAYNAME_JSON_PROPERTY)
    private String displayName;
    /**
     * Description of the Health Report
     */
    @JsonProperty(DESCRIPTION_JSON_PROPERTY)
    private String description;


    /**
     * Objects holding Job Execution Details
     */
    @JsonProperty("jobDetails")
    private JobDetails jobDetails;

    public GenerateHealthReportInputs() {
    }

    /**
     * Validate fields
     */
    public void validate() {
        // The display name and database id are checked before jobDetails. The database id must be
        // hexadecimal.
        DMSUtils.validateParameters(new Parameter(DISPLAYNAME_JSON_PROPERTY, getDisplayName()));
        DMSUtils.validateParameters(new Parameter(ASSOCIATED_DATABASE_ID_JSON_PROPERTY, getAssociatedDatabaseId(), SpecificType.HEX));
        // A request without jobDetails is rejected as a missing parameter.
        DMSUtils.validateParameters(new Parameter("jobDetails", jobDetails));
        jobDetails.validate();
    }

    public String getTablespaceOption() { return tablespaceOption; }

    public void setTablespaceOption(final String tablespaceOption) {
        this.tablespaceOption = tablespaceOption;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public String getAssociatedDatabaseId() {
        return associatedDatabaseId;
    }

    public void setAssociatedDatabaseId(String associatedDatabaseId) {
        this.associatedDatabaseId = associatedDatabaseId;
    }

    public JobDetails getJobDetails() {
        return jobDetails;
    }

    public void setJobDetails(JobDetails jobDetails) {
        this.jobDetails = jobDetails;
    }

    @Override
    public String toString() {
        // Only the database id and tablespace are included; the display name and description are
        // left out.
        return "MaskingJobInputs{" +
                "associatedDatabaseId='" + associatedDatabaseId + '\'' +
                ", tablespaceOption=" + tablespaceOption + '\'' +
                '}';
    }
}
