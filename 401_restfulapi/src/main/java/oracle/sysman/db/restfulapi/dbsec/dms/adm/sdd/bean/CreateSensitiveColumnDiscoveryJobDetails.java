/*
 * Carries the JSON body for creating a sensitive column discovery job and checks it before use.
 * Jackson fills in the application names, the set of sensitive types with optional sample sizes,
 * the empty-table flag and the nested job details. validate() then rejects missing parameters,
 * blank names, blank or zero type ids and out-of-range sample sizes, and it finishes by calling
 * the job details' own check. The set's equality uses only the id, so two entries with the same id
 * but different sample sizes are kept as one.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;
import java.util.Set;

import oracle.sysman.db.restfulapi.dbsec.dms.common.JobDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

import org.apache.commons.lang.StringUtils;

/**
 * Represent JSON body of API for creating a sensitive column discovery job.
 *
 */

public class CreateSensitiveColumnDiscoveryJobDetails {

    private static final String APPLICATIONS_JSON_PROPERTY = "applications";
    private static final String SENSITIVE_TYPES_JSON_PROPERTY = "sensitiveTypes";
    private static final String ARE_EMPTY_TABLES_SCANNED = "areEmptyTablesScanned";

    /**
     * Inclusive bounds for dataSampleSize: 1 and 1000 pass, while 0 and 1001 fail.
     */
    private static final int MIN_DATA_SAMPLE_SIZE = 1;
    private static final int MAX_DATA_SAMPLE_SIZE = 1000;

    @JsonProperty(APPLICATIONS_JSON_PROPERTY)
    private Set<String> applications;

    @JsonProperty(SENSITIVE_TYPES_JSON_PROPERTY)
    private Set<SensitiveTypeDetails> sensitiveTypes;

    @JsonProperty(ARE_EMPTY_TABLES_SCANNED)
    private boolean emptyTablesScanned;

    /**
     * The key is written inline here, and it matches the parameter name that validate() reports.
     */
    @JsonProperty("jobDetails")
    private JobDetails jobDetails;

    /**
     * Order matters here. The loops below read applications and sensitiveTypes, and the last step
     * calls jobDetails, with no null checks of their own, so the required-parameter check runs
     * first. Each failure is raised as InvalidParameterException with a message from the DMS
     * resource bundle.
     */
    public void validate() {
        // Validate the required attributes
        DMSUtils.validateParameters(new Parameter(APPLICATIONS_JSON_PROPERTY, applications),
                new Parameter(SENSITIVE_TYPES_JSON_PROPERTY, sensitiveTypes),
                new Parameter("jobDetails", jobDetails));

        // Validate the application names
        for (String applicationShortName : applications) {
            // Null or whitespace-only names such as "  " are rejected. Names are not trimmed in
            // place, so an accepted value keeps any surrounding spaces.
            if (applicationShortName == null || applicationShortName.trim().isEmpty())
                throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("SDD_INVALID_APPLICATION_SHORT_NAME"));
        }

        // Validate the sensitive types
        for (SensitiveTypeDetails sensitiveTypeDetails : sensitiveTypes) {
            // A JSON null inside the array becomes a null element, and it is rejected here before
            // its id is read.
            if (sensitiveTypeDetails == null) {
                throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("SDD_SENSITIVE_TYPE_NULL"));
            }

            String sensitiveTypeId = sensitiveTypeDetails.getId();
            // The id is trimmed and then compared with the string "0", so "0" and " 0 " both fail
            // while "00" passes.
            if (StringUtils.isBlank(sensitiveTypeId) || "0".equals(sensitiveTypeId.trim())) {
                throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("SDD_INVALID_SENSITIVE_TYPE_ID"));
            }

            // Ignore dataSampleSize if it is null
            Integer dataSampleSize = sensitiveTypeDetails.getDataSampleSize();
            // An absent sample size is allowed and skips the range check.
            if (dataSampleSize == null) {
                continue;
            }
            if (dataSampleSize < MIN_DATA_SAMPLE_SIZE || dataSampleSize > MAX_DATA_SAMPLE_SIZE) {
                throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("SDD_INVALID_DATA_SAMPLE_SIZE"));
            }
        }

        // Validate the job details
        jobDetails.validate();
    }

    public Set<String> getApplications() {
        return applications;
    }

    public void setApplications(Set<String> applications) {
        this.applications = applications;
    }

    public Set<SensitiveTypeDetails> getSensitiveTypes() {
        return sensitiveTypes;
    }

    public void setSensitiveTypes(Set<SensitiveTypeDetails> sensitiveTypes) {
        this.sensitiveTypes = sensitiveTypes;
    }

    /**
     * Reads the areEmptyTablesScanned key; if the key is missing, the primitive stays false.
     */
    public boolean areEmptyTablesScanned() {
        return emptyTablesScanned;
    }

    public void setEmptyTablesScanned(boolean emptyTablesScanned) {
        this.emptyTablesScanned = emptyTablesScanned;
    }

    public JobDetails getJobDetails() {
        return jobDetails;
    }

    public void setJobDetails(JobDetails jobDetails) {
        this.jobDetails = jobDetails;
    }

    /**
     * equals and hashCode use only id, so a set holds at most one entry per id and dataSampleSize
     * plays no part.
     */
    public static class SensitiveTypeDetails {

        private String id;
        private Integer dataSampleSize;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Integer getDataSampleSize() {
            return dataSampleSize;
        }

        public void setDataSampleSize(Integer dataSampleSize) {
            this.dataSampleSize = dataSampleSize;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            SensitiveTypeDetails that = (SensitiveTypeDetails) o;
            return Objects.equals(id, that.id);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id);
        }
    }
}
