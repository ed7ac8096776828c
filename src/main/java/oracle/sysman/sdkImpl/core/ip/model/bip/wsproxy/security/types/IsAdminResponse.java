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
 *         &lt;element name="isAdminReturn" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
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
             { "isAdminReturn" })
@XmlRootElement(name = "isAdminResponse")
public class IsAdminResponse
{

  // Primitive boolean: a missing element reads as false, the same as a real "not admin" reply.
  protected boolean isAdminReturn;

  /**
   * 
   * @return possible object is {@link Boolean }
   */
  public boolean isIsAdminReturn()
  {
    // The "isIs" prefix is the boolean getter form of an element name that already starts with
    // "is".
    return this.isAdminReturn;
  }

  /**
   * 
   * @param value allowed object is {@link Boolean }
   */
  public void setIsAdminReturn(final boolean value)
  {
    this.isAdminReturn = value;
  }

}
