/*
 * Holds one summary row of a report for the REST layer: its id, name, owner, description,
 * definition and source ids, and creation and modification times, all kept as strings. The
 * ResultSet constructor copies each value from the current row by column name. Each field carries
 * a DmsSqlColumn annotation naming that column and a JsonProperty annotation naming its JSON key,
 * so the same field links the database row to the JSON body. The report id doubles as the resource
 * id that DmsResource works with.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;

public class HealthReportOverview extends DmsResource {

    /**
     * Column name shared by the id field annotation and the constructor's lookup, so both must
     * agree.
     */
    public static final String ID_SQL_COLUMN = "REPORT_ID";

    /**
     * Public length limits for the name and description text; nothing in this class applies them.
     */
    public static final int NAME_MAX_LENGTH = 40;

    public static final int DESCRIPTION_MAX_LENGTH = 2000;

    public static final String NAME_SQL_COLUMN = "NAME";

    public static final String NAME_JSON_PROPERTY = "name";

    private static final String OWNER_SQL_COLUMN = "OWNER";

    private static final String OWNER_JSON_PROPERTY = "owner";

    private static final String DESCRIPTION_SQL_COLUMN = "DESCRIPTION";

    private static final String DESCRIPTION_JSON_PROPERTY = "description";

    private static final String DEFINITION_ID_SQL_COLUMN = "DEFINITION_ID";

    private static final String DEFINITION_ID_JSON_PROPERTY = "maskingDefinitionId";

    private static final String SOURCE_ID_SQL_COLUMN = "SOURCE_ID";

    private static final String SOURCE_ID_JSON_PROPERTY = "sourceDatabaseId";

    private static final String CREATION_TIME_SQL_COLUMN = "CREATION_DATE";

    private static final String CREATION_TIME_JSON_PROPERTY = "timeCreated";

    private static final String MODIFICATION_TIME_SQL_COLUMN = "MODIFICATION_DATE";

    private static final String MODIFICATION_TIME_JSON_PROPERTY = "timeModified";

    /**
     * READ_ONLY means a JSON request body cannot set the id; it is filled only from the REPORT_ID
     * column.
     */
    @DmsSqlColumn(ID_SQL_COLUMN)
    @JsonProperty(access = JsonProperty.Access.READ_ONLY)
    private String id;

    @DmsSqlColumn(NAME_SQL_COLUMN)
    @JsonProperty(NAME_JSON_PROPERTY)
    private String name;

    @DmsSqlColumn(OWNER_SQL_COLUMN)
    @JsonProperty(OWNER_JSON_PROPERTY)
    private String owner;

    @DmsSqlColumn(DESCRIPTION_SQL_COLUMN)
    @JsonProperty(DESCRIPTION_JSON_PROPERTY)
    private String description;

    @DmsSqlColumn(DEFINITION_ID_SQL_COLUMN)
    @JsonProperty(DEFINITION_ID_JSON_PROPERTY)
    private String definitionId;

    @DmsSqlColumn(SOURCE_ID_SQL_COLUMN)
    @JsonProperty(SOURCE_ID_JSON_PROPERTY)
    private String sourceId;

    @DmsSqlColumn(CREATION_TIME_SQL_COLUMN)
    @JsonProperty(CREATION_TIME_JSON_PROPERTY)
    private String creationTime;

    @DmsSqlColumn(MODIFICATION_TIME_SQL_COLUMN)
    @JsonProperty(MODIFICATION_TIME_JSON_PROPERTY)
    private String modificationTime;

    /**
     * Hands the report id to DmsResource as this resource's identifier; it is null when the object
     * was built from a null ResultSet.
     */
    @Override
    protected String getResourceId() {
        return getId();
    }

    /**
     * Adds only the base class links; unlike the column rule summary, no sub-resource collection
     * link is registered here.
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDefinitionId(String defId) {
        this.definitionId = defId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setModificationTime(String modificationTime) {
        this.modificationTime = modificationTime;
    }

    /**
     * Reads the row the cursor is on, so the caller must have moved it to a valid row first; a
     * null ResultSet gives an object with every field null.
     */
    public HealthReportOverview(ResultSet resultSet) throws SQLException {
        if (resultSet == null) {
            return;
        }
        setId(resultSet.getString(ID_SQL_COLUMN));
        setName(resultSet.getString(NAME_SQL_COLUMN));
        setOwner(resultSet.getString(OWNER_SQL_COLUMN));
        setDescription(resultSet.getString(DESCRIPTION_SQL_COLUMN));
        setDefinitionId(resultSet.getString(DEFINITION_ID_SQL_COLUMN));
        setSourceId(resultSet.getString(SOURCE_ID_SQL_COLUMN));
        // Times are taken with getString, so their text format is whatever the JDBC driver
        // produces for these columns.
        setCreationTime(resultSet.getString(CREATION_TIME_SQL_COLUMN));
        setModificationTime(resultSet.getString(MODIFICATION_TIME_SQL_COLUMN));
    }
}
