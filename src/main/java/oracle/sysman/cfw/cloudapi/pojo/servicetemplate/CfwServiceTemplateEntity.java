/*
 * Holds a service template as a bean that Jackson writes in the property order listed below and
 * that JAXB writes under a serviceTemplate root element. Besides the template's name, type, roles,
 * payloads, configurations and characteristics, it carries a resource provider section, a list of
 * association options, two role-change lists and an active flag. Every accessor only stores or
 * returns its field, with no validation or copying. Any value may therefore be null, and lists are
 * shared with whoever set them.
 */
package oracle.sysman.cfw.cloudapi.pojo.servicetemplate;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

@XmlRootElement(name="serviceTemplate")
@JsonPropertyOrder({
                   "id",
                   "guid",
                   "name",
                   "displayName",
                   "description",
                   "serviceType",
                   "serviceTemplateTypeId",
                   "rscProvAssocOption",
                   "selectedExecutableName",
                   "createdOn",
                   "createdBy",
                   "modifiedOn",
                   "modifiedBy",
                   "owner",
                   "etag",
                   "lastModified",
                   "roles",
                   "payloads",
                   "characteristics",
                   "resourceProvider",
                   "configurations",
                   "canonicalLink",
                   "selfLink"
                 })
public class CfwServiceTemplateEntity extends CfwRESTfulResource {

  private String name;
  private String description;
  private String serviceTemplateTypeId;
  private String serviceType;
  private List<String> roles;
  private String guid;
  private List<RestValueDescriptor> configurations;
  private List<CfwPayloadElement> payloads;
  private CfwResourceProviderElement resourceProvider;
  private List<String> rscProvAssocOption;
  private RestValueDescriptor selectedExecutableName;
  private List<CfwCharacteristicElement> characteristics;
  // Public string constants that this class never reads itself. rscProvAssocOption is a list of
  // strings, so a caller can put these values into it.
  public static final String BY_RSC_PROV_INST  = "byRscProvInst";
  public static final String BY_RSC_LOOKUP_CHARS = "byRscLookupChars";
  // Kept separate from roles. Setting these lists leaves the roles list untouched, and nothing in
  // this class merges them into it.
  private List<String> rolesToAdd;
  private List<String> rolesToRemove;

  private String displayName;
  // A Boolean object, so an unset value stays null rather than defaulting to false.
  private Boolean active;

  // Jackson and JAXB create the bean through this no-argument constructor before filling it
  // through the setters.
  public CfwServiceTemplateEntity() {
    super();
  }

  // Overrides the superclass accessor and keeps the name in this class's own field, so any
  // superclass code that calls getName sees this value. The description accessors below work the
  // same way.
  @Override
  public void setName(String name) {
    this.name = name;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void setDescription(String description) {
    this.description = description;
  }

  @Override
  public String getDescription() {
    return description;
  }

  // Stores its argument as serviceTemplateTypeId, the property serialized under that name. The
  // parameter's own name does not change where the value goes.
  public void setServiceTemplateTypeId(String executableId) {
    this.serviceTemplateTypeId = executableId;
  }

  public String getServiceTemplateTypeId() {
    return serviceTemplateTypeId;
  }

  public void setServiceType(String serviceType) {
    this.serviceType = serviceType;
  }

  public String getServiceType() {
    return serviceType;
  }

  public void setRoles(List<String> roles) {
    this.roles = roles;
  }

  public List<String> getRoles() {
    return roles;
  }

  public void setConfigurations(List<RestValueDescriptor> configurations) {
    this.configurations = configurations;
  }

  public List<RestValueDescriptor> getConfigurations() {
    return configurations;
  }

  public void setPayloads(List<CfwPayloadElement> payloads) {
    this.payloads = payloads;
  }

  public List<CfwPayloadElement> getPayloads() {
    return payloads;
  }

  public void setResourceProvider(CfwResourceProviderElement resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  public CfwResourceProviderElement getResourceProvider() {
    return resourceProvider;
  }

  public void setRscProvAssocOption(List<String> rscProvAssocOption) {
    this.rscProvAssocOption = rscProvAssocOption;
  }

  public List<String> getRscProvAssocOption() {
    return rscProvAssocOption;
  }

  public void setSelectedExecutableName(RestValueDescriptor selectedExecutableName) {
    this.selectedExecutableName = selectedExecutableName;
  }

  public RestValueDescriptor getSelectedExecutableName() {
    return selectedExecutableName;
  }


  public void setRolesToAdd(List<String> rolesToAdd) {
    this.rolesToAdd = rolesToAdd;
  }

  public List<String> getRolesToAdd() {
    return rolesToAdd;
  }

  public void setRolesToRemove(List<String> rolesToRemove) {
    this.rolesToRemove = rolesToRemove;
  }

  public List<String> getRolesToRemove() {
    return rolesToRemove;
  }

    public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setCharacteristics(List<CfwCharacteristicElement> characteristics) {
    this.characteristics = characteristics;
  }

  public List<CfwCharacteristicElement> getCharacteristics() {
    return characteristics;
  }

  public void setGuid(String guid) {
    this.guid = guid;
  }

  public String getGuid() {
    return guid;
  }

  public void setActive(Boolean active) {
    this.active = active;
  }

  public Boolean getActive() {
    return active;
  }

}
