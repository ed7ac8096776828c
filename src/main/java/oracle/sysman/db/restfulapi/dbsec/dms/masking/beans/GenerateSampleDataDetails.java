/*
 * Request for generating sample masked data for one column. It names the ADM and target ids, the
 * schema, object and column, and a single masking rule's order, condition, format entries and
 * post-processing function. It is either bound from JSON or copied from a MaskingColumnRule and a
 * MaskingRuleSummary by the second constructor. validate passes seven of the fields to
 * DMSUtils.validateParameters; formatEntries, postProcessingFunction and typeMetadata are not
 * included in that check. typeMetadata is never read from or written to JSON.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.TypeMetadata;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

public class GenerateSampleDataDetails {

  /**
   * These constants supply the names for the first two parameters in validate; the other names
   * there are literals that must match the field annotations.
   */
  private static final String ADM_ID_JSON_PROPERTY = "admId";
  private static final String TARGET_ID_JSON_PROPERTY = "targetId";
  @JsonProperty("admId")
  private String admId;

  @JsonProperty("targetId")
  private String targetId;

  @JsonProperty("schemaName")
  private String schemaName;

  @JsonProperty("objectName")
  private String objectName;

  @JsonProperty("columnName")
  private String columnName;

  /**
   * Primitive, so a request without order binds 0.
   */
  @JsonProperty("order")
  private int order;

  @JsonProperty("condition")
  private String condition;

  @JsonProperty("formatEntries")
  private List<Map<String, Object>> formatEntries = new ArrayList<>();

  @JsonProperty("postProcessingFunction")
  private String postProcessingFunction;

  /**
   * Excluded from JSON, so it is set only by the copying constructor or by the setter.
   */
  @JsonIgnore
  private TypeMetadata typeMetadata;

  /**
   * Leaves every field at its default, for use when Jackson binds the request body.
   */
  public GenerateSampleDataDetails() {
  }

  /*
   * Builds the details from a column rule and one of its masking rules.
   */
    public GenerateSampleDataDetails(String admId, String targetId, MaskingColumnRule maskingColumnRule, MaskingRuleSummary maskingRuleSummary) {
      setAdmId(admId);
      setTargetId(targetId);

      // A null column rule leaves schema, object, column and type metadata null.
      if(maskingColumnRule != null) {
        setSchemaName(maskingColumnRule.getSchemaName());
        setObjectName(maskingColumnRule.getObjectName());
        setColumnName(maskingColumnRule.getColumnName());
        setTypeMetadata(maskingColumnRule.getTypeMetadata());
      }

      // A null summary leaves order at 0, condition and post-processing function null, and
      // formatEntries as the empty list.
      if(maskingRuleSummary != null) {
        setOrder(maskingRuleSummary.getOrder());
        setCondition(maskingRuleSummary.getCondition());
        setFormatEntries(maskingRuleSummary.getFormatEntries());
        setPostProcessingFunction(maskingRuleSummary.getPostProcessingFunction());
      }
    }

  public void validate() {
    // order is a primitive int, so it reaches the check as 0 when unset, never as null.
    DMSUtils.validateParameters(
        new Parameter(ADM_ID_JSON_PROPERTY, admId), new Parameter(TARGET_ID_JSON_PROPERTY, targetId),
        new Parameter("schemaName", schemaName),
        new Parameter("objectName", objectName),
        new Parameter("columnName", columnName),
        new Parameter("order", order),
        new Parameter("condition", condition));
  }

  public String getAdmId() {
    return admId;
  }

  public void setAdmId(String admId) {
    this.admId = admId;
  }

  public String getTargetId() {
    return targetId;
  }

  public void setTargetId(String targetId) {
    this.targetId = targetId;
  }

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

  public int getOrder() {
    return order;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public String getCondition() {
    return condition;
  }

  public void setCondition(String condition) {
    this.condition = condition;
  }

  public List<Map<String, Object>> getFormatEntries() {
    return formatEntries;
  }

  public void setFormatEntries(List<Map<String, Object>> formatEntries) {
    this.formatEntries = formatEntries;
  }

  public String getPostProcessingFunction() {
    return postProcessingFunction;
  }

  public void setPostProcessingFunction(String postProcessingFunction) {
    this.postProcessingFunction = postProcessingFunction;
  }

  public TypeMetadata getTypeMetadata() {
    return typeMetadata;
  }

  public void setTypeMetadata(TypeMetadata typeMetadata) {
    this.typeMetadata = typeMetadata;
  }
}
