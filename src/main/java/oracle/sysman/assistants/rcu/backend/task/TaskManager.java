/*
 * Builds ordered lists of prerequisite, custom and component tasks for repository operations, each
 * task bound to the RCUModel held since construction. The small getters return fixed lists of
 * named prerequisite or custom tasks, while getPrereqCompCheckTaskList and
 * getCustomVariableValidationTasks make one task per selected component. getTaskList is the main
 * plan: an optional pre-operation task, then one ComponentTask per selected component in validator
 * order (reversed for drop), then an optional post-operation task. Each call builds a new list;
 * nothing here runs the tasks.
 */
package oracle.sysman.assistants.rcu.backend.task;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.models.CompSelectionModel;
import oracle.sysman.assistants.rcu.backend.models.OptionsModel;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ValidationDescriptorBean;

public class TaskManager
{
  /**
   * Model passed into every task built here; options and component selection are read from it on
   * each call, so a list reflects the selection at call time, not at construction.
   */
  private RCUModel m_model;

  public TaskManager(RCUModel   model)
  {
    m_model   = model;

    initialize();
  }

  private void initialize()
  {
  }

  /**
   * Same single tablespace check as getPrereqTbsCheckTaskList, returned as a raw ArrayList.
   */
  public ArrayList getCheckTablespaceTaskList()
  {
    ArrayList<AbstractCompTask>   taskList = new ArrayList<AbstractCompTask>();

    // Add tablespace pre-requisite checks
    taskList.add(new PrereqTask("PREREQ_TBS_CHECK", m_model));

    return(taskList);
  }

  /**
   * Two entries in this order: the tablespace check is placed ahead of the tablespace creation
   * task.
   */
  public ArrayList getCreateCheckTablespaceTaskList()
  {
    ArrayList<AbstractCompTask>   taskList = new ArrayList<AbstractCompTask>();

    // Add tablespace pre-requisite checks
    taskList.add(new PrereqTask("PREREQ_TBS_CHECK", m_model));

    // Add task to create tablespaces
    taskList.add(new CustomCompTask("CUSTOM_COMP_CREATE_TBS", m_model));

    return(taskList);
  }
  
  public ArrayList<AbstractCompTask> getCreateTablespaceTaskList()
  {
    ArrayList<AbstractCompTask>   taskList = new ArrayList<AbstractCompTask>();

    // Add task to create tablespaces
    taskList.add(new CustomCompTask("CUSTOM_COMP_CREATE_TBS", m_model));

    return(taskList);
  }

  public ArrayList<AbstractCompTask> getPrereqGlobalCheckTaskList()
  {
    ArrayList<AbstractCompTask>   taskList = new ArrayList<AbstractCompTask>();

    // Metadata initialisation is placed ahead of the database query and the global check, giving
    // three tasks in that order.
    taskList.add(new PrereqTask("INIT_META_DATA", m_model));

    // Add the database details pre-requisite check
    taskList.add(new PrereqTask("PREREQ_QUERY_DATABASE", m_model));

    // Add the global pre-requisite check
    taskList.add(new PrereqTask("PREREQ_GLOBAL_CHECK", m_model));

    return(taskList);
  }

  public ArrayList<AbstractCompTask> getInitMetadataTaskList()
  {
    ArrayList<AbstractCompTask>   taskList = new ArrayList<AbstractCompTask>();

    taskList.add(new PrereqTask("INIT_META_DATA", m_model));

    return(taskList);
  }

  public ArrayList<AbstractCompTask> getPrereqCompCheckTaskList()
  {
    String[]                                    selectedComponents = m_model.getOptionsModel().
                                                                        getCompSelectionModel().
                                                                        getSelectedComponentIds();
    ArrayList<AbstractCompTask>                 taskList           = new ArrayList<AbstractCompTask>();

    // One PrereqTask per selected component id, in selection order; an empty selection gives an
    // empty list.
    for (int i = 0; i < selectedComponents.length; i++)
    {
      taskList.add(new PrereqTask(selectedComponents[i], m_model));
    }

    return(taskList);
  }
  public ArrayList<AbstractCompTask> getPrereqTbsCheckTaskList()
  {
    ArrayList<AbstractCompTask> taskList   = new ArrayList<AbstractCompTask>();

    // Add the tablespace pre-requisite check
    taskList.add(new PrereqTask("PREREQ_TBS_CHECK", m_model));

    return(taskList);
  }

  public ArrayList<AbstractCompTask> getCustomVariableValidationTasks()
  {
    ArrayList<AbstractCompTask>                 taskList           = new ArrayList<AbstractCompTask>();
    List<ValidationDescriptorBean>              validatorDescriptorList;

    OptionsModel                                optionsModel       = m_model.getOptionsModel();
    String[]                                    selectedComponents = optionsModel.getCompSelectionModel().
                                                                        getSelectedComponentIds();
    String                                      operation;

    // The first match wins: load gives create, then data load, then generate script gives
    // system_load, and anything else, including no selection, falls to drop. Example: with load
    // and drop both set the operation is create.
    if (optionsModel.getLoadSelected() == true)
    {
      operation     = "create";
    }
    else if (optionsModel.getDataLoadSelected() == true)
    {
      operation     = "data_load";
    }
    else if (optionsModel.getGenerateScriptSelected() == true)
    {
      operation     = "system_load";
    }
    else
    {
      operation     = "drop";
    }

    for (int i = 0; i < selectedComponents.length; i++)
    {
      // Descriptors are looked up per component for the chosen operation; a component gets a
      // CustomVariableValidationTask only if it has at least one, so components without
      // descriptors add nothing.
      validatorDescriptorList = m_model.getRepConfigManager().getComponentInfoBean(selectedComponents[i]).
                                  getCustomVariablesBean().getValidationDescriptors(operation);

      if (validatorDescriptorList.size() > 0)
      {
        taskList.add(new CustomVariableValidationTask(selectedComponents[i], m_model, operation));
      }
    }

    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Number of task list : " + taskList.size());

    return(taskList);
  }

  public ArrayList<AbstractCompTask> getTaskList()
  {
    ArrayList<AbstractCompTask>     taskList = new ArrayList<AbstractCompTask>();
    OptionsModel                    optionsModel = m_model.getOptionsModel();
    boolean                         loadSelected, dataLoadSelected, dropSelected, generateScript;
    String[]                        ids;

    // Return null if nothing needs to be done
    if (optionsModel.isNonOperation())
    {
      return(null);
    }

    // Should be always called at the beginning
    addPreOperationTasks(taskList, optionsModel);

    loadSelected        = optionsModel.getLoadSelected();
    dataLoadSelected    = optionsModel.getDataLoadSelected();
    dropSelected        = optionsModel.getDropSelected();
    generateScript      = optionsModel.getGenerateScriptSelected();

    // Add component tasks in order
    if (loadSelected || dropSelected || dataLoadSelected || generateScript)
    {
      // Reached only when at least one of the four operations is set; otherwise no component tasks
      // are added.
      ids = getSelectedComponentIdsInOrder();

      // Example: ordered ids [A, B, C] give tasks A, B, C for load and C, B, A for drop.
      if (dropSelected)   // For drop, add components in exact reverse order
      {
        for (int i = (ids.length - 1); i >= 0; --i)
        {
          taskList.add(new ComponentTask(ids[i], m_model));
        }
      }
      else  // For all other operations, add component tasks in same order
      {
        for (int i = 0; i < ids.length; i++)
        {
          taskList.add(new ComponentTask(ids[i], m_model));
        }
      }
    }

    // Should be always called at the end
    addPostOperationTasks(taskList, optionsModel);

    return(taskList);
  }

  private String[] getSelectedComponentIdsInOrder()
  {
    OptionsModel              optionsModel    = m_model.getOptionsModel();
    CompSelectionModel        compSelection   = optionsModel.getCompSelectionModel();
    String[]                  ids             = compSelection.getSelectedComponentIds();
    String[]                  orderedIds      = new String[ids.length];
    String                    msg;
    boolean                   bRet;

    // The returned ids are whatever the validator places in orderedIds, which is sized to the
    // selection; a false result only logs that array at notification level, for example [B][A],
    // and the array is still returned.
    bRet          = m_model.getStepValidator().isComponentDependenciesStepValidated(ids, orderedIds);

    if (!bRet)
    {
      msg = "";

      for (int i = 0; i < orderedIds.length; i++)
      {
        msg  += "["  + orderedIds[i]  + "]";
      }
      LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, msg);
    }

    return(orderedIds);
  }

  private void addPreOperationTasks(ArrayList<AbstractCompTask>   taskList,
                                    OptionsModel                  options)
  {
    // For load and generate-script, do some presetup
    if ((options.getLoadSelected()) || (options.getGenerateScriptSelected()))
    {
      taskList.add(new CustomCompTask("CUSTOM_COMP_PRELOAD_SETUP", m_model));
    }
  }

  private void addPostOperationTasks(ArrayList<AbstractCompTask>    taskList,
                                     OptionsModel                   options)
  {
    // Cleanup after load, or drop tablespaces after drop
    if ((options.getLoadSelected()) || (options.getDataLoadSelected()))
    {
      taskList.add(new CustomCompTask("CUSTOM_COMP_POSTLOAD_CLEANUP", m_model));
    }
    else if (options.getDropSelected())
    {
      taskList.add(new CustomCompTask("CUSTOM_COMP_DROP_TBS", m_model));
    }
  }
}
