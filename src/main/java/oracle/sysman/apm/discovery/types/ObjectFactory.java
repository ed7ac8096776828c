package oracle.sysman.apm.discovery.types;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the oracle.sysman.apm.discovery.types package.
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
     * These names must match the element declarations below, or marshalled elements get a
     * different name than the schema expects.
     */
    private static final QName _EngineGroup_QNAME =
        new QName("http://apm.sysman.oracle/discovery/types", "EngineGroup");
    private static final QName _DeployedSystem_QNAME =
        new QName("http://apm.sysman.oracle/discovery/types", "DeployedSystem");
    private static final QName _ExternalResource_QNAME =
        new QName("http://apm.sysman.oracle/discovery/types", "ExternalResource");
    private static final QName _Engine_QNAME =
        new QName("http://apm.sysman.oracle/discovery/types", "Engine");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: oracle.sysman.apm.discovery.types
     * 
     */
    public ObjectFactory()
    {
    }

    /**
     * Create an instance of {@link ExternalResource }
     * 
     */
    public ExternalResource createExternalResource()
    {
        // The no-argument factories build bare instances, while the overloads below wrap an
        // instance as a named XML element.
        return new ExternalResource();
    }

    /**
     * Create an instance of {@link EngineGroup }
     * 
     */
    public EngineGroup createEngineGroup()
    {
        return new EngineGroup();
    }

    /**
     * Create an instance of {@link DeployedSystem }
     * 
     */
    public DeployedSystem createDeployedSystem()
    {
        return new DeployedSystem();
    }

    /**
     * Create an instance of {@link Engine }
     * 
     */
    public Engine createEngine()
    {
        return new Engine();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link EngineGroup }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/discovery/types", name = "EngineGroup",
                    substitutionHeadNamespace = "http://apm.sysman.oracle/model/types",
                    substitutionHeadName = "StructuredItem")
    public JAXBElement<EngineGroup> createEngineGroup(EngineGroup value)
    {
        // Declared as a substitute for StructuredItem, so an EngineGroup element can stand where a
        // StructuredItem is expected; the null scope makes it a global element.
        return new JAXBElement<EngineGroup>(_EngineGroup_QNAME, EngineGroup.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link DeployedSystem }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/discovery/types", name = "DeployedSystem",
                    substitutionHeadNamespace = "http://apm.sysman.oracle/model/types",
                    substitutionHeadName = "StructuredItem")
    public JAXBElement<DeployedSystem> createDeployedSystem(DeployedSystem value)
    {
        // Registered in the StructuredItem substitution group, so a DeployedSystem may appear
        // wherever a StructuredItem element is allowed.
        return new JAXBElement<DeployedSystem>(_DeployedSystem_QNAME, DeployedSystem.class, null,
                                               value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ExternalResource }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/discovery/types",
                    name = "ExternalResource",
                    substitutionHeadNamespace = "http://apm.sysman.oracle/model/types",
                    substitutionHeadName = "StructuredItem")
    public JAXBElement<ExternalResource> createExternalResource(ExternalResource value)
    {
        // Substitutes for StructuredItem, letting lists typed as StructuredItem carry
        // ExternalResource elements under their own element name.
        return new JAXBElement<ExternalResource>(_ExternalResource_QNAME, ExternalResource.class,
                                                 null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Engine }
     * {@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/discovery/types", name = "Engine",
                    substitutionHeadNamespace = "http://apm.sysman.oracle/model/types",
                    substitutionHeadName = "StructuredItem")
    public JAXBElement<Engine> createEngine(Engine value)
    {
        // Substitutes for StructuredItem; the class argument must stay Engine so unmarshalling
        // builds the right subtype.
        return new JAXBElement<Engine>(_Engine_QNAME, Engine.class, null, value);
    }

}
