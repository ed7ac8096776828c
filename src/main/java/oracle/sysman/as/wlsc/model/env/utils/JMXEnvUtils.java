/*
 * Reads WebLogic domain configuration over JMX to build console UI data. It returns the edit-page
 * target for a server's machine, select-choice lists of machines, clusters, server templates and
 * servers, and applies the JRF service to a server or cluster. getClusterSelects builds on
 * getClustersMap, which makes one bulk attribute read over every DynamicServers MBean to find
 * which clusters are dynamic. Several methods log failures and return null, a partly filled map or
 * an empty list instead of throwing, while applyJRF rethrows. No state is shared between calls
 * beyond the logger and the constant attribute names.
 */
package oracle.sysman.as.wlsc.model.env.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.internal.MBeanUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * Environment JMX utility methods
 */
public class JMXEnvUtils {

    private static final Logger LOG = Logger
            .getLogger(JMXEnvUtils.class, "oracle.sysman.as.wlsc.model.rsc.WLSCommon");

    /**
     * NMType values for which getMachineLink treats the machine as a virtual machine.
     */
    private static final String VMM = "VMM";
    private static final String VMMS = "VMMS";

    /**
     * Attributes read in bulk from each DynamicServers MBean; a cluster counts as dynamic only
     * when the template is set and the count is positive.
     */
    private static final String DYNAMIC_SERVERS_PARAM_SERVER_TEMPLATE = "ServerTemplate";
    private static final String DYNAMIC_SERVERS_PARAM_MAX_DYNA_SVR_CNT = "MaximumDynamicServerCount";
    private static final String MBEAN_TYPE_DYNAMIC_SERVERS = "DynamicServers";

    /**
     * Resolves the server with lookupServer on the admin server's domain MBean and delegates to
     * the overload. Any exception from the lookup or the overload is logged at SEVERE and turns
     * into a null result.
     */
    public static String getMachineLink(WLSModelContext context,
                                        String serverName) {
        try {
            WLSMBeanWrapper serverMBean = (WLSMBeanWrapper) JMXMBeanUtils
                    .getDomainMBeanOnAdminServer(context).invokeOperation(
                            "lookupServer", serverName);

            return getMachineLink(serverMBean);

        } catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(e.getMessage(), e);
            }
        }

        return null;
    }

    /**
     * Picks the console edit target from the server's Machine attribute. A server with no machine
     * gives null.
     */
    public static String getMachineLink(WLSMBeanWrapper serverMBean)
            throws Exception {
        if (serverMBean.getAttributeMBean("Machine") != null) {
            WLSMBeanWrapper nodeManagerMBean = serverMBean
                    .getAttributeMBean("Machine").getAttributeMBean(
                            "NodeManager");

            // The node manager check runs before the UnixMachine type check, so a UnixMachine
            // whose node manager NMType is VMM or VMMS still gets the virtual machine target.
            if (nodeManagerMBean != null
                    && (VMM.equals(nodeManagerMBean.getAttributeString("NMType")) || VMMS
                            .equals(nodeManagerMBean
                                    .getAttributeString("NMType")))) {
                return "goto_as_edit_VirtualMachine";
            } else if (serverMBean.getAttributeMBean("Machine").isTypeOf(
                    "UnixMachine")) {
                return "goto_as_edit_UnixMachine";
            } else {
                return "goto_as_edit_Machine";
            }
        }

        return null;
    }

    /**
     * Builds the select list from the domain's Machines attribute with the shared domain-artifact
     * helper; getServerTemplateSelects does the same with ServerTemplates.
     */
    public static Object getMachineSelects(WLSModelContext ctx,
                                           boolean addNoneSelection) {
        return JMXMBeanUtils.getDomainArtifactSelects(ctx,
                "Machines", addNoneSelection);
    }

    /**
     * Returns a map from cluster ObjectName to a flag that is true if the
     * cluster is a dynamic cluster.
     * 
     * @param editConn The MBeanServer connection.
     * @return Map from ObjectName clusterMbean to Boolean isDynamic.
     */
    public static Map<ObjectName, Boolean> getClustersMap(
            MBeanServerConnection editConn) {
        // The trailing ",*" makes the pattern match every DynamicServers MBean, whatever its other
        // key properties, so a single bulk call covers all clusters.
        String dynamicServerOName = "com.bea:Type="
                + MBEAN_TYPE_DYNAMIC_SERVERS + ",*";

        // Keys are the parent cluster ObjectNames, so only clusters reached as the parent of a
        // DynamicServers MBean appear. After an exception the map keeps whatever was added before
        // it, often nothing.
        Map<ObjectName, Boolean> re = new HashMap<ObjectName, Boolean>();
        try {
            String[] attributes = {
                    DYNAMIC_SERVERS_PARAM_SERVER_TEMPLATE,
                    DYNAMIC_SERVERS_PARAM_MAX_DYNA_SVR_CNT };
            ObjectName[] oNames = { new ObjectName(dynamicServerOName) };
            Map<String, Object>[] results = MBeanUtil.getBulkAttributes(
                    editConn, oNames, attributes);

            for (int i = 0; i < results.length; i++) {
                // Each bulk result map holds the queried MBean's name under "Result:ObjectName"
                // and its attribute list under "Result:ReturnValue".
                ObjectName oName = (ObjectName) results[i]
                        .get("Result:ObjectName");
                // Results whose name carries a Location key property are skipped; only those
                // without it are mapped to a cluster.
                if (oName.getKeyProperty("Location") == null) {
                    ObjectName clusterMBean = JMXMBeanUtils.getParentMBean(
                            editConn, oName);
                    AttributeList aList = (AttributeList) results[i]
                            .get("Result:ReturnValue");
                    if (aList != null) {
                        String clusterName = oName
                                .getKeyProperty("Name");
                        Object serverTemplate = null;
                        // Starts at -1 so that a missing or unreadable count leaves the cluster
                        // non-dynamic.
                        int maxSvrCount = -1;
                        for (Object attr : aList) {
                            try {
                                String aName = ((Attribute) attr).getName();
                                Object aVal = ((Attribute) attr).getValue();
                                if (aName
                                        .equals(DYNAMIC_SERVERS_PARAM_SERVER_TEMPLATE)) {
                                    serverTemplate = aVal;
                                } else if (aName
                                        .equals(DYNAMIC_SERVERS_PARAM_MAX_DYNA_SVR_CNT)) {
                                    // A non-Integer value throws ClassCastException and a null
                                    // value throws on unboxing. Both are caught below, and only
                                    // that attribute is skipped.
                                    maxSvrCount = (Integer) aVal;
                                }
                            } catch (Exception e) {
                                if (LOG.isFineEnabled()) {
                                    LOG.fine(
                                            "Unexpected exception in parsing the attribute list. Skipped.",
                                            e);
                                }
                            }

                        }
                        // Example: ServerTemplate set and MaximumDynamicServerCount 2 gives true;
                        // template set with count 0, or no template, gives false. When the
                        // attribute list is null, the cluster is not added at all.
                        re.put(clusterMBean, new Boolean(serverTemplate != null
                                && maxSvrCount > 0));
                    }
                }
            }
        } catch (Exception ex) {
            // exception is expected for pre-12c domains since dynamic cluster
            // feature is not available
            LOG.warning(
                    "Exception occurs while retrieving the dynamic cluster info. This exceptino is expected for pre-12c domain.",
                    ex);
        }
        return re;
    }

    /**
     * Labels each cluster with its Name key property and appends a localized "dynamic" marker in
     * parentheses for dynamic clusters. On any exception it returns an empty list.
     */
    public static Object getClusterSelects(MBeanServerConnection editConn,
            boolean addNoneSelection) {
        try {
            Map<ObjectName, Boolean> clusters = JMXEnvUtils
                    .getClustersMap(editConn);
            // TreeMap orders the entries by label in natural, case-sensitive String order.
            Map<String, ObjectName> clusterMap = new TreeMap<String, ObjectName>();

            for (ObjectName cluster : clusters.keySet()) {
                boolean isDynamic = clusters.get(cluster).booleanValue();
                String label = cluster
                        .getKeyProperty("Name");
                if (isDynamic) {

                    label += " (" + MessageUtils.getLocalizedMessage(
                            "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg",
                            "server.table.servertype.dynamic") + ")";
                }
                clusterMap.put(label, cluster);
            }

            List<String> labels = new ArrayList<String>();
            List<ObjectName> values = new ArrayList<ObjectName>();
            // The optional none entry goes first with a null value, ahead of the sorted clusters.
            if (addNoneSelection) {
                labels.add(MessageUtils.getLocalizedMessage(
                        "oracle.sysman.as.wlsc.model.rsc.WLSCommon", "none.data.label"));
                values.add(null);
            }

            // keySet and values of the same TreeMap iterate in the same order, so labels and
            // values stay index-aligned.
            labels.addAll(clusterMap.keySet());
            values.addAll(clusterMap.values());

            return GeneralUtil.constuctSelectChoiceUIData(labels, values);
        } catch (Exception e) {
            if (LOG.isFineEnabled()) {
                LOG.fine(e.getMessage(), e);
            }
        }

        return new ArrayList();
    }

    public static Object getServerTemplateSelects(WLSModelContext ctx,
                                                  boolean addNoneSelection) {
        return JMXMBeanUtils.getDomainArtifactSelects(ctx,
                "ServerTemplates",
                addNoneSelection);
    }

    /**
     * Same as the four-argument form with no servers excluded.
     */
    public static Object getServerSelects(WLSModelContext ctx,
                                          boolean includeAdminServer, boolean addNoneSelection) {
        return getServerSelects(ctx, null, includeAdminServer, addNoneSelection);
    }

    /**
     * When includeAdminServer is true, all domain servers are returned and excludedServes is not
     * consulted. On any exception an empty list is returned.
     */
    public static Object getServerSelects(WLSModelContext ctx,
                                          List<ObjectName> excludedServes, boolean includeAdminServer, boolean addNoneSelection) {
        try {
            WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(ctx);
            WLSMBeanWrapper[] serverMBeans = domainMBean
                    .getAttributeMBeanArray("Servers");

            if (includeAdminServer) {
                return JMXMBeanUtils.constructMBeanSelects(serverMBeans,
                        addNoneSelection);
            } else {
                String adminServerName = domainMBean
                        .getAttributeString("AdminServerName");
                List<ObjectName> servers = new ArrayList<ObjectName>();

                for (WLSMBeanWrapper serverMBean : serverMBeans) {
                    // Keeps a server only if its name differs from AdminServerName (a null admin
                    // name excludes nobody) and its ObjectName is not in the exclusion list.
                    // Example: with servers AdminServer, ms1 and ms2, and ms2's ObjectName
                    // excluded, only ms1 remains.
                    if ((adminServerName == null || !adminServerName
                            .equals(serverMBean.getName()))
                            && (excludedServes == null || !excludedServes
                                    .contains(serverMBean.getObjectName()))) {
                        servers.add(serverMBean.getObjectName());
                    }
                }

                return JMXMBeanUtils.constructMBeanSelects(
                        servers.toArray(new ObjectName[0]), addNoneSelection);
            }
        } catch (Exception e) {
            if (LOG.isFineEnabled()) {
                LOG.fine(e.getMessage(), e);
            }
        }

        return new ArrayList();
    }

    /**
     * True only for a non-null name whose Type key property is exactly "Server"; the comparison is
     * case-sensitive, and isClusterMBean does the same with "Cluster".
     */
    public static boolean isServerMBean(ObjectName mbeanName) {
        return mbeanName != null
                && "Server".equals(mbeanName
                        .getKeyProperty("Type"));
    }

    public static boolean isClusterMBean(ObjectName mbeanName) {
        return mbeanName != null
                && "Cluster".equals(mbeanName
                        .getKeyProperty("Type"));
    }


    /**
     * Apply JRF service to a server or a cluster
     * 
     * @param conn
     * @param serverOrClusterName
     * @throws Exception
     */
    public static void applyJRF(MBeanServerConnection conn,
                                String serverOrClusterName, String editSessionName) throws Exception {
        // Timing starts before the session default is applied, so the logged duration covers the
        // whole call.
        long start = System.currentTimeMillis();

        try {
            // When GeneralUtil.isEmpty reports the session name as empty, the edit session
            // "default" is used.
            if (GeneralUtil.isEmpty(editSessionName)) {
                editSessionName = "default";
            }
            ObjectName jrfServiceMBean = new ObjectName(
                            "oracle.jrf:name=JRFService,type=oracle.jrf.JRFServiceMBean");

            // JMX resolves the operation by name and by the signature array, so both String
            // parameter types must be listed in argument order.
            conn.invoke(jrfServiceMBean, "applyJRF", new Object[] {
                            serverOrClusterName, editSessionName },
                            new String[] { String.class.getName(),
                                    String.class.getName() });

        } catch (Exception e) {
            /* Rethrowing the above exception. */
            throw e;

        } finally {
            // Runs whether the invoke succeeded or threw, logging the elapsed milliseconds at
            // FINE.
            long end = System.currentTimeMillis();
            if (LOG.isFineEnabled()) {
                LOG.fine("WLSC_PSR:applyJrf took :" + (end - start));
            }
        }
    }
}
