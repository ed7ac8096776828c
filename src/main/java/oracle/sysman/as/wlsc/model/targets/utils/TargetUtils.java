/*
 * Builds the tree of deployment targets that a page offers for selection, reading WebLogic
 * configuration MBeans over JMX. findDeploymentTarget queries servers and clusters with their
 * members, turns each into an AbstractTreeNode through _newTargetNode, and hangs them under
 * category nodes. Servers listed as members of a processed cluster are removed from the server
 * set, so they appear only beneath that cluster. Extra categories such as JMS servers or virtual
 * hosts are queried from the ADDTIONAL_TARGET_TYPES table only when their type is named in
 * includedTypes. Each node carries ObjectName, Type, displayType and nodeType properties, and is
 * marked selected when it equals a preselected ObjectName.
 */
package oracle.sysman.as.wlsc.model.targets.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.env.utils.JMXEnvUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.mt.WLSMTUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emas.sdk.changemgmt.internal.MBeanUtil;
import oracle.sysman.emas.sdk.model.wls.mt.ScopeUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;

public class TargetUtils {

    // /////////////////////////////////////////////////////////////////////////
    // static fields
    // /////////////////////////////////////////////////////////////////////////

    private static LoggerWrapper s_log = LoggerWrapper
            .getLogger(TargetUtils.class);

    /**
     * Type names compared against the includedTypes entries; TYPE_SERVER and TYPE_CLUSTER also
     * equal the Type key property that _newTargetNode checks on server and cluster ObjectNames.
     */
    public static final String TYPE_SERVER = "Server";
    public static final String TYPE_CLUSTER = "Cluster";
    public static final String TYPE_SAFAGENT = "SAFAgent";
    public static final String TYPE_JMSERVER = "JMSServer";
    public static final String TYPE_VIRTUALHOST = "VirtualHost";
    public static final String TYPE_VIRTUALTARGET = "VirtualTarget";
    public static final String TYPE_MIGRATABLETARGET = "MigratableTarget";

    /**
     * Values stored under KEY_NODE_TYPE: Category for top-level groups, ServerGroup for the
     * grouping nodes under a cluster, Cluster and MemberServer for cluster and clustered-server
     * nodes, and Other for every remaining target.
     */
    public static final String NODE_TYPE_CATEGORY = "Category";
    public static final String NODE_TYPE_CLUSTER = "Cluster";
    public static final String NODE_TYPE_SERVER_GROUP = "ServerGroup";
    public static final String NODE_TYPE_MEMBER_SERVER = "MemberServer";
    public static final String NODE_TYPE_OTHER = "Other";

    /**
     *  The key name to specify the target's display type name.
     */
    public static final String KEY_DISPLAY_TYPE = "displayType";

    /**
     *  The key name to specify the target's node type name.
     */
    public static final String KEY_NODE_TYPE = "nodeType";

    /**
     * Define the targets needed to be displayed on the UI site.
     * Also, the resource string keys for those targets to be displayed.
     */
    private static final String[][] ADDTIONAL_TARGET_TYPES = {
            { TYPE_SAFAGENT, "com.bea:Type=SAFAgent,*",
                    "target.type.label.safagents",
                    "target.type.label.safagent" },
            { TYPE_JMSERVER, "com.bea:Type=JMSServer,*",
                    "target.type.label.jmsservers",
                    "target.type.label.jmsserver" },
            { TYPE_VIRTUALHOST, "com.bea:Type=VirtualHost,*",
                    "target.type.label.virtualhosts",
                    "target.type.label.virtualhost" },
            { TYPE_VIRTUALTARGET, "com.bea:Type=VirtualTarget,*",
                    "target.type.label.virtualtargets",
                    "target.type.label.virtualtarget" },
            { TYPE_MIGRATABLETARGET, "com.bea:Type=MigratableTarget,*",
                    "target.type.label.migratableTargets",
                    "target.type.label.migratableTargets" } };

    /**
     * A null target is never available, and a null list means every non-null target is available;
     * otherwise ObjectName equality decides, so a list holding only com.bea:Name=c1,Type=Cluster
     * admits c1 and rejects every other cluster.
     */
    private static boolean _isInAvailTargetList(ObjectName[] availableTargets,
            ObjectName targetMBean) {
        if (targetMBean == null) {
            return false;
        }
        if (availableTargets == null) {
            return true;
        }
        for (int i = 0; i < availableTargets.length; i++) {
            if (availableTargets[i].equals(targetMBean)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Return the target tree to display.
     * @param modelContext the model context.
     * @param preselected Targets that have been selected.
     * @param availableTargets Targets that are available (NOT excluded).
     * @param discoverClsMembers true to include cluster members in the tree
     * @param editConn MBean server connection to call edit mbeans.
     * @param runtimeConn MBean server connection to call runtime mbeans.
     * @return The target tree.
     */
    public static List<AbstractTreeNode> findDeploymentTarget(
            WLSModelContext modelContext, ObjectName[] preselected,
            ObjectName[] availableTargets, boolean discoverClsMembers,
            MBeanServerConnection editConn, MBeanServerConnection runtimeConn) {
        // Passing null includedTypes shows both the server and cluster categories and no
        // additional categories.
        return findDeploymentTarget(modelContext, preselected,
                availableTargets, discoverClsMembers, editConn, runtimeConn,
                null);
    }

    /**
     * Return the target tree to display.
     * @param modelContext the model context.
     * @param preselected Targets that have been selected.
     * @param availableTargets Targets that are available (NOT excluded). If set to null, it means all targets are available.
     * @param discoverClsMembers true to include cluster members in the tree
     * @param editConn MBean server connection to call edit mbeans.
     * @param runtimeConn MBean server connection to call runtime mbeans.
     * @param includedTypes types displayed on the page,only support subset of the
     * additional target types, it could be null.
     * @return The target tree.
     */
    public static List<AbstractTreeNode> findDeploymentTarget(
            WLSModelContext modelContext, ObjectName[] preselected,
            ObjectName[] availableTargets, boolean discoverClsMembers,
            MBeanServerConnection editConn, MBeanServerConnection runtimeConn,
            String[] includedTypes) {
        // Roots are added in a fixed order: the server category, then the cluster category, then
        // each additional category in includedTypes order.
        List<AbstractTreeNode> roots = new ArrayList<AbstractTreeNode>();

        // /////////////////////////////////////////////////////////////////////////
        // Generate targets node list.
        // /////////////////////////////////////////////////////////////////////////
        try {
            // Cluster/Server
            AbstractTreeNode allInClusterNode;

            // Initialize the ObjectNames for servers, clusters and clusters/members, and cluster/members
            Map<String, AbstractTreeNode> topLevelServerNodes = new TreeMap<String, AbstractTreeNode>();
            // Both maps are TreeMaps keyed by node text, so each category lists its nodes
            // alphabetically, and a second target with the same name replaces the first.
            Map<String, AbstractTreeNode> topLevelClusterNodes = new TreeMap<String, AbstractTreeNode>();
            boolean isDynamicCluster;
            // This set is changed below; each cluster member is removed from it, so what remains
            // after the cluster loop is the set of unclustered servers.
            Collection<ObjectName> serverTargets = _getServerTargets(editConn);
            Map<ObjectName, ObjectName[]> clusterTargets = _getClustersAndMembers(
                    editConn, runtimeConn);
            Map<ObjectName, Boolean> clusterDynamicMap = _getClusterDynamicMap(
                    editConn, runtimeConn);

            // The cluster loop has to run before the server loop, since it is the step that strips
            // clustered members out of serverTargets.
            if (clusterTargets != null) {
                for (ObjectName cluster : clusterTargets.keySet()) {
                    // The target list is used to filter out those not available
                    if (!_isInAvailTargetList(availableTargets, cluster)) {
                        // A cluster skipped here never removes its members from serverTargets, so
                        // those members can still show as top-level servers if they pass the
                        // availability check themselves.
                        continue;
                    }

                    AbstractTreeNode clusterNode = null;
                    // A cluster missing from the dynamic map counts as static; the null check
                    // keeps the unboxing from throwing.
                    Boolean dynamicCluster = clusterDynamicMap.get(cluster);
                    isDynamicCluster = dynamicCluster != null
                            && dynamicCluster;

                    ObjectName[] members = clusterTargets.get(cluster);
                    // Three cases: a cluster with members gets an all-servers group plus a partial
                    // group of members, a dynamic cluster with no members gets only an
                    // all-dynamic-servers group, and a static cluster with no members gets no
                    // node.
                    if (members != null && members.length > 0) {
                        clusterNode = _newTargetNode(cluster, preselected,
                                false);

                        // Adds the "All in cluster" node to the Tree
                        if (isDynamicCluster) {
                            // Dynamic clusters that list members use the all-servers label and
                            // static ones the all-static-servers label; both are ServerGroup
                            // nodes.
                            allInClusterNode = new AbstractTreeNode(
                                    getLocalizedMessage("targets.label.cluster.allservers"));
                            allInClusterNode.setGroupNode(true);
                            allInClusterNode.setProperty(
                                    TargetUtils.KEY_NODE_TYPE,
                                    TargetUtils.NODE_TYPE_SERVER_GROUP);
                            clusterNode.addChild(allInClusterNode);
                        } else {
                            allInClusterNode = new AbstractTreeNode(
                                    getLocalizedMessage("targets.label.cluster.allstaticservers"));
                            allInClusterNode.setGroupNode(true);
                            allInClusterNode.setProperty(
                                    TargetUtils.KEY_NODE_TYPE,
                                    TargetUtils.NODE_TYPE_SERVER_GROUP);
                            clusterNode.addChild(allInClusterNode);
                        }

                        // Preselecting the cluster itself selects the all-servers group and
                        // expands the cluster, while members keep their own selection state.
                        if (clusterNode.isSelected()) {
                            allInClusterNode.setSelected(true);
                            clusterNode.setExpanded(true);
                        }

                        // Adds cluster members.
                        String partialServerInClusterLabel = getLocalizedMessage("targets.label.cluster.partialstaticservers");
                        AbstractTreeNode partialInClusterNode = new AbstractTreeNode(
                                partialServerInClusterLabel);
                        partialInClusterNode.setGroupNode(true);
                        partialInClusterNode.setProperty(
                                TargetUtils.KEY_NODE_TYPE,
                                TargetUtils.NODE_TYPE_SERVER_GROUP);
                        clusterNode.addChild(partialInClusterNode);

                        // Member nodes are built with isMemberServer true, so their nodeType is
                        // MemberServer rather than Other.
                        for (int i = 0; i < members.length; i++) {
                            AbstractTreeNode serverNode = _newTargetNode(
                                    members[i], preselected, true);
                            partialInClusterNode.addChild(serverNode);
                            // Removing the member here keeps it out of the top-level server
                            // category.
                            serverTargets.remove(members[i]);
                            // Selection spreads upward: a single preselected member marks the
                            // partial group and the cluster as selected and expanded, even though
                            // the cluster itself was not preselected.
                            if (serverNode.isSelected()) {
                                partialInClusterNode.setSelected(true);
                                partialInClusterNode.setExpanded(true);
                                clusterNode.setSelected(true);
                                clusterNode.setExpanded(true);
                            }
                        }
                    } else if (isDynamicCluster) {
                        // A dynamic cluster with no listed members offers only the
                        // all-dynamic-servers group and no partial group.
                        clusterNode = _newTargetNode(cluster, preselected,
                                false);
                        allInClusterNode = new AbstractTreeNode(
                                getLocalizedMessage("targets.label.cluster.alldynamicservers"));
                        allInClusterNode.setGroupNode(true);
                        allInClusterNode.setProperty(
                                TargetUtils.KEY_NODE_TYPE,
                                TargetUtils.NODE_TYPE_SERVER_GROUP);
                        clusterNode.addChild(allInClusterNode);

                        if (clusterNode.isSelected()) {
                            allInClusterNode.setSelected(true);
                            clusterNode.setExpanded(true);
                        }
                    }

                    // A null clusterNode here means a static cluster with no members, which is
                    // left out of the tree.
                    if (clusterNode != null) {
                        topLevelClusterNodes.put(clusterNode.getText(),
                                clusterNode);
                        // Drop the cluster's children unless cluster members are requested.
                        if (!discoverClsMembers) {
                            // Children are dropped only after they are built, so the cluster keeps
                            // any selected state it gained from a preselected member.
                            clusterNode.removeChildren();
                        }
                    }
                }

                //Add the servers that are not in any cluster.
                for (ObjectName server : serverTargets) {
                    // The target list is used to filter out those not available
                    if (!_isInAvailTargetList(availableTargets, server)) {
                        continue;
                    }

                    // Top-level servers use isMemberServer false and get nodeType Other.
                    AbstractTreeNode serverNode = _newTargetNode(server,
                            preselected, false);
                    topLevelServerNodes.put(serverNode.getText(), serverNode);
                }
            }

            // Server and cluster categories appear only when their type is named in includedTypes;
            // with a null includedTypes, _isTypeIncluded returns true and both categories appear.
            if (_isTypeIncluded(TYPE_SERVER, includedTypes)
                    && topLevelServerNodes.size() > 0) {
                AbstractTreeNode serverGroupNode = new AbstractTreeNode(
                        getLocalizedMessage("target.type.label.servers"));
                serverGroupNode.setGroupNode(true);
                serverGroupNode.setExpanded(true);
                serverGroupNode.setProperty(TargetUtils.KEY_NODE_TYPE,
                        TargetUtils.NODE_TYPE_CATEGORY);
                for (AbstractTreeNode node : topLevelServerNodes.values()) {
                    serverGroupNode.addChild(node);
                }
                roots.add(serverGroupNode);
            }

            // The cluster category label is fixed text, while the server category label comes from
            // the resource bundle.
            if (_isTypeIncluded(TYPE_CLUSTER, includedTypes)
                    && topLevelClusterNodes.size() > 0) {
                AbstractTreeNode clusterGroupNode = new AbstractTreeNode(
                        "Clusters");
                clusterGroupNode.setGroupNode(true);
                clusterGroupNode.setExpanded(true);
                clusterGroupNode.setProperty(TargetUtils.KEY_NODE_TYPE,
                        TargetUtils.NODE_TYPE_CATEGORY);
                for (AbstractTreeNode node : topLevelClusterNodes.values()) {
                    clusterGroupNode.addChild(node);
                }
                roots.add(clusterGroupNode);
            }

            // Add additional target MBeans.
            if (includedTypes != null) {
                // Each includedTypes entry is matched against the table in turn, so a type listed
                // twice produces two queries and two category nodes.
                for (int i = 0; i < includedTypes.length; i++) {
                    for (int j = 0; j < ADDTIONAL_TARGET_TYPES.length; j++) {
                        AbstractTreeNode addtionalGroupNode = null;
                        // Table columns are the type name, the ObjectName query pattern, the
                        // resource key for the category label and the resource key for each node's
                        // display type.
                        if (ADDTIONAL_TARGET_TYPES[j][0]
                                .equals(includedTypes[i])) {
                            Collection<ObjectName> additionalTargets = _getAddtionTargets(
                                    editConn, ADDTIONAL_TARGET_TYPES[j][1]);
                            if (additionalTargets == null
                                    || additionalTargets.size() == 0) {
                                // The break leaves the table scan for this type; no later row can
                                // match because the table's type names are all distinct, so an
                                // empty query result simply yields no category.
                                break;
                            }

                            // When all targets are available, keep only the
                            // virtual targets available to domain resource groups.
                            if (ADDTIONAL_TARGET_TYPES[j][0]
                                    .equals(TYPE_VIRTUALTARGET)) {
                                // When all targets count as available, virtual targets are
                                // narrowed by WLSMTUtils to those for domain resource groups; with
                                // an explicit list, that list does the filtering instead.
                                if (availableTargets == null) {
                                    additionalTargets = WLSMTUtils
                                            .getAvailableVirtualTargetsDomainRGs(
                                                    modelContext,
                                                    additionalTargets);
                                }
                            }

                            for (ObjectName targetMBean : additionalTargets)

                            {
                                // The target list is used to filter out those not available
                                if (!_isInAvailTargetList(availableTargets,
                                        targetMBean)) {
                                    continue;
                                }

                                // Targets that ScopeUtil does not report as global resources are
                                // skipped.
                                if (!ScopeUtil.isGlobalResource(targetMBean)) {
                                    continue;
                                }

                                String groupNodeLabel = getLocalizedMessage(ADDTIONAL_TARGET_TYPES[j][2]);

                                String displayType = getLocalizedMessage(ADDTIONAL_TARGET_TYPES[j][3]);

                                // The category node is created lazily on the first target that
                                // passes both filters, so a type whose targets are all filtered
                                // out adds no empty category.
                                if (addtionalGroupNode == null) {
                                    addtionalGroupNode = new AbstractTreeNode(
                                            groupNodeLabel);
                                    roots.add(addtionalGroupNode);
                                    addtionalGroupNode.setProperty(
                                            TargetUtils.KEY_NODE_TYPE,
                                            TargetUtils.NODE_TYPE_CATEGORY);
                                    addtionalGroupNode.setGroupNode(true);
                                    addtionalGroupNode.setExpanded(true);
                                }

                                // The localized display type is passed on, so these nodes show the
                                // table's label instead of the raw Type key.
                                AbstractTreeNode targetNode = _newTargetNode(
                                        targetMBean, preselected, displayType,
                                        false);
                                addtionalGroupNode.addChild(targetNode);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends building, and whatever roots were already added are returned; an
            // additional category may be present with only some of its children.
            s_log.warn("Exception occured while building targe tree.", e);
        }
        return roots;
    }

    /**
     * Same null rules as the availability check: a null type is never included and null
     * includedTypes includes every type.
     */
    private static boolean _isTypeIncluded(String type, String[] includedTypes) {
        if (type == null) {
            return false;
        }
        if (includedTypes == null) {
            return true;
        }

        for (int i = 0; i < includedTypes.length; i++) {
            if (type.equals(includedTypes[i])) {
                return true;
            }
        }
        return false;
    }

    private static Collection<ObjectName> _getAddtionTargets(
            MBeanServerConnection editConn, String query) {
        try {
            // A null query expression makes queryNames return every name matching the pattern; on
            // any failure an empty list is returned, which the caller treats as no targets.
            return editConn.queryNames(new ObjectName(query), null);
        } catch (Exception e) {
            s_log.warn("Exception occurs while calling _getAddtionTargets. Return empty list.",
                    e);
        }
        return new ArrayList<ObjectName>();
    }

    private static Collection<ObjectName> _getServerTargets(
            MBeanServerConnection editConn) {
        try {
            // The returned collection is later mutated by the cluster loop, which removes
            // clustered members from it.
            return editConn.queryNames(new ObjectName(
                    "com.bea:Type=Server,*"), null);
        } catch (Exception e) {
            s_log.warn(
                    "Exception occurs while calling getServers. Return empty list.",
                    e);
        }
        return new ArrayList<ObjectName>();
    }

    private static Map<ObjectName, ObjectName[]> _getClustersAndMembers(
            MBeanServerConnection editConn, MBeanServerConnection runtimeConn) {
        Map<ObjectName, ObjectName[]> re = new HashMap<ObjectName, ObjectName[]>();
        try {
            String clusterOName = "com.bea:Type=Cluster,*";
            String[] attributes = { "Servers" };
            Map<String, Object>[] results = null;
            try {
                // The Servers attribute of every cluster is read in one bulk call on the edit
                // connection.
                results = MBeanUtil.getBulkAttributes(editConn,
                        new ObjectName(clusterOName), attributes);
            } catch (InstanceNotFoundException ex) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug(
                            "BulkOperationMBean is not availabel from the edit mbean server. Call the runtime MBean server instead.",
                            ex);
                }
                // When the bulk call finds no instance on the edit connection, the same query is
                // retried on the runtime connection; any other failure falls to the outer catch.
                results = MBeanUtil
                        .getBulkAttributes(runtimeConn, new ObjectName(
                                clusterOName), attributes);

            }
            // A null bulk result gives an empty map, so the unclustered servers are still built.
            if (results == null) {
                return re;
            }

            ObjectName oName;
            Object aVal;
            ObjectName[] serverMembers;
            AttributeList aList;
            for (int i = 0; i < results.length; i++) {
                // Each bulk result is a map holding the MBean name under Result:ObjectName and its
                // AttributeList under Result:ReturnValue; entries lacking either are skipped.
                oName = (ObjectName) results[i].get("Result:ObjectName");
                if (oName == null) {
                    continue;
                }
                // Names carrying a Location key property are skipped, so only names without one
                // become keys of the returned map.
                if (oName.getKeyProperty("Location") != null) {
                    continue;
                }
                aList = (AttributeList) results[i].get("Result:ReturnValue");
                if (aList == null || aList.size() < 1) {
                    continue;
                }
                // Only the first attribute is read, which holds the Servers value requested above,
                // cast to an ObjectName array of member servers.
                aVal = ((Attribute) aList.get(0)).getValue();
                if (aVal == null) {
                    continue;
                }
                serverMembers = (ObjectName[]) aVal;
                re.put(oName, serverMembers);

            }
        } catch (Exception e) {
            // Entries added before a failure stay in the map, so a partial result can be returned.
            s_log.warn(
                    "Exception occurs while calling getServers. Return empty list.",
                    e);
        }
        return re;
    }

    private static Map<ObjectName, Boolean> _getClusterDynamicMap(
            MBeanServerConnection editConn, MBeanServerConnection runtimeConn) {
        // Dynamic status is looked up on the edit connection only, giving a map from cluster
        // ObjectName to its dynamic flag.
        return JMXEnvUtils.getClustersMap(editConn);
    }

    private static AbstractTreeNode _newTargetNode(ObjectName inst,
            ObjectName[] preselected, boolean isMemberServer) {
        // Delegates with a null display type, so non-server, non-cluster targets fall back to
        // their raw Type key.
        return _newTargetNode(inst, preselected, null, isMemberServer);
    }

    /**
     * Creates a new target node for the tree display.
     */
    private static AbstractTreeNode _newTargetNode(ObjectName inst,
            ObjectName[] preselected, String displayType,
            boolean isMemberServer) {
        // For com.bea:Name=ms1,Type=Server the node text is ms1; a name without a Name key shows
        // its full ObjectName string instead.
        String name = inst.getKeyProperty("Name");
        name = name == null ? inst.toString() : name;
        String type = inst.getKeyProperty("Type");
        AbstractTreeNode node = new AbstractTreeNode(name);

        node.setProperty("ObjectName", inst);
        // Clusters and servers get the target type strings weblogic_cluster and
        // weblogic_j2eeserver with their localized labels; isClusterTargetType tests for the
        // first.
        if ("Cluster".equals(type)) {
            node.setProperty("Type", "weblogic_cluster");
            node.setProperty(TargetUtils.KEY_DISPLAY_TYPE,
                    TargetMetricUtil
                            .getLocalizedTargetTypeLabel("weblogic_cluster"));
            node.setProperty(TargetUtils.KEY_NODE_TYPE,
                    TargetUtils.NODE_TYPE_CLUSTER);
        } else if ("Server".equals(type)) {
            node.setProperty("Type", "weblogic_j2eeserver");
            node.setProperty(TargetUtils.KEY_DISPLAY_TYPE,
                    TargetMetricUtil
                            .getLocalizedTargetTypeLabel("weblogic_j2eeserver"));
            node.setProperty(TargetUtils.KEY_NODE_TYPE,
                    isMemberServer ? TargetUtils.NODE_TYPE_MEMBER_SERVER
                            : TargetUtils.NODE_TYPE_OTHER);
        } else {
            // Other targets keep their raw Type key, for example JMSServer, and use the caller's
            // display type when one is given.
            node.setProperty("Type", type);
            node.setProperty(
                    TargetUtils.KEY_DISPLAY_TYPE,
                    displayType == null ? type : displayType);
            node.setProperty(TargetUtils.KEY_NODE_TYPE,
                    TargetUtils.NODE_TYPE_OTHER);
        }

        // The node is selected when any non-null preselected entry equals its ObjectName; a null
        // preselected array leaves every node unselected.
        boolean selected = false;
        if (preselected != null) {
            for (int i = 0; i < preselected.length; i++) {
                if (preselected[i] != null && preselected[i].equals(inst)) {
                    selected = true;
                }
            }
        }
        node.setSelected(selected);
        return node;
    }

    /**
     * Get the target related localized messages from the resource bundle.
     * Returns the message id itself if the lookup fails.
     */
    public static String getLocalizedMessage(String msgId) {
        try {
            // Messages are looked up in the WLSCommon bundle; on any failure the id itself is
            // returned and the error is logged only at debug level.
            return MessageUtils
                    .getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                            msgId);
        } catch (Exception e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug(e.getMessage(), e);
            }
            return msgId;
        }
    }

    /**
     * Returns true if the given target type is a cluster type.
     * @param targetType
     * @return true if the given target type is a cluster type.
     */
    public static boolean isClusterTargetType(String targetType) {
        // Matches the Type property that _newTargetNode stores on cluster nodes; any other value,
        // null included, returns false.
        if ("weblogic_cluster".equals(targetType)) {
            return true;
        }
        return false;
    }

}
