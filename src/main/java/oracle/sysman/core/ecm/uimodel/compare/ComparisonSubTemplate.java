/*
 * Serializable holder for the settings of one sub template inside a comparison template: its id,
 * translated name, target type, modification time and whether only differences are saved. The
 * three-argument constructor sets only the id, name and type, so the modification time stays null
 * and saveOnlyDiff stays false until their setters run.
 */
package oracle.sysman.core.ecm.uimodel.compare;

import java.io.Serializable;

import oracle.jbo.domain.DBSequence;
import oracle.jbo.domain.Timestamp;

/**
 * This POJO is used to hold the setting for the sub templates in a comparison
 * template.
 *
 */
public class ComparisonSubTemplate implements Serializable{
    
    
    private DBSequence templateId;
    private String translatedTemplateName;
    private String targetType;
    private Timestamp templateModifiedOn;
    /**
     * Defaults to false, including after the no-argument constructor.
     */
    private boolean saveOnlyDiff;
 
    /**
     * Fixed version id, so serialized instances stay readable across recompiles while the fields
     * remain compatible.
     */
    private static final long serialVersionUID = -4576182141537215141L;

    public ComparisonSubTemplate() {
        super();
    }
  
    public ComparisonSubTemplate(DBSequence templateId, String translatedTemplateName, 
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

    public void setTemplateModifiedOn(Timestamp templateModifiedOn) {
        this.templateModifiedOn = templateModifiedOn;
    }

    public Timestamp getTemplateModifiedOn() {
        return templateModifiedOn;
    }

    public void setSaveOnlyDiff(boolean saveOnlyDiff) {
        this.saveOnlyDiff = saveOnlyDiff;
    }

    public boolean isSaveOnlyDiff() {
        return saveOnlyDiff;
    }
}
