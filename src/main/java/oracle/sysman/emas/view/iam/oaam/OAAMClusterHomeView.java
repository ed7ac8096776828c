/*
 * Feeds the cluster home page from a view-scoped model. One method wraps the model's data identity
 * stores in a tree whose children come from each store's members property. A poll listener reloads
 * the model through initializeData. Both look up the same view-scoped model, so a refresh shows in
 * the next tree built.
 */
package oracle.sysman.emas.view.iam.oaam;

import java.util.List;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.iam.common.StoreInfo;
import oracle.sysman.emas.model.iam.oaam.OAAMClusterHomeModel;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class OAAMClusterHomeView
{
    public static final String BEAN_NAME = "emas_view_iam_oaam_OAAMClusterHomeView";

    public TreeModel getDBSummaryTreeModel()
    {
        OAAMClusterHomeModel model =
            (OAAMClusterHomeModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oaam_OAAMClusterHomeModel");
        
        List<StoreInfo> storeList = model.getDataIdentityStores();
        TreeModel treeModel = new ChildPropertyTreeModel(storeList,"members");

        return treeModel;
    }

    public void refreshHomePage(PollEvent event)
    {
        OAAMClusterHomeModel model =
            (OAAMClusterHomeModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oaam_OAAMClusterHomeModel");

        model.initializeData();

        return;
    }
}
