package oracle.sysman.emas.view.iam.dashboard;

import java.util.List;
import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emas.model.iam.dashboard.ComponentInfo;
import oracle.sysman.emas.model.iam.dashboard.ComponentSummaryModel;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * This class is a View part of MVC pattern for the Component Summary region.
 */

public class ComponentSummaryView {

    /**
     * The EL to reference the bean.
     */
    public static final String BEAN_NAME = "pageFlowScope." + "emas_view_iam_dashboard_ComponentSummaryView";

    private RichTreeTable m_componentsSumaryRichTreeTable;

    /**
     * Tasks before rendering the region.
     */
    public String regionPreTask() {
        // set default region title
        ResourceBundle iamrb =
            ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.IAMMsg", EMExecutionContext.getExecutionContext().getLocale());
        RegionUtil.setRegionTitle(iamrb.getString("COMP_SUMMARY"));
        // kick off model update task
        return "init_componentSummaryModel";
    }

    /**
     * Returns the latest Tree Model.
     * If no rows are disclosed yet, all rows of the new model are disclosed.
     * @return A new and updated TreeModel
     */
    public TreeModel getComponentSummaryTreeModel() {
        // Throws when the model has not yet been placed in page flow scope by
        // init_componentSummaryModel.
        ComponentSummaryModel model =
            (ComponentSummaryModel) EMObjectUtil.getEMObject("pageFlowScope.emas_model_iam_dashboard_ComponentSummaryModel");
        List<ComponentInfo> componentList = model.getComponentSummaryList();
        TreeModel treeModel = new ChildPropertyTreeModel(componentList, "members");
        RichTreeTable treeTable = getComponentSumaryRichTreeTable();
        // An empty list or an unbound tree table skips disclosure but still returns the empty
        // model.
        if (componentList != null && !componentList.isEmpty() && treeTable != null) {
            RowKeySet currentDisclosedRowKeySet = treeTable.getDisclosedRowKeys();
            // Only expands everything when nothing is disclosed yet, keeping the user's expansion
            // state across polls.
            if (currentDisclosedRowKeySet == null || currentDisclosedRowKeySet.isEmpty()) {
                RowKeySet disclosedRowKeySet = new RowKeySetTreeImpl();
                // Bind the key set to this model first, or addAll has no nodes to add.
                disclosedRowKeySet.setCollectionModel(treeModel);
                disclosedRowKeySet.addAll();
                //Disclose all nodes.
                treeTable.setDisclosedRowKeys(disclosedRowKeySet);
            }
        }
        return treeModel;
    }

    public void setComponentSumaryRichTreeTable(RichTreeTable m_componentsSumaryRichTreeTable) {
        this.m_componentsSumaryRichTreeTable = m_componentsSumaryRichTreeTable;
    }

    public RichTreeTable getComponentSumaryRichTreeTable() {
        return m_componentsSumaryRichTreeTable;
    }

}
