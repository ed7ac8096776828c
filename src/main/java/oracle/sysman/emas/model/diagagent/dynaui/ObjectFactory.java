package oracle.sysman.emas.model.diagagent.dynaui;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * JAXB reads this registry to learn the package's types and its root element.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * The root element "agent_registry" has no namespace, so documents must use it without a
     * namespace prefix.
     */
    private final static QName _AgentRegistry_QNAME = new QName("", "agent_registry");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: oracle.sysman.emas.model.diagagent.dynaui
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link AgentsRegistryDetails }
     * 
     */
    public AgentsRegistryDetails createAgentsRegistryDetails() {
        return new AgentsRegistryDetails();
    }

    /**
     * Create an instance of {@link DynamicComponent }
     * 
     */
    public DynamicComponent createDynamicComponent() {
        return new DynamicComponent();
    }

    /**
     * Create an instance of {@link NLSTag }
     * 
     */
    public NLSTag createNLSTag() {
        return new NLSTag();
    }

    /**
     * Create an instance of {@link AgentDetails }
     * 
     */
    public AgentDetails createAgentDetails() {
        return new AgentDetails();
    }

    /**
     * Create an instance of {@link NLSValue }
     * 
     */
    public NLSValue createNLSValue() {
        return new NLSValue();
    }

    /**
     * Create an instance of {@link DynamicComponents }
     * 
     */
    public DynamicComponents createDynamicComponents() {
        return new DynamicComponents();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AgentsRegistryDetails }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "agent_registry")
    public JAXBElement<AgentsRegistryDetails> createAgentRegistry(AgentsRegistryDetails value) {
        // The null scope marks this as a global element declaration.
        return new JAXBElement<AgentsRegistryDetails>(_AgentRegistry_QNAME, AgentsRegistryDetails.class, null, value);
    }

}
