package oracle.sysman.apm.access.types;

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
     * Qualified name under which a BusinessApplication is written as a root element. It must match
     * the namespace and local name in the element declaration below.
     */
    private final static QName _BusinessApplication_QNAME = new QName(
            "http://apm.sysman.oracle/access/types", "BusinessApplication");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * oracle.sysman.apm.access.types.
     *
     */
    public ObjectFactory()
    {
    }

    /**
     * Create an instance of {@link BusinessApplication}
     *
     */
    public BusinessApplication createBusinessApplication()
    {
        // Returns a new empty instance with every inherited StructuredItem field unset.
        return new BusinessApplication();
    }

    /**
     * Create an instance of {@link JAXBElement } {@code <}
     * {@link BusinessApplication }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/access/types", name = "BusinessApplication", substitutionHeadNamespace = "http://apm.sysman.oracle/model/types", substitutionHeadName = "StructuredItem")
    public JAXBElement<BusinessApplication> createBusinessApplication(BusinessApplication value)
    {
        // The scope argument is null, so the element is global rather than local to an enclosing
        // type. It is declared in the substitution group headed by StructuredItem, so it can
        // appear wherever a StructuredItem element is expected.
        return new JAXBElement<BusinessApplication>(_BusinessApplication_QNAME,
                BusinessApplication.class, null, value);
    }

}
