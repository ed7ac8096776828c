/*
 * JSON bean for one mapping from an application to a database schema. fromResultSet fills the
 * three column-annotated fields from the current row. JsonPropertyOrder places
 * applicationShortName first in the output. getResourceId identifies the mapping by application
 * short name, not by schema name.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;

@JsonPropertyOrder("applicationShortName")
public class SchemaMapping extends DmsResource {
    public static final int SCHEMA_NAME_MAX_LENGTH = 512;
    public static final String APPLICATION_SHORT_NAME_SQL_COLUMN = "APPL_SHORT_NAME";
    public static final String APPLICATION_SHORT_NAME_JSON_PROPERTY = "applicationShortName";
    private static final String APPLICATION_NAME_SQL_COLUMN = "APPL_NAME";
    public static final String SCHEMA_NAME_SQL_COLUMN = "SCHEMA_NAME";
    public static final String SCHEMA_NAME_JSON_PROPERTY = "schemaName";

    @DmsSqlColumn(APPLICATION_NAME_SQL_COLUMN)
    private String applicationName;

    /**
     * This field also supplies the resource id through getResourceId.
     */
    @DmsSqlColumn(APPLICATION_SHORT_NAME_SQL_COLUMN)
    @JsonProperty(APPLICATION_SHORT_NAME_JSON_PROPERTY)
    private String applicationShortName;

    @DmsSqlColumn(SCHEMA_NAME_SQL_COLUMN)
    @JsonProperty(SCHEMA_NAME_JSON_PROPERTY)
    private String schemaName;

    public SchemaMapping() {
    }

    /**
     * Creates a <code>SchemaMapping</code> from a result set. The current cursor position must not be after the last row.
     * @param rs  result set from which to obtain data for the new instance.
     * @return schema mapping
     * @throws SQLException if the result set is closed, or some other database error occurs.
     */
    public static SchemaMapping fromResultSet(ResultSet rs) throws SQLException {
        // A null result set yields null. Otherwise the three columns are read from the current row
        // without moving the cursor, so the caller must call next() first.
        if (rs == null) {
            return null;
        }

        SchemaMapping schemaMapping = new SchemaMapping();

        schemaMapping.setApplicationName(rs.getString(APPLICATION_NAME_SQL_COLUMN));
        schemaMapping.setApplicationShortName(rs.getString(APPLICATION_SHORT_NAME_SQL_COLUMN));
        schemaMapping.setSchemaName(rs.getString(SCHEMA_NAME_SQL_COLUMN));

        return schemaMapping;
    }

    /*
     * DmsResource
     */

    @Override
    protected String getResourceId() {
        // The short name, not the schema name, is the identifier, so two mappings with the same
        // short name would share an id.
        return getApplicationShortName();
    }

    /*
     * Property accessors
     */

    public String getSchemaName() {
        return schemaName;
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getApplicationShortName() {
        return applicationShortName;
    }

    public void setApplicationShortName(String applicationShortName) {
        this.applicationShortName = applicationShortName;
    }
}
