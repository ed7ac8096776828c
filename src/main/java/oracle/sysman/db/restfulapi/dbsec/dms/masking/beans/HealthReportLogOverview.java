/*
 * Holds the read-only summary of one health report log entry, filled from the current row of a
 * ResultSet. Plain columns are copied as they are, while the remediation and description values
 * are passed through the DMS resource bundle lookup before they are stored. Every field is marked
 * READ_ONLY for JSON, so it can be written out but not set from request input. The log ID doubles
 * as the resource ID used when links are built.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

/**
 *
 * Class representing a summarised version of the HealthReportLog Object
 *
 */
public class HealthReportLogOverview extends DmsResource {
    /*
     *   Constants
     */
    public static final String ID_SQL_COLUMN = "LOG_ID";
    /**
     * The constructor reads columns through the *_SQL_COLUMN names; the *_JSON_PROPERTY values
     * match the field names that Jackson uses by default, because the field annotations name no
     * property.
     */
    public static final String MESSAGE_SQL_COLUMN  =  "MESSAGE";
    public static final String MESSAGE_JSON_PROPERTY  =  "message";
    public static final String LOGTYPE_SQL_COLUMN  =  "LOG_TYPE";
    public static final String LOGTYPE_JSON_PROPERTY  =  "logType";
    public static final String CHECKTYPE_SQL_COLUMN  =  "CHECK_TYPE";
    public static final String CHECKTYPE_JSON_PROPERTY  =  "checkType";
    public static final String REMEDIATION_SQL_COLUMN  =  "REMEDIATION";
    public static final String REMEDIATION_JSON_PROPERTY  =  "remediation";
    public static final String DESCRIPTION_SQL_COLUMN  =  "DESCRIPTION";
    public static final String DESCRIPTION_JSON_PROPERTY  =  "description";


    /** Log Item ID */
    @DmsSqlColumn(ID_SQL_COLUMN)
    @JsonProperty(access = JsonProperty.Access.READ_ONLY)
    private String id;

    /**
     * Log Item Message
     */
    @DmsSqlColumn(MESSAGE_SQL_COLUMN)
    @JsonProperty(access = JsonProperty.Access.READ_ONLY)
    private String message;

    /**
     * Corresponding Check Type
     */
    @DmsSqlColumn(CHECKTYPE_SQL_COLUMN)
    @JsonProperty(access = JsonProperty.Access.READ_ONLY)
    private String checkType;

    /**
     * corresponding Log Type
     */

    @DmsSqlColumn(LOGTYPE_SQL_COLUMN)
    @JsonProperty(access = JsonProperty.Access.READ_ONLY)
    private String logType;

    /**
     * Remediation Steps
     */
    @DmsSqlColumn(REMEDIATION_SQL_COLUMN)
    @JsonProperty(access = JsonProperty.Access.READ_ONLY)
    private String remediation;

    /**
     * Error Description
     */
    @DmsSqlColumn(DESCRIPTION_SQL_COLUMN)
    @JsonProperty(access = JsonProperty.Access.READ_ONLY)
    private String description;

    /* Getters and Setters */
    @Override
    protected String getResourceId() {
        // The LOG_ID value read from the row is the ID reported to DmsResource.
        return getId();
    }

    /**
     * Only the parent's links are added; this class contributes none of its own.
     */
    @Override
    public void addLinks(UriInfo uriInfo) {
        super.addLinks(uriInfo);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public String getRemediation() {
        return remediation;
    }

    public void setRemediation(String remediation) {
        this.remediation = remediation;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * A null ResultSet gives an object with every field null. Otherwise the caller must have moved
     * the cursor onto a row, and a missing column surfaces as the SQLException thrown by
     * getString. The remediation and description columns hold values that are looked up in the DMS
     * resource bundle before they are stored, while the message, check type and log type columns
     * are copied as they are.
     */
    public HealthReportLogOverview(final ResultSet resultSet) throws SQLException {
        if (resultSet == null)
            return;

        setId(resultSet.getString(ID_SQL_COLUMN));
        setMessage(resultSet.getString(MESSAGE_SQL_COLUMN));
        setCheckType(resultSet.getString(CHECKTYPE_SQL_COLUMN));
        setRemediation(DMSUtils.getStringFromDmsResourceBundle(resultSet.getString(REMEDIATION_SQL_COLUMN)));
        setDescription(DMSUtils.getStringFromDmsResourceBundle(resultSet.getString(DESCRIPTION_SQL_COLUMN)));
        setLogType(resultSet.getString(LOGTYPE_SQL_COLUMN));
    }
}
