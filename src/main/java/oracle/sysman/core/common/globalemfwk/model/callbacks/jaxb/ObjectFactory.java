package oracle.sysman.core.common.globalemfwk.model.callbacks.jaxb;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Registry JAXB uses to create instances of this package's classes and to resolve the global
 * Weight and CallbackClass element declarations.
 */
@XmlRegistry
public class ObjectFactory
{

    /**
     * Namespace must match package-info's schema namespace, or elements created here would not be
     * recognised on unmarshal.
     */
    private final static QName _Weight_QNAME = new QName("http://www.oracle.com/EnterpriseCloudControl/GlobalEMCallbacks", "Weight");
    private final static QName _CallbackClass_QNAME = new QName("http://www.oracle.com/EnterpriseCloudControl/GlobalEMCallbacks", "CallbackClass");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: oracle.sysman.core.common.globalemfwk.model.callbacks.jaxb
     * 
     */
    public ObjectFactory()
    {
    }

    /**
     * Create an instance of {@link Callback }
     * 
     */
    public Callback createCallback()
    {
        return new Callback();
    }

    /**
     * Create an instance of {@link FunctionalCategory }
     * 
     */
    public FunctionalCategory createFunctionalCategory()
    {
        return new FunctionalCategory();
    }

    /**
     * Create an instance of {@link GlobalEMCallbacks }
     * 
     */
    public GlobalEMCallbacks createGlobalEMCallbacks()
    {
        return new GlobalEMCallbacks();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Integer }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.oracle.com/EnterpriseCloudControl/GlobalEMCallbacks", name = "Weight")
    public JAXBElement<Integer> createWeight(Integer value)
    {
        // No declared scope (null), so this is a global element rather than one local to Callback.
        return new JAXBElement<Integer>(_Weight_QNAME, Integer.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.oracle.com/EnterpriseCloudControl/GlobalEMCallbacks", name = "CallbackClass")
    public JAXBElement<String> createCallbackClass(String value)
    {
        return new JAXBElement<String>(_CallbackClass_QNAME, String.class, null, value);
    }

}
