/*
 * Carries one real-time monitoring rule definition to and from XML: an entity type and a rule GUID
 * as text, plus four nested objects for settings, facets, observation types and options. With
 * field access JAXB reads and writes the fields itself, so the accessors serve Java callers only.
 * Each setter is a plain assignment, and a field left null is omitted when marshalled.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type RealTimeMonitoringLogicDefinitionT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RealTimeMonitoringLogicDefinitionT")
public class RealTimeMonitoringLogicDefinitionT {
  @XmlElement(name = "EntityType")
  protected String entityType;
  @XmlElement(name = "Settings")
  protected CCCRuleSettingsT settings;
  @XmlElement(name = "Facets")
  protected FacetListT facets;
  @XmlElement(name = "ObservationTypes")
  protected CCCRuleObservationTypesT observationTypes;
  @XmlElement(name = "Options")
  protected CCCRuleOptionsT options;
  /**
   * Has a setter but no getter here; JAXB still marshals and unmarshals it through the field.
   */
  @XmlElement(name = "CccRuleGuid")
  protected String cccRuleGuid;

  public String getEntityType() {
    return entityType;
  }

  public void setEntityType(String value) {
    this.entityType = value;
  }

  public CCCRuleSettingsT getSettings() {
    return settings;
  }

  public void setSettings(CCCRuleSettingsT value) {
    this.settings = value;
  }

  public FacetListT getFacets() {
    return facets;
  }

  public void setFacets(FacetListT value) {
    this.facets = value;
  }

  public CCCRuleObservationTypesT getObservationTypes() {
    return observationTypes;
  }

  public void setObservationTypes(CCCRuleObservationTypesT value) {
    this.observationTypes = value;
  }

  public CCCRuleOptionsT getOptions() {
    return options;
  }

  public void setOptions(CCCRuleOptionsT value) {
    this.options = value;
  }

  public void setCccRuleGuid(String value) {
    this.cccRuleGuid = value;
  }
}
