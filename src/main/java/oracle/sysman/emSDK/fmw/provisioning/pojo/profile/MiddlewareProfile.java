/*
 * Binds the root profile document: descriptive text, platform data, products, servers, topology,
 * properties, provisioning actions and discovery settings, plus the name, version, vendor and
 * content attributes. JAXB maps every field directly and writes the child elements in the
 * propOrder sequence. After unmarshalling, callers use findAction to pick an action by name,
 * falling back to the default named in the actions element.
 */
package oracle.sysman.emSDK.fmw.provisioning.pojo.profile;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MiddlewareProfile", propOrder = {
    "displayName",
    "description",
    "platformInfo",
    "products",
    "servers",
    "topology",
    "properties",
    "actions",
    "discovery",
    "requiredPayload"
})
public class MiddlewareProfile {

    protected String displayName;
    protected String description;
    // platformInfo, products, properties and actions are declared required elements; servers,
    // topology and discovery may be absent and then stay null.
    @XmlElement(required = true)
    protected PlatformInfo platformInfo;
    @XmlElement(required = true)
    protected MiddlewareProducts products;
    protected MiddlewareServers servers;
    protected MiddlewareTopology topology;
    @XmlElement(required = true)
    protected ProfileProperties properties;
    @XmlElement(required = true)
    protected ProvisioningActions actions;
    protected TargetDiscovery discovery;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "version", required = true)
    protected String version;
    @XmlAttribute(name = "vendor")
    protected String vendor;
    @XmlAttribute(name = "content")
    protected String content;
    // Has no annotation, but field access still binds it as the element listed last in propOrder.
    // It stays null unless the XML supplies it, because this class has no setter for it.
    protected List<String> requiredPayload = null;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String value) {
        this.displayName = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public PlatformInfo getPlatformInfo() {
        return platformInfo;
    }

    public void setPlatformInfo(PlatformInfo value) {
        this.platformInfo = value;
    }

    public MiddlewareProducts getProducts() {
        return products;
    }

    public void setProducts(MiddlewareProducts value) {
        this.products = value;
    }

    public MiddlewareServers getServers() {
        return servers;
    }

    public void setServers(MiddlewareServers value) {
        this.servers = value;
    }

    public MiddlewareTopology getTopology() {
        return topology;
    }

    public void setTopology(MiddlewareTopology value) {
        this.topology = value;
    }

    public ProfileProperties getProperties() {
        return properties;
    }

    public void setProperties(ProfileProperties value) {
        this.properties = value;
    }

    public ProvisioningActions getActions() {
        return actions;
    }

    public void setActions(ProvisioningActions value) {
        this.actions = value;
    }

    public TargetDiscovery getDiscovery() {
        return discovery;
    }

    public void setDiscovery(TargetDiscovery value) {
        this.discovery = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String value) {
        this.vendor = value;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String value) {
        this.content = value;
    }

    // May return null, unlike the lazily created lists of other classes in this package.
    public List<String> getRequiredPayload() {
        return requiredPayload;
    }

    /**
     * Returns a Provisioning Action from a given input action
     *
     * @param action name of the input action
     * @return {@link ProvisioningAction} Provisioning Action in the profile
     * with the given input name
     */
    public ProvisioningAction findAction(String action) {
        // A null name selects the action named by the actions element's default attribute. If that
        // is also null, no name equals it and the method returns null.
        if (action == null) {
            action = actions._default;
        }
        ProvisioningAction provAction = null;
        // Scans in document order and takes the first action whose name equals the target, so a
        // later action with a duplicate name is never returned. The result is null when no name
        // matches.
        for (ProvisioningAction act : actions.action) {
            if (act.name.equals(action)) {
                provAction = act;
                break;
            }
        }
        return provAction;
    }

}
