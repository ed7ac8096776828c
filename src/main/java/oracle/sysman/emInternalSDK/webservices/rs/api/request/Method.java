package oracle.sysman.emInternalSDK.webservices.rs.api.request;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emInternalSDK.webservices.rs.api.MediaTypeNotSupported;
import oracle.sysman.emInternalSDK.webservices.rs.api.MethodType;

/**
 * JAXB representation of a method of a REST resource request.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Method")
public class Method
{

  /**
   * Each Parameter child element unmarshals into one Param entry; the list stays null when no
   * Parameter element is present.
   */
  @XmlElements({ @XmlElement(name = "Parameter", type = Param.class)})
  protected List<Param> parameter;

  @XmlAttribute(name = "name", required = true)
  protected MethodType  name;

  @XmlAttribute(name = "accept", required = true)
  protected String      accept;

  @XmlAttribute(name = "type")
  protected String      type;

  @XmlAttribute(name = "elementDefined")
  protected boolean     elementDefined;

  /**
   * JAXB maps a byte[] field to base64Binary, so the payload travels base64-encoded inside the
   * Payload element.
   */
  @XmlElement(name = "Payload", type = byte[].class)
  protected byte[]      payload;

  /**
   * Method default constructor
   */
  public Method()
  {

  }

  /**
   * Method constructor
   * @param name
   * @param accept
   * @param type
   * @param params
   * @param elementDefined
   */
  public Method(MethodType name, String accept, String type,
      List<Param> params, boolean elementDefined)
  {
    // The caller's list is stored as given, not copied, so later changes made through either
    // reference are seen by both.
    this.parameter = params;
    this.setName(name);
    this.accept = accept;
    this.type = type;
    this.setElementDefined(elementDefined);
  }

  /**
   * Set the name attribute of the Method element
   * <p>
   * This corresponds to the name (request type) of the method
   * @param name
   */
  public void setName(MethodType name)
  {
    this.name = name;
  }

  /**
   * Get the name attribute of the Method
   * 
   * @return
   */
  public MethodType getName()
  {

    return this.name;
  }

  /**
   * This corresponds to value of the accept header that client set as part of the HTTP request for the method
   * <p>
   * The accept/content-type headers that the REST service accepts
   * @param accept
   * @throws MediaTypeNotSupported
   */
  public void setAccept(String accept) throws MediaTypeNotSupported
  {
    // Nothing here checks the media type, so MediaTypeNotSupported is never thrown by this body;
    // callers still have to handle it.
    this.accept = accept;
  }

  /**
   * Get accept media type
   * 
   * @return
   */
  public String getAccept()
  {

    return this.accept;
  }

  /**
   * This corresponds to value of the content-type header that client set as part of the HTTP request for the method
   * <p>
   * The accept/content-type headers that the REST service accepts
   * @param type
   * @throws MediaTypeNotSupported
   */
  public void setType(String type) throws MediaTypeNotSupported
  {
    // As with setAccept, the value is stored without validation despite the declared exception.
    this.type = type;
  }

  /**
   * get content-type media type
   * 
   * @return
   */
  public String getType()
  {

    return this.type;
  }

  /**
   * Set elementDefined attribute of the Method
   * <p>
   * This corresponds to flag that if the method request containing a Payload is of an element type (defined in XSD)
   * @param elementType
   */
  public void setElementDefined(boolean elementType)
  {
    this.elementDefined = elementType;
  }

  /**
   * Get elementDefined attribute of the Method
   * 
   * @return
   */
  public boolean isElementDefined()
  {

    return this.elementDefined;
  }

  /**
   * Get parameters for this method
   * 
   * @return
   */
  public List<Param> getParameters()
  {
    // The list is created lazily so callers can always add to the returned list, even after
    // unmarshalling input that had no Parameter elements.
    if (parameter == null)
    {
      parameter = new ArrayList<Param>();
    }
    return this.parameter;
  }

  /**
   * Set Payload (prototype payload) for this method
   * <p>
   * This corresponds to Prototype Payload of this method. 
   * @param payload
   */
  public void setPayload(byte[] payload)
  {
    this.payload = payload;
  }

  /**
   * Get Payload for this method
   * 
   * @return
   */
  public byte[] getPayload()
  {

    return this.payload;
  }
}
