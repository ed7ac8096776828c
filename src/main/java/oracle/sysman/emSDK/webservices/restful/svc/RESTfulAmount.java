/*
 * Holds a numeric quantity with its unit and an optional description, bound by JAXB to the
 * restfulAmount root element, where value and unit are marked required and description optional.
 */
package oracle.sysman.emSDK.webservices.restful.svc;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

// This annotation tells JAXB that this is the root
@XmlRootElement(name="restfulAmount")
public class RESTfulAmount {
  
  /**
   * Boxed Float, so getValue returns null until a value is set rather than 0.
   */
  private Float   value;
  private String  unit;
  private String  description;

  @XmlElement(name="value", namespace = "", required = true)
  public void setValue(Float value) {
    this.value = value;
  }

  public Float getValue() {
    return value;
  }

  @XmlElement(name="unit", namespace = "", required = true)
  public void setUnit(String unit) {
    this.unit = unit;
  }

  public String getUnit() {
    return unit;
  }

  @XmlElement(name="description", namespace = "", required = false)
  public void setDescription(String description) {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }
}
