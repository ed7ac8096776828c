package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 *         &lt;element name="getBIPHTTPSessionIntervalReturn" type="{http://www.w3.org/2001/XMLSchema}int"/>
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
             { "getBIPHTTPSessionIntervalReturn" })
@XmlRootElement(name = "getBIPHTTPSessionIntervalResponse")
public class GetBIPHTTPSessionIntervalResponse
{

  // A primitive int, so a missing element unmarshals to 0 rather than null; a caller cannot tell
  // "absent" from zero.
  protected int getBIPHTTPSessionIntervalReturn;

  /**
   * 
   * @return possible object is {@link Integer }
   */
  public int getGetBIPHTTPSessionIntervalReturn()
  {
    // The doubled "getGet" prefix comes from the element name and must stay, because JAXB binds by
    // field, and callers use this getter name.
    return this.getBIPHTTPSessionIntervalReturn;
  }

  /**
   * 
   * @param value allowed object is {@link Integer }
   */
  public void setGetBIPHTTPSessionIntervalReturn(final int value)
  {
    this.getBIPHTTPSessionIntervalReturn = value;
  }

}
