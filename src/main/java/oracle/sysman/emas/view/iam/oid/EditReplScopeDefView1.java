/*
 * Backs the popup where the user picks an included DN from the primary naming context tree of the
 * replication page model's selected naming context. The getters give the tree its data and its
 * expansion and selection state. setIncludedDN reads the tree's selected row, stores its DN on the
 * naming context, refreshes the scope definition items and closes the dialog in the browser.
 */
package oracle.sysman.emas.view.iam.oid;

import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.pagemodel.iam.oid.ReplPageModel;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

public class EditReplScopeDefView1 {
    public EditReplScopeDefView1() {
    }

    /**
     * Returns null when no naming context is selected, so the tree has no data to show.
     */
    public TreeModel getTreeModel() {
        ReplPageModel replPageModel =
            (ReplPageModel)EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        if (replPageModel.getSelectedNamingContext() != null)
            return replPageModel.getSelectedNamingContext().getPrimaryNamingContext().getTreeModel();
        else
            return null;
    }

    public RowKeySet getTreeState() {
        ReplPageModel replPageModel =
            (ReplPageModel)EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        if (replPageModel.getSelectedNamingContext() != null)
            return replPageModel.getSelectedNamingContext().getPrimaryNamingContext().getTreeState();
        else
            return null;
    }

    /**
     * The selected row is resolved against the same primary tree model the getter supplies; its
     * data is a Map whose "DN" entry holds the distinguished name.
     */
    public void setIncludedDN (ActionEvent event) {
        ReplPageModel replPageModel =
            (ReplPageModel)EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        TreeModel model = replPageModel.getSelectedNamingContext().getPrimaryNamingContext().getTreeModel();
        RichTree tree =
            (RichTree)ReplUtils.findUIComponent("secondPopupTree");
        Map selectedData =
            (Map)ReplUtils.getSelectedTreeData(tree, model);

        if(selectedData != null) {
            String selectedDN =
                (String)selectedData.get("DN");
            // The same DN is recorded both as the selected primary DN and as the included DN.
            replPageModel.getSelectedNamingContext().setSelectedPrimaryDN(selectedDN);
            replPageModel.getSelectedNamingContext().setIncludedDN(selectedDN);
            // Both the popup items and the secondary items are redrawn, so views that depend on
            // the included DN show the new value.
            UIComponent comp =
                ReplUtils.findUIComponent("ScopeDefnPopupItems");
            ReplUtils.refreshUIComponent(comp);

            comp =
                    ReplUtils.findUIComponent("secItems");
                ReplUtils.refreshUIComponent(comp);
        }
        // The dialog is hidden even when nothing was selected, leaving the model unchanged.
        ReplUtils.pushJavaScript("hideEditNamingCtxDialog()");
    }
}
