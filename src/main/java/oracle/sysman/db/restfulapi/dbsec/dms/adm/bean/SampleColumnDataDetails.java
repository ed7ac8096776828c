/*
 * Holds the applications and column data patterns for a sampling request. validate checks them,
 * and getPatternStringForJobVariable flattens the patterns into one string for a job variable.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

public class SampleColumnDataDetails {

    public static final String SAMPLE_COLUMN_DATA_DETAILS_JSON_PROPERTY = "sampleColumnDataDetails";
    private static final String APPLICATIONS_JSON_PROPERTY = "applications";

    @JsonProperty(APPLICATIONS_JSON_PROPERTY)
    private String[] applications;

    /**
     * Has no JsonProperty annotation; Jackson binds it through its getter and setter as
     * "columnDataPatterns".
     */
    private String[] columnDataPatterns;

    /**
     * Checks applications with the shared nested-parameter rule under the sampleColumnDataDetails
     * name. A null or empty pattern array throws InvalidParameterException with the
     * NO_DATA_PATTERN_SPECIFIED message.
     */
    void validate() {
        DMSUtils.validateNestedParameters(SAMPLE_COLUMN_DATA_DETAILS_JSON_PROPERTY, new Parameter(APPLICATIONS_JSON_PROPERTY, applications));

        if (columnDataPatterns == null || columnDataPatterns.length == 0) {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("NO_DATA_PATTERN_SPECIFIED"));
        }
    }

    public String[] getApplications() {
        return this.applications;
    }

    public void setApplications(String[] applications) {
        this.applications = applications;
    }

    public String[] getColumnDataPatterns() {
        return this.columnDataPatterns;
    }

    public void setColumnDataPatterns(String[] columnDataPatterns) {
        this.columnDataPatterns = columnDataPatterns;
    }

    /**
     * Ends every pattern with a semicolon, so {"A", "B"} gives "A;B;". A null or empty array gives
     * "".
     */
    public static String getPatternStringForJobVariable(String[] columnDataPatterns) {
        final StringBuilder sb = new StringBuilder();
        if (columnDataPatterns != null) {
            for (String pattern : columnDataPatterns) {
                sb.append(pattern).append(";");
            }
        }
        return sb.toString();
    }

}
