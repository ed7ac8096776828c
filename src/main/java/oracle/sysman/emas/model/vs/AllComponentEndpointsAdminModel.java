/*
 * Backs a view-scoped page that lists a component's endpoints and lets the user select, remove or
 * reconfigure them. initializeData must run first: it opens an edit session, picks an MBean
 * connection by target type (getMasConn for "oracle_webcache", the edit connection otherwise),
 * resolves the component and its proxy ObjectName, and fills componentEndpoints and, for webcache,
 * the client SSL wallet state. The later actions (updateSelectedEndpoint, removeSelectedEndpoint,
 * changeClientWalletSetting) rely on those fields, set portIntf and configAllowed, and wrap their
 * MBean writes between startEditSession and endEditSession or undoEditSession. The getters feed
 * the page, including a down-status check that also takes a different route for webcache.
 */
package oracle.sysman.emas.model.vs;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.rsc.vs.VirtualServerMsg;
import oracle.sysman.emas.sdk.app.StatusProvider;
import oracle.sysman.emas.sdk.rsc.EMASMsg;

/**
 * Model class for the component administration table
 */
public class AllComponentEndpointsAdminModel extends SessionEditBaseObjectVS {
    /**
     * Name of this bean in the view scope, in the same viewScope.* form as the page-template
     * expression read by isComponentDown.
     */
    public static final String BEAN_NAME = "viewScope.emas_model_vs_AllComponentEndpointsAdminModel";

    private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.vs", "oracle.sysman.emas.rsc.vs.VSLogMsg");

    // Component of the current target
    private String componentName;
    /**
     * Set from getTargetType in initializeData; setComponentType ignores null, and reloadConfig
     * compares this value to pick how endpoints are read.
     */
    private String componentType;
    /**
     * MBean on which config load and save and deletePortObject are invoked; for non-webcache
     * targets it is the inherited ohsGlobalConfigMbean itself, and initializeData fails with a
     * query error if it is null.
     */
    private ObjectName componentProxyObjName;

    // Variables for all endpoints page.
    private ObjectName portIntf;
    /**
     * Rows of the endpoint table; initializeData and reloadConfig replace the whole list, and
     * updateSelectedEndpoint(String) scans it by user-visible name.
     */
    private List<EndpointInfo> componentEndpoints;
    private String newEndpointName;
    /**
     * SSL advanced attributes of the endpoint last passed to updateSelectedEndpoint(EndpointInfo);
     * it is that endpoint's own list object, so edits here change the row.
     */
    private List<AdditionalAttributeInfo> additionalAttributes;
    /**
     * True only when MasLib reports the component type as a Java component.
     */
    private boolean truststoreSupported;
    /**
     * Set to true only by initializeData for "oracle_webcache" or through the setter; otherwise it
     * stays false.
     */
    private boolean sslConfigSupported;
    private boolean clientSSLEnabled;
    /**
     * Client SSL MBean taken from the proxy's "ClientSSL" attribute; it is set only for webcache
     * targets, and while it is null changeClientWalletSetting writes nothing.
     */
    private ObjectName clientObjName;
    /**
     * Wallet name shown as current; falls back to the NO_WALLET_CONFIGURED_TEXT resource text when
     * none is reported, and takes the chosen wallet after a successful save.
     */
    private String clientSSLWalletName;
    private String selectedClientWallet; // Selected in the client wallet
                                         // dropdown
    private List<AdvancedProperty> clientWallets;
    /**
     * Kept as a boolean but passed to and from the page as a string through getSslMode and
     * setSslMode.
     */
    private boolean sslMode;

    // Variables for common page experience
    private boolean configAllowed;
    /**
     * Create and delete controls start shown; initializeData sets both back to true and then
     * clears them only for an "oracle_essbase" target.
     */
    private boolean renderCreate = true;
    private boolean renderDelete = true;
    /**
     * Holds the result of the last isComponentDown call, refreshed on each getTargetIsDown call.
     */
    private boolean isDown = false;
    /**
     * Changed only through its setter.
     */
    private boolean createEnabled = true;

    /**
     * Starts with no component, no selected port and empty endpoint and attribute lists;
     * initializeData fills in the real values.
     */
    public AllComponentEndpointsAdminModel() {
        componentName = null;
        componentType = null;
        componentProxyObjName = null;

        componentEndpoints = new ArrayList<EndpointInfo>();

        additionalAttributes = new ArrayList<AdditionalAttributeInfo>();

        truststoreSupported = false;
        sslConfigSupported = false;
        portIntf = null;
        clientSSLWalletName = null;

        // Configuration stays off until an endpoint is selected.
        configAllowed = false;
    }

    /**
     * Loads all page state for the current target; non-webcache targets run initializeModelData
     * first. Any exception, including the EMSystemExceptions thrown inside, lands in the catch and
     * is rethrown as COMPONENT_ENDPOINTS_QUERY_ERROR with componentName, which is still null if
     * the failure came before it was resolved.
     */
    @Override
    public void initializeData() {
        try {
            super.initializeData();
            if (!getTargetType().equals("oracle_webcache")) {
                initializeModelData();
            }
            // The session is opened before the connection is chosen; isEditEnabled on the same
            // manager later decides whether the component configuration is loaded.
            ChangeCenterManager manager = getChangeCenterManager();
            startEditSession(manager);
            // Both are reset on each initialization before the essbase check, so that check alone
            // can hide the controls.
            renderCreate = true;
            renderDelete = true;

            MBeanServerConnection masConnection;
            if (getTargetType().equals("oracle_webcache")) {
                masConnection = getMasConn();
            }
            else {
                masConnection = getEditMBeanConnection();
            }

            if (masConnection == null) {
                // Cannot connect to MBean server on host ...
                s_log.severe("EM-00251", new Object[] {});

                LocalizedMessage message = new LocalizedMessage(VirtualServerMsg.class.getName(), "MAS_CONNECTION_ERROR");
                throw new EMSystemException(MessageType.ERROR, message, null);
            }

            // An essbase component can neither create nor delete a port.
            String type = getTargetType();
            // Case-insensitive and null-guarded here, unlike the exact equals checks used for the
            // other target types.
            if (type != null && type.equalsIgnoreCase("oracle_essbase")) {
                renderCreate = false; // no port create for essbase.
                renderDelete = false; // no port delete for essbase.
            }

            // The target instance is fetched for every type, but only its CanonicalPath property
            // is used, and only on the webcache branch.
            TargetInstance inst = TargetUtil.getTargetInstance(getTargetName(), getTargetType());
            componentType = getTargetType();

            ObjectName componentObj;
            if (getTargetType().equals("oracle_webcache")) {
                // For webcache, the component MBean is found from the target's canonical path;
                // other types use the inherited ohsGlobalConfigMbean as both component and proxy.
                componentObj = MasLib.findSystemComponentObjName(masConnection, inst.getProperty("CanonicalPath"), getTargetType());
            }
            else {
                componentObj = ohsGlobalConfigMbean;
            }
            // Reads the component and instance key properties of the ObjectName; if componentObj
            // is null, the exception is caught below and becomes the generic endpoints query
            // error.
            componentName = componentObj.getKeyProperty("component");
            String instName = componentObj.getKeyProperty("instance");

            if (getTargetType().equals("oracle_webcache")) {
                // instName is needed only here, to find the webcache proxy MBean from the
                // component and instance names.
                componentProxyObjName = MasLib.findSystemComponentWL(masConnection, componentName, instName);
            }
            else {
                componentProxyObjName = ohsGlobalConfigMbean;
            }
            if (componentProxyObjName == null) {
                // Cannot query the ProxyObjectName for the component from the
                // MBean server.
                LocalizedMessage message = new LocalizedMessage(VirtualServerMsg.class.getName(), "COMPONENT_PROXY_MBEAN_QUERY_ERROR");
                throw new EMSystemException(MessageType.ERROR, message, null);
            }

            // Load configuration only if we are in edit mode
            if (manager.isEditEnabled()) {
                MasLib.loadComponentConfig(masConnection, componentProxyObjName);
            }

            // Decided from the type string alone, before the per-type branches.
            truststoreSupported = MasLib.isJavaComponent(componentType);
            if (getTargetType().equals("oracle_webcache")) {
                // Webcache components have always ssl endpoints
                sslConfigSupported = true;

                // Webcache endpoints come from getWCEndpointsInfo and all others from
                // getEndpointsInfo; reloadConfig repeats the same split.
                componentEndpoints = MasLib.getWCEndpointsInfo(masConnection, componentProxyObjName);

                // The attribute is cast to ObjectName; a value of another type raises
                // ClassCastException, which is caught below.
                clientObjName = (ObjectName) masConnection.getAttribute(componentProxyObjName, "ClientSSL");

                // The property "clientObjName" must be valid.
                if (clientObjName == null) {
                    // Cannot query the ProxyObjectName for the component's
                    // ClientSSL attribute from the MBean server.
                    LocalizedMessage message = new LocalizedMessage(VirtualServerMsg.class.getName(),
                            "COMPONENT_CLIENT_SSL_MBEAN_QUERY_ERROR");
                    throw new EMSystemException(MessageType.ERROR, message, null);
                }

                clientWallets = MasLib.getAllClientSSLWallets(masConnection, clientObjName);
                clientSSLWalletName = MasLib.getServerWalletName(masConnection, clientObjName);
                // Only an empty list gets the placeholder, so the dropdown shows one "NoWallet"
                // entry labelled with the NO_WALLET_TEXT resource.
                if (clientWallets != null && clientWallets.size() == 0) {
                    AdvancedProperty property = new AdvancedProperty();
                    property.setName("NoWallet");
                    property.setLabel(getResourceString("NO_WALLET_TEXT"));
                    clientWallets.add(property);
                }
                if (clientSSLWalletName == null) {
                    clientSSLWalletName = getResourceString("NO_WALLET_CONFIGURED_TEXT");
                }
                // Computed only for webcache; for other types clientSSLEnabled keeps its default
                // of false.
                clientSSLEnabled = MasLib.getSSLStatus(masConnection, clientObjName);
            }
            else {
                componentEndpoints = MasLib.getEndpointsInfo(masConnection, componentProxyObjName);
            }

            newEndpointName = null; // No new endpoint names by default
        }
        catch (Exception t) {
            // Both the log entry and the user message come from the original exception t;
            // MasLib.getExceptionMessage supplies its text as the message's second argument.
            s_log.severe(MessageFormat.format("EM-00268", new Object[] { getTargetName() }, t), new Object[] {});
            LocalizedMessage message = new LocalizedMessage(VirtualServerMsg.class.getName(), "COMPONENT_ENDPOINTS_QUERY_ERROR",
                    new Object[] { componentName, MasLib.getExceptionMessage(t) });
            throw new EMSystemException(MessageType.ERROR, message, null);
        }
    }

    /**
     * Selects an endpoint by user-visible name: opens an edit session, then points portIntf at the
     * first endpoint whose name equals endpointName. If nothing matches, portIntf is unchanged;
     * unlike the EndpointInfo overload it leaves configAllowed and additionalAttributes alone, and
     * neither overload ends the session.
     */
    public void updateSelectedEndpoint(String endpointName) throws Exception {
        ChangeCenterManager manager = getChangeCenterManager();
        startEditSession(manager);

        for (int i = 0; i < componentEndpoints.size(); i++) {
            String name = componentEndpoints.get(i).getUserVisibleName();
            if (name != null && name.equals(endpointName)) {
                portIntf = (componentEndpoints.get(i)).portObjName;

                break;
            }
        }
    }

    public void setSelectedClientWallet(String walletName) {
        selectedClientWallet = walletName;
    }

    public String getSelectedClientWallet() {
        return selectedClientWallet;
    }

    /**
     * Saves the wallet picked in the dropdown as the client SSL wallet, then ends the edit
     * session. Nothing is written unless both selectedClientWallet and clientObjName are non-null.
     * A failed write or save undoes the session and rethrows, leaving clientSSLWalletName and the
     * selection unchanged.
     */
    public void changeClientWalletSetting() throws Exception {
        ChangeCenterManager manager = getChangeCenterManager();
        startEditSession(manager);
        if (selectedClientWallet != null & clientObjName != null) {

            MBeanServerConnection masConnection;
            if (getTargetType().equals("oracle_webcache")) {
                masConnection = getMasConn();
            }
            else {
                masConnection = getEditMBeanConnection();
            }

            try {
                MasLib.setClientWalletName(masConnection, clientObjName, selectedClientWallet);
                MasLib.saveComponentConfig(masConnection, componentProxyObjName);
            }
            catch (Exception e) {
                undoEditSession(manager);
                throw e;
            }
            // The shown name changes only after the save succeeds; clearing the selection means a
            // repeated call writes nothing until a new wallet is picked.
            clientSSLWalletName = selectedClientWallet;
            selectedClientWallet = null;
        }
        endEditSession(manager);
    }

    /**
     * Selects the given row: sets portIntf, decides configAllowed by target type and exposes that
     * endpoint's SSL advanced attributes. For "oracle_apache" only an endpoint whose purpose is
     * "OHS_LISTEN_PORT" allows configuration; webcache and essbase always allow it; any other type
     * keeps the previous value.
     */
    public void updateSelectedEndpoint(EndpointInfo info) throws Exception {
        ChangeCenterManager manager = getChangeCenterManager();
        startEditSession(manager);

        portIntf = info.portObjName;
        if (getTargetType().equals("oracle_apache")) {
            // Is this one of the special endpoints?
            String portType = info.getPurpose();
            if (portType.equals("OHS_LISTEN_PORT")) {
                configAllowed = true;
            }
            else {
                configAllowed = false;
            }
        }
        else if (getTargetType().equals("oracle_webcache")) {
            configAllowed = true;
        }
        else if (getTargetType().equals("oracle_essbase")) {
            configAllowed = true;
        }

        additionalAttributes = info.getSslAdvancedAttributes();
    }

    /**
     * Deletes the named port through the proxy's deletePortObject operation, then saves the
     * component configuration. A null name returns after the edit session is opened. For
     * "oracle_apache", the port in portIntf from an earlier selection is checked first, and the
     * delete is refused if it has any virtual hosts. A failed delete or save undoes the session,
     * is logged, and is rethrown as COMPONENT_ENDPOINT_REMOVE_ERROR.
     */
    public void removeSelectedEndpoint(String endpointName) throws Exception {
        ChangeCenterManager manager = getChangeCenterManager();
        startEditSession(manager);

        if (endpointName == null) {
            return;
        }
        MBeanServerConnection masConnection;
        if (getTargetType().equals("oracle_webcache")) {
            masConnection = getMasConn();
        }
        else {
            masConnection = getEditMBeanConnection();
        }

        if (getTargetType().equals("oracle_apache") && portIntf != null) {
            Object vHosts = masConnection.getAttribute(portIntf, "VirtualHosts");
            if (vHosts != null) {
                // VirtualHosts is read as a String[]; an empty array, like a null attribute, lets
                // the delete go ahead.
                String[] vhostsArray = (String[]) vHosts;
                if (vhostsArray.length > 0) {
                    // Warn the user that endpoints with host associations
                    // cannot be deleted.
                    LocalizedMessage message = new LocalizedMessage(VirtualServerMsg.class.getName(), "OHS_ENDPOINT_DELETE_WARNING");
                    throw new EMSystemException(MessageType.ERROR, message, null);
                }
            }
        }
        try {
            masConnection.invoke(componentProxyObjName, "deletePortObject", new Object[] { endpointName },
                    new String[] { "java.lang.String" });
            MasLib.saveComponentConfig(masConnection, componentProxyObjName);
            // The session ends only after both the delete and the save succeed.
            endEditSession(manager);
        }
        catch (Exception e) {
            undoEditSession(manager);
            // Endpoint {0} was NOT removed from component {1}.
            s_log.severe(MessageFormat.format("EM-00272", new Object[] { endpointName, getTargetName() }, e),
                    new Object[] {});
            LocalizedMessage message = new LocalizedMessage(VirtualServerMsg.class.getName(), "COMPONENT_ENDPOINT_REMOVE_ERROR",
                    new Object[] { MasLib.getExceptionMessage(e) });
            throw new EMSystemException(MessageType.ERROR, message, null);
        }
    }

    public void setComponentEndpoints(List<EndpointInfo> componentEndpoints) {
        this.componentEndpoints = componentEndpoints;
    }

    public List<EndpointInfo> getComponentEndpoints() {
        return componentEndpoints;
    }

    public void setNewEndpointName(String newEndpointName) {
        this.newEndpointName = newEndpointName;
    }

    public String getNewEndpointName() {
        return newEndpointName;
    }

    /**
     * Null is ignored so the type set by initializeData is kept; reloadConfig calls equals on this
     * value.
     */
    public void setComponentType(String param) {
        if (param == null) {
            return;
        }
        this.componentType = param;

    }

    public String getComponentType() {
        return componentType;
    }

    public void setAdditionalAttributes(List<AdditionalAttributeInfo> param) {
        additionalAttributes = param;
    }

    public List<AdditionalAttributeInfo> getAdditionalAttributes() {
        return additionalAttributes;
    }

    /**
     * Looks up a key in the VirtualServerMsg bundle, using the model's locale or the client locale
     * when that is null; a missing key throws MissingResourceException from
     * ResourceBundle.getString.
     */
    public String getResourceString(String res) {
        Locale locale = getLocale();
        if (locale == null) {
            locale = NLSUtil.getClientLocale();
        }
        ResourceBundle bundle = ResourceBundle.getBundle(VirtualServerMsg.class.getName(), locale);
        return bundle.getString(res);
    }

    public boolean getTruststoreSupported() {
        return truststoreSupported;
    }

    public void setSslConfigSupported(boolean newSslConfigSupported) {
        this.sslConfigSupported = newSslConfigSupported;
    }

    public boolean getSslConfigSupported() {
        return sslConfigSupported;
    }

    /**
     * String form of the port ObjectName set by either updateSelectedEndpoint overload.
     */
    public String getPortIntf() {
        return portIntf.toString();
    }

    public boolean getClientSSLEnabled() {
        return clientSSLEnabled;
    }

    public ObjectName getClientObjName() {
        return clientObjName;
    }

    /**
     * Reloads the component configuration and refreshes componentEndpoints, using the same
     * connection choice as initializeData but without opening an edit session. The endpoint
     * refresh is skipped when componentProxyObjName is null. The reader is chosen from
     * getComponentType, while the connection is chosen from getTargetType; after initializeData
     * both hold the same value.
     */
    public void reloadConfig() throws Exception {

        MBeanServerConnection masConnection;
        if (getTargetType().equals("oracle_webcache")) {
            masConnection = getMasConn();
        }
        else {
            masConnection = getEditMBeanConnection();
        }

        MasLib.loadComponentConfig(masConnection, componentProxyObjName);
        if (componentProxyObjName != null) {
            if (getComponentType().equals("oracle_webcache")) {
                componentEndpoints = MasLib.getWCEndpointsInfo(masConnection, componentProxyObjName);
            }
            else {
                componentEndpoints = MasLib.getEndpointsInfo(masConnection, componentProxyObjName);
            }
        }
    }

    /**
     * Gives the page "true" or "false".
     */
    public String getSslMode() {
        return String.valueOf(sslMode);
    }

    /**
     * Boolean.parseBoolean maps any string other than a case-insensitive "true", including null,
     * to false.
     */
    public void setSslMode(String ssl) {
        this.sslMode = Boolean.parseBoolean(ssl);
    }

    /**
     * @param newClientSSLWalletName the clientSSLWalletName to set
     */
    public void setClientSSLWalletName(String newClientSSLWalletName) {
        this.clientSSLWalletName = newClientSSLWalletName;
    }

    /**
     * @return the clientSSLWalletName
     */
    public String getClientSSLWalletName() {
        return clientSSLWalletName;
    }

    public void setClientWallets(List<AdvancedProperty> newClientWallets) {
        this.clientWallets = newClientWallets;
    }

    public List<AdvancedProperty> getClientWallets() {
        return clientWallets;
    }

    /**
     * @param newConfigAllowed the configAllowed to set
     */
    public void setConfigAllowed(boolean newConfigAllowed) {
        this.configAllowed = newConfigAllowed;
    }

    /**
     * @return the configAllowed
     */
    public boolean getConfigAllowed() {
        return configAllowed;
    }

    /**
     * Recomputes the down state on each call and stores it in isDown.
     */
    public boolean getTargetIsDown() {
        isDown = isComponentDown();
        return isDown;
    }

    /**
     * Formats IS_DOWN_MESSAGE from the EMASMsg bundle with the target name as argument {0}, always
     * in the client locale; any failure, such as a missing key, returns an empty string instead of
     * throwing.
     */
    public String getTargetDownMessage() {
        try {
            Locale locale = NLSUtil.getClientLocale();
            ResourceBundle bundle = ResourceBundle.getBundle(EMASMsg.class.getName(), locale);
            return MessageFormat.format(bundle.getString("IS_DOWN_MESSAGE"), getTargetName());
        }
        catch (Exception e) {
            return "";
        }
    }

    public void setRenderCreate(boolean param) {
        renderCreate = param;
    }

    public boolean isRenderCreate() {
        return renderCreate;
    }

    public void setRenderDelete(boolean param) {
        renderDelete = param;
    }

    public boolean isRenderDelete() {
        return renderDelete;
    }

    /**
     * Shared by all instances; reports down when MasLib.getWCAdminProcessStatus returns 0 and up
     * for any other value.
     */
    private static StatusProvider s_statusProvider = new StatusProvider() {
        @Override
        public boolean isDown() {
            int status = MasLib.getWCAdminProcessStatus();
            return status == 0 ? true : false;
        }
    };

    /**
     * Webcache targets use the shared admin-process status provider; every other type reads
     * targetStatus from the page template's context header, where only 1 counts as up, so a status
     * of 0 or 2, for example, is reported as down.
     */
    private boolean isComponentDown() {

        if (getTargetType().equals("oracle_webcache")) {
            return s_statusProvider.isDown(); // Webcache uses its admin
                                              // process status
        }
        // else we use the target status from the page header:
        int stat = (Integer) AdfUtil.evaluateExpression("#{viewScope.sdk_pagetemplate_model.contextHeader.targetStatus}", int.class);
        if (stat == 1) {
            return false; // not down
        }
        else {
            return true;
        }
    }

    public void setCreateEnabled(boolean createEnabled) {
        this.createEnabled = createEnabled;
    }

    public boolean isCreateEnabled() {
        return createEnabled;
    }
}
