package oracle.sysman.db.dbreplay.ui;

import java.util.HashMap;
import java.util.Map;

import oracle.jbo.domain.Number;

import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Dbreplay page breadcrumb bean.
 *
 */
public class DbreplayBreadcrumbBean 
{
   private static final String WKLD_NAME_LABEL_PARAM_KEY = "wkldName";
   private static final String TASK_NAME_LABEL_PARAM_KEY = "taskName";
   private static final String TRIAL_NAME_LABEL_PARAM_KEY = "trialName";
   
   private static final String WKLD_ID_PAGE_PARAM_KEY = "wkldId";
   private static final String TASK_ID_PAGE_PARAM_KEY = "taskId";
   private static final String TRIAL_ID_PAGE_PARAM_KEY = "trialId";

   /**
    * This returns the name parameters to include in labels for the breadcrumbs.
    *
    * @return the name parameters to include in labels for the breadcrumbs.
    */
   public Map getLabelParameters()
   {
      // Only names that resolve are added, so the labels receive only the keys that exist in the
      // current view scope.
      Map labelParameterMap = new HashMap();
      
      // Get the workload name
      String wkldName = getWkldName();
      if (wkldName != null)
      {
         labelParameterMap.put(WKLD_NAME_LABEL_PARAM_KEY, wkldName);
      }
      
      // Get the task name
      String taskName = getTaskName();
      if (taskName != null)
      {
         labelParameterMap.put(TASK_NAME_LABEL_PARAM_KEY, taskName);
      }
      
      // Get the trial name
      String trialName = getTrialName();
      if (trialName != null)
      {
         labelParameterMap.put(TRIAL_NAME_LABEL_PARAM_KEY, trialName);
      }
      
      return labelParameterMap;
   } // end getLabelParameters

   /**
    * Returns the page parameter map for breadcrumbs.
    *
    * @return the page parameter map for breadcrumbs.
    */
   public Map getPageParameters()
   {
      // Ids are passed on as the jbo Number type that was read from the view scope, without
      // conversion.
      Map pageParameterMap = new HashMap();

      // Get the workload id
      Number wkldId = getWkldId();
      if (wkldId != null)
      {
         pageParameterMap.put(WKLD_ID_PAGE_PARAM_KEY, wkldId);
      }
      
      // Get the task id
      Number taskId = getTaskId();
      if (taskId != null)
      {
         pageParameterMap.put(TASK_ID_PAGE_PARAM_KEY, taskId);
      }

      // Get the trial id
      Number trialId = getTrialId();
      if (trialId != null)
      {
         pageParameterMap.put(TRIAL_ID_PAGE_PARAM_KEY, trialId);
      }

      return pageParameterMap;
   } // end getPageParameters
   
   /**
    * Returns the workload id from the view scope.
    * 
    * @return workload id.
    */
   private Number getWkldId()
   {
      // The cast assumes the view scope holds a jbo Number or null; any other type throws
      // ClassCastException.
      Number wkldId = (Number) AdfUtil.resolveVariable("viewScope.keyAttrs.wkldId");
      return wkldId;
   } // end getWkldId
   
   /**
    * Returns the workload name.
    *
    * @return the workload name.
    */
   private String getWkldName()
   {
      // A missing id is still passed to the lookup, so findWorkloadById gets null when the view
      // scope has no workload.
      String wkldName = findWkldName(getWkldId());
      return wkldName;
   } // end getWkldName
   
   /**
    * Finds the workload name.
    *
    * @param wkldId workload id to find.
    *
    * @return the workload name or null if not found.
    */
   private static String findWkldName(Number wkldId)
   {
      String wkldName = null;
      
      DbReplayAppModel am            = DbreplayUiUtil.getApplicationModule();
      // A null row, meaning no match, produces a null name, and the label parameter is then left
      // out.
      DbReplayWorkloadVORow wkld = am.findWorkloadById(wkldId);
      if (wkld != null)
      {
         wkldName = wkld.getName();
      }
      
      return wkldName;
   } // end findWkldName
   
   /**
    * Returns the task id from the view scope.
    * 
    * @return task id.
    */
   private Number getTaskId()
   {
      Number taskId = (Number) AdfUtil.resolveVariable("viewScope.keyAttrs.taskId");
      return taskId;
   } // end getTaskId
   
   /**
    * Returns the task name.
    *
    * @return the task name.
    */
   private String getTaskName()
   {
      String taskName = findTaskName(getTaskId());
      return taskName;
   } // end getTaskName
   
   /**
    * Finds the task name for a given task id.
    *
    * @param taskId task id to find.
    *
    * @return the task name or null if not found.
    */
   private String findTaskName(Number taskId)
   {
      String taskName = null;
      
      DbReplayAppModel am            = DbreplayUiUtil.getApplicationModule();
      // This lookup is repeated for every breadcrumb evaluation, and the result is not cached.
      DbReplayTaskVORow task = am.findTaskById(taskId);
      if (task != null)
      {
         taskName = task.getName();
      }
      
      return taskName;
   } // end findTaskName
   
   /**
    * Returns the trial id from the view scope.
    * 
    * @return trial id.
    */
   private Number getTrialId()
   {
      Number trialId = (Number) AdfUtil.resolveVariable("viewScope.keyAttrs.trialId");
      return trialId;
   } // end getTrialId
   
   /**
    * Returns the trial name.
    *
    * @return the trial name.
    */
   private String getTrialName()
   {
      String trialName = findTrialName(getTrialId());
      return trialName;
   } // end getTrialName
   
   /**
    * Finds the trial name for a given trial id.
    *
    * @param trialId trial id to find.
    *
    * @return the trial name or null if not found.
    */
   private String findTrialName(Number trialId)
   {
      String trialName = null;
      
      DbReplayAppModel am            = DbreplayUiUtil.getApplicationModule();
      // Same pattern as the task lookup: no row gives null, and the trialName key is omitted.
      DbReplayTrialVORow trial = am.findTrialById(trialId);
      if (trial != null)
      {
         trialName = trial.getName();
      }
      
      return trialName;
   } // end findTrialName

} // end class DbreplayBreadcrumbBean
