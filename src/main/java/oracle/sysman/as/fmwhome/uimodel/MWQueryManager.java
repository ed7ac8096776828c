package oracle.sysman.as.fmwhome.uimodel;

import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnManager;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.DataTree;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.Query;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.QueryManager;

/** Internally used query manager for FMW tree
* Maintains queries and query interface L: Base (Guid, target name, target type, target_id, parent_id)
* L: Status (For heat map:
                   statusCode for text color percentages, Status string, numericCurrentStatus)
* L: Comply (number of compliance incidents)
* L: Props (For heat map: target_version, location, contact, line_of_business, user_comment)
*/
public class MWQueryManager extends QueryManager
{
    private Query m_base;
    private Query m_status;
    private Query m_comply;
    private Query m_props;

    /** Create a query manager and query fragments, bind query to manager. Incorporate
    * columns common to FMW heat map and FMW tree.
    * @param tree Used by caller's rowFactory
    * @param columnMgr column Manager to use for this tree
     * @return Query
     */
    public static QueryManager factory(DataTree tree, ColumnManager columnMgr)
    {
        // Layers are built bottom-up, base first; each factory takes the layer below as its
        // ancestor, so this order fixes the chain Base, Status, Comply, Props.
        MWQueryManager instance = new MWQueryManager();
        instance.m_base = MWQueryBase.factory(instance);
        instance.m_status = MWQueryStatus.factory(instance.getBase());
        instance.m_comply = MWQueryComply.factory(instance.getStatus());
        instance.m_props = MWQueryProps.factory(instance.getComply());

        instance.setDataTree(tree);
        instance.setColumnMgr(columnMgr);
        // Only the top layer (Props) is bound; calls reach the lower layers by walking down the
        // ancestor chain, so binding a lower layer would drop the layers above it.
        instance.setQuery(instance.getProps());
        return instance;
    }

    /**
     * The getters return null until factory has run; factory reads them while building, so the
     * fields must be set in the order shown.
     */
    public Query getBase() { return m_base; }

    public Query getStatus() { return m_status; }

    public Query getComply() { return m_comply; }

    public Query getProps() { return m_props; }
}
