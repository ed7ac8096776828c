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
 *         &lt;element name="deleteUserReturn" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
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
             { "deleteUserReturn" })
@XmlRootElement(name = "deleteUserResponse")
public class DeleteUserResponse
{

  // A primitive boolean, so an absent element reads as false and cannot be told apart from a real
  // false reply.
  protected boolean deleteUserReturn;

  /**
   * 
   * @return possible object is {@link Boolean }
   */
  public boolean isDeleteUserReturn()
  {
    return this.deleteUserReturn;
  }

  /**
   * 
   * @param value allowed object is {@link Boolean }
   */
  public void setDeleteUserReturn(final boolean value)
  {
    this.deleteUserReturn = value;
  }

}
