/*
 * Builds the whole navigation subtree of a BDA cluster in one pass, when its root node is
 * modified, by adding bda-custom-relation arcs to the tree's relation graph. populateAllChildren
 * walks cluster membership through SystemManager. BDA members get folders for hosts, switches,
 * ILOM servers and PDUs, each created only when needed. Hadoop cluster members get two nested
 * levels of members, and InfiniBand network members get their switches. Folder labels come from a
 * locale bundle loaded in the constructor, and folder metadata lives in the tree's shared cache,
 * keyed by datakey. Later modifyNode calls on non-root nodes only set the relation key and, for
 * folders, fill in display parameters.
 */
package oracle.sysman.bda.target.ui;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.SystemManager;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Arc;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The decision as to the nodes to show as children under the compound BDA target is done here.
 */

public class BdaRegistryLegacy implements EMRegistry {

    /* BDA target UI Message Bundle */
    public static final String UI_MSG_BUNDLE = "oracle.sysman.bda.target.ui.BdaTargetUiMsg";
    /**
     * Loaded per instance for the execution context's locale. A missing label key makes getString
     * throw, which populateAllChildren catches and logs.
     */
    ResourceBundle msgBundle;
    
    /**
     * Constructor
     * load the ResourceBundle instance
     */
    public BdaRegistryLegacy() {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
    }
    
    private Logger mLog = Logger.getLogger("oracle.sysman.bda.target.ui.BdaRegistryLegacy");
    
    // Target type/relation constants
    private static final String BDA_CLUSTER_TARGET_TYPE = "oracle_bda_cluster";
    public static final String BDA_CUSTOM_RELATION = "bda-custom-relation";

    /**
     * Get-or-create: the map returned is the one stored in the cache, so a caller's puts are seen
     * by every later reader of that datakey.
     */
    private static Map<String, Object> getCacheData(Map<String, Map<String, Object>> cache, String datakey) {
        Map<String, Object> data = cache.get(datakey);
        if (data == null) {
            data = new HashMap<String, Object>();
            cache.put(datakey, data);
        }
        return data;
    }

    /**
     * Populates all of the children for the given root node of the landscape tree and sets 
     * up the relationship mappings between them.
     * 
     * @param tree The tree
     * @param rootDatakey The root node
     */
    private void populateAllChildren(EMTree tree, String rootDatakey, String rootTargetName, String rootTargetType) {
        try {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            SystemManager sm = SystemManager.getInstance();
            // Each level below uses the same connection and lookup, and membership is read fresh
            // each time the root is populated.
            ManageableEntity[] clusterMembers = sm.getMembers(conn, rootTargetName, rootTargetType, 0L);
            for (ManageableEntity clusterMember : clusterMembers) {
                if (clusterMember.getType().equals("oracle_bda")) {
                    // The returned datakey is the parent for this BDA's folders.
                    String bda = addChildTarget(tree, rootDatakey, "oracle_bda", clusterMember.getName());
                    ManageableEntity[] hwComponents = sm.getMembers(conn, clusterMember.getName(),
                                                                    clusterMember.getType(), 0L);
                    // Reset for each BDA member, so folders are per BDA; a folder is created only
                    // on its first matching component, so a BDA with no PDUs shows no PDU folder.
                    String hostFolder       = null;
                    String switchFolder     = null;
                    String IlomServerFolder = null;
                    String pduFolder        = null;
                    // create folder and add corresponding components as children
                    for (ManageableEntity hwComponent : hwComponents) {
                        // Components of any other type get no node.
                        if ("host".equals(hwComponent.getType())) {
                            if (hostFolder == null) {
                                // Host folders open the goto_bda-target-host outcome; the other
                                // three folders use the generic folder content outcome.
                                hostFolder = addChildFolder(tree, bda, clusterMember.getName(),
                                                            msgBundle.getString("HOSTS"),
                                                            "goto_bda-target-host");
                            }
                            addChildTarget(tree, hostFolder, hwComponent.getType(), hwComponent.getName());
                        } else if ("oracle_ibswitch".equals(hwComponent.getType()) ||
                                   "oracle_exa_cisco_switch".equals(hwComponent.getType())) {
                            if (switchFolder == null) {
                                switchFolder = addChildFolder(tree, bda, clusterMember.getName(),
                                                              msgBundle.getString("SWITCHES"),
                                                              "sdk/ctxtpane/folderContent");                            }
                            addChildTarget(tree, switchFolder, hwComponent.getType(), hwComponent.getName());
                        } else if ("oracle_exa_ilom".equals(hwComponent.getType())) {
                            if (IlomServerFolder == null) {
                                IlomServerFolder = addChildFolder(tree, bda, clusterMember.getName(),
                                                                  msgBundle.getString("ILOM_SERVERS"),
                                                                  "sdk/ctxtpane/folderContent");
                            }
                            addChildTarget(tree, IlomServerFolder, hwComponent.getType(), hwComponent.getName());
                        } else if ("oracle_exa_pdu".equals(hwComponent.getType())) {
                            if (pduFolder == null) {
                                pduFolder = addChildFolder(tree, bda, clusterMember.getName(), msgBundle.getString("PDUS"),
                                                           "sdk/ctxtpane/folderContent");
                            }
                            addChildTarget(tree, pduFolder, hwComponent.getType(), hwComponent.getName());
                        } 
                    }
                } else if (clusterMember.getType().equals("oracle_hadoop_cluster")) {
                    // Expanded two levels: each member of the Hadoop cluster becomes a child, and
                    // each of their members a grandchild, both keeping their reported types.
                    String hadoopCluster = addChildTarget(tree, rootDatakey, "oracle_hadoop_cluster", clusterMember.getName());
                    ManageableEntity[] serviceTypes = sm.getMembers(conn, clusterMember.getName(),
                                                                    clusterMember.getType(), 0L);
                    for (ManageableEntity serviceType : serviceTypes) {
                        String serviceTypeName = addChildTarget(tree, hadoopCluster, serviceType.getType(), serviceType.getName());
                        ManageableEntity[] services = sm.getMembers(conn, serviceType.getName(), serviceType.getType(), 0L);
                        for (ManageableEntity service : services) {
                            addChildTarget(tree, serviceTypeName, service.getType(), service.getName());
                        }
                    }
                } else if (clusterMember.getType().equals("oracle_ibnetwork")) {
                    String network = addChildTarget(tree, rootDatakey, "oracle_ibnetwork", clusterMember.getName());
                    ManageableEntity[] switches = sm.getMembers(conn, clusterMember.getName(), clusterMember.getType(), 0L);
                    for (ManageableEntity s : switches) {
                        // The type is fixed to oracle_ibswitch whatever the member reports, so the
                        // child datakey is generated from that type.
                        addChildTarget(tree, network, "oracle_ibswitch", s.getName());
                    }
                }

            }
            
        } catch (Exception e) {
            // Any exception stops population; arcs already added stay in the graph, so the tree
            // can hold a partial subtree.
            mLog.severe("Error construction navigation tree", e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public EMNode modifyNode(EMNode node) {
        if (node != null) {

            String datakey = node.getDataKey();
            EMNode parent = (EMNode) node.getParent();
            EMTree tree = node.getTree();

            // get the root node's data
            Map<String, Map<String, Object>> cache = tree.getCache();
            String rootDatakey;
            // A node without a parent is treated as the root, so its own cache entry supplies the
            // target type and name.
            if (parent == null) {
                rootDatakey = datakey;
            }
            else {
                EMNode root = (EMNode) tree.getRoot();
                rootDatakey = root.getDataKey();
            }
            Map<String, Object> rootData = getCacheData(cache, rootDatakey);
            // Read from the root's cache entry; if no target type is stored there, the node is
            // returned untouched.
            String rootTargetType = (String) rootData.get(TargetControlsStandards.TARGET_TYPE_KEY);
            String rootTargetName = (String) rootData.get(TargetControlsStandards.TARGET_NAME_KEY);

            if (BDA_CLUSTER_TARGET_TYPE.equals(rootTargetType)) {

                // Every node in a BDA tree, root or not, is switched to the custom relation, so
                // its children come from the arcs added by populateAllChildren.
                node.setHKey(BDA_CUSTOM_RELATION);

                // Populate the children of the root target node only
                if (parent == null) {
                    // Runs each time the root node is modified.
                    populateAllChildren(tree, rootDatakey, rootTargetName, rootTargetType);
                } else if ("FOLDER".equals(TargetControlsStandards.extractDatakeyType(datakey))) {

                    // Folder display parameters name the root cluster rather than the folder, plus
                    // the folder's own datakey; NODE_FROM_ACTION is stored as an explicit null
                    // entry.
                    Map<String, Object> data = getCacheData(cache, datakey);
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("target", rootTargetName);
                    params.put("type", rootTargetType);
                    params.put("datakey", datakey);
                    data.put("NODE_IPM_PARAMS", params);
                    data.put("NODE_FROM_ACTION", null);
                    data.put("NODE_ICON", "/images/folder_ena.png");
                }
            }

        }

        return node;
    }

    /**
     * {@inheritDoc}
     */
    public void modifyChildren(EMNode node) {
    }

    /**
     * NAvigationNode Factory - creates a folder node corresponding to the folder type
     */
    private String addChildFolder(EMTree tree, String parentId, String clusterName, String translatedFolderName, String folderOutcome) {
        // Combines the BDA name and the translated label. For a BDA named bda1 whose HOSTS label
        // is Hosts, the key is generated from FOLDER and bda1_Hosts, so the key changes with
        // locale.
        String folderDatakey = TargetControlsStandards.generateDatakey("FOLDER", clusterName + "_"
                                                                        + translatedFolderName);
        // map datakey to position
        Graph<String> graph = tree.getGraph();
        // This arc is what places the folder under its parent.
        graph.addArc(new Arc(BDA_CUSTOM_RELATION, parentId, folderDatakey));
        // initialize the cache for this id
        Map<String, Object> folderData = getCacheData(tree.getCache(), folderDatakey);
        // name
        folderData.put("FOLDER_NAME", translatedFolderName);
        // FOLDER_NAME and NODE_OUTCOME are kept in the cache under the folder datakey for display.
        folderData.put("NODE_OUTCOME", folderOutcome);
        return folderDatakey;
    }

    /**
     * Targets get only a graph arc and no cache entry; callers use the returned datakey as the
     * parent of any children.
     */
    private String addChildTarget(EMTree tree, String parentId, String targetType, String targetName) {
        String targetDatakey = TargetControlsStandards.generateTargetID(targetType,
                                                                        targetName);
        // map datakey to position
        Graph<String> graph = tree.getGraph();
        graph.addArc(new Arc(BDA_CUSTOM_RELATION, parentId, targetDatakey));
        return targetDatakey;
    }
}
