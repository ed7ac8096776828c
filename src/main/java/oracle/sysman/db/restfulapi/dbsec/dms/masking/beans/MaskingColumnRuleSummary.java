/*
 * Describes one column chosen for masking, with its schema, object and column name, object type,
 * column group, sensitive column and type, an enabled flag and optional data type metadata. The
 * object has no stored id: getId always derives one by encoding "schema.object.column", and
 * decodeId splits an id back into those parts. The three names also alone decide equals and
 * hashCode. Type metadata is read from the row when the row has a data type; otherwise
 * getTypeMetadata(Connection) looks it up on the target database later and caches it. Links are
 * built either from the request URI or under a given masking definition path.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.TypeMetadata;
import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Link;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

import org.apache.commons.lang.StringUtils;

/**
 * Extends DmsResource so the derived id is used as the resource id and links can be attached to
 * the object.
 */
public class MaskingColumnRuleSummary extends DmsResource {

    /**
     * Public length limits for the three name parts; nothing in this class applies them.
     */
    public static final int SCHEMA_NAME_MAX_LENGTH = 30;

    public static final int OBJECT_NAME_MAX_LENGTH = 128;

    public static final int COLUMN_NAME_MAX_LENGTH = 128;

    public static final String SCHEMA_NAME_JSON_PROPERTY = "schemaName";

    public static final String SCHEMA_NAME_SQL_COLUMN = "OBJECT_SCHEMA";

    public static final String OBJECT_NAME_JSON_PROPERTY = "objectName";

    public static final String OBJECT_NAME_SQL_COLUMN = "OBJECT_NAME";

    public static final String COLUMN_NAME_JSON_PROPERTY = "columnName";

    public static final String COLUMN_NAME_SQL_COLUMN = "COLUMN_NAME";

    private static final String OBJECT_TYPE_SQL_COLUMN = "OBJECT_TYPE";

    private static final String COLUMN_GROUP_SQL_COLUMN = "COLUMN_GROUP";

    private static final String SENSITIVE_COLUMN_ID_SQL_COLUMN = "COLUMN_ID";

    private static final String SENSITIVE_TYPE_ID_SQL_COLUMN = "SENSITIVE_TYPE_ID";

    private static final String SENSITIVE_TYPE_NAME_SQL_COLUMN = "NAME";

    public static final String IS_ENABLED_JSON_PROPERTY = "isEnabled";

    private static final String IS_ENABLED_SQL_COLUMN = "ENABLE";

    private static final String DATA_TYPE_SQL_COLUMN = "DATA_TYPE";

    private static final String DATA_LENGTH_SQL_COLUMN = "DATA_LENGTH";

    private static final String DATA_PRECISION_SQL_COLUMN = "DATA_PRECISION";

    private static final String DATA_SCALE_SQL_COLUMN = "DATA_SCALE";

    private static final String CHAR_LENGTH_SQL_COLUMN = "CHAR_LENGTH";

    @JsonProperty(SCHEMA_NAME_JSON_PROPERTY)
    @DmsSqlColumn(SCHEMA_NAME_SQL_COLUMN)
    private String schemaName;

    @JsonProperty(OBJECT_NAME_JSON_PROPERTY)
    @DmsSqlColumn(OBJECT_NAME_SQL_COLUMN)
    private String objectName;

    @JsonProperty(COLUMN_NAME_JSON_PROPERTY)
    @DmsSqlColumn(COLUMN_NAME_SQL_COLUMN)
    private String columnName;

    @DmsSqlColumn(OBJECT_TYPE_SQL_COLUMN)
    private String objectType;

    @DmsSqlColumn(SENSITIVE_COLUMN_ID_SQL_COLUMN)
    private String sensitiveColumnId;

    @DmsSqlColumn(COLUMN_GROUP_SQL_COLUMN)
    private String columnGroup;

    /**
     * SENSITIVE_TYPE_ID is marked for the DmsSqlColumn processing as a non-negative integer,
     * although the value is held as a string.
     */
    @DmsSqlColumn(value = SENSITIVE_TYPE_ID_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
    private String sensitiveTypeId;

    /**
     * The type name is output only, because READ_ONLY stops a JSON request body from setting it.
     */
    @DmsSqlColumn(SENSITIVE_TYPE_NAME_SQL_COLUMN)
    @JsonProperty(access = JsonProperty.Access.READ_ONLY)
    private String sensitiveTypeName;

    /**
     * Stored in the ENABLE column as a number; the ResultSet constructor maps it to this boolean.
     */
    @JsonProperty(IS_ENABLED_JSON_PROPERTY)
    @DmsSqlColumn(value = IS_ENABLED_SQL_COLUMN, specificType = SpecificType.BOOLEAN)
    private boolean enabled;

    /**
     * This field has no JSON or column annotation, so it is filled only by the constructor or by a
     * lookup.
     */
    private TypeMetadata typeMetadata;

    public MaskingColumnRuleSummary() {
    }

    public MaskingColumnRuleSummary(String schemaName, String objectName, String columnName) {
        setSchemaName(schemaName);
        setObjectName(objectName);
        setColumnName(columnName);
    }

    /**
     * A null ResultSet leaves every field at its default, with enabled false and typeMetadata
     * null.
     */
    public MaskingColumnRuleSummary(ResultSet resultSet) throws SQLException {
        if (resultSet == null) {
            return;
        }
        setSchemaName(resultSet.getString(SCHEMA_NAME_SQL_COLUMN));
        setObjectName(resultSet.getString(OBJECT_NAME_SQL_COLUMN));
        setColumnName(resultSet.getString(COLUMN_NAME_SQL_COLUMN));
        setObjectType(resultSet.getString(OBJECT_TYPE_SQL_COLUMN));
        setColumnGroup(resultSet.getString(COLUMN_GROUP_SQL_COLUMN));
        setSensitiveColumnId(resultSet.getString(SENSITIVE_COLUMN_ID_SQL_COLUMN));
        setSensitiveTypeId(resultSet.getString(SENSITIVE_TYPE_ID_SQL_COLUMN));
        setSensitiveTypeName(resultSet.getString(SENSITIVE_TYPE_NAME_SQL_COLUMN));
        // Only a stored 1 gives true; 0, any other number, and SQL NULL (which getInt returns as
        // 0) all give false.
        setEnabled(resultSet.getInt(IS_ENABLED_SQL_COLUMN) == 1);
        String dataType = resultSet.getString(DATA_TYPE_SQL_COLUMN);
        // Metadata is built only when DATA_TYPE is present; otherwise it stays null so
        // getTypeMetadata(Connection) can fetch it from the target later.
        setTypeMetadata(dataType == null ? null : new TypeMetadata(resultSet.getString(DATA_TYPE_SQL_COLUMN),
                resultSet.getString(DATA_LENGTH_SQL_COLUMN),
                resultSet.getString(DATA_PRECISION_SQL_COLUMN),
                resultSet.getString(DATA_SCALE_SQL_COLUMN),
                resultSet.getString(CHAR_LENGTH_SQL_COLUMN)));
    }

    /**
     * Returns null if any part is null; otherwise it joins the parts with dots and encodes them,
     * so HR, EMP and SAL encode "HR.EMP.SAL".
     */
    public static String calculateId(String schemaName, String objectName, String columnName) {
        if (schemaName == null || objectName == null || columnName == null) {
            return null;
        }
        return DMSUtils.encodeToString(schemaName + '.' + objectName + '.' + columnName);
    }

    /**
     * Splits id in parts and returns the array
     *
     * @param id to be split
     * @return array of length 3, containing schema name, table name and column name or empty array if split fails.
     */
    public static String[] decodeId(String id) {
        if (StringUtils.isBlank(id)) {
            return new String[0];
        }
        try {
            // The limit -1 keeps trailing empty parts, so a decoded "HR.EMP." yields three parts
            // with the last empty rather than two; any decoding failure gives an empty array.
            return DMSUtils.decodeToString(id).split("\\.", -1);
        } catch (Exception e) {
            return new String[0];
        }
    }

    /**
     * Recomputed on each call from the current names, so changing a name changes the id and the
     * links built from it.
     */
    public String getId() {
        return calculateId(getSchemaName(), getObjectName(), getColumnName());
    }

    public String getSchemaName() {
        return this.schemaName;
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    public String getObjectName() {
        return this.objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getColumnName() {
        return this.columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getObjectType() {
        return this.objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getColumnGroup() {
        return this.columnGroup;
    }

    public void setColumnGroup(String columnGroup) {
        this.columnGroup = columnGroup;
    }

    public String getSensitiveColumnId() {
        return this.sensitiveColumnId;
    }

    public void setSensitiveColumnId(String sensitiveColumnId) {
        this.sensitiveColumnId = sensitiveColumnId;
    }

    public String getSensitiveTypeId() {
        return this.sensitiveTypeId;
    }

    public void setSensitiveTypeId(String sensitiveTypeId) {
        this.sensitiveTypeId = sensitiveTypeId;
    }

    public String getSensitiveTypeName() {
        return this.sensitiveTypeName;
    }

    public void setSensitiveTypeName(String sensitiveTypeName) {
        this.sensitiveTypeName = sensitiveTypeName;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public TypeMetadata getTypeMetadata() {
        return this.typeMetadata;
    }

    /**
     * Queries the target only when nothing is cached and all three names are non-blank; the
     * result, even null, is stored, and otherwise the cached or null value is returned without a
     * query.
     */
    public TypeMetadata getTypeMetadata(Connection targetConnection) throws SQLException {
        if (getTypeMetadata() == null
                && StringUtils.isNotBlank(getSchemaName())
                && StringUtils.isNotBlank(getObjectName())
                && StringUtils.isNotBlank(getColumnName())) {
            setTypeMetadata(TypeMetadata.fromTarget(targetConnection, getSchemaName(), getObjectName(), getColumnName()));
        }

        return getTypeMetadata();
    }

    public void setTypeMetadata(TypeMetadata typeMetadata) {
        this.typeMetadata = typeMetadata;
    }

    @Override
    public String getResourceId() {
        return getId();
    }

    /**
     * Adds the maskingRules collection link on top of the base class links.
     */
    @Override
    public void addLinks(UriInfo uriInfo) {
        super.addLinks(uriInfo);
        addSubresourceCollectionLink(uriInfo, "maskingRules");
    }

    /**
     * Builds links under a masking definition, giving self as <definition path>/columnRules/<id>.
     */
    public void addLinksFromMaskingDefinitionPath(String maskingDefinitionPath) {
        UriBuilder uriBuilder = UriBuilder.fromPath(maskingDefinitionPath)
                .path("columnRules")
                .path(getId());
        // The self link must be built before the next step, because UriBuilder.path changes the
        // same builder and would otherwise add maskingRules to self.
        getLinks().put("self", new Link(uriBuilder.build().getRawPath()));
        // The maskingRules link extends the column rule path and opens at offset 0 with a page
        // limit of 2000.
        getLinks().put("maskingRules",
                DMSUtils.createLinkWithOffsetAndLimit(uriBuilder.path("maskingRules"), 0, 2000));
    }

    /**
     * Two summaries are equal when their schema, object and column names match; type, group, flag
     * and metadata are ignored, in line with the id being derived from those three names alone.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MaskingColumnRuleSummary that = (MaskingColumnRuleSummary) o;

        if (!getSchemaName().equals(that.getSchemaName())) {
            return false;
        }
        if (!getObjectName().equals(that.getObjectName())) {
            return false;
        }
        return getColumnName().equals(that.getColumnName());
    }

    @Override
    public int hashCode() {
        // Combines the same three names as equals, each step multiplying by 31, so equal objects
        // hash alike.
        int result = getSchemaName().hashCode();
        result = 31 * result + getObjectName().hashCode();
        result = 31 * result + getColumnName().hashCode();
        return result;
    }
}
