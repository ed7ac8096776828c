/*
 * Supplies a tree of the data identity stores held by the view-scoped OID home model. Each store
 * in the list is a root, and its children come from its "members" property.
 */
package oracle.sysman.emas.view.iam.oid;

import java.util.List;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.iam.common.StoreInfo;
import oracle.sysman.emas.model.iam.oid.OIDHomeModel;

import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Bean class providing the tree model of the data identity stores.
 */
public class DBSummaryView {
    public static final String BEAN_NAME =
        "emas_view_iam_oid_DBSummaryView";

    public DBSummaryView() {

    }


    public TreeModel getDBSummaryTreeModel() {
        OIDHomeModel model =
            (OIDHomeModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oid_OIDHomeModel");
        List<StoreInfo> storeList = model.getDataIdentityStores();

        // ChildPropertyTreeModel reads each node's children from its "members" property, and does
        // the same at every level below.
        TreeModel treeModel =
            new org.apache.myfaces.trinidad.model.ChildPropertyTreeModel(storeList,
                                                                         "members");

        return treeModel;
    }

}
