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
 * ErrorEntities resource pojo.
 *
 */
@XmlRootElement(name = "errorEntity")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class ErrorEntity extends RESTfulResource {

  // Constructors
  public ErrorEntity() {
    // A fresh error has an empty message and an empty entity list, never nulls.
    errorMessage = new String();
    entities = new ArrayList();
  }

  /**
   * Constructor.
   *
   * @param errorMessage
   * @param entities
   */
  public ErrorEntity(String errorMessage, List<Entity> entities) {
    // Both arguments are stored as given. The list is not copied.
    this.errorMessage = errorMessage;
    this.entities = entities;
  }

  // setters
  /**
   * Setter for error_message xml element.
   *
   * @param errorMessage
   */
  @XmlElement(name = "error_message", namespace = "", required = true)
  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  // getters
  /**
   * Getter for error_message xml element.
   *
   * @return errorMessage
   */
  public String getErrorMessage() {
    return errorMessage;
  }

  /**
   * Setter for entities xml element.
   *
   * @param entities
   */
  @XmlElement(name = "entities", namespace = "", required = true)
  public void setEntities(List<Entity> entities) {
    this.entities = entities;
  }

  /**
   * Getter for entities xml element.
   *
   * @return entities
   */
  public List<Entity> getEntities() {
    return entities;
  }

  // member variables
  private String errorMessage;
  /**
   * A single failing entity still serializes inside a JSON array.
   */
  @JsonFormat(without = JsonFormat.Feature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED)
  private List<Entity> entities;

}
