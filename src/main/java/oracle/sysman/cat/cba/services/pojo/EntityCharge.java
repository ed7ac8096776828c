package oracle.sysman.cat.cba.services.pojo;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import oracle.sysman.emSDK.webservices.restful.svc.base.RESTfulResource;

/**
 * Entity charge resource pojo.
 *
 */

@XmlRootElement(name = "entity")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class EntityCharge extends RESTfulResource {

  // Constructors
  public EntityCharge() {
    // All four fields default to empty strings, including the GUID that is kept out of XML below.
    entityName = new String();
    entityType = new String();
    entityGuid = new String();
    charge = new String();
  }

  /**
   * Constructor.
   *
   * @param entityName
   * @param entityType
   * @param entityGuid
   * @param charge
   */
  public EntityCharge(String entityName, String entityType, String entityGuid, String charge) {
    this.entityName = entityName;
    this.entityType = entityType;
    this.entityGuid = entityGuid;
    this.charge = charge;
  }

  // setters

  /**
   * Setter for entity_name xml element.
   *
   * @param entityName
   */
  @XmlElement(name = "entity_name", namespace = "", required = true)
  public void setEntityName(String entityName) {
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
   * Setter for charge xml element.
   *
   * @param charge
   */
  @XmlElement(name = "charge", namespace = "", required = true)
  public void setCharge(String charge) {
    // The charge is a preformatted string. Totals over entities are not computed in this class.
    this.charge = charge;
  }

  /**
   * Getter for charge xml element.
   *
   * @return charge
   */
  public String getCharge() {
    return charge;
  }

  // member variables
  private String entityName;
  private String entityType;
  @XmlTransient
  private String entityGuid;
  private String charge;

}
