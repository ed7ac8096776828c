/*
 * Supplies the data for a tree table that summarises database identity stores. The stores come
 * from the view-scoped OAM cluster home model, and each store's "members" property provides its
 * child rows.
 */
package oracle.sysman.emas.view.iam.oam;

import java.util.List;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.iam.common.StoreInfo;
import oracle.sysman.emas.model.iam.oam.OAMClusterHomeModel;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class OAMDBSummaryView 
{
    public static final String BEAN_NAME = "emas_view_iam_oam_OAMDBSummaryView";

    public OAMDBSummaryView() {
        super();
    }

    /**
     * A new tree model is built on every call from the model's current store list, so it reflects
     * the latest initializeData result.
     */
    public TreeModel getDBSummaryTreeModel() {
        OAMClusterHomeModel model = (OAMClusterHomeModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oam_OAMClusterHomeModel");
        List<StoreInfo> storeList = model.getDataIdentityStores();
        // ChildPropertyTreeModel reads the "members" property of each StoreInfo to find its
        // children, so any class placed in this list needs that property.
        TreeModel treeModel = new ChildPropertyTreeModel(storeList, "members");
        return treeModel;
    }
    
    public void setComponentsSumaryRichTreeTable(RichTreeTable m_componentsSumaryRichTreeTable) {
        this.m_componentsSumaryRichTreeTable = m_componentsSumaryRichTreeTable;
    }

    /**
     * Each call replaces the bound component with a new RichTreeTable. Its value is taken from the
     * m_dBSummaryTreeModel field, not from getDBSummaryTreeModel.
     */
    public RichTreeTable getComponentsSumaryRichTreeTable() {
        setComponentsSumaryRichTreeTable(new RichTreeTable());
        m_componentsSumaryRichTreeTable.setValue(m_dBSummaryTreeModel);
        return m_componentsSumaryRichTreeTable;
    }

    private RichTreeTable m_componentsSumaryRichTreeTable;
    
    private TreeModel m_dBSummaryTreeModel;
}
