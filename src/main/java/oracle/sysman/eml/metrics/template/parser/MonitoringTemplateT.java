/*
 * Declares the typed view of a monitoring template: paired string getters and setters for its
 * scalar attributes, live lists for the repeating Threshold, Collection, Policy and
 * MetricExtension children, and a single AdvancedSettingsT child. MonitoringTemplateTImpl backs
 * each member with the DOM, and MonitoringTemplate extends this view for the root element.
 */
package oracle.sysman.eml.metrics.template.parser;

import java.util.List;

/**
 * This class defines the structure of a Monitoring Template
 */
public interface MonitoringTemplateT {

  public void setIsDefault(String value);

  public String getIsDefault();

  public void setDescriptionNlsId(String value);

  public String getDescriptionNlsId();

  public void setDisplayName(String value);

  public String getDisplayName();

  public void setNlsId(String value);

  public String getNlsId();

  public void setTemplateName(String value);

  public String getTemplateName();

  public void setTemplateVersion(String value);

  public String getTemplateVersion();

  public void setTemplateSource(String value);

  public String getTemplateSource();

  public void setIsPublic(String value);

  public String getIsPublic();

  public void setDescription(String value);

  public String getDescription();

  public void setOmsVersion(String value);

  public String getOmsVersion();

  public void setOwner(String value);

  public String getOwner();

  public void setTargetType(String value);

  public String getTargetType();

  public void setIsOracleCertified(String value);

  public String getIsOracleCertified();

  /**
   * The list getters return a raw List, so no element type is checked at compile time.
   */
  public List getThreshold();

  public List getCollection();

  public List getPolicy();

  public List getMetricExtension();

  public void setAdvancedSettings(AdvancedSettingsT value);

  public AdvancedSettingsT getAdvancedSettings();

}
