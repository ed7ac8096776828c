package oracle.sysman.emas.model.security;

import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.security.keystore.CertificateInfo;
import oracle.sysman.emas.model.security.keystore.KeystoreHomeModel;
import oracle.sysman.emas.model.security.keystore.KeystoreInfo;
import oracle.sysman.emas.model.security.keystore.KeystoreUtil;
import oracle.sysman.emas.model.security.keystore.ManageCertModel;
import oracle.sysman.emas.model.security.policy.PermissionInfo;
import oracle.sysman.emas.model.security.policy.PoliciesMainAdminBean;
import oracle.sysman.emas.model.security.policy.Policy;
import oracle.sysman.emas.model.security.policy.Policy.PolicyType;
import oracle.sysman.emas.model.security.policy.PolicyFilter;
import oracle.sysman.emas.model.security.policy.Principal;
import oracle.sysman.emas.model.security.policy.Principal.PrincipalType;
import oracle.sysman.emas.rsc.security.SecurityMsg;
import oracle.sysman.emas.rsc.security.config.SecurityConfigMsg;
import oracle.sysman.emas.rsc.security.keystore.SecurityKeystoreMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

/**
 * Util class of JpsTarget bean
 * Anything related to JMX call to JPS
 */

public class JpsMXBeanUtil {
    /**
     * Single static logger used by every method here; it is created with a message bundle name,
     * and several calls below pass message keys to it rather than literal text.
     */
    private static Logger s_log = Logger.getLogger("oracle.sysman.emas.security",
            "oracle.sysman.emas.rsc.security.SecurityLogMsg");

    /**
     * JMX domain shared by every JPS ObjectName this class builds or queries; the constants that
     * follow are values for the "type" key under this domain, one per JPS MBean.
     */
    public static final String WLS_JPS_URL = "com.oracle.jps";

    public static final String WLS_JPS_CONFIGMBEAN = "JpsConfig";

    public static final String WLS_JPS_GLOBALPOLICY_CONFIGMBEAN = "JpsGlobalPolicyStore";

    public static final String WLS_JPS_APPPOLICY_CONFIGMBEAN = "JpsApplicationPolicyStore";

    public static final String WLS_JPS_CREDENTIAL_CONFIGMBEAN = "JpsCredentialStore";

    public static final String WLS_JPS_IDENTITY_CONFIGMBEAN = "JpsIdentityStore";

    public static final String WLS_JPS_USERMANAGER_CONFIGMBEAN = "JpsUserManager";

    public static final String WLS_JPS_ROLEMANAGER_CONFIGMBEAN = "JpsRoleManager";

    public static final String WLS_JPS_KEYSTORE_CONFIGMBEAN = "JpsKeyStore";

    /**
     * Query weblogic JpsConfig ObjectName
     *
     * @param mbconn    MBeanServer connection
     * @param strObjName
     *
     * @return ObjectName of JpsConfig
     */
    static private ObjectName queryWLSJpsObjectName(MBeanServerConnection mbconn, String strObjName) {
        /**
         * There is only one JpsConfig bean per domain, no need to use
         * SelfTuning Mbean helper
         */
        ObjectName obj = null;

        // Builds the name directly as the domain plus a single type key, e.g. type "JpsConfig"
        // gives domain:type=JpsConfig. No server round trip happens, so a returned name does not
        // prove that the MBean is registered; that only shows when a later getAttribute or invoke
        // fails.
        try {
            obj = new ObjectName(WLS_JPS_URL, "type", strObjName);
        } catch (Exception e) {
            // A malformed name lands here and yields null; the read methods check for a null
            // ObjectName before using it.
            obj = null;
        }

        return obj;
    }

    /**
     * Query JBoss JpsConfig ObjectName
     *
     * @param mbconn    MBeanServer connection
     * @param strObjName
     *
     * @return ObjectName of JpsConfig
     */
    static private ObjectName queryJBossJpsObjectName(MBeanServerConnection mbconn, String strObjName) {
        /**
         * There is only one JpsConfig bean per domain, no need to use
         * SelfTuning Mbean helper
         */
        ObjectName obj = null;

        // Same direct name form as the weblogic variant: a jboss_domain target exposes the JPS
        // MBeans under the same domain and type key, so no query is sent.
        try {
            obj = new ObjectName(WLS_JPS_URL, "type", strObjName);
        } catch (Exception e) {
            // Construction failure is reported as null, exactly as in the weblogic variant.
            obj = null;
        }

        return obj;
    }

    /**
     * Query WASJpsConfig
     *
     * @param strObjName
     */
    static private ObjectName queryWASJpsObjectName(MBeanServerConnection mbconn, String strObjName, String targetName,
            String targetType) {
        // A websphere_cell target cannot use a fixed name, so the MBean is found with a pattern
        // query on the server whose key properties are collected in the map below.
        ObjectName obj = null;

        try {
            // Key properties the server-side query must match; JMXUtil.queryObjectName receives
            // the domain and this map and returns the matching name.
            Map<String, String> mapJpsConfig = new HashMap<String, String>();
            mapJpsConfig.put("type", strObjName);

            // On a cell in WAS-ND mode the lookup is narrowed to the deployment manager process
            // through the extra process key; in any other mode only the type key is matched.
            if (isWebSphereND(targetName, targetType)) {
                mapJpsConfig.put("process", getDeploymentMgrName());
            }

            obj = JMXUtil.queryObjectName(mbconn, WLS_JPS_URL, mapJpsConfig);
        } catch (Exception e) {
            // Any exception from the query, including a connection failure, yields null instead of
            // propagating to the caller.
            obj = null;
        }

        return obj;
    }

    /**
     * Query JPSConfig ObjectName
     *
     * @param mbconn MBeanServer connection
     *
     * @return ObjectName of JPSConfig
     */
    static public ObjectName queryJPSConfigObjectName(MBeanServerConnection mbconn, String targetName, String targetType) {
        // Dispatches on the context checks of JpsOpenTypeUtil. When none of them matches it falls
        // back to the direct name form, so unlike the store lookups below this method does not
        // return null for an unrecognised target; null only comes from a failed name build or a
        // failed WAS query.
        if (JpsOpenTypeUtil.isWebLogicContext(targetName, targetType)) {
            return queryWLSJpsObjectName(mbconn, WLS_JPS_CONFIGMBEAN);
        } else if (JpsOpenTypeUtil.isWebSphereContext(targetName, targetType)) {
            return queryWASJpsObjectName(mbconn, WLS_JPS_CONFIGMBEAN, targetName, targetType);
        } else if (JpsOpenTypeUtil.isJBossContext(targetName, targetType)) {
            return queryJBossJpsObjectName(mbconn, WLS_JPS_CONFIGMBEAN);
        }

        return queryWLSJpsObjectName(mbconn, WLS_JPS_CONFIGMBEAN);
    }

    /**
     * Always uses the direct name form whatever the target type;
     * getDefaultContext(MBeanServerConnection) builds on this.
     */
    static private ObjectName queryWLSJPSConfigObjectName(MBeanServerConnection mbconn) {
        return queryWLSJpsObjectName(mbconn, WLS_JPS_CONFIGMBEAN);
    }

    /**
     * Query JBoss CredentialStore ObjectName
     *
     * @param mbconn MBeanServer connection
     *
     * @return ObjectName of JpsCredentialStore
     */
    static private ObjectName queryJBossCredentialStoreObjectName(MBeanServerConnection mbconn) {
        // The JBoss credential store is named with the same direct type-key form as the other
        // direct lookups.
        return queryWLSJpsObjectName(mbconn, WLS_JPS_CREDENTIAL_CONFIGMBEAN);
    }

    /**
     * Query WAS CredentialStore ObjectName
     *
     * @param mbconn MBeanServer connection
     *
     * @return ObjectName of JpsCredentialStore
     */
    static private ObjectName queryWASCredentialStoreObjectName(MBeanServerConnection mbconn, String targetName,
            String targetType) {
        // Same pattern query as the WAS config lookup, fixed to the credential store type.
        ObjectName obj = null;

        try {
            Map<String, String> mapJpsConfig = new HashMap<String, String>();
            mapJpsConfig.put("type", JpsMXBeanUtil.WLS_JPS_CREDENTIAL_CONFIGMBEAN);

            // Process key only for an ND cell, as in the other WAS lookups.
            if (isWebSphereND(targetName, targetType)) {
                mapJpsConfig.put("process", getDeploymentMgrName());
            }

            obj = JMXUtil.queryObjectName(mbconn, WLS_JPS_URL, mapJpsConfig);
        } catch (Exception e) {
            obj = null;
        }

        return obj;
    }

    /**
     * Query JBoss Keystore ObjectName
     *
     * @param mbconn MBeanServer connection
     *
     * @return ObjectName of JpsKeyStore
     */
    static private ObjectName queryJBossKeystoreObjectName(MBeanServerConnection mbconn) {
        return queryJBossJpsObjectName(mbconn, WLS_JPS_KEYSTORE_CONFIGMBEAN);
    }

    /**
     * Query WAS Keystore ObjectName
     *
     * @param mbconn MBeanServer connection
     *
     * @return ObjectName of JpsKeyStore
     */
    static private ObjectName queryWASKeystoreObjectName(MBeanServerConnection mbconn, String targetName, String targetType) {
        // Same pattern query as the WAS credential lookup, fixed to the keystore type.
        ObjectName obj = null;

        try {
            Map<String, String> mapJpsConfig = new HashMap<String, String>();
            mapJpsConfig.put("type", JpsMXBeanUtil.WLS_JPS_KEYSTORE_CONFIGMBEAN);

            // Narrows the query to the deployment manager only when isWebSphereND reports ND mode.
            if (isWebSphereND(targetName, targetType)) {
                mapJpsConfig.put("process", getDeploymentMgrName());
            }

            obj = JMXUtil.queryObjectName(mbconn, WLS_JPS_URL, mapJpsConfig);
        } catch (Exception e) {
            obj = null;
        }

        return obj;
    }

    /**
     * Query CredentialStore ObjectName
     *
     * @param mbconn MBeanServer connection
     *
     * @return ObjectName of JpsCredentialStore
     */
    static public ObjectName queryCredentialStoreObjectName(MBeanServerConnection mbconn, String targetName,
            String targetType) {
        // Unlike queryJPSConfigObjectName this matches exact target type strings rather than the
        // context checks. A null targetType throws NullPointerException.
        if (targetType.equals("weblogic_domain")) { // WLS
            return queryWLSJpsObjectName(mbconn, WLS_JPS_CREDENTIAL_CONFIGMBEAN);
        } else if (targetType.equals("websphere_cell")) { // WebSphere
            return queryWASCredentialStoreObjectName(mbconn, targetName, targetType);
        } else if (targetType.equals("jboss_domain")) { // JBoss
            return queryJBossCredentialStoreObjectName(mbconn);
        }

        // Any other target type, such as an application target, has no credential store name here
        // and gets null.
        return null;
    }

    /**
     * Query Keystore ObjectName
     *
     * @param mbconn MBeanServer connection
     *
     * @return ObjectName of JpsKeyStore
     */
    static public ObjectName queryKeystoreObjectName(MBeanServerConnection mbconn, String targetName, String targetType) {
        // Same exact-type dispatch as the credential store lookup; the read methods that take this
        // name check it for null.
        if (targetType.equals("weblogic_domain")) { // WLS
            return queryWLSJpsObjectName(mbconn, WLS_JPS_KEYSTORE_CONFIGMBEAN);
        } else if (targetType.equals("websphere_cell")) { // WebSphere
            return queryWASKeystoreObjectName(mbconn, targetName, targetType);
        } else if (targetType.equals("jboss_domain")) { // JBoss
            return queryJBossKeystoreObjectName(mbconn);
        }

        // Unknown target types give null, which the keystore methods log and treat as having
        // nothing to list.
        return null;
    }

    /**
     * Query weblogic config IdentityStore ObjectName
     *
     * @param mbconn MBeanServer connection
     *
     * @return ObjectName of WLSIdentityStore
     */
    static public ObjectName queryWLSIdentityStoreObjectName(MBeanServerConnection mbconn) {
        // Direct name form for the identity store type; no query is sent to the server.
        return queryWLSJpsObjectName(mbconn, WLS_JPS_IDENTITY_CONFIGMBEAN);
    }

    /**
     * Query JBoss config IdentityStore ObjectName
     *
     * @param mbconn MBeanServer connection
     *
     * @return ObjectName of JBossIdentityStore
     */
    static public ObjectName queryJBossIdentityStoreObjectName(MBeanServerConnection mbconn) {
        // The JBoss identity store is named exactly like the weblogic one.
        return queryWLSJpsObjectName(mbconn, WLS_JPS_IDENTITY_CONFIGMBEAN);
    }

    /**
     * Query RoleManager ObjectName
     *
     * @param mbconn MBeanServer connection
     *
     * @return ObjectName of RoleManager
     */
    static public ObjectName queryWLSRoleMgrObjectName(MBeanServerConnection mbconn) {
        // Direct name for the role manager type, built without contacting the server.
        return queryWLSJpsObjectName(mbconn, WLS_JPS_ROLEMANAGER_CONFIGMBEAN);
    }

    /**
     * Query UserManager ObjectName
     *
     * @param mbconn MBeanServer connection
     *
     * @return ObjectName of UserManager
     */
    static public ObjectName queryWLSUserMgrObjectName(MBeanServerConnection mbconn) {
        // Direct name for the user manager type, built without contacting the server.
        return queryWLSJpsObjectName(mbconn, WLS_JPS_USERMANAGER_CONFIGMBEAN);
    }

    /**
     * Query WLS AppPolicyStore ObjectName
     *
     * @param mbconn MBeanServer connection
     *
     * @return ObjectName of JpsAppPolicyStore
     */
    static private ObjectName queryWLSAppPolicyObjectName(MBeanServerConnection mbconn) {
        // Direct name for the application policy store type.
        return queryWLSJpsObjectName(mbconn, WLS_JPS_APPPOLICY_CONFIGMBEAN);
    }

    /**
     * Query JBoss AppPolicyStore ObjectName
     *
     * @param mbconn MBeanServer connection
     *
     * @return ObjectName of JpsAppPolicyStore
     */
    static private ObjectName queryJBossAppPolicyObjectName(MBeanServerConnection mbconn) {
        // The JBoss application policy store uses the same direct name as the weblogic one.
        return queryWLSJpsObjectName(mbconn, WLS_JPS_APPPOLICY_CONFIGMBEAN);
    }

    /**
     * Query WAS AppPolicyStore ObjectName
     *
     * @param mbconn MBeanServer connection
     *
     * @return ObjectName of JpsAppPolicyStore
     */
    static private ObjectName queryWASAppPolicyObjectName(MBeanServerConnection mbconn, boolean isAS) {
        // Same query as the other WAS lookups, but ND mode arrives inverted as the isAS flag
        // instead of being computed here.
        ObjectName obj = null;

        try {
            Map<String, String> mapJpsConfig = new HashMap<String, String>();
            mapJpsConfig.put("type", JpsMXBeanUtil.WLS_JPS_APPPOLICY_CONFIGMBEAN);

            // isAS is false only on an ND cell, so the process key is added only there.
            if (!isAS) {
                // ND
                mapJpsConfig.put("process", getDeploymentMgrName());
            }

            // Pattern query on the server; no match or any error leaves null.
            obj = JMXUtil.queryObjectName(mbconn, WLS_JPS_URL, mapJpsConfig);
        } catch (Exception e) {
            obj = null;
        }

        return obj;
    }

    /**
     * Query AppPolicyStore ObjectName
     *
     * @param mbconn MBeanServer connection
     *
     * @return ObjectName of JpsAppPolicyStore
     */
    static public ObjectName queryAppPolicyObjectName(MBeanServerConnection mbconn, String targetName, String targetType) {
        if (JpsOpenTypeUtil.isWebLogicContext(targetName, targetType)) {
            return queryWLSAppPolicyObjectName(mbconn);
        } else if (JpsOpenTypeUtil.isWebSphereContext(targetName, targetType)) {
            // Passes the negation of isWebSphereND, so isAS=true means the process key is left out
            // of the query.
            return queryWASAppPolicyObjectName(mbconn, (!isWebSphereND(targetName, targetType)));
        } else if (JpsOpenTypeUtil.isJBossContext(targetName, targetType)) {
            return queryJBossAppPolicyObjectName(mbconn);
        }

        // No recognised context means no application policy store name;
        // fetchConfiguredApplicationNames then returns an empty list.
        return null;
    }

    /**
     * Query WAS GlobalConfig ObjectName
     *
     * @param mbconn MBeanServer connection
     *
     * @return ObjectName of JpsGlobalPolicyStore
     */
    static private ObjectName queryWASGlobalPolicyObjectName(MBeanServerConnection mbconn, String targetName,
            String targetType) {
        // Same pattern query as the other WAS lookups, fixed to the global policy store type.
        ObjectName obj = null;

        try {
            Map<String, String> mapJpsConfig = new HashMap<String, String>();
            mapJpsConfig.put("type", JpsMXBeanUtil.WLS_JPS_GLOBALPOLICY_CONFIGMBEAN);

            // The process key is added only when the cell is in ND mode.
            if (isWebSphereND(targetName, targetType)) {
                mapJpsConfig.put("process", getDeploymentMgrName());
            }

            obj = JMXUtil.queryObjectName(mbconn, WLS_JPS_URL, mapJpsConfig);
            System.out.println(obj);
        } catch (Exception e) {
            obj = null;
        }

        return obj;
    }

    /**
     * Query WLS GlobalPolicyStore ObjectName
     *
     * @param mbconn MBeanServer connection
     *
     * @return ObjectName of JpsGlobalPolicyStore
     */
    static private ObjectName queryWLSGlobalPolicyObjectName(MBeanServerConnection mbconn) {
        return queryWLSJpsObjectName(mbconn, WLS_JPS_GLOBALPOLICY_CONFIGMBEAN);
    }

    /**
     * Query JBoss GlobalPolicyStore ObjectName
     *
     * @param mbconn MBeanServer connection
     *
     * @return ObjectName of JpsGlobalPolicyStore
     */
    static private ObjectName queryJBossGlobalPolicyObjectName(MBeanServerConnection mbconn) {
        // Direct name form for the JBoss global policy store.
        return queryJBossJpsObjectName(mbconn, WLS_JPS_GLOBALPOLICY_CONFIGMBEAN);
    }

    /**
     * Query GlobalPolicyStore ObjectName
     *
     * @param mbconn MBeanServer connection
     *
     * @return ObjectName of JpsGlobalPolicyStore
     */
    static public ObjectName queryGlobalPolicyObjectName(MBeanServerConnection mbconn, String targetName,
            String targetType) {
        // Exact target type strings choose the naming scheme, as in the credential store and
        // keystore lookups.
        if (targetType.equals("weblogic_domain")) {
            return queryWLSGlobalPolicyObjectName(mbconn);
        } else if (targetType.equals("websphere_cell")) {
            return queryWASGlobalPolicyObjectName(mbconn, targetName, targetType);
        } else if (targetType.equals("jboss_domain")) {
            return queryJBossGlobalPolicyObjectName(mbconn);
        }

        // Any other target type has no global policy store name and gets null.
        return null;
    }

    /**
     * Start a transaction of get/set attribute etc
     *
     * @param connection
     */
    static public void beginTransaction(MBeanServerConnection connection) {
        // Returns at once without touching the connection, so bracketing updates with begin,
        // commit and rollback has no effect on the server.
        return;
    }

    /**
     * Commit current transaction
     *
     * @param connection
     */
    static public void commitTransaction(MBeanServerConnection connection) {
        // No-op: nothing is committed, because each MBean call made through the connection takes
        // effect on its own.
        return;
    }

    /**
     * Rollback current transaction
     *
     * @param connection
     */
    static public void rollbackTransaction(MBeanServerConnection connection) {
        // No-op: nothing is undone, so changes made before a failure stay in place.
        return;
    }

    static protected ResourceBundle loadResourceBundle(String className) {
        // Resolves the bundle for the client locale supplied by AdfUtil; a missing bundle makes
        // ResourceBundle.getBundle throw MissingResourceException.
        return ResourceBundle.getBundle(className, AdfUtil.getClientLocale());
    }

    /**
     * Never returns normally. An EMSystemException passes through unchanged, so wrapping never
     * nests; anything else becomes a new EMSystemException whose summary is msg and whose detail
     * comes from the most specific message found below.
     */
    static protected void throwsEMSystemException(String msg, Exception e) throws EMSystemException {
        if (e instanceof EMSystemException) {
            throw (EMSystemException) e;
        }

        String exceptionMsg = "";

        // Detail order: the target exception of an MBeanException (the error raised inside the
        // MBean), then the same for an MBeanException cause, then the cause's localized message,
        // then the exception's own localized or plain message. E.g. a ReflectionException caused
        // by an IOException with message "refused" gives the detail "refused".
        if (e instanceof MBeanException) {
            MBeanException mex = (MBeanException) e;
            exceptionMsg = mex.getTargetException().getMessage();
        } else if (e.getCause() != null) {
            if (e.getCause() instanceof MBeanException) {
                MBeanException mex = (MBeanException) e.getCause();
                exceptionMsg = mex.getTargetException().getMessage();
            } else {
                exceptionMsg = e.getCause().getLocalizedMessage();
            }
        } else if (e.getLocalizedMessage() != null) {
            exceptionMsg = e.getLocalizedMessage();
        } else {
            exceptionMsg = e.getMessage();
        }

        // When no level held a message, the exception carries the summary only and a null detail.
        if (exceptionMsg != null) {
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(exceptionMsg));
        } else {
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), null);
        }
    }

    /**
     * Get default context from JpsConfig bean
     *
     * @param masConn
     *
     * @return name of default context
     */
    static public String getDefaultContext(MBeanServerConnection masConn) {
        ObjectName objName = null;
        String defContext = null;

        try {
            // Uses the direct JpsConfig name whatever the target type.
            objName = queryWLSJPSConfigObjectName(masConn);

            if (objName != null) {
                // The two-argument overload already maps its own failures to null.
                defContext = JpsMXBeanUtil.getDefaultContext(masConn, objName);
            }
        } catch (Exception e) {
            ResourceBundle rsc = JpsMXBeanUtil.loadResourceBundle(SecurityMsg.class.getName());
            JpsMXBeanUtil.throwsEMSystemException(rsc.getString("ERROR_MSG_GET_DEFAULT_CONTEXT"), e);
        }

        // An empty name is turned into null, so callers need a single null check for "no default
        // context".
        if ((defContext != null) && (defContext.length() <= 0)) {
            defContext = null;
        }

        return defContext;
    }

    /**
     * Get default context from JpsConfig bean
     *
     * @param masConn
     * @param objName JpsConfig object name
     *
     * @return name of default context
     */
    static public String getDefaultContext(MBeanServerConnection masConn, ObjectName objName) {
        String defContext = null;

        try {
            // DefaultContext is a composite attribute and only its "name" item is read; a missing
            // attribute, a value that is not composite or any JMX error all end as null.
            CompositeData defaultCtx = (CompositeData) JMXUtil.getAttributeValue(masConn, objName, "DefaultContext");

            if (defaultCtx != null) {
                defContext = (String) defaultCtx.get("name");
            }
        } catch (Exception e) {
            defContext = null;
        }

        return defContext;
    }

    /**
     * check whether the application name is configured already or not
     *
     * @param masConn
     * @param objName JpsConfig object name
     * @param appName application name
     *
     * @return whether the application exists or not
     */
    static public boolean existConfiguredAppName(MBeanServerConnection masConn, ObjectName objName, String appName) {
        try {
            // A null ObjectName means the store could not be located, and that is reported as "not
            // configured" rather than as an error.
            if (objName != null) {
                String[] appIDs =
                    (String[]) JMXUtil.getAttributeValue(masConn, objName, "ConfiguredApplications");

                // Exact, case-sensitive match against the stripe ids held in
                // ConfiguredApplications, e.g. "myapp" does not match "MyApp".
                for (String appID : appIDs) {
                    if (appID.equals(appName)) {
                        return true;
                    }
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            // Failures, including a ConfiguredApplications value that is not a string array, are
            // rethrown as an EMSystemException with the application name formatted into the
            // message.
            ResourceBundle rsc = JpsMXBeanUtil.loadResourceBundle(SecurityMsg.class.getName());
            String msg = String.format(rsc.getString("ERROR_MSG_CHECK_APP_EXIST"), appName);
            JpsMXBeanUtil.throwsEMSystemException(msg, e);

            return false;
        }

        return false;
    }

    /**
     * Get all deployed application names from the registered application targets
     *
     * @return a list of application names
     */
    static public List<LabelValuePair>
        fetchAllDeployedApplicationNames(String targetType,
                                         String targetName) {
        List<LabelValuePair> results = new ArrayList<LabelValuePair>();
        // Starts with all j2ee_application targets and then appends the targets of each custom
        // type registered with AppSecurityManager, so the result can mix both kinds.
        TargetManager tgtInst = TargetManager.getInstance();
        Collection<TargetInstance> targets = null;

        try {
            targets = tgtInst.getTargetsByType("j2ee_application");
            // Add the custom target types registered with the security framework
            List<String> customTargets = AppSecurityManager.getInstance().getRegisteredTargetTypes();

            for (int i = 0; i < customTargets.size(); i++) {
                Collection<TargetInstance> thisTarget = tgtInst.getTargetsByType(customTargets.get(i));

                // A custom type with no targets, or a null collection, is skipped.
                if ((thisTarget != null) && (thisTarget.size() > 0)) {
                    targets.addAll(thisTarget);
                }
            }
        } catch (Exception e) {
            // If the target lookup fails, the caller gets an empty list and a logged warning,
            // never an exception.
            s_log.warning(JpsMXBeanUtil.loadResourceBundle(SecurityMsg.class.getName())
                                       .getString("ERROR_MSG_GET_CONFIGUREDAPP_NAME"), e);

            return results;
        }

        for (TargetInstance app : targets) {
            try {
                // A null targetType disables domain filtering, so every application target is
                // listed.
                if (targetType != null) {
                    if (!belongsToCurrentDomain(targetType, targetName, app)) {
                        continue;
                    }
                }

                // The label is "ServerNames/appName" from the target properties, e.g.
                // "server1/shop"; the value is the target's canonical name, which
                // getApplicationName turns back into the same label when given the target's type.
                String appName = String.format("%s/%s", app.getProperty("ServerNames"), app.getProperty("appName"));
                String appCanonPath = app.getName();
                LabelValuePair lvp = new LabelValuePair();
                lvp.setLabel(appName);
                lvp.setValue(appCanonPath);
                results.add(lvp);
            } catch (Exception e) {
                s_log.warning(JpsMXBeanUtil.loadResourceBundle(SecurityMsg.class.getName())
                                           .getString("ERROR_MSG_GET_CONFIGUREDAPP_NAME"), e);
            }
        }

        return results;
    }

    /**
     * Check if the target being processed belong to current domain/cell
     *
     * @param targetType - type of target for which relationship to be checked
     * @param targetName - name of current domain
     * @param app - application for which relationship to be checked
     *
     */
    static private boolean belongsToCurrentDomain(String targetType, String targetName, TargetInstance app) {
        // Only weblogic_domain filtering is done: the application must have an associated
        // weblogic_domain target whose name equals targetName, compared exactly. For every other
        // type the method returns true, so those lists are not narrowed.
        if (targetType.equals("weblogic_domain")) {
            // Raw Vector of AssocTargetInstance entries; each is cast as it is iterated.
            Vector assocTargets = app.getAssocTargetInstances();
            Iterator iter = assocTargets.iterator();

            while (iter.hasNext()) {
                AssocTargetInstance thisTarget = (AssocTargetInstance) iter.next();

                if (thisTarget.getAssocTgtType().equals("weblogic_domain")) {
                    if (thisTarget.getAssocTgtName().equals(targetName)) {
                        return true;
                    }
                }
            }

            // No associated domain matched, so the application belongs to another weblogic domain
            // and is left out.
            return false;
        }

        return true;
    }

    /**
     * Get Application Stripe name for a runtime application name for a custom target
     *
     * @param targetName, target name of application (runtime application name)
     * @param targetType, target type of the application
     *
     * @return String, application stripe name
     */
    static public String getAppNameforCustomApp(String targetName, String targetType) {
        // A null or blank name returns null before any target lookup is made.
        if ((targetName == null) || targetName.trim().equals("")) {
            return null;
        }

        String appName = null;

        try {
            TargetManager tgtInst = TargetManager.getInstance();
            // Returns the target's appName property, which may still carry a "(version)" suffix;
            // an unknown target or a lookup failure gives null.
            TargetInstance target = tgtInst.getTargetInstance(targetName, targetType);

            if (target != null) {
                appName = target.getProperty("appName");
            }
        } catch (Exception e) {
            appName = null;
        }

        return appName;
    }

    /**
     * Get display name for a canonical application name
     *
     * @param appCanonicalPath, application canonical name
     * @param targetType, target type
     *
     * @return String, application display name
     */
    static public String getApplicationName(String appCanonicalPath, String targetType) {
        // A null or blank canonical path returns null before the lookup.
        if ((appCanonicalPath == null) || appCanonicalPath.trim().equals("")) {
            return null;
        }

        String appName = null;

        try {
            TargetManager tgtInst = TargetManager.getInstance();
            TargetInstance target = tgtInst.getTargetInstance(appCanonicalPath, targetType);
            // Builds the same "ServerNames/appName" label that fetchAllDeployedApplicationNames
            // shows; an unknown target ends in the catch and yields null.
            appName = String.format("%s/%s", target.getProperty("ServerNames"), target.getProperty("appName"));
        } catch (Exception e) {
            appName = null;
        }

        return appName;
    }

    /**
     * Get all configured application names from the application policy store bean
     *
     * @param masConn
     *
     * @return a list of application names
     */
    static public List<LabelValuePair> fetchConfiguredApplicationNames(MBeanServerConnection masConn, String targetName,
            String targetType) {
        List<LabelValuePair> results = new ArrayList<LabelValuePair>();
        ObjectName objName = null;

        try {
            // The application policy store MBean is located from the target type; a null name
            // gives an empty list, not an exception.
            objName = queryAppPolicyObjectName(masConn, targetName, targetType);

            if (objName != null) {
                String[] appIDs =
                    (String[]) JMXUtil.getAttributeValue(masConn, objName, "ConfiguredApplications");

                for (String appID : appIDs) {
                    LabelValuePair lvp = new LabelValuePair();

                    // The label is the part after the last '/' and the value the full stripe id:
                    // "domain1/app1" gives label "app1", while "app1" labels itself.
                    int nIndex = appID.lastIndexOf("/");
                    String appName = (nIndex >= 0) ? appID.substring(nIndex + 1) : appID;
                    lvp.setLabel(appName);
                    lvp.setValue(appID);
                    results.add(lvp);
                }
            }
        } catch (Exception e) {
            // Any failure, such as an unreachable MBean, is rethrown as an EMSystemException.
            ResourceBundle rsc = JpsMXBeanUtil.loadResourceBundle(SecurityMsg.class.getName());
            JpsMXBeanUtil.throwsEMSystemException(rsc.getString("ERROR_MSG_GET_CONFIGUREDAPP_NAME"), e);
        }

        return results;
    }

    /**
     * check whether an application level JpsConfig MBean exists or not
     *
     * @param masConn
     * @param appInternalID internal name of the application
     *
     * @return whether the MBean exists or not
     */
    static public boolean existsAppLevelJpsConfigMBean(MBeanServerConnection masConn, String appInternalID) {
        try {
            // Builds the key-property pattern for an application-level JpsConfig MBean identified
            // by the application's internal id.
            Map<String, String> mapJpsConfig = JpsMXBeanUtil.getMapJpsConfigOC4JAppObjectName(appInternalID);

            // Pattern query in the separate per-application config domain; finding any match
            // counts as present.
            Set<ObjectName> appJpsConfigObjs = JMXUtil.queryObjectNames(masConn, "oracle.jps.config", mapJpsConfig);

            // Any query failure falls through to false rather than raising an error.
            return ((appJpsConfigObjs != null) && (appJpsConfigObjs.size() > 0));
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Generate the key/value pair map for query application JpsConfig mbean
     *
     * @param appInternalID: internal name of the application
     *
     * @return map for query application JpsConfig mbean
     */
    static public Map<String, String> getMapJpsConfigOC4JAppObjectName(String appInternalID) {
        Map<String, String> mapJpsConfig = new HashMap<String, String>();
        // Two key properties: the hierarchical key holding appInternalID and type=JpsConfig.
        // existsAppLevelJpsConfigMBean passes the map as its match pattern.
        mapJpsConfig.put("FarmRoot.Farm.ASInstance.OC4JComponent.OC4JApplication.OC4JApplication", appInternalID);
        mapJpsConfig.put("type", "JpsConfig");

        return mapJpsConfig;
    }

    /**
     * Fetch the store provider information of a service in the given context
     *
     * @param mbconn
     * @param objName
     * @param defaultCtx
     * @param storeType
     * @param scope
     * @param mapStoreTypes
     *
     * @return store provider information, or null if no store type is given
     */
    static public StoreProviderInfo fetchStoreProviderInfo(MBeanServerConnection mbconn, ObjectName objName,
            String defaultCtx, String storeType, String scope, Map<String, String> mapStoreTypes) {
        // The entry trace, like the exit trace, is built only when FINER logging is enabled, which
        // avoids building the argument array otherwise.
        if (s_log.isFinerEnabled()) {
            s_log.entering("JpsMXBeanUtil", "fetchStoreProviderInfo", new Object[] { mbconn, objName, defaultCtx, storeType, scope });
        }

        // A null or empty storeType skips all work and returns null. Otherwise a StoreProviderInfo
        // is returned unless an EMSystemException is thrown.
        if ((storeType != null) && !storeType.equals("")) {
            ResourceBundle rscBundle = loadResourceBundle(SecurityConfigMsg.class.getName());
            StoreProviderInfo storeInfo = new StoreProviderInfo();

            try {
                CompositeData srvInst = null;

                try {
                    // Asks JpsConfig for the service instance configured for storeType in context
                    // defaultCtx. A failure here is logged but handled like a missing instance,
                    // giving configured=false rather than an exception.
                    srvInst =
                        (CompositeData) mbconn.invoke(objName, "getServiceConfig",
                                                      new Object[] { defaultCtx, storeType },
                                                      new String[] { "java.lang.String", "java.lang.String" });
                } catch (Exception e) {
                    String msg = rscBundle.getString("ERROR_MSG_GET_STOREINFO");
                    s_log.severe(msg, e);
                    srvInst = null;
                }

                if (srvInst != null) {
                    // provider and props are nested composites and either may be null; each is
                    // handled only when present.
                    CompositeData srvPrv = (CompositeData) srvInst.get("provider");
                    CompositeData props = (CompositeData) srvInst.get("props");

                    try {
                        // The instance location is optional: an item not defined in the composite
                        // type makes CompositeData.get throw, which is ignored. A "location"
                        // option read below overrides this value.
                        storeInfo.setLocation((String) srvInst.get("location"));
                    } catch (Exception e) {
                    }

                    // The service instance name and the purpose (the storeType asked for) are
                    // recorded before the provider details.
                    storeInfo.setServiceInstanceName((String) srvInst.get("name"));
                    storeInfo.setStore_purpose(storeType);

                    if (srvPrv != null) {
                        storeInfo.setProviderName((String) srvPrv.get("name"));
                        storeInfo.setProviderDescription((String) srvPrv.get("description"));

                        String provClass = (String) srvPrv.get("class");
                        storeInfo.setProviderClass(provClass);

                        // The store type comes from the provider class through mapStoreTypes, e.g.
                        // with the map from prepareStoreTypeMap the LDAP policy store provider
                        // class gives "LDAP". A class missing from the map leaves the store type
                        // unset.
                        String stType = mapStoreTypes.get(provClass);

                        if (stType != null) {
                            storeInfo.setStoreType(stType);
                        }

                        storeInfo.setProviderType((String) srvPrv.get("type"));
                    }

                    if (props != null) {
                        // Options are Key/Value composites. Entries with a null key or value are
                        // skipped entirely; every other entry is copied through addOption,
                        // including the keys given special handling.
                        CompositeData[] opts = (CompositeData[]) props.get("options");

                        if (opts != null) {
                            for (CompositeData opt : opts) {
                                String key = (String) opt.get("Key");

                                if (key != null) {
                                    String val = (String) opt.get("Value");

                                    if (val != null) {
                                        // subscriber.name sets the realm name, while "location"
                                        // and "ldap.url" replace the values found earlier, so the
                                        // last matching option in the array wins.
                                        if (key.equals("subscriber.name")) {
                                            storeInfo.setRealmName(val);
                                        } else if (key.equals("location")) {
                                            storeInfo.setLocation(val);
                                        } else if (key.equals("ldap.url")) {
                                            storeInfo.setLdapUrl(val);
                                        } else if ((key.equals("policystore.type") && (val != null) &&
                                                        val.equals("DB_ORACLE"))) {
                                            // A DB_ORACLE policy store takes its store type from the
                                            // "policystore.type" option
                                            storeInfo.setStoreType(val);
                                        }

                                        storeInfo.addOption(key, val);
                                    }
                                }
                            }
                        }
                    }

                    // The scope is recorded as given and the store marked configured once a
                    // service instance was found, whatever the provider or options held.
                    storeInfo.setScope(scope);
                    storeInfo.setConfigured(true);

                    //Get "ldap.url" for LDAP in DB Store, stored in datasource.jndi.name in prop_set_ref props
                    String[] propRefs = (String[]) srvInst.get("prop_set_ref");

                    // Only the first property set reference is consulted; any further ones are
                    // ignored.
                    if ((propRefs != null) && (propRefs.length > 0)) {
                        String propSetRef = propRefs[0];
                        // getPropertySet returns a composite whose "Options" item wraps an
                        // "options" array of Key/Value composites, one level deeper than the
                        // service props.
                        CompositeData propSet =
                            (CompositeData) mbconn.invoke(objName, "getPropertySet", new Object[] { propSetRef },
                                                          new String[] { "java.lang.String" });

                        if (propSet != null) {
                            CompositeData props1 = (CompositeData) propSet.get("Options");

                            if (props1 != null) {
                                CompositeData[] inprops = (CompositeData[]) props1.get("options");

                                if (inprops != null) {
                                    for (CompositeData inprop : inprops) {
                                        String key = (String) inprop.get("Key");

                                        if (key != null) {
                                            String val = (String) inprop.get("Value");

                                            if (val != null) {
                                                // Either key sets ldapUrl, so a value found here
                                                // replaces an ldap.url option read above; with both
                                                // keys present, the later one in the array wins.
                                                if (key.equals("datasource.jndi.name") || key.equals("ldap.url")) {
                                                    storeInfo.setLdapUrl(val);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // No service instance: the returned info carries only configured=false, with
                    // no purpose, scope or provider fields set.
                    storeInfo.setConfigured(false);
                }
            } catch (Exception e) {
                // Errors after the instance was fetched, including from getPropertySet or a failed
                // cast, are logged and rethrown as an EMSystemException.
                String msg = rscBundle.getString("ERROR_MSG_GET_STOREINFO");
                s_log.severe(msg, e);
                throwsEMSystemException(msg, e);
            }

            if (s_log.isFinerEnabled()) {
                s_log.exiting("JpsMXBeanUtil", "fetchStoreProviderInfo", new Object[] { storeInfo });
            }

            return (storeInfo);
        }

        return (null);
    }

    /**
     * Prepare list of the known provider types
     *
     * @return map between provider class names and Storetypes
     */
    static public Map<String, String> prepareStoreTypeMap() {
        // A new mutable map on each call, keyed by provider class name. XML, LDAP, DB_ORACLE, SSP
        // and file are the only store-type labels in it; fetchStoreProviderInfo looks provider
        // classes up in a map of this form.
        Map<String, String> ret = new HashMap<String, String>();
        ret.put("oracle.security.jps.internal.policystore.xml.XmlPolicyStoreProvider", "XML");
        ret.put("oracle.security.jps.internal.idstore.xml.XmlIdentityStoreProvider", "XML");
        ret.put("oracle.security.jps.internal.policystore.ldap.LdapPolicyStoreProvider", "LDAP");
        ret.put("oracle.security.jps.internal.policystore.rdbms.DbmsPolicyStoreProvider", "DB_ORACLE");
        ret.put("oracle.security.jps.internal.idstore.ldap.LdapIdentityStoreProvider", "LDAP");
        ret.put("oracle.security.jps.internal.credstore.ssp.SspCredentialStoreProvider", "SSP");
        ret.put("oracle.security.jps.internal.credstore.ldap.LdapCredentialStoreProvider", "LDAP");
        ret.put("oracle.security.jps.internal.credstore.rdbms.DbmsCredentialStoreProvider", "DB_ORACLE");
        ret.put("oracle.security.jps.internal.keystore.KeyStoreProvider", "file");

        return (ret);
    }

    /**
     * Parse application stripe to provide unique id
     *
     * @param app stripe name
     *
     * @return unique application name
     */
    static public String parseSecureAppID(String appStripeID) {
        // Null or empty ids are returned unchanged.
        if ((appStripeID == null) || (appStripeID.length() == 0)) {
            return (appStripeID);
        }

        // An id containing '#' after its first character is already in stripe form, and only a
        // trailing "(...)" part is folded in: "app#1(2)" becomes "app#1#2", while "app#1" is
        // returned as is.
        int nJpsversion = appStripeID.indexOf("#");

        if (nJpsversion > 0) {
            if (appStripeID.lastIndexOf("(") > 0) {
                String appNamewithVersion = appStripeID;

                int nVer = appNamewithVersion.lastIndexOf("(");
                StringBuilder appID =
                    new StringBuilder((nVer >= 0) ? appNamewithVersion.substring(0, nVer) : appNamewithVersion);

                int nVer2 = appNamewithVersion.lastIndexOf(")");

                // A '(' with no ')' after the prefix keeps just the text before the '('.
                if ((nVer > 0) && (nVer2 > 0)) {
                    appID.append("#");
                    appID.append(appNamewithVersion.substring(nVer + 1, nVer2));
                }

                return (appID.toString());
            } else {
                return (appStripeID);
            }
        }

        String appNamewithVersion = null;

        // Check if the targetID is canonical path or plain internal id
        TargetInstance target = null;

        // Otherwise the id is treated as a target name, first as a j2ee_application and then as
        // each registered custom target type in turn, taking the appName property of the first
        // target found.
        TargetManager tgtInst = TargetManager.getInstance();

        try {
            target = tgtInst.getTargetInstance(appStripeID, "j2ee_application");

            if (target != null) {
                appNamewithVersion = target.getProperty("appName");
            }
        } catch (Exception e) {
            appNamewithVersion = null;
        }

        // Custom types are tried only when no j2ee_application target matched; a type whose lookup
        // throws is passed over for the next one.
        if (target == null) {
            //Try Custom target types if existing
            List<String> customTargets = AppSecurityManager.getInstance().getRegisteredTargetTypes();

            for (int i = 0; i < customTargets.size(); i++) {
                try {
                    target = tgtInst.getTargetInstance(appStripeID, customTargets.get(i));

                    if (target != null) {
                        appNamewithVersion = target.getProperty("appName");
                        break;
                    }
                } catch (Exception e) {
                    appNamewithVersion = null;
                }
            }
        }

        // Stays -1 unless a name with a version is found; a -1 keeps the whole name as the id.
        int nVer = -1;

        // No target found: treat the id itself as the name with version
        if ((target == null) && (appStripeID.lastIndexOf("(") > 0)) {
            appNamewithVersion = appStripeID;
        }

        // The version sits in the last "(...)" of the name. A comma splits application version
        // from plan version: "shop(1.0,2.0)" gives "shop#1.0#2.0", "shop(1.0)" gives "shop#1.0",
        // and "shop" stays "shop".
        if (appNamewithVersion != null) {
            nVer = appNamewithVersion.lastIndexOf("(");

            StringBuilder appID =
                new StringBuilder((nVer >= 0) ? appNamewithVersion.substring(0, nVer) : appNamewithVersion);

            int nVer2 = appNamewithVersion.lastIndexOf(")");

            // Both parentheses must come after the first character before any version is appended.
            if ((nVer > 0) && (nVer2 > 0)) {
                String appVersion = null;
                String planVersion = null;

                //Following appID format : <app_name>#<app_version_number>#<plan_version_number>
                int pVer = 0;

                if ((pVer = appNamewithVersion.indexOf(",")) > 0) {
                    appVersion = appNamewithVersion.substring(nVer + 1, pVer);
                    planVersion = appNamewithVersion.substring(pVer + 1, nVer2);
                } else {
                    appVersion = appNamewithVersion.substring(nVer + 1, nVer2);
                }

                if (appVersion != null) {
                    appID.append("#");
                    appID.append(appVersion);
                }

                if (planVersion != null) {
                    appID.append("#");
                    appID.append(planVersion);
                }
            }

            // The stripe id in the form name#appVersion[#planVersion].
            return (appID.toString());
        }

        // Reached when a target was found without an appName, or when nothing was found and the id
        // holds no '(' after its first character; the id is returned untouched.
        return (appStripeID);
    }

    /**
     * Find permission names of system policies
     *
     * @param mbconn
     * @param objName          JpsConfig object name
     *
     * @return list of permission names
     */
    static public List<LabelValuePair> findSysPoliciesPermissionNames(MBeanServerConnection mbconn, ObjectName objName) {
        // Collects distinct permission class names from all system grants, using each class as
        // both label and value.
        List<LabelValuePair> ret = new ArrayList<LabelValuePair>();

        try {
            // A missing JpsConfig name is logged and yields an empty list.
            if (objName == null) {
                s_log.severe("EM-01055");

                return (ret);
            }

            // SystemPolicy holds an array of grants, each with its own permissions array; the
            // class names of all grants are merged into one list.
            CompositeData objSysPolicy =
                (CompositeData) JMXUtil.getAttributeValue(mbconn, objName, "SystemPolicy");

            if (objSysPolicy != null) {
                CompositeData[] objGrants = (CompositeData[]) objSysPolicy.get("grants");

                for (CompositeData objGrant : objGrants) {
                    CompositeData[] objPerms = (CompositeData[]) objGrant.get("permissions");

                    for (CompositeData op : objPerms) {
                        LabelValuePair val = new LabelValuePair();
                        String permClass = (String) op.get("permissionClassName");
                        val.setLabel(permClass);
                        val.setValue(permClass);

                        boolean exists = false;

                        // A linear duplicate check keeps each class once, in order of first
                        // appearance: classes A, B, A spread over two grants give [A, B].
                        for (LabelValuePair l : ret) {
                            if (l.getValue().equals(val.getValue())) {
                                exists = true;

                                break;
                            }
                        }

                        if (!exists) {
                            ret.add(val);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        // Exceptions during the walk are swallowed, so the list may hold only the names gathered
        // before the failure.
        return (ret);
    }

    /**
     * Find permission names of application policies
     *
     * @param mbconn
     * @param objName          application policy store object name
     * @param appSecureID      application stripe id
     *
     * @return list of permission names
     */
    static public List<LabelValuePair>
        findAppPoliciesPermissionNames(MBeanServerConnection mbconn, ObjectName objName, String appSecureID) {
        List<LabelValuePair> ret = new ArrayList<LabelValuePair>();

        try {
            if (objName == null) {
                s_log.severe("EM-01055");

                return (ret);
            }

            // appSecureID is used as given, without parseSecureAppID, and must exactly match a
            // configured stripe; otherwise a warning is logged and the list is empty.
            if (!existConfiguredAppName(mbconn, objName, appSecureID)) {
                s_log.warning("EM-01053", new Object[] { appSecureID });

                return (ret);
            }

            // getApplicationPolicy returns the stripe's policy, which is read through the same
            // grants and permissions items as SystemPolicy, so the same dedupe walk follows.
            CompositeData objPolicy =
                (CompositeData) mbconn.invoke(objName, "getApplicationPolicy", new Object[] { appSecureID },
                                              new String[] { "java.lang.String" });

            if (objPolicy != null) {
                // A policy without grants makes the loop throw, and the swallowing catch then
                // leaves the list empty.
                CompositeData[] objGrants = (CompositeData[]) objPolicy.get("grants");

                for (CompositeData objGrant : objGrants) {
                    CompositeData[] objPerms = (CompositeData[]) objGrant.get("permissions");

                    for (CompositeData op : objPerms) {
                        LabelValuePair val = new LabelValuePair();
                        String permClass = (String) op.get("permissionClassName");
                        val.setLabel(permClass);
                        val.setValue(permClass);

                        boolean exists = false;

                        for (LabelValuePair l : ret) {
                            if (l.getValue().equals(val.getValue())) {
                                exists = true;

                                break;
                            }
                        }

                        if (!exists) {
                            ret.add(val);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        // As with the system variant, any exception yields the names collected so far instead of
        // an error.
        return (ret);
    }

    /**
     * Find permission of system policies
     *
     * @param mbconn
     * @param objName        JpsConfig object name
     * @param permName       permission class name, required and can not be null
     * @param searchCriteria search condition for the resource
     * @param resourceName   resource name to search for
     *
     * @return list of of permissions from all given grantees
     */
    static public List<PermissionInfo>
        findSysPoliciesPermissionInfos(MBeanServerConnection mbconn, ObjectName objName, String permName,
                                       String searchCriteria, String resourceName) {
        List<PermissionInfo> ret = new ArrayList<PermissionInfo>();

        try {
            if (objName == null) {
                s_log.severe("EM-01055");

                return (ret);
            }

            CompositeData objSysPolicy =
                (CompositeData) JMXUtil.getAttributeValue(mbconn, objName, "SystemPolicy");

            if (objSysPolicy != null) {
                CompositeData[] objGrants = (CompositeData[]) objSysPolicy.get("grants");

                for (CompositeData objGrant : objGrants) {
                    CompositeData[] objPerms = (CompositeData[]) objGrant.get("permissions");

                    for (CompositeData op : objPerms) {
                        // Each permission becomes a PermissionInfo with empty strings for a
                        // missing actions or target; entries without a class are dropped.
                        PermissionInfo pi = generatePermissionInfo(op);

                        if (pi != null) {
                            // Filters apply in order: exact permission class match, then
                            // JpsOpenTypeUtil.searchKeyword on the target with the given criteria
                            // and resource name.
                            if (permName.equals(pi.getPermissionClass())) {
                                if (JpsOpenTypeUtil.searchKeyword(pi.getTargetUrl(), searchCriteria, resourceName)) {
                                    boolean exists = false;

                                    // Duplicates are detected with PermissionInfo.equals, so the
                                    // same permission granted to several grantees appears once.
                                    for (PermissionInfo p : ret) {
                                        if (p.equals(pi)) {
                                            exists = true;

                                            break;
                                        }
                                    }

                                    if (!exists) {
                                        ret.add(pi); //We need to ignore duplicates here.
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        // Any exception is swallowed and the permissions matched so far are returned.
        return (ret);
    }

    /**
     * Find permissions of application policies
     *
     * @param mbconn
     * @param jpsAppPolObj     application policy store object name
     * @param appCanonPath     canonical application name
     * @param permName         permission class name, required and can not be null
     * @param searchCriteria   search condition for the resource
     * @param resourceName     resource name to search for
     * @param useResourceTypes whether to split resource type and name
     *
     * @return list of of permissions from all given grantees
     */
    static public List<PermissionInfo>
        findAppPoliciesPermissionInfos(MBeanServerConnection mbconn, ObjectName jpsAppPolObj, String appCanonPath,
                                       String permName, String searchCriteria, String resourceName,
                                       boolean useResourceTypes) {
        List<PermissionInfo> ret = new ArrayList<PermissionInfo>();

        // A blank permission class can match nothing, so the method returns an empty list before
        // any MBean call.
        if ((permName == null) || "".equals(permName.trim())) {
            return (ret);
        }

        // resourceName is trimmed, and null or blank becomes "", before it reaches searchKeyword.
        if ((resourceName == null) || "".equals(resourceName.trim())) {
            resourceName = "";
        } else {
            resourceName = resourceName.trim();
        }

        /** The canonical application name is passed to this method and
         *  converted to the application stripe id here
         */
        try {
            // Without the application policy store name there is nothing to read; the condition is
            // logged and the list stays empty.
            if (jpsAppPolObj == null) {
                s_log.severe("EM-01052");

                return (ret);
            }

            // Turns the canonical path into the stripe id, e.g. a target whose appName is
            // "shop(1.0)" gives "shop#1.0".
            String appSecureID = parseSecureAppID(appCanonPath);

            // An application with no configured stripe is logged as a warning and yields an empty
            // list rather than an error.
            if (!existConfiguredAppName(mbconn, jpsAppPolObj, appSecureID)) {
                s_log.warning("EM-01053", new Object[] { appSecureID });

                return (ret);
            }

            CompositeData objPolicy =
                (CompositeData) mbconn.invoke(jpsAppPolObj, "getApplicationPolicy", new Object[] { appSecureID },
                                              new String[] { "java.lang.String" });

            if (objPolicy != null) {
                CompositeData[] objGrants = (CompositeData[]) objPolicy.get("grants");

                for (CompositeData objGrant : objGrants) {
                    CompositeData[] objPerms = (CompositeData[]) objGrant.get("permissions");

                    for (CompositeData op : objPerms) {
                        // With useResourceTypes the target is split into resource type and name,
                        // so the keyword search runs against the name part whenever a type was
                        // found.
                        PermissionInfo pi = generatePermissionInfo(op, useResourceTypes);

                        if (pi != null) {
                            if (permName.equals(pi.getPermissionClass())) {
                                if (JpsOpenTypeUtil.searchKeyword(pi.getTargetUrl(), searchCriteria, resourceName)) {
                                    boolean exists = false;

                                    for (PermissionInfo p : ret) {
                                        if (p.equals(pi)) {
                                            exists = true;

                                            break;
                                        }
                                    }

                                    if (!exists) {
                                        ret.add(pi);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures are logged with the canonical path and the entries found so far are
            // returned; no exception reaches the caller.
            s_log.severe("EM-01054", appCanonPath, e);
        }

        return (ret);
    }

    /**
     * Generate permission Model object
     *
     * @param op composite data describing a permission
     *
     * @return corresponding permission Model object
     */
    static public PermissionInfo generatePermissionInfo(CompositeData op) {
        // Returns null when permissionClassName is missing; callers skip such entries.
        String permClass = (String) op.get("permissionClassName");

        if (permClass != null) {
            PermissionInfo pi = new PermissionInfo();

            Object actions = op.get("actions");
            // A missing actions or target becomes "" so later comparisons and keyword searches
            // never see null.
            pi.setActions((actions == null) ? "" : ((String) actions));

            // The description is always empty because the composite carries none.
            pi.setDescription("");

            pi.setPermissionClass(permClass);

            Object targets = op.get("target");
            pi.setTargetUrl((targets == null) ? "" : ((String) targets));

            return (pi);
        }

        return (null);
    }

    /**
     * Generate permission Model object
     *
     * @param op composite data describing a permission
     *
     * @return corresponding permission Model object
     */
    static public PermissionInfo generatePermissionInfo(CompositeData op, boolean useResourceTypes) {
        String permClass = (String) op.get("permissionClassName");

        if (permClass != null) {
            PermissionInfo pi = new PermissionInfo();

            Object actions = op.get("actions");
            pi.setActions((actions == null) ? "" : ((String) actions));

            pi.setDescription("");

            pi.setPermissionClass(permClass);

            Object targets = op.get("target");

            // With useResourceTypes and a target string, PoliciesMainAdminBean splits the target.
            // When no resource type comes back the whole target stays the URL; otherwise only the
            // resource name part is kept.
            if ((targets != null) && useResourceTypes) {
                String targetStr = (String) targets;
                // Try to retrieve the resource type from the permission string
                pi.setResourceType(PoliciesMainAdminBean.getResourceType(targetStr));

                // A null or empty type means the target had no resource-type form.
                if ((pi.getResourceType() == null) || (pi.getResourceType().length() == 0)) {
                    pi.setTargetUrl(targetStr);
                } else {
                    pi.setTargetUrl(PoliciesMainAdminBean.getResourceName(targetStr));
                }
            } else {
                pi.setTargetUrl((targets == null) ? "" : ((String) targets));
            }

            return (pi);
        }

        return (null);
    }

    /**
     * Method used to get all the system policies
     *
     * @param masConn
     * @param objName     - JpsConfig object name
     * @param policyType  - Type Of Policy (principal / codeBase) to retrieve
     * @param searchType  - Search condition
     * @param grantee     - Grantee that user wants to search for
     *
     * @return List<Policy> - List of policies based on the search criterion
     */

    static public List<Policy>
        findSystemPolicies(MBeanServerConnection masConn, ObjectName objName, String policyType,
                           PolicyFilter.SearchType searchType, String grantee) throws EMSystemException {
        // Builds one Policy per grant whose grantee passes the policy type and keyword checks.
        List<Policy> results = new ArrayList<Policy>();

        try {
            if (objName == null) {
                s_log.severe("EM-01055");

                return (results);
            }

            CompositeData objSysPolicy =
                (CompositeData) JMXUtil.getAttributeValue(masConn, objName, "SystemPolicy");

            if (objSysPolicy != null) {
                CompositeData[] objGrants = (CompositeData[]) objSysPolicy.get("grants");

                for (CompositeData objGrant : objGrants) {
                    // A fresh Policy per grant; a grant without a grantee adds nothing.
                    Policy pol = new Policy();

                    // The grantee holds an optional codeSource and a principals array.
                    CompositeData objGrantee = (CompositeData) objGrant.get("grantee");

                    if (objGrantee != null) {
                        CompositeData objCodeSrc = (CompositeData) objGrantee.get("codeSource");
                        pol.setCodebase((objCodeSrc != null) ? ((String) objCodeSrc.get("url")) : ""); //Retrieves the url property value in Code base Provider.
                        // The type starts as CODEBASE and is replaced by the principal-derived
                        // type as soon as any principal is read.
                        pol.setPolicyType(PolicyType.CODEBASE.name());

                        CompositeData[] objPrins = (CompositeData[]) objGrantee.get("principals");

                        for (CompositeData op : objPrins) {
                            Principal pr = retrievePrincipalFromPortablePrincipal(op);

                            if (pr != null) {
                                String prinType = pr.getPrincipalType().name();

                                // CUSTOM principals are reclassified by class name: the weblogic
                                // user and group implementation classes become WLS_USER and
                                // WLS_GROUP, and others stay CUSTOM. The principal itself is
                                // updated, so the list shows the refined type.
                                if (prinType.equals(PrincipalType.CUSTOM.name())) {
                                    PrincipalType pType;

                                    if (pr.getPrincipalClassName().equals("weblogic.security.principal.WLSUserImpl")) {
                                        pType = PrincipalType.WLS_USER;
                                    } else if (pr.getPrincipalClassName()
                                                     .equals("weblogic.security.principal.WLSGroupImpl")) {
                                        pType = PrincipalType.WLS_GROUP;
                                    } else {
                                        pType = PrincipalType.CUSTOM;
                                    }

                                    pol.setPolicyType(determinePolicyType(pType));
                                    pr.setPrincipalType(pType);
                                } else {
                                    pol.setPolicyType(determinePolicyType(PrincipalType.valueOf(prinType)));
                                }

                                pol.addPrincipal(pr);
                                // determinePolicyType gives PRINCIPAL for every principal type, so
                                // a grant with at least one principal ends up PRINCIPAL even when
                                // it also has a codebase.
                                pol.setPolicyType(determinePolicyType(pr.getPrincipalType()));
                            }
                        } //End of Principal parsing

                        // Grants with neither a codebase nor any principal are skipped.
                        if (((pol.getCodebase().equals("")) && (pol.getPrincipalList().length() == 0))) {
                            continue;
                        }

                        // A grant is kept only when its policy type name equals policyType and the
                        // grantee search matches either the codebase or the text of the principal
                        // list.
                        if (((pol.getPolicyType().name().equals(policyType) &&
                                  JpsOpenTypeUtil.searchKeyword(pol.getCodebase(), searchType.name(), grantee)) ||
                                (pol.getPolicyType().name().equals(policyType) &&
                                     JpsOpenTypeUtil.searchKeyword(pol.getPrincipalList(), searchType.name(),
                                                                   grantee)))) {
                            results.add(pol);
                        }
                    }
                } //End of Grantee parsing
            }
        } catch (Exception e) {
            // Errors are logged and rethrown as an EMSystemException whose summary and detail are
            // the same localized message, with the original exception's cause attached.
            s_log.severe("EM-01056", e);

            ResourceBundle rscBundle =
                ResourceBundle.getBundle(SecurityMsg.class.getName(), AdfUtil.getClientLocale());
            String msg = rscBundle.getString("ERROR_MSG_RETRIEVE_SYSTEM_POLICIES");
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg),
                                        e.getCause());
        }

        // The exit trace names PoliciesMainAdminBean as its source class and findSystemPolicies as
        // its method.
        if (s_log.isFinerEnabled()) {
            s_log.exiting(PoliciesMainAdminBean.class.getName(), "findSystemPolicies",
                          new Object[] { results });
        }

        return (results);
    }

    /**
     * Filter-driven variant of findSystemPolicies. A grant is returned only if at least one
     * grantee entry passes filter.checkPrincipal, at least one permission passes
     * filter.checkPermission, and its policy type fits filter.getPolicyType, where ALL accepts any
     * type. Returned policies also carry their permissions and are marked as the global stripe.
     */
    static public List<Policy> findSystemPoliciesFull(MBeanServerConnection masConn, ObjectName objName,
            PolicyFilter filter) throws EMSystemException {
        List<Policy> results = new ArrayList<Policy>();

        try {
            if (objName == null) {
                s_log.severe("EM-01055");

                return (results);
            }

            CompositeData objSysPolicy =
                (CompositeData) JMXUtil.getAttributeValue(masConn, objName, "SystemPolicy");

            if (objSysPolicy != null) {
                CompositeData[] objGrants = (CompositeData[]) objSysPolicy.get("grants");

                for (CompositeData objGrant : objGrants) {
                    Policy pol = new Policy();
                    // Each flag turns true at the first passing principal or permission and stays
                    // true.
                    boolean bPrincipalFiltered = false;
                    boolean bPermFiltered = false;

                    CompositeData objGrantee = (CompositeData) objGrant.get("grantee");

                    if (objGrantee != null) {
                        CompositeData objCodeSrc = (CompositeData) objGrantee.get("codeSource");
                        pol.setCodebase((objCodeSrc != null) ? ((String) objCodeSrc.get("url")) : ""); //Retrieves the url property value in Code base Provider.

                        // A real codebase, neither empty nor "*", counts as a grantee for the
                        // principal filter and marks the policy CODEBASE; otherwise a filter for
                        // CODEBASE only skips the grant at once.
                        if (!pol.getCodebase().equals("") && !pol.getCodebase().equals("*")) {
                            bPrincipalFiltered = filter.checkPrincipal(pol.getCodebase());
                            pol.setPolicyType(Policy.PolicyType.CODEBASE);
                        } else //This is not codebased policy
                        if (filter.getPolicyType().compareTo(PolicyType.CODEBASE) == 0)
                            continue; //This filter is only for codebased policies

                        // Principals are parsed and reclassified exactly as in findSystemPolicies.
                        CompositeData[] objPrins = (CompositeData[]) objGrantee.get("principals");

                        for (CompositeData op : objPrins) {
                            Principal pr = retrievePrincipalFromPortablePrincipal(op);

                            if (pr != null) {
                                String prinType = pr.getPrincipalType().name();

                                if (prinType.equals(PrincipalType.CUSTOM.name())) {
                                    PrincipalType pType;

                                    if (pr.getPrincipalClassName().equals("weblogic.security.principal.WLSUserImpl")) {
                                        pType = PrincipalType.WLS_USER;
                                    } else if (pr.getPrincipalClassName()
                                                     .equals("weblogic.security.principal.WLSGroupImpl")) {
                                        pType = PrincipalType.WLS_GROUP;
                                    } else {
                                        pType = PrincipalType.CUSTOM;
                                    }

                                    pol.setPolicyType(determinePolicyType(pType));
                                    pr.setPrincipalType(pType);
                                } else {
                                    pol.setPolicyType(determinePolicyType(PrincipalType.valueOf(prinType)));
                                }

                                pol.addPrincipal(pr);
                                pol.setPolicyType(determinePolicyType(pr.getPrincipalType()));
                            }

                            // The principal filter is tried on each principal until one passes.
                            if (!bPrincipalFiltered)
                                bPrincipalFiltered = filter.checkPrincipal(pr.getPrincipalName());
                        } //End of Principal parsing
                    } else
                        pol.setCodebase("");

                    // A grant without a grantee keeps an empty codebase and never passes the
                    // principal filter, so it is not returned.
                    CompositeData[] objPerms = (CompositeData[]) objGrant.get("permissions");

                    // All permissions are attached to the policy, whether or not they pass the
                    // permission filter.
                    for (CompositeData op : objPerms) {
                        PermissionInfo pi = generatePermissionInfo(op);

                        if (pi != null) {
                            pol.addPermissionInfo(pi);

                            if (!bPermFiltered)
                                bPermFiltered = filter.checkPermission(pi.getPermissionClass());
                        }
                    }

                    // Both filters must pass. With a specific filter type, a policy whose derived
                    // type differs is dropped: a codebase grant that also lists a principal
                    // becomes PRINCIPAL and fails a CODEBASE filter.
                    if (bPrincipalFiltered && bPermFiltered) {
                        pol.setDescription("");
                        pol.setAppName("global");
                        pol.setAppStripeName("global"); //This is global policy

                        // ALL accepts every policy that passed both filters.
                        if (filter.getPolicyType() == Policy.PolicyType.ALL)
                            results.add(pol);
                        else if (pol.getPolicyType().equals(filter.getPolicyType()))
                            results.add(pol);
                        else
                            continue;
                    }
                } //End of Grantee parsing
            }
        } catch (Exception e) {
            s_log.severe("EM-01056", e);

            ResourceBundle rscBundle =
                ResourceBundle.getBundle(SecurityMsg.class.getName(), AdfUtil.getClientLocale());
            String msg = rscBundle.getString("ERROR_MSG_RETRIEVE_SYSTEM_POLICIES");
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg),
                                        e.getCause());
        }

        if (s_log.isFinerEnabled()) {
            s_log.exiting(PoliciesMainAdminBean.class.getName(), "findSystemPolicies",
                          new Object[] { results });
        }

        return (results);
    }

    /**
     * Method used to get all the system policies Information for a particular
     * principal
     *
     * @param masConn
     * @param objName        - JpsConfig object name
     * @param principal      - Principal name
     *
     * @return List<PermissionInfo> - List of permissions for the principal
     */

    static public List<PermissionInfo>
        findPrincipalSystemPolicyInfo(MBeanServerConnection masConn, ObjectName objName,
                                      String principal) throws EMSystemException {
        List<PermissionInfo> perms = new ArrayList<PermissionInfo>();

        try {
            if (objName == null) {
                s_log.severe("EM-01055");

                return (perms);
            }

            CompositeData objSysPolicy =
                (CompositeData) JMXUtil.getAttributeValue(masConn, objName, "SystemPolicy");

            if (objSysPolicy != null) {
                CompositeData[] objGrants = (CompositeData[]) objSysPolicy.get("grants");

                for (CompositeData objGrant : objGrants) {
                    Policy pol = new Policy();

                    CompositeData objGrantee = (CompositeData) objGrant.get("grantee");

                    if (objGrantee != null) {
                        CompositeData[] objPrins =
                            (CompositeData[]) objGrantee.get("principals");

                        // Grants without principals are skipped.
                        if ((objPrins != null) && (objPrins.length > 0)) {
                            for (CompositeData prin : objPrins) {
                                Principal pr = retrievePrincipalFromPortablePrincipal(prin);

                                // Exact name match. A matching grant contributes all its
                                // permissions, unfiltered and without duplicate removal, so a name
                                // found in two grants yields both grants' permissions.
                                if ((pr != null) && pr.getPrincipalName().equals(principal)) {
                                    CompositeData[] objPerms =
                                        (CompositeData[]) objGrant.get("permissions");

                                    for (CompositeData op : objPerms) {
                                        PermissionInfo pi = generatePermissionInfo(op);

                                        if (pi != null) {
                                            perms.add(pi);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } //End of Grantee parsing
            }
        } catch (Exception e) {
            s_log.severe("EM-01056", e);

            ResourceBundle rscBundle =
                ResourceBundle.getBundle(SecurityMsg.class.getName(), AdfUtil.getClientLocale());
            String msg = rscBundle.getString("ERROR_MSG_RETRIEVE_SYSTEM_POLICIES");
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg),
                                        e.getCause());
        }

        if (s_log.isFinerEnabled()) {
            s_log.exiting(PoliciesMainAdminBean.class.getName(), "findSystemPolicies",
                          new Object[] { perms });
        }

        return (perms);
    }

    /**
     * Method used to get all the system policies Information for a codebaseUrl
     *
     * @param masConn
     * @param objName    - JpsConfig object name
     * @param codebaseURL- CodeBase URL
     *
     * @return List<PermissionInfo> : List of permissions for the particular
     *         codebase url
     */

    static public List<PermissionInfo>
        findSystemPolicyInfo(MBeanServerConnection masConn, ObjectName objName,
                             String codebaseURL) throws EMSystemException {
        List<PermissionInfo> perms = new ArrayList<PermissionInfo>();

        try {
            if (objName == null) {
                s_log.severe("EM-01055");

                return (perms);
            }

            CompositeData objSysPolicy =
                (CompositeData) JMXUtil.getAttributeValue(masConn, objName, "SystemPolicy");

            if (objSysPolicy != null) {
                CompositeData[] objGrants = (CompositeData[]) objSysPolicy.get("grants");

                for (CompositeData objGrant : objGrants) {
                    Policy pol = new Policy();

                    CompositeData objGrantee = (CompositeData) objGrant.get("grantee");

                    if (objGrantee != null) {
                        CompositeData objCodeSrc = (CompositeData) objGrantee.get("codeSource");
                        pol.setCodebase((objCodeSrc != null) ? ((String) objCodeSrc.get("url")) : ""); //Retrieves the url property value in Code base Provider.

                        // Exact codebase comparison; grants without a codeSource get "", so
                        // passing "" returns the permissions of every such grant.
                        if (codebaseURL.equals(pol.getCodebase())) {
                            CompositeData[] objPerms =
                                (CompositeData[]) objGrant.get("permissions");

                            for (CompositeData op : objPerms) {
                                PermissionInfo pi = generatePermissionInfo(op);

                                if (pi != null) {
                                    perms.add(pi);
                                }
                            }
                        }
                    }
                } //End of Grantee parsing
            }
        } catch (Exception e) {
            s_log.severe("EM-01056", e);

            ResourceBundle rscBundle =
                ResourceBundle.getBundle(SecurityMsg.class.getName(), AdfUtil.getClientLocale());
            String msg = rscBundle.getString("ERROR_MSG_RETRIEVE_SYSTEM_POLICIES");
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg),
                                        e.getCause());
        }

        if (s_log.isFinerEnabled()) {
            s_log.exiting(PoliciesMainAdminBean.class.getName(), "findSystemPolicies",
                          new Object[] { perms });
        }

        return (perms);
    }

    /**
     * Determines the PolicyType based on the Principal Type
     *
     * @param prinType - Principal Type
     *
     * @return PolicyType
     */
    static public PolicyType determinePolicyType(PrincipalType prinType) {
        // Every principal type, listed or not, maps to PRINCIPAL; a policy is CODEBASE only
        // through the value its caller sets before reading principals.
        switch (prinType) {
        case ENT_ROLE:
        case WLS_GROUP:
        case APP_ROLE:
        case CUSTOM:
            return PolicyType.PRINCIPAL;
        default:
            return PolicyType.PRINCIPAL;
        }
    }

    /**
     * Method used to generate the Principal Object by extracting the required
     * information from the CompositeData Opendata Format grants[0]
     * --grantee(ArrayType) -- principals (OpenType) ---- index 0 (OpenType)
     * ---- type (SimpleType) Boolean value FALSE ---- value (CompositeType) ---
     * ---- dynamic (SimpleType) Boolean value FALSE ---- index 1 (OpenType) ----
     * type (SimpleType) java.lang.String WLSUserImpl ---- value (SimpleType)
     * java.lang.String weblogic ---- index 2 (CompositeType) ---- type
     * (SimpleType) java.lang.String CUSTOM ---- value (SimpleType)
     * java.lang.String system
     *
     * @param op
     *
     * @return Principal Object
     */
    static public Principal retrievePrincipalFromPortablePrincipal(CompositeData op) {
        // Reads principalName, type and principalClazName from the portable principal; the display
        // name and description are always blank.
        String prinName = (String) op.get("principalName");
        String prinType = (String) op.get("type");
        String displayName = "";
        String description = "";
        // The Principal is built from the type string, an empty second argument and the name, and
        // is returned in every case, never null.
        Principal pr = new Principal(prinType, "", prinName);
        pr.setPrincipalClassName((String) op.get("principalClazName"));
        pr.setDisplayName(displayName);
        pr.setDescription(description);

        return (pr);
    }

    /**
     * Check whether the passed target is valid custom target type or not
     *
     * @param targetType, string targetType to be checked
     *
     * @return boolean, true if custom target type, false if no
     */
    static public boolean isSupportedCustomTarget(String targetType) {
        if (targetType == null) {
            return false;
        }

        // Exact, case-sensitive comparison against the types registered with AppSecurityManager at
        // call time.
        List<String> customTargets = AppSecurityManager.getInstance().getRegisteredTargetTypes();

        for (int i = 0; i < customTargets.size(); i++) {
            if (targetType.equals(customTargets.get(i))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Check whether the passed target is a domain/cell target type or not
     *
     * @param targetType, string targetType to be checked
     *
     * @return boolean, true if domain target type, false if no
     */
    static public boolean isDomainTarget(String targetType) {
        // Only the three domain-level types qualify; application and custom targets return false.
        // targetType must not be null.
        if (targetType.equals("weblogic_domain") || targetType.equals("websphere_cell") ||
                targetType.equals("jboss_domain")) {
            return true;
        }

        return false;
    }

    /**
     * Check for WebSphere ND cell
     *
     * @param targetName
     * @param targetType
     *
     * @return true if the target is websphere deployment manager, else false
     */
    static public boolean isWebSphereND(String targetName, String targetType) {
        try {
            // Resolves the cell that owns the target, then reads the deploymentMode property of
            // that websphere_cell target.
            String cellName = JpsOpenTypeUtil.getDomainName(targetName, targetType);

            if (cellName == null) {
                return false;
            }

            TargetManager mgr = TargetManager.getInstance();
            TargetInstance cell = mgr.getTargetInstance(cellName, "websphere_cell");
            // Only the exact value "WAS-ND" counts as ND mode.
            String mode = cell.getProperty("deploymentMode");

            if ((mode == null) || !mode.equals("WAS-ND")) {
                return false;
            }

            return true;
        } catch (Exception e) {
            // Any lookup failure, such as a missing cell target, counts as not ND, which makes the
            // WAS queries leave out the process key.
            return false;
        }
    }

    /**
     * Return deployment manager name
     *
     * @return String deployment manager name
     */
    static public String getDeploymentMgrName() {
        // Fixed process name, used as the "process" key in every WAS query in this class when the
        // cell is in ND mode.
        return "dmgr";
    }


    /**
     * Reads the embedded trust provider property set from JpsConfig and returns "keystore,alias"
     * after checking, through the keystore MBean keyName, that the referenced certificate and
     * stripe can be read. A missing or unreadable piece ends in an Exception without a message.
     */
    static public String tssConfiguration(MBeanServerConnection mbconn, ObjectName objName,
                                          ObjectName keyName) throws Exception {

        CompositeData srvInst = null;

        // A fixed property set name is requested; a null result falls through to the final throw.
        srvInst =
            (CompositeData) mbconn.invoke(objName, "getPropertySet", new Object[] {
                    "trust.provider.embedded"
                }, new String[] { "java.lang.String" });

        if (srvInst != null) {

            CompositeData props1 = (CompositeData) srvInst.get("Options");

            if (props1 == null) {
                throw new Exception();
            } else {
                CompositeData[] currentProps = null;

                currentProps = (CompositeData[]) props1.get("options");

                // Flattens the Key/Value options into a map; a repeated key keeps its last value.
                HashMap props = new HashMap();
                for (CompositeData p : currentProps) {

                    props.put(p.get("Key"), p.get("Value"));


                }

                // trust.keystoreType must be present and non-empty, otherwise the configuration is
                // rejected.
                String keystoreTypeName =
                    (props.get("trust.keystoreType") != null) ? (String) props.get("trust.keystoreType") : "";
                if (keystoreTypeName.equals("")) {
                    throw new Exception();
                }
                String s1 = null, s2 = null, s3 = null, s4 = null;

                if (props != null) {
                    if (props.get("trust.keyStoreName") != null) {
                        // trust.keyStoreName is split on '/': the first token is skipped, the
                        // second is the stripe and the third the keystore, e.g. "a/system/trust"
                        // gives stripe "system" and keystore "trust". Fewer than three tokens
                        // throws NoSuchElementException out of this method.
                        StringTokenizer trust =
                            new StringTokenizer((String) props.get("trust.keyStoreName"), "/");
                        trust.nextToken();
                        s3 = trust.nextToken();
                        s1 = trust.nextToken();
                        // trust.trustStoreName must also be set; s4 is the second token of the
                        // trust.keyStoreName value and s2 the alias from trust.aliasName.
                        if (props.get("trust.trustStoreName") != null) {
                            StringTokenizer trust1 =
                                new StringTokenizer((String) props.get("trust.keyStoreName"), "/");
                            trust1.nextToken();
                            s4 = trust1.nextToken();
                            s2 = (String) props.get("trust.aliasName");
                            try {
                                // Both calls only probe: their results are discarded, and any
                                // failure, such as an unknown alias, becomes a plain Exception.
                                // Empty passwords are sent as empty char arrays.
                                getCertificates(mbconn, keyName, s3, s1, "", s2, "", "*");
                                findKeystoreList(mbconn, keyName, s4);

                            } catch (Exception e) {
                                throw new Exception();
                            }
                            // Result format is keystore then alias, comma separated, e.g.
                            // "trust,myalias".
                            return s1 + "," + s2;
                        } else {
                            throw new Exception();

                        }
                    } else {
                        throw new Exception();
                    }
                }
            }

        }
        // Reached when the property set itself is missing.
        throw new Exception();

    }

    static public List<String> findStripes(MBeanServerConnection mbconn, ObjectName objName) throws EMSystemException {

        // Distinct stripe names in first-seen order.
        List<String> stripes = new ArrayList<String>();

        if (s_log.isFinerEnabled()) {
            s_log.entering(KeystoreHomeModel.class.getName(), "findStripes", new Object[] { });
        }

        ResourceBundle rscBundle =
            ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), NLSUtil.getClientLocale());

        try {
            // A null keystore MBean name is only logged; the empty list is returned without an
            // exception.
            if (objName == null) {
                s_log.severe("EM_01101");
            } else {
                // Lists every keystore in all stripes with "*" and keeps the stripe parts:
                // ["system/trust", "system/castore", "app1/ks"] gives ["system", "app1"].
                String[] keystoreNames =
                    (String[]) mbconn.invoke(objName, "listKeyStores", new Object[] {
                            "*"
                        }, new String[] { "java.lang.String" });

                // keystore names should be as follow 'stripe'/'keystore'
                if (keystoreNames != null) {
                    for (String keystoreName : keystoreNames) {
                        String[] tokens = keystoreName.split("/");
                        // Names not made of exactly two '/'-separated parts are logged and
                        // ignored.
                        if (tokens.length == 2) {
                            // it's a key store

                            if (!stripes.contains(tokens[0])) {
                                stripes.add(tokens[0]);
                            }
                        } else {
                            // log unknown thing
                            s_log.warning("EM_01103");
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Invocation or cast failures are logged and rethrown as an EMSystemException with the
            // keystore listing message.
            s_log.severe("EM_01104", e);
            String msg = rscBundle.getString("ERROR_MSG_GET_KEYSTORES");
            throwsEMSystemException(msg, e);
        }

        if (s_log.isFinerEnabled()) {
            s_log.exiting(KeystoreHomeModel.class.getName(), "findStripes");
        }

        return stripes;
    }

    /**
     * Find the keystore list with additional infomation (protection) for the
     * given stripes MBean objectName/Oracle.type.config.type=JpsKeyStore
     *
     * @param mbconn
     * @param objName
     * @param stripe
     *
     * @throws EMSystemException
     *
     */
    static public List<KeystoreInfo>
        findKeystoreList(MBeanServerConnection mbconn, ObjectName objName,
                         String stripe) throws EMSystemException {
        if (s_log.isFinerEnabled()) {
            s_log.entering(KeystoreHomeModel.class.getName(), "findKeystoreList",
                           new Object[] { mbconn, objName, stripe });
        }

        ResourceBundle rscBundle =
            ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), NLSUtil.getClientLocale());

        List<KeystoreInfo> newKeystoreList = new ArrayList<KeystoreInfo>();

        try {
            if (objName == null) {
                s_log.severe("EM_01101");
            } else {
                // listKeyStores takes the stripe or "*" as its pattern, and the shape of the
                // result depends on which was given.
                String[] keystoreNames =
                    (String[]) mbconn.invoke(objName, "listKeyStores", new Object[] {
                            stripe
                        }, new String[] { "java.lang.String" });

                // keystore names should be as follow 'stripe'/'keystore'
                if (stripe.equalsIgnoreCase("*")) {
                    // Tracks which stripes already have a node in newKeystoreList; each name in
                    // this set has exactly one such node, which getStripeObject finds later.
                    Set<String> stripes = new HashSet();
                    for (String keystoreName : keystoreNames) {

                        KeystoreInfo newkeystore = new KeystoreInfo();

                        String[] tokens = keystoreName.split("/");
                        if (tokens.length == 2) {
                            // it's a key store

                            String stripeTmp = tokens[0];
                            if (!stripes.contains(stripeTmp)) {
                                // create new stripe with dummy key store

                                newkeystore.setStripeName(tokens[0]);
                                newkeystore.setName(tokens[0]);
                                newkeystore.setType("stripe");
                                newkeystore.setProtectionDesc("");
                                // The "_dummy_keystore_" placeholder only creates the stripe node,
                                // so a stripe with no real keystores still appears.
                                if (!tokens[1].equals("_dummy_keystore_")) {
                                    KeystoreInfo newKeystore1 = new KeystoreInfo(tokens[0], tokens[1], "keystore");
                                    newKeystore1.setType("keystore");

                                    // Protection details cost one extra MBean call per keystore; a
                                    // failure there aborts the whole listing with an
                                    // EMSystemException.
                                    setPropertiesForKeystore(mbconn, objName, newKeystore1, tokens[0], tokens[1]);

                                    // add new keystore into the list
                                    newkeystore.addNewKeyStore(newKeystore1);
                                }
                                // The stripe is recorded in the set only after its node is built,
                                // so later entries of the same stripe take the append path.
                                stripes.add(stripeTmp);
                                newKeystoreList.add(newkeystore);
                            } else {
                                // append to existing keystore list
                                if (!tokens[1].equals("_dummy_keystore_")) {
                                    newkeystore.setStripeName(tokens[0]);
                                    newkeystore.setName(tokens[1]);
                                    newkeystore.setType("keystore");
                                    setPropertiesForKeystore(mbconn, objName, newkeystore, tokens[0], tokens[1]);
                                    // The node exists because the set and the list are updated
                                    // together when a stripe is first seen.
                                    KeystoreInfo stripeObj = getStripeObject(newKeystoreList, stripeTmp);
                                    stripeObj.addNewKeyStore(newkeystore);
                                }
                            }
                        } else {
                            // log unknown thing
                            s_log.warning("EM_01103");
                        }
                    }
                } else {
                    // For a single stripe the result is flat: the stripe's keystores without dummy
                    // placeholders, each carrying the requested stripe name.
                    for (String keystoreName : keystoreNames) {

                        KeystoreInfo newKeystore = new KeystoreInfo();

                        String[] tokens = keystoreName.split("/");
                        if (tokens.length == 2) {
                            // it's a key store
                            if (!tokens[1].equals("_dummy_keystore_")) {
                                newKeystore.setStripeName(stripe);
                                newKeystore.setName(tokens[1]); //@TODO - remove the extension
                                newKeystore.setType("keystore");

                                setPropertiesForKeystore(mbconn, objName, newKeystore, tokens[0], tokens[1]);

                                newKeystoreList.add(newKeystore);
                            }
                        } else {
                            // A name without the stripe/keystore shape is used whole, with the
                            // requested stripe.
                            newKeystore.setStripeName(stripe);
                            newKeystore.setName(keystoreName); //@TODO - remove the extension
                            newKeystore.setType("keystore");

                            setPropertiesForKeystore(mbconn, objName, newKeystore, stripe, keystoreName);
                            // Such an entry is listed only when its protection description does
                            // not equal "password", compared ignoring case.
                            if (!newKeystore.getProtectionDesc().equalsIgnoreCase("password")) {

                                newKeystoreList.add(newKeystore);
                                // log unknown thing
                                s_log.warning("EM_01103");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including one from setPropertiesForKeystore, is logged and rethrown as
            // an EMSystemException.
            s_log.severe("EM_01104", e);
            String msg = rscBundle.getString("ERROR_MSG_GET_KEYSTORES");
            throwsEMSystemException(msg, e);
        }

        if (s_log.isFinerEnabled()) {
            s_log.exiting(KeystoreHomeModel.class.getName(), "findKeystoreList",
                          new Object[] { mbconn, objName, stripe });
        }

        return newKeystoreList;
    }


    /**
     * Finds the stripe node whose stripe name and name both equal stripe, ignoring case, and whose
     * type is "stripe"; returns null when none exists.
     */
    private static KeystoreInfo getStripeObject(List<KeystoreInfo> list, String stripe) {
        Iterator iter = list.iterator();

        while (iter.hasNext()) {
            KeystoreInfo temp = (KeystoreInfo)iter.next();
            if (temp.getStripeName().equalsIgnoreCase(stripe) && temp.getName().equalsIgnoreCase(stripe) &&
                    temp.getType().equalsIgnoreCase("stripe")) {
                return temp;
            }
        }

        return null;
    }

    /**
     * Set the properties of the existing keystore info obj MBean
     * objectName/Oracle.type.config.type=JpsKeyStore
     *
     * @param mbconn
     * @param objName
     * @param info
     * @param stripe
     * @param keystore
     *
     * @throws Exception
     *
     */
    private static void setPropertiesForKeystore(MBeanServerConnection mbconn, ObjectName objName, KeystoreInfo info,
                                                 String stripe, String keystore) throws Exception {
        if (s_log.isFinerEnabled()) {
            s_log.entering(KeystoreHomeModel.class.getName(), "setPropertiesForKeystore",
                           new Object[] { mbconn, objName, stripe, keystore });
        }

        ResourceBundle rscBundle =
            ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), NLSUtil.getClientLocale());

        try {

            // getKeyStoreProperties returns a composite with an "options" array of Key/Value
            // entries.
            CompositeData propertiesMap =
                (CompositeData) mbconn.invoke(objName, "getKeyStoreProperties", new Object[] {
                        stripe, keystore
                    }, new String[] {"java.lang.String", "java.lang.String"});


            CompositeData[] properties = (CompositeData[]) propertiesMap.get("options");


            for (CompositeData property : properties) {

                String propertyKey = (String) property.get("Key");

                // Only permissionProtected is read, its key matched ignoring case: "true" in any
                // case means policy protection, any other non-null value password protection. With
                // the key absent or its value null, the info keeps its earlier protection fields.
                if (propertyKey.equalsIgnoreCase("permissionProtected")) {
                    // work out the protection
                    String type = (String) property.get("Value");
                    if (type != null) {
                        if (type.equalsIgnoreCase("true")) {
                            info.setProtection("policy");
                            info.setProtectionDesc(rscBundle.getString("POLICY"));
                        } else {
                            info.setProtection("password");
                            info.setProtectionDesc(rscBundle.getString("PASSWORD"));
                        }
                    }
                }
            }

    } catch (Exception e) {
        // Rethrows unchanged, so findKeystoreList wraps it into its own EMSystemException; the
        // exit trace is then skipped.
        throw e;
    }

        if (s_log.isFinerEnabled()) {
            s_log.exiting(KeystoreHomeModel.class.getName(), "setPropertiesForKeystore",
                          new Object[] { mbconn, objName, stripe, keystore });
        }
    }

    public static String[] getAliases(MBeanServerConnection mconn, ObjectName objName, String stripe, String keystore,
                                      String keystorePwd, String keystoreEntry) throws EMSystemException {

        String[] aliases = null;

        if (s_log.isFinerEnabled()) {
            s_log.entering(ManageCertModel.class.getName(), "getAliases",
                           new Object[] { mconn, objName, stripe, keystore, keystoreEntry });
        }

        ResourceBundle rscBundle =
            ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), NLSUtil.getClientLocale());


        try {
            // With a null MBean name nothing is invoked and null is returned, not an empty array.
            if (objName == null) {
                s_log.severe("EM_01101");
            } else {
                // The password goes over JMX as a char array, hence the "[C" signature entry, the
                // JVM type name for char[]; keystoreEntry is passed through as the fourth
                // argument. A null keystorePwd fails here and is reported as an EMSystemException.
                aliases =
                (String[])
                mconn.invoke(objName, "listAliases", new Object[] { stripe, keystore, keystorePwd.toCharArray(),
                                                                    keystoreEntry }, new String[] { "java.lang.String", "java.lang.String", "[C", "java.lang.String" });

            }
        } catch (Exception e) {
            s_log.severe("EM_01112", e);
            String msg = String.format(rscBundle.getString("ERROR_MSG_GET_ALIASES"), stripe, keystore);
            throwsEMSystemException(msg, e);
        }

        if (s_log.isFinerEnabled()) {
            s_log.exiting(ManageCertModel.class.getName(), "getAliases",
                          new Object[] { mconn, objName, stripe, keystore, keystoreEntry });
        }

        return aliases;
    }

    public static List<CertificateInfo> getCertificates(MBeanServerConnection mbconn, ObjectName objName,
                                                        String stripe, String keystore, String keystorePwd,
                                                        String alias, String password,
                                                        String type) throws EMSystemException {

        List<CertificateInfo> list = new ArrayList<CertificateInfo>();

        if (s_log.isFinerEnabled()) {
            s_log.entering(ManageCertModel.class.getName(), "getCertificates",
                           new Object[] { mbconn, objName, stripe, keystore, alias, type });
        }

        ResourceBundle rscBundle =
            ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), NLSUtil.getClientLocale());

        try {
            if (objName == null) {
                s_log.severe("EM_01101");
            } else {
                // Non-empty passwords are deciphered with KeystoreUtil before use; null or empty
                // ones are sent as empty char arrays, which is what tssConfiguration does by
                // passing "".
                char[] keystorePwdInChar =
                    (keystorePwd != null && keystorePwd.length() > 0) ? KeystoreUtil.decipher(keystorePwd) : new char[0];
                char[] passwordInChar =
                    (password != null && password.length() > 0) ? KeystoreUtil.decipher(password) : new char[0];
                // A single getCertificates invocation returns an array of certificates for the
                // alias; each one becomes its own CertificateInfo sharing the same alias and type.
                X509Certificate[] certs =
                (X509Certificate[])
                mbconn.invoke(objName, "getCertificates", new Object[] { stripe, keystore, keystorePwdInChar, alias,
                                                                         passwordInChar }, new String[] { "java.lang.String", "java.lang.String", "[C", "java.lang.String", "[C" });

                if (certs != null) {
                    for (X509Certificate cert : certs) {
                        CertificateInfo certInfo = new CertificateInfo();
                        certInfo.setAlias(alias);
                        certInfo.setSubject(cert.getSubjectDN().getName());
                        certInfo.setCertType(type);

                        // Only the two known type strings get a description; other values, such as
                        // "*", leave it unset.
                        if (type.equalsIgnoreCase("TrustedCertificate")) {
                            certInfo.setCertTypeDesc(rscBundle.getString("TRUSTED_CERTIFICATE"));
                        } else if (type.equalsIgnoreCase("Certificate")) {
                            certInfo.setCertTypeDesc(rscBundle.getString("USER_CERTIFICATE"));
                        }

                        certInfo.setStartDate(getFormattedDate(cert.getNotBefore()));
                        certInfo.setExpiryDate(getFormattedDate(cert.getNotAfter()));
                        certInfo.setIssuerName(cert.getIssuerDN().getName());
                        // The version reads like "X.509v3", built from the certificate type and
                        // version number.
                        certInfo.setVersion(cert.getType() + "v" + cert.getVersion());
                        // The serial number is shown as hex of its long value, e.g. 4660 gives
                        // "0x1234"; BigInteger.longValue keeps only the low 64 bits of a longer
                        // serial.
                        certInfo.setSerialNumber("0x" + Long.toHexString(cert.getSerialNumber().longValue()));
                        //Assumption algorithm will always be RSA
                        certInfo.setKeySize(Integer.valueOf(((RSAPublicKey) cert.getPublicKey()).getModulus().bitLength()).toString());
                        // The key type is the algorithm name of the public key, such as "RSA".
                        certInfo.setKeyType(cert.getPublicKey().getAlgorithm());

                        try {
                            // Validity is checked against the current time; expired and
                            // not-yet-valid certificates get their own status text instead of
                            // failing the call.
                            cert.checkValidity();
                            certInfo.setStatus(rscBundle.getString("VALID"));
                        } catch (CertificateExpiredException e1) {
                            certInfo.setStatus(rscBundle.getString("EXPIRED"));
                        } catch (CertificateNotYetValidException e2) {
                            certInfo.setStatus(rscBundle.getString("NOT_YET_VALID"));
                        }

                        list.add(certInfo);
                    }
                }
            }
        } catch (Exception e) {
            s_log.severe("EM_01114", e);
            String msg = String.format(rscBundle.getString("ERROR_MSG_GET_CERTIFICATE"), alias, stripe, keystore);
            throwsEMSystemException(msg, e);
        }

        if (s_log.isFinerEnabled()) {
            s_log.exiting(ManageCertModel.class.getName(), "getCertificates",
                          new Object[] { mbconn, objName, stripe, keystore, alias, type });
        }

        return list;
    }

    private static String getFormattedDate(Date date) {
        // Long date style in the client locale, so the text follows the user's locale; a new
        // DateFormat is created per call, so no formatter instance is shared between threads.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, NLSUtil.getClientLocale());

        return dateFormat.format(date);
    }

}
