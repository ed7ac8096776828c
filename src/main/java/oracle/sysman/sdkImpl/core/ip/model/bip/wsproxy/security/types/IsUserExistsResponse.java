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
 *         &lt;element name="isUserExistsReturn" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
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
             { "isUserExistsReturn" })
@XmlRootElement(name = "isUserExistsResponse")
public class IsUserExistsResponse
{

  // Primitive boolean: a missing element reads as false, the same as "user does not exist".
  protected boolean isUserExistsReturn;

  /**
   * 
   * @return possible object is {@link Boolean }
   */
  public boolean isIsUserExistsReturn()
  {
    // The "isIs" prefix is the boolean getter form of an element name that already starts with
    // "is".
    return this.isUserExistsReturn;
  }

  /**
   * 
   * @param value allowed object is {@link Boolean }
   */
  public void setIsUserExistsReturn(final boolean value)
  {
    this.isUserExistsReturn = value;
  }

}
