/*
 * A JAXB-bound node of a REST request description: a path segment with its parameters, an optional
 * HTTP method and an optional nested sub-resource. Nodes chain through the nested resource, and a
 * caller walks that chain, appending each path, until it reaches a node that carries a method.
 */
package oracle.sysman.emInternalSDK.webservices.core.rs.api.request;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emInternalSDK.webservices.rs.api.request.Param;

/*
 * Class represents a resource which provides path attribute, parameters, the HTTP method and an optional sub resource
 *
 */

@XmlAccessorType( XmlAccessType.FIELD )
@XmlRootElement( name = "Resource" )
public class Resource
{

    /**
     * Every Parameter element unmarshals into this list. It stays null until unmarshalling, the
     * four-argument constructor or getParameters fills it.
     */
    @XmlElements( { @XmlElement( name = "Parameter", type = Param.class ) } )
    protected List<Param> parameter;

    @XmlElement( name = "Method", type = Method.class )
    protected Method method;

    @XmlElement( name = "Resource", type = Resource.class )
    protected Resource resource;

    @XmlAttribute( name = "path", required = true )
    protected String path;

    public Resource()
    {
    }

    /**
     * The given list is stored by reference, so the caller's later changes to it show up in this
     * resource.
     */
    public Resource( String path, List<Param> headers, Method method, Resource subResource )
    {
        parameter = headers;
        this.method = method;
        resource = subResource;
        this.path = path;
    }

    public void setPath( String path )
    {
        this.path = path;
    }

    public String getPath()
    {
        return path;
    }

    /**
     * The list is created on first use so callers can always add to the result. It is the live
     * list, so additions change this resource.
     */
    public List<Param> getParameters()
    {
        if ( parameter == null )
            parameter = new ArrayList<Param>();

        return parameter;
    }

    public void setResource( Resource resource )
    {
        this.resource = resource;
    }

    public Resource getResource()
    {
        return resource;
    }

    public void setMethod( Method method )
    {
        this.method = method;
    }

    public Method getMethod()
    {
        return method;
    }

}
