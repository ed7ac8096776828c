/*
 * Represents one object with its name, type, table type, source and user comment. It is read from
 * a JDBC row by fromResultSet and written out as JSON. The name doubles as the resource id. Type
 * and source are output-only for Jackson, while the other three fields can also be read from a
 * request. ObjectType converts between the stored type label and its enum constant.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.bean;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;

/**
 * AdM object summary resource representation
 */
public class ObjectSummary extends DmsResource
{
    /**
     * Shared limits; CreateAdmDetails uses DESCRIPTION_MAX_LENGTH for its own description check.
     */
    public static final int NAME_MAX_LENGTH        = 512;
    public static final int DESCRIPTION_MAX_LENGTH = 4000;

    public static final String DEFAULT_SOURCE               = "USER_DEFINED";

    public static final String NAME_SQL_COLUMN              = "OBJECT_NAME";
    public static final String NAME_JSON_PROPERTY           = "name";

    public static final String TYPE_SQL_COLUMN              = "AO_TYPE";
    public static final String TYPE_JSON_PROPERTY           = "type";

    private static final String TABLE_TYPE_SQL_COLUMN       = "OBJECT_TYPE";
    public static final String TABLE_TYPE_JSON_PROPERTY     = "tableType";

    private static final String SOURCE_SQL_COLUMN           = "OPS_NAME";

    public static final String DESCRIPTION_JSON_PROPERTY    = "description";
    private static final String DESCRIPTION_SQL_COLUMN      = "USER_COMMENT";

    @DmsSqlColumn(NAME_SQL_COLUMN)
    @JsonProperty(value = NAME_JSON_PROPERTY)
    private String name;

    /**
     * READ_ONLY: written in responses and ignored when a request supplies it. Its JSON name is
     * taken from the field, type.
     */
    @DmsSqlColumn(TYPE_SQL_COLUMN)
    @JsonProperty(access = JsonProperty.Access.READ_ONLY)
    private ObjectType type;

    @DmsSqlColumn(TABLE_TYPE_SQL_COLUMN)
    @JsonProperty(value = TABLE_TYPE_JSON_PROPERTY)
    private String tableType;

    /**
     * Also READ_ONLY. Its value comes only from the OPS_NAME column through fromResultSet or from
     * setSource.
     */
    @DmsSqlColumn(SOURCE_SQL_COLUMN)
    @JsonProperty(access = JsonProperty.Access.READ_ONLY)
    private String source;

    @DmsSqlColumn(DESCRIPTION_SQL_COLUMN)
    @JsonProperty(value = DESCRIPTION_JSON_PROPERTY)
    private String description;

    /**
     * Reads the current row without moving the cursor. A null result set yields null, and an
     * AO_TYPE value that matches no label yields a null type.
     */
    public static ObjectSummary fromResultSet(final ResultSet rs) throws SQLException
    {
        if (rs == null)
            return null;

        ObjectSummary objectSummary = new ObjectSummary();

        objectSummary.setName(rs.getString(NAME_SQL_COLUMN));
        objectSummary.setType(ObjectType.fromString(rs.getString(TYPE_SQL_COLUMN)));
        objectSummary.setTableType(rs.getString(TABLE_TYPE_SQL_COLUMN));
        objectSummary.setSource(rs.getString(SOURCE_SQL_COLUMN));
        objectSummary.setDescription(rs.getString(DESCRIPTION_SQL_COLUMN));

        return objectSummary;
    }

    /**
     * The object name serves as the id, unlike DependentSummary, which has none, so two summaries
     * with the same name get the same id.
     */
    @Override
    protected String getResourceId()
    {
        return this.getName();
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public ObjectType getType()
    {
        return type;
    }

    public void setType(ObjectType type)
    {
        this.type = type;
    }

    public String getTableType()
    {
        return tableType;
    }

    public void setTableType(String tableType)
    {
        this.tableType = tableType;
    }

    public String getSource()
    {
        return source;
    }

    public void setSource(String source)
    {
        this.source = source;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public enum ObjectType
    {
        TABLE("Table"), EDITION_VIEW("Edition View"), OTHER("Other");

        private final String value;

        ObjectType(final String value)
        {
            this.value = value;
        }

        @JsonCreator
        public static ObjectType fromString(final String str)
        {
            if (str != null && !str.isEmpty())
            {
                for (ObjectType objectType : ObjectType.values())
                {
                    if (objectType.getValue().equalsIgnoreCase(str))
                    {
                        return objectType;
                    }
                }
            }
            return null;
        }

        /**
         * Jackson writes the label, such as Edition View, which fromString maps back to the same
         * constant.
         */
        @JsonValue
        public String getValue()
        {
            return this.value;
        }

        @Override
        public String toString()
        {
            return getValue();
        }
    }
}
