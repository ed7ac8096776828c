package oracle.sysman.db.dbmachine.ui.home;

import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.DbMachineUtil;

/**
 * Tree registry for DB machine hierarchies. It picks the SI-based or legacy registry when it
 * reaches the DB machine node and reuses that choice for later nodes.
 */
public class DbmRegistry implements EMRegistry
{
    private static Logger mLog = Logger.getLogger("oracle.sysman.db.dbmachine.ui.home.DbmRegistry");

    /**
     * Stateful: it is set when an oracle_dbmachine node is visited, and both modifyNode and
     * modifyChildren depend on that having happened first.
     */
    EMRegistry dbmRegistry = null;

    static String FOLDER_TYPE = "_FOLDER"; // node type returned for folder data keys

    public static final String DBM_CUSTOM_RELATION = "dbm-custom-relation";

    /**
     * When the node is a DB machine, picks the ServiceIaas or the legacy registry and delegates to it.
     * Nodes outside a DB machine tree are returned unchanged.
     *
     * @param node
     * @return the modified node
     */
    @Override
    public EMNode modifyNode(EMNode node)
    {

        if (node == null)
            return null;

        EMNode rootNode = node;
        EMNode parent = node;

        // Walks up to the root, because only trees rooted at a DB machine are customized.
        while (parent != null)
        {
            rootNode = parent;
            parent = (EMNode) parent.getParent();
        }

        String targetType = getNodeType(node);
        String rootTargetType = getNodeType(rootNode);

        if (!"oracle_dbmachine".equals(rootTargetType))
            return node;

        if ("oracle_dbmachine".equals(targetType))
        {
            String targetName = getNodeName(node);

            if (DbMachineUtil.isDbMachineSiBased(targetName)) {
                mLog.fine("Instantiating SI DBM TNT registry "+targetName);
                dbmRegistry = new DbmRegistrySi();
            } else {
                mLog.fine("Instantiating Legacy DBM TNT registry "+targetName);
                dbmRegistry = new DbmRegistryLegacy();
            }
        }

        // Descendant nodes reuse the registry chosen for the most recent DB machine node. If none
        // was chosen yet, the node is returned unchanged.
        if (dbmRegistry != null) {
            return dbmRegistry.modifyNode(node);
        } else {
            return node;
        }
    }

    @Override
    public void modifyChildren(EMNode node)
    {
        if (node == null )
            return;

        if (dbmRegistry == null) {
            mLog.fine("dbmRegistry is null");
            return ;
        }

        dbmRegistry.modifyChildren(node);
    }


    /**
     * Returns the node type for a node
     * @param node
     * @return node type
     */
    static String getNodeType(Node node)
    {
        if (node instanceof EMNode)
        {
            EMNode emNode = (EMNode) node;
            String dataKey = emNode.getDataKey();
            return getNodeType(dataKey);
        }

        // Non-EM nodes have no data key, so they get a null type.
        return null;
    }

    /**
     * Returns the node name for a node
     * @param node
     * @return node name
     */
    static String getNodeName(Node node)
    {
        if (node instanceof EMNode)
        {
            EMNode emNode = (EMNode) node;
            String dataKey = emNode.getDataKey();
            return getNodeName(dataKey);
        }
        return null;
    }

    /**
     * Return the node type for a node
     * @param dataKey
     * @return node type
     */
    static String getNodeType(String dataKey)
    {
        String dataKeyType = TargetControlsStandards.extractDatakeyType(dataKey);


        // Folder keys all map to the single type "_FOLDER". Any key that is neither a folder nor a
        // target yields null.
        if ("FOLDER".equals(dataKeyType))
            return FOLDER_TYPE;

        if ("TARGET".equals(dataKeyType))
            return TargetControlsStandards.extractTargetType(dataKey);

        return null;
    }

    /**
     * Return the node name for a node
     * @param dataKey
     * @return node name
     */
    static String getNodeName(String dataKey)
    {
        String dataKeyType = TargetControlsStandards.extractDatakeyType(dataKey);

        if ("TARGET".equals(dataKeyType))
            return TargetControlsStandards.extractTargetName(dataKey);

        return null;
    }
}
