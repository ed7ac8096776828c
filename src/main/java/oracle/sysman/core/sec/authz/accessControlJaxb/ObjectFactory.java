package oracle.sysman.core.sec.authz.accessControlJaxb;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the oracle.sysman.core.sec.authz.accessControlJaxb package. 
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
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: oracle.sysman.core.sec.authz.accessControlJaxb
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link RequestParameter }
     * 
     */
    public RequestParameter createRequestParameter() {
        // Each call returns a fresh, empty instance. Every field is null until it is set or
        // unmarshalled.
        return new RequestParameter();
    }

    /**
     * Create an instance of {@link UrlAccessInfo }
     * 
     */
    public UrlAccessInfo createUrlAccessInfo() {
        // A new UrlAccessInfo has null url and requiredPrivilege even though both attributes are
        // required. Callers must set them before marshalling.
        return new UrlAccessInfo();
    }

    /**
     * Create an instance of {@link EmAccessControl }
     * 
     */
    public EmAccessControl createEmAccessControl() {
        // The root element object has no lists allocated until the getters are used.
        return new EmAccessControl();
    }

    /**
     * Create an instance of {@link AccessControlGroup }
     * 
     */
    public AccessControlGroup createAccessControlGroup() {
        // A new group has a null name, which is a required attribute, so it must be set before
        // output.
        return new AccessControlGroup();
    }

}
