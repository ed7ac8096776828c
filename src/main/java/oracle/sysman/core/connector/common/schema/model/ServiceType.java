/*
 * Describes a web service call as five strings: Method, WebServiceEndpoint, WebServiceType,
 * SOAPAction and SOAPBindingType. JAXB binds these to XML, and the class only stores them without
 * checking any value.
 */
package oracle.sysman.core.connector.common.schema.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Elements are marshalled in propOrder, which differs from the order of the getters below.
 * Reordering this list changes the XML output, not the Java API.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceType", propOrder =
         { "method", "webServiceEndpoint", "webServiceType", "soapAction",
           "soapBindingType" })
public class ServiceType
{
    // required = true shapes a generated schema. Unless a schema is set for validation,
    // unmarshalling does not enforce it, so getMethod or getWebServiceEndpoint can still return
    // null.
    @XmlElement(name = "Method", required = true)
    protected String method;
    @XmlElement(name = "WebServiceEndpoint", required = true)
    protected String webServiceEndpoint;
    @XmlElement(name = "WebServiceType")
    protected String webServiceType;
    @XmlElement(name = "SOAPAction")
    protected String soapAction;
    @XmlElement(name = "SOAPBindingType")
    protected String soapBindingType;

    public String getMethod()
    {
        return method;
    }

    public void setMethod(String value)
    {
        this.method = value;
    }

    public String getWebServiceEndpoint()
    {
        return webServiceEndpoint;
    }

    public void setWebServiceEndpoint(String value)
    {
        this.webServiceEndpoint = value;
    }

    public String getSOAPAction()
    {
        return soapAction;
    }

    public void setSOAPAction(String value)
    {
        this.soapAction = value;
    }

    public String getSOAPBindingType()
    {
        return soapBindingType;
    }

    public void setSOAPBindingType(String value)
    {
        this.soapBindingType = value;
    }

    public String getWebServiceType()
    {
        return webServiceType;
    }

    public void setWebServiceType(String webServiceType)
    {
        this.webServiceType = webServiceType;
    }
}
