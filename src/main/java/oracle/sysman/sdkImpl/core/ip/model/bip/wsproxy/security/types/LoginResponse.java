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
 *         &lt;element name="loginReturn" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
             { "loginReturn" })
@XmlRootElement(name = "loginResponse")
public class LoginResponse
{

  // Required in the schema, but a reply lacking the element still leaves this null after
  // unmarshalling; check before use.
  @XmlElement(required = true)
  protected String loginReturn;

  /**
   * 
   * @return possible object is {@link String }
   */
  public String getLoginReturn()
  {
    // Returns the reply string exactly as received, with no checks.
    return this.loginReturn;
  }

  /**
   * 
   * @param value allowed object is {@link String }
   */
  public void setLoginReturn(final String value)
  {
    this.loginReturn = value;
  }

}
