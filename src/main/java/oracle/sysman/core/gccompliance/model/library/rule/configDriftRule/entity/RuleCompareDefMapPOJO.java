/*
 * Plain mutable holder, not Serializable, for one rule-to-comparison mapping. It carries a
 * template id as a primitive long, the source target and config info as Raw values, two int
 * indicators and a target type. Values go in through the constructor or setters and come out
 * through the getters with no checks or conversion.
 */
package oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.entity;

import oracle.jbo.domain.Raw;

public class RuleCompareDefMapPOJO {
  private long templateId;
  private Raw sourceTargetGuid;
  private Raw sourceConfigInfo;
  /**
   * isDriftRule and isBaselineConfig are ints, not booleans, and no setter limits their range.
   */
  private int isDriftRule;
  private int isBaselineConfig;
  private String targetType;

  /**
   * The no-argument constructor leaves templateId, isDriftRule and isBaselineConfig at 0 and the
   * Raw and String fields null.
   */
  public RuleCompareDefMapPOJO() {
  }

  public RuleCompareDefMapPOJO(long templateId, Raw sourceTargetGuid, Raw sourceConfigInfo,
                               int isDriftRule, int isBaselineConfig, String targetType) {
    this.templateId = templateId;
    this.sourceTargetGuid = sourceTargetGuid;
    this.sourceConfigInfo = sourceConfigInfo;
    this.isDriftRule = isDriftRule;
    this.isBaselineConfig = isBaselineConfig;
    this.targetType = targetType;
  }


  public void setTemplateId(long templateId) {
    this.templateId = templateId;
  }

  public long getTemplateId() {
    return templateId;
  }

  public void setSourceTargetGuid(Raw sourceTargetGuid) {
    this.sourceTargetGuid = sourceTargetGuid;
  }

  public Raw getSourceTargetGuid() {
    return sourceTargetGuid;
  }

  public void setSourceConfigInfo(Raw sourceConfigInfo) {
    this.sourceConfigInfo = sourceConfigInfo;
  }

  public Raw getSourceConfigInfo() {
    return sourceConfigInfo;
  }

  public void setIsDriftRule(int isDriftRule) {
    this.isDriftRule = isDriftRule;
  }

  public int getIsDriftRule() {
    return isDriftRule;
  }

  public void setIsBaselineConfig(int isBaselineConfig) {
    this.isBaselineConfig = isBaselineConfig;
  }

  public int getIsBaselineConfig() {
    return isBaselineConfig;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return targetType;
  }
}
