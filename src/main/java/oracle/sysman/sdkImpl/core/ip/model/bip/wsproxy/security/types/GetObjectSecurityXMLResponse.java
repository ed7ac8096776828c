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
 *         &lt;element name="getObjectSecurityXMLReturn" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/>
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
             { "getObjectSecurityXMLReturn" })
@XmlRootElement(name = "getObjectSecurityXMLResponse")
public class GetObjectSecurityXMLResponse
{

  // Bound to xs:base64Binary, so JAXB decodes the base64 text into raw bytes here; the caller gets
  // bytes, not the encoded string.
  @XmlElement(required = true)
  protected byte[] getObjectSecurityXMLReturn;

  /**
   * 
   * @return possible object is byte[]
   */
  public byte[] getGetObjectSecurityXMLReturn()
  {
    // Returns the stored array itself, not a copy, so changes by the caller show up in this
    // object.
    return this.getObjectSecurityXMLReturn;
  }

  /**
   * 
   * @param value allowed object is byte[]
   */
  public void setGetObjectSecurityXMLReturn(final byte[] value)
  {
    this.getObjectSecurityXMLReturn = value;
  }

}
