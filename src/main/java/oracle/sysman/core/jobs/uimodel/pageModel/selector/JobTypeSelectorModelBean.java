package oracle.sysman.core.jobs.uimodel.pageModel.selector;

import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.ViewObject;
import oracle.sysman.core.jobs.uimodel.utils.ModelUtils;
import oracle.sysman.core.jobs.uimodel.view.AllJobTypesVORowImpl;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * <pre>
 *
 * JobTypeSelectorModelBean Model class
 * </pre>
 */
public class JobTypeSelectorModelBean extends EMObject {
  /**
   * Never null after the no-argument constructor, which sets it to an empty string; the other
   * constructor and the setter store whatever they are given.
   */
  private String m_targetType;
  
  // the logger initialized
  private static final Logger m_log = Logger.getLogger(JobTypeSelectorModelBean.class);

  public JobTypeSelectorModelBean() {
    super();
    m_targetType = "";
    return;
  }

  public JobTypeSelectorModelBean(String targetType) {
    super();
    this.m_targetType = targetType;
    return;
  }

  /**
   * Applies the view criteria on the AllJobTypes View Object on the JobTypeSelectorPopup.
   * This ensures that the list is shown for all the target types the job is created for.
   */
  public void ApplyFilterByTargetTypeCriteria() {
    ViewObject vo = ModelUtils.getViewObject("AllJobTypes1Iterator");
    ViewCriteria vc = vo.createViewCriteria(); 
    // initialize the view criteria name, which will be helpful in querying the ViewObject definition and 
    // applying it later.
    vc.setName("TargetFilter4AllJobTypesCriteria");  
    // The target type is pasted into the clause text as is, so a value containing a quote or a
    // percent sign changes the pattern.
    String clause = "LIKE '" + m_targetType + ",%'"; 
    
    // Criteria 1: To handle the case when the TargetType + "," is at the start of the target types string
    ViewCriteriaRow vcrSingleTgtType1 = vc.createViewCriteriaRow(); 
    // Each criteria row is a separate alternative, so a job type matches when any one of the five
    // rows matches.
    vcrSingleTgtType1.setAttribute(AllJobTypesVORowImpl.SINGLETARGETTYPES, clause); 
    
    // Criteria 2: To handle the case when the target type is in the middle of the target types list
    clause = "LIKE '%," + m_targetType + ",%'" ;
    ViewCriteriaRow vcrSingleTgtType2 = vc.createViewCriteriaRow();
    vcrSingleTgtType2.setAttribute(AllJobTypesVORowImpl.SINGLETARGETTYPES, clause);
    
    // Criteria 3: To handle the case when the target type is in the end of the target types list
    clause = "LIKE '%," + m_targetType + "'";
    ViewCriteriaRow vcrSingleTgtType3 = vc.createViewCriteriaRow();
    vcrSingleTgtType3.setAttribute(AllJobTypesVORowImpl.SINGLETARGETTYPES, clause);
    
    // Criteria 4: To handle the case when the target type is the only target type for the job type
    ViewCriteriaRow vcrSingleTgtType4 = vc.createViewCriteriaRow();
    // An exact match on the whole attribute covers the case that none of the comma patterns can
    // match.
    vcrSingleTgtType4.setAttribute(AllJobTypesVORowImpl.SINGLETARGETTYPES, m_targetType);
    
    // Criteria 5: To handle the case when the target type is the default target type for the job type
    ViewCriteriaRow vcrDefTgtType = vc.createViewCriteriaRow();
    vcrDefTgtType.setAttribute(AllJobTypesVORowImpl.DEFAULTTARGETTYPE, m_targetType);
    
    // Add all the criteria into the list to be applied on the ViewObject.
    vc.addElement(vcrSingleTgtType1);
    vc.addElement(vcrSingleTgtType2);
    vc.addElement(vcrSingleTgtType3);
    vc.addElement(vcrSingleTgtType4);
    vc.addElement(vcrDefTgtType);
    
    // Apply view criteria
    vo.applyViewCriteria(vc,true);
    
    // Get Query before executing
    String query = vo.getQuery();
    if(m_log.isFinestEnabled()) {
      m_log.finest("The query to be executed before launching the job type selector is: "+query);
    }
    
    // Execute the ViewObject to get the rowset
    vo.executeQuery();
    
    return;
  }

  /**
   * Removes the applied query, this will ensure that another call for the job type selector is not
   * impacted.
   */
  public void RemoveApplyViewCriteria() {
    // Looks the criteria up by the name set in ApplyFilterByTargetTypeCriteria, so both names must
    // stay in step.
    ModelUtils.RemoveApplyViewCriteria("AllJobTypes1Iterator","TargetFilter4AllJobTypesCriteria");
    return;
  }

  /**
   * No-op: no view criteria is applied here.
   */
  public void ApplyJobViewCriteria() {
    return;
  }

  public void setTargetType(String mTargetType) {
    this.m_targetType = mTargetType;
  }

  public String getTargetType() {
    return m_targetType;
  }
}
