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
 *         &lt;element name="userID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="password" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
             { "userID", "password" })
@XmlRootElement(name = "isOnlineAnalyzer")
public class IsOnlineAnalyzer
{

  // The order userID then password is fixed by propOrder and must match the schema sequence, or
  // the request will not validate.
  @XmlElement(required = true)
  protected String userID;
  // Required only in the schema; a null here is not refused when the request is marshalled.
  @XmlElement(required = true)
  protected String password;

  /**
   * 
   * @return possible object is {@link String }
   */
  public String getUserID()
  {
    return this.userID;
  }

  /**
   * 
   * @param value allowed object is {@link String }
   */
  public void setUserID(final String value)
  {
    this.userID = value;
  }

  /**
   * 
   * @return possible object is {@link String }
   */
  public String getPassword()
  {
    return this.password;
  }

  /**
   * 
   * @param value allowed object is {@link String }
   */
  public void setPassword(final String value)
  {
    this.password = value;
  }

}
