/*
 * Keeps the steps expanded in an execution's results as StepDetailsModel entries sorted by step
 * id, plus a separate map from step id to that step's table row key. Both maps are created lazily
 * on first add; before that the getters return empty lists or null. reset reloads each expanded
 * step for the execution held by the view-scoped ExecutionDetailsPageModel and drops steps no
 * longer in its tree.
 */
package oracle.sysman.core.jobs.uimodel.results.pageModel;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.sysman.core.jobs.uimodel.results.StepDetailsDAO;
import oracle.sysman.core.jobs.uimodel.results.model.StepDetailsModel;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class StepResultsPageModel implements RefreshListener
{
  private static final Logger s_log = Logger.getLogger(StepResultsPageModel.class);
  // expanded steps, kept sorted by step id
  private Map<Long, StepDetailsModel>  stepDetails;
  private Map<Long, List>  stepTableRowKeyMapping;
  private List<Long>   selectedStepIds;

  public List<StepDetailsModel> getStepDetails()
  {
    if(stepDetails != null)
    {
      // Returns a copy in step id order, so changing the list does not change the map.
      return new ArrayList<StepDetailsModel>(stepDetails.values());
    }
    return Collections.emptyList();
  }
 
  public void addToStepDetails(StepDetailsModel stepDetailsModel)
  {
    if(stepDetails == null)
    {
      stepDetails = new TreeMap<Long, StepDetailsModel> ();
    }
    // A second add for the same step id replaces the earlier model.
    stepDetails.put(stepDetailsModel.getStepId(), stepDetailsModel);
  }
  
  /**
   * Removes both the details and the row key for a step; clearExpandedSteps and reset change only
   * the details map.
   */
  public void removeFromStepDetails(Long stepId)
  {
    if(!LangUtil.isEmpty(stepDetails))
    {    
      stepDetails.remove(stepId);
    } 
    if(!LangUtil.isEmpty(stepTableRowKeyMapping))
    {    
      stepTableRowKeyMapping.remove(stepId);
    }     
  }
  
  public void addToStepTableRowKeyMap(Long stepId, List rowKey)
  {
    if(stepTableRowKeyMapping == null)
    {
      stepTableRowKeyMapping = new HashMap<Long, List>();
    }
    stepTableRowKeyMapping.put(stepId, rowKey);
  }
  
  public List getRowKeyForStepId(Long stepId)
  {
    if(!LangUtil.isEmpty(stepTableRowKeyMapping))
    {    
      return stepTableRowKeyMapping.get(stepId);
    } 
    return null;     
  }  
  
  /**
   * Gets the ids of the expanded steps, in step id order.
   */
  public List<Long> getSelectedStepIds()
  {
    //TreeMap in the model should give the keys
    if(stepDetails == null)
      return Collections.emptyList();
    
    return new ArrayList<Long>(stepDetails.keySet());
  }
  
  // AutoRefresh support
  public void reset()
  {

    try
    {
      Connection conn = EMSecurityContext.getConnection();
      // Expects the page model in view scope under this name. Any failure here or in the loop is
      // swallowed and logged only at finest level, leaving the entries as far as they were
      // processed.
      ExecutionDetailsPageModel execPageModel = getExecutionPageModel();

      String executionId = execPageModel.getExecutionId();
      // iterate over a copy, entries may be removed below
      for (Long stepId : new ArrayList<Long>(stepDetails.keySet()))
      {
        // Example: with steps 5 and 9 expanded and step 9 no longer in the execution tree, step 5
        // is rebuilt from the database and step 9 is removed.
        boolean stepExists = StepDetailsDAO.checkIfStepIdIsInExecutionTree(executionId, stepId);
        if (stepExists)
        {
          StepDetailsModel stepModel = StepDetailsModel.createInstance(stepId, executionId, conn);
          stepDetails.put(stepId, stepModel);
        }
        else
        {
          stepDetails.remove(stepId);
        }
      }
    }
    catch(Exception ex)
    {
      if(s_log.isFinestEnabled())
      {
        s_log.finest("Error while reloading the expanded step details.", ex);
      }
    }
  }
  
  /**
   * Remove all the expanded steps.
   */
  public void clearExpandedSteps()
  {
    if(stepDetails != null)
    {
      stepDetails.clear();
    }
  }

  private ExecutionDetailsPageModel getExecutionPageModel()
  {
    return (ExecutionDetailsPageModel) AdfUtil.resolveVariable("viewScope.core_jobs_results_executionDetailsPageModel");
  }  
}
