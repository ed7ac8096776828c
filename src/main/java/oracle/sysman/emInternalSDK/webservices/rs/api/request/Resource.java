package oracle.sysman.emInternalSDK.webservices.rs.api.request;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB representation of a REST resource request, optionally nesting a sub-resource.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Resource")
public class Resource
{

  /**
   * Parameters here are whatever the constructor receives as headers; they are serialized as
   * Parameter elements just like a Method's parameters.
   */
  @XmlElements({ @XmlElement(name = "Parameter", type = Param.class)})
  protected List<Param> parameter;

  @XmlElement(name = "Method", type = Method.class)
  protected Method      method;

  /**
   * A nested Resource element forms a sub-resource chain, one level per element; null ends the
   * chain.
   */
  @XmlElement(name = "Resource", type = Resource.class)
  protected Resource    resource;

  @XmlAttribute(name = "path", required = true)
  protected String      path;

  /**
   * Resource default constructor
   */
  public Resource()
  {
  }

  /**
   * Resource constructor
   * @param path
   * @param headers
   * @param method
   * @param subResource
   */
  public Resource(String path, List<Param> headers, Method method,
      Resource subResource)

  {
    // Stored by reference, not copied; a null list is replaced lazily in getParameters.
    this.parameter = headers;
    this.method = method;
    this.resource = subResource;
    this.path = path;
  }

  /**
   * Set resource path
   * @param path
   */
  public void setPath(String path)
  {
    this.path = path;
  }

  /**
   * Get resource path
   * @return
   */
  public String getPath()
  {
    return this.path;
  }

  /**
   * Get resource parameters
   * @return
   */
  public List<Param> getParameters()
  {
     // Lazy creation gives callers an empty, mutable list instead of null.
     if (parameter == null)
    {
       parameter=new ArrayList<Param>();
    }
    return this.parameter;
  }

  /**
   * Set sub-resource for this resource
   * @param resource
   */
  public void setResource(Resource resource)
  {
    this.resource = resource;
  }

  /**
   * Get sub-resource for this resource
   * @return
   */
  public Resource getResource()
  {
    return this.resource;
  }
  
  /**
   * Set method for this resource
   * @param method
   */
  public void setMethod(Method method)
  {
    this.method = method;
  }

  /**
   * Get method for this resource
   * @return
   */
  public Method getMethod()
  {
    return method;
  }

}
