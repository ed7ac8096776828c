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
 *         &lt;element name="bipSessionToken" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
             { "bipSessionToken" })
@XmlRootElement(name = "logout")
public class Logout
{

  // Required in the schema, but nothing here stops a null token from being marshalled, so the
  // caller must set it.
  @XmlElement(required = true)
  protected String bipSessionToken;

  /**
   * 
   * @return possible object is {@link String }
   */
  public String getBipSessionToken()
  {
    // Returns the token exactly as set, with no checks.
    return this.bipSessionToken;
  }

  /**
   * 
   * @param value allowed object is {@link String }
   */
  public void setBipSessionToken(final String value)
  {
    this.bipSessionToken = value;
  }

}
