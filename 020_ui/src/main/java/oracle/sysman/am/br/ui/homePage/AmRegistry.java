/*
 * Builds a custom navigation tree for the "oracle_dblra" root target type by adding
 * parent-to-child arcs of one relation type to the tree's graph and storing folder labels and page
 * settings in the tree's per-datakey cache. The tree calls modifyNode on each node. For the root
 * node of an "oracle_dblra" tree it walks the target's members through SystemManager and SQL
 * queries and creates target nodes and lazily created, translated folder nodes: DB machines with
 * their fabric, databases, racks and storage grid, plus service bus servers and database systems.
 * Folder nodes later get a folder-content page. The static query helpers also serve other callers.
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

/**
 * Tree registry hook: modifyNode does all of the work, and modifyChildren is left empty because
 * children come from the arcs that modifyNode adds.
 */
public class AmRegistry implements EMRegistry {

    /**
     * Relation type used on every arc this class adds. It is also set as the hierarchy key of each
     * node in an "oracle_dblra" tree, so the tree takes those nodes' children from exactly these
     * arcs.
     */
    public static final String  AM_CUSTOM_RELATION = "am-custom-relation";

    /**
     * Column label used to read host names from GET_HOSTS_FROM_ILOM rows.
     */
    private static final String MEMBER_TARGET_NAME = "MEMBER_TARGET_NAME";

    /**
     * Counts flat members of the named "oracle_dbmachine" target whose type matches '%_si_%'; the
     * single bind parameter is the machine name. is13DbMachine treats a count of one or more as
     * true.
     */
    private static final String IS_13C_DBM         = "SELECT count(*) " +
                                                       "  FROM mgmt$target_flat_members " +
                                                       " WHERE aggregate_target_type='oracle_dbmachine' " +
                                                       "   AND aggregate_target_name=? " +
                                                       "   AND member_target_type LIKE '%_si_%'";

	/**
	 * Target type string for fabric nodes; dbmRegistrySI passes the same literal rather than this
	 * field.
	 */
	private final String FABRIC_TARGET_TYPE = "oracle_si_fabric";

	/**
	 * Starts from the DB machine's "oracle_si_netswitch" flat members, takes their switch-port
	 * entities, and follows each port's 'deployed_on' association to an "oracle_si_fabric" target
	 * whose fabric row has media type InfiniBand. Returns the distinct fabric names; the one bind
	 * parameter is the DB machine name.
	 */
	private final String GET_FABRIC_TARGET = "select unique t.target_name " + 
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
     * Lists every flat member, with its type, of an aggregate target bound by name (first) and
     * type (second); callers read only the name column, by label.
     */
    private static String       GET_HOSTS_FROM_ILOM        = "          SELECT member_target_name\n"
                                                                   + "               , member_target_type\n"
                                                                   + "            FROM mgmt$target_flat_members\n"
                                                                   + "           WHERE aggregate_target_name=?\n"
                                                                   + "             AND aggregate_target_type=?";

    /**
     * Returns distinct (name, type) pairs for a DB machine, but only if it has property IsDBLRA =
     * '1'; otherwise the dbm subquery is empty and so is the result. Level 1 takes the machine's
     * direct 'contains' members and the RAC or single-instance databases 'deployed_on' it. The
     * result then adds the flat members of each direct member except racks, so rack contents are
     * not pulled in through this query.
     */
    private static final String GET_ALL_DBM_MEMBERS        = " with dbm as\n"
                                                                   + "  (\n"
                                                                   + "    SELECT target_name\n"
                                                                   + "         , target_type\n"
                                                                   + "         , target_guid \n"
                                                                   + "      FROM mgmt$target_properties \n"
                                                                   + "     WHERE property_name='IsDBLRA' \n"
                                                                   + "       AND property_value='1' \n"
                                                                   + "       AND target_type='oracle_dbmachine'\n"
                                                                   + "       AND target_name=?\n"
                                                                   + "  ),\n"
                                                                   + "  level1_mems as\n"
                                                                   + "  (\n"
                                                                   + "     -- Direct members of DBM having \"contains\" relationship\n"
                                                                   + "     SELECT src.target_name as aggregate_target_name,\n"
                                                                   + "            src.target_type as aggregate_target_type,\n"
                                                                   + "            src.target_guid as aggregate_target_guid,\n"
                                                                   + "            dest.target_name as member_target_name,\n"
                                                                   + "            dest.target_type as member_target_type,\n"
                                                                   + "            dest.target_guid as member_target_guid\n"
                                                                   + "     FROM gc_assoc_instances a,\n"
                                                                   + "          gc_assoc_type_extends t,\n"
                                                                   + "          dbm src,\n"
                                                                   + "          mgmt_targets dest\n"
                                                                   + "     WHERE src.target_type='oracle_dbmachine'\n"
                                                                   + "       AND a.assoc_type=t.assoc_type\n"
                                                                   + "       AND t.extended_assoc_type='contains'\n"
                                                                   + "       AND src.target_guid = a.source_me_guid\n"
                                                                   + "       AND dest.target_guid = a.dest_me_guid\n"
                                                                   + "     union all\n"
                                                                   + "     -- Databases deployed on DBM\n"
                                                                   + "     SELECT dest.target_name as aggregate_target_name,\n"
                                                                   + "            dest.target_type as aggregate_target_type,\n"
                                                                   + "            dest.target_guid as aggregate_target_guid,\n"
                                                                   + "            src.target_name as member_target_name,\n"
                                                                   + "            src.target_type as member_target_type,\n"
                                                                   + "            src.target_guid as member_target_guid\n"
                                                                   + "     FROM gc_assoc_instances a,\n"
                                                                   + "          mgmt_targets src,\n"
                                                                   + "          dbm dest\n"
                                                                   + "     WHERE src.target_type in ('rac_database', 'oracle_database')\n"
                                                                   + "       AND dest.target_type  = 'oracle_dbmachine'\n"
                                                                   + "       AND a.assoc_type='deployed_on'\n"
                                                                   + "       AND src.target_guid = a.source_me_guid\n"
                                                                   + "       AND dest.target_guid = a.dest_me_guid\n" + "   ),\n"
                                                                   + "  true_members as(\n"
                                                                   + "   -- Get the flat members of direct members (exclude rack)\n"
                                                                   + "   SELECT a.aggregate_target_name as aggregate_target_name,\n"
                                                                   + "          a.aggregate_target_type as aggregate_target_type,\n"
                                                                   + "          a.aggregate_target_guid as aggregate_target_guid,\n"
                                                                   + "          m.member_target_name as member_target_name,\n"
                                                                   + "          m.member_target_type as member_target_type,\n"
                                                                   + "          m.member_target_guid as member_target_guid\n"
                                                                   + "   FROM mgmt$target_flat_members m, level1_mems a\n"
                                                                   + "   WHERE m.aggregate_target_type=a.member_target_type\n"
                                                                   + "     AND m.aggregate_target_name=a.member_target_name\n"
                                                                   + "     AND m.aggregate_target_guid=a.member_target_guid\n"
                                                                   + "     AND a.member_target_type  <> 'oracle_si_rack'\n"
                                                                   + "   UNION ALL\n"
                                                                   + "   -- Include the direct members also in the result\n"
                                                                   + "   SELECT aggregate_target_name,\n"
                                                                   + "          aggregate_target_type,\n"
                                                                   + "          aggregate_target_guid,\n"
                                                                   + "          member_target_name,\n"
                                                                   + "          member_target_type,\n"
                                                                   + "          member_target_guid\n" + "   FROM level1_mems\n"
                                                                   + "  )\n" + "  select distinct member_target_name,\n"
                                                                   + "          member_target_type\n" + "  from true_members";
    static String               FOLDER_TYPE                = "_FOLDER";

    private Logger              m_logger                   = Logger.getLogger("oracle.sysman.am.br.ui.homePage.AmRegistry");
    /**
     * Loaded once per instance in the client's locale. Folder labels come from here, and folder
     * datakeys embed the label, so the same folder gets a different datakey under a different
     * locale.
     */
    private ResourceBundle      mResourceBundle            = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());
    /**
     * Overwritten with the root target name on every modifyNode call.
     */
    private String              m_amTargetName;
    /**
     * Set by populateAllChildren from each "oracle_dbmachine" member in turn. The "oracle_dbsys"
     * branch reads the value left by whichever DB machine was handled last before it, and false if
     * none was.
     */
    private boolean             m_isDevelopmentView        = false;

    /**
     * Returns the cache entry for a datakey, creating and storing an empty map first if there is
     * none. Callers can therefore write into the returned map, and the values stay in the tree
     * cache.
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
     * Builds the whole custom subtree under the root in one pass, from the root's direct members.
     * DB machines get their full hardware and database structure, "osb_server" targets get a leaf
     * node, and "oracle_dbsys" targets get their own members as children. Members of any other
     * type are skipped.
     */
    private void populateAllChildren(EMTree tree, String rootDatakey, String rootTargetName, String rootTargetType) {
        try {
            // Connection comes from the shared execution context and is not closed here; the
            // helper queries take their connections from the same context.
            Connection connection = EMExecutionContext.getExecutionContext().getConnection();
            SystemManager sm = SystemManager.getInstance();
            ManageableEntity[] targets = sm.getMembers(connection, rootTargetName, rootTargetType, 0L);
            for (ManageableEntity target : targets) {
                // The development-view flag must be read before dbmRegistrySI and before any later
                // "oracle_dbsys" sibling, because the dbsys filter below depends on it.
                if (target.getType().equals("oracle_dbmachine")) {
                    String dbmachine = addChildTarget(tree, rootDatakey, target.getType(), target.getName());
                    m_isDevelopmentView = AmBrUtil.isDevelopmentView(target.getName(), target.getType());
                    dbmRegistrySI(sm, connection, tree, dbmachine, target.getName(), target.getType());
                }
                else if (target.getType().equals("osb_server")) {
                    addChildTarget(tree, rootDatakey, "osb_server", target.getName());
                }
                else if (target.getType().equals("oracle_dbsys")) {
                    String dbsys = addChildTarget(tree, rootDatakey, "oracle_dbsys", target.getName());
                    ManageableEntity[] me = sm.getMembers(connection, target.getName(), target.getType(), 0L);
                    for (ManageableEntity t : me) {
                        // Adds every dbsys member, except that "oracle_database" members are left
                        // out unless development view is on. For example, with the flag false a
                        // "rac_database" member is added and an "oracle_database" member is not.
                        if (!(!m_isDevelopmentView && t.getType().equals("oracle_database"))) {
                            addChildTarget(tree, dbsys, t.getType(), t.getName());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure ends the walk at that point, and the arcs already added stay in the
            // graph, so the tree can be partly built; the error is only logged.
            m_logger.severe("Error construction navigation tree", e);
        }
    }

    /**
     * Adds the fabric, databases, racks and exadata grid of a 13c DB machine
     * to the tree.
     */
    private void dbmRegistrySI(SystemManager sm, Connection connection, EMTree tree, String dbmachine, String target, String type)
            throws SystemException, SQLException {
        // The fabric node hangs directly under the DB machine and is added only when the query
        // finds a fabric name.
        String fabricTargetName = getFabricTarget(target);
        if(fabricTargetName != null){
        	addChildTarget(tree, dbmachine, "oracle_si_fabric", fabricTargetName);
        }
        // The map is empty, not null, when the machine is not DBLRA or the query fails, so the
        // "rac_database" lookup then yields null and the databases folder is skipped.
        Map<String, Set<String>> dbmMembersMap = getDBMMembers(target);
        if (dbmMembersMap != null && dbmMembersMap.size() > 0 && dbmMembersMap.get("rac_database") != null) {
            // The set is copied to a list to index it. Only the first name in that list gets a
            // node, so when the machine has several RAC databases, the one shown follows the set's
            // iteration order.
            ArrayList dbs = new ArrayList(dbmMembersMap.get("rac_database"));
            if (dbs != null && dbs.size() > 0) {
                String databasesFolder = addChildFolder(tree, dbmachine, mResourceBundle.getString("DATABASES"));
                String racTarget = (String) dbs.get(0);
                String db = addChildTarget(tree, databasesFolder, "rac_database", racTarget);
                // The RAC database's own members become its instances; the Instances folder is
                // created only when there is at least one, so no empty folder appears.
                ManageableEntity[] inst = sm.getMembers(connection, racTarget, "rac_database", 0L);
                String instancesFolder = null;
                if (inst != null && inst.length > 0) {
                    instancesFolder = addChildFolder(tree, db, mResourceBundle.getString("INSTANCES"));
                }
                for (ManageableEntity in : inst) {
                    addChildTarget(tree, instancesFolder, in.getType(), in.getName());
                }
            }
        }

        // Second pass over the DB machine's direct members: racks and the storage grid get nodes
        // directly under the DB machine; other member types are ignored here.
        ManageableEntity[] me = sm.getMembers(connection, target, type, 0L);
        for (ManageableEntity t : me) {
            if (t.getType().equals("oracle_si_rack")) {
                // These folder keys are reset for each rack, so each rack gets its own folders.
                // Each folder is created the first time a member of its kind is seen, so a rack
                // with no PDUs, for example, shows no PDU folder.
                String computeNodeFolder = null, PDUsFolder = null, infiniBandSwitchesFolder = null, ethernetSwitchesFolder = null, networkSwitchesFolder = null, exedataStorageServerFolder = null;
                String rack = addChildTarget(tree, dbmachine, t.getType(), t.getName());
                ManageableEntity[] mes = sm.getMembers(connection, t.getName(), t.getType(), 0L);
                for (ManageableEntity s : mes) {
                    if (s.getType().equals("oracle_exadata")) {
                        if (exedataStorageServerFolder == null) {
                            exedataStorageServerFolder = addChildFolder(tree, rack,
                                                                        mResourceBundle.getString("EXADATA_STORAGE_SERVERS"));
                        }
                        addChildTarget(tree, exedataStorageServerFolder, s.getType(), s.getName());
                    }
                    else if (s.getType().equals("oracle_si_server_map")) {
                        if (computeNodeFolder == null) {
                            computeNodeFolder = addChildFolder(tree, rack, mResourceBundle.getString("COMPUTE_NODES"));
                        }
                        // Each server-map member becomes a compute node entry, and every flat
                        // member of it is added beneath as a "host" node, whatever that member's
                        // real type is.
                        String ilom = addChildTarget(tree, computeNodeFolder, s.getType(), s.getName());
                        List<String> ilomHosts = getHostsFromIloms(s.getName(), s.getType());
                        for (String host : ilomHosts) {
                            addChildTarget(tree, ilom, "host", host);
                        }
                    }
                    else if (s.getType().equals("oracle_si_netswitch")) {
                        // The switch's ARCH value decides its folder: "InfiniBand" and "Ethernet"
                        // get their own folders, and any other value, including null when there is
                        // no row or the query fails, falls through to the generic network-switches
                        // folder.
                        String query = "select ARCH from MGMT$SI_SWITCH_CONFIG where CM_TARGET_NAME=:1 and CM_TARGET_TYPE=:2";
                        String model = executeQuery(query, s);
                        if ("InfiniBand".equals(model)) {
                            if (infiniBandSwitchesFolder == null) {
                                infiniBandSwitchesFolder = addChildFolder(tree, rack,
                                                                          mResourceBundle.getString("INFINIBAND_SWITCHES"));
                            }
                            addChildTarget(tree, infiniBandSwitchesFolder, s.getType(), s.getName());
                        }
                        else if ("Ethernet".equals(model)) {
                            if (ethernetSwitchesFolder == null) {
                                ethernetSwitchesFolder = addChildFolder(tree, rack,
                                                                        mResourceBundle.getString("ETHERNET_SWITCHES"));
                            }
                            addChildTarget(tree, ethernetSwitchesFolder, s.getType(), s.getName());
                        }
                        else {
                            if (networkSwitchesFolder == null) {
                                networkSwitchesFolder = addChildFolder(tree, rack,
                                                                       mResourceBundle.getString("NETWORK_SWITCHES"));
                            }
                            addChildTarget(tree, networkSwitchesFolder, s.getType(), s.getName());
                        }
                    }
                    else if (s.getType().equals("oracle_si_pdu")) {
                        if (PDUsFolder == null) {
                            PDUsFolder = addChildFolder(tree, rack, mResourceBundle.getString("PDUS"));
                        }
                        addChildTarget(tree, PDUsFolder, s.getType(), s.getName());
                    }
                }
            }
            else if (t.getType().equals("oracle_exadata_grid")) {
                String exadata_grid = addChildTarget(tree, dbmachine, t.getType(), t.getName());
                ManageableEntity[] exadata_cells = sm.getMembers(connection, t.getName(), t.getType(), 0L);
                for (ManageableEntity sc : exadata_cells) {
                    addChildTarget(tree, exadata_grid, sc.getType(), sc.getName());
                }
            }
        }
    }

	/**
	 * Get the fabric target related to oracle_dbmachine
	 * 
	 * @param targetName
	 *            - the name of the dbmachine
	 * @return name of fabric target related to given dbmachine
	 */
	private String getFabricTarget(String targetName) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Connection conn = null;
		String fabricTargetName = null;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			String sql = GET_FABRIC_TARGET;
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, targetName);
			rs = stmt.executeQuery();
			while (rs.next()) {
				fabricTargetName = rs.getString(1);
			}
		} catch (SQLException e) {
			m_logger.severe("Exception  while getting fabric target related to " + targetName + ":" + e.getMessage(),
					e);
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return fabricTargetName;
	}

    /**
     * For a node in an "oracle_dblra" tree, switches its child lookup to the custom relation; for
     * the root it also builds the whole subtree. Nodes in trees with any other root type, and null
     * nodes, are returned unchanged.
     */
    @Override
    public EMNode modifyNode(EMNode node) {
        if (node != null) {
            String datakey = node.getDataKey();
            EMNode parent = (EMNode) node.getParent();
            EMTree tree = node.getTree();
            Map<String, Map<String, Object>> cache = tree.getCache();

            // Get the Root Node for the tree
            String rootDatakey;
            // A node with no parent is itself the root, so its own datakey identifies the root
            // target's cache entry.
            if (parent == null) {
                rootDatakey = datakey;
            }
            else {
                EMNode root = (EMNode) tree.getRoot();
                rootDatakey = root.getDataKey();
            }

            // Get the target info for the root
            Map<String, Object> rootData = getCacheData(cache, rootDatakey);
            // Root type and name come from the cache entry under the standard keys; if the entry
            // was just created by getCacheData, both are null and the type check below fails.
            String rootTargetType = (String) rootData.get(TargetControlsStandards.TARGET_TYPE_KEY);
            String rootTargetName = (String) rootData.get(TargetControlsStandards.TARGET_NAME_KEY);

            // Remember the root target name
            m_amTargetName = rootTargetName;

            // Only provide custom support if target type is the top-level
            // target for AM
            if ("oracle_dblra".equals(rootTargetType)) {
                // Use the custom relation to find the node's children
                node.setHKey(AM_CUSTOM_RELATION);

                // For the root node, we will go ahead and populate all
                // children now
                if (parent == null) {
                    // Population runs only when modifyNode is called for the root. Every later
                    // node is found through arcs the root call added, so the root must be handled
                    // before its descendants can show children.
                    populateAllChildren(tree, rootDatakey, rootTargetName, rootTargetType);
                }
                else {
                    // Folder nodes get the folder content page
                    if ("FOLDER".equals(TargetControlsStandards.extractDatakeyType(datakey))) {
                        Map<String, Object> data = getCacheData(cache, datakey);

                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("target", rootTargetName);
                        params.put("type", rootTargetType);
                        params.put("datakey", datakey);

                        // Folder pages get the root target and the folder datakey as parameters,
                        // not the folder's parent target; the page must work out the folder's
                        // contents from the datakey.
                        data.put("NODE_IPM_PARAMS", params);
                        data.put("NODE_FROM_ACTION", null);
                        data.put("NODE_OUTCOME", "sdk/ctxtpane/folderContent");
                        data.put("NODE_ICON", "/images/folder_ena.png");
                    }
                }
            }
        }
        return node;
    }

    /**
     * Left empty: the children of custom nodes come from the arcs added by populateAllChildren.
     */
    @Override
    public void modifyChildren(EMNode node) {
    }

    /**
     * Gets the members of the given DB machine (only when it is flagged as
     * DBLRA), grouped by target type.
     *
     * @param dbmName
     * @return map of target type to target names
     */
    public static Map<String, Set<String>> getDBMMembers(String dbmName) {
        // Alway return some data to the caller.
        Map<String, Set<String>> targetMap = new HashMap<String, Set<String>>();

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            Connection con = EMExecutionContext.getExecutionContext().getConnection();
            stmt = con.prepareStatement(GET_ALL_DBM_MEMBERS);
            stmt.setString(1, dbmName);
            rs = stmt.executeQuery();

            while (rs.next()) {
                String targetName = rs.getString(1);
                String targetType = rs.getString(2);

                // The set for a type is created on the first row of that type; later rows of the
                // same type reuse it, and the set drops a repeated name.
                Set<String> targetSet = targetMap.get(targetType);
                if (targetSet == null) {
                    targetSet = new HashSet<String>();
                    targetMap.put(targetType, targetSet);
                }

                targetSet.add(targetName);

            }
        } catch (SQLException sqle) {
            // Uses a class-level logger because this method is static and cannot reach the
            // instance logger.
            Logger.getLogger(AmRegistry.class).severe("Exception while getting the members of dbm " + dbmName + ": " +
                                                      sqle.getMessage(), sqle);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return targetMap;
    }

    private String addChildFolder(EMTree tree, String parentId, String translatedFolderName) {
        // The folder datakey is built from the parent's datakey and the translated name, so
        // folders with the same label under different parents, such as the per-rack folders of
        // two racks, get their own datakey, cache entry and node.
        String folderDatakey = TargetControlsStandards.generateDatakey("FOLDER", parentId + "/" + translatedFolderName);

        // Add parent-child relationship from parent to child (relationship
        // type is AM_CUSTOM_RELATION)
        Graph<String> graph = tree.getGraph();
        // The arc from parent to folder is what makes the folder appear under that parent once the
        // node uses the custom relation.
        graph.addArc(new Arc(AM_CUSTOM_RELATION, parentId, folderDatakey));
        Map<String, Object> folderData = getCacheData(tree.getCache(), folderDatakey);
        // The translated label is stored in the folder's cache entry so the folder node has a
        // display name; target nodes need no such entry.
        folderData.put("FOLDER_NAME", translatedFolderName);
        return folderDatakey;
    }

    /**
     * Adds an arc to a target node and returns that node's datakey, which later calls use as the
     * parent of its own children.
     */
    private String addChildTarget(EMTree tree, String parentId, String targetType, String targetName) {
        // The target datakey depends only on type and name, so the same target added under two
        // parents gets the same datakey in both arcs.
        String targetDatakey = TargetControlsStandards.generateTargetID(targetType, targetName);

        // Add parent-child relationship from parent to child (relationship
        // type is AM_CUSTOM_RELATION)
        Graph<String> graph = tree.getGraph();
        graph.addArc(new Arc(AM_CUSTOM_RELATION, parentId, targetDatakey));
        return targetDatakey;
    }

    /**
     * Executes a query on the ilom and gets all associated hosts
     */
    private List<String> getHostsFromIloms(String targetName, String targetType) {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        List<String> hosts = new ArrayList<String>();
        try {
            Connection connection = EMExecutionContext.getExecutionContext().getConnection();
            stmt = connection.prepareStatement(GET_HOSTS_FROM_ILOM);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            while (rs.next()) {
                // Reads by column label rather than position; the query also returns the member
                // type, which is not used.
                hosts.add(rs.getString(MEMBER_TARGET_NAME));
            }
        } catch (SQLException e) {
            m_logger.severe("Exception while obtaining ilom association with " + targetName + ":" + e.getMessage(), e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return hosts;
    }

    /**
     * Looks up a target instance and reads one property from it. It returns null, with a logged
     * error, when the lookup throws or finds no instance; otherwise it returns what the instance
     * holds for that property name.
     */
    public static String getTargetProperty(String targetName, String targetType, String propName) {
        TargetInstance t = null;
        String p = null;
        TargetManager targetManger = TargetManager.getInstance();
        try {
            t = targetManger.getTargetInstance(targetName, targetType);
        } catch (TargetException e) {
            Logger.getLogger(AmRegistry.class).severe("Error getting target instance for target : " + targetName +
                                                      " type: " + targetType, e);
        }
        if (t != null) {
            p = t.getProperty(propName);
        }
        else {
            Logger.getLogger(AmRegistry.class).severe("Target instance not found for target : " + targetName + " type: " +
                                                      targetType, new Object[0]);
        }
        return p;
    }

    /**
     * True only when the IS_ROOT property equals "YES", ignoring case. For example "yes" gives
     * true, while "Y" or a missing property gives false.
     */
    public static boolean isRootTarget(String tgtName, String tgtType) {
        String IS_ROOT = getTargetProperty(tgtName, tgtType, "IS_ROOT");
        if (IS_ROOT != null) {
            return IS_ROOT.equalsIgnoreCase("YES");
        }
        return false;
    }

    /**
     * Checks whether the DB machine has any system infrastructure (_si_)
     * members, which marks it as a 13c DB machine.
     *
     * @param connection
     * @param dbmTargetName
     * @return true if at least one such member exists
     */
    private boolean is13DbMachine(Connection connection, String dbmTargetName) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        int count = 0;
        try {
            String sql = IS_13C_DBM;
            stmt = connection.prepareStatement(sql);
            stmt.setString(1, dbmTargetName);
            rs = stmt.executeQuery();
            while (rs.next()) {
                count = rs.getInt(1);
            }

        } catch (SQLException e) {
            m_logger.severe(e.getMessage(), e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }

        return (count >= 1);
    }

    /**
     * Runs a query with two positional parameters, binding the entity name first and its type
     * second, so the query text must expect them in that order. It returns the first column of the
     * first row only, and null when there is no row or on SQL failure, which is logged as a
     * warning.
     */
    private String executeQuery(String query, ManageableEntity entity) {
        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        try {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(query);
            stmt.setString(1, entity.getName());
            stmt.setString(2, entity.getType());
            resultSet = stmt.executeQuery();
            if (resultSet != null && resultSet.next()) {
                return resultSet.getString(1);
            }
        } catch (SQLException e) {
            m_logger.warning("failed to get model for " + entity.getName() + '@' + entity.getType(), e);
        } finally {
            JDBCUtil.close(stmt, resultSet);
        }
        return null;
    }
}
