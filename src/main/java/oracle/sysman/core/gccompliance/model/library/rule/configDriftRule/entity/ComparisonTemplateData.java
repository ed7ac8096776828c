/*
 * Serializable value holder for one comparison template, with its id as an ADF DBSequence, a
 * display name and a target type. The values come in through the three-argument constructor or the
 * setters and are read back unchanged by the getters.
 */
package oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.entity;

import java.io.Serializable;

import oracle.jbo.domain.DBSequence;

public class ComparisonTemplateData implements Serializable {
  private DBSequence templateId;
  private String translatedTemplateName;
  private String targetType;
  /**
   * The fixed serialVersionUID keeps serialized instances readable after recompiling, as long as
   * the fields stay compatible.
   */
  private final static long serialVersionUID = -4576182141537215141L;


  /**
   * The no-argument constructor leaves all three fields null until the setters run.
   */
  public ComparisonTemplateData() {
  }

  public ComparisonTemplateData(DBSequence templateId, String translatedTemplateName,
                                String targetType) {
    this.templateId = templateId;
    this.translatedTemplateName = translatedTemplateName;
    this.targetType = targetType;
  }


  public void setTemplateId(DBSequence templateId) {
    this.templateId = templateId;
  }

  public DBSequence getTemplateId() {
    return templateId;
  }

  public void setTranslatedTemplateName(String translatedTemplateName) {
    this.translatedTemplateName = translatedTemplateName;
  }

  public String getTranslatedTemplateName() {
    return translatedTemplateName;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return targetType;
  }
}
