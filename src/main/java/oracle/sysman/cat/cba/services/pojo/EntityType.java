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
 * Entity type resource pojo.
 *
 */

@XmlRootElement(name = "entity_type")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class EntityType extends RESTfulResource {

  // Constructors
  public EntityType() {
    // The list of usage modes defaults to an empty mutable list, so it is never null on a fresh
    // instance.
    entityType = new String();
    entityTypeDisplayName = new String();
    supportedUsageModes = new ArrayList();
  }

  /**
   * Constructor.
   *
   * @param entityType
   * @param entityTypeDisplayName
   * @param supportedUsageModes
   */
  public EntityType(String entityType, String entityTypeDisplayName, List<String> supportedUsageModes) {
    // The list argument is kept by reference.
    this.entityType = entityType;
    this.entityTypeDisplayName = entityTypeDisplayName;
    this.supportedUsageModes = supportedUsageModes;
  }

  // setters

  /**
   * Setter for entity_type xml element.
   *
   * @param entityType
   */
  @XmlElement(name = "entity_type", namespace = "", required = true)
  public void setEntityType(String entityType) {
    this.entityType = entityType;
  }

  // getters
  /**
   * Getter for entity_type xml element.
   *
   * @return entityType
   */
  public String getEntityType() {
    return entityType;
  }

  /**
   * Setter for entity_type_display_name xml element.
   *
   * @param entityTypeDisplayName
   */
  @XmlElement(name = "entity_type_display_name", namespace = "", required = true)
  public void setEntityTypeDisplayName(String entityTypeDisplayName) {
    this.entityTypeDisplayName = entityTypeDisplayName;
  }

  /**
   * Getter for entity_type_display_name xml element.
   *
   * @return entityTypeDisplayName
   */
  public String getEntityTypeDisplayName() {
    return entityTypeDisplayName;
  }

  /**
   * Setter for supported_usage_modes xml element.
   *
   * @param supportedUsageModes
   */
  @XmlElement(name = "supported_usage_modes", namespace = "", required = true)
  public void setSupportedUsageModes( List<String> supportedUsageModes) {
    this.supportedUsageModes = supportedUsageModes;
  }

  /**
   * Getter for supported_usage_modes xml element.
   *
   * @return supportedUsageModes
   */
  public List<String> getSupportedUsageModes() {
    return supportedUsageModes;
  }

  // member variables
  private String entityType;
  private String entityTypeDisplayName;
  /**
   * Keeps a one-element usage-mode list as a JSON array rather than a bare string.
   */
  @JsonFormat(without = JsonFormat.Feature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED)
  private List<String> supportedUsageModes;

}
