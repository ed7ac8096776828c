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
 * Charge Plans resource pojo.
 *
 */

@XmlRootElement(name = "charge_plan")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class ChargePlan extends RESTfulResource {

  // Constructors
  public ChargePlan() {
    // The list default is a raw mutable ArrayList, so callers can add supported types to a fresh
    // instance without a null check.
    m_planName = new String();
    m_supportedEntityTypes = new ArrayList();
    m_description = new String();
    m_startDate = new String();
    m_endDate = new String();
  }

  /**
   * Constructor.
   *
   * @param planName
   * @param supportedEntityTypes
   * @param description
   * @param startDate
   * @param endDate
   */
  public ChargePlan(String planName, List<String> supportedEntityTypes, String description,
      String startDate, String endDate) {
    m_planName = planName;
    // The caller's list is stored by reference. Later changes to that list show up in this object,
    // and a null list stays null.
    m_supportedEntityTypes = supportedEntityTypes;
    m_description = description;
    m_startDate = startDate;
    m_endDate = endDate;
  }

  // setters

  /**
   * Setter for plan_name element.
   *
   * @param planName
   */
  @XmlElement(name = "plan_name", namespace = "", required = true)
  public void setPlanName(String planName) {
    m_planName = planName;
  }

  // getters
  /**
   * Getter for plan_name element.
   *
   * @return m_planName
   */
  public String getPlanName() {
    return m_planName;
  }

  /**
   * Setter for supported_entity_types element.
   *
   * @param supportedEntityTypes
   */
  @XmlElement(name = "supported_entity_types", namespace = "", required = true)
  public void setSupportedEntityTypes(List<String> supportedEntityTypes) {
    m_supportedEntityTypes = supportedEntityTypes;
  }

  /**
   * Getter for supported_entity_types element.
   *
   * @return m_supportedEntityTypes
   */
  public List<String> getSupportedEntityTypes() {
    return m_supportedEntityTypes;
  }

  /**
   * Setter for description element.
   *
   * @param description
   */
  @XmlElement(name = "description", namespace = "", required = true)
  public void setDescription(String description) {
    m_description = description;
  }

  /**
   * Getter for description element.
   *
   * @return m_description
   */
  public String getDescription() {
    return m_description;
  }

  /**
   * Setter for start_date xml element.
   *
   * @param startDate
   */
  @XmlElement(name = "start_date", namespace = "", required = true)
  public void setStartDate(String startDate) {
    // Start and end dates are plain strings. Nothing here checks that the start comes before the
    // end.
    m_startDate = startDate;
  }

  /**
   * Getter for start_date xml element.
   *
   * @return m_startDate
   */
  public String getStartDate() {
    return m_startDate;
  }

  /**
   * Setter for end_date xml element.
   *
   * @param endDate
   */
  @XmlElement(name = "end_date", namespace = "", required = true)
  public void setEndDate(String endDate) {
    m_endDate = endDate;
  }

  /**
   * Getter for end_date xml element.
   *
   * @return m_endDate
   */
  public String getEndDate() {
    return m_endDate;
  }

  // member variables
  private String m_planName;
  /**
   * Keeps a one-element list serialized as a JSON array. Without this, a Jackson mapper that
   * unwraps single-element arrays would emit a bare string, and clients expecting an array would
   * break.
   */
  @JsonFormat(without = JsonFormat.Feature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED)
  private List<String> m_supportedEntityTypes;
  private String m_description;
  private String m_startDate;
  private String m_endDate;

}
