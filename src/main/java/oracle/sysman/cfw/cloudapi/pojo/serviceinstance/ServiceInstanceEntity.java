/*
 * Carries one service instance as a plain bean that Jackson writes to JSON in the property order
 * given below, and that JAXB writes under a root element named serviceInstance. Every accessor
 * only stores or returns its field, with no checks and no copying. Any value may be null, and a
 * link object passed in is shared with the caller.
 */
package oracle.sysman.cfw.cloudapi.pojo.serviceinstance;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulBasicLink;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

/**
 * requestId is not in this list, so Jackson writes it after all the listed properties that are
 * present.
 */
@JsonPropertyOrder({
                   "name",
                   "displayName",
                   "targetName",
                   "guid",
                   "serviceType",
                   "serviceFamily",
                   "status",
                   "targetType",
                   "description",
                   "createdOn",
                   "createdBy",
                   "modifiedOn",
                   "modifiedBy",
                   "owner",
                   "etag",
                   "lastModified",
                   "meta",
                   "attributes",
                   "canonicalLink",
                   "selfLink"
                 })
@XmlRootElement(name="serviceInstance")
public class ServiceInstanceEntity extends CfwRESTfulResource {
  
  private String guid;
  private String serviceFamily;
  private String serviceType;
  private String status;
  private String displayName;
  private String targetType;
  private String targetName;
  // Holds a link object rather than the attribute values themselves. It is written under the name
  // attributes, just after meta.
  private CfwRESTfulBasicLink attributes;
  private String requestId;
  
  // Jackson and JAXB need this no-argument constructor to create the bean before they call the
  // setters. It leaves every field null.
  public ServiceInstanceEntity() {
  }

  public void setServiceFamily(String serviceFamily) {
    this.serviceFamily = serviceFamily;
  }

  public String getServiceFamily() {
    return serviceFamily;
  }

  public void setServiceType(String serviceType) {
    this.serviceType = serviceType;
  }

  public String getServiceType() {
    return serviceType;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getStatus() {
    return status;
  }

  public void setGuid(String guid) {
    this.guid = guid;
  }

  public String getGuid() {
    return guid;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public String getTargetName() {
    return targetName;
  }


  public void setAttributes(CfwRESTfulBasicLink attributes) {
    this.attributes = attributes;
  }

  public CfwRESTfulBasicLink getAttributes() {
    return attributes;
  }

  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public String getRequestId() {
    return requestId;
  }

}
