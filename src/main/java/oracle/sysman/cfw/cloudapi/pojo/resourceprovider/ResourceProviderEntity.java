/*
 * Carries the fields of a resource provider as exchanged with the REST API, bound to XML root
 * resourceProviderCreate. It is a plain bean: each accessor only stores or returns its field, with
 * no validation or defaults, and collections are kept by reference. Name, type and description
 * live in fields of this class, whose accessors override the superclass's.
 */
package oracle.sysman.cfw.cloudapi.pojo.resourceprovider;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRestResourceEntity;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwSimpleValueEntity;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.virtualization.VMAdapter;

/**
 * Jackson ignores names here that match no property, such as adaptor. Properties not listed, like
 * useExistingTarget, parentResourceProviderId and vmadapter, follow the listed ones.
 */
@JsonPropertyOrder({ "name", "displayName", "type", "description", "memberTargetType", "members",
    "parentResourceProvider", "credentials", "placementConstraints", "memberConstraints",
    "characteristics", "roles", "adaptor", "canonicalLink" })
@XmlRootElement(name = "resourceProviderCreate")
public class ResourceProviderEntity extends CfwRESTfulResource {
  // Boxed so that an absent value stays null rather than defaulting to false.
  private Boolean useExistingTarget;
  private String name;
  private String displayName;
  private String type;
  private String description;
  private String memberTargetType;
  // The parent appears both as an id here and as an entity reference in parentResourceProvider.
  // The two are stored independently and nothing keeps them in step.
  private Long parentResourceProviderId;
  private List<CredentialEntity> credentials;
  private List<CfwSimpleValueEntity> placementConstraints;
  private List<CfwSimpleValueEntity> characteristics;
  // A set, so repeated member names collapse to one entry.
  private Set<String> members;
  private List<CfwSimpleValueEntity> memberConstraints;

  private CfwRestResourceEntity parentResourceProvider;
  private List<String> roles;

  // Its JSON name follows the accessors, vmadapter.
  private VMAdapter vmadapter;

  public void setVmadapter(VMAdapter vmadapter) {
    this.vmadapter = vmadapter;
  }

  public VMAdapter getVmadapter() {
    return vmadapter;
  }

  // Binders create the bean empty and then fill it through the setters.
  public ResourceProviderEntity() {
    super();
  }

  public void setUseExistingTarget(Boolean useExistingTarget) {
    this.useExistingTarget = useExistingTarget;
  }

  public Boolean getUseExistingTarget() {
    return useExistingTarget;
  }

  // Writes this class's own name field instead of delegating to the superclass.
  @Override
  public void setName(String name) {
    this.name = name;
  }

  @Override
  public String getName() {
    return name;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return displayName;
  }

  @Override
  public void setType(String type) {
    this.type = type;
  }

  public String getType() {
    return type;
  }

  @Override
  public void setDescription(String description) {
    this.description = description;
  }

  @Override
  public String getDescription() {
    return description;
  }

  // Keeps the caller's set by reference, so later changes to it show through getMembers.
  public void setMembers(Set<String> members) {
    this.members = members;
  }

  public Set<String> getMembers() {
    return members;
  }

  public void setCredentials(List<CredentialEntity> credentials) {
    this.credentials = credentials;
  }

  public List<CredentialEntity> getCredentials() {
    return credentials;
  }

  public void setPlacementConstraints(List<CfwSimpleValueEntity> placementConstraints) {
    this.placementConstraints = placementConstraints;
  }

  public List<CfwSimpleValueEntity> getPlacementConstraints() {
    return placementConstraints;
  }

  public void setCharacteristics(List<CfwSimpleValueEntity> characteristics) {
    this.characteristics = characteristics;
  }

  public List<CfwSimpleValueEntity> getCharacteristics() {
    return characteristics;
  }

  public void setMemberTargetType(String memberTargetType) {
    this.memberTargetType = memberTargetType;
  }

  public String getMemberTargetType() {
    return memberTargetType;
  }

  public void setParentResourceProviderId(Long parentResourceProviderId) {
    this.parentResourceProviderId = parentResourceProviderId;
  }

  public Long getParentResourceProviderId() {
    return parentResourceProviderId;
  }

  public void setMemberConstraints(List<CfwSimpleValueEntity> memberConstraints) {
    this.memberConstraints = memberConstraints;
  }

  public List<CfwSimpleValueEntity> getMemberConstraints() {
    return memberConstraints;
  }

  public void setParentResourceProvider(CfwRestResourceEntity parentResourceProvider) {
    this.parentResourceProvider = parentResourceProvider;
  }

  public CfwRestResourceEntity getParentResourceProvider() {
    return parentResourceProvider;
  }

  public void setRoles(List<String> roles) {
    this.roles = roles;
  }

  public List<String> getRoles() {
    return roles;
  }
}
