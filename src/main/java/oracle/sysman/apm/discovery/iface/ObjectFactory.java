package oracle.sysman.apm.discovery.iface;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the generated package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory
{

    /**
     * These QNames must match the request wrapper, response wrapper and fault names declared on
     * the Discovery operation.
     */
    private final static QName _DiscoverApmSystem_QNAME = new QName(
            "http://apm.sysman.oracle/discovery/iface", "discoverApmSystem");
    private final static QName _DiscoverApmSystemResponse_QNAME = new QName(
            "http://apm.sysman.oracle/discovery/iface", "discoverApmSystemResponse");
    private final static QName _ApmDiscoveryException_QNAME = new QName(
            "http://apm.sysman.oracle/discovery/iface", "ApmDiscoveryException");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * oracle.sysman.apm.discovery.iface
     *
     */
    public ObjectFactory()
    {
    }

    /**
     * Create an instance of {@link DiscoverApmSystem}
     *
     */
    public DiscoverApmSystem createDiscoverApmSystem()
    {
        return new DiscoverApmSystem();
    }

    /**
     * Create an instance of {@link DiscoverApmSystemResponse}
     *
     */
    public DiscoverApmSystemResponse createDiscoverApmSystemResponse()
    {
        return new DiscoverApmSystemResponse();
    }

    /**
     * Create an instance of {@link ApmDiscoveryException}
     *
     */
    public ApmDiscoveryException createApmDiscoveryException()
    {
        // Creates the JAXB fault bean, not the checked exception of the same simple name.
        return new ApmDiscoveryException();
    }

    /**
     * Create an instance of {@link JAXBElement } {@code <}
     * {@link DiscoverApmSystem }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/discovery/iface", name = "discoverApmSystem")
    public JAXBElement<DiscoverApmSystem> createDiscoverApmSystem(DiscoverApmSystem value)
    {
        // Global element with null scope. Its content is empty because DiscoverApmSystem has no
        // fields.
        return new JAXBElement<DiscoverApmSystem>(_DiscoverApmSystem_QNAME,
                DiscoverApmSystem.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement } {@code <}
     * {@link DiscoverApmSystemResponse }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/discovery/iface", name = "discoverApmSystemResponse")
    public JAXBElement<DiscoverApmSystemResponse> createDiscoverApmSystemResponse(
            DiscoverApmSystemResponse value)
    {
        return new JAXBElement<DiscoverApmSystemResponse>(_DiscoverApmSystemResponse_QNAME,
                DiscoverApmSystemResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement } {@code <}
     * {@link ApmDiscoveryException }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/discovery/iface", name = "ApmDiscoveryException")
    public JAXBElement<ApmDiscoveryException> createApmDiscoveryException(
            ApmDiscoveryException value)
    {
        // This element forms the fault detail. The checked exception of the same name carries it
        // as faultInfo.
        return new JAXBElement<ApmDiscoveryException>(_ApmDiscoveryException_QNAME,
                ApmDiscoveryException.class, null, value);
    }

}
