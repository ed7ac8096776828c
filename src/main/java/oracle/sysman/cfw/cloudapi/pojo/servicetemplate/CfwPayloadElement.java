package oracle.sysman.cfw.cloudapi.pojo.servicetemplate;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * A payload of a service template as the REST API shows and takes it: the payload's name, its
 * value in string form, and whether the template needs it.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CfwPayloadElement {
  private String name;
  private String value;
  private Boolean required;

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  public void setRequired(boolean required) {
    this.required = required;
  }

  public Boolean isRequired() {
    return required;
  }
}
