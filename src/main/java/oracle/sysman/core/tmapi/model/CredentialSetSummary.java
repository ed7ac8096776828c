/*
 * Shorter listing form of a credential set. It carries its names, target types, a single
 * credential type name, a monitoring flag that may be null, supported credential types as plain
 * strings, and an ApiLink. Jackson writes the properties in the listed order and skips any that
 * are null.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "setName",
    "targetTypeName",
    "setNameDisplayName",
    "credentialTypeName",
    "authenticatingTargetTypeName",
    "isMonitoringCredentialSet",
    "supportedCredentialTypes",
    "link"
})
public class CredentialSetSummary {
  private String setName;
  private String targetTypeName;
  private String credentialTypeName;
  private String authenticatingTargetTypeName;
  private String setNameDisplayName;
  // This is a boxed Boolean, unlike the primitive in CredentialSet, so a flag that was never set
  // stays null and is left out of the JSON instead of appearing as false.
  private Boolean isMonitoringCredentialSet;
  private List<String> supportedCredentialTypes;
  private ApiLink link;
  
  public String getAuthenticatingTargetTypeName() {
    return authenticatingTargetTypeName;
  }

  public void setAuthenticatingTargetTypeName(String authenticatingTargetTypeName) {
    this.authenticatingTargetTypeName = authenticatingTargetTypeName;
  }

  public String getTargetTypeName() {
    return targetTypeName;
  }

  public void setTargetTypeName(String targetTypeName) {
    this.targetTypeName = targetTypeName;
  }

  public void setLink(ApiLink link) {
    this.link = link;
  }

  public ApiLink getLink() {
    return link;
  }
  
  public void setSetName(String setName) {
    this.setName = setName;
  }

  public String getSetName() {
    return setName;
  }

  public void setCredentialTypeName(String credentialTypeName) {
    this.credentialTypeName = credentialTypeName;
  }

  public String getCredentialTypeName() {
    return credentialTypeName;
  }

  public void setIsMonitoringCredentialSet(Boolean isMonitoringCredentialSet) {
    this.isMonitoringCredentialSet = isMonitoringCredentialSet;
  }



  public Boolean getIsMonitoringCredentialSet() {
    return isMonitoringCredentialSet;
  }

  // Keeps the passed reference, so later addSupportedCredentialTypes calls add to that same list.
  public void setSupportedCredentialTypes(List<String> supportedCredentialTypes) {
    this.supportedCredentialTypes = supportedCredentialTypes;
  }

  public List<String> getSupportedCredentialTypes() {
    return supportedCredentialTypes;
  }

  public void setSetNameDisplayName(String setNameDisplayName) {
    this.setNameDisplayName = setNameDisplayName;
  }

  public String getSetNameDisplayName() {
    return setNameDisplayName;
  }

  // Creates the list on first use, so the property appears only after a type is added. Order
  // follows the calls, and duplicates are kept.
  public void addSupportedCredentialTypes(String credType) {
    if ( this.supportedCredentialTypes == null) {
      supportedCredentialTypes = new ArrayList<String>();
    }
    supportedCredentialTypes.add(credType);
  }

  

}
