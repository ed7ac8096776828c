/*
 * Backs the popup where the user picks one or more DNs to exclude from the secondary naming
 * context tree of the selected naming context. getTreeModel and getTreeState feed the tree, and
 * setExcludedDN reuses getTreeModel to resolve the selected rows. The collected DNs are stored on
 * the naming context, added at the selected context row, and the secondary naming context table is
 * redrawn before the dialog closes.
 */
package oracle.sysman.emas.view.iam.oid;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.pagemodel.iam.oid.ReplPageModel;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

public class EditReplScopeDefView2 {
    public EditReplScopeDefView2() {
    }

    /**
     * Returns null when either no naming context is selected or the selected one has no secondary
     * naming context.
     */
    public TreeModel getTreeModel() {
        ReplPageModel replPageModel =
            (ReplPageModel)EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        if (replPageModel.getSelectedNamingContext() != null &&
            replPageModel.getSelectedNamingContext().getSecondaryNamingContext() != null)
            return replPageModel.getSelectedNamingContext().getSecondaryNamingContext().getTreeModel();
        else
            return null;
    }

    public RowKeySet getTreeState() {
        ReplPageModel replPageModel =
            (ReplPageModel)EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        if (replPageModel.getSelectedNamingContext() != null &&
            replPageModel.getSelectedNamingContext().getSecondaryNamingContext() != null)
            return replPageModel.getSelectedNamingContext().getSecondaryNamingContext().getTreeState();
        else
            return null;
    }

    /**
     * Rows chosen in "secPopupTree" are resolved against the secondary tree model; each row's data
     * is a Map carrying its "DN".
     */
    public void setExcludedDN(ActionEvent event) {
        ReplPageModel replPageModel =
            (ReplPageModel)EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        RichTree tree =
            (RichTree)ReplUtils.findUIComponent("secPopupTree");
        List selectedDatas =
            (List)ReplUtils.getSelectedTreeDatas(tree, getTreeModel());

        // An empty or null selection skips the update. For example, two selected rows produce a
        // two-element list of their DNs in iteration order.
        if (selectedDatas != null && selectedDatas.size() > 0) {
            List<String> excludedDNs = new ArrayList(selectedDatas.size());
            Iterator iter = selectedDatas.iterator();
            while (iter.hasNext()) {
                Map map = (Map)iter.next();
                excludedDNs.add((String)map.get("DN"));
            }

            // The DN list is stored on the naming context before addSelectedExcludedDN is called
            // with the currently selected context row index.
            replPageModel.getSelectedNamingContext().setSelectedExcludedDNs(excludedDNs);
            int rowIndex = replPageModel.getSelectedCtxRowIndex();
            replPageModel.getSelectedNamingContext().addSelectedExcludedDN(rowIndex);
            UIComponent comp =
                ReplUtils.findUIComponent("secNamingCtxTable");
            ReplUtils.refreshUIComponent(comp);
        }
        // The dialog is closed in every case, including when no rows were selected.
        ReplUtils.pushJavaScript("hideSecNamingCtxDialog()");
    }
}
