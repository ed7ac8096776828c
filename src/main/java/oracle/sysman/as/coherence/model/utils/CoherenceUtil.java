/*
 * Static helpers for the coherence monitoring model. They build and split target names, and read
 * target properties and member targets through TargetManager. They convert metric row values to
 * whole numbers and look up localized strings in several resource bundles. They fetch realtime
 * metric rows through MetricBatchProvider, and resolve credential references and monitoring
 * credentials through the credential service of EMSecurityContext. Every member is static, and the
 * only shared state is the logger and constant strings. Many lookups catch their failure, log it
 * and return an empty string, an empty map, false or null instead of throwing.
 */
package oracle.sysman.as.coherence.model.utils;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emInternalSDK.core.metricabs.MetricBatchProvider;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.coherence.CoherenceUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.config.TMClientAgentMetadata;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Holds no instance state; every member is static and reads the current execution or security
 * context on each call.
 */
public class CoherenceUtil {

    /**
     * Attribute names read from the credential that getCohClsUserAndPswd fetches for the
     * CohMonitoringCredsSet set.
     */
    public static final String CREDS_TYPE_COH_USER = "cohUsername";

    public static final String CREDS_TYPE_COH_PWD = "cohPassword";

    public static final String CREDS_TYPE_COH = "CohMonitoringCreds";
    /**
     * Credential set name passed with target type oracle_coherence to getMonitoringCredential when
     * reading cluster monitoring credentials.
     */
    public static final String CREDS_TYPE_SET_COH = "CohMonitoringCredsSet";

    /**
     * Keys of the maps returned by both getCohClsUserAndPswd and getWeblogicDomainUserAndPswd, so
     * callers can read either map the same way.
     */
    public static final String USERNAME_TP = "UserName";

    public static final String PASSWORD_TP = "password";

    /**
     * Shared logger; most lookups that fail in this class report through it and then return a
     * fallback value instead of throwing.
     */
    protected static final LoggerWrapper s_log = LoggerWrapper.getInstance(CoherenceUtil.class);

    /**
     * Finds the weblogic_domain target that is the source of an app_composite_contains association
     * whose destination is the named oracle_coherence target. The single bind variable is the
     * cluster target name. The query has no ORDER BY, so when several domains match, the row that
     * getWeblogicDomainTargetName keeps is not fixed.
     */
    private static final String GET_WEBLOGIC_DOMAIN_OF_COH_CLUSTER =
            "select desttgt.target_name target_name, desttgt.target_type target_type "
                    + "from mgmt_targets srctgt, mgmt_targets desttgt, gc_assoc_instances assoc "
                    + "where srctgt.target_name = ? and srctgt.target_type = 'oracle_coherence' and assoc.dest_me_guid = srctgt.target_guid "
                    + "and assoc.assoc_type = 'app_composite_contains' and assoc.source_me_guid = desttgt.target_guid "
                    + "and desttgt.target_type = 'weblogic_domain'";

    /**
     * This method constructs the display name for the node targets.
     *
     * @param memberName
     * @param machineName
     * @param nodeID
     * @return displayName
     */

    public static String constructNodeDisplayName(final String memberName,
                                                  String machineName, String nodeID) {
        // The result is only the trimmed member name, e.g. "  node1 " gives "node1". A null or
        // all-blank member name gives an empty string rather than null.
        StringBuffer buf = new StringBuffer();
        if (memberName != null && memberName.trim().length() > 0) {
            buf.append(memberName.trim());
        }
        return buf.toString();
    }

    /**
     * Returns ClusterName from clusterTargetName
     *
     * @param targetName
     * @return clusterName
     */
    @Deprecated
    public static String getClusterName(final String targetName) {
        String clusterName = "";
        // Everything before the first slash is the cluster, so "cl1/DistSvc/orders" gives "cl1",
        // and a name with no slash is returned whole. A null name throws NullPointerException.
        if (targetName.indexOf("/") == -1) {
            clusterName = targetName;
        } else {
            clusterName = targetName.substring(0, targetName.indexOf("/"));
        }
        return clusterName;
    }

    /**
     * Returns ClusterName from targetName and targetType
     *
     * @param targetName
     * @return clusterName
     */
    public static String getClusterName(final String targetName,
                                        final String targetType) {
        String clusterName = "";
        // Reads the ClusterName property of the target. If the target is not found,
        // getTargetProperty logs the error and the empty string comes back instead of a name.
        clusterName = getTargetProperty(targetName, targetType, "ClusterName");
        return clusterName;
    }

    /**
     * This method converts the numeric values of the given columns in a row
     * to whole numbers, parsing string values where possible.
     *
     * @param row
     * @param columns
     */
    public static void formatIntTableData(final Map row, final String[] columns) {
        // A null row is skipped quietly, but columns itself must not be null.
        if (row == null) {
            return;
        }

        // Each listed key is looked up in the row. Absent keys, null values and values that are
        // neither numbers nor strings, such as Boolean, are left as they are.
        for (int i = 0; i < columns.length; i++) {
            String key = columns[i];
            Object val = row.get(key);
            if (val != null) {
                if (val instanceof Number) {
                    Number number = (Number) val;
                    if (number != null) {
                        // BigDecimal, Double and Long values become Long, so any fraction is cut
                        // toward zero, e.g. 12.9 becomes 12 and -2.5 becomes -2. Every other
                        // Number type, such as Integer, Short or Float, becomes Integer.
                        if (val instanceof BigDecimal
                                || val instanceof Double
                                || val instanceof Long) {
                            row.put(key, number.longValue());

                        } else {

                            row.put(key, number.intValue());
                        }
                    }
                } else if (val instanceof String) {
                    // Strings are parsed with -1 as the fallback, and only a positive result
                    // replaces the value, truncated to a long. "42.7" becomes 42L, while "0", "-3"
                    // or "abc" stay as the original string.
                    final Double value = CoherenceUtil.parseDouble((String) val,
                            -1);
                    if (value != null && value.doubleValue() > 0) {
                        row.put(key, (long) value.doubleValue());
                    }
                }
            }
        }
    }

    /**
     * This method modifies the numbers of the metrics and removes the
     * non-required precision
     *
     * @param tableData
     * @param columns
     */
    public static void formatIntTableData(final List tableData,
                                          final String[] columns) {
        // A null list is skipped. Each element must be a Map, or the cast throws
        // ClassCastException, and every row is changed in place, so the caller's list ends up
        // holding the converted values.
        if (tableData == null) {
            return;
        }

        for (final Iterator iter = tableData.iterator(); iter.hasNext(); ) {
            final Map row = (Map) iter.next();
            CoherenceUtil.formatIntTableData(row, columns);
        }
    }

    /**
     * Converts String to Double
     *
     * @param str
     * @param defaultValue
     * @return Double
     */
    public static Double parseDouble(final String str, final double defaultValue) {
        // The default is kept unless parsing succeeds. A null string throws NullPointerException
        // inside parseDouble and an unparsable one such as "n/a" throws NumberFormatException;
        // both are caught, so the default comes back and the result is never null.
        Double doubleValue = new Double(defaultValue);
        try {
            doubleValue = new Double(Double.parseDouble(str));
        } catch (final Exception e) {
            // Intentionally ignored
        }
        return doubleValue;
    }

    /**
     * Returns string for the corresponding property key
     *
     * @param key
     *
     * @return
     */
    public static String getResourceString(final String key) {
        // Delegates with an empty argument array, so the bundle text still passes through
        // MessageFormat and any single quote in it is read as MessageFormat quoting.
        return CoherenceUtil.getResourceString(key, new Object[]{});
    }

    /**
     * Returns string for the corresponding key and arg
     *
     * @param key
     * @param objs
     * @return
     */
    public static String getResourceString(final String key, Object[] objs) {
        // The bundle is loaded for the locale of the current execution context on every call. A
        // missing key raises MissingResourceException, which is not caught here and reaches the
        // caller.
        final ResourceBundle rb = ResourceBundle
                .getBundle("oracle.sysman.as.coherence.model.rsc.CoherenceMsg",
                        EMExecutionContext.getExecutionContext().getLocale());
        // A null argument array is replaced so that MessageFormat formats with no arguments
        // instead of failing.
        if (objs == null) {
            objs = new Object[]{};
        }
        final String rscString = MessageFormat.format(rb
                .getString(key), objs);
        return rscString;
    }

    /**
     * Formats the prefix message chosen by prefixType with the label of key
     * taken from the resource bundle of tgtType.
     */
    public static String getResourceString(final String key,
                                           final String tgtType, final String prefixType) {
        Object[] objs = null;
        final ResourceBundle rb = ResourceBundle
                .getBundle("oracle.sysman.as.coherence.model.rsc.CoherenceMsg",
                        EMExecutionContext.getExecutionContext().getLocale());
        String prefixKey = null;
        // prefixType picks the pattern key in the CoherenceMsg bundle, e.g. oracle_coherence_node
        // picks NODES_KEY and oracle_coherence picks SERVICES_KEY. Any other type leaves prefixKey
        // null, and rb.getString(null) then throws NullPointerException.
        if (prefixType.equals("oracle_coherence_cache")) {
            prefixKey = "CACHES_KEY";
        } else if (prefixType.equals("oracle_coherence_node")) {
            prefixKey = "NODES_KEY";
        } else if (prefixType.equals("oracle_coherence")) {
            prefixKey = "SERVICES_KEY";
        } else if (prefixType.equals("oracle_coherence_cache_partition")) {
            prefixKey = "PARTITION_CACHE_KEY";
        }

        // tgtType picks the generated bundle in which key is looked up, and that label becomes
        // argument {0} of the prefix pattern. For example, tgtType oracle_coherence_cache with
        // prefixType oracle_coherence puts the cache label into the SERVICES_KEY pattern. An
        // unknown tgtType supplies no argument, so MessageFormat leaves {0} in the text.
        if (tgtType.equals("oracle_coherence_cache")) {
            final String cacheRscString = CoherenceUtil
                    .getCacheEmlResourceString(key);
            objs = new Object[]{cacheRscString};
        }
        if (tgtType.equals("oracle_coherence_cache_partition")) {
            final String partCacheRscString = CoherenceUtil
                    .getPartCacheEmlResourceString(key);
            objs = new Object[]{partCacheRscString};
        }
        if (tgtType.equals("oracle_coherence_node")) {
            final String nodeRscString = CoherenceUtil
                    .getNodeEmlResourceString(key);
            objs = new Object[]{nodeRscString};
        }
        if (tgtType.equals("oracle_coherence")) {
            final String serviceRscString = CoherenceUtil
                    .getClusterEmlResourceString(key);
            objs = new Object[]{serviceRscString};
        }
        if (objs == null) {
            objs = new Object[]{};
        }
        final String rscString = MessageFormat.format(rb
                .getString(prefixKey), objs);
        return rscString;
    }

    public static String getClusterEmlResourceString(final String key) {
        return CoherenceUtil.getClusterEmlResourceString(key, new Object[]{});
    }

    /**
     * Same lookup as getResourceString, but against the generated bundle for the oracle_coherence
     * target type, in the current locale. A null array means no arguments, and a missing key
     * throws MissingResourceException.
     */
    public static String getClusterEmlResourceString(final String key,
                                                     Object[] objs) {
        final ResourceBundle rb = ResourceBundle
                .getBundle("oracle.sysman.eml.rsc.gen.oracle_coherenceMsg",
                        EMExecutionContext.getExecutionContext().getLocale());
        if (objs == null) {
            objs = new Object[]{};
        }
        final String rscString = MessageFormat.format(rb
                .getString(key), objs);
        return rscString;
    }

    public static String getNodeEmlResourceString(final String key) {
        return CoherenceUtil.getNodeEmlResourceString(key, new Object[]{});
    }

    /**
     * Node counterpart of the cluster lookup, reading the oracle_coherence_node bundle with the
     * same null handling.
     */
    public static String getNodeEmlResourceString(final String key,
                                                  Object[] objs) {
        final ResourceBundle rb = ResourceBundle
                .getBundle("oracle.sysman.eml.rsc.gen.oracle_coherence_nodeMsg",
                        EMExecutionContext.getExecutionContext().getLocale());
        if (objs == null) {
            objs = new Object[]{};
        }
        final String rscString = MessageFormat.format(rb
                .getString(key), objs);
        return rscString;
    }

    public static String getCacheEmlResourceString(final String key) {
        return CoherenceUtil.getCacheEmlResourceString(key, new Object[]{});
    }

    /**
     * Cache counterpart, reading the oracle_coherence_cache bundle; getResourceString uses it for
     * cache labels.
     */
    public static String getCacheEmlResourceString(final String key, Object[] objs) {
        final ResourceBundle rb = ResourceBundle
                .getBundle("oracle.sysman.eml.rsc.gen.oracle_coherence_cacheMsg",
                        EMExecutionContext.getExecutionContext().getLocale());
        if (objs == null) {
            objs = new Object[]{};
        }
        final String rscString = MessageFormat.format(rb.getString(key),
                objs);
        return rscString;

    }

    public static String getPartCacheEmlResourceString(final String key) {
        return CoherenceUtil.getPartCacheEmlResourceString(key, new Object[]{});
    }

    /**
     * Partition cache counterpart, reading the oracle_coherence_cache_partition bundle.
     */
    public static String getPartCacheEmlResourceString(final String key, Object[] objs) {
        final ResourceBundle rb = ResourceBundle
                .getBundle(
                        "oracle.sysman.eml.rsc.gen.oracle_coherence_cache_partitionMsg",
                        EMExecutionContext.getExecutionContext().getLocale());
        if (objs == null) {
            objs = new Object[]{};
        }
        final String rscString = MessageFormat.format(rb
                .getString(key), objs);
        return rscString;

    }

    /*
     * Checks whether the target is monitored by EM.
     *
     * @param tgtType
     *
     * @return
     */
    public static boolean isTargetMonitored(String tgtName, String tgtType) {
        // A target counts as monitored when getTargetInstance returns without a TargetException.
        // The returned instance itself is not examined, and the exception is only logged at debug
        // level.
        TargetManager tgtManager = TargetManager.getInstance();

        try {
            tgtManager.getTargetInstance(tgtName, tgtType);
            return true;
        } catch (TargetException t) {
            s_log.debug(tgtName
                    + "is not being Monitored by EM"
                    + t
            );
        }

        return false;
    }

    public static boolean isManagedCluster(final String targetName,
                                           final String targetType) {
        TargetInstance inst = null;
        final TargetManager mgr = TargetManager.getInstance();
        String clsName = targetName;
        String clsType = targetType;
        try {
            // A member target such as a node or cache is mapped to its cluster through its
            // ClusterName property, and the check then runs on that cluster. If the property
            // lookup fails, the empty name makes the following lookup fail as well, which ends in
            // false.
            if (!clsType.equals("oracle_coherence")) {
                clsName = CoherenceUtil.getClusterName(targetName, clsType);
                clsType = "oracle_coherence";
            }
            inst = mgr.getTargetInstance(clsName, clsType);
            if (inst == null) {
                return false;
            }
            // Only the DeploymentType value "Container", ignoring surrounding spaces, makes the
            // cluster managed. A null or any other value gives false, as does a missing target,
            // whose TargetException is logged.
            final String deploymentType = inst.getProperty("DeploymentType");
            if (deploymentType == null
                    || !deploymentType.trim().equals("Container")) {
                return false;
            }
            return true;

        } catch (final TargetException e) {
            s_log.error("Target not found for : " + clsName + clsType, e);
        }
        return false;
    }

    public static String createCacheTargetName(final String cacheName,
                                               final String serviceName, final String clusterName) {
        // Joins the parts as cluster/service/cache, e.g. cacheName "orders", serviceName "DistSvc"
        // and clusterName "cl1" give "cl1/DistSvc/orders". Parts are not checked, so a null part
        // appears as the text "null".
        return clusterName + "/" + serviceName + "/" + cacheName;
    }

    public static EMCredentialReference getEMCredentialReference(String guid)
            throws CredentialException {
        EMCredentialService svc = null;
        final EMSecurityContext ctx = EMSecurityContext.getSecurityContext();
        // Returns null without a lookup when there is no security context or no guid, and also
        // when no credential service is available.
        if (ctx == null || guid == null) {
            return null;
        }
        svc = EMSecurityContext.getCredentialService();
        try {
            if (svc == null) {
                return null;
            }
            // The guid is upper-cased with the English locale, so the case mapping does not depend
            // on the JVM default locale.
            guid = guid.toUpperCase(Locale.ENGLISH);
            return svc.getCredentialReference(guid);
        } catch (final Throwable e) {
            // Any failure, runtime errors included, is rethrown as CredentialException with the
            // original cause kept.
            throw new CredentialException(e.getMessage(), e);
        }
    }

    public static EMCredentialReference getEMCredRefObj(final String guid,
                                                        final String hostName) throws CredentialException {
        EMCredentialReference hostCredReference = getEMCredentialReference
                (guid);
        // When the guid resolves to nothing, or only to a credential set reference rather than a
        // concrete credential, the HostCredsNormal preferred set of the host target named by
        // hostName is used instead. A failure while building that reference is rethrown as
        // CredentialException.
        if (hostCredReference == null
                || hostCredReference.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
            try {
                hostCredReference = getHostPrefferedCredRefForTarget(hostName, "host",
                        "HostCredsNormal");
            } catch (CredentialException e) {
                hostCredReference = null;
                throw new CredentialException(e.getMessage(), e);
            }
        }
        return hostCredReference;
    }

    public static EMCredentialReference getHostCredentialReference(
            final String hostName, final String targetName, final Connection conn) {
        EMCredentialReference hostCredsReference = null;
        try {
            EMCredentialReference hostCredRef = null;
            // First choice is the HostCreds preferred set of the oracle_coherence_node target. The
            // connection argument is not used in this method.
            hostCredRef = getHostPrefferedCredRefForTarget(targetName,
                    "oracle_coherence_node",
                    "HostCreds"
            );
            hostCredsReference = hostCredRef;
            // The agent URL of the host target is used to probe each candidate reference with
            // getTMAuthScheme, and a probe that throws rejects that candidate.
            final String emdUrl = TargetManager.getInstance()
                    .getAgentEmdUrl(hostName, "host");

            try {
                hostCredsReference.getTMAuthScheme(emdUrl);
            } catch (final Exception ee) {
                s_log.error("Failed to get preferred credentials for target "
                        + targetName, ee);
                try {
                    // The fallback is the host's own HostCredsNormal set, probed against the same
                    // URL. If that probe also fails, the method returns null.
                    hostCredsReference = getHostPrefferedCredRefForTarget(hostName,
                            "host",
                            "HostCredsNormal"
                    );
                    hostCredsReference.getTMAuthScheme(emdUrl);
                } catch (final Exception e2) {
                    s_log.error("Failed to get preferred credentials for target"
                            + hostName, e2);

                    hostCredsReference = null;
                }

            }

        } catch (final Throwable ex) {
            // Any other failure, such as the agent URL lookup, is logged and also yields null, so
            // callers get null rather than an exception whenever no usable reference is found.
            s_log.error("Failed to get the preferred credentials for target "
                    + hostName, ex);
            hostCredsReference = null;
        }
        return hostCredsReference;
    }

    public static EMCredentialReference getHostPrefferedCredRefForTarget(
            String targetName, String targetType, final String credSetType)
            throws CredentialException {
        EMCredentialReference crdRef = null;
        try {
            // An empty extra-info map and the default activity are passed, so the reference is
            // defined only by target type, set name and the target name set below.
            final HashMap<String, String> map = new HashMap<String, String>();
            final EMCredsExtraInfo extraInfo = EMCredentialObjectFactory
                    .createEMCredsExtraInfo(map);
            final EMActivity activity = EMCredentialObjectFactory
                    .createDefaultActivity();
            final EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory
                    .createCredentialReferenceUsingSetName(targetType,
                            credSetType,
                            extraInfo,
                            activity
                    );
            // Only a reference bound to targetName is built here; no credential value is read in
            // this method.
            ref.setTargetName(targetName);
            crdRef = ref;

            return crdRef;

        } catch (final Exception e) {
            // Any factory failure is wrapped as CredentialException with its cause.
            throw new CredentialException(e.getMessage(), e);
        }

    }

    public static EMCredential getCreds(
            final EMCredentialReference credentialReference,
            final String targetName) throws CredentialException {
        EMCredential credential = null;
        EMCredentialReferenceForCredSet credentialReferenceSet = null;
        // A null reference gives null without any lookup.
        if (credentialReference != null) {
            try {
                if (credentialReference.getCredReferenceType() ==
                        EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
                    // A set reference is resolved against a target, so a null or empty targetName
                    // returns null. A non-set reference returns its own credential and ignores
                    // targetName.
                    if (targetName == null || "".equals(targetName)) {
                        return credential;
                    }
                    credentialReferenceSet = (EMCredentialReferenceForCredSet)
                            credentialReference;
                    credential = credentialReferenceSet
                            .getCredential(targetName);
                } else {
                    credential = credentialReference.getCredential();
                }
            } catch (Throwable e) {
                // Every failure while reading the credential, runtime errors included, becomes
                // CredentialException.
                throw new CredentialException(e.getMessage(), e);
            }
        }
        return credential;
    }

    public static void
    validateHostCreds(final String hostName,
                      final EMCredentialReference hostCredentialReference)
            throws Exception {
        // The reference must be non-null. Its credential is tested against hostName with target
        // type host.
        final EMCredential hostCreds = hostCredentialReference.getCredential();
        final TestHostCredential testHostCredential = new TestHostCredential();
        final EMTestResult result = testHostCredential.testCredential(hostName,
                "host",
                hostCreds
        );
        // A non-zero exit code is turned into the localized HOST_LOGIN_ERROR text, with the host
        // name, the HostUserName attribute and the test's error text as the three format arguments
        // in that order. The text is thrown as a plain Exception.
        if (result.getExitCode() != 0) {
            final String userName = new String(hostCreds
                    .getAttributeValue("HostUserName"));
            final Object[] hostArgs = new Object[]{hostName, userName,
                    result.getError()};
            final String exceptionMsg = CoherenceUtil
                    .getResourceString("HOST_LOGIN_ERROR", hostArgs);
            throw new Exception(exceptionMsg);
        }
    }

    public static Collection<TargetInstance> getListOfMembersAssocWithCacheTarget(
            String targetName, String reqTargetType) {
        // Shortcut that reads the memberships of an oracle_coherence_cache target.
        return getListOfMembersAssocWithTargetType(targetName,
                "oracle_coherence_cache",
                reqTargetType);

    }

    public static Collection<TargetInstance> getListOfMembersAssocWithTargetType(
            String targetName, String targetType, String reqTargetType) {

        Collection<TargetInstance> memberList = new ArrayList<TargetInstance>();
        Vector members = new Vector();
        Collection<TargetInstance> mem = null;

        try {
            TargetManager tgtMgr = TargetManager.getInstance();
            TargetInstance inst = null;
            inst = tgtMgr.getTargetInstance(targetName, targetType);
            TargetInstance t = null;

            // The memberships are read as CompositeTarget entries, each giving a name and type
            // that is resolved back to a full TargetInstance.
            members = inst.getMemberships();

            for (Iterator it = members.iterator(); it.hasNext(); ) {
                CompositeTarget target = (CompositeTarget) it.next();
                // Filtering works only for reqTargetType oracle_coherence_node or
                // oracle_coherence, keeping memberships of that exact type. A null reqTargetType
                // keeps all of them, and any other value gives an empty list.
                if ("oracle_coherence_node".equals(reqTargetType)
                        && target.getType().equals(reqTargetType)) {

                    t = tgtMgr.getTargetInstance(target.getName(),
                            "oracle_coherence_node"
                    );

                    memberList.add(t);

                } else if ("oracle_coherence".equals(reqTargetType)
                        && target.getType().equals(reqTargetType)) {

                    t = tgtMgr.getTargetInstance(target.getName(),
                            "oracle_coherence"
                    );

                    memberList.add(t);

                } else if (reqTargetType == null) {
                    t = tgtMgr.getTargetInstance(target.getName(),
                            target.getType()
                    );
                    memberList.add(t);
                }
            }
            // The list is assigned only after the loop completes. Any failure, such as a missing
            // target, is logged, and null is returned rather than a partial list, so callers must
            // check for null.
            mem = memberList;
        } catch (Exception e) {
            s_log.error("CoherenceUtil::getListOfMembersAssocWithTargetType - ",
                    e
            );
        }
        return mem;
    }

    /**
     * Get a collection of member targets
     *
     * @param targetName
     * @param targetType
     * @param reqTargetType
     * @return
     */
    public static Collection<TargetInstance> getFilteredMemberTargets(
            final String targetName, final String targetType,
            final String reqTargetType) {
        Collection<TargetInstance> collTgts = new ArrayList<TargetInstance>();

        Collection<TargetInstance> memTgts = null;
        try {
            TargetManager tm = TargetManager.getInstance();
            // Unlike the membership lookup, this walks getMembers and compares types exactly, so a
            // null reqTargetType matches nothing. On failure, whatever was collected so far is
            // returned, and the result is never null.
            memTgts = tm.getMembers(targetName, targetType);
            for (TargetInstance tgt : memTgts) {
                if (tgt.getType().equals(reqTargetType)) {
                    collTgts.add(tgt);
                }
            }
        } catch (Exception e) {
            s_log.error("CoherenceUtil::getFilteredMemberTargets - ", e);
        }
        return collTgts;

    }

    /**
     * This method queries the metric-abstraction framework and
     * returns metric-values in list of maps what is being expected by
     * Webtier-Renderer Api
     *
     * @param columnNames
     * @param groupName
     * @param keyInfo
     * @param targetName
     * @param targetType
     * @return
     */
    public static List<Map<String, Object>> getMapForMetrics(String[] columnNames,
                                                             String groupName, LinkedHashMap<String, String> keyInfo,
                                                             String targetName, String targetType) {
        final List<String> nodeMetrics = Arrays.asList(columnNames);
        final Collection<String> metricColNames = nodeMetrics;
        final List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
        // One query input covers the metric group, the given columns and the key filter, for a
        // single target. The column array is wrapped, not copied, by Arrays.asList.
        final MetricQueryInput queryInput = new MetricQueryInput(groupName,
                metricColNames, keyInfo
        );
        queryInput.addTarget(targetName, targetType);

        metricQueryInputList.add(queryInput);
        final MetricBatchProvider batchProvider = MetricUtil
                .getMetricBatchProvider(MetricUtil.Duration.REALTIME,
                        metricQueryInputList
                );
        List<Map<String, Object>> metrics = new ArrayList<Map<String, Object>>();
        // If no batch provider is returned, the result stays an empty list. Otherwise the rows
        // that getMetricRows gives for this group and target replace it.
        if (batchProvider != null) {
            batchProvider.queryMetrics();
            metrics = batchProvider.getMetricRows(groupName,
                    targetName,
                    targetType
            );
        }
        return metrics;
    }

    /**
     * It returns the list of MAP data against multiple Target's On MetricBatch
     * Provider.
     *
     * @param columnNames
     * @param groupName
     * @param keyInfo
     * @param targetList
     * @return
     */
    public static List<List<Map<String, Object>>> getListOfMapMetricsForMultipleTargets(
            String[] columnNames, String groupName,
            LinkedHashMap<String, String> keyInfo,
            Collection<TargetInstance> targetList) {
        List<List<Map<String, Object>>> mapList = new ArrayList<List<Map<String, Object>>>();
        List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();

        // One query input is built per target, each sharing the same columns and key filter, so a
        // single batch provider receives all of them. An empty targetList gives an empty input
        // list.
        for (final TargetInstance target : targetList) {
            final MetricQueryInput nodeMetricInput = new MetricQueryInput(groupName,
                    Arrays.asList(columnNames), keyInfo
            );
            nodeMetricInput.addTarget(target.getName(), target.getType());
            metricQueryInputList.add(nodeMetricInput);
        }
        MetricBatchProvider batchProvider = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.REALTIME,
                metricQueryInputList
        );
        if (batchProvider != null) {
            // Double precision and string column data are both switched off, and both are set
            // before the query call that uses them.
            batchProvider.setDoublePrecision(false);
            batchProvider.setStrColDataReqd(false);
            batchProvider.queryMultiMetricsByAssocOneQuery();
            for (final TargetInstance target : targetList) {
                List<Map<String, Object>> perfMetrics = batchProvider
                        .getMetricRows(groupName,
                                target.getName(),
                                target.getType()
                        );
                // Targets with null or empty rows are left out, so the outer list can be shorter
                // than targetList, and its positions need not match the order of the targets.
                if (perfMetrics != null && !perfMetrics.isEmpty()) {
                    mapList.add(perfMetrics);
                }
            }
        }
        return mapList;
    }

    /**
     * Get Target instance from target name and type
     *
     * @param targetName
     * @param targetType
     * @return
     */
    public static TargetInstance getTargetInstance(final String targetName,
                                                   final String targetType) throws TargetException {
        // Unlike most helpers here, this lets TargetException reach the caller instead of logging
        // it.
        final TargetManager tgtManager = TargetManager.getInstance();
        final TargetInstance targetInstance = tgtManager.getTargetInstance(targetName,
                targetType);
        return targetInstance;
    }

    /**
     * Return target property value for a given property key.
     *
     * @param targetName
     * @param targetType
     * @param propKey
     * @return
     */
    public static String getTargetProperty(String targetName, String targetType, String propKey) {
        // Starts as an empty string, which is kept when the target lookup fails; that
        // TargetException is logged, not thrown.
        String propValue = "";
        TargetInstance tgtInst = null;
        try {
            tgtInst = CoherenceUtil.getTargetInstance(targetName, targetType);
            TargetProperties properties = tgtInst.getProperties();
            propValue = properties.getValue(propKey);
        } catch (TargetException e) {
            s_log.error("CoherenceUtil::getTargetProperty - ", e);
        }

        return propValue;
    }

    /**
     * This is a utility function to get topology target name from targetName,
     * domainpartName, cacheName
     *
     * @param clsTgtName
     * @param domPart
     * @param cache
     * @param service
     * @return
     */
    public static String constructTargetName(String clsTgtName, String domPart, String cache, String service) {
        // Order is cluster, service, domain partition, cache, each followed by a slash except the
        // cache, and blank parts are skipped. For example, ("cl1", null, "c1", "Svc") gives
        // "cl1/Svc/c1", and a blank cache leaves "cl1/Svc/". Non-blank parts are appended
        // untrimmed.
        final StringBuffer targetName = new StringBuffer();
        targetName.append(clsTgtName).append("/");

        if ((service != null) && (service.trim().length() > 0)) {
            targetName.append(service).append("/");
        }

        if ((domPart != null) && (domPart.trim().length() > 0)) {
            targetName.append(domPart).append("/");
        }

        if ((cache != null) && (cache.trim().length() > 0)) {
            targetName.append(cache);
        }
        return targetName.toString();
    }

    /**
     * Checks whether the target has partition cache member targets.
     *
     * @param clusterTgtName
     * @param clusterTgtType
     * @return
     */
    public static boolean getHasPartitionCaches(String clusterTgtName, String clusterTgtType) {
        boolean hasPartitionCaches = false;
        final Collection<TargetInstance> collTgts = CoherenceUtil
                .getFilteredMemberTargets(clusterTgtName,
                        clusterTgtType,
                        "oracle_coherence_cache_partition"
                );

        // True as soon as at least one oracle_coherence_cache_partition member exists. A failed
        // member lookup yields an empty collection and therefore false.
        if (collTgts != null && collTgts.size() > 0) {
            hasPartitionCaches = true;
        }

        return hasPartitionCaches;
    }

    /**
     * This method checks whether the agent monitoring the coherence target is at 13.1 release version or not
     *
     * @param targetName
     * @param targetType
     * @return true or false
     */
    public static boolean isAgent13_1(final String targetName, final String targetType) {
        String agentTargetName = null;
        String agentVersionStr = null;
        String emdUrl = null;
        String[] versionStr = new String[5];
        String[] referenceVersionStr = new String[5];
        boolean isAgentVersion13Flag = false;
        final TargetManager tgtMgr = TargetManager.getInstance();
        try {
            emdUrl = tgtMgr.getAgentEmdUrl(targetName, targetType);
            agentTargetName = CoherenceUtils.getAgentTargetName(emdUrl);
            agentVersionStr = FMWPlugin.getAgentMonitoringPluginVersion(agentTargetName);

            //splitting the version string into 5 elements.Only want to compare the first element which will be the major release version eg 12.1.2.0.0 or 13.1.1.0.0
            versionStr = agentVersionStr.split("\\.");
            referenceVersionStr = "13.1.1.0.0".split("\\.");

            // Only the leading number is compared with 13, so "12.1.0.5.0" gives false while
            // "13.2.0.0.0" and "14.1.0.0.0" give true. A null or non-numeric version raises an
            // unchecked exception that is not caught here; only TargetException is logged and
            // leaves the result false.
            if (Integer.parseInt(versionStr[0]) >= Integer.parseInt(referenceVersionStr[0])) {
                isAgentVersion13Flag = true;
            }
        } catch (TargetException e) {
            s_log.error("Target not found for : " + targetName + targetType, e);
        }
        return isAgentVersion13Flag;
    }

    /**
     * Get the EMCredentialReference object from the bean
     *
     * @param credBean
     * @return
     */
    public static EMCredentialReference getCredentialReference(final EMCredsSegmentBean credBean, Connection conn) {
        s_log.debug("Inside getCredentialReference()...");

        try {
            if (credBean.getCredentialReference().getCredReferenceType().getValue() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET
                    .getValue()) {
                //Case of Saved Credentials Set and Global Credential- No other processing needed
                final EMCredentialReferenceForCredSet ref = (EMCredentialReferenceForCredSet) credBean
                        .getCredentialReference();
                return ref;
            } else if (credBean.getCredentialReference().getCredReferenceType()
                    .getValue() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED
                    .getValue()) {
                //Case of New Credentials - save the ref and create a new ref using saved credentials
                EMSecurityContext.getSecurityContext();
                EMCredentialService cs = EMSecurityContext
                        .getCredentialService();
                // A new credential is first saved through the given connection and committed. The
                // commit also commits any other uncommitted work on that connection. The reference
                // is then read back by its new guid, so the caller gets the saved reference
                // instead of the unsaved one.
                EMCredentialReference ref = credBean.getCredentialReference();
                final String refguid = cs.saveCredentialReference(conn, ref);
                conn.commit();
                return createReferenceUsingCredGuid(refguid);
            } else
            //Any other reference type is returned as it is
            {
                return credBean.getCredentialReference();
            }
        } catch (final EMCredentialException e) {
            String errorMessage = e.getMessage();
            // PrefCredNoSet and NoSelectionDone skip the error log, but every credential exception
            // still ends as EMApplicationException, with its message passed as both localized
            // messages.
            if (e.getErrorCode() != EMCredentialException.ErrorCode.PrefCredNoSet
                    && e.getErrorCode() != EMCredentialException.ErrorCode.NoSelectionDone) {
                s_log.error(errorMessage, e);
            }
            final LocalizedMessage conciseMesage = new LocalizedMessage(
                    errorMessage);
            throw new EMApplicationException(MessageType.ERROR,
                    conciseMesage,
                    conciseMesage
            );
        } catch (Exception e) {

            // Other failures, such as a null bean or reference, get a fixed fallback text when
            // their message is null. They are always logged and rethrown as EMApplicationException
            // with only the second message set.
            String errorMessage = e.getMessage();
            if (errorMessage == null) {
                errorMessage = "Credential Initialization error";
            }

            s_log.error(errorMessage, e);
            final LocalizedMessage conciseMesage = new LocalizedMessage(
                    errorMessage);
            throw new EMApplicationException(MessageType.ERROR,
                    null,
                    conciseMesage
            );
        }
    }

    /**
     * @param credguid
     * @return
     * @throws EMCredentialException
     */
    private static EMCredentialReference createReferenceUsingCredGuid(
            final String credguid) throws EMCredentialException {
        // Unlike getEMCredentialReference, the guid is used exactly as given, with no upper-casing
        // and no null checks on the context or service.
        EMSecurityContext.getSecurityContext();
        EMCredentialService cs = EMSecurityContext
                .getCredentialService();
        EMCredentialReference ecr = cs.getCredentialReference(credguid);
        return ecr;
    }


    /**
     * Get the Coherence Cluster target's User name and Password
     *
     * @param clsName
     * @return
     */
    public static HashMap<String, String> getCohClsUserAndPswd(Connection conn,
                                                               final String clsName) {
        final HashMap<String, String> namePswd = new HashMap<String, String>();

        try {
            EMSecurityContext.getSecurityContext();
            final EMCredentialService credSvc = EMSecurityContext
                    .getCredentialService();
            // Reads the monitoring credential stored for the cluster under CohMonitoringCredsSet
            // and copies its cohUsername and cohPassword attributes into the map as UserName and
            // password.
            EMCredential creds = credSvc.getMonitoringCredential(conn, clsName, "oracle_coherence", CoherenceUtil.CREDS_TYPE_SET_COH);

            namePswd.put(CoherenceUtil.USERNAME_TP, new String(creds.getAttributeValue
                    (CoherenceUtil.CREDS_TYPE_COH_USER)));
            namePswd.put(CoherenceUtil.PASSWORD_TP, new String(creds.getAttributeValue
                    (CoherenceUtil.CREDS_TYPE_COH_PWD)));

        } catch (EMCredentialException ex) {
            // Only EMCredentialException is caught. A MonitoringCredNotSet code is treated as
            // expected and not logged, and the map is then returned without the entries that were
            // not reached, normally empty.
            final EMCredentialException.ErrorCode errCode = ex.getErrorCode();
            if (errCode != EMCredentialException.ErrorCode.MonitoringCredNotSet) {
                s_log.error("Exception occured in CoherenceViewModel while getting credentials "
                        + ex + errCode);
            }
        }
        return namePswd;
    }

    /**
     * Returns Agent host for a given oracle_coherence target or its members
     *
     * @param targetName
     * @param targetType
     * @return
     */
    public static String getAgentHost(final String targetName, final String targetType) {
        String agentTargetName = null;
        String agentHost = null;
        String emdUrl = null;
        final TargetManager tgtMgr = TargetManager.getInstance();
        try {
            // The host name comes from the agent metadata, looked up by the agent URL of the
            // target. Any failure is logged and the method returns null.
            emdUrl = tgtMgr.getAgentEmdUrl(targetName, targetType);
            agentTargetName = CoherenceUtils.getAgentTargetName(emdUrl);
            final TMClientAgentMetadata agentMetadata = TMClientManager.getInstance().getAgentMetadata();
            agentHost = agentMetadata.getAgentHostname(emdUrl);
        } catch (Exception e) {
            s_log.error("Exception occured while getting AgentHost ", e);
        }
        return agentHost;
    }

    /**
     * Returns Weblogic domain Target's User & Passwords
     */
    public static HashMap<String, String> getWeblogicDomainUserAndPswd(
            Connection conn, final String wlsDomainName) {

        final HashMap<String, String> namePswd = new HashMap<String, String>();

        try {
            EMSecurityContext.getSecurityContext();
            final EMCredentialService credSvc = EMSecurityContext
                    .getCredentialService();
            // Same pattern as the cluster credentials, but it reads the DomainCredsMonitoring set
            // of the weblogic_domain target. Its typeUsername and typePassword attributes go under
            // the same UserName and password keys, with the same quiet handling of
            // MonitoringCredNotSet.
            EMCredential creds = credSvc.getMonitoringCredential(conn, wlsDomainName, "weblogic_domain", "DomainCredsMonitoring");

            namePswd.put(CoherenceUtil.USERNAME_TP, new String(creds.getAttributeValue
                    ("typeUsername")));
            namePswd.put(CoherenceUtil.PASSWORD_TP, new String(creds.getAttributeValue
                    ("typePassword")));

        } catch (EMCredentialException ex) {
            final EMCredentialException.ErrorCode errCode = ex.getErrorCode();
            if (errCode != EMCredentialException.ErrorCode.MonitoringCredNotSet) {
                s_log.error("Exception occured in CoherenceUtil while getting credentials "
                        + ex + errCode);
            }

        }
        return namePswd;
    }

    /**
     * Returns Weblogic domain target name
     *
     * @param targetName
     * @param targetType
     * @return
     * @throws Exception
     */
    public static String getWeblogicDomainTargetName(final String targetName,
                                                     final String targetType, Connection conn) throws Exception {
        s_log.debug("From getWeblogicDomainTargetName "
                + targetName
        );
        String domainTarget = null;
        ResultSet result = null;
        PreparedStatement ps = null;
        try {

            // The cluster name is the only bind variable. With no matching row the result is null,
            // and with several only the first row is used.
            ps = conn.prepareStatement(GET_WEBLOGIC_DOMAIN_OF_COH_CLUSTER);
            ps.setString(1, targetName);
            result = ps.executeQuery();
            if (result.next()) {
                domainTarget = result.getString("target_name");
            }
        } finally {
            // The result set and then the statement are closed in finally, even when the query
            // throws. The connection stays open for the caller, and SQL exceptions propagate.
            JDBCUtil.close(result);
            JDBCUtil.close(ps);
        }
        s_log.debug("return from getWeblogicDomainTargetName: " + domainTarget);
        return domainTarget;

    }

    /**
     * Determine whether it's a Federated cluster from the target property isFederatedCluster
     *
     * @param clsName
     * @return
     */
    public static boolean getIsFederatedCluster(final String clsName) {
        final String isFederatedClusterStr = CoherenceUtil.getTargetProperty(clsName,
                "oracle_coherence",
                "isFederatedCluster"
        );
        boolean isFederated = false;
        // Only the exact lower-case string "true" counts. "TRUE", the empty string left by a
        // failed lookup, or a missing property all give false.
        if (isFederatedClusterStr != null) {
            if (isFederatedClusterStr.equals("true")) {
                isFederated = true;
            } else {
                isFederated = false;
            }
        }
        return isFederated;
    }

}
