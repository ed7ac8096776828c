package oracle.sysman.ai.compositeapp.pojo.jaxb;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the oracle.sysman.ai.compositeapp.pojo.jaxb package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content can
 * consist of schema derived interfaces and classes representing the binding of schema
 * type definitions, element declarations and model groups.  Factory methods for each
 * of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * The empty namespace means the template root element compAppTemplate must carry no namespace,
     * or unmarshalling will not match it.
     */
    private final static QName _CompAppTemplate_QNAME = new QName("", "compAppTemplate");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: oracle.sysman.ai.compositeapp.pojo.jaxb
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link CompApp }
     * 
     */
    public CompApp createCompApp() {
        // These factory methods are the registry JAXB uses to build each type while unmarshalling.
        return new CompApp();
    }

    /**
     * Create an instance of {@link UiRegions }
     * 
     */
    public UiRegions createUiRegions() {
        return new UiRegions();
    }

    /**
     * Create an instance of {@link StaticRegions }
     * 
     */
    public StaticRegions createStaticRegions() {
        return new StaticRegions();
    }

    /**
     * Create an instance of {@link DynamicRegion }
     * 
     */
    public DynamicRegion createDynamicRegion() {
        return new DynamicRegion();
    }

    /**
     * Create an instance of {@link Param }
     * 
     */
    public Param createParam() {
        return new Param();
    }

    /**
     * Create an instance of {@link AssocTarget }
     * 
     */
    public AssocTarget createAssocTarget() {
        return new AssocTarget();
    }

    /**
     * Create an instance of {@link Associations }
     * 
     */
    public Associations createAssociations() {
        return new Associations();
    }

    /**
     * Create an instance of {@link DynamicRegions }
     * 
     */
    public DynamicRegions createDynamicRegions() {
        return new DynamicRegions();
    }

    /**
     * Create an instance of {@link StaticRegion }
     * 
     */
    public StaticRegion createStaticRegion() {
        return new StaticRegion();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CompApp }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "compAppTemplate")
    public JAXBElement<CompApp> createCompAppTemplate(CompApp value) {
        // The null scope makes this a global element declaration, not one local to another type.
        return new JAXBElement<CompApp>(_CompAppTemplate_QNAME, CompApp.class, null, value);
    }

}
