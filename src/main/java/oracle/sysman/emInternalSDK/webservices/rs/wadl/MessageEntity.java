/*
 * Holds what one request or response body carries: a media type, header and query parameters keyed
 * by name, and the schema element that describes the payload, as a QName and an optional complex
 * prototype. Both constructors create the two parameter maps empty, and the getters return those
 * same maps so a builder can fill them in place. Subclasses decide through isMediaTypeSupported
 * which media types an entity accepts.
 */
package oracle.sysman.emInternalSDK.webservices.rs.wadl;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import oracle.sysman.emInternalSDK.webservices.rs.api.MediaType;
import oracle.sysman.emInternalSDK.webservices.rs.api.wadl.Parameter;
import oracle.webservices.mdds.ComplexPrototype;

public abstract class MessageEntity
{
  private MediaType mediaType;

  private Map<String, Parameter> queryParameters; 
  private Map<String, Parameter> headers; 

  /**
   * Set on its own, apart from elementPrototype and elementQName; nothing in this class keeps the
   * three values in step.
   */
  private boolean elementTypeDefined;
  private ComplexPrototype elementPrototype;
  private QName elementQName;

  public MessageEntity()
  {
    queryParameters = new HashMap<String, Parameter>();
    headers = new HashMap<String, Parameter>();
  }
  
  public MessageEntity(MediaType mediaType, boolean elementTypeDefined)
  {    
    this();
    this.mediaType = mediaType;
    this.elementTypeDefined = elementTypeDefined;
  }
  
  public MediaType getMediaType()
  {
    return mediaType;
  }

  public void setMediaType(MediaType mediaType)
  {
    this.mediaType = mediaType;
  }

  public Map<String, Parameter> getQueryParameters()
  {
    return queryParameters;
  }

  public Map<String, Parameter> getHeaders()
  {
    return headers;
  }

  public void setElementTypeDefined(boolean elementTypeDefined)
  {
    this.elementTypeDefined = elementTypeDefined;
  }

  public boolean isElementTypeDefined()
  {
    return elementTypeDefined;
  }

  public QName getElementQName()
  {
    return elementQName;
  }

  public void setElementPrototype(ComplexPrototype elementPrototype)
  {
    this.elementPrototype = elementPrototype;
  }

  public ComplexPrototype getElementPrototype()
  {
    return elementPrototype;
  }

  public void setElementQName(QName elementQName)
  {
    this.elementQName = elementQName;
  }

  public abstract boolean isMediaTypeSupported(String mediaType);
}
