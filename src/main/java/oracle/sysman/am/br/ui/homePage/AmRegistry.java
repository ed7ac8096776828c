/*
 * Builds a custom navigation tree for a root target of type oracle_dblra by implementing the
 * EMRegistry hooks. modifyNode reads the root target's name and type from the tree cache. For the
 * root node it calls populateAllChildren, which walks the root's members and adds arcs under the
 * relation "am-custom-relation" to the tree's graph; for folder nodes it stores display parameters
 * in the cache instead. Database machine members are laid out by one of two builders, chosen by a
 * SQL count query, and both use addChildFolder and addChildTarget plus JDBC lookups on the
 * execution context's connection. The m_isDevelopmentView flag is set per database machine and
 * read by later branches.
 */
package oracle.sysman.am.br.ui.homePage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.SystemException;
import oracle.sysman.emSDK.core.target.SystemManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Arc;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmRegistry implements EMRegistry {
    /**
     * Relation name given to every arc this registry adds and set as the HKey on nodes under an
     * oracle_dblra root; addChildTarget writes the same value as a literal, so changing it here
     * alone would put target arcs and folder arcs under different relations.
     */
    public static final String AM_CUSTOM_RELATION = "am-custom-relation";
    private static final String MEMBER_TARGET_NAME = "MEMBER_TARGET_NAME";
   
    // To identify the sesar infiniband exadata
    private static final String IS_13C_DBM = "SELECT count(*) " +
    "  FROM mgmt$target_flat_members " +
    " WHERE aggregate_target_type='oracle_dbmachine'" +
    "    AND aggregate_target_name=?" +
    "    AND member_target_type LIKE '%_si_%'";
    /**
     * Type given to the fabric node; the same type is written out inside GET_FABRIC_TARGET.
     */
    private final String FABRIC_TARGET_TYPE="oracle_si_fabric";
    /**
     * Finds fabric targets that InfiniBand port-switch entities are deployed on, where each port's
     * parent switch is a flat member of the given database machine; "unique" removes repeated
     * names, and the single bind variable is the machine name.
     */
    private final String GET_FABRIC_TARGET="select unique t.target_name " +
        " from " +
        "     mgmt$manageable_entities port, " +
        "     gc$assoc_instances assoc, " +
        "     mgmt_targets t, " +
        "     mgmt$target_flat_members m, " +
        "     mgmt$si_fabrics s " +
        " where " +
        "     port.entity_type='oracle_si_network_port_switch' " +
        " and port.parent_me_type='oracle_si_netswitch' " +
        " and port.parent_me_name=m.member_target_name " +
        " and assoc.source_me_guid=port.entity_guid " +
        " and assoc.assoc_type='deployed_on' " +
        " and assoc.dest_me_guid = t.target_guid " +
        " and t.target_type='oracle_si_fabric' " +
        " and m.aggregate_target_type='oracle_dbmachine' " +
        " and m.member_target_type='oracle_si_netswitch' " +
        " and s.media_type='InfiniBand' " +
        " and s.cm_target_guid = t.target_guid " +
        " and m.aggregate_target_name=?";
    /**
     * Lists every flat member of one aggregate target; bind 1 is the aggregate name and bind 2 its
     * type, and only the name column is read by getHostsFromIloms.
     */
    private static String GET_HOSTS_FROM_ILOM = "          SELECT member_target_name\n" +
    "               , member_target_type\n" +
    "            FROM mgmt$target_flat_members\n" +
    "           WHERE aggregate_target_name=?\n" +
    "             AND aggregate_target_type=?";
    /**
     * Returns distinct member name and type pairs for a database machine, but only when that
     * machine has property IsDBLRA set to 1; otherwise dbm is empty and no rows come back. Direct
     * members are targets reached by an association extending "contains", plus rac_database or
     * oracle_database targets deployed on the machine. Each direct member except a rack is
     * expanded into its flat members, and the direct members themselves are added back, so racks
     * appear but their own members do not.
     */
    private static final String GET_ALL_DBM_MEMBERS = " with dbm as\n" +
        "  (\n" +
        "    SELECT target_name\n" +
        "         , target_type\n" +
        "         , target_guid \n" +
        "      FROM mgmt$target_properties \n" +
        "     WHERE property_name='IsDBLRA' \n" +
        "       AND property_value='1' \n" +
        "       AND target_type='oracle_dbmachine'\n" +
        "       AND target_name=?\n" +
        "  ),\n" +
        "  level1_mems as\n" +
        "  (\n" +
        "     -- Direct members of DBM having \"contains\" relationship\n" +
        "     SELECT src.target_name as aggregate_target_name,\n" +
        "            src.target_type as aggregate_target_type,\n" +
        "            src.target_guid as aggregate_target_guid,\n" +
        "            dest.target_name as member_target_name,\n" +
        "            dest.target_type as member_target_type,\n" +
        "            dest.target_guid as member_target_guid\n" +
        "     FROM gc_assoc_instances a,\n" +
        "          gc_assoc_type_extends t,\n" +
        "          dbm src,\n" +
        "          mgmt_targets dest\n" +
        "     WHERE src.target_type='oracle_dbmachine'\n" +
        "       AND a.assoc_type=t.assoc_type\n" +
        "       AND t.extended_assoc_type='contains'\n" +
        "       AND src.target_guid = a.source_me_guid\n" +
        "       AND dest.target_guid = a.dest_me_guid\n" +
        "     union all\n" +
        "     -- Databases deployed on DBM\n" +
        "     SELECT dest.target_name as aggregate_target_name,\n" +
        "            dest.target_type as aggregate_target_type,\n" +
        "            dest.target_guid as aggregate_target_guid,\n" +
        "            src.target_name as member_target_name,\n" +
        "            src.target_type as member_target_type,\n" +
        "            src.target_guid as member_target_guid\n" +
        "     FROM gc_assoc_instances a,\n" +
        "          mgmt_targets src,\n" +
        "          dbm dest\n" +
        "     WHERE src.target_type in ('rac_database', 'oracle_database')\n" +
        "       AND dest.target_type  = 'oracle_dbmachine'\n" +
        "       AND a.assoc_type='deployed_on'\n" +
        "       AND src.target_guid = a.source_me_guid\n" +
        "       AND dest.target_guid = a.dest_me_guid\n" +
        "   ),\n" +
        "  true_members as(\n" +
        "   -- Get the flat members of direct members (exclude rack)\n" +
        "   SELECT a.aggregate_target_name as aggregate_target_name,\n" +
        "          a.aggregate_target_type as aggregate_target_type,\n" +
        "          a.aggregate_target_guid as aggregate_target_guid,\n" +
        "          m.member_target_name as member_target_name,\n" +
        "          m.member_target_type as member_target_type,\n" +
        "          m.member_target_guid as member_target_guid\n" +
        "   FROM mgmt$target_flat_members m, level1_mems a\n" +
        "   WHERE m.aggregate_target_type=a.member_target_type\n" +
        "     AND m.aggregate_target_name=a.member_target_name\n" +
        "     AND m.aggregate_target_guid=a.member_target_guid\n" +
        "     AND a.member_target_type  <> 'oracle_si_rack'\n" +
        "   UNION ALL\n" +
        "   -- Include the direct members also in the result\n" +
        "   SELECT aggregate_target_name,\n" +
        "          aggregate_target_type,\n" +
        "          aggregate_target_guid,\n" +
        "          member_target_name,\n" +
        "          member_target_type,\n" +
        "          member_target_guid\n" +
        "   FROM level1_mems\n" +
        "  )\n" +
        "  select distinct member_target_name,\n" +
        "          member_target_type\n" +
        "  from true_members";
    static String FOLDER_TYPE = "_FOLDER";
    /**
     * Used by the instance methods; the static methods build their own logger for the class.
     */
    private Logger m_logger =
        Logger.getLogger("oracle.sysman.am.br.ui.homePage.AmRegistry");
    /**
     * Loaded once in the constructor for the client locale; folder labels come from it by key,
     * such as DATABASES or VRAS, and a missing key makes getString throw.
     */
    private ResourceBundle mResourceBundle;
    /**
     * Overwritten by modifyNode with the root target name on each call.
     */
    private String m_amTargetName;
    /**
     * Instance state set in populateAllChildren for each oracle_dbmachine member and kept between
     * calls. dbmRegistryLegacy reads it to pick the database type, and the oracle_dbsys branch
     * reads whatever value the last processed machine left, or false if no machine has been
     * processed yet.
     */
    private boolean m_isDevelopmentView = false;

    public AmRegistry() {
        mResourceBundle = ResourceBundle.getBundle(
            "oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());
    }

    /**
     * Returns the per-datakey map from the tree cache, creating and storing an empty one on first
     * use, so callers can write into the returned map and have the change kept in the cache.
     */
    private static Map<String, Object> getCacheData(Map<String, Map<String, Object>> cache,
                                                    String datakey) {
        Map<String, Object> data = cache.get(datakey);

        if (data == null) {
            data = new HashMap<String, Object>();
            cache.put(datakey, data);
        }

        return data;
    }

    /**
     * Constructs navigation tree with the top node as the root target rootTargetName
     **/
    private void populateAllChildren(EMTree tree, String rootDatakey,
                                     String rootTargetName,
                                     String rootTargetType) {
        // Attaches known member types under the root: database machines get a full sub-tree,
        // osb_server becomes a leaf, oracle_dbsys gets its members as children, and oracle_vra
        // targets go under one shared VRAS folder only when AmBrUtil reports VRA enabled. Other
        // types are ignored. Any exception, including SQL or resource lookup errors, is logged and
        // ends the rest of the walk, while nodes added before the failure stay in the graph.
        try {
            Connection connection =
                EMExecutionContext.getExecutionContext().getConnection();
            SystemManager sm = SystemManager.getInstance();
            String dbm = null;
            String vraFolder = null;
            boolean vraEnabled = AmBrUtil.isVraEnabled();
            
            ManageableEntity[] targets = sm.getMembers(connection,
                                                       rootTargetName,
                                                       rootTargetType, 0); //Fetch all the associations
            for (ManageableEntity target : targets) {
                if (target.getType().equals("oracle_dbmachine")) {
                   dbm = addChildTarget(tree, rootDatakey, target.getType(), target.getName());
                    // Must be set before either builder runs, because dbmRegistryLegacy reads it
                    // to choose between rac_database and oracle_database.
                    m_isDevelopmentView = AmBrUtil.isDevelopmentView(target.getName(), target.getType());
                    // A machine with at least one flat member whose type contains "_si_" gets the
                    // rack-based layout; otherwise, or when the count query fails, it gets the
                    // legacy layout.
                    if(is13DbMachine(connection, target.getName()))
                        dbmRegistrySI(sm, connection, tree, dbm, target.getName(), target.getType());
                    else
                        dbmRegistryLegacy(sm, connection, tree, dbm, target.getName(), target.getType());
                } else if (target.getType().equals("osb_server")) {
                    addChildTarget(tree, rootDatakey, "osb_server",
                                   target.getName());
                } else if (target.getType().equals("oracle_dbsys")) {
                    String dbsys = addChildTarget(tree, rootDatakey,
                                                  "oracle_dbsys",
                                                  target.getName());
                    ManageableEntity[] me =
                        sm.getMembers(connection, target.getName(),
                                      target.getType(), 0);
                    for (ManageableEntity t : me) {
                        // In development view every member is shown; otherwise oracle_database
                        // members are left out of the dbsys node.
                        if(m_isDevelopmentView || !t.getType().equals("oracle_database"))
                        addChildTarget(tree, dbsys, t.getType(), t.getName());
                    }
                } else if (vraEnabled && target.getType().
                           equals("oracle_vra")) {
                    // The folder is created on the first VRA target and its datakey reused for
                    // later ones, so all VRA targets share one folder and none is created when
                    // there are no VRA targets.
                    if (vraFolder == null)
                        vraFolder =
                                addChildFolder(tree, rootDatakey, mResourceBundle.getString("VRAS"));
                    addChildTarget(tree, vraFolder,
                                   "oracle_vra", target.getName());
                }
            }

        } catch (Exception e) {
            m_logger.severe("Error construction navigation tree", e);
        }
    }

    /**
     * Sesar Structure in Navigation Tree:
     *          DBMachine
     *                 |
     *                 |----oracle_si_fabric
     *                 |
     *                 |----Databases------rac_database------Instances
     *                 |
     *                 |----oracle_si_rack
     *                 |          |
     *                 |          |----EXADATA_STORAGE_SERVERS---oracle_exadata
     *                 |          |
     *                 |          |----COMPUTE_NODES---oracle_si_server_map---host
     *                 |          |
     *                 |          |----INFINIBAND_SWITCHES---oracle_si_netswitch
     *                 |          |
     *                 |          |----PDUs---oracle_si_pdu
     *                 |
     *                 |----oracle_exadata_grid---storage cells
     */
    private void dbmRegistrySI(SystemManager sm, Connection connection,
                               EMTree tree,
                               String dbm,
                               String target,
                               String type) throws SystemException, SQLException {
        // Builds the rack-based layout from the diagram: an optional fabric node, a Databases
        // folder with one rac_database and its Instances, then each rack with typed folders and
        // each Exadata grid with its cells.
        ManageableEntity[] me = null;
        // Null when no fabric row matched or the query failed, and in that case no fabric node is
        // added.
        String fabricTargetName = getFabricTarget(target);
        if(fabricTargetName !=null)
        addChildTarget(tree, dbm, FABRIC_TARGET_TYPE, fabricTargetName);
        
        Map<String,Set<String>> dbmMembersMap = getDBMMembers(target);
        String databasesFolder = null;
        String instancesFolder = null;
        if(dbmMembersMap !=null && dbmMembersMap.size()>0) {
            if(dbmMembersMap.get("rac_database")!=null) {
                // Copied into a list so the first element can be taken; only that one database is
                // added, and when the machine has several, which one it is follows the HashSet's
                // iteration order.
                ArrayList dbs = new ArrayList(dbmMembersMap.get("rac_database"));
                if(dbs !=null && dbs.size()>0) {
                        databasesFolder = addChildFolder(tree, dbm, mResourceBundle.getString("DATABASES"));
                        String racTarget = (String) dbs.get(0);
                        String db = addChildTarget(tree, databasesFolder, "rac_database", racTarget);
                        me =
                                sm.getMembers(connection, racTarget, "rac_database",
                                              0);
                        // The Instances folder is created only when the database has members.
                        if(me!=null && me.length>0)
                            instancesFolder = addChildFolder(tree, db, mResourceBundle.getString("INSTANCES"));
                        for (ManageableEntity in : me) {
                            addChildTarget(tree, instancesFolder, in.getType(), in.getName());
                        }
                    }
            }
        }
        // Second member query on the machine itself; member types other than rack and Exadata grid
        // are skipped here.
        me = sm.getMembers(connection, target, type, 0);
        for (ManageableEntity t : me) {
            if(t.getType().equals("oracle_si_rack")) {
                ManageableEntity[] mes = null;
                String rack = addChildTarget(tree, dbm, t.getType(), t.getName());
                mes = sm.getMembers(connection, t.getName(), t.getType(), 0);
                String computeNodeFolder = null;
                String PDUsFolder = null;
                String infiniBandSwitchesFolder = null;
                String exedataStorageServerFolder = null;
                // Each rack sub-folder is created the first time a member of its type appears, so
                // a rack gets folders only for the types it holds. For example, a rack with two
                // oracle_si_pdu members and nothing else gets just a PDUs folder with two
                // children.
                for(ManageableEntity s:mes) {
                    if(s.getType().equals("oracle_exadata")) {
                        if(exedataStorageServerFolder == null) {
                            exedataStorageServerFolder = addChildFolder(tree, rack, mResourceBundle.getString("EXADATA_STORAGE_SERVERS"));
                        }
                        addChildTarget(tree, exedataStorageServerFolder, s.getType(), s.getName());
                    } else if(s.getType().equals("oracle_si_server_map")) {
                        if(computeNodeFolder == null)
                            computeNodeFolder = addChildFolder(tree, rack, mResourceBundle.getString("COMPUTE_NODES"));
                        String ilom = addChildTarget(tree, computeNodeFolder, s.getType(), s.getName());
                        // Every flat member name of the server map is added beneath it with type
                        // "host", whatever its real type; an empty list, from no members or a
                        // query error, leaves the node without children.
                        List<String> ilomHosts = getHostsFromIloms(s.getName(), s.getType());
                        for (String host : ilomHosts) {
                            addChildTarget(tree, ilom, "host", host);
                        }
                    } else if(s.getType().equals("oracle_si_netswitch")) {
                        if(infiniBandSwitchesFolder == null) {
                            infiniBandSwitchesFolder = addChildFolder(tree, rack, mResourceBundle.getString("INFINIBAND_SWITCHES"));
                        }
                        addChildTarget(tree, infiniBandSwitchesFolder, s.getType(), s.getName());
                    } else if(s.getType().equals("oracle_si_pdu")) {
                        if(PDUsFolder == null) {
                            PDUsFolder = addChildFolder(tree, rack, mResourceBundle.getString("PDUS"));
                        }
                        addChildTarget(tree, PDUsFolder, s.getType(), s.getName());
                    }
                }
            } else if(t.getType().equals("oracle_exadata_grid")){
                // Grid cells are added with the type each cell reports.
                String exadata_grid =
                    addChildTarget(tree, dbm,
                                   t.getType(), t.getName());
                ManageableEntity[] exadata_cells =
                    sm.getMembers(connection, t.getName(), t.getType(),
                                  0);
                for (ManageableEntity sc : exadata_cells) {
                    addChildTarget(tree, exadata_grid,
                                   sc.getType(), sc.getName());
                }
            }
        }
        
    }

    /**
     * Runs GET_FABRIC_TARGET for the machine name and returns the last name read, so with several
     * matching fabrics only the final row is kept. Returns null when there are no rows or on
     * SQLException, which is logged rather than thrown.
     */
    private String getFabricTarget(String targetName) {
        PreparedStatement stmt=null;
        ResultSet rs = null;
        String fabricTargetName= null;
        try {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            String sql = GET_FABRIC_TARGET;
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, targetName);
            rs = stmt.executeQuery();
            while (rs.next()) {
                fabricTargetName= rs.getString(1);
            }
        } catch(SQLException e){
            m_logger.severe("Exception  while getting fabric target related to " + targetName + ":" + e.getMessage(), e);
        } finally {
            // Statement and result set are closed on every path; the connection comes from the
            // execution context and is not closed here.
            JDBCUtil.close(stmt, rs);
        }
        return fabricTargetName;
    }

    /**
     * Builds the older layout directly under the machine. It adds a Databases folder with one
     * database and its Instances, and a Compute Nodes folder for host and oracle_exa_ilom members.
     * It also adds the Exadata grid with its cells, the InfiniBand network with its switches, and
     * PDU, KVM and Cisco switch targets as direct leaves.
     */
    private void dbmRegistryLegacy(SystemManager sm, Connection connection,
                               EMTree tree,
                               String dbm,
                               String target,
                               String type) throws SystemException, SQLException {
        ManageableEntity[] me = null;
        String computeNodes = null;
        
        String dbType = "rac_database";
        // For example, in development view the lookup key becomes oracle_database, so a machine
        // whose only databases are rac_database gets no Databases folder.
        if(m_isDevelopmentView) // for development exadata, display non-rac databases
            dbType = "oracle_database";
        Map<String,Set<String>> dbmMembersMap = getDBMMembers(target);
        String databasesFolder = null;
        String instancesFolder = null;
        if(dbmMembersMap !=null && dbmMembersMap.size()>0) {
            if(dbmMembersMap.get(dbType)!=null) {
            // As in dbmRegistrySI, only the first database in set iteration order is shown.
            ArrayList dbs = new ArrayList(dbmMembersMap.get(dbType));
            if(dbs !=null && dbs.size()>0) {
                    databasesFolder = addChildFolder(tree, dbm, mResourceBundle.getString("DATABASES"));
                    String racTarget = (String) dbs.get(0);
                    String db = addChildTarget(tree, databasesFolder, dbType, racTarget);
                    me =
                            sm.getMembers(connection, racTarget, dbType,
                                          0);
                    if(me!=null && me.length>0)
                        instancesFolder = addChildFolder(tree, db, mResourceBundle.getString("INSTANCES"));
                    for (ManageableEntity in : me) {
                        addChildTarget(tree, instancesFolder, in.getType(), in.getName());
                    }
                }
        }
        }
        me = sm.getMembers(connection, target, type, 0);
        for (ManageableEntity t : me) {
            if (t.getType().equals("host")) {
                // host and oracle_exa_ilom share one Compute Nodes folder; whichever type appears
                // first creates it, and later members of both types reuse its datakey.
                if (computeNodes == null) {
                    computeNodes =
                            addChildFolder(tree, dbm,
                                           mResourceBundle.getString("COMPUTE_NODES"));
                }
                addChildTarget(tree, computeNodes, "host", t.getName());
            } else if (t.getType().equals("oracle_exadata_grid")) {
                String exadata_grid =
                    addChildTarget(tree, dbm,
                                   "oracle_exadata_grid", t.getName());
                ManageableEntity[] exadata_cells =
                    sm.getMembers(connection, t.getName(), t.getType(),
                                  0);
                // Cells here, and switches below, are added with the fixed types oracle_exadata
                // and oracle_ibswitch rather than the type each member reports.
                for (ManageableEntity s : exadata_cells) {
                    addChildTarget(tree, exadata_grid,
                                   "oracle_exadata", s.getName());
                }
            } else if (t.getType().equals("oracle_ibnetwork")) {
                String network =
                    addChildTarget(tree, dbm,
                                   "oracle_ibnetwork", t.getName());
                ManageableEntity[] switches =
                    sm.getMembers(connection, t.getName(), t.getType(),
                                  0);
                for (ManageableEntity s : switches) {
                    addChildTarget(tree, network,
                                   "oracle_ibswitch", s.getName());
                }
            } else if (t.getType().equals("oracle_exa_pdu")) {
                addChildTarget(tree, dbm,
                               "oracle_exa_pdu", t.getName());
            } else if(t.getType().equals("oracle_exa_kvm")){
                addChildTarget(tree, dbm,
                               "oracle_exa_kvm", t.getName());
            } else if(t.getType().equals("oracle_exa_cisco_switch")){
                addChildTarget(tree, dbm,
                               "oracle_exa_cisco_switch", t.getName());
            } else if(t.getType().equals("oracle_exa_ilom")){
                if(computeNodes == null) {
                    computeNodes =
                            addChildFolder(tree, dbm,
                                           mResourceBundle.getString("COMPUTE_NODES"));
                }
                addChildTarget(tree, computeNodes, "oracle_exa_ilom", t.getName());
            }
        }
        
    }
    

    /**
     * EMRegistry hook called with one node at a time. A null node is returned unchanged. Otherwise
     * it finds the root datakey and reads the root target name and type from the cache. Only trees
     * rooted at oracle_dblra are changed: each of their nodes gets the custom HKey, the root
     * triggers a full populate, and folder nodes get their display data. The node passed in is
     * always returned.
     */
    public EMNode modifyNode(EMNode node) {
        if (node == null) {
            return node;
        }

        String datakey = node.getDataKey();
        EMNode parent = (EMNode)node.getParent();
        EMTree tree = node.getTree();
        Map<String, Map<String, Object>> cache = tree.getCache();
        String rootDatakey;

        if (parent == null) {
            rootDatakey = datakey; //When the node is the root node the data key is the root data key
        } else {
            EMNode root = (EMNode)tree.getRoot();
            rootDatakey = root.getDataKey();
        }

        // getCacheData creates an empty map if the root has no entry, so name and type are then
        // null and the oracle_dblra check simply fails.
        Map<String, Object> rootData = getCacheData(cache, rootDatakey);
        String rootTargetType =
            (String)rootData.get(TargetControlsStandards.TARGET_TYPE_KEY);
        String rootTargetName =
            (String)rootData.get(TargetControlsStandards.TARGET_NAME_KEY);
        m_amTargetName = rootTargetName;

        if ("oracle_dblra".equals(rootTargetType)) {
            node.setHKey(AmRegistry.AM_CUSTOM_RELATION); //set the hkey to registry

            // Children are built only when the root node is modified; other nodes only need their
            // HKey and, for folders, their cache entries.
            if (parent == null) {
                populateAllChildren(tree, rootDatakey, rootTargetName,
                                    rootTargetType);
            } else if ("FOLDER".equals(TargetControlsStandards.extractDatakeyType(datakey))) {
                //It's a folder we added, so set its content info here.
                Map<String, Object> data = getCacheData(cache, datakey);

                // The parameters name the root target and type rather than the folder's contents,
                // plus the folder datakey to tell one folder from another.
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("target", rootTargetName);
                params.put("type", rootTargetType);
                params.put("datakey", datakey);

                data.put("NODE_IPM_PARAMS", params);

                // The action is set explicitly to null, and the outcome points at the
                // folder-content page.
                data.put("NODE_FROM_ACTION", null);
                data.put("NODE_OUTCOME", "sdk/ctxtpane/folderContent");
                //Folder icon to use - this is the exact url for the icon
                data.put("NODE_ICON", "/images/folder_ena.png");
            }
        }

        return node;
    }

    public void modifyChildren(EMNode node) {
    }

    /**
         * Get the Map<targetType, Set<targetName> of all the members of a DBM
         * @param dbmName
         * @return Map<targetType, Set<targetName> of all the members of a DBM
         */
        public static Map<String, Set<String>> getDBMMembers(String dbmName){
            // Groups GET_ALL_DBM_MEMBERS rows by type. For example, rows (db1, rac_database),
            // (cell1, oracle_exadata), (db2, rac_database) give {rac_database=[db1, db2],
            // oracle_exadata=[cell1]}, and repeated names collapse in the HashSet. The method
            // never returns null: on SQLException it logs and returns whatever was collected,
            // possibly an empty map.
            Map<String, Set<String>> targetMap = new HashMap<String, Set<String>>();
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try{
                stmt = EMExecutionContext.getExecutionContext().getConnection().prepareStatement(GET_ALL_DBM_MEMBERS);
                stmt.setString(1, dbmName);
                rs = stmt.executeQuery();
                while(rs.next()){
                    // Fetch target_name, target_type and add to the set
                    String targetName = rs.getString(1);
                    String targetType = rs.getString(2);
                    Set<String> targetSet = targetMap.get(targetType);
                    if(targetSet == null){
                        targetSet = new HashSet<String>();
                        targetMap.put(targetType, targetSet);
                    }
                    targetSet.add(targetName);
                }
            }catch (SQLException sqle) {
                Logger.getLogger(AmRegistry.class).severe("Exception while getting the members of dbm " + dbmName + ": " + sqle.getMessage(), sqle);
            } finally {
                JDBCUtil.close(stmt, rs);
            }
            return targetMap;
        }

    /**
     * Add a folder  to the navigation tree
     * @param tree
     * @param parentId - datakey of the parent
     * @param translatedFolderName - folder name to display
     */
    private String addChildFolder(EMTree tree, String parentId,
                                String translatedFolderName){
        // The datakey is built from the parent datakey and the translated label, so the same label
        // under the same parent always gives the same key, while equal labels under different
        // parents stay distinct. The label is stored in the cache as FOLDER_NAME for display.
        String folderDatakey =
            TargetControlsStandards.generateDatakey("FOLDER",
                                                     parentId + "/" + translatedFolderName);
        Graph<String> graph = tree.getGraph();
        graph.addArc(new Arc(AmRegistry.AM_CUSTOM_RELATION, parentId,
                             folderDatakey));

        Map<String, Object> folderData =
            getCacheData(tree.getCache(), folderDatakey);
        folderData.put("FOLDER_NAME", translatedFolderName);
        return folderDatakey;
    }

    /**
     * Add a target (ME) to navigation tree
     * @param tree
     * @param parentId - datakey of the parent
     * @param targetType - target type
     * @param targetName - target name
     */
    private String addChildTarget(EMTree tree, String parentId,
                                String targetType, String targetName){
        // Unlike a folder key, the datakey depends only on type and name, so a target placed under
        // two parents maps to one datakey; nothing is written to the cache.
        String targetDatakey =
            TargetControlsStandards.generateTargetID(targetType, targetName);
        Graph<String> graph = tree.getGraph();
        graph.addArc(new Arc("am-custom-relation", parentId, targetDatakey));
        return targetDatakey;
    }


    /**
     * Get the names of the flat members of the given target
     * @param targetName
     * @param targetType
     * @return target names
     */
     private List<String> getHostsFromIloms(String targetName,
                                    String targetType) {
        // Returns the member names of the given aggregate in result order. On SQLException the
        // error is logged and the names collected so far are returned, so the result is never
        // null.
        PreparedStatement stmt = null;
        ResultSet rs = null;
        List<String> hosts = new ArrayList<String>();
        try {
            Connection connection =
                EMExecutionContext.getExecutionContext().getConnection();
            stmt = connection.prepareStatement(GET_HOSTS_FROM_ILOM);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            while (rs.next()) {
                // Read by column label, matching member_target_name in the query.
                hosts.add(rs.getString(MEMBER_TARGET_NAME));
            }
        } catch (SQLException e) {
            m_logger.severe("Exception while obtaining ilom association with " +
                            targetName + ":" + e.getMessage(), e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return hosts;
     }

    /**
     * Method to fetch the target property
     * @param targetName
     * @param targetType
     * @param propName
     * @return
     */
    public static String getTargetProperty(String targetName, String targetType,
                                                String propName) {
        // Looks up the instance through TargetManager and returns the named property from it.
        // Returns null when the lookup throws or no instance is found; both cases are logged, not
        // thrown.
        TargetInstance t = null;
        String p = null;

        TargetManager targetManger = TargetManager.getInstance();

        try {
            t = targetManger.getTargetInstance(targetName, targetType);
        } catch (TargetException e) {
            Logger.getLogger(AmRegistry.class).severe("Error getting target instance for target : " +
                                                      targetName + " type: " +
                                                      targetType, e);
        }

        if (t != null) {
            p = t.getProperty(propName);
        } else {
            Logger.getLogger(AmRegistry.class).severe("Target instance not found for target : " +
                                                      targetName + " type: " +
                                                      targetType);
        }
        return p;

    }
    /**
     * Check that target is root or not
     * @param tgtType
     * @param tgtName
     * @return
     */
    public static boolean isRootTarget(String tgtName, String tgtType){
        // True only when IS_ROOT exists and equals "YES" ignoring case, as "yes" or "Yes" do; a
        // missing property or a failed lookup gives false.
        String IS_ROOT = getTargetProperty(tgtName, tgtType, "IS_ROOT");
        if (IS_ROOT!=null) {
            return IS_ROOT.equalsIgnoreCase("YES")?true:false;
        }
        return false;
    }
    
    // To identify the sesar infiniband exadata
    private boolean is13DbMachine(Connection connection, String dbmTargetName) {
        // Runs IS_13C_DBM on the caller's connection; that query counts members of the named
        // oracle_dbmachine whose type contains "_si_", and a count of one or more means true. On
        // SQLException the count stays 0, so the caller falls back to the legacy layout.
        boolean retVal = false;
        PreparedStatement stmt=null;
        ResultSet rs = null;
        int count = 0;
        try{
            String sql = IS_13C_DBM;
            stmt=connection.prepareStatement(sql);
            stmt.setString(1, dbmTargetName);
            rs = stmt.executeQuery();
            while (rs.next()) {
                count = rs.getInt(1);
            }
            } catch(SQLException e){
                m_logger.severe(e.getMessage(), e);
            }finally{
                JDBCUtil.close(stmt, rs);
            }
             
            if(count >=1)
                retVal = true;
            return retVal;
        }
}
