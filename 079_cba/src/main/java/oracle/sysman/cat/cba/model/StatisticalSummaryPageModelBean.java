/*
 * Holds the counts and per-target-type rows that a statistical summary page reads. Most of it is
 * filled in one pass by setSummaryModel, which copies every count and the item list from a
 * SummaryModelBean. Single setters can then override individual values, except the no-plan and
 * no-consumer target counts, which only setSummaryModel changes. The tree map value is left alone
 * by setSummaryModel and changes only through setTreeMapVal.
 */
package oracle.sysman.cat.cba.model;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.cat.cba.model.summary.SummaryModelBean;

public class StatisticalSummaryPageModelBean
{
    /**
     * Starts empty and non-null. setSummaryModel clears and refills this list in place rather than
     * replacing it.
     */
    private List m_targetTypeSummaryItems = new ArrayList();
    private int m_userCount = 0;
    private int m_groupCount = 0;
    private int m_basePlanCount = 0;
    private int m_extendedPlanCount = 0;
    private int m_itemSetCount = 0;
    private int m_itemCount = 0;
    private int m_totalTargetCount = 0;
    private int m_noPlanTargetCount = 0;
    private int m_noConsumerTargetCount = 0;
    /**
     * This initial value stays until setTreeMapVal is called; no other method here changes it.
     */
    private String m_treeMapVal = "CC";
    
    public StatisticalSummaryPageModelBean()
    {
        super();
    }
    
    /**
     * Set summary model bean.
     * 
     * @param summaryModel
     */
    public void setSummaryModel(SummaryModelBean summaryModel)
    {
        // A null summaryModel throws NullPointerException here, before any field changes.
        // Otherwise every count below is overwritten, so no count from an earlier call survives.
        m_userCount = summaryModel.getUserCount();
        m_groupCount = summaryModel.getGroupCount();
        
        m_basePlanCount = summaryModel.getBasePlanCount();
        m_extendedPlanCount = summaryModel.getExtendedPlanCount();
        
        m_itemSetCount = summaryModel.getItemSetCount();
        m_itemCount = summaryModel.getItemCount();
        
        // Clearing first means the list holds only the new model's items: two calls with three
        // items each leave three items, not six. A null item list from the model leaves this list
        // empty.
        m_targetTypeSummaryItems.clear();
        
        if(summaryModel.getTargetTypeSummaryItems() != null)
            m_targetTypeSummaryItems.addAll(summaryModel.getTargetTypeSummaryItems());

        m_totalTargetCount = summaryModel.getTotalTargetCount();
        m_noConsumerTargetCount = summaryModel.getNoConsumerTargetCount();
        m_noPlanTargetCount = summaryModel.getNoPlanTargetCount();
    }

    
    /**
     * This replaces the list reference, so a later setSummaryModel clears and refills the caller's
     * own list object.
     */
    public void setTargetTypeSummaryItems(List m_targetTypeSummaryItems)
    {
        this.m_targetTypeSummaryItems = m_targetTypeSummaryItems;
    }

    public List getTargetTypeSummaryItems()
    {
        return m_targetTypeSummaryItems;
    }

    public void setUserCount(int m_userCount)
    {
        this.m_userCount = m_userCount;
    }

    public int getUserCount()
    {
        return m_userCount;
    }

    public void setGroupCount(int m_groupCount)
    {
        this.m_groupCount = m_groupCount;
    }

    public int getGroupCount()
    {
        return m_groupCount;
    }


    public void setBasePlanCount(int m_basePlanCount)
    {
        this.m_basePlanCount = m_basePlanCount;
    }

    public int getBasePlanCount()
    {
        return m_basePlanCount;
    }

    public void setExtendedPlanCount(int m_extendedPlanCount)
    {
        this.m_extendedPlanCount = m_extendedPlanCount;
    }

    public int getExtendedPlanCount()
    {
        return m_extendedPlanCount;
    }

    public void setItemSetCount(int m_itemSetCount)
    {
        this.m_itemSetCount = m_itemSetCount;
    }

    public int getItemSetCount()
    {
        return m_itemSetCount;
    }

    public void setItemCount(int m_itemCount)
    {
        this.m_itemCount = m_itemCount;
    }

    public int getItemCount()
    {
        return m_itemCount;
    }

    public void setTotalTargetCount(int m_totalTargetCount)
    {
        this.m_totalTargetCount = m_totalTargetCount;
    }

    public int getTotalTargetCount()
    {
        return m_totalTargetCount;
    }

    /**
     * There is no setter for this count or the next one, so setSummaryModel is the only way to
     * change them.
     */
    public int getNoPlanTargetCount()
    {
        return m_noPlanTargetCount;
    }

    public int getNoConsumerTargetCount()
    {
        return m_noConsumerTargetCount;
    }

    public void setTreeMapVal(String treeMapVal)
    {
        this.m_treeMapVal = treeMapVal;
    }

    public String getTreeMapVal()
    {
        return m_treeMapVal;
    }
}
