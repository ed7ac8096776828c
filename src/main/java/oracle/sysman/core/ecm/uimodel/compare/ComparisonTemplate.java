/*
 * Immutable, serializable record of one comparison template's attributes. Every field is final and
 * set once by the constructor, and there are only getters, so an instance never changes after it
 * is created. The default, provided and save-only-diff settings and the last-modified time are all
 * held as plain strings, with the time zone id kept beside the timestamp string.
 */
package oracle.sysman.core.ecm.uimodel.compare;

import java.io.Serializable;

/**
 * This POJO is used to hold the attribute values of a comparison template.
 *
 */
public class ComparisonTemplate implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Integer rather than int, so the id may be null.
     */
    private final Integer templateId;
    private final String templateName;
    private final String targetType;
    private final String owner;
    private final String description;
    private final String defaultTemplate;
    private final String oracleProvidedTemplate;
    private final String saveOnlyDiffTemplate;
    private final String lastModifiedTimestamp;
    private final String timeZoneId;
    
    /**
     * Arguments map in order to the fields, with name filling templateName and lastModifiedTS
     * filling lastModifiedTimestamp. No argument is checked, so any of them may be null.
     */
    public ComparisonTemplate(Integer templateId, String name, String targetType, String owner,
      String description, String defaultTemplate, String oracleProvidedTemplate, String saveOnlyDiffTemplate, 
      String lastModifiedTS, String timeZoneId) {
        this.templateId = templateId;
        this.templateName = name;
        this.targetType = targetType;
        this.owner = owner;
        this.description = description;
        this.defaultTemplate = defaultTemplate;
        this.oracleProvidedTemplate = oracleProvidedTemplate;
        this.saveOnlyDiffTemplate = saveOnlyDiffTemplate;
        this.lastModifiedTimestamp = lastModifiedTS;
        this.timeZoneId = timeZoneId;
    }


    public String getTemplateName() {
        return templateName;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getOwner() {
        return owner;
    }

    public String getDescription() {
        return description;
    }

    public Integer getTemplateId() {
        return templateId;
    }

    public String getDefaultTemplate() {
        return defaultTemplate;
    }

    public String getOracleProvidedTemplate() {
        return oracleProvidedTemplate;
    }

    public String getLastModifiedTimestamp() {
        return lastModifiedTimestamp;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public String getSaveOnlyDiffTemplate() {
        return saveOnlyDiffTemplate;
    }
}
