/*
 * Describes one credential set as a Jackson bean: its name and display name, target type,
 * authenticating target type, monitoring flag, three privilege strings, a list of
 * SupportedCredentialTypesInfo entries and an ApiLink. On serialization, null fields are skipped
 * and the rest follow the listed order. The credential type list is either replaced whole through
 * its setter or grown one entry at a time with addSupportedCredentialType, which creates it when
 * needed.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "setName",
    "targetTypeName",
    "authenticatingTargetTypeName",
    "isMonitoringCredentialSet",
    "setNameDisplayName",
    "getPrivilege",
    "updatePrivilege",
    "updateDefaultPrivilege",
    "supportedCredentialTypes",
    "link"

})
public class CredentialSet  {

  private String setName;
  private String targetTypeName;
  private String authenticatingTargetTypeName;
  // As a primitive boolean this is never null, so NON_NULL never drops it; an unset flag is
  // written as false.
  private boolean isMonitoringCredentialSet;
  private String setNameDisplayName;
  private String getPrivilege;
  private String updatePrivilege;
  private String updateDefaultPrivilege;
  private List<SupportedCredentialTypesInfo> supportedCredentialTypes;
  private ApiLink link;

  public void setSetName(String setName) {
    this.setName = setName;
  }

  public String getSetName() {
    return setName;
  }

  public void setTargetTypeName(String targetTypeName) {
    this.targetTypeName = targetTypeName;
  }

  public String getTargetTypeName() {
    return targetTypeName;
  }

  public void setAuthenticatingTargetTypeName(String authenticatingTargetTypeName) {
    this.authenticatingTargetTypeName = authenticatingTargetTypeName;
  }

  public String getAuthenticatingTargetTypeName() {
    return authenticatingTargetTypeName;
  }

  public void setIsMonitoringCredentialSet(boolean isMonitoringCredentialSet) {
    this.isMonitoringCredentialSet = isMonitoringCredentialSet;
  }

  /**
   * Determines whether the credential set is the monitoring credential set for a given
   * authenticating target type.
   * 
   * @return a boolean value indicating whether the credential set is the monitoring
   *         credential set for a given authenticating target type.
   */
  public boolean isIsMonitoringCredentialSet() {
    // Jackson strips the first is from this getter name, so the property is named
    // isMonitoringCredentialSet, which matches the entry in the order list.
    return isMonitoringCredentialSet;
  }

  public void setSetNameDisplayName(String setNameDisplayName) {
    this.setNameDisplayName = setNameDisplayName;
  }

  public String getSetNameDisplayName() {
    return setNameDisplayName;
  }

  // The get prefix is part of the field name, which gives the accessor pair getGetPrivilege and
  // setGetPrivilege; Jackson still maps them to the JSON property getPrivilege.
  public void setGetPrivilege(String getPrivilege) {
    this.getPrivilege = getPrivilege;
  }

  public String getGetPrivilege() {
    return getPrivilege;
  }

  public void setUpdatePrivilege(String updatePrivilege) {
    this.updatePrivilege = updatePrivilege;
  }

  public String getUpdatePrivilege() {
    return updatePrivilege;
  }

  public void setUpdateDefaultPrivilege(String updateDefaultPrivilege) {
    this.updateDefaultPrivilege = updateDefaultPrivilege;
  }

  public String getUpdateDefaultPrivilege() {
    return updateDefaultPrivilege;
  }

  // Stores the given reference rather than a copy, so a later addSupportedCredentialType appends
  // into the caller's list.
  public void setSupportedCredentialTypes(List<SupportedCredentialTypesInfo> supportedCredentialTypes) {
    this.supportedCredentialTypes = supportedCredentialTypes;
  }

  public List<SupportedCredentialTypesInfo> getSupportedCredentialTypes() {
    return supportedCredentialTypes;
  }

  public void setLink(ApiLink link) {
    this.link = link;
  }

  public ApiLink getLink() {
    return link;
  }

  // Creates the list on the first call, so supportedCredentialTypes is absent from the JSON until
  // one type is added. Entries stay in call order, and duplicates or null are appended as given.
  public void addSupportedCredentialType(SupportedCredentialTypesInfo credTypeInfo) {
    if ( this.supportedCredentialTypes == null) {
      supportedCredentialTypes = new ArrayList<SupportedCredentialTypesInfo>();
    }
    supportedCredentialTypes.add(credTypeInfo);
  }


}
