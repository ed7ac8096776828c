package oracle.sysman.cat.cba.services.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.webservices.restful.svc.base.RESTfulResource;

/**
 * Cost center charge resource pojo.
 *
 */

@XmlRootElement(name = "cost_center")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class CostCenterCharge extends RESTfulResource {

  // Constructors
  public CostCenterCharge() {
    // The total charge is a string, so any rounding or currency formatting is decided by whoever
    // builds this object.
    costCenterName = new String();
    totalCharge = new String();
    entities = new ArrayList();
  }

  /**
   * Constructor.
   *
   * @param costCenterName
   * @param totalCharge
   * @param entities
   */
  public CostCenterCharge(String costCenterName, String totalCharge, List<EntityCharge> entities) {
    this.costCenterName = costCenterName;
    this.totalCharge = totalCharge;
    // The entity list is kept by reference, and null is stored as null.
    this.entities = entities;
  }

  // setters

  /**
   * Setter for costCenterName xml element.
   *
   * @param costCenterName
   */
  @XmlElement(name = "cost_center", namespace = "", required = true)
  public void setCostCenterName(String costCenterName) {
    this.costCenterName = costCenterName;
  }

  // getters
  /**
   * Getter for costCenterName xml element.
   *
   * @return costCenterName
   */
  public String getCostCenterName() {
    return costCenterName;
  }

  /**
   * Setter for totalCharge xml element.
   *
   * @param totalCharge
   */
  @XmlElement(name = "total_charge", namespace = "", required = true)
  public void setTotalCharge(String totalCharge) {
    this.totalCharge = totalCharge;
  }

  /**
   * Getter for totalCharge xml element.
   *
   * @return totalCharge
   */
  public String getTotalCharge() {
    return totalCharge;
  }

  /**
   * Setter for entities xml element.
   *
   * @param entities
   */
  @XmlElement(name = "entities", namespace = "", required = true)
  public void setEntities(List<EntityCharge> entities) {
    this.entities = entities;
  }

  /**
   * Getter for entities xml element.
   *
   * @return entities
   */
  public List<EntityCharge> getEntities() {
    return entities;
  }

  // member variables
  private String costCenterName;
  private String totalCharge;
  /**
   * Keeps a single entity charge wrapped in a JSON array so the shape does not change with the
   * list size.
   */
  @JsonFormat(without = JsonFormat.Feature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED)
  private List<EntityCharge> entities;
}
