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
 *         &lt;element name="isSchedulerReturn" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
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
             { "isSchedulerReturn" })
@XmlRootElement(name = "isSchedulerResponse")
public class IsSchedulerResponse
{

  // Primitive boolean: a missing element reads as false, the same as a real negative reply.
  protected boolean isSchedulerReturn;

  /**
   * 
   * @return possible object is {@link Boolean }
   */
  public boolean isIsSchedulerReturn()
  {
    // The "isIs" prefix is the boolean getter form of an element name that already starts with
    // "is".
    return this.isSchedulerReturn;
  }

  /**
   * 
   * @param value allowed object is {@link Boolean }
   */
  public void setIsSchedulerReturn(final boolean value)
  {
    this.isSchedulerReturn = value;
  }

}
