package oracle.sysman.emSDK.webservices.restful.svc.base;

import javax.xml.bind.annotation.XmlTransient;

import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicLink;

/**
 * Base of the resources that the REST services return. As with RESTfulError and RESTfulLink, the
 * base is transient and each concrete resource names its own element. It holds the fields that
 * every resource shares: its identity, its description, who made and changed it and when, and its
 * canonical link.
 */
@XmlTransient
public abstract class RESTfulResource {

  protected String id;
  protected String name;
  protected String type;
  protected String description;
  protected String createdOn;
  protected String createdBy;
  protected String modifiedOn;
  protected String modifiedBy;
  protected String owner;
  protected String etag;
  protected String lastModified;
  protected RESTfulBasicLink canonicalLink;

  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getType() {
    return type;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }

  public void setCreatedOn(String createdOn) {
    this.createdOn = createdOn;
  }

  public String getCreatedOn() {
    return createdOn;
  }

  public void setCreatedBy(String createdBy) {
    this.createdBy = createdBy;
  }

  public String getCreatedBy() {
    return createdBy;
  }

  public void setModifiedOn(String modifiedOn) {
    this.modifiedOn = modifiedOn;
  }

  public String getModifiedOn() {
    return modifiedOn;
  }

  public void setModifiedBy(String modifiedBy) {
    this.modifiedBy = modifiedBy;
  }

  public String getModifiedBy() {
    return modifiedBy;
  }

  public void setOwner(String owner) {
    this.owner = owner;
  }

  public String getOwner() {
    return owner;
  }

  public void setEtag(String etag) {
    this.etag = etag;
  }

  public String getEtag() {
    return etag;
  }

  public void setLastModified(String lastModified) {
    this.lastModified = lastModified;
  }

  public String getLastModified() {
    return lastModified;
  }

  public void setCanonicalLink(RESTfulBasicLink canonicalLink) {
    this.canonicalLink = canonicalLink;
  }

  public RESTfulBasicLink getCanonicalLink() {
    return canonicalLink;
  }
}
