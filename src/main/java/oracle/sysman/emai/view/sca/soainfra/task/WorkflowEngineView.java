/*
 * Supplies the workflow engine pages with data and tab navigation. Most data getters look up the
 * view-scoped task engine model and the relevant query bean by name on each call, then pass that
 * bean's filter criteria or flag to the model's statistics or dashboard part, so each call uses
 * the current filters. Tree, active-request and processing-time data come from the component
 * bindings looked up in the constructor. The view-all actions switch the shared engine tab
 * bindings to a named tab, set the matching help topic and re-render the tab panel.
 */
package oracle.sysman.emai.view.sca.soainfra.task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.help.EMHelpUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.share.task.TaskFaultInfo;
import oracle.sysman.emai.model.sca.soainfra.task.DeployedComponents;
import oracle.sysman.emai.model.sca.soainfra.task.TaskEngineInstanceInfo;
import oracle.sysman.emai.model.sca.soainfra.task.TaskEngineModel;
import oracle.sysman.emai.view.sca.soainfra.common.EngineTabBindings;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

public class WorkflowEngineView {

    /**
    * Logger for this class.
    */

    private static final LoggerWrapper _sLog =
        LoggerWrapper.getLogger(WorkflowEngineView.class);
    
    public static String BEAN_NAME = "workflow_engine_view";
    /**
     * Component bindings looked up once at construction; getTreeModel, getActiveRequests and
     * getTaskProcessingTime read from it.
     */
    private ComponentBindings bindings =null;
    /**
     * Tab name set by the page; compared case-insensitively against "config" and "statistics".
     */
    private String defaultTab = null;
    
    public WorkflowEngineView() {
      bindings = (ComponentBindings)EMObjectUtil.getEMObject("workflow_engine_bindings");
    }

    public TreeModel getTreeModel() 
    {
        System.out.println("getTreeModel() in WorkflowEngineView");
        return bindings.getTreeModel();
    }
    
    /**
     * Builds a new key set each call. When the tree model exists, the set contains every node, so
     * each node counts as disclosed; with no model, it is empty.
     */
    public RowKeySet getTreeState() 
    {
        RowKeySet treeState = new RowKeySetTreeImpl();

        TreeModel model = this.getTreeModel();
        if (model != null) {
            treeState.setCollectionModel(model);
            treeState.setContained(true);
            treeState.addAll();
        }
        return treeState;
    }


    public ArrayList<Object[]> getActiveRequests() {
      return bindings.getActiveRequests();
    }

    public ArrayList<Object[]> getTaskProcessingTime() {
      return bindings.getTaskProcessingTime();
    }

    /**
     * Sets the faults help topic, then asks the statistics model for faults matching the fault
     * query bean's filter list and the fault type chosen in the bindings. The bindings here are
     * looked up by ComponentBindings.BEAN_NAME into a local variable that shadows the field.
     */
    public List<TaskFaultInfo> getFaults() {

                EMHelpUtil.setHelpTopic("asintg_soa_workflowse_faults");

                        TaskEngineFaultQueryModel taskEngineFaultQueryModel =
                                (TaskEngineFaultQueryModel)EMObjectUtil.getEMObject("taskEngineFaultQueryModel");
                        
                        List<Map> faultFilterCriteria =
                                taskEngineFaultQueryModel.getFilterCriteriaList();
                        
                        TaskEngineModel taskEngineModel =
                                (TaskEngineModel)EMObjectUtil.getEMObject("viewScope." +
                                                                           "task_engine_model");
                        ComponentBindings bindings = (ComponentBindings)EMObjectUtil.getEMObject(ComponentBindings.BEAN_NAME);
                        String   fault_type = bindings.getFaultTypeChoiceOption();
                      
                    return taskEngineModel.getStatistics().getFaults(faultFilterCriteria,fault_type);

  }


    /**
     * Reads recent faults from the dashboard model, limited to system faults when the fault query
     * bean's flag is set.
     */
    public List<TaskFaultInfo> getRecentFaults() {
    	
        TaskEngineModel taskEngineModel =
            (TaskEngineModel)EMObjectUtil.getEMObject("viewScope." + 
                                                       "task_engine_model");
        			TaskEngineFaultQueryModel taskEngineFaultQueryModel =
                                (TaskEngineFaultQueryModel)EMObjectUtil.getEMObject("taskEngineFaultQueryModel");

    	  return  taskEngineModel.getDashboardModel().getRecentFaults(taskEngineFaultQueryModel.isShowSystemFaultsOnly());
    	  
      }
        
    
      /**
       * Filters deployed components by the criteria held in the deployed-components query bean.
       */
      public List<DeployedComponents> getDeployedComponents() {
                                                
                                                DeployedComponentsQueryModel taskEngineDeployedCompsQueryModel =
                                                        (DeployedComponentsQueryModel)EMObjectUtil.getEMObject("taskEngineDeployedCompsQueryModel");
                                                
                                                List<Map> componentsFilterCriteria =
                                                        taskEngineDeployedCompsQueryModel.getFilterCriteriaList();
                                                
                                                TaskEngineModel taskEngineModel =
                                                        (TaskEngineModel)EMObjectUtil.getEMObject("viewScope." +
                                                                                                   "task_engine_model");
                                                
                                            return taskEngineModel.getStatistics().getDeployedComponents(componentsFilterCriteria);
                                                
                          }


      /**
       * Sets the instances help topic and returns instances matching the instance query bean's
       * filter criteria.
       */
      public List<TaskEngineInstanceInfo> getInstances() {
    		  TaskEngineModel taskEngineModel = null;
                                                List<Map> instancesFilterCriteria = null;
                                                EMHelpUtil.setHelpTopic("asintg_soa_workflowse_instances");

                                                        TaskEngineInstancesQueryModel taskEngineInstancesQueryModel =
                                                                (TaskEngineInstancesQueryModel)EMObjectUtil.getEMObject("taskEngineInstancesQueryModel");
                                                                instancesFilterCriteria = taskEngineInstancesQueryModel.getFilterCriteriaList();
                                                
                                                        taskEngineModel =
                                                                        (TaskEngineModel)EMObjectUtil.getEMObject("viewScope." +
                                                                                                                                                                   "task_engine_model");
                                                
                                  return  taskEngineModel.getStatistics().getInstances(instancesFilterCriteria);
      }

      /**
       * Recent instances from the dashboard, limited to running ones when the instance query
       * bean's flag is set.
       */
      public List<TaskEngineInstanceInfo> getRecentInstances() {
      
           TaskEngineModel taskEngineModel =
                             (TaskEngineModel)EMObjectUtil.getEMObject("viewScope." + 
                                                                        "task_engine_model");
           TaskEngineInstancesQueryModel taskEngineInstancesQueryModel =
                                       ( TaskEngineInstancesQueryModel )EMObjectUtil.getEMObject("taskEngineInstancesQueryModel");

           return  taskEngineModel.getDashboardModel().getRecentInstances(taskEngineInstancesQueryModel.isShowRunningInstancesOnly());

      }
    
      public  void setDefaultTab(String defaultTab) {
            _sLog.info("setDefaultTab  :defaultTab :"+defaultTab);
          this.defaultTab = defaultTab;
      }

      public String getDefaultTab() {
      

           return this.defaultTab;
      }
       
       
       public boolean isDefaultTabConfig(){
            // The literal is the receiver, so a null defaultTab gives false instead of throwing;
            // isDefaultTabStatistics works the same way.
            if("config".equalsIgnoreCase(defaultTab))
               return true;
            return false;

       }


       public boolean isDefaultTabStatistics() {
       
           _sLog.info("isDefaultTabStatistics  :defaultTab :"+defaultTab);
                  
                  if("statistics".equalsIgnoreCase(defaultTab))
                      return true;
                   return false;

              }

      /**
       * Each view-all action opens its full tab through showWorkflowEngineTab; the event itself is
       * not read.
       */
      public void viewAllFaults(ActionEvent event) {
            showWorkflowEngineTab ("_tabTaskEngineFaults");
      }
      
      public void viewAllComponents(ActionEvent event) {
         showWorkflowEngineTab("_tabDeployedComponents");
      }


    public void viewAllInstances(ActionEvent event) {
      showWorkflowEngineTab("_tabTaskEngineInstances");
        }

     
    /**
     * Discloses the tab matching tabId and records it as the default, setting the help topic only
     * for the faults and instances tabs. An unknown tabId changes nothing but still refreshes the
     * panel; a missing tab bindings bean stops before any change.
     */
    private void showWorkflowEngineTab(String tabId) {
      
      EngineTabBindings tabBindings = (EngineTabBindings) EMObjectUtil.getEMObject(EngineTabBindings.BEAN_NAME);
      if (tabBindings == null)
                         return ;
      if ("_tabTaskEngineFaults".equals(tabId)) {
        tabBindings.discloseWorkflowFaultsTab(true);
        tabBindings.setDefaultTab("_tabTaskEngineFaults");
        EMHelpUtil.setHelpTopic("asintg_soa_workflowse_faults");
      } else if ("_tabDeployedComponents".equals(tabId)) {
          tabBindings.discloseWorkflowDeployedComponentsTab(true);
          tabBindings.setDefaultTab("_tabDeployedComponents");
      } else if ("_tabTaskEngineInstances".equals(tabId)) {
         tabBindings.discloseWorkflowInstancesTab(true);
         tabBindings.setDefaultTab("_tabTaskEngineInstances");
          EMHelpUtil.setHelpTopic("asintg_soa_workflowse_instances");

     }
   
      // Adding the panel tab as a partial target makes the newly disclosed tab appear in the
      // current response.
      RequestContext.getCurrentInstance().addPartialTarget(tabBindings.getWorkflowPanelTab());
     

    }

    }
