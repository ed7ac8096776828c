package oracle.sysman.apm.status.iface;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the oracle.sysman.apm.status.iface package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory
{

    private final static QName _GetEMStatus_QNAME = new QName("http://apm.sysman.oracle/status/iface", "getEMStatus");
    private final static QName _GetEMStatusResponse_QNAME = new QName("http://apm.sysman.oracle/status/iface", "getEMStatusResponse");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: oracle.sysman.apm.status.iface
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link GetEMStatus }
     * 
     */
    public GetEMStatus createGetEMStatus() {
        return new GetEMStatus();
    }

    /**
     * Create an instance of {@link GetEMStatusResponse }
     * 
     */
    public GetEMStatusResponse createGetEMStatusResponse() {
        return new GetEMStatusResponse();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetEMStatus }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/status/iface", name = "getEMStatus")
    public JAXBElement<GetEMStatus> createGetEMStatus(GetEMStatus value) {
        // A null scope makes this a global element declaration.
        return new JAXBElement<GetEMStatus>(_GetEMStatus_QNAME, GetEMStatus.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetEMStatusResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/status/iface", name = "getEMStatusResponse")
    public JAXBElement<GetEMStatusResponse> createGetEMStatusResponse(GetEMStatusResponse value) {
        return new JAXBElement<GetEMStatusResponse>(_GetEMStatusResponse_QNAME, GetEMStatusResponse.class, null, value);
    }

}
