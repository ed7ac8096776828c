package oracle.sysman.db.dbmachine.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

public class SoftwareTreeModel {

    private ChildPropertyTreeModel m_treeModel;
    private String m_rootTargetName;
    private String m_rootTargetType;
    private Raw m_rootTargetGuid;
    private String m_assocs;
    private String m_assocIter="DbmSoftwareTree1Iterator";
    private int m_rowCount;
    private static String S_SOURCE_GUID = "SourceMeGuid";
    private static String S_SOURCE_TARGET = "SourceMeName";
    private static String S_SOURCE_TYPE = "SourceMeType";
    private static String S_DEST_GUID = "NodeGuid";
    private static String S_DEST_TARGET = "NodeName";
    private static String S_DEST_TYPE = "NodeType";
    private static String S_ASSOC_TYPE = "AssocType";
    private static String S_CURRENT_STATUS = "CurrentStatus";
    private static String S_TARGET_VERSION = "TargetVersion";

    // Source type -> comma-delimited list of child types shown under it
    HashMap<String, String> allowedType = new HashMap<String, String>();

    /**
     * Maximum number of nodes added to the tree.
     *
     * Note: This limit can be exceeded, since a level that stops at the limit
     * does not stop the other parts of the tree that are still being added
     */
    private static int S_MAX_ROW_COUNT = 10000;
    private static Logger s_log = Logger.getLogger(SoftwareTreeModel.class);

    public SoftwareTreeModel() {
        getParams();
        initAllowedType();
    }

    private RowKeySetImpl ps = new RowKeySetImpl(true);

    private void initAllowedType() {

        // Each list starts and ends with a comma so that isTypeAllowed can match ",type," and a
        // type never matches as a substring of a longer one, e.g. "database" inside
        // "oracle_database".
        allowedType.put("oracle_dbmachine", ",rac_database,oracle_database,osm_cluster,cluster,osm_instance,");
        allowedType.put("rac_database", ",oracle_database,oracle_pdb,");
        allowedType.put("osm_cluster", ",osm_instance,");
        allowedType.put("cluster", ",host,");
        allowedType.put("oracle_database", ",oracle_pdb,");

    }


    /**
     * The tree is built only once per bean. Later calls keep the first result, including an error
     * tree. If the root name or type was missing, the model stays null and the next call tries
     * again.
     */
    public void initializeSoftwareTree() {

        if (m_treeModel == null) {
            m_treeModel = initializeTreeModel();
        }

    }

    public TreeModel getTreeModel() {
        return m_treeModel;
    }

    public void setPs(RowKeySetImpl newps) {
        this.ps = newps;
    }

    public RowKeySetImpl getPs() {
        return ps;
    }

    /**
     * Builds the tree from the association rows of the software tree
     * iterator, after executing its query.
     *
     * @return the tree model, or null if the root target name or type is not set
     */
    private ChildPropertyTreeModel initializeTreeModel() {

        String targetName = "";
        String targetType = "";
        long time = 0;
        try {

            targetName = this.getRootTargetName();

            if (targetName == null || 0 == targetName.length()) {

                return null;
            }

            targetType = getRootTargetType();

            if (targetType == null || 0 == targetType.length()) {

                return null;
            }

            // This must run before the row loop, because getModifiedSourceGuid and the root
            // comparison both read m_rootTargetGuid.
            m_rootTargetGuid =
                    getTargetGuid(EMExecutionContext.getExecutionContext().getConnection(),
                                  m_rootTargetName, m_rootTargetType);

            boolean executeQuery = true;
            String assocs = this.getAssocs();


            if (assocs == null || 0 == assocs.length()) {
                executeQuery = false;
            }

            m_rowCount = 0;

            // The root node
            SoftwareTreeNode rootNode = null;

            HashMap<Raw, ArrayList<EMViewRowImpl>> allTargets = null;

            if (executeQuery) {

                AdfUtil.invokeEL("#{bindings.ExecuteWithParams3.execute}");

                String iterBinding = "#{bindings." + this.getAssocIter() + "}";
                DCIteratorBinding hIter =
                    (DCIteratorBinding)AdfUtil.evaluateExpression(iterBinding,
                                                                  DCIteratorBinding.class);
                RowSetIterator iter = hIter.getRowSetIterator();

                allTargets = new HashMap<Raw, ArrayList<EMViewRowImpl>>();

                // Fetch the first row before beginning the loop
                iter.reset();
                EMViewRowImpl curRow = (EMViewRowImpl)iter.first();

                ArrayList<EMViewRowImpl> children = null;

                while (curRow != null) {

                    Raw sourceGuid = getModifiedSourceGuid(curRow);

                    // Rows are grouped by source guid, in fetch order. getChildNodes later walks
                    // these lists as a parent-to-children index.
                    children = allTargets.get(sourceGuid);

                    if (children == null) {

                        children = new ArrayList<EMViewRowImpl>();
                        allTargets.put(sourceGuid, children);
                    }

                    boolean addedRootNode = false;

                    // If we have not yet created the root node, check if
                    // this row is the row for the root node
                    if (rootNode == null) {

                        // The root row has the root target as source and no association
                        String sourceTarget = (String)curRow.getAttribute(S_SOURCE_TARGET);
                        String sourceType = (String)curRow.getAttribute(S_SOURCE_TYPE);
                        String assoc = (String)curRow.getAttribute(S_ASSOC_TYPE);

                        // The root row is the only one with the root as source and a null
                        // association. It is counted but never stored as a child, so the root
                        // cannot show up again below itself.
                        if (sourceTarget.equals(m_rootTargetName) && sourceType.equals(m_rootTargetType) &&  assoc==null) {

                            String curStatus = curRow.getAttribute(S_CURRENT_STATUS).toString();
                            String targetVersion = getTargetVersion(curRow);
                            rootNode = new SoftwareTreeNode();
                            rootNode.setEntityName(m_rootTargetName);
                            rootNode.setEntityType(m_rootTargetType);
                            rootNode.setCurrentStatus(curStatus);
                            rootNode.setTargetVersion(targetVersion);

                            // Root node has been created and does not need to be added to children list
                            m_rowCount++;
                            addedRootNode = true;
                        }

                   }

                    if (!addedRootNode) {

                        // Rows under the root target are filtered by the dbmachine's allowed types
                        String destType = (String)curRow.getAttribute(S_DEST_TYPE);
                        String srcType = (String)curRow.getAttribute(S_SOURCE_TYPE);

                        // Rows whose source is the root are filtered with the oracle_dbmachine
                        // list, whatever the root's own type is, so the root's children are
                        // limited to the five types listed there.
                        if (sourceGuid.equals(m_rootTargetGuid)) {

                            srcType = "oracle_dbmachine";
                        }

                        if (isTypeAllowed(srcType, destType)) {

                            // Add the current row to the list of children
                            // (this list is associated with the current source target)
                            children.add(curRow);
                        }
                    }

                    curRow = (EMViewRowImpl)iter.next();

                }
            }

            ArrayList<SoftwareTreeNode> root = null;
            if (rootNode != null) {

                HashSet<Raw> ancestors = new HashSet<Raw>();
                ancestors.add(m_rootTargetGuid);

                // The root starts as its own ancestor, so rows pointing back to it do not expand
                // again.
                rootNode.setChildren(getChildNodes(m_rootTargetGuid,
                                                   allTargets, ancestors));

            } else {

                // No row for the root target was fetched
                rootNode = new SoftwareTreeNode();
                rootNode.setEntityName(m_rootTargetName);
                rootNode.setEntityType(m_rootTargetType);
            }

            root = new ArrayList<SoftwareTreeNode>(1);
            root.add(rootNode);

            m_treeModel = new ChildPropertyTreeModel(root, "children");

        } catch (Exception e) {
            // Show a single error node instead of the tree

            ArrayList<SoftwareTreeNode> root = new ArrayList<SoftwareTreeNode>(1);
            SoftwareTreeNode rootNode = new SoftwareTreeNode();
            String errorMsg1 = Util.getDbmMsg("ERR_CRT_SOFTWARE_TREE");
            rootNode.setEntityType(errorMsg1);
            root.add(rootNode);
            m_treeModel = new ChildPropertyTreeModel(root, "children");

            s_log.severe("Error creating tree for " + targetName +
                         targetType, e);
        }

        return m_treeModel;
    }


    /**
     * Builds the nodes for one source guid. Several rows with the same destination merge into one
     * node and their association types are joined. Returns null when the source has no rows. PDB
     * and database nodes go into folder nodes that are appended after all other children,
     * instances first and then PDBs.
     */
    private ArrayList<SoftwareTreeNode> getChildNodes(Raw sourceGuid,
                                                      HashMap<Raw, ArrayList<EMViewRowImpl>> allTargets,
                                                      HashSet<Raw> ancestors) {

        ArrayList<EMViewRowImpl> childRows = allTargets.get(sourceGuid);
        ArrayList<SoftwareTreeNode> children = null;
        SoftwareTreeNode m_pdbsChild = null;
        SoftwareTreeNode m_instancesChild = null;

        if (childRows != null) {

            children = new ArrayList<SoftwareTreeNode>();
            HashMap<Raw, SoftwareTreeNode> destNodes =
                new HashMap<Raw, SoftwareTreeNode>();

            // The limit is checked against the shared m_rowCount only when a new node is made. The
            // break ends only this level, so callers higher up keep adding nodes and the total can
            // pass the limit.
            int max = S_MAX_ROW_COUNT;

            SoftwareTreeNode node;

            for (EMViewRowImpl row : childRows) {

                Raw childGuid = (Raw)row.getAttribute(S_DEST_GUID);

                node = destNodes.get(childGuid);

                if (node == null) {
                    // There is no existing node with the same guid in the child list yet
                    node = new SoftwareTreeNode();
                    String curStatus = row.getAttribute(S_CURRENT_STATUS).toString();
                    node.setCurrentStatus(curStatus);
                    node.setEntityName((String)row.getAttribute(S_DEST_TARGET));
                    node.setEntityType((String)row.getAttribute(S_DEST_TYPE));
                    node.setParentRowEntityName((String)row.getAttribute(S_SOURCE_TARGET));
                    node.setParentRowEntityType((String)row.getAttribute(S_SOURCE_TYPE));
                    node.setAssocToParent((String)row.getAttribute(S_ASSOC_TYPE));
                    node.setTargetVersion(getTargetVersion(row));

                    // PDBs and database instances are grouped under their own folder nodes
                    if (node.getEntityType().equalsIgnoreCase("oracle_pdb"))
                    {
                      // A PDB for which Util.isRootTarget holds is skipped. It is neither counted
                      // nor recorded, so a later row with the same guid goes through this check
                      // again.
                      if (Util.isRootTarget(node.getEntityName(), node.getEntityType()))
                        continue;
                      if (null == m_pdbsChild)
                      {
                        m_pdbsChild = new SoftwareTreeNode();
                        m_pdbsChild.setEntityName(Util.getDbmMsg("PDBS"));
                        m_pdbsChild.setEntityType(" ");
                        m_pdbsChild.setIsTargetRow("N");
                      }
                      m_pdbsChild.addChild(node);
                    }
                    else if(node.getEntityType().equalsIgnoreCase("oracle_database"))
                    {
                      if (null == m_instancesChild)
                      {
                        m_instancesChild = new SoftwareTreeNode();
                        m_instancesChild.setEntityName(Util.getDbmMsg("DB_INSTANCES"));
                        m_instancesChild.setEntityType(" ");
                        m_instancesChild.setIsTargetRow("N");
                      }
                      m_instancesChild.addChild(node);
                    }
                    else
                    {
                      children.add(node);
                    }

                    m_rowCount++;
                    destNodes.put(childGuid, node);
                    // The break comes after the node is stored, so the node that crosses the limit
                    // is shown but its own children are not expanded.
                    if (m_rowCount > max)  break;
                } else {
                    // The generated node has already been added
                    // So just add the new association to assoc list

                    node.addAssocToParent((String)row.getAttribute(S_ASSOC_TYPE));
                }

                // Get the child nodes of the current node.
                // If ancestors list already contains the destination guid, then it would indicate a cycle.
                // In this case, we will not extend the tree any further for this node (a node will not appear as
                // it's own ancestor in the tree)
                if (childGuid != null && !ancestors.contains(childGuid) && !childGuid.equals(sourceGuid)) {

                    // Add the current node as an ancestor in a separate set,
                    // so that sibling branches are not affected
                    HashSet<Raw> childAncestors = new HashSet<Raw>(ancestors);
                    childAncestors.add(childGuid);
                    node.setChildren(getChildNodes(childGuid, allTargets, childAncestors));
                }

            }
        }
        // If the source had no rows, children is null here, but both folders are then null too, so
        // nothing is added.
        if (m_instancesChild != null)
        {
          children.add(m_instancesChild);
        }
        if (m_pdbsChild != null)
        {
          children.add(m_pdbsChild);
        }

        return children;
    }

    public void setRootTargetName(String m_rootTargetName) {
        this.m_rootTargetName = m_rootTargetName;
    }

    public String getRootTargetName() {
        return m_rootTargetName;
    }

    public void setRootTargetType(String m_rootTargetType) {
        this.m_rootTargetType = m_rootTargetType;
    }

    public String getRootTargetType() {
        return m_rootTargetType;
    }

    public Integer getRowCount() {
        return new Integer(m_rowCount);
    }

    public void setAssocs(String m_assocs) {
        this.m_assocs = m_assocs;
    }

    public String getAssocs() {
        return m_assocs;
    }

    public void setAssocIter(String m_assocIter) {
        this.m_assocIter = m_assocIter;
    }

    public String getAssocIter() {
        return m_assocIter;
    }

    private void getParams() {

        String tgtName =
            (String)AdfUtil.evaluateExpression("#{viewScope.keyAttrs.target}",
                                               String.class);

        String tgtType =
            (String)AdfUtil.evaluateExpression("#{viewScope.keyAttrs.type}",
                                               String.class);

        setRootTargetName(tgtName);
        setRootTargetType(tgtType);
        // These association types are checked only to be non-empty before the query runs. The
        // query itself is run through the ExecuteWithParams3 binding.
        setAssocs("runs_on_cluster,deploys,cluster_contains,hosted_by,application_contains,stores_on");
    }

    /**
     * This is the nominal cap. getRowCount can report more than it.
     */
    public Integer getMaxRowCount() {
        return S_MAX_ROW_COUNT;
    }

    private String getTargetVersion(EMViewRowImpl curRow) {
        Object o = curRow.getAttribute(S_TARGET_VERSION);
        // A blank string stands in for a missing version, so the cell shows a blank rather than
        // null.
        if (o != null) return o.toString();
        return " ";
    }

    // RAC database rows pointing to a cluster are attached to the root target
    private Raw getModifiedSourceGuid(EMViewRowImpl curRow) {
        Raw sourceGuid = (Raw)curRow.getAttribute(S_SOURCE_GUID);
        String srcType = (String)curRow.getAttribute(S_SOURCE_TYPE);
        String nodeType = (String)curRow.getAttribute(S_DEST_TYPE);
        // Rows from a RAC database to a cluster or ASM cluster are regrouped under the root guid,
        // so the clusters appear directly below the root and not below the database. If the root
        // guid is still unknown, the row keeps its own source.
        if (srcType.equals("rac_database") &&
            (nodeType.equals("osm_cluster") || nodeType.equals("cluster"))) {
            return (m_rootTargetGuid == null ? sourceGuid : m_rootTargetGuid);
        }
        return sourceGuid;
    }


    /**
     * Retrieve target guid for the specified target name and target type
     *
     * @param conn
     * @param systemName
     * @param systemType
     * @return guid in RAW type
     * @throws SQLException
     * @throws Exception
     */
    private Raw getTargetGuid(Connection conn, String systemName,
                                String systemType) throws SQLException,
                                                          Exception {
        String sql = "BEGIN ? := em_dbm.get_target_guid(?, ?); END;";
        OracleCallableStatement stmt = null;
        Raw guid = null;
        try {
            stmt =
                    (OracleCallableStatement)conn.prepareCall("BEGIN ? := em_dbm.get_target_guid(?, ?); END;");

            stmt.clearParameters();
            stmt.registerOutParameter(1, OracleTypes.RAW);
            stmt.setString(2, systemName);
            stmt.setString(3, systemType);
            stmt.execute();

            // The function's RAW result is wrapped for comparison with the guid attributes of the
            // rows.
            guid = new Raw(stmt.getRAW(1));

        } finally {
            JDBCUtil.close(stmt);
        }
        return guid;
    }

    private boolean isTypeAllowed(String srcType, String destType) {
        // A source type with no entry in allowedType rejects every child, so a new parent type
        // shows nothing until it is added here. A null source type lets every row through.
        if (srcType != null && allowedType.get(srcType) == null) {
            
            return false;
        }

        // The destination type is wrapped in commas before the search, so "host" matches ",host,"
        // in the cluster list but "oracle_pdb" is rejected under osm_cluster.
        if (
            srcType != null && allowedType.get(srcType) != null && allowedType.get(srcType).indexOf("," + destType +
                                                                                     ",") <=
            -1) {
            
            return false;
        }


        return true;
    }

}
