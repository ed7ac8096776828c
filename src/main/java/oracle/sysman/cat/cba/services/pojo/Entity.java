package oracle.sysman.cat.cba.services.pojo;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.webservices.restful.svc.base.RESTfulResource;

/**
 * Entity resource pojo.
 *
 */

@XmlRootElement(name = "entity")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class Entity extends RESTfulResource {

  // Constructors
  public Entity() {
    // Same fields as CBAEntity except cost center and charge plan. ErrorEntity lists entities of
    // this type.
    entityName = new String();
    entityType = new String();
    entityGuid = new String();
    parentEntityName = new String();
    parentEntityType = new String();
    entityCreationDate = new String();
  }

  /**
   * Constructor.
   *
   * @param entityName
   * @param entityType
   * @param entityGuid
   * @param parentEntityName
   * @param parentEntityType
   * @param entityCreationDate
   */
  public Entity(String entityName, String entityType, String entityGuid, String parentEntityName,
                String parentEntityType, String entityCreationDate) {
    // Arguments are stored as given. Nulls are not replaced with empty strings here.
    this.entityName = entityName;
    this.entityType = entityType;
    this.entityGuid = entityGuid;
    this.parentEntityName = parentEntityName;
    this.parentEntityType = parentEntityType;
    this.entityCreationDate = entityCreationDate;
  }

  // setters

  /**
   * Setter for entity_name xml element.
   *
   * @param entityName
   */
  @XmlElement(name = "entity_name", namespace = "", required = true)
  public void setEntityName(String entityName) {
    // The element names match CBAEntity's for the shared fields, so clients can parse both alike.
    this.entityName = entityName;
  }

  // getters
  /**
   * Getter for entity_name xml element.
   *
   * @return entityName
   */
  public String getEntityName() {
    return entityName;
  }

  /**
   * Setter for entity_type xml element.
   *
   * @param entityType
   */
  @XmlElement(name = "entity_type", namespace = "", required = true)
  public void setEntityType(String entityType) {
    this.entityType = entityType;
  }

  /**
   * Getter for entity_type xml element.
   *
   * @return entityType
   */
  public String getEntityType() {
    return entityType;
  }

  /**
   * Setter for entity_guid xml element.
   *
   * @param entityGuid
   */
  @XmlElement(name = "entity_guid", namespace = "", required = true)
  public void setEntityGuid(String entityGuid) {
    this.entityGuid = entityGuid;
  }

  /**
   * Getter for entity_guid xml element.
   *
   * @return entityGuid
   */
  public String getEntityGuid() {
    return entityGuid;
  }

  /**
   * Setter for parent_entity_name xml element.
   *
   * @param parentEntityName
   */
  @XmlElement(name = "parent_entity_name", namespace = "", required = true)
  public void setParentEntityName(String parentEntityName) {
    this.parentEntityName = parentEntityName;
  }

  /**
   * Getter for parent_entity_name xml element.
   *
   * @return parentEntityName
   */
  public String getParentEntityName() {
    return parentEntityName;
  }

  /**
   * Setter for parent_entity_type xml element.
   *
   * @param parentEntityType
   */
  @XmlElement(name = "parent_entity_type", namespace = "", required = true)
  public void setParentEntityType(String parentEntityType) {
    this.parentEntityType = parentEntityType;
  }

  /**
   * Getter for parent_entity_type xml element.
   *
   * @return parentEntityType
   */
  public String getParentEntityType() {
    return parentEntityType;
  }

  /**
   * Setter for creation_date xml element.
   *
   * @param entityCreationDate
   */
  @XmlElement(name = "creation_date", namespace = "", required = true)
  public void setEntityCreationDate(String entityCreationDate) {
    this.entityCreationDate = entityCreationDate;
  }

  /**
   * Getter for creation_date xml element.
   *
   * @return entityCreationDate
   */
  public String getEntityCreationDate() {
    return entityCreationDate;
  }
  // member variables
  private String entityName;
  private String entityType;
  private String entityGuid;
  private String parentEntityName;
  private String parentEntityType;
  private String entityCreationDate;

}
