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
 *         &lt;element name="impersonateReturn" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
             { "impersonateReturn" })
@XmlRootElement(name = "impersonateResponse")
public class ImpersonateResponse
{

  // Required in the schema, yet a reply lacking the element still leaves this null after
  // unmarshalling; check before use.
  @XmlElement(required = true)
  protected String impersonateReturn;

  /**
   * 
   * @return possible object is {@link String }
   */
  public String getImpersonateReturn()
  {
    // Returns the string exactly as received, with no trimming or checks.
    return this.impersonateReturn;
  }

  /**
   * 
   * @param value allowed object is {@link String }
   */
  public void setImpersonateReturn(final String value)
  {
    this.impersonateReturn = value;
  }

}
