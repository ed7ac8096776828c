/*
 * Turns a table type row into a REST resource, with the name from TABLE_TYPE and the description
 * from USER_COMMENT. The name is the resource identifier. fromResultSet reads the row under the
 * cursor and returns null for a null result set.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;

public class TableType extends DmsResource {

    /**
     * These length limits for the name and description are exposed as constants; this class does
     * not check them itself.
     */
    public static final int NAME_MAX_LENGTH = 30;
    public static final int DESCRIPTION_MAX_LENGTH = 4000;
    public static final String NAME_SQL_COLUMN = "TABLE_TYPE";
    public static final String NAME_JSON_PROPERTY = "name";
    public static final String DESCRIPTION_JSON_PROPERTY = "description";

    @DmsSqlColumn(value = NAME_SQL_COLUMN)
    @JsonProperty(NAME_JSON_PROPERTY)
    private String name;

    private static final String DESCRIPTION_SQL_COLUMN = "USER_COMMENT";

    @DmsSqlColumn(value = DESCRIPTION_SQL_COLUMN)
    @JsonProperty(DESCRIPTION_JSON_PROPERTY)
    private String description;

    public static TableType fromResultSet(final ResultSet rs) throws SQLException {
        if (rs == null) {
            return null;
        }
        final TableType tableType = new TableType();
        tableType.setName(rs.getString(NAME_SQL_COLUMN));
        tableType.setDescription(rs.getString(DESCRIPTION_SQL_COLUMN));
        return tableType;
    }

    @Override
    protected String getResourceId() {
        return getName();
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

}
