/*
 * Holds the diagnostic-flow navigation state as a serializable bean. It keeps two criteria lists
 * (global and per-page), a graph time bean built with false, a trail of page names, a cloned
 * criteria and a map of output parameters. Each getter returns the live object and each setter
 * replaces it outright, so changes made through a returned list alter this model. Fields start as
 * empty collections, except clonedCriteria, which starts null.
 */
package oracle.sysman.e2e.pagemodel.ad4j.diagnosticFlow;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import oracle.sysman.e2e.ad4j.model.filter.Criteria;
import oracle.sysman.e2e.ad4j.pagemodel.workbench.GraphTimeBean;

public class DiagnosticFlowPageModel implements Serializable 
{

  public static final String BEAN_NAME = "emas_jvmd_diagNosticFlowModelBean";
  private LinkedList<Criteria> globalCriteriaStack = new LinkedList<Criteria> ();
  private LinkedList<Criteria> pageCriteriaStack = new LinkedList<Criteria> ();
  private GraphTimeBean timeBean = new GraphTimeBean(false);
  private LinkedList<String> pageFlowTrail = new LinkedList<String> ();
  private Criteria clonedCriteria;
  
  
  
  /**
   * Initial capacity 3 only sizes the table; the map still grows for more entries.
   */
  private Map<String, Object> outputParamMap = new HashMap<String, Object>(3);
  
  
  public void setGlobalCriteriaStack(LinkedList<Criteria> criteriaStack) 
  {
    this.globalCriteriaStack = criteriaStack;
  }

  public LinkedList<Criteria> getGlobalCriteriaStack() 
  {
    return globalCriteriaStack;
  }

  public void setTimeBean(GraphTimeBean timeBean) 
  {
    this.timeBean = timeBean;
  }

  public GraphTimeBean getTimeBean() 
  {
    return timeBean;
  }

  public void setPageFlowTrail(LinkedList<String> flowPagesStack) 
  {
    this.pageFlowTrail = flowPagesStack;
  }

  public LinkedList<String> getPageFlowTrail() 
  {
    return pageFlowTrail;
  }

  public void setClonedCriteria(Criteria clonedCriteria) 
  {
    this.clonedCriteria = clonedCriteria;
  }

  public Criteria getClonedCriteria() 
  {
    return clonedCriteria;
  }

  public void setPageCriteriaStack(LinkedList<Criteria> pageCriteriaStack) 
  {
    this.pageCriteriaStack = pageCriteriaStack;
  }

  public LinkedList<Criteria> getPageCriteriaStack() 
  {
    return pageCriteriaStack;
  }

  public void setOutputParamMap(Map<String, Object> outputParamMap) 
  {
    this.outputParamMap = outputParamMap;
  }

  public Map<String, Object> getOutputParamMap() 
  {
    return outputParamMap;
  }
}
