package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * This class defines the input information for creating a new masking rule for a column.
 * <p>
 * It exposes the properties of a wrapped {@link MaskingRuleSummary} and additionally defines
 * the target id for which the masking rule should be created.
 * </p>
 */
public class CreateMaskingRuleDetails {
  public static final String TARGET_ID_JSON_PROPERTY = "targetId";

  @JsonProperty(TARGET_ID_JSON_PROPERTY)
  private String targetId;

  /**
   * All rule properties are delegated to this wrapped summary, so JSON for this bean has the same
   * flat shape as a MaskingRuleSummary plus targetId.
   */
  private final MaskingRuleSummary maskingRule;

  /**
   * The summary is created up front so the delegating setters never hit a null.
   */
  public CreateMaskingRuleDetails() {
    maskingRule = new MaskingRuleSummary();
  }

  /** Getters and Setters **/
  public String getTargetId() {
    return targetId;
  }

  public void setTargetId(final String targetId) {
    this.targetId = targetId;
  }

  public String getCondition() {
    return maskingRule.getCondition();
  }

  public void setCondition(final String condition) {
    this.maskingRule.setCondition(condition);
  }

  public List<Map<String, Object>> getFormatEntries() {
    return maskingRule.getFormatEntries();
  }

  public void setFormatEntries(final List<Map<String, Object>> formatEntries) {
    this.maskingRule.setFormatEntries(formatEntries);
  }

  public String getPostProcessingFunction() {
    return maskingRule.getPostProcessingFunction();
  }

  public void setPostProcessingFunction(final String postProcessingFunction) {
    this.maskingRule.setPostProcessingFunction(postProcessingFunction);
  }
}
