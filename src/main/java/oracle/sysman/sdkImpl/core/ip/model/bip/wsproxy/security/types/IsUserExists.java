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
 *         &lt;element name="userName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="adminUser" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="adminPassword" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
             { "userName", "adminUser", "adminPassword" })
@XmlRootElement(name = "isUserExists")
public class IsUserExists
{

  // The user being checked; it is separate from the admin credentials below that go with the same
  // request.
  @XmlElement(required = true)
  protected String userName;
  // Required only as the schema declares it; JAXB does not reject a null here when marshalling, so
  // the caller must set all three fields before the request is sent.
  @XmlElement(required = true)
  protected String adminUser;
  // The element order on the wire follows propOrder, so renaming a field means updating propOrder
  // as well.
  @XmlElement(required = true)
  protected String adminPassword;

  /**
   * 
   * @return possible object is {@link String }
   */
  public String getUserName()
  {
    return this.userName;
  }

  /**
   * 
   * @param value allowed object is {@link String }
   */
  public void setUserName(final String value)
  {
    this.userName = value;
  }

  /**
   * 
   * @return possible object is {@link String }
   */
  public String getAdminUser()
  {
    return this.adminUser;
  }

  /**
   * 
   * @param value allowed object is {@link String }
   */
  public void setAdminUser(final String value)
  {
    this.adminUser = value;
  }

  /**
   * 
   * @return possible object is {@link String }
   */
  public String getAdminPassword()
  {
    return this.adminPassword;
  }

  /**
   * 
   * @param value allowed object is {@link String }
   */
  public void setAdminPassword(final String value)
  {
    this.adminPassword = value;
  }

}
