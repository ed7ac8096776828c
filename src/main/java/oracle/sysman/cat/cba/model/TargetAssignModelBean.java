/*
 * Stores what the target assignment page shows and edits: tip texts and start dates, the report
 * cycle range, the available charge plans, the chosen plan id, and the texts of a conflict popup.
 * Only setPlans does more than store a value: it rebuilds the selectable plan options from the
 * plan list, so the two lists stay in step when plans arrive through it. The other members are
 * independent getter and setter pairs.
 */
package oracle.sysman.cat.cba.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.sdkImpl.cat.regions.uimodel.plan.ChargePlan;

/**
 * Model bean for the target assignment page.
 */
public class TargetAssignModelBean
{
    private String m_ccTip;
    private String m_cpTip;
    /**
     * These start dates use java.util.Date, while the report cycle dates below use the
     * oracle.jbo.domain type. Values can't be passed between the two pairs without conversion.
     */
    private Date m_ccStartDate;
    private Date m_cpStartDate;

    private oracle.jbo.domain.Date m_reportCycleStartDate;
    private oracle.jbo.domain.Date m_reportCycleEndDate;
    private List<ChargePlan> m_plans = new ArrayList<ChargePlan>();
    /**
     * This list is derived from m_plans by setPlans. setPlanSelectItems can replace it with a list
     * that no longer matches the plans.
     */
    private List<SelectItem> m_planSelectItems = new ArrayList<SelectItem>();
    /**
     * This holds the chosen plan id; nothing in this class checks that it matches one of the plan
     * options.
     */
    private oracle.jbo.domain.Number m_selectedPlanId;
    private String m_conflictPopupTitle;
    private String m_conflictTargetNames;
    private String m_conflictHeader;
    private String m_conflictFooter;
    
    public void setCcTip(String m_ccTip)
    {
        this.m_ccTip = m_ccTip;
    }

    public String getCcTip()
    {
        return m_ccTip;
    }

    public void setCpTip(String m_cpTip)
    {
        this.m_cpTip = m_cpTip;
    }

    public String getCpTip()
    {
        return m_cpTip;
    }

    public void setCcStartDate(Date m_ccStartDate)
    {
        this.m_ccStartDate = m_ccStartDate;
    }

    public Date getCcStartDate()
    {
        return m_ccStartDate;
    }

    public void setCpStartDate(Date m_cpStartDate)
    {
        this.m_cpStartDate = m_cpStartDate;
    }

    public Date getCpStartDate()
    {
        return m_cpStartDate;
    }

    public void setReportCycleStartDate(oracle.jbo.domain.Date m_reportCycleStartDate)
    {
        this.m_reportCycleStartDate = m_reportCycleStartDate;
    }

    public oracle.jbo.domain.Date getReportCycleStartDate()
    {
        return m_reportCycleStartDate;
    }

    public void setReportCycleEndDate(oracle.jbo.domain.Date m_reportCycleEndDate)
    {
        this.m_reportCycleEndDate = m_reportCycleEndDate;
    }

    public oracle.jbo.domain.Date getReportCycleEndDate()
    {
        return m_reportCycleEndDate;
    }

    public void setPlans(List<ChargePlan> m_plans)
    {
        this.m_plans = m_plans;
        // The current option list is cleared in place, so if it came from setPlanSelectItems, the
        // caller's list is emptied too. A null plan list leaves no options.
        m_planSelectItems.clear();
        if(m_plans != null)
        {
            for(ChargePlan plan : m_plans)
            {
                // This adds one option per plan, in list order, with the plan id as its value and
                // the plan name as its label. Duplicate plans give duplicate options.
                m_planSelectItems.add(new SelectItem(plan.getPlanId(), plan.getPlanName()));
            }
        }
    }

    public List<ChargePlan> getPlans()
    {
        return m_plans;
    }

    public void setPlanSelectItems(List<SelectItem> m_planSelectItems)
    {
        this.m_planSelectItems = m_planSelectItems;
    }

    public List<SelectItem> getPlanSelectItems()
    {
        return m_planSelectItems;
    }

    public void setSelectedPlanId(oracle.jbo.domain.Number m_selectedPlanId)
    {
        this.m_selectedPlanId = m_selectedPlanId;
    }

    public oracle.jbo.domain.Number getSelectedPlanId()
    {
        return m_selectedPlanId;
    }

    public void setConflictPopupTitle(String m_conflictPopupTitle)
    {
        this.m_conflictPopupTitle = m_conflictPopupTitle;
    }

    public String getConflictPopupTitle()
    {
        return m_conflictPopupTitle;
    }

    public void setConflictTargetNames(String m_conflictTargetNames)
    {
        this.m_conflictTargetNames = m_conflictTargetNames;
    }

    public String getConflictTargetNames()
    {
        return m_conflictTargetNames;
    }

    public void setConflictHeader(String m_conflictHeader)
    {
        this.m_conflictHeader = m_conflictHeader;
    }

    public String getConflictHeader()
    {
        return m_conflictHeader;
    }

    public void setConflictFooter(String m_conflictFooter)
    {
        this.m_conflictFooter = m_conflictFooter;
    }

    public String getConflictFooter()
    {
        return m_conflictFooter;
    }
}
