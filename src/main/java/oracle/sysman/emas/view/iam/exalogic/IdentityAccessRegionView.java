/*
 * Backs an identity-and-access region. A pre-task step sets a fixed region title and chooses the
 * region's outcome from whether a target name was given. A getter turns the component summary held
 * by a page-flow-scoped model into a tree for a tree table. When the tree table component has been
 * set, it is used to expand every row the first time data is shown.
 */
package oracle.sysman.emas.view.iam.exalogic;

import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emas.model.iam.dashboard.ComponentInfo;
import oracle.sysman.emas.model.iam.exalogic.IdentityAccessRegionModel;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

public class IdentityAccessRegionView
{
    private String m_targetName;
    private String m_targetType;
    private RichTreeTable m_componentsSummaryRichTreeTable;

    public String identityAccessRegionPreTask(Object name )
    {
        ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.OAMMsg", EMExecutionContext.getExecutionContext().getLocale());
        String regtionTitle = "Identity And Access";
        RegionUtil.setRegionTitle(regtionTitle);

        // A name that is only whitespace, such as "  ", counts as missing and yields the
        // not-configured outcome.
        if(name != null && !name.toString().trim().equals(""))
        {
            setTargetName(name.toString());
            return "init_identityAccess_region_model";
        }
        else
        {
            return "oamServiceStatus_region_not_configured";
        }
    }


    public TreeModel getComponentMemberSummaryTreeModel()
    {
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        IdentityAccessRegionModel model = (IdentityAccessRegionModel)pageFlowScope.get("emas_model_iam_exalogic_identityAccessRegionModel");
        List<ComponentInfo> componentList = model.getComponentMemberSummaryList();
        // Each component's child rows are read from its members property.
        TreeModel treeModel = new ChildPropertyTreeModel(componentList, "members");
        RichTreeTable treeTable=getComponentMemberSummaryRichTreeTable();
        
        // There is nothing to expand when there are no rows or the table component has not been
        // set, but the tree model is still returned.
        if (componentList == null || componentList.isEmpty() || treeTable == null)
        {
            //result table and treeTable can be null
        } 
        else 
        {
            final RowKeySet currentDisclosedRowKeySet = 
                treeTable.getDisclosedRowKeys();
            // Disclosure is set only while nothing is disclosed, so rows the user has expanded or
            // collapsed keep their state on later calls. If every row has been collapsed, the set
            // is empty and all rows open again.
            if (currentDisclosedRowKeySet == null || currentDisclosedRowKeySet.isEmpty())
            {
                // A new key set bound to this tree model, filled with addAll, marks every row in
                // the tree as disclosed.
                RowKeySet disclosedRowKeySet = new RowKeySetTreeImpl();
                disclosedRowKeySet.setCollectionModel(treeModel);
                disclosedRowKeySet.addAll();
                treeTable.setDisclosedRowKeys(disclosedRowKeySet);
            }
        }                

        return treeModel;

    }

    /**
     * Holds the tree table component that getComponentMemberSummaryTreeModel uses for initial
     * disclosure; it stays null until set.
     */
    public void setComponentMemberSummaryRichTreeTable(RichTreeTable m_componentsSummaryRichTreeTable)
    {
        this.m_componentsSummaryRichTreeTable = m_componentsSummaryRichTreeTable;
    }

    public RichTreeTable getComponentMemberSummaryRichTreeTable()
    {
        return m_componentsSummaryRichTreeTable;
    }


    public void setTargetName(String m_targetName)
    {
        this.m_targetName = m_targetName;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public String getTargetType()
    {
        return m_targetType;
    }
}
