package oracle.sysman.cat.cba.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.sdkImpl.cat.regions.uimodel.plan.ChargePlan;

public class EntityAssignModelBean
{
  // The Chargeback Connector Tip information to be displayed on the UI
  private String m_ccTip;
  // the Chargeback Connector Plan Tip information to be displayed on the UI
  private String m_cpTip;
  // The start date of the selected Chargeback Connector
  private Date m_ccStartDate;
  // The start date of the selected Chargeback Connector Plan
  private Date m_cpStartDate;
  // The current report cycle start date
  private oracle.jbo.domain.Date m_reportCycleStartDate;
  // The current report cycle end date
  private oracle.jbo.domain.Date m_reportCycleEndDate;
  // List of ChargePlans for the selected Chargeback Connector
  private List <ChargePlan> m_plans = new ArrayList <ChargePlan> ();
  // the list of select items for the m_plans
  private List <SelectItem> m_planSelectItems = new ArrayList <SelectItem> ();  
  // The selected plan id ( from the drop down)
  private oracle.jbo.domain.Number m_selectedPlanId;
  // conflict resolve dialog title
  private String m_conflictPopupTitle;
  /// The Conflict target names
  private String m_conflictTargetNames;
  // Conflict resolve dialog header
  private String m_conflictHeader;
  // Conflict resolve dialog footer
  private String m_conflictFooter;
  
  public EntityAssignModelBean ()
  {
    super();
  }


  /**
   * @param m_ccTip The m_ccTip that will be set to private variable
   */
  public void setCcTip(String m_ccTip)
  {
    this.m_ccTip = m_ccTip;
  }

  /**
   * @return The m_ccTip private variable of the object resource bundle
   */
  public String getCcTip()
  {
    return m_ccTip;
  }

  /**
   * @param m_cpTip The m_cpTip that will be set to private variable
   *                  of the object
   */
  public void setCpTip(String m_cpTip)
  {
    this.m_cpTip = m_cpTip;
  }

  /**
   * @return The m_cpTip private variable of the object resource bundle
   */
  public String getCpTip()
  {
    return m_cpTip;
  }
  
  /**
  * @param m_ccStartDate The StartDate that will be set to private variable
  *                           of the object
  */
  public void setCcStartDate(Date m_ccStartDate) 
  {
    this.m_ccStartDate = m_ccStartDate;
  }
  /**
   * @return The Start Date of the Chargeback connector
   */
  public Date getCcStartDate() 
  {
    return m_ccStartDate;
  }
  /**
  * @param m_cpStartDate The StartDate that will be set to private variable
  *                           of the object
  */
  public void setCpStartDate(Date m_cpStartDate) 
  {
    this.m_cpStartDate = m_cpStartDate;
  }
  /**
   * @return The Start Date of the Chargeback Plan
   */
  public Date getCpStartDate() 
  {
    return m_cpStartDate;
  }
  /**
   * @param m_reportCycleStartDate The ReportCycleStartDate that will be set to private variable of the
   *                             object 
   */
  public void setReportCycleStartDate(oracle.jbo.domain.Date m_reportCycleStartDate) 
  {
    this.m_reportCycleStartDate = m_reportCycleStartDate;
  }
  /**
   * @return The report cycle start date
   */
  public oracle.jbo.domain.Date getReportCycleStartDate() 
  {
    return m_reportCycleStartDate;
  }
/**
   * @param m_reportCycleEndDate The ReportCycleEndDate that will be set to private variable of the
   *                             object 
   */
  public void setReportCycleEndDate(oracle.jbo.domain.Date m_reportCycleEndDate) 
  {
    this.m_reportCycleEndDate = m_reportCycleEndDate;
  }
  /**
   * @return The report cycle end date
   */
  public oracle.jbo.domain.Date getReportCycleEndDate() 
  {
    return m_reportCycleEndDate;
  }
  /**
   * @param m_plans the list of ChargePlans that will be set to private variable
   *                           of the object
   */
  public void setPlans(List <ChargePlan> m_plans) 
  {
    // The given list is stored as is, with no copy, so later changes by the caller show through
    // getPlans but not through the select items built below.
    this.m_plans = m_plans;
  
    // and add the plans to the select items list. - applicable only when m_plans list is populated
    this.m_planSelectItems.clear();
    // A null list is accepted and leaves the select items empty, so the drop-down shows no choices
    // instead of failing.
    if (this.m_plans != null) {
      for (ChargePlan plan : this.m_plans) 
      {
        // Each select item takes the plan id as its value and the plan name as its label, so the
        // drop-down's chosen value lines up with setSelectedPlanId. For example, two plans give
        // two items in the same order as the list.
        m_planSelectItems.add(new SelectItem(plan.getPlanId(), plan.getPlanName()));
      }
    }
  }
  /**
   * @return the list of ChargePlan objects
   */
  public List <ChargePlan> getPlans() 
  {
    return m_plans;
  }
  /**
   * @param m_planSelectItems the list of plan select items that will be set to private variable
   *                           of the object
   */
  public void setPlanSelectItems(List <SelectItem> m_planSelectItems) 
  {
    // This replaces the list that setPlans keeps in step, so the items and getPlans can disagree
    // until setPlans is called again. Passing null here would make the next setPlans fail when it
    // clears the list.
    this.m_planSelectItems = m_planSelectItems;
  }
  /**
   * @return the list of plan select item objects
   */
  public List <SelectItem> getPlanSelectItems() 
  {
    return m_planSelectItems;
  }
  /**
   * @param m_selectedPlanId the selected plan id that will be set to private variable
   *                           of the object
   */
  public void setSelectedPlanId(oracle.jbo.domain.Number m_selectedPlanId) 
  {
    this.m_selectedPlanId = m_selectedPlanId;
  }
  /**
   * @return the selected plan id
   */
  public oracle.jbo.domain.Number getSelectedPlanId() 
  {
    return m_selectedPlanId;
  }  
  
  /**
   * @param m_conflictPopupTitle the conflict popup title that will be set to private variable
   *                           of the object
   */
  public void setConflictPopupTitle(String m_conflictPopupTitle) 
  {
    this.m_conflictPopupTitle = m_conflictPopupTitle;
  }

  /**
   * @return the conflict popup title
   */
  public String getConflictPopupTitle() 
  {
    return m_conflictPopupTitle;
  }  
  
  /**
   * @param m_conflictTargetNames the conflict Target Names that will be set to private variable
   *                           of the object
   */
  public void setConflictTargetNames(String m_conflictTargetNames) 
  {
    this.m_conflictTargetNames = m_conflictTargetNames;
  }

  /**
   * @return the conflict target names
   */
  public String getConflictTargetNames() 
  {
    return m_conflictTargetNames;
  }
  /**
   * @param m_conflictHeader the conflict header that will be set to private variable
   *                           of the object
   */
  public void setConflictHeader(String m_conflictHeader) 
  {
    this.m_conflictHeader = m_conflictHeader;
  }

  /**
   * @return the conflict header
   */
  public String getConflictHeader() 
  {
    return m_conflictHeader;
  }
  /**
   * @param m_conflictFooter the conflict footer that will be set to private variable
   *                           of the object
   */
  public void setConflictFooter(String m_conflictFooter) 
  {
    this.m_conflictFooter = m_conflictFooter;
  }

  /**
   * @return the conflict footer
   */
  public String getConflictFooter() 
  {
    return m_conflictFooter;
  }
}
