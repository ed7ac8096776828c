package oracle.sysman.emSDK.targetData;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 *  Class to store target data
 */
public class UnmanagedTarget {
    /**
     * UnmanagedTarget constructor
     * @param String targetName
     * @param String targetType
     */
    public UnmanagedTarget(String targetName, String targetType) {
        this.targetName = targetName;
        this.targetType = targetType;
    }

    /**
     * UnmanagedTarget constructor
     * @param String targetName
     * @param String targetType
     * @param String targetGuid
     */
    public UnmanagedTarget(String targetName, String targetType, String targetGuid) {
        this.targetName = targetName;
        this.targetType = targetType;
        this.targetGuid = targetGuid;
    }

    /**
     * Return targetType property
     * @return String
     */
    public String getTargetType() {
        return targetType;
    }

    /**
     * Return targetName property
     * @return String
     */
    public String getTargetName() {
        return targetName;
    }

    /**
     * Return targetGuid property
     * @return String
     */
    public String getTargetGuid() {
        return targetGuid;
    }

    /**
     * Set targetGuid property
     * @param String guid
     */
    public void setTargetGuid(String guid) {
        targetGuid = guid;
    }

    /**
     * Add a credential to the credentials list
     * @param EMCredential
     */
    public void addCredential(EMCredential credential) {
        credentials.add(credential);
    }

    /**
     * Return the credentials list
     * @return List<EMCredential>
     */
    public List<EMCredential> getCredentials() {
        // The live internal list is returned, so changes the caller makes to it change this
        // target.
        return credentials;
    }

    /**
     * Add a property to the properties list
     * @param TargetProperty
     */
    public void addTargetProperty(TargetProperty property) {
        properties.add(property);
    }

    /**
     * Return the properties list
     * @return List<TargetProperty>
     */
    public List<TargetProperty> getTargetProperties() {
        // The live internal list is returned, so callers that add or remove entries change what
        // getTargetProperties(String, String) prints.
        return properties;
    }

    /**
     * Add an AssocTargetInstance to the assocs list
     * @param AssocTargetInstance
     */
    public void addAssocTargetInstance(AssocTargetInstance assoc) {
        assocs.add(assoc);
    }

    /**
     * Return the assocTargetInstances list
     * @return List<AssocTargetInstance>
     */
    public List<AssocTargetInstance> getAssocTargetInstances() {
        return assocs;
    }
/**
 * Get desired host properties and return all non-null values as NVPairs.
 * @return List<NVPair>
 */
    public List<NVPair> getHostInfo() {
        // Only non-null host values become pairs, so the list holds zero to three entries in the
        // fixed order ip, host, timezone_region.
        List<NVPair> result = new ArrayList<>();
        if (ipAddress != null) {
            result.add(new NVPair(UnmanagedTarget.IP_ADDRESS, ipAddress));
        }
        if (hostName != null) {
            result.add(new NVPair(UnmanagedTarget.HOST, hostName));
        }
        if (timezoneRegion != null) {
            result.add(new NVPair(UnmanagedTarget.TZ, timezoneRegion));
        }
        return result;
    }

    /**
     * Get hostName property
     * @return String
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * Set hostName property
     * @param String value
     */
    public void setHostName(String value) {
        hostName = value;
    }

    /**
     * Set timezoneRegion property
     * @param String value
     */
    public void setTimezoneRegion(String value) {
        timezoneRegion = value;
    }

    /**
     * Get timezoneRegion property
     * @return String
     */
    public String getTimezoneRegion() {
        return timezoneRegion;
    }

    /**
     * Set ipAddress property
     * @param String value
     */
    public void setIpAddress(String value) {
        ipAddress = value;
    }

    /**
     * Get ipAddress property
     * @return String
     */
    public String IpAddress() {
        return ipAddress;
    }

    /**
     * Get all non-null host properties and return them as a string.
     * @param String full property separator
     * @param String key=value pair separator
     * @return String
     */
    public String getHostInfo(String fullPropSep, String keyValSep) {
        List<NVPair> nvpairs = getHostInfo();
        StringBuilder buf = new StringBuilder();

        // Counts the pairs already written so the property separator goes between entries only,
        // never before the first or after the last.
        int i = 0;

        for (NVPair property : nvpairs) {
            if (i > 0) {
                buf.append(fullPropSep);
            }
            String name = property.getName();
            String value = property.getValue();
            buf.append(name);
            buf.append(keyValSep);
            // Values are appended as they stand, with no escaping, so a value holding either
            // separator cannot be told apart from the separator when read back.
            buf.append(value);
            i++;
        }

        String result = buf.toString();
        return result;
    }

    /**
     * Get the list of target properties and return them as a string
     * @param String full property separator
     * @param String key=value pair separator
     * @return String
     */
    public String getTargetProperties(String fullPropSep,
                                      String keyValSep) {
        List<TargetProperty> properties = getTargetProperties();
        StringBuilder buf = new StringBuilder();
        int i = 0;

        for (TargetProperty property : properties) {
            if (i > 0) {
                buf.append(fullPropSep);
            }
            // An encrypted property keeps its name but its value is replaced by the fixed mask, so
            // secrets never reach the returned string.
            boolean isSensitive = property.isEncrypted();
            String name = property.getName();

            // Mask sensitive data
            String value = (isSensitive) ? UnmanagedTarget.HIDDEN_VALUE : property.getValue();
            buf.append(name);
            buf.append(keyValSep);
            buf.append(value);
            i++;
        }

        String result = buf.toString();
        return result;
    }

    /**
     * Get the list of target associations and return them as a string
     * @param String full property separator
     * @param String key=value pair separator
     * @return String
     */
    public String getTargetAssociations(String fullPropSep,
                                        String keyValSep) {
        List<AssocTargetInstance> assocs = getAssocTargetInstances();
        StringBuilder buf = new StringBuilder();
        int i = 0;

        for (AssocTargetInstance assoc : assocs) {
            if (i > 0) {
                buf.append(fullPropSep);
            }
            String associationName = assoc.getAssociationName();
            String assocTargetName = assoc.getAssocTgtName();
            String assocTargetType = assoc.getAssocTgtType();
            // Each association is written as three fields joined by keyValSep, e.g.
            // "contains=db1=oracle_database" with "=".
            buf.append(associationName);
            buf.append(keyValSep);
            buf.append(assocTargetName);
            buf.append(keyValSep);
            buf.append(assocTargetType);
            i++;
        }

        // Returns an empty string when there are no associations, the same as for no properties or
        // no host values.
        String result = buf.toString();
        return result;
    }

    private String targetType = null;
    private String targetName = null;
    private String targetGuid = null;
    /**
     * The lists start empty rather than null, so the add methods and the string builders need no
     * null check.
     */
    private List<EMCredential> credentials = new ArrayList<>();
    private List<TargetProperty> properties = new ArrayList<>();
    private List<AssocTargetInstance> assocs = new ArrayList<>();
    private String hostName = null;
    private String timezoneRegion = null;
    private String ipAddress = null;
    /**
     * The mask has a fixed length, so the output never shows how long a hidden value is.
     */
    private static final String HIDDEN_VALUE = "******";
    private static final String TZ = "timezone_region";
    private static final String HOST = "host";
    private static final String IP_ADDRESS = "ip";

}
