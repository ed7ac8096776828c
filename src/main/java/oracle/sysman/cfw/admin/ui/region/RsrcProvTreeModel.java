package oracle.sysman.cfw.admin.ui.region;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.util.HeatmapSliderUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 *  This class manages the data backing the treemap for Resource Provider
 *  Each node represents a target and its subnodes represent selected utilization metrics, each with a value.
 *  Each node's size and value relative to other nodes with the same value determines its display properties.
 */
public class RsrcProvTreeModel
{
    /** logger */
    private static final Logger logger = Logger.getLogger(RsrcProvTreeModel.class);
    /** keys provide quick lookup of tree nodes by target name */
    private Map<String, RsrcProvTreeNode> rsrcProvType = new HashMap<String, RsrcProvTreeNode>();

    /** tree root */
    private RsrcProvTreeNode root;
    /** reference to bean */
    private RsrcTreeMapBean m_bean;

    /**
     * "%" selects every resource provider type; any other non-null value restricts the query to
     * that single target type.
     */
    private String rsrcProvItemValue = "%";


    /**
     * Constructor.
     */
    public RsrcProvTreeModel()
    {
    }

    /**
     * Set data bean
     * @param bean
     */
    public void setMapBean(RsrcTreeMapBean bean)
    {
        m_bean = bean;

    }
    /** utilization query */

    public static final String RSRC_PROV_UTIL_INST =
        " WITH TARGS AS " +
        "  (SELECT DT.TARGET_TYPE, " +
        "   DT.TARGET_NAME, DT.TARGET_GUID, dt.type_meta_ver " +
        "    FROM CFW_RSRC_PROV_INSTS INST, MGMT_TARGETS DT " +
        "  WHERE INST.TARGET_GUID=DT.TARGET_GUID AND DT.IS_GROUP=0 ";

    /** utilization with filter */

    public static final String RSRC_PROV_UTIL_INST_WH_ALL =
    "AND DT.TARGET_TYPE in (select target_type from cfw_rsrc_prov_types)), ";

    /** utilization with filter */

    public static final String RSRC_PROV_UTIL_INST_WH_PARAM =
        " AND DT.TARGET_TYPE = ? ), ";

    /** query for resource providers */
    public static final String RSRC_PROV_UTIL_INST_2 =
        "   RSRC_METRICS AS " +
        "  (SELECT DISTINCT METRIC_NAME " +
        "   FROM MGMT$METRIC_CATEGORIES M, TARGS T " +
        "    WHERE METRIC_CLASS_NAME ='Cloud' " +
        "   AND METRIC_CATEGORY_NAME='ResourceProvider' " +
        "    AND T.TYPE_META_VER = M.TYPE_VERSION " +
        "    AND T.TARGET_TYPE = M.TARGET_TYPE), "+
        "    SERVICE_INSTANCES AS " +
        "   (SELECT src.target_guid as RESOURCE_TARGET_GUID, COUNT(*) as SERVICE_INSTANCES from " +
        "   GC_ASSOC_ALL_INST_INVERSE  ASSOC, TARGS SRC " +
        "    WHERE assoc.source_me_guid = src.target_guid " +
        "    AND ASSOC_TYPE = 'provider_runs' " +
        "   GROUP BY SRC.TARGET_GUID)"+
        "   SELECT V.METRIC_GROUP_NAME, V.ENTITY_NAME, V.ENTITY_TYPE, nvl(I.SERVICE_INSTANCES,0) as SERVICE_INSTANCES, " +
        "   V.METRIC_COLUMN_NAME, V.VALUE, " +
        "   V.METRIC_COLUMN_LABEL, V.METRIC_COLUMN_LABEL_NLSID " +
        "   FROM GC_METRIC_VALUES_LATEST V, TARGS T, RSRC_METRICS R, SERVICE_INSTANCES I" +
        "    WHERE V.METRIC_GROUP_NAME = R.METRIC_NAME " +
        "   AND V.ENTITY_TYPE = T.TARGET_TYPE " +
        "   AND V.ENTITY_NAME = T.TARGET_NAME " +
        "   AND V.VALUE  IS NOT NULL" +
        "    AND T.TARGET_GUID=I.RESOURCE_TARGET_GUID(+) "+
        "   ORDER BY V.VALUE DESC ";


    /**
     * This method initializes the data in the resource provider treemodel.
     */
    public void initializeData()
    {
        logger.fine("Start RsrcProvTreeModel.initializeData");

        PreparedStatement stmt = null;
        Connection conn = null;
        ResultSet rs = null;

        // The root is rebuilt on every call, but rsrcProvType keeps the nodes from earlier calls,
        // so a target seen before attaches its metrics to the old node, which is no longer under
        // the new root.
        root = new RsrcProvTreeNode("root", null, CfwAdminUiUtil.getResourceString("RESOURCE_PROVIDERS"));

        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            if (conn == null)
                return;

            // get the list of all utilization target types and corresponding utilization metrics
            // get target utilization
            StringBuffer sql = new StringBuffer (RSRC_PROV_UTIL_INST);
            // The WHERE fragment also closes the TARGS clause with "), " so exactly one of the two
            // fragments must be appended before RSRC_PROV_UTIL_INST_2.
            if (rsrcProvItemValue != null && !rsrcProvItemValue.equals("%"))
                sql.append(RSRC_PROV_UTIL_INST_WH_PARAM);
            else
                sql.append(RSRC_PROV_UTIL_INST_WH_ALL);
            sql.append(RSRC_PROV_UTIL_INST_2);
            stmt = conn.prepareStatement(sql.toString());
            // The same test as the SQL branch decides whether the one bind parameter is set, so
            // the placeholder and the setString call stay paired; "%" or null means all resource
            // provider types.
            if (rsrcProvItemValue != null && !rsrcProvItemValue.equals("%"))
                stmt.setString(1, rsrcProvItemValue);
            rs = stmt.executeQuery();

            while(rs.next())
            {
                String metric = rs.getString("METRIC_GROUP_NAME");
                String name = rs.getString("ENTITY_NAME");
                String type = rs.getString("ENTITY_TYPE");
                String col = rs.getString("METRIC_COLUMN_NAME");
                String colDisplay = rs.getString("METRIC_COLUMN_LABEL");
                String display = TargetMetricUtil.getLocalizedTargetTypeLabel(type);
                int val = rs.getInt("VALUE");
                int instances = rs.getInt("SERVICE_INSTANCES");
                // Treemap size is the service instance count plus one, so a provider with no
                // instances still gets area; with 3 instances the size is 4.
                int size = instances+1;
                // if heatmap uniform sizing requested, then set size to one
                if (m_bean.getUseUniformSize())
                    size = 1;
                // if hiding green turned on, check if value is in green zone
                int greenVal = HeatmapSliderUtil.getInstance().getRange().getMinimum().intValue();
                // Rows under the slider's minimum are dropped before any node is created, so a
                // target whose every metric is below it never appears.
                if (m_bean.getHeatmapHideGreen() && val < greenVal)
                    continue;


                // The target node carries the row's metric values itself so addChildUtil can copy
                // them into its first metric child.
                RsrcProvTreeNode child = new RsrcProvTreeNode(name, type, display, null,
                        val, metric, col, colDisplay,  size,  instances);

                // lookup on name, with the display type appended for typeless targets
                String lookup = name + (type == null ? display : "");
                // Rows arrive ordered by value descending, so the first row for a target creates
                // its node and becomes that node's first, highest utilization child; later rows
                // only add further metric children.
                RsrcProvTreeNode rsrcProv = rsrcProvType.get(lookup);
                if (rsrcProv != null)
                {
                    rsrcProv.addChildUtil(child);

                }
                else
                {
                    root.addChild(child);
                    // The target node adds a metric child built from its own row, which keeps the
                    // top child equal to the highest value metric that getTopChild relies on.
                    child.addChildUtil(child);
                    rsrcProvType.put(lookup, child);

                }

            }
        }

        catch (Exception e) {
            // Any failure, including a bad connection, is logged and swallowed; root stays
            // whatever nodes were built so far, possibly none.
            logger.severe("RsrcProvTreeData SQL error: " , e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }



        logger.fine("Done RsrcProvTreeData.initializeData");
    }


    /**
     * Returns a model for the root
     * @return The model
     */
    public TreeModel getAllData()
    {
        return getModel(root);
    }




    /**
     * Gets the tree model for the tree root.
     * @param root The root
     * @return The tree model
     */
    private TreeModel getModel(RsrcProvTreeNode root)
    {
        // The argument is ignored and the current field root is used; "children" names the bean
        // property that ChildPropertyTreeModel reads to walk the tree.
        return new ChildPropertyTreeModel(this.root, "children");
    }

    /**
     * Sets the target type value.
     * @param rsrcProvItemValue  The rsrc prov item value
     */
    public void setRsrcProvItemValue(String rsrcProvItemValue)
    {
        this.rsrcProvItemValue = rsrcProvItemValue;
    }

    /**
     * Gets the rsrcProvItemValue.
     * @return String
     */
    public String getRsrcProvItemValue()
    {
        return rsrcProvItemValue;
    }


}
