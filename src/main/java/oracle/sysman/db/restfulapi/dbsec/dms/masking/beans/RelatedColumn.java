package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A column related to a masking column rule through a foreign key or a dependency: its schema,
 * object and column name.
 */
public class RelatedColumn {

    @JsonProperty(MaskingColumnRuleSummary.SCHEMA_NAME_JSON_PROPERTY)
    private String schemaName;

    @JsonProperty(MaskingColumnRuleSummary.OBJECT_NAME_JSON_PROPERTY)
    private String objectName;

    @JsonProperty(MaskingColumnRuleSummary.COLUMN_NAME_JSON_PROPERTY)
    private String columnName;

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
}
