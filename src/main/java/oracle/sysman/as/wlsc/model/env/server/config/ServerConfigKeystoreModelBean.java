/*
 * Backs the keystore settings page of either a server or a server template. Fetch reads the
 * configured KeyStores type, builds a four-entry select list with localized labels and a display
 * string, and then loads only the identity and trust fields that belong to that type, setting a
 * render flag for each group. Demo values are fixed values chosen by the domain's useKSSForDemo
 * setting rather than read from the MBean. Update either writes only the new KeyStores type when
 * it differs from the configured one, or, when the type is unchanged, checks each password and
 * confirmation pair and writes that type's fields. The static validatePasswordsMatch helpers
 * report a mismatch as one PropertyException per field.
 */
package oracle.sysman.as.wlsc.model.env.server.config;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigKeystoreBean;
import oracle.sysman.as.wlsc.model.exceptions.PropertyException;
import oracle.sysman.as.wlsc.model.exceptions.PropertyExceptions;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.security.SecurityUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerTemplateMBean;
import weblogic.security.utils.KeyStoreConstants;

/**
 * JMX-based managed bean with
 * <ul>
 * <li>methods for populating the server configuration keystore bean
 * <li>methods for constructing lists of key store types, including localized versions
 * <li>methods for updating the server configuration keystore bean
 * <li>methods for validating keystore password-confirmation pairs as a group, and individually
 * </ul>
 * 
 */

public class ServerConfigKeystoreModelBean extends BaseTxModelBean

{

    private final static Logger LOG = Logger.getLogger(ServerConfigGeneralModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigKeystoreModelBean";

    /**
     * Cached page data shared by fetch, the getter and update; fetch replaces it with a new
     * instance before filling it.
     */
    private ServerConfigKeystoreBean _serverConfigKeystoreBean = null;

    // locate common messages here
    private String coreBundle = "oracle.sysman.as.wlsc.model.rsc.core";

    /**
     * Default constructor.
     */
    public ServerConfigKeystoreModelBean() {
        super();
    }

    /**
     * Method that is called when the bean is created. It loads the keystore data.
     */
    @Override
    public void initializeData() {
        try {
            super.initializeData();
            fetchServerConfigKeystoreBean();
        } catch (Exception e) {
            LOG.warning(e.getMessage(), e);
            // Fetch assigns the new bean before filling it, so after a failure the cache is reset
            // to null rather than serving a partly filled bean, and the getter will fetch again.
            _serverConfigKeystoreBean = null;
        }
    }

    /**
     * Method that returns the bean that stores data displayed in the UI.
     * 
     * @return ServerConfigKeystoreBean
     */
    public ServerConfigKeystoreBean getServerConfigKeystoreBean() throws Exception {
        if (_serverConfigKeystoreBean == null) {
            fetchServerConfigKeystoreBean();
        }
        return _serverConfigKeystoreBean;
    }

    /**
     * Method that obtains the keystore properties for the server
     * 
     * @throws Exception
     */
    public void fetchServerConfigKeystoreBean() throws Exception {

        // Both connections are wrapped and installed on the shared context before any MBean
        // access, so the prefetches and lookups below use these wrappers.
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());

        WLSModelContext context = getWLSModelContext();
        context.setDomainEditMBeanServerConnection(bulkEditConn);
        context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

        // Get MBean
        JMXHandle handle = (JMXHandle) getJMXHandle();
        if (handle == null) {
            throw (new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                    "handle.mustbe.specified")));
        }

        // Prefetch the attributes read below over the bulk edit connection
        String[] attrServer = new String[] { "KeyStores" };
        // The trailing ",*" makes each ObjectName a pattern that matches every Server MBean and
        // every edit service MBean, whatever their other key properties are.
        bulkEditConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrServer);
        String[] attrEditServiceMBean = new String[] { "DomainConfiguration" };
        bulkEditConn.prefetch(new ObjectName(
                "com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,*"), attrEditServiceMBean);

        // The domain MBean is needed twice: to look up a server by name and, further down, to read
        // the domain security configuration.
        DomainMBean domainMBean = MBeanUtils.getDomainMBean(context);

        // serverName should be the alias, not necessary the name
        String serverName = handle.getDisplayName();

        // The object type chooses the lookup: a Server is found on the domain by display name, a
        // ServerTemplate is resolved straight from the handle, and any other type leaves
        // serverMBean null.
        String objectType = handle.getObjectType();

        ServerTemplateMBean serverMBean = null;
        if (objectType.equalsIgnoreCase("Server")) {
            serverMBean = domainMBean.lookupServer(serverName);
        } else if (objectType.equalsIgnoreCase("ServerTemplate")) {
            serverMBean = (ServerTemplateMBean) MBeanUtils.getMBean(context, handle);
        }

        // Start the main work
        _serverConfigKeystoreBean = new ServerConfigKeystoreBean();

        // KeyStores is copied into the bean's keyStores property first, because the display string
        // and every branch below are chosen from it.
        MBeanUtils.fetchProperty(context, _serverConfigKeystoreBean, "keyStores", serverMBean, "KeyStores");

        // Populate the select menu for the jspx listbox

        List<SelectItem> keyVals = new ArrayList<SelectItem>(4);
        keyVals.add(new SelectItem("CustomIdentityAndCommandLineTrust", MessageUtils.getLocalizedMessage(coreBundle,
                "core.server.serverconfigkeystore.keystoretypes.customcommandline")));
        keyVals.add(new SelectItem("CustomIdentityAndCustomTrust", MessageUtils.getLocalizedMessage(coreBundle,
                "core.server.serverconfigkeystore.keystoretypes.customcustom")));
        keyVals.add(new SelectItem("CustomIdentityAndJavaStandardTrust", MessageUtils.getLocalizedMessage(coreBundle,
                "core.server.serverconfigkeystore.keystoretypes.customjavastd")));
        keyVals.add(new SelectItem("DemoIdentityAndDemoTrust", MessageUtils.getLocalizedMessage(coreBundle,
                "core.server.serverconfigkeystore.keystoretypes.demodemo")));
        _serverConfigKeystoreBean.setKeyStoresValues(keyVals);

        // Populate value in Bean

        if ((_serverConfigKeystoreBean.getKeyStores() != null)
                && (_serverConfigKeystoreBean.getKeyStores().equalsIgnoreCase("DemoIdentityAndDemoTrust"))) {

            // Matching here ignores case; a value that matches none of the four types leaves the
            // display string unset.
            _serverConfigKeystoreBean
                    .setKeyStoresDisplayString(MessageUtils.getLocalizedMessage(coreBundle,
                            "core.server.serverconfigkeystore.keystoretypes.demodemo"));
        } else if ((_serverConfigKeystoreBean.getKeyStores() != null)
                && (_serverConfigKeystoreBean.getKeyStores().equalsIgnoreCase("CustomIdentityAndJavaStandardTrust"))) {

            _serverConfigKeystoreBean.setKeyStoresDisplayString(MessageUtils.getLocalizedMessage(coreBundle,
                    "core.server.serverconfigkeystore.keystoretypes.customjavastd"));
        } else if ((_serverConfigKeystoreBean.getKeyStores() != null)
                && (_serverConfigKeystoreBean.getKeyStores().equalsIgnoreCase("CustomIdentityAndCustomTrust"))) {
            _serverConfigKeystoreBean.setKeyStoresDisplayString(MessageUtils.getLocalizedMessage(coreBundle,
                    "core.server.serverconfigkeystore.keystoretypes.customcustom"));

        } else if ((_serverConfigKeystoreBean.getKeyStores() != null)
                && (_serverConfigKeystoreBean.getKeyStores().equalsIgnoreCase("CustomIdentityAndCommandLineTrust"))) {
            _serverConfigKeystoreBean.setKeyStoresDisplayString(MessageUtils.getLocalizedMessage(coreBundle,
                    "core.server.serverconfigkeystore.keystoretypes.customcommandline"));
        }

        String keyStores = _serverConfigKeystoreBean.getKeyStores();

        // These checks are case-sensitive, and any value other than the three custom types, such
        // as DemoIdentityAndDemoTrust, is handled as demo.
        boolean customCommand = keyStores.equals("CustomIdentityAndCommandLineTrust");
        boolean customJava = keyStores.equals("CustomIdentityAndJavaStandardTrust");
        boolean customCustom = keyStores.equals("CustomIdentityAndCustomTrust");
        boolean demoDemo = ((customCommand == false) && (customJava == false) && (customCustom == false));

        // This domain-wide flag decides both whether the Java standard trust fields are shown for
        // demo and which set of demo values is used.
        boolean useKSSForDemo = domainMBean.getSecurityConfiguration().isUseKSSForDemo();

        // All three custom types share the identity fields; the passphrase is read twice, once
        // into the confirmation property, so the form starts with a matching pair that passes
        // update's check unless the user edits one of them.
        if (customCustom || customJava || customCommand) {
            MBeanUtils.fetchProperty(context, _serverConfigKeystoreBean, "customIdentityKeyStoreFileName", serverMBean,
                    "CustomIdentityKeyStoreFileName");
            MBeanUtils.fetchProperty(context, _serverConfigKeystoreBean, "customIdentityKeyStoreType", serverMBean,
                    "CustomIdentityKeyStoreType");

            MBeanUtils.fetchProperty(context, _serverConfigKeystoreBean, "customIdentityKeyStorePassPhrase",
                    serverMBean, "CustomIdentityKeyStorePassPhrase");

            MBeanUtils.fetchProperty(context, _serverConfigKeystoreBean, "ConfirmCustomIdentityKeyStorePassPhrase",
                    serverMBean, "CustomIdentityKeyStorePassPhrase");

            _serverConfigKeystoreBean.setCustomIndentityFieldRender(true);

        }

        // Only CustomIdentityAndCustomTrust has its own trust store, again with the passphrase
        // copied into its confirmation property.
        if (customCustom) {
            MBeanUtils.fetchProperty(context, _serverConfigKeystoreBean, "customTrustKeyStoreFileName", serverMBean,
                    "CustomTrustKeyStoreFileName");

            MBeanUtils.fetchProperty(context, _serverConfigKeystoreBean, "customTrustKeyStoreType", serverMBean,
                    "CustomTrustKeyStoreType");

            MBeanUtils.fetchProperty(context, _serverConfigKeystoreBean, "customTrustKeyStorePassPhrase", serverMBean,
                    "CustomTrustKeyStorePassPhrase");

            MBeanUtils.fetchProperty(context, _serverConfigKeystoreBean, "ConfirmCustomTrustKeyStorePassPhrase",
                    serverMBean, "CustomTrustKeyStorePassPhrase");
            _serverConfigKeystoreBean.setCustomTrustFieldRender(true);
        }

        // Example: CustomIdentityAndJavaStandardTrust always shows this group, demo with
        // useKSSForDemo false shows it, and demo with useKSSForDemo true skips it; the file name
        // and jks type are set here, and only the passphrase is read from the MBean.
        if (customJava | (demoDemo && !(useKSSForDemo))) {

            _serverConfigKeystoreBean.setJavaStandardTrustKeyStoreFileName(KeyStoreConstants
                    .getJavaStandardTrustKeyStoreFileName());

            _serverConfigKeystoreBean.setJavaStandardTrustKeyStoreType("jks");

            MBeanUtils.fetchProperty(context, _serverConfigKeystoreBean, "javaStandardTrustKeyStorePassPhrase",
                    serverMBean, "JavaStandardTrustKeyStorePassPhrase");

            MBeanUtils.fetchProperty(context, _serverConfigKeystoreBean, "ConfirmJavaStandardTrustKeyStorePassPhrase",
                    serverMBean, "JavaStandardTrustKeyStorePassPhrase");

            _serverConfigKeystoreBean.setJavaFieldRender(true);

        }

        // Demo store names, types and passphrase fields are set to fixed values here rather than
        // read from the MBean.
        if (demoDemo) {

            _serverConfigKeystoreBean.setUseKSSForDemo(useKSSForDemo);

            _serverConfigKeystoreBean.setDemoFieldRender(true);

            if (useKSSForDemo) {
                _serverConfigKeystoreBean.setDemoIdentityKeyStoreFileName("kss://system/demoidentity");
                _serverConfigKeystoreBean.setDemoIdentityKeyStorePassPhrase("DemoIdentityKeyStorePassPhrase");
                _serverConfigKeystoreBean.setDemoIdentityKeyStoreType("kss");

                _serverConfigKeystoreBean.setDemoTrustKeyStoreFileName("kss://system/trust");
                _serverConfigKeystoreBean
                        .setDemoTrustKeyStorePassPhrase(KeyStoreConstants.KSS_DEMO_TRUST_KEYSTORE_PASSPHRASE);
                _serverConfigKeystoreBean.setDemoTrustKeyStoreType("kss");

            } else {
                _serverConfigKeystoreBean.setDemoIdentityKeyStoreFileName(KeyStoreConstants
                        .getDemoIdentityKeyStoreFileName());
                _serverConfigKeystoreBean.setDemoIdentityKeyStorePassPhrase("DemoIdentityKeyStorePassPhrase");
                _serverConfigKeystoreBean.setDemoIdentityKeyStoreType("jks");

                _serverConfigKeystoreBean.setDemoTrustKeyStoreFileName(KeyStoreConstants
                        .getDemoTrustKeyStoreFileName());
                _serverConfigKeystoreBean.setDemoTrustKeyStorePassPhrase("DemoTrustKeyStorePassPhrase");
                _serverConfigKeystoreBean.setDemoTrustKeyStoreType("jks");

            }
        }

    }

    /**
     * The method to update keystore information
     * 
     * @param object
     * @throws Exception
     */
    @Override
    public void update(Object object) throws Exception {

        // The MBean is resolved from the handle for both servers and templates, whereas fetch
        // looks servers up by display name.
        JMXHandle handle = (JMXHandle) getJMXHandle();
        WLSModelContext context = getWLSModelContext();
        // Server or Server Template?
        ServerTemplateMBean serverMBean = (ServerTemplateMBean) MBeanUtils.getMBean(context, handle);

        // Comparing the configured type with the bean's type decides between a type-only change
        // and a full field update.
        String keyStoresFromMBean = serverMBean.getKeyStores();
        String keyStoresFromBean = _serverConfigKeystoreBean.getKeyStores();

        if (null == keyStoresFromBean) {
            // No key store type in the bean: keep the configured one
            keyStoresFromBean = keyStoresFromMBean;
        }

        boolean customCommand = keyStoresFromBean.equals("CustomIdentityAndCommandLineTrust");
        boolean customJava = keyStoresFromBean.equals("CustomIdentityAndJavaStandardTrust");
        boolean customCustom = keyStoresFromBean.equals("CustomIdentityAndCustomTrust");

        // Uses the same classification as fetch, so the groups checked and written match the
        // groups the page showed.
        boolean demoDemo = ((customCommand == false) && (customJava == false) && (customCustom == false));

        // Password confirmations are only validated when the key store type is not being changed
        if (keyStoresFromMBean.equals(keyStoresFromBean)) {
            // Not changing truststores, so validate confirmation passwords match.

            PropertyExceptions problems = new PropertyExceptions();

            // Each check mirrors a field group that fetch loaded for the same type, and every
            // mismatch is collected before anything is thrown, so the user sees all failing pairs
            // at once.
            if (customCustom || customJava || customCommand)
                validatePasswordsMatch(problems, "customIdentityKeyStorePassPhrase",
                        "confirmCustomIdentityKeyStorePassPhrase",
                        _serverConfigKeystoreBean.getCustomIdentityKeyStorePassPhrase(),
                        _serverConfigKeystoreBean.getConfirmCustomIdentityKeyStorePassPhrase());

            if (customCustom)
                validatePasswordsMatch(problems, "customTrustKeyStorePassPhrase",
                        "confirmCustomTrustKeyStorePassPhrase", _serverConfigKeystoreBean
                                .getCustomTrustKeyStorePassPhrase(), _serverConfigKeystoreBean
                                .getConfirmCustomTrustKeyStorePassPhrase());

            if (customJava || demoDemo)
                validatePasswordsMatch(problems, "javaStandardTrustKeyStorePassPhrase",
                        "confirmJavaStandardTrustKeyStorePassPhrase", _serverConfigKeystoreBean
                                .getJavaStandardTrustKeyStorePassPhrase(), _serverConfigKeystoreBean
                                .getConfirmJavaStandardTrustKeyStorePassPhrase());

            // if any password pair validation failed, throw problems
            if ((problems.getExceptions() != null) && (problems.getExceptions().size() > 0))
                throw problems;
        }

        // Example: configured DemoIdentityAndDemoTrust and bean CustomIdentityAndCustomTrust
        // writes only KeyStores and returns, so no other field edited in the same submit is saved;
        // the custom fields can be saved later, once the page reloads with the new type.
        if (!keyStoresFromMBean.equals(keyStoresFromBean)) {
            // The key store type is changing: update only that property
            MBeanUtils.updateProperty(context, serverMBean, _serverConfigKeystoreBean, "KeyStores", "keyStores");
            return;
        }

        // Each updateProperty call names the MBean attribute first and the bean property second;
        // the identity fields are written for every custom type.
        if ((customCustom || customJava || customCommand)) {
            MBeanUtils.updateProperty(context, serverMBean, _serverConfigKeystoreBean, "CustomIdentityKeyStoreFileName",
                    "customIdentityKeyStoreFileName");
            MBeanUtils.updateProperty(context, serverMBean, _serverConfigKeystoreBean, "CustomIdentityKeyStoreType",
                    "customIdentityKeyStoreType");
            MBeanUtils.updateProperty(context, serverMBean, _serverConfigKeystoreBean, "CustomIdentityKeyStorePassPhrase",
                    "customIdentityKeyStorePassPhrase");
        }

        if (customCustom) {
            MBeanUtils.updateProperty(context, serverMBean, _serverConfigKeystoreBean, "CustomTrustKeyStoreFileName",
                    "customTrustKeyStoreFileName");
            MBeanUtils.updateProperty(context, serverMBean, _serverConfigKeystoreBean, "CustomTrustKeyStoreType",
                    "customTrustKeyStoreType");
            MBeanUtils.updateProperty(context, serverMBean, _serverConfigKeystoreBean, "CustomTrustKeyStorePassPhrase",
                    "customTrustKeyStorePassPhrase");
        }

        // Only the passphrase is written for Java standard trust; its file name and type were set
        // from constants during fetch and are not written back.
        if (customJava || demoDemo) {
            MBeanUtils.updateProperty(context, serverMBean, _serverConfigKeystoreBean,
                    "JavaStandardTrustKeyStorePassPhrase", "javaStandardTrustKeyStorePassPhrase");
        }

    }

    // -------- General Utility Methods --------

    private static String getProblem(String key) {
        // Problem texts are looked up by key in the global resource bundle.
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", key);

    }

    /**
     * The same message is attached to both the field and its confirmation, so both are flagged on
     * the page.
     */
    private static void addProblem(PropertyExceptions problems, String property1, String property2, String key) {
        String problem = getProblem(key);

        problems.addException(new PropertyException(property1, problem));
        problems.addException(new PropertyException(property2, problem));
    }

    // -------- Properties Validation Utilities --------

    public static boolean validatePasswordsMatch(PropertyExceptions problems, String property,
            String confirmProperty, String password, String confirmPassword) {
        // Utility to add properties being validated, and password confirmation property names
        // to a problems exception, along with problem description, if password
        // confirmation fails.

        if (SecurityUtils.passwordsMatch(password, confirmPassword)) {
            // Whether the pair matches is decided by SecurityUtils.passwordsMatch; on a match the
            // problems collection is left unchanged.
            return true;

        } else {
            // A mismatch adds two entries under the shared mismatch key, and the false result lets
            // callers keep collecting other pairs before throwing.
            addProblem(problems, property, confirmProperty,
                    "generic.password.valuemismatch");
            return false;

        }

    }

    /**
     * Single-pair variant: it builds its own collection, so the thrown exception holds only this
     * pair's two entries, and it returns normally when the pair matches.
     */
    public static void validatePasswordsMatch(String property, String confirmProperty, String password,
            String confirmPassword) throws PropertyExceptions {
        // Utility to add properties being validated, a secret, and its confirmation field,
        // along with problem description, if password confirmation fails. Creates and
        // throws a problems exception if any problems are detected.
        PropertyExceptions problems = new PropertyExceptions();

        if (!validatePasswordsMatch(problems, property, confirmProperty, password, confirmPassword)) {
            throw problems;

        }

    }
}
