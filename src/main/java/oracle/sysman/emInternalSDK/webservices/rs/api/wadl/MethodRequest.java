package oracle.sysman.emInternalSDK.webservices.rs.api.wadl;

import java.util.Map;

import javax.xml.namespace.QName;

import oracle.sysman.emInternalSDK.webservices.rs.api.MediaType;
import oracle.webservices.mdds.ComplexPrototype;

/**
 * Interface to represent a request for a method in a WADL response
 */
public interface MethodRequest
{

  /**
   * Method to return <code>MediaType</code> of the <code>Payload</code> 
   * (i.e. body content that this <code>MethodRequest</code> is accepting.
   * 
   * @return the <code>MediaType</code> of this <code>MethodRequest</code> request, if defined otherwise null. 
   */
  public MediaType getMediaType();

  /**
   * Method to return all the <code>Parameter</code>s defined as <code>QUERY</code> type for this <code>MethodRequest</code>
   * 
   * @return <code>Map<String, Parameter></code> of all the <code>Parameter</code>s with type <code>QUERY</code>, if any defined otherwise null.
   */
  public Map<String, Parameter> getQueryParameters();

  /**
   * Method to return all the <code>Parameter</code>s defined as <code>HEADER</code> type for this <code>MethodRequest</code>
   * 
   * @return <code>Map<String, Parameter></code> of all the <code>Parameter</code>s with type <code>HEADER</code>, if any defined otherwise null.
   */
  public Map<String, Parameter> getHeaders();

  /**
   * Method to find out if the <code>Payload</code> of this <code>MethodRequest</code> is in XSD based element format.
   * <p>
   * Element format can either be an XSD defined complexType inlined OR an XSD defined element. Element format 
   * payload is passed as an instance of <code>ComplexPrototype</code> template <code>Class</code>
   * 
   * @return <code>true</code> if:
   * <ol>
   * <li>The <code>Payload</code> of this <code>MethodRequest</code> is of XSD defined element type and a prototype object is already populated</li>
   * <li>XSD defined element detected in this <code>MethodRequest</code>'s <code>Payload</code> but parsing didn't succeed to prepare an instance of ComplexPrototype template element. <b>Don't use this option</b>.</li> 
   * </ol> 
   * otherwise <code>false</code> is returned.
   */
  public boolean isElementTypeDefined();

  /**
   * Method to return the XsdElement <code>QName</code> uniquely identifying the Element prototype template of the <code>Payload</code> (in element format) for a method request
   * <p>
   * In case the method request is expecting an element for <code>Payload</code>, see <code>isElementTypeDefined()</code>,
   * caller should first call this method to know the XSD defined element type name and then fetch the prototype template from call to <code>getElementPrototype()</code>.
   * 
   * @return <code>QName</code> of the XSD Element defining <code>Payload</code> if represented in Element format payload type notation, otherwise returns null if the <code>Payload</code> 
   * for method request is in other formats like <code>String</code>, <code>InputStream</code>, etc.
   */
  public QName getElementQName();

  /**
   * Method to return the prototype template of the Element payload for this method request
   * <p>
   * The purpose of ComplexPrototype instance is to act as template or guide for caller for populating an 
   * element defined payload for a method request.
   * 
   * @return <code>ComplexPrototype</code> instance of Element created using Element QName returned from call <code>getElementQName()</code>
   * if this method request accepts an element typed payload, else null will be returned. 
   */
  public ComplexPrototype getElementPrototype();

  /**
   * Method to check if given MediaType value is supported by this MethodRequest
   * @param mediaTypeName
   * @return <code>true</code> if given <code>mediaTypeName</code> name is a media type supported by this method request otherwise <code>false</code>
   */
  public boolean isMediaTypeSupported(String mediaTypeName);
}
