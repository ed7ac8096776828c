/*
 * Serves as the registry JAXB consults to build each bound type of the profile package during
 * unmarshalling, with each create method returning a new empty instance. Its single element
 * declaration, createProfile, ties the profile root element to MiddlewareProfile.
 * MiddlewareProfile has no root-element annotation of its own, so marshalling a profile goes
 * through that wrapper.
 */
package oracle.sysman.emSDK.fmw.provisioning.pojo.profile;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Qualified name of the root element, with local name profile in the profile namespace; the
     * XmlElementDecl on createProfile declares the same pair.
     */
    private final static QName _Profile_QNAME = new QName("http://xmlns.oracle.com/mw/profile", "profile");

    public MiddlewareProfile createMiddlewareProfile() {
        return new MiddlewareProfile();
    }

    public MiddlewareProducts createMiddlewareProducts() {
        return new MiddlewareProducts();
    }

    public MiddlewareServers createMiddlewareServers() {
        return new MiddlewareServers();
    }

    public MiddlewareHost createMiddlewareHost() {
        return new MiddlewareHost();
    }

    public MiddlewareTopology createMiddlewareTopology() {
        return new MiddlewareTopology();
    }

    public StringProperty createStringProperty() {
        return new StringProperty();
    }

    public CommandCleanup createCommandCleanup() {
        return new CommandCleanup();
    }

    public ProfileProperties createProfileProperties() {
        return new ProfileProperties();
    }

    public CommandEnvironment createCommandEnvironment() {
        return new CommandEnvironment();
    }

    public ProvisioningCommand createProvisioningCommand() {
        return new ProvisioningCommand();
    }

    public PlatformInfo createPlatformInfo() {
        return new PlatformInfo();
    }

    public MiddlewareProduct createMiddlewareProduct() {
        return new MiddlewareProduct();
    }

    public ListProperty createListProperty() {
        return new ListProperty();
    }

    public TargetDiscovery createTargetDiscovery() {
        return new TargetDiscovery();
    }

    public CommandParameter createCommandParameter() {
        return new CommandParameter();
    }

    public MiddlewareServer createMiddlewareServer() {
        return new MiddlewareServer();
    }

    public ProvisioningActions createProvisioningActions() {
        return new ProvisioningActions();
    }

    public CommandLog createCommandLog() {
        return new CommandLog();
    }

    public ProvisioningAction createProvisioningAction() {
        return new ProvisioningAction();
    }

    public MapProperty createMapProperty() {
        return new MapProperty();
    }

    /**
     * Wraps a profile in a JAXBElement with the root QName and a null scope, which marks a global
     * element, so a Marshaller can write it as the document root.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mw/profile", name = "profile")
    public JAXBElement<MiddlewareProfile> createProfile(MiddlewareProfile value) {
        return new JAXBElement<MiddlewareProfile>(_Profile_QNAME, MiddlewareProfile.class, null, value);
    }

}
