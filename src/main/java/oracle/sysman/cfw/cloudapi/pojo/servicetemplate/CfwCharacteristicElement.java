/*
 * Describes one characteristic of a service template: its name and label, a list of values, a
 * default value, a target type, a list of target resources, and flags for target, required,
 * editable and visible. Jackson omits any null field from the JSON, and JAXB writes the object as
 * a characteristic element.
 */
package oracle.sysman.cfw.cloudapi.pojo.servicetemplate;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRestResourceEntity;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwTargetTypeElement;

@XmlRootElement(name="characteristic")
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CfwCharacteristicElement {
  private String name;
  private String displayName;
  private List<String> values;
  /**
   * The flags are Boolean objects, not primitives. An unset flag stays null and is dropped from
   * the JSON instead of being sent as false.
   */
  private Boolean istarget;
  private Boolean required;
  private Boolean editable;
  private Boolean visible;
  private CfwTargetTypeElement targetType;
  private String defaultValue;
  /**
   * Each list setter keeps the list it is given without copying it, so later changes the caller
   * makes to that list show up here.
   */
  private List<CfwRestResourceEntity> targets;
  
  /**
   * Jackson and JAXB build an empty instance through this constructor and then fill it through the
   * setters.
   */
  public CfwCharacteristicElement() {
    super();
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setValues(List<String> values) {
    this.values = values;
  }

  public List<String> getValues() {
    return values;
  }

  public void setIstarget(Boolean istarget) {
    this.istarget = istarget;
  }

  public Boolean getIstarget() {
    return istarget;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setTargetType(CfwTargetTypeElement targetType) {
    this.targetType = targetType;
  }

  public CfwTargetTypeElement getTargetType() {
    return targetType;
  }

  public void setRequired(Boolean required) {
    this.required = required;
  }

  public Boolean getRequired() {
    return required;
  }

  public void setVisible(Boolean visible) {
    this.visible = visible;
  }

  public Boolean getVisible() {
    return visible;
  }

  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }

  public String getDefaultValue() {
    return defaultValue;
  }

  public void setEditable(Boolean editable) {
    this.editable = editable;
  }

  public Boolean getEditable() {
    return editable;
  }

  public void setTargets(List<CfwRestResourceEntity> targets) {
    this.targets = targets;
  }

  public List<CfwRestResourceEntity> getTargets() {
    return targets;
  }
}
