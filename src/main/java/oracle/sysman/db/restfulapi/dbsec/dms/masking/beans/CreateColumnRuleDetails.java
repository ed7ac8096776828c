/*
 * Identifies one column by schema, object and column name for a create-rule request, and can also
 * carry a target id, column group and masking rules. equals and hashCode use only the three names.
 * In a Set, two entries for the same column therefore collapse into one, even when their masking
 * rules differ. validate requires all three names and then limits their lengths. typeMetadata is
 * excluded from JSON and is only filled through its setter.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Objects;

import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.TypeMetadata;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

/**
 * This class defines input details for creating a rule
 */
public class CreateColumnRuleDetails {
  /**
   * These names are used both as the JSON keys and as the parameter names that validation errors
   * report.
   */
  public static final String SCHEMA_NAME_JSON_PROPERTY = "schemaName";
  public static final String OBJECT_NAME_JSON_PROPERTY = "objectName";
  public static final String COLUMN_NAME_JSON_PROPERTY = "columnName";

  /**
   * Required parameters of CreateColumnRuleDetails bean
   */
  @JsonProperty(SCHEMA_NAME_JSON_PROPERTY)
  private String schemaName;

  @JsonProperty(OBJECT_NAME_JSON_PROPERTY)
  private String objectName;

  @JsonProperty(COLUMN_NAME_JSON_PROPERTY)
  private String columnName;

  /**
   * Optional parameters of CreateColumnRuleDetails bean
   */
  private String targetId;
  /**
   * None of the optional fields is checked by validate or counted in equality.
   */
  private String columnGroup;
  private List<MaskingRuleSummary> maskingRules;

  /**
   * Private property which holds the type metadata for the target object.
   * It will be used for convenience when determining the masking rules.
   */
  @JsonIgnore
  private TypeMetadata typeMetadata;

  /**
   * Constructor
   */
  public CreateColumnRuleDetails() {
    super();
  }

  /**
   * Presence is checked before length. Example: a 31-character schema name that passes the
   * presence check still fails the length check, because the schema limit is 30, while object and
   * column names are allowed up to 128.
   */
  public void validate() {
    DMSUtils.validateParameters(new Parameter(SCHEMA_NAME_JSON_PROPERTY, getSchemaName()),
        new Parameter(OBJECT_NAME_JSON_PROPERTY, getObjectName()),
        new Parameter(COLUMN_NAME_JSON_PROPERTY, getColumnName()));
    DMSUtils.validateStringParameterLength(SCHEMA_NAME_JSON_PROPERTY, getSchemaName(), 30);
    DMSUtils.validateStringParameterLength(OBJECT_NAME_JSON_PROPERTY, getObjectName(), 128);
    DMSUtils.validateStringParameterLength(COLUMN_NAME_JSON_PROPERTY, getColumnName(), 128);
  }

  /*********** Getters and Setters **************/
  public String getSchemaName() {
    return schemaName;
  }

  public void setSchemaName(String schemaName) {
    this.schemaName = schemaName;
  }

  public String getObjectName() {
    return objectName;
  }

  public void setObjectName(String objectName) {
    this.objectName = objectName;
  }

  public String getColumnName() {
    return columnName;
  }

  public void setColumnName(String columnName) {
    this.columnName = columnName;
  }

  public String getTargetId() {
    return targetId;
  }

  public void setTargetId(final String targetId) {
    this.targetId = targetId;
  }

  public String getColumnGroup() {
    return columnGroup;
  }

  public void setColumnGroup(final String columnGroup) {
    this.columnGroup = columnGroup;
  }

  public List<MaskingRuleSummary> getMaskingRules() {
    return maskingRules;
  }

  public void setMaskingRules(final List<MaskingRuleSummary> maskingRules) {
    this.maskingRules = maskingRules;
  }

  public TypeMetadata getTypeMetadata() {
    return typeMetadata;
  }

  public void setTypeMetadata(final TypeMetadata typeMetadata) {
    this.typeMetadata = typeMetadata;
  }

  @Override
  public boolean equals(final Object object) {
    if (this == object) {
      return true;
    }

    // Comparing getClass rather than using instanceof means an instance of a subclass is never
    // equal to an instance of this class.
    if (object == null || getClass() != object.getClass()) {
      return false;
    }

    final CreateColumnRuleDetails that = (CreateColumnRuleDetails) object;
    // Null names are compared safely, so equals and hashCode may run before validation.
    if (!Objects.equals(getSchemaName(), that.getSchemaName())) {
      return false;
    }

    if (!Objects.equals(getObjectName(), that.getObjectName())) {
      return false;
    }

    return Objects.equals(getColumnName(), that.getColumnName());
  }

  @Override
  public int hashCode() {
    // The hash uses the same three names as equals, so equal objects hash alike. Example: if all
    // three names are null, each Objects.hashCode call gives 0, and 31*0+0 twice still gives 0.
    int result = Objects.hashCode(getSchemaName());
    result = 31 * result + Objects.hashCode(getObjectName());
    result = 31 * result + Objects.hashCode(getColumnName());
    return result;
  }
}
