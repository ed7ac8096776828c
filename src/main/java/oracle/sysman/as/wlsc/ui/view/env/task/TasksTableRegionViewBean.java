/*
 * Drives the task table region: it fills the task type and status search lists, shows the
 * confirmation text for cancelling the selected rows, and runs the cancel once the user confirms.
 * Cancelling flows from goCancelConfirmed through doCancel and _doControlTask to the model's
 * doTask with the selected rows of the table. The returned lists are turned into a success dialog
 * and one error dialog per failure. Both list getters build their options in a TreeMap keyed by
 * label, so the blank entry sorts first and the rest appear in alphabetical order.
 */
package oracle.sysman.as.wlsc.ui.view.env.task;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.model.SelectItem;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.env.task.TasksTableRegionModelBean;
import oracle.sysman.as.wlsc.model.env.utils.AsynchronousTasksTaskHandler;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class TasksTableRegionViewBean extends BaseTableViewBean {
  private static final String MSG_RESOURCE_CLASS_NAME =
      "oracle.sysman.as.wlsc.model.rsc.env.task.EnvTaskMsg";
  private static final Logger LOG =
      Logger.getLogger(TasksTableRegionViewBean.class, MSG_RESOURCE_CLASS_NAME);

  ////////////////////////////////////////////////////////////////////////
  //Constants
  //
  ////////////////////////////////////////////////////////////////////////
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_task_TasksTableRegionViewBean";

  ////////////////////////////////////////////////////////////////////////
  //Constructor
  //
  ////////////////////////////////////////////////////////////////////////
  public TasksTableRegionViewBean() {
    super();
  }

  //override

  @Override
  public String getModelBeanName() {
    // The model lives in pageFlowScope, unlike the task detail views, which use viewScope.
    return "pageFlowScope.oracle_sysman_as_wlsc_model_env_task_TasksTableRegionModelBean";
  };

  public String getTableModelScopeParameter() {
    return "view_key_TasksTableRegionModelBean_table_model";
  }

  public List<SelectItem> getTaskType() {
    // Keyed by localized label, so the list order follows the translated text: if the labels were
    // Deployment, Activation and Default, they would come out as Activation, Default, Deployment
    // after the blank entry, whatever order they were put in. Two task types whose labels
    // translate the same would collapse into one entry, with the later put winning.
    Map<String, SelectItem> options = new TreeMap<String, SelectItem>();

    //Adding a null entry so user can remove an exiting value to select a blank search
    options.put("", new SelectItem("", ""));

    // Each option uses the localized label as both value and label, so the value passed back on
    // selection is the translated text, not the message key.
    options.put(MessageUtils.getLocalizedMessage(MSG_RESOURCE_CLASS_NAME,
                                                 "tasks.tasktype.defaulttask"),
                new SelectItem(MessageUtils.getLocalizedMessage(MSG_RESOURCE_CLASS_NAME,
                                                                "tasks.tasktype.defaulttask"),
                               MessageUtils.getLocalizedMessage(MSG_RESOURCE_CLASS_NAME,
                                                                "tasks.tasktype.defaulttask")));

    options.put(MessageUtils.getLocalizedMessage(MSG_RESOURCE_CLASS_NAME,
                                                 "tasks.tasktype.activationtask"),
                new SelectItem(MessageUtils.getLocalizedMessage(MSG_RESOURCE_CLASS_NAME,
                                                                "tasks.tasktype.activationtask"),
                               MessageUtils.getLocalizedMessage(MSG_RESOURCE_CLASS_NAME,
                                                                "tasks.tasktype.activationtask")));

    options.put(MessageUtils.getLocalizedMessage(MSG_RESOURCE_CLASS_NAME,
                                                 "tasks.tasktype.serverlifecycletask"),
                new SelectItem(MessageUtils.getLocalizedMessage(MSG_RESOURCE_CLASS_NAME,
                                                                "tasks.tasktype.serverlifecycletask"),
                               MessageUtils.getLocalizedMessage(MSG_RESOURCE_CLASS_NAME,
                                                                "tasks.tasktype.serverlifecycletask")));

    options.put(MessageUtils.getLocalizedMessage(MSG_RESOURCE_CLASS_NAME,
                                                 "tasks.tasktype.servicemigrationtask"),
                new SelectItem(MessageUtils.getLocalizedMessage(MSG_RESOURCE_CLASS_NAME,
                                                                "tasks.tasktype.servicemigrationtask"),
                               MessageUtils.getLocalizedMessage(MSG_RESOURCE_CLASS_NAME,
                                                                "tasks.tasktype.servicemigrationtask")));

    options.put(MessageUtils.getLocalizedMessage(MSG_RESOURCE_CLASS_NAME,
                                                 "tasks.tasktype.deploymenttask"),
                new SelectItem(MessageUtils.getLocalizedMessage(MSG_RESOURCE_CLASS_NAME,
                                                                "tasks.tasktype.deploymenttask"),
                               MessageUtils.getLocalizedMessage(MSG_RESOURCE_CLASS_NAME,
                                                                "tasks.tasktype.deploymenttask")));


    return new ArrayList<SelectItem>(options.values());
  }

  public List<SelectItem> getStatus() {
    // Status strings arrive in the LinkedHashSet's insertion order, but the TreeMap re-sorts them
    // alphabetically, so the model's order is not kept; the blank entry still comes first.
    Map<String, SelectItem> options = new TreeMap<String, SelectItem>();

    //Adding a null entry so user can remove an exiting value to select a blank search
    options.put("", new SelectItem("", ""));
    //Adding dynamic values for the Status based on the model's status list.

    TasksTableRegionModelBean model = (TasksTableRegionModelBean) getModel();
    // Requires a model and a non-null status list, since both are dereferenced directly.
    LinkedHashSet<String> statusList = model.getStatusList();
    for (String statusString : statusList) {
      options.put(statusString, new SelectItem(statusString, statusString));
    }

    return new ArrayList<SelectItem>(options.values());
  }

  //override
  public String getMsgResourceClassName() {
    return MSG_RESOURCE_CLASS_NAME;
  }

  public void goCancelConfirmed(DialogEvent event) {
    // Any outcome other than no, such as yes or ok, proceeds with the cancel.
    if (!event.getOutcome().equals(DialogEvent.Outcome.no)) {
      List[] list = doCancel();
      TasksTableRegionModelBean model = (TasksTableRegionModelBean) getModel();
      String msg = null;
      // Notify user of success/failure
      if (list.length > 0) {
        AsynchronousTasksTaskHandler taskHandler = new AsynchronousTasksTaskHandler();
        // listAsArray flattens the result lists into strings; a non-empty first string is appended
        // to the localized success text after a colon and shown as a confirmation.
        String[] ret = taskHandler.listAsArray(list);
        if (ret[0].length() > 0) {

          msg =
              MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                               "core.tasks.canceltasks.success") +
              " : " + ret[0];
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true,
                                    "emT:inlineMsgParentLayout");
        }
        // Each entry of the second list is shown as its own error dialog, using its toString as
        // both summary and detail.
        if (list[1].size() > 0) {
          for (Object s : list[1]) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, s.toString(), s.toString(), true,
                                      "emT:inlineMsgParentLayout");
          }
        }
      }
    }

  }

  public List[] doCancel() {
    return _doControlTask(AsynchronousTasksTaskHandler.ControlCommands.cancel);
  }

  /**
   * Runs the given control command through the model's doTask on the rows currently selected in
   * the table, and returns its lists unchanged. On any exception it logs the failure and shows an
   * error dialog with the localized exception message, or toString when that is null, then returns
   * an empty array.
   */
  private List[] _doControlTask(AsynchronousTasksTaskHandler.ControlCommands command) {
    try {
      TasksTableRegionModelBean model = (TasksTableRegionModelBean) getModel();
      AsynchronousTasksTaskHandler taskHandler = new AsynchronousTasksTaskHandler();
      List<ConsoleValueObject> rows =
        getTable().getSelectedRows();

      List[] s = model.doTask(rows, command);
      return s;
    } catch (Exception e) {
      LOG.warning("Exception occurs when executing the " + "control task.", e);
      String err = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString();
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, err, err, true,
                                "emT:inlineMsgParentLayout");
    }

    // Return an empty array for failure
    return new List[0];
  }

  public String getCancelListConfirmation() {
    TasksTableRegionModelBean model = (TasksTableRegionModelBean) getModel();
    List<ConsoleValueObject> rows =
      getTable().getSelectedRows();
    String[] ret = model.cancelConfirm(rows);
    // Builds HTML for the confirmation dialog from the model's two strings: ret[0] goes after the
    // introduction text, and ret[1] goes in an unordered list under the excluded-list text. With
    // ret[0] "a" and ret[1] "" only the introduction part is returned; with both filled, both
    // parts appear with the excluded list first; with both empty, the result is the empty string.
    if (ret[0].length() > 0 && ret[1].length() > 0) {

      return "<html> " +
        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                         "core.tasks.canceltasks.excludedlist") +
        " <UL> " + ret[1] + "</UL>  </br> " +
        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                         "core.tasks.canceltasks.step1.introduction") +
        " : " + ret[0] + " </br>  </html>";
    }
    if (ret[0].length() == 0 && ret[1].length() > 0) {

      return "<html>" +
        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                         "core.tasks.canceltasks.excludedlist") +
        " <UL> " + ret[1] + "</UL> </html>";
    }
    if (ret[0].length() > 0 && ret[1].length() == 0) {

      return "<html> " +
        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                         "core.tasks.canceltasks.step1.introduction") +
        " : " + ret[0] + " </br>  </html>";
    }

    return "";
  }

}
