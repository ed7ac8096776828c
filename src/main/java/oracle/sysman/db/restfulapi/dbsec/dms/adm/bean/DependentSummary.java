/*
 * Represents one dependent item, with its owner, name, type and user comment, and is built from a
 * JDBC row by fromResultSet. Each field is tagged with the column that fromResultSet reads it
 * from. The type text is turned into a DependentType by matching its display label. The resource
 * publishes no id and no links.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.bean;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;

public class DependentSummary extends DmsResource
{
    public static final String OWNER_SQL_COLUMN               = "OWNER";
    public static final String NAME_SQL_COLUMN                = "NAME";
    public static final String TYPE_SQL_COLUMN                = "TYPE";
    public static final String TYPE_JSON_PROPERTY             = "type";
    private static final String DESCRIPTION_SQL_COLUMN        = "USER_COMMENT";


    @DmsSqlColumn(OWNER_SQL_COLUMN)
    private String owner;

    @DmsSqlColumn(NAME_SQL_COLUMN)
    private String name;

    @DmsSqlColumn(TYPE_SQL_COLUMN)
    @JsonProperty(value = TYPE_JSON_PROPERTY)
    private DependentType type;

    @DmsSqlColumn(DESCRIPTION_SQL_COLUMN)
    private String description;

    /**
     * Every instance, including those that fromResultSet creates, goes through this constructor
     * and therefore through unsetLinks().
     */
    public DependentSummary()
    {
        super();
        unsetLinks();
    }

    /**
     * Reads the row the cursor currently points at and does not advance it, so the caller must
     * call next() first. A null result set gives null.
     */
    public static DependentSummary fromResultSet(final ResultSet rs) throws SQLException
    {
        if (rs == null)
            return null;

        DependentSummary dependentSummary = new DependentSummary();

        dependentSummary.setOwner(rs.getString(OWNER_SQL_COLUMN));
        dependentSummary.setName(rs.getString(NAME_SQL_COLUMN));
        // A TYPE value that is null or matches no label leaves type null rather than failing.
        dependentSummary.setType(DependentType.fromString(rs.getString(TYPE_SQL_COLUMN)));
        dependentSummary.setDescription(rs.getString(DESCRIPTION_SQL_COLUMN));

        return dependentSummary;
    }

    /**
     * Returns null because these summaries have no id of their own, in line with addLinks adding
     * nothing.
     */
    @Override
    protected String getResourceId()
    {
        return null;
    }

    @Override
    public void addLinks(UriInfo uriInfo)
    {
        // no links
    }

    public String getOwner()
    {
        return owner;
    }

    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public DependentType getType()
    {
        return type;
    }

    public void setType(DependentType type)
    {
        this.type = type;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public enum DependentType
    {
        MASKING("Masking Definition"), SUBSET("Subset Definition");

        private final String value;

        DependentType(final String value)
        {
            this.value = value;
        }

        @JsonCreator
        public static DependentType fromString(final String str)
        {
            if (str != null && !str.isEmpty())
            {
                for (DependentType type : DependentType.values())
                {
                    if (type.getValue().equalsIgnoreCase(str))
                    {
                        return type;
                    }
                }
            }
            return null;
        }

        /**
         * Jackson writes the label, such as Masking Definition, which fromString maps back to the
         * same constant.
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
