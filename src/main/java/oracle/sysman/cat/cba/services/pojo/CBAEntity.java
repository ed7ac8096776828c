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
public class CBAEntity extends RESTfulResource {

  // Constructors
  public CBAEntity() {
    // The no-argument constructor fills every field with an empty string, so a fresh instance
    // serializes with all elements present rather than null. JAXB also needs this constructor to
    // unmarshal.
    entityName = new String();
    entityType = new String();
    entityGuid = new String();
    parentEntityName = new String();
    parentEntityType = new String();
    entityCreationDate = new String();
    costCenter = new String();
    chargePlan = new String();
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
   * @param costCenter
   * @param chargePlan
   */
  public CBAEntity(String entityName, String entityType, String entityGuid, String parentEntityName,
      String parentEntityType, String entityCreationDate, String costCenter,
      String chargePlan) {
    // This constructor stores each argument as given. A null argument stays null, unlike the
    // empty-string defaults of the no-argument constructor.
    this.entityName = entityName;
    this.entityType = entityType;
    this.entityGuid = entityGuid;
    this.parentEntityName = parentEntityName;
    this.parentEntityType = parentEntityType;
    this.entityCreationDate = entityCreationDate;
    this.costCenter = costCenter;
    this.chargePlan = chargePlan;
  }

  // setters

  /**
   * Setter for entity_name xml element.
   *
   * @param entityName
   */
  @XmlElement(name = "entity_name", namespace = "", required = true)
  public void setEntityName(String entityName) {
    // The XML element names come from the @XmlElement annotations on the setters. Renaming a Java
    // property without keeping the annotation name changes the wire format.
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
    // The creation date is kept as an opaque string. No date parsing or format check happens here.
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

  /**
   * Setter for cost_center xml element.
   *
   * @param costCenter
   */
  @XmlElement(name = "cost_center", namespace = "", required = true)
  public void setCostCenter(String costCenter) {
    this.costCenter = costCenter;
  }

  /**
   * Getter for cost_center xml element.
   *
   * @return costCenter
   */
  public String getCostCenter() {
    return costCenter;
  }

  /**
   * Setter for charge_plan xml element.
   *
   * @param chargePlan
   */
  @XmlElement(name = "charge_plan", namespace = "", required = true)
  public void setChargePlan(String chargePlan) {
    this.chargePlan = chargePlan;
  }

  /**
   * Getter for charge_plan xml element.
   *
   * @return chargePlan
   */
  public String getChargePlan() {
    return chargePlan;
  }

  // member variables
  private String entityName;
  /**
   * Element order in XML output follows the ALPHABETICAL accessor order, not the order these
   * fields are declared in. Reordering the fields does not change the wire format.
   */
  private String entityType;
  private String entityGuid;
  private String parentEntityName;
  private String parentEntityType;
  private String entityCreationDate;
  private String costCenter;
  private String chargePlan;

}
