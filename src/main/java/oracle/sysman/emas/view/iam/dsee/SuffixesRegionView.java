/*
 * Backs a suffixes region for an oracle_dsee_ent target. A pre-task sets the region title and
 * stores the target name. getSuffixesTree turns the suffix list held by a page-flow-scoped model
 * into a tree whose rows open expanded on first display. The tree table component reaches this
 * bean through setSuffixesTreeTable, and rows are expanded only once that component is present.
 */
package oracle.sysman.emas.view.iam.dsee;

import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emas.model.iam.dsee.Suffix;
import oracle.sysman.emas.model.iam.dsee.SuffixesRegionModel;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

public class SuffixesRegionView
{
    private final String DSEE_ENT_TYPE = "oracle_dsee_ent";
    private String m_targetName;
    /**
     * Tree table component held by this bean; getSuffixesTree reads and replaces its disclosed row
     * keys.
     */
    private RichTreeTable m_suffixesTreeTable;

    public SuffixesRegionView()
    {
    }

    /**
     * For a null or blank name, returns "suffixes_region_not_configured" with the plain SUFFIXES
     * title. Otherwise it stores the name, formats SUFFIXES with the name and the type label, and
     * returns "init_suffixes_region_model".
     */
    public String suffixesRegionPreTask(Object objName)
    {
        ResourceBundle dseerb =
            ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.dsee.DSEEMsg", EMExecutionContext.getExecutionContext().getLocale()); 

        if(objName == null || 
           objName.toString().trim().equals("")) {
            String regtionTitle = dseerb.getString("SUFFIXES");
            RegionUtil.setRegionTitle(regtionTitle);
            return "suffixes_region_not_configured";
        }

        if(objName != null)
        {
            setTargetName(objName.toString());
        }

        String regtionTitle =
            MessageFormat.format(dseerb.getString("SUFFIXES"), getTargetName(),
                                 TargetMetricUtil.getLocalizedTargetTypeLabel(DSEE_ENT_TYPE));
        RegionUtil.setRegionTitle(regtionTitle);
        
        return "init_suffixes_region_model";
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
        return DSEE_ENT_TYPE;
    }

    /**
     * Builds a new tree model on every call from the model's current suffix list, so the table
     * reflects what the model holds at that moment.
     */
    public TreeModel getSuffixesTree()
    {
        SuffixesRegionModel model =
            (SuffixesRegionModel)EMObjectUtil.getEMObject("pageFlowScope.emas_model_iam_dsee_SuffixesRegionModel");

        List<Suffix> memberList = model.getSuffixList();
        // Child rows of each node come from that node's members property.
        TreeModel suffixesTreeModel = new ChildPropertyTreeModel(memberList, "members");

        RichTreeTable treeTable = getSuffixesTreeTable();
        //need to auto expand the node
        if (memberList != null && !memberList.isEmpty() && treeTable != null)
        {
            RowKeySet currentDisclosedRowKeySet = treeTable.getDisclosedRowKeys();
            // Rows are expanded only while nothing is disclosed, so rows the user has opened or
            // closed keep their state. If the user collapses every row, the set becomes empty and
            // the next call expands all rows again.
            if (currentDisclosedRowKeySet == null || currentDisclosedRowKeySet.isEmpty())
            {
                // The key set must be tied to the new tree model before addAll, which then adds
                // the model's rows so the table opens expanded.
                RowKeySet disclosedRowKeySet = new RowKeySetTreeImpl();
                disclosedRowKeySet.setCollectionModel(suffixesTreeModel);
                disclosedRowKeySet.addAll();
                treeTable.setDisclosedRowKeys(disclosedRowKeySet);
            }
        }

        return suffixesTreeModel;
    }

    public void setSuffixesTreeTable(RichTreeTable m_suffixesTreeTable)
    {
        this.m_suffixesTreeTable = m_suffixesTreeTable;
    }

    public RichTreeTable getSuffixesTreeTable()
    {
        return m_suffixesTreeTable;
    }
}
