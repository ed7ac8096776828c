package oracle.sysman.emInternalSDK.webservices.core.rs.api.request;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emInternalSDK.webservices.core.rs.api.MediaTypeNotSupported;
import oracle.sysman.emInternalSDK.webservices.core.rs.api.MethodType;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Param;

/**
 * Class to represent HTTP methods available for a resource
 * GET  - Retrieves data from the service
 * POST - Posts data to the service
 * HEAD - Requesting URI which is similar to GET but returns no response body
 * PUT - Updates or create a resource with the supplied data
 * DELETE - Removes the resource from the server
 *
 * This class also encapsulates the additional HTTP parameters, accept and type values and payload of the method.
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlRootElement( name = "Method" )
public class Method
{
    @XmlElements( { @XmlElement( name = "Parameter", type = Param.class ) } )
    protected List<Param> parameter;

    @XmlAttribute( name = "name", required = true )
    protected MethodType name;

    @XmlAttribute( name = "accept", required = true )
    protected String accept;

    @XmlAttribute( name = "type" )
    protected String type;

    /**
     * Marshalled as an attribute; an unmarshalled element with no such attribute leaves it false.
     */
    @XmlAttribute( name = "elementDefined" )
    protected boolean elementDefined;

    /**
     * JAXB writes a byte[] element as base64 text.
     */
    @XmlElement( name = "Payload", type = byte[].class )
    protected byte[] payload;

    public Method()
    {
    }

    /**
     * Stores the parameters list as given; later changes by the caller show up here.
     */
    public Method( MethodType name, String accept, String type, List<Param> parameters, boolean elementDefined )
    {
        parameter = parameters;
        setName( name );
        this.accept = accept;
        this.type = type;
        setElementDefined( elementDefined );
    }

    public void setName( MethodType name )
    {
        this.name = name;
    }

    public MethodType getName()
    {
        return name;
    }

    /**
     * Both setters store the value without validating it, even though they declare
     * MediaTypeNotSupported; callers still have to handle the exception.
     */
    public void setAccept( String accept ) throws MediaTypeNotSupported
    {
        this.accept = accept;
    }

    public String getAccept()
    {
        return accept;
    }

    public void setType( String type ) throws MediaTypeNotSupported
    {
        this.type = type;
    }

    public String getType()
    {
        return type;
    }

    public void setElementDefined( boolean elementDefined )
    {
        this.elementDefined = elementDefined;
    }

    public boolean isElementDefined()
    {
        return elementDefined;
    }

    /**
     * Creates the list on first access, so this never returns null and callers can add to it
     * directly; the list is shared, not copied.
     */
    public List<Param> getParameters()
    {
        if ( parameter == null )
            parameter = new ArrayList<Param>();

        return parameter;
    }

    public void setPayload( byte[] payload )
    {
        this.payload = payload;
    }

    public byte[] getPayload()
    {
        return payload;
    }

}
