/*
 * Static helpers that read and change the listener endpoints and SSL settings of server components
 * over a JMX MBeanServerConnection. A caller first finds a component MBean with one of the
 * findSystemComponent queries. It then lists the port MBeans from the component's "PortObjects"
 * attribute, reads each one into an EndpointInfo, and writes edits back through setAttribute or
 * the component's addPortObject operation. SSL state is a composite "SSLConfig" attribute: it is
 * read into AdvancedSettingsInfo or AdditionalAttributeInfo lists and rewritten whole by
 * changeComponentSSLStatus. The WC methods use the "Name", "PortType" and "IPAddr" attributes,
 * while the others use "objectName", "Type" and "IPAddress".
 */
package oracle.sysman.emas.model.vs;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

import javax.management.Attribute;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.openmbean.TabularData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.rsc.vs.VirtualServerMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

/**
 * Has no fields, and every method is static and works only on the connection and names passed in.
 * The only call order needed is to resolve an ObjectName with a find method before handing it to
 * the read and write helpers.
 */
public class MasLib {


    // return the list of endpoints for the given app server component.
    public static List<LabelValuePair> getEndpoints(MBeanServerConnection masConnection, String systemComponent) throws Exception {
        // Resolves the name through the Proxy-type query, which returns the first matching MBean
        // without a child key property, and lists that component's ports.
        ObjectName compObjName = MasLib.findSystemComponentWL(masConnection, systemComponent);
        return getEndpoints(masConnection, compObjName);
    }

    // return the list of endpoints for the given app server component.
    public static List<LabelValuePair> getEndpoints(MBeanServerConnection masConnection, ObjectName compProxyObjName) throws Exception {

        // Each element of the PortObjects array names one endpoint MBean. Its objectName attribute
        // is used as both label and value, which is the same key that setEndpointData later
        // matches on to find an existing endpoint.
        List<LabelValuePair> allEndpoints = new ArrayList<LabelValuePair>();

        ObjectName[] children = (ObjectName[]) masConnection.getAttribute(compProxyObjName, "PortObjects");

        for (int i = 0; i < children.length; i++) {
            ObjectName objName = children[i];
            String name = (String) masConnection.getAttribute(objName, "objectName");
            LabelValuePair lv = new LabelValuePair();
            lv.setLabel(name);
            lv.setValue(name);
            allEndpoints.add(lv);
        }

        return allEndpoints;
    }


    // Get the data for the given WC or older endpoint
    public static EndpointInfo getWCEndpointData(MBeanServerConnection masConnection, ObjectName endpointObjName) throws Exception {
        // Builds the endpoint view from the WC attribute names. The raw PortType value is reused
        // as the label because no bundle lookup is done here, unlike getEndpointData.
        EndpointInfo info = new EndpointInfo();
        info.setPurpose((String) masConnection.getAttribute(endpointObjName, "PortType"));
        info.setPurposeLabel(info.getPurpose());
        info.setUserVisibleName((String) masConnection.getAttribute(endpointObjName, "Name"));

        // In this variant BindAddress is an InetAddress. When it is null the node name stays
        // unset, but IPAddr is still copied below.
        InetAddress addr = (InetAddress) masConnection.getAttribute(endpointObjName, "BindAddress");

        if (addr != null) {
            info.setNodeName(addr.getHostName());
        }

        info.setIpAddress((String) masConnection.getAttribute(endpointObjName, "IPAddr"));

        // Port is unboxed, so a null value throws NullPointerException at intValue. An Integer
        // 7777 becomes the string "7777".
        Integer port = (Integer) masConnection.getAttribute(endpointObjName, "Port");
        info.setPort(Integer.toString(port.intValue()));
        info.setPortObjName(endpointObjName);

        // SSL details are attached only when the MBean exposes a KeyStore attribute and
        // populateSSLAttributes returns a non-empty list, which happens only when SSLConfig
        // reports SSL enabled. Otherwise sslEnabled keeps the EndpointInfo default.
        if (isSSLSupported(masConnection, endpointObjName)) {
            List<AdditionalAttributeInfo> additionalAttrs = populateSSLAttributes(masConnection, endpointObjName);
            if (additionalAttrs.size() > 0) {
                info.setSslAdvancedAttributes(additionalAttrs);
                info.setSslEnabled(true);
            }
        }

        return info;
    }

    // Get the data for the given OHS endpoint
    public static EndpointInfo getEndpointData(MBeanServerConnection masConnection, ObjectName endpointObjName) throws Exception { 
        // Delegates with isEdit false, so a resolved bind address always ends up as its numeric
        // host address in the IP field.
        return getEndpointData(masConnection, endpointObjName, false);

    }

    // Get the data for the given OHS endpoint
    public static EndpointInfo getEndpointData(MBeanServerConnection masConnection, ObjectName endpointObjName, boolean isEdit) throws Exception {
        // The node name and IP address are worked out from both the IPAddress and BindAddress
        // attributes. The isEdit flag only decides whether a host name may stay in the IP field.
        EndpointInfo info = new EndpointInfo();

        info.setUserVisibleName((String) masConnection.getAttribute(endpointObjName, "objectName"));

        // The purpose label is the bundle entry keyed by the raw Type value.
        // ResourceBundle.getString throws MissingResourceException for an unknown type, and that
        // exception reaches the caller.
        ResourceBundle bundle = getResourceBundle();
        String typeStr = (String) masConnection.getAttribute(endpointObjName, "Type");
        info.setPurpose(typeStr);
        if (typeStr != null)
            info.setPurposeLabel(bundle.getString(typeStr));

        info.setProtocol((String) masConnection.getAttribute(endpointObjName, "Protocol"));

        String s = null;

        // A failed BindAddress read is handled like the "ANY" value. A null read skips all the
        // address logic below and leaves both fields as the IPAddress value.
        try {
            s = (String) masConnection.getAttribute(endpointObjName, "BindAddress");
        } catch (Exception e) {
            s = "ANY";
        }

        // Both fields start as the configured IPAddress and are refined from the bind address
        // afterwards.
        info.setNodeName((String) masConnection.getAttribute(endpointObjName, "IPAddress"));

       info.setIpAddress((String) masConnection.getAttribute(endpointObjName, "IPAddress"));

        if (s != null) {

            // For "ANY" the IP field keeps the IPAddress value that is already in the node name,
            // and the node name is not changed.
            if (s.equals("ANY")) {
                info.setIpAddress(info.getNodeName());
            } else {
                String s1 = s.replace("/", "");

                // getByName may do a name lookup. It throws UnknownHostException for a value it
                // cannot resolve, which aborts the whole read.
                InetAddress addr = InetAddress.getByName(s1);

                if (isEdit && info.getNodeName() != null && addr.getHostName() != null && info.getNodeName().equals(addr.getHostName())){
                    info.setIpAddress(info.getNodeName());
                } else {
                    info.setIpAddress(addr.getHostAddress());
                }

                // In both branches the node name is replaced by the resolved host name.
                info.setNodeName(addr.getHostName());
            }

        }

        Integer port = (Integer) masConnection.getAttribute(endpointObjName, "Port");
        info.setPort(Integer.toString(port.intValue()));
        info.setPortObjName(endpointObjName);

        if (isSSLSupported(masConnection, endpointObjName)) {
            List<AdditionalAttributeInfo> additionalAttrs = populateSSLAttributes(masConnection, endpointObjName);
            if (additionalAttrs.size() > 0) {
                info.setSslAdvancedAttributes(additionalAttrs);
                info.setSslEnabled(true);
            }
        }

        return info;
    }

    /**
     * Probes for a KeyStore attribute. Any exception, whether the attribute is missing or the
     * connection fails, counts as no SSL support and is not passed on.
     */
    public static boolean isSSLSupported(MBeanServerConnection masConnection, ObjectName intfObjName) {
        boolean sslSupported = true;
        try {
            masConnection.getAttribute(intfObjName, "KeyStore");
        } catch (Exception e) {
            sslSupported = false;
        }
        return sslSupported;
    }

    /**
     * When existing is true, only fields that differ from the live MBean are written; for a new
     * endpoint every non-null field is written. Returns the name it was given, or null when that
     * name is null.
     */
    public static ObjectName setEndpointAttributes(MBeanServerConnection masConnection, EndpointInfo info, ObjectName endpointObjName, boolean existing) throws Exception {
        if (endpointObjName == null)
            return null;

        // Get the current object state for this endpoint
        EndpointInfo currentData = new EndpointInfo();

        // For a new endpoint currentData stays empty and is never read, because every condition
        // below short-circuits on !existing.
        if (existing)
            currentData = getEndpointData(masConnection, endpointObjName);

        // For an existing endpoint, PortType is written only when a current purpose is known and
        // differs from the requested one.
        if ((info.getPurpose() != null) && ((!existing) || ((currentData.getPurpose() != null) && !currentData.getPurpose().equals(info.getPurpose()))))
            masConnection.setAttribute(endpointObjName, new Attribute("PortType", info.getPurpose()));

        // The requested portRange is compared as text with the current port, so "7777" against
        // "7777" skips the write. Integer.valueOf throws NumberFormatException for a non-numeric
        // range.
        if ((info.getPortRange() != null) && ((!existing) || ((currentData.getPort() != null) && !currentData.getPort().equals(info.getPortRange()))))
            masConnection.setAttribute(endpointObjName, new Attribute("Port", Integer.valueOf(info.getPortRange())));

        // Unlike purpose and port, a null current address counts as a change, so the requested
        // address is written in that case.
        if ((info.getIpAddress() != null) && ((!existing) || ((currentData.getIpAddress() == null) || !currentData.getIpAddress().equals(info.getIpAddress())))) {
            String ipAddress = info.getIpAddress();
            // The "ANY" choice is sent to the MBean as an empty string.
            if (ipAddress.equals("ANY")) {
                ipAddress = "";
            }
            masConnection.setAttribute(endpointObjName, new Attribute("IPAddress", ipAddress));
        }

        return endpointObjName;
    }

    // Set the data for the given WC or older endpoint
    public static ObjectName setWCEndpointAttributes(MBeanServerConnection masConnection, EndpointInfo info, ObjectName endpointObjName, boolean existing) throws Exception {

        // Same change-detection rules as setEndpointAttributes. Here the current state comes from
        // getWCEndpointData and the address goes to IPAddr, with "ANY" passed through unchanged.
        if (endpointObjName == null)
            return null;

        // Get the current object state for this endpoint
        EndpointInfo currentData = new EndpointInfo();

        if (existing)
            currentData = getWCEndpointData(masConnection, endpointObjName);

        if ((info.getPurpose() != null) && ((!existing) || ((currentData.getPurpose() != null) && !currentData.getPurpose().equals(info.getPurpose()))))
            masConnection.setAttribute(endpointObjName, new Attribute("PortType", info.getPurpose()));

        if ((info.getPortRange() != null) && ((!existing) || ((currentData.getPort() != null) && !currentData.getPort().equals(info.getPortRange()))))
            masConnection.setAttribute(endpointObjName, new Attribute("Port", Integer.valueOf(info.getPortRange())));

        if ((info.getIpAddress() != null) && ((!existing) || ((currentData.getIpAddress() == null) || !currentData.getIpAddress().equals(info.getIpAddress()))))
            masConnection.setAttribute(endpointObjName, new Attribute("IPAddr", info.getIpAddress()));

        return endpointObjName;
    }

    // Set the data for the given OHS endpoint
    public static ObjectName setEndpointData(MBeanServerConnection masConnection, ObjectName compObjName, EndpointInfo info, boolean existing) throws Exception {
        // When existing is true nothing is created: the method returns the port whose objectName
        // exactly equals the user-visible name (first match wins), or null when none does.
        ObjectName endpointObjName = null;

        if (existing) {
            ObjectName[] children = (ObjectName[]) masConnection.getAttribute(compObjName, "PortObjects");

            for (int i = 0; i < children.length; i++) {
                ObjectName objName = children[i];
                String epName = (String) masConnection.getAttribute(objName, "objectName");
                if (epName.equals(info.getUserVisibleName())) {
                    endpointObjName = objName;
                    return endpointObjName;
                }
            }

            return endpointObjName;
        }

        // invoke needs the operation signature as type names. Integer.TYPE.getName() gives "int",
        // followed by the String class name.
        String[] params = new String[2];
        params[0] = java.lang.Integer.TYPE.getName();
        params[1] = java.lang.String.class.getName();

        String ipAddress = info.getIpAddress();

        // The "ANY" choice becomes a null address argument to addPortObject.
        if ("ANY".equals(ipAddress)) {
            ipAddress = null;
        }
        // The parsed port is autoboxed back into the Object array, which the server matches
        // against the "int" signature. The result is the name of the newly created port MBean.
        endpointObjName = (ObjectName) masConnection.invoke(compObjName, "addPortObject", new Object[]{Integer.valueOf(info.getPortRange()).intValue(), ipAddress}, params);

        return endpointObjName;
    }

    // Set the data for the given WC or older endpoint
    public static ObjectName setWCEndpointData(MBeanServerConnection masConnection, ObjectName compObjName, EndpointInfo info, boolean existing) throws Exception {
        // Same lookup-or-create flow as setEndpointData, but an existing endpoint is matched by
        // its Name attribute.
        ObjectName endpointObjName = null;

        if (existing) {
            ObjectName[] children = (ObjectName[]) masConnection.getAttribute(compObjName, "PortObjects");

            for (int i = 0; i < children.length; i++) {
                ObjectName objName = children[i];
                String epName = (String) masConnection.getAttribute(objName, "Name");
                if (epName.equals(info.getUserVisibleName())) {
                    endpointObjName = objName;
                    return endpointObjName;
                }
            }

            return endpointObjName;
        }

        // The WC addPortObject takes the endpoint name first, then the int port and the address.
        // The address is passed as entered, including "ANY".
        String[] params = new String[3];
        params[0] = java.lang.String.class.getName();
        params[1] = java.lang.Integer.TYPE.getName();
        params[2] = java.lang.String.class.getName();

        endpointObjName = (ObjectName) masConnection.invoke(compObjName, "addPortObject", new Object[]{info.getUserVisibleName(), Integer.valueOf(info.getPortRange()).intValue(), info.getIpAddress()}, params);

        return endpointObjName;
    }

    // Check if we need to provide a password for this wallet
    public static boolean walletPasswordRequired(MBeanServerConnection masConnection, ObjectName compObjName, String walletName) throws Exception {

        // Missing inputs default to requiring a password.
        if ((compObjName == null) || (walletName == null))
            return true;

        // Each row of the returned table holds a wallet name under "key" and a boolean as text
        // under "value".
        TabularData wallets = (TabularData) masConnection.invoke(compObjName, "listKeyStoreNames", new Object[]{}, new String[]{});

        boolean pwdRequired = false;

        Collection keys = wallets.values();
        Iterator iter3 = keys.iterator();
        while (iter3.hasNext()) {
            CompositeData data = (CompositeData) iter3.next();
            String name = (String) data.get("key");
            String pwdStr = (String) data.get("value");
            // Boolean.valueOf is true only for "true" in any letter case, so null or any other
            // text means no password. Example: a row with key "w1" and value "TRUE", looked up
            // with walletName "w1", returns true.
            pwdRequired = Boolean.valueOf(pwdStr).booleanValue();

            if ((name != null) && name.equals(walletName) && pwdRequired) {
                return true;
            }
        }

        // Reached when the wallet is not listed or is listed with a value other than true.
        return false;
    }

    /**
     * The four port types use the same raw constant for label and value, with no bundle lookup, in
     * a fixed order.
     */
    public static List<LabelValuePair> getPortTypeOptions() {
        List<LabelValuePair> portTypes = new ArrayList<LabelValuePair>();
        LabelValuePair pair = new LabelValuePair();
        pair.setLabel("NORM");
        pair.setValue("NORM");
        portTypes.add(pair);
        pair = new LabelValuePair();
        pair.setLabel("ADMINISTRATION");
        pair.setValue("ADMINISTRATION");
        portTypes.add(pair);
        pair = new LabelValuePair();
        pair.setLabel("INVALIDATION");
        pair.setValue("INVALIDATION");
        portTypes.add(pair);
        pair = new LabelValuePair();
        pair.setLabel("STATISTICS");
        pair.setValue("STATISTICS");
        portTypes.add(pair);
        return portTypes;
    }

    /**
     * HTTP is always offered; the rest depends on componentType. Null gives HTTP, HTTPS, LDAP and
     * LDAPS. OVDComponent gives HTTP, LDAP and ADMIN. OIDComponent gives HTTP, HTTPS, LDAP and
     * LDAPS. Any other type gives HTTP and HTTPS.
     */
    public static List<LabelValuePair> getEndpointProtocolOptions(String componentType) {
        List<LabelValuePair> serviceTypes = new ArrayList<LabelValuePair>();
        LabelValuePair pair;
        ResourceBundle bundle = getResourceBundle();

        pair = new LabelValuePair();
        pair.setLabel(bundle.getString("HTTP"));
        pair.setValue("HTTP");
        serviceTypes.add(pair);

        // HTTPS is left out only for OVDComponent.
        if ((componentType == null) || !componentType.equals("OVDComponent")) {
            pair = new LabelValuePair();
            pair.setLabel(bundle.getString("HTTPS"));
            pair.setValue("HTTPS");
            serviceTypes.add(pair);
        }

        // add LDAP only for OID and OVD, or when no component type is given
        if ((componentType == null) || componentType.equals("OVDComponent") || componentType.equals("OIDComponent")) {
            pair = new LabelValuePair();
            pair.setLabel(bundle.getString("LDAP"));
            pair.setValue("LDAP");
            serviceTypes.add(pair);
        }

        if ((componentType == null) || componentType.equals("OIDComponent")) {
            pair = new LabelValuePair();
            pair.setLabel(bundle.getString("LDAPS"));
            pair.setValue("LDAPS");
            serviceTypes.add(pair);
        }

        if ((componentType != null) && componentType.equals("OVDComponent")) {
            pair = new LabelValuePair();
            // The label key "Admin" and the value "ADMIN" differ in case, and getString throws if
            // the bundle lacks that key.
            pair.setLabel(bundle.getString("Admin"));
            pair.setValue("ADMIN");
            serviceTypes.add(pair);
        }

        return serviceTypes;


    }


    // return the list of endpoints for the given app server component.
    public static List<EndpointInfo> getEndpointsInfo(MBeanServerConnection masConnection, String systemComponent) throws Exception {
        // Unlike getEndpoints(String), a component that cannot be found returns null before any
        // port is read.
        ObjectName compObjName = MasLib.findSystemComponent(masConnection, systemComponent);
        if (compObjName == null) {
            return null;
        }
        return getEndpointsInfo(masConnection, compObjName);

    }

    // return the list of endpoints for the given OHS component.
    public static List<EndpointInfo> getEndpointsInfo(MBeanServerConnection masConnection, ObjectName compProxyObjName) throws Exception {

        // Each port is read with getEndpointData in view mode, so a failure on any one port aborts
        // the whole list.
        List<EndpointInfo> endpoints = new ArrayList<EndpointInfo>();

        ObjectName[] children = (ObjectName[]) masConnection.getAttribute(compProxyObjName, "PortObjects");

        for (int i = 0; i < children.length; i++) {
            ObjectName portObjName = children[i];
            EndpointInfo info = MasLib.getEndpointData(masConnection, portObjName);
            endpoints.add(info);
        }

        return endpoints;
    }

    // return the list of endpoints for the given app server component.
    public static List<EndpointInfo> getWCEndpointsInfo(MBeanServerConnection masConnection, ObjectName compProxyObjName) throws Exception {

        // Same as getEndpointsInfo, but each port is read with the WC attribute names through
        // getWCEndpointData.
        List<EndpointInfo> endpoints = new ArrayList<EndpointInfo>();

        ObjectName[] children = (ObjectName[]) masConnection.getAttribute(compProxyObjName, "PortObjects");

        for (int i = 0; i < children.length; i++) {
            ObjectName portObjName = children[i];
            EndpointInfo info = MasLib.getWCEndpointData(masConnection, portObjName);
            endpoints.add(info);
        }

        return endpoints;
    }


    /**
     * Queries the register domain for SystemComponent MBeans that match both the name and the
     * EMTargetType.
     */
    public static ObjectName findSystemComponentObjName(MBeanServerConnection masConnection, String componentName, String targetType) {
        Map<String, String> mapJpsConfig = new HashMap<String, String>();
        mapJpsConfig = new HashMap<String, String>();
        mapJpsConfig.put("EMTargetType", targetType);
        mapJpsConfig.put("name", componentName);
        mapJpsConfig.put("type", "SystemComponent");
        Set<ObjectName> allObjs = JMXUtil.queryObjectNames(masConnection, "oracle.as.management.mbeans.register", mapJpsConfig);

        // The loop body returns on the first element, so it acts as an if. With several matches,
        // the one returned depends on the set's iteration order, and an empty set gives null.
        for (Iterator iter = allObjs.iterator(); iter.hasNext();) {
            return (ObjectName) iter.next();
        }

        return null;
    }


    /**
     * Looks up the component MBean by the key properties type=component, name and instance.
     */
    public static ObjectName findSystemComponentWL(MBeanServerConnection masConnection, String compName, String instName) {
        Map<String, String> mapJpsConfig = new HashMap<String, String>();
        mapJpsConfig = new HashMap<String, String>();

        mapJpsConfig.put("type", "component");
        mapJpsConfig.put("name", compName);
        mapJpsConfig.put("instance", instName);

        Set<ObjectName> allObjs = JMXUtil.queryObjectNames(masConnection, "oracle.as.management.mbeans.register", mapJpsConfig);

        // If more than one top-level MBean matches, the set's iteration order decides which one is
        // returned. Null is returned when every match carries a child key.
        for (Iterator iter = allObjs.iterator(); iter.hasNext();) {
            ObjectName thisObj = (ObjectName) iter.next();
            // Make sure this is not a child node
            String childKey = thisObj.getKeyProperty("child");

            if (childKey == null) {
                return thisObj;
            }

        }

        return null;
    }

    /**
     * Proxy-type lookup by canonical target name. findSystemComponent and getEndpoints(String)
     * both go through here.
     */
    public static ObjectName findSystemComponentWL(MBeanServerConnection masConnection, String targetCanonicalName) {
        Map<String, String> mapJpsConfig = new HashMap<String, String>();
        mapJpsConfig = new HashMap<String, String>();

        mapJpsConfig.put("type", "Proxy");
        mapJpsConfig.put("name", targetCanonicalName);

        Set<ObjectName> allObjs = JMXUtil.queryObjectNames(masConnection, "oracle.as.management.mbeans.register", mapJpsConfig);

        for (Iterator iter = allObjs.iterator(); iter.hasNext();) {
            ObjectName thisObj = (ObjectName) iter.next();
            // Make sure this is not a child node
            String childKey = thisObj.getKeyProperty("child");

            if (childKey == null) {
                return thisObj;
            }

        }

        return null;
    }


    /**
     * Plain alias for the Proxy-type lookup, with the same null result when nothing matches.
     */
    public static ObjectName findSystemComponent(MBeanServerConnection masConnection, String systemComponent) {
        return findSystemComponentWL(masConnection, systemComponent);
    }

    /**
     * Only "oracle_ovd" gives true; the three listed types and every other value give false. A
     * null emType throws NullPointerException at the first equals.
     */
    public static boolean isJavaComponent(String emType) {
        if (emType.equals("oracle_apache") || emType.equals("oracle_webcache") || emType.equals("oracle_ldap")) {
            return false;
        } else if (emType.equals("oracle_ovd")) {
            return true;
        }
        return false;
    }

    /**
     * Builds a complete SSLConfig composite from info and writes it in one setAttribute call. It
     * then sets the keystore and truststore passwords when pwdRequired is true.
     */
    public static void changeComponentSSLStatus(MBeanServerConnection masConnection, AdvancedSettingsInfo info, ObjectName sslObjName, boolean pwdRequired) throws Exception {

        /* The SSL configuration is a single composite attribute called SSLConfig
           that must contain all of the items below. The keystore and truststore
           passwords are set afterwards as separate attributes.
           */
        String[] itemNames = new String[]{
                "SSLVersions", "Ciphers", "AuthenticationType", "KeyStore", "TrustStore", "SSLEnabled", "CertValidation", "CertValidationPath", "HostNameVerifier", "CustomName", "CustomValue"
        };

        String cipherList = null;
        String versionsList = null;
        String authType = null;
        Object[] itemValues = new Object[0];
        // Cipher suites and versions are joined into comma-separated text, so {"A","B"} becomes
        // "A,B". A null or empty array becomes a null item.
        cipherList = convertArrayToList(info.getServerCipherSuites());
        versionsList = convertArrayToList(info.getServerSSLVersions());
        authType = info.getClientAuthType();
        // Values line up by index with itemNames. SSLEnabled is forced to TRUE and CertValidation
        // to "none", and the path, verifier and both custom items are null.
        itemValues = new Object[]{
                versionsList, cipherList, authType, info.getServerWallet(), info.getServerTruststore(), Boolean.TRUE, "none", null, null, null, null
        };


        // CustomName and CustomValue are typed as one-dimensional String arrays; every other item
        // is a simple type.
        ArrayType customType = new ArrayType(1, SimpleType.STRING);

        OpenType[] itemTypes = new OpenType[]{
                SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.BOOLEAN, SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, customType, customType
        };


        // CompositeType needs names, descriptions and types of equal length, and the names double
        // as descriptions here. CompositeDataSupport accepts null for any item but throws
        // OpenDataException for a non-null value of the wrong type.
        CompositeType compType = new CompositeType("oracle.security.sslconfig.client.utils.SSLConfigProperties", "oracle.security.sslconfig.client.utils.SSLConfigProperties", itemNames, itemNames, itemTypes);

        CompositeData compData = new CompositeDataSupport(compType, itemNames, itemValues);
        masConnection.setAttribute(sslObjName, new Attribute("SSLConfig", compData));
        // Passwords are sent as char arrays, and only when non-empty, so an empty field makes no
        // write for that store.
        if (pwdRequired) {
            if ((info.getServerWalletPasswordChars() != null) && (info.getServerWalletPasswordChars().length > 0)) {
                masConnection.setAttribute(sslObjName, new Attribute("KeyStorePassword", info.getServerWalletPasswordChars()));
            }
            if ((info.getServerTruststorePasswordChars() != null) && (info.getServerTruststorePasswordChars().length > 0)) {
                masConnection.setAttribute(sslObjName, new Attribute("TrustStorePassword", info.getServerTruststorePasswordChars()));
            }

        }

    }

    /**
     * Joins with commas and no spaces, e.g. {"TLSv1","SSLv3"} becomes "TLSv1,SSLv3". Null or empty
     * input returns null rather than an empty string.
     */
    private static String convertArrayToList(String[] items) {

        if (items == null || items.length == 0) {
            return null;
        }

        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < items.length; i++) {
            buf.append(items[i]);

            // Add a comma between items, but not after the last item in the list
            if (i < items.length - 1) {
                buf.append(",");
            }
        }

        return buf.toString();
    }

    /**
     * Flips only the SSLEnabled attribute, autoboxed to Boolean.FALSE, and leaves the other SSL
     * settings as they are. A null name does nothing.
     */
    public static void deconfigureSSL(MBeanServerConnection masConnection, ObjectName sslObjName) throws Exception {

        if (sslObjName == null)
            return;

        masConnection.setAttribute(sslObjName, new Attribute("SSLEnabled", false));

    }

    // Get the object name for the given endpoint
    public static ObjectName findEndpoint(MBeanServerConnection masConnection, ObjectName compObjName, String epName) throws Exception {

        // Uses the listeningEndpoints operation and each child's getUserVisibleName operation
        // rather than attributes. Returns the first child whose name exactly equals epName, or
        // null.
        ObjectName[] children = (ObjectName[]) masConnection.invoke(compObjName, "listeningEndpoints", new Object[]{}, new String[]{});

        for (int i = 0; i < children.length; i++) {
            String endpointName = (String) masConnection.invoke(children[i], "getUserVisibleName", new Object[]{}, new String[]{});
            if ((endpointName != null) && endpointName.equals(epName))
                return children[i];
        }

        return null;
    }

    public static boolean getSSLStatus(MBeanServerConnection masConnection, ObjectName objName) throws Exception {
        // Delegates with isServer true.
        return getSSLStatus(masConnection, objName, true);
    }

    /**
     * Any failure gives false: a failed read, a ClassCastException from a non-Boolean value, or
     * the NullPointerException from unboxing a null value.
     */
    public static boolean getSSLStatus(MBeanServerConnection masConnection, ObjectName objName, boolean isServer) {
        try {
            Object status = masConnection.getAttribute(objName, "SSLEnabled");
            return ((Boolean) status).booleanValue();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads the top-level KeyStore attribute, the same one getClientWalletName reads. Which wallet
     * it means depends only on the MBean passed in.
     */
    public static String getServerWalletName(MBeanServerConnection masConnection, ObjectName objName) throws Exception {
        return (String) masConnection.getAttribute(objName, "KeyStore");
    }

    /**
     * Writes the top-level KeyStore attribute directly, without going through the SSLConfig
     * composite.
     */
    public static void setClientWalletName(MBeanServerConnection masConnection, ObjectName objName, String walletName) throws Exception {
        masConnection.setAttribute(objName, new Attribute("KeyStore", walletName));
    }

    /**
     * Reads the top-level TrustStore attribute rather than the TrustStore item inside SSLConfig.
     */
    public static String getServerTruststoreName(MBeanServerConnection masConnection, ObjectName objName) throws Exception {
        return (String) masConnection.getAttribute(objName, "TrustStore");
    }


    /**
     * Same read as getServerWalletName; callers pick the client meaning by passing a client MBean.
     */
    public static String getClientWalletName(MBeanServerConnection masConnection, ObjectName objName) throws Exception {
        return (String) masConnection.getAttribute(objName, "KeyStore");
    }

    /**
     * Returns null when SSL is disabled. Otherwise it fills the auth type, cipher suites,
     * versions, keystore and truststore from the SSLConfig composite.
     */
    public static AdvancedSettingsInfo getAdvancedSSLSettings(MBeanServerConnection masConnection, ObjectName objName, boolean isJavaComponent) throws Exception {

        Object sslConfigObj = masConnection.getAttribute(objName, "SSLConfig");
        CompositeData sslConfig = (CompositeData) sslConfigObj;

        AdvancedSettingsInfo info = new AdvancedSettingsInfo();

        // A null SSLConfig makes sslConfig.get throw NullPointerException here, unlike
        // populateSSLAttributes, which checks for null. A null SSLEnabled item fails at unboxing.
        Boolean status = (Boolean) sslConfig.get("SSLEnabled");
        if (status.booleanValue()) {

            String authType = (String) sslConfig.get("AuthenticationType");

            // capitalize the first letter, so none becomes None
            if ((authType != null) && (authType.length() > 0)) {
                // Locale.ENGLISH keeps the upper-casing independent of the JVM locale, so "mutual"
                // always becomes "Mutual".
                info.setClientAuthType(authType.substring(0, 1).toUpperCase(Locale.ENGLISH) + authType.substring(1));
            }

            String ciphers = (String) sslConfig.get("Ciphers");

            if (ciphers != null) {
                // StringTokenizer skips empty tokens, so "A,,B" yields two suites. The tokens are
                // not trimmed, unlike the versions below.
                StringTokenizer tokens = new StringTokenizer(ciphers, ",");
                ArrayList ciphersList = new ArrayList();

                while (tokens.hasMoreTokens())
                    ciphersList.add(tokens.nextToken());

                String[] cipherArray = new String[ciphersList.size()];

                for (int i = 0; i < ciphersList.size(); i++)
                    cipherArray[i] = (String) ciphersList.get(i);

                info.setServerCipherSuites(cipherArray);
            }

            String sslVersions = (String) sslConfig.get("SSLVersions");

            if (sslVersions != null) {
                // Versions are trimmed as a whole and again per token, so "TLSv1, SSLv3 " yields
                // {"TLSv1","SSLv3"}.
                sslVersions = sslVersions.trim();
                StringTokenizer tokens = new StringTokenizer(sslVersions, ",");
                ArrayList versionsList = new ArrayList();

                while (tokens.hasMoreTokens()) {
                    String thisVersion = tokens.nextToken();
                    versionsList.add(thisVersion.trim());

                }

                String[] versionArray = new String[versionsList.size()];

                for (int i = 0; i < versionsList.size(); i++)
                    versionArray[i] = (String) versionsList.get(i);

                info.setServerSSLVersions(versionArray);
            }

            String serverWallet = (String) sslConfig.get("KeyStore");
            info.setServerWallet(serverWallet);

            String serverTruststore = (String) sslConfig.get("TrustStore");

            info.setServerTruststore(serverTruststore);

            return info;
        }

        return null;
    }


    /**
     * Returns an empty list when SSLConfig is null or SSL is disabled, and the endpoint readers
     * treat that empty list as SSL off.
     */
    public static List<AdditionalAttributeInfo> populateSSLAttributes(MBeanServerConnection masConnection, ObjectName objName) throws Exception {
        List<AdditionalAttributeInfo> attrs = new ArrayList<AdditionalAttributeInfo>();
        CompositeData sslConfig = (CompositeData) masConnection.getAttribute(objName, "SSLConfig");

        if (sslConfig == null)
            return attrs;

        Boolean status = (Boolean) sslConfig.get("SSLEnabled");
        if (status.booleanValue()) {
            String authType = (String) sslConfig.get("AuthenticationType");
            // The auth type is shown localized, e.g. "Mutual" becomes the bundle's SSL_MUTUAL_AUTH
            // text, and is stored as a plain text attribute of type 0.
            authType = getLocalizedAuthType(authType);
            attrs.add(newAttribute("authType", "authType", null, authType, 0, true));
            String ciphers = (String) sslConfig.get("Ciphers");
            if (ciphers != null) {
                // All cipher tokens go into the option list and the first becomes the shown value.
                // A string made only of commas yields no tokens and so no Ciphers attribute.
                ArrayList<LabelValuePair> lvList = new ArrayList<LabelValuePair>();

                StringTokenizer tokens = new StringTokenizer(ciphers, ",");
                while (tokens.hasMoreTokens()) {
                    LabelValuePair lvItem = new LabelValuePair();
                    String tok = tokens.nextToken();
                    lvItem.setLabel(tok);
                    lvItem.setValue(tok);
                    lvList.add(lvItem);
                }
                if (!lvList.isEmpty())
                    attrs.add(newAttribute("Ciphers", "Ciphers", lvList, lvList.get(0).getLabel(), 2, true));

            }

            String sslVersions = (String) sslConfig.get("SSLVersions");
            if (sslVersions != null) {
                ArrayList<LabelValuePair> lvList = new ArrayList<LabelValuePair>();
                StringTokenizer tokens = new StringTokenizer(sslVersions, ",");

                while (tokens.hasMoreTokens()) {
                    LabelValuePair lvItem = new LabelValuePair();
                    // Each version token is trimmed, so " SSLv3" is listed as "SSLv3".
                    String tok = tokens.nextToken().trim();
                    lvItem.setLabel(tok);
                    lvItem.setValue(tok);
                    lvList.add(lvItem);
                }
                if (!lvList.isEmpty())
                    attrs.add(newAttribute("Versions", "Versions", lvList, lvList.get(0).getLabel(), 2, true));

                ArrayList versionsList = new ArrayList();

                while (tokens.hasMoreTokens())
                    versionsList.add(tokens.nextToken());
            }

            String serverWallet = (String) sslConfig.get("KeyStore");
            // KeyStore and TrustStore are added whenever SSL is on, even when their values are
            // null.
            attrs.add(newAttribute("KeyStore", "KeyStore", null, serverWallet, 0, true));

            String serverTruststore = (String) sslConfig.get("TrustStore");
            attrs.add(newAttribute("TrustStore", "TrustStore", null, serverTruststore, 0, true));

        }

        return attrs;
    }

    /**
     * Only the "key" column of the keystore table is read. A null or empty table gives an empty
     * list rather than null.
     */
    public static List<LabelValuePair> getAllWallets(MBeanServerConnection masConnection, ObjectName objName) throws Exception {
        TabularData wallets;
        wallets = (TabularData) masConnection.invoke(objName, "listKeyStoreNames", new Object[]{}, new String[]{});

        List<LabelValuePair> walletsList = new ArrayList<LabelValuePair>();

        if ((wallets == null) || (wallets.values().size() == 0))
            return walletsList;

        Collection values = wallets.values();
        Iterator iter2 = values.iterator();
        while (iter2.hasNext()) {
            CompositeData wdata = (CompositeData) iter2.next();

            String walletName = (String) wdata.get("key");

            LabelValuePair lv = new LabelValuePair();
            lv.setLabel(walletName);
            lv.setValue(walletName);

            walletsList.add(lv);

        }


        return walletsList;
    }

    /**
     * Like getAllWallets, but each entry also carries the password-required flag from the "value"
     * column, parsed with Boolean.valueOf as in walletPasswordRequired.
     */
    public static List<AdvancedProperty> getAllClientSSLWallets(MBeanServerConnection masConnection, ObjectName objName) throws Exception {
        TabularData wallets;
        wallets = (TabularData) masConnection.invoke(objName, "listKeyStoreNames", new Object[]{}, new String[]{});

        List<AdvancedProperty> walletsList = new ArrayList<AdvancedProperty>();

        if (wallets == null)
            return walletsList;

        Collection values = wallets.values();
        Iterator iter2 = values.iterator();
        while (iter2.hasNext()) {
            CompositeData wdata = (CompositeData) iter2.next();

            String walletName = (String) wdata.get("key");

            String pwdStr = (String) wdata.get("value");
            boolean pwdRequired = Boolean.valueOf(pwdStr).booleanValue();

            AdvancedProperty lv = new AdvancedProperty();
            lv.setLabel(walletName);
            lv.setName(walletName);
            lv.setCurrentBooleanValue(pwdRequired);

            walletsList.add(lv);

        }


        return walletsList;
    }


    /**
     * Cuts the path at the first "/cwallet", or else at "/ewallet", keeping the directory part, so
     * "wallets/site1/ewallet.p12" becomes "wallets/site1". Null, or a name without either marker,
     * is returned unchanged.
     */
    public static String getWalletName(String walletName) {
        String retString = walletName;

        if (walletName != null) {
            if (walletName.indexOf("/cwallet") != -1)
                retString = walletName.substring(0, walletName.indexOf("/cwallet"));
            else if (walletName.indexOf("/ewallet") != -1)
                retString = walletName.substring(0, walletName.indexOf("/ewallet"));
        }

        return retString;
    }

    // typeHint: 2 = list, 1 = int, 0 or 3 = text value
    private static AdditionalAttributeInfo newAttribute(String name, String label, List<LabelValuePair> values, String currentValue, int typeHint, boolean isAdvanced) {
        // Type 2 keeps the option list and shows currentValue as the selected text. Type 1 parses
        // currentValue with Integer.parseInt, which throws NumberFormatException for null or
        // non-numeric text. Any other hint leaves both the value and the type unset.
        AdditionalAttributeInfo attrInfo;

        attrInfo = new AdditionalAttributeInfo(label);
        attrInfo.setName(name);
        attrInfo.setAdvanced(isAdvanced);
        if (typeHint == 2) {
            attrInfo.setListValue(values);
            attrInfo.setTextValue(currentValue);
            attrInfo.setType(2);

        } else if (typeHint == 1) {
            attrInfo.setIntValue(Integer.parseInt(currentValue));
            attrInfo.setType(1);

        } else if ((typeHint == 3) || (typeHint == 0)) {
            attrInfo.setTextValue(currentValue);
            attrInfo.setType(typeHint);

        }

        return attrInfo;
    }

    /**
     * Picks the most specific message in this order: an MBeanException's wrapped target, a cause's
     * wrapped target, the cause's localized message, then the exception's own message. Null input
     * gives the empty string.
     */
    public static String getExceptionMessage(Exception e) {

        if (e == null)
            return "";

        // handle MBean exception

        if (e instanceof MBeanException) {
            MBeanException mex = (MBeanException) e;

            return mex.getTargetException().getMessage();
        }

        // handle exception with a cause
        if (e.getCause() != null) {
            // If the cause is an MBeanException then get the message
            if (e.getCause() instanceof MBeanException) {
                MBeanException mex = (MBeanException) e.getCause();
                return mex.getTargetException().getMessage();
            }

            if (e.getCause().getLocalizedMessage() != null)
                return e.getCause().getLocalizedMessage();

            // A cause with no message falls back to the outer exception's localized message, which
            // can itself be null.
            return e.getLocalizedMessage();
        }

        // if there is a localized message then return that
        if (e.getLocalizedMessage() != null)
            return e.getLocalizedMessage();

        // Reached only when the localized message is null. Throwable's default getLocalizedMessage
        // returns getMessage, so this is usually null too.
        return e.getMessage();
    }

    /**
     * Tries the client locale first. Any failure, such as a missing bundle, retries with the JVM
     * default locale, and a failure there reaches the caller.
     */
    public static ResourceBundle getResourceBundle() {
        ResourceBundle bundle = null;

        try {
            bundle = ResourceBundle.getBundle(VirtualServerMsg.class.getName(), NLSUtil.getClientLocale());
        } catch (Exception e) {
            // fall back to using the bundle for the default locale.
            bundle = ResourceBundle.getBundle(VirtualServerMsg.class.getName(), Locale.getDefault());
        }
        return bundle;
    }

    /**
     * Maps protocol names to short codes, e.g. both "TLSv1" and "nzos_Version_1_0" give "v1". The
     * text "SSLv3,SSLv2Hello" matches only as one exact string. Unknown values are returned
     * unchanged and null gives "".
     */
    public static String getVersionMapping(String version) {

        if (version == null)
            return "";

        if (version.equals("nzos_Version_1_0") || version.equals("TLSv1")) {
            return "v1";
        } else if (version.equals("nzos_Version_3_0") || version.equals("SSLv3")) {
            return "v3";
        } else if (version.equals("nzos_Version_3_0_With_2_0_Hello")) {
            return "v3_v2Hello";
        } else if (version.equals("nzos_Version_2_0")) {
            return "v2";
        } else if (version.equals("TLSv1,SSLv2Hello")) {
            return "v1_v2Hello";
        } else if (version.equals("SSLv3,SSLv2Hello")) {
            return "v3_v2Hello";
        }

        return version;
    }

    /**
     * Uses AdfUtil's client locale rather than the NLSUtil locale of getResourceBundle, and has no
     * default-locale fallback, so a getBundle failure reaches the caller. A missing key or an
     * unlisted type returns the input unchanged.
     */
    private static String getLocalizedAuthType(String type) {
        if (type == null)
            return type;

        ResourceBundle bundle = ResourceBundle.getBundle(VirtualServerMsg.class.getName(), AdfUtil.getClientLocale());

        String authType = null;

        try {
            if (type.equals("Server")) {
                authType = bundle.getString("SSL_SERVER_AUTH");
            } else if (type.equals("Mutual")) {
                authType = bundle.getString("SSL_MUTUAL_AUTH");
            } else if (type.equals("Optional")) {
                authType = bundle.getString("SSL_OPTIONAL_AUTH");
            } else if (type.equals("None")) {
                authType = bundle.getString("SSL_NO_AUTH");
            }
        } catch (Exception e) {
            // Do nothing - use default string
        }

        return (authType != null) ? authType : type;
    }

    /**
     * Invokes the component's load operation with no arguments. The empty ObjectName[] is accepted
     * as the Object[] parameter list because Java arrays are covariant.
     */
    public static void loadComponentConfig(MBeanServerConnection masConnection, ObjectName compObjName) throws Exception {
        masConnection.invoke(compObjName, "load", new ObjectName[]{}, new String[]{});
    }

    /**
     * Invokes the component's save operation with no arguments, in the same way as
     * loadComponentConfig.
     */
    public static void saveComponentConfig(MBeanServerConnection masConnection, ObjectName compObjName) throws Exception {
        masConnection.invoke(compObjName, "save", new ObjectName[]{}, new String[]{});
    }

    /**
     * Returns its argument as given, null included.
     */
    public static String stripFarmRoot(String str) {
        return str;
    }

    // Get current WC admin response status
    public static int getWCAdminProcessStatus() {
        // Reads the realtime Response_Admin metric with one float Status column and no key filter.
        // Each row overwrites status, so the last row wins, and a null or empty result gives 0.
        int status=0;
        String[] floatColumnNames = {"Status"};
        String[] stringColumnNames = new String[]{};
        String[] keyNames = new String[]{};
        String[] keyValues = new String[]{};
        List<Map<String, Object>> rows = MetricUtil.getMetrics(null, "Response_Admin", floatColumnNames, stringColumnNames, keyNames, keyValues, MetricUtil.Duration.REALTIME);


        if (rows != null) {
            for (Map<String, Object> metricRow : rows) {
                // Status is read as a Float and truncated by intValue, so 1.0f becomes 1 and 2.9f
                // becomes 2. A value of another type throws ClassCastException.
                status = ((Float) metricRow.get("Status")).intValue();
            }
        }

        return status;
    }
}
