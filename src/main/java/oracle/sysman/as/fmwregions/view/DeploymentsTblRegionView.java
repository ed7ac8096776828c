/*
 * Builds the tree model behind a deployments tree table and opens every row of it. initializeData
 * runs after construction and again through reset on region refresh. It reads the page-flow-scoped
 * model, wraps that model's deployment list in a ChildPropertyTreeModel that walks each node's
 * "children" property, and then, if the tree table is found on the page, replaces its disclosed
 * rows. getDeploymentsTree returns the model built by the latest call.
 */
package oracle.sysman.as.fmwregions.view;

import java.util.List;

import javax.annotation.PostConstruct;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.as.fmwregions.pojo.DeploymentsInfo;
import oracle.sysman.as.fmwregions.uimodel.DeploymentsTblRegionModel;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

public class DeploymentsTblRegionView implements RefreshListener {
    private TreeModel m_treeModel;
    /**
     * Client id used to look up the tree table; if it does not match the page's component path,
     * the lookup gives null and disclosure is skipped.
     */
    private static final String TREE_TABLE_ID = "emT:deploymentsTblRegion:pgl0:deploymentsTree";

    public DeploymentsTblRegionView() {
        super();
    }
    /**
     * Method to reset the UI on region refresh. The method re-populates data in table which in turn resets the region.
     */
    public void reset() {
        initializeData();
    }
    @PostConstruct
    public void initializeData() {
        DeploymentsTblRegionModel model =
            (DeploymentsTblRegionModel) AdfUtil.evaluateExpression("#{pageFlowScope.as_fmwregions_uimodel_DeploymentsTblRegionModel}",
                                                     DeploymentsTblRegionModel.class);
        populateAppsTable(model);
    }
    private void populateAppsTable(DeploymentsTblRegionModel model) {

        List<DeploymentsInfo> apps = model.getDeployments();

        // initialize tree model
        m_treeModel = new ChildPropertyTreeModel(apps, "children");

        // When this lookup returns null, only the tree model is replaced and the table's
        // disclosure state is left untouched.
        RichTreeTable treeTable = (RichTreeTable) AdfUtil.findComponent(TREE_TABLE_ID);

        if (treeTable != null) {
            //clear current disclose row keys if there are any rows disclosed 
            RowKeySet currentDisclosedRowKeySet = treeTable.getDisclosedRowKeys();
            if (currentDisclosedRowKeySet != null) {
                currentDisclosedRowKeySet.clear();
            }
            // Old disclosed keys are cleared before this check, so a null or empty list leaves no
            // stale rows expanded and no new key set is built.
            if (apps == null || apps.isEmpty()) {
                return;
            }
            // create new disclose row key set
            RowKeySet disclosedRowKeySet = new RowKeySetTreeImpl();
            // tie with tree's model
            disclosedRowKeySet.setCollectionModel(m_treeModel);
            // Because the set is tied to the new tree model first, addAll marks every row of that
            // model as disclosed, so the tree shows fully expanded.
            disclosedRowKeySet.addAll();
            treeTable.setDisclosedRowKeys(disclosedRowKeySet);
        }
    }

    public TreeModel getDeploymentsTree() {
        return m_treeModel;
    }
}
