package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="getSecurityModelReturn" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "",
         propOrder =
             { "getSecurityModelReturn" })
@XmlRootElement(name = "getSecurityModelResponse")
public class GetSecurityModelResponse
{

  // Required in the schema, but unmarshalling a reply without the element still leaves this null,
  // so callers should check before use.
  @XmlElement(required = true)
  protected String getSecurityModelReturn;

  /**
   * 
   * @return possible object is {@link String }
   */
  public String getGetSecurityModelReturn()
  {
    // The name keeps the element's own "get" prefix, which is why the getter reads getGet.
    return this.getSecurityModelReturn;
  }

  /**
   * 
   * @param value allowed object is {@link String }
   */
  public void setGetSecurityModelReturn(final String value)
  {
    this.getSecurityModelReturn = value;
  }

}
