/*
 * Holds one endpoint row: its name, purpose, protocol, port range, IP resolution, discovery host
 * and port, SSL settings and the ObjectName of its port MBean, plus the option lists shown for
 * protocol and IP resolution. The fields are package-private, so classes in this package, such as
 * the admin model reading portObjName, can use them directly as well as through the accessors. The
 * copy constructor and the copy helpers build new lists with new element objects, so editing a
 * copy's option lists leaves the original's lists unchanged. Setting the component type also
 * reloads the protocol options for that type.
 */
package oracle.sysman.emas.model.vs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.management.ObjectName;

import oracle.sysman.emas.sdk.model.LabelValuePair;

public class EndpointInfo {

    String userVisibleName;
    String purpose;
    String purposeLabel;
    String protocol;
    String portRange;
    boolean defaultPortRange;
    String ipResolution;
    String ipResolutionLabel;
    String discoveryHost;
    String discoveryPort;
    String ipAddress;
    /**
     * Read directly by AllComponentEndpointsAdminModel to set its selected port; the copy
     * constructor leaves it null.
     */
    ObjectName portObjName;
    String nodeName;
    String port;
    boolean sslEnabled;
    String serverWalletName;
    /**
     * Non-null after the no-argument constructor; the copy constructor leaves it null.
     */
    List<AdditionalAttributeInfo> sslAdvancedAttributes;

    /**
     * Null in a new object; only the copy constructor and the setter fill it.
     */
    List<LabelValuePair> ipResolutionOptions;
    /**
     * Filled on construction with the options for a null component type and replaced each time
     * setComponentType runs.
     */
    List<LabelValuePair> protocolOptions;

    /**
     * Exposed as isIsDefault and setIsDefault; the copy constructor reads the field directly.
     */
    boolean isDefault;
    String componentName;
    String componentType;

    boolean groupEndpoint;

    private String algorithm;

    private boolean affinity;

    /**
     * Starts with SSL off, protocol options for no particular component type and an empty,
     * non-null SSL attribute list.
     */
    public EndpointInfo() {
        sslEnabled = false;
        protocolOptions = MasLib.getEndpointProtocolOptions(null);
        sslAdvancedAttributes = new ArrayList<AdditionalAttributeInfo>();

        // If the user didn't specify differently, we assume it's not
        // a default range.
        defaultPortRange = false;
    }

    /**
     * Copies most values and copies both option lists through copyLVList. portObjName, nodeName,
     * port, sslEnabled, sslAdvancedAttributes and purposeLabel are not copied, so they stay null
     * or false in the new object, and protocolOptions is null when the source's is null.
     */
    public EndpointInfo(EndpointInfo ep) {
        userVisibleName = ep.getUserVisibleName();
        purpose = ep.getPurpose();
        protocol = ep.getProtocol();
        portRange = ep.getPortRange();
        ipResolution = ep.getIpResolution();
        ipResolutionLabel = ep.getIpResolutionLabel();
        discoveryHost = ep.getDiscoveryHost();
        discoveryPort = ep.getDiscoveryPort();

        ipAddress = ep.getIpAddress();
        ipResolutionOptions = copyLVList(ep.getIpResolutionOptions());
        protocolOptions = copyLVList(ep.getProtocolOptions());
        isDefault = ep.isDefault;
        componentName = ep.getComponentName();
        componentType = ep.getComponentType();
        groupEndpoint = ep.getGroupEndpoint();

        serverWalletName = ep.getServerWalletName();
        algorithm = ep.getAlgorithm();
        affinity = ep.getAffinity();
        
        defaultPortRange = ep.getDefaultPortRange();
    }

    /**
     * Builds a new list of new LabelValuePair objects with the same label and value, so changing
     * an entry in the copy leaves the original entry unchanged. Null input gives null, and an
     * empty list gives a new empty list.
     */
    public List<LabelValuePair> copyLVList(List<LabelValuePair> original) {
        if (original != null) {
            List<LabelValuePair> copy = new ArrayList<LabelValuePair>();
            Iterator<LabelValuePair> iter = original.iterator();
            while (iter.hasNext()) {
                LabelValuePair lvo = iter.next();
                LabelValuePair lvc = new LabelValuePair();
                lvc.setLabel(lvo.getLabel());
                lvc.setValue(lvo.getValue());
                copy.add(lvc);
            }
            return copy;
        }
        return null;
    }

    /**
     * Static counterpart for SSL attributes: each element goes through the AdditionalAttributeInfo
     * copy constructor into a new list. The original list must be non-null; unlike copyLVList,
     * null is not passed through, and iterator() throws NullPointerException.
     */
    public static List<AdditionalAttributeInfo> copyAdditionalAttributes(List<AdditionalAttributeInfo> original) {
        List<AdditionalAttributeInfo> copy = new ArrayList<AdditionalAttributeInfo>();
        Iterator iter = original.iterator();
        while (iter.hasNext()) {
            AdditionalAttributeInfo addInfo = (AdditionalAttributeInfo) iter.next();
            copy.add(new AdditionalAttributeInfo(addInfo));
        }
        return copy;
    }

    @SuppressWarnings("rawtypes")
    public List queryComponents(String componentType) {
        List comps = new ArrayList();

        return comps;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isIsDefault() {
        return isDefault;
    }

    public void setUserVisibleName(String userVisibleName) {
        this.userVisibleName = userVisibleName;
    }

    public String getUserVisibleName() {
        return userVisibleName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getComponentName() {
        return componentName;
    }

    /**
     * Also replaces protocolOptions with MasLib's options for the new type, discarding any list
     * set earlier through setProtocolOptions.
     */
    public void setComponentType(String componentType) {
        this.componentType = componentType;
        protocolOptions = MasLib.getEndpointProtocolOptions(componentType);
    }

    public String getComponentType() {
        return componentType;
    }

    public void setPortRange(String portRange) {
        this.portRange = portRange;
    }

    public String getPortRange() {
        return portRange;
    }

    public void setIpResolution(String ipResolution) {
        this.ipResolution = ipResolution;
    }

    public String getIpResolution() {
        return ipResolution;
    }

    public void setDiscoveryHost(String discoveryHost) {
        this.discoveryHost = discoveryHost;
    }

    public String getDiscoveryHost() {
        return discoveryHost;
    }

    public void setDiscoveryPort(String discoveryPort) {
        this.discoveryPort = discoveryPort;
    }

    public String getDiscoveryPort() {
        return discoveryPort;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpResolutionOptions(List<LabelValuePair> ipResolutionOptions) {
        this.ipResolutionOptions = ipResolutionOptions;
    }

    public List<LabelValuePair> getIpResolutionOptions() {
        return ipResolutionOptions;
    }

    public void setProtocolOptions(List<LabelValuePair> protocolOptions) {
        this.protocolOptions = protocolOptions;
    }

    public List<LabelValuePair> getProtocolOptions() {
        return protocolOptions;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setPort(String param) {
        this.port = param;
    }

    public String getPort() {
        return port;
    }

    public void setSslEnabled(boolean newSslEnabled) {
        this.sslEnabled = newSslEnabled;
    }

    public boolean getSslEnabled() {
        return sslEnabled;
    }

    public void setServerWalletName(String newServerWalletName) {
        this.serverWalletName = newServerWalletName;
    }

    public String getServerWalletName() {
        return serverWalletName;
    }

    public void setGroupEndpoint(boolean newGroupEndpoint) {
        this.groupEndpoint = newGroupEndpoint;
    }

    public boolean getGroupEndpoint() {
        return groupEndpoint;
    }

    public void setSslAdvancedAttributes(List<AdditionalAttributeInfo> newSslAdvancedAttributes) {
        this.sslAdvancedAttributes = newSslAdvancedAttributes;
    }

    /**
     * Returns this endpoint's own list, which the admin model stores as its additionalAttributes,
     * so changes made there show up here.
     */
    public List<AdditionalAttributeInfo> getSslAdvancedAttributes() {
        return sslAdvancedAttributes;
    }

    public void setPortObjName(ObjectName newPortObjName) {
        this.portObjName = newPortObjName;
    }

    public ObjectName getPortObjName() {
        return portObjName;
    }

    /**
     * @param newAlgorithm the algorithm to set
     */
    public void setAlgorithm(String newAlgorithm) {
        this.algorithm = newAlgorithm;
    }

    /**
     * @return the algorithm
     */
    public String getAlgorithm() {
        return algorithm;
    }

    /**
     * @param newAffinity the affinity to set
     */
    public void setAffinity(boolean newAffinity) {
        this.affinity = newAffinity;
    }

    /**
     * @return the affinity
     */
    public boolean getAffinity() {
        return affinity;
    }

    public void setIpResolutionLabel(String newIpResolutionLabel) {
        this.ipResolutionLabel = newIpResolutionLabel;
    }

    public String getIpResolutionLabel() {
        return ipResolutionLabel;
    }

    /**
     * The no-argument constructor sets false, and the copy constructor copies the source's value.
     */
    public void setDefaultPortRange(boolean newIsDefaultPortRange) {
        this.defaultPortRange = newIsDefaultPortRange;
    }

    public boolean getDefaultPortRange() {
        return defaultPortRange;
    }

    public void setPurposeLabel(String newPurposeLabel) {
        this.purposeLabel = newPurposeLabel;
    }

    public String getPurposeLabel() {
        return purposeLabel;
    }
}
