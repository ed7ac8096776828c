/*
 * Drives a process control input page: the constructor builds a tree of the page model's targets
 * and expands every row, the value-change handlers keep groups of option flags on the view-scoped
 * page model mutually exclusive, and processJob turns those flags into a job. processJob validates
 * the chosen options, builds a ProcessControlInput, runs it through TargetLifeCycleManager, then
 * writes the returned job identifiers into the shared pcsMap and hands it to the next page.
 * Handlers hold no option state of their own; each re-reads the page model from view scope, so
 * flags set by earlier events are what processJob later sees. returnListener copies a file picked
 * in a file browser into the custom script field.
 */
package oracle.sysman.as.pctl.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.as.pctl.model.PCSProcessUtil;
import oracle.sysman.as.pctl.pagemodel.PCTLInputPageModel;
import oracle.sysman.as.pctl.pagemodel.ProcessControlTarget;
import oracle.sysman.as.pctl.util.PCSViewUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.BlackoutType;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.LifeCycleOperation;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.LifeCycleOperationStatus;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.ProcessControlException;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.ProcessControlHelper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.ProcessControlInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.TargetLifeCycleManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

public class PCTLInputView
{
   // get a reference to our logger
   private static LoggerWrapper s_logger = LoggerWrapper.getLogger(PCTLInputView.class);
   public static final String BEAN_NAME = "as_pctl_view_PCTLInputView";

   /**
    * Set through setFileBrowserBean and returned by getFileBrowserBean; null until a setter call.
    */
   private CustomScriptFileBrowserBean m_fileBrowserBean = null;

   /**
    * Built once in the constructor and never reassigned; getTreeModel returns this same instance.
    */
   private TreeModel treeModel = null;

   /**
    * Default Constructor
    */
   public PCTLInputView()
   {
      //Dynamically create TreeModel from list of Input Targets
      List<ProcessControlTarget> targetData = getModel().getPctlTargets();
      // "children" is the property ChildPropertyTreeModel reads on each ProcessControlTarget to
      // find its child rows, giving the tree its nesting.
      treeModel = new ChildPropertyTreeModel(targetData, "children");
      // Looked up by client id; null when the tree table is not in the current view, and then all
      // disclosure handling below is skipped.
      RichTreeTable treeTable = ((RichTreeTable)AdfUtil.findComponent("emT:pctlMem"));

      if(treeTable != null)
      {
         // Disclosed keys from an earlier tree are cleared first, so stale expansion state does
         // not carry over even when the new target list is empty.
         RowKeySet currentDisclosedRowKeySet = treeTable.getDisclosedRowKeys();
         if(currentDisclosedRowKeySet != null)
         {
            currentDisclosedRowKeySet.clear();
         }

         // With a null or empty target list the tree is left collapsed.
         if(targetData != null && !targetData.isEmpty())
         {
            //Expand the entire Tree
            RowKeySet disclosedRowKeySet = new RowKeySetTreeImpl();
            // The key set must be bound to the model before addAll, because addAll marks every row
            // of the bound model as disclosed, which expands the whole tree.
            disclosedRowKeySet.setCollectionModel(treeModel);
            disclosedRowKeySet.addAll();

            treeTable.setDisclosedRowKeys(disclosedRowKeySet);
         }
      }
   }

   /**
    * Return the PageModel associated with this View, looked up under view scope.
    */
   private PCTLInputPageModel getModel()
   {
      // Resolved on every call rather than cached, so each handler works on the page model held in
      // the current view scope.
      return (PCTLInputPageModel) EMObjectUtil.getEMObject("viewScope.as_pctl_pagemodel_PCTLInputPageModel");
   }

   /**
    * Method to launch the Process Flow for starting/Stopping/Restarting Java Components.
    * @param actionEvent
    */
   public void processJob(ActionEvent actionEvent)
   {
      PCTLInputPageModel pageModel = getModel();

      // Derived from the four "via" flags using the precedence in getStartStopOption.
      String startStopOption = getStartStopOption();

      String customScript = pageModel.getCustomScript();

      Map pcsMap = pageModel.getPcsMap();
      // The action id comes from the shared map; it feeds validation and later selects the
      // lifecycle operation.
      String actionId = (String) pcsMap.get("actionId");
      String targetName = pageModel.getTargetName();
      String targetType = pageModel.getTargetType();

      boolean isNmConfigured = pageModel.isNodeManagerConfigured();
      boolean isAdminServer = pageModel.isAdminServer();
      boolean isLocalAgentConfigured = pageModel.isLocalAgentInstalled();
      boolean normalBlackout = pageModel.isNormalBlackout();

      //Validations
      String errorMessage = ProcessControlHelper.validateProcessControlInput(
            targetName, targetType, actionId, startStopOption, customScript, isNmConfigured, isLocalAgentConfigured, isAdminServer, false);

      // Validation returns null when the input is acceptable; any message is logged, shown as an
      // error dialog and stops the job before any credentials are resolved.
      if (errorMessage != null)
      {
         s_logger.error(errorMessage);
         AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, errorMessage);
         return;
      }

      EMCredentialReference hostCredRef = PCSProcessUtil.getCredentialReference(pageModel.getHostCredsBean(), pageModel.getAgentHost());
      EMCredentialReference domainCredRef = null;
      // Domain credentials are resolved only for the admin-server route and only when the target
      // is neither standard Apache nor a node manager; otherwise domainCredRef stays null and is
      // passed as null to handleLifeCycle.
      if ("viaAdminServer".equals(startStopOption) && !pageModel.isStdApache() && !pageModel.isNodeManager())
      {
         domainCredRef = PCSProcessUtil.getCredentialReference(pageModel.getDomainCredsBean(), pageModel.getDomainTargetName());
      }

      // Records in the shared map where the request came from; the same map later goes to
      // launchPCTLProcess and to the next page.
      pcsMap.put("invokedFrom", "targetMenu"); // Differentiates the invocation context.
      ProcessControlInput pcsInput = null;
      LifeCycleOperation operation = null;

      try
      {
         //Set all properties on the PCS Input as needed.
         pcsInput = ProcessControlHelper.getProcessControlInput(null, startStopOption, customScript, pcsMap);
         pcsInput.setStaggeredRestartOfCluster(pageModel.isStaggeredRestart());
         pcsInput.setCreateOrRemoveBlakout(pageModel.isBlackout());
         // Blackout type: normal blackout gives PATCH, otherwise notify-no-SLA gives
         // NOTIFICATION_NO_SLA, otherwise NOTIFICATION_SLA. The type is set whether or not the
         // blackout flag above is on.
         if (normalBlackout)
         {
            pcsInput.setBlackoutType(BlackoutType.PATCH);
         }
         else
         {
            boolean underMaintenance = pageModel.isNotifyNoSla();
            if (underMaintenance)
            {
               pcsInput.setBlackoutType(BlackoutType.NOTIFICATION_NO_SLA);
            }
            else
            {
               pcsInput.setBlackoutType(BlackoutType.NOTIFICATION_SLA);
            }
         }
         pcsInput.setIncludeAdminServer(pageModel.isIncludeAdminServer());
         pcsInput.setTimeoutInMins(pageModel.getTimeoutInMins());
         pcsInput.setStartupMode(pageModel.getStartupMode());
         pcsInput.setShutdownType(pageModel.getShutdownType());
         pcsInput.setWalletPassword(pageModel.getWalletPassword());
         pcsInput.setSelectedMemberTargets(pageModel.getSelectedMemberTargets());

         //Let the lifecycle manager handle the operation
         operation = ProcessControlHelper.getOperation((String) pcsMap.get("actionId"));

         // handleLifeCycle takes a list of names, but only this page's own target goes in it; the
         // selected member targets travel inside pcsInput.
         List<String> targetNames = new ArrayList<String>();
         targetNames.add(pageModel.getTargetName());

         // Performs the operation and returns a status whose job name, job id and execution id are
         // copied into the map below.
         LifeCycleOperationStatus status = TargetLifeCycleManager.getInstance()
               .handleLifeCycle(operation, targetNames, pageModel.getTargetType(), hostCredRef, domainCredRef, pcsInput);

         //Launch the Job that is now in progress.
         pcsMap.put("jobName", status.getJobName());
         pcsMap.put("job_id", status.getJobId());
         pcsMap.put("job_exec_id", status.getJobExecId());
         pcsMap.put("startStopOption", pcsInput.getStartStopMode());
         pcsMap.put("blackout_selected", pcsInput.isCreateOrRemoveBlakout());
         pcsMap.put("blackout_type", pcsInput.getBlackoutType());
         pcsMap.put("timeout", pcsInput.getTimeoutInMins());

         // Add the job information to param map
         InterPageMessageBean ipmBean = (InterPageMessageBean) AdfUtil.resolveVariable("sdk_ipmbean");
         // The map is placed under "PCSMap" in the inter-page message bean before launch, so the
         // following page can read it.
         Map params = ipmBean.getParams();
         params.put("PCSMap", pcsMap);

         PCSViewUtil.launchPCTLProcess(pcsMap);

      }
      catch (ProcessControlException ex)
      {
         // Any ProcessControlException from building the input, resolving the operation or running
         // the lifecycle call ends here with one generic error naming the component, logged at
         // warn level.
         errorMessage = PCSProcessUtil.getMessage("FPJV_ERROR_PREPARING_FMW_JOB_PARAMS",
               new Object[] { "FusionMiddlewareProcessControl" });
         s_logger.warn(errorMessage);
         AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, errorMessage);
      }
   }

   /**
    * Cancel action of Process Control Setup
    */
   public String processCancel()
   {
      PCTLInputPageModel pageModel = getModel();
      // Returns a navigation outcome computed from the map and the target; the page model's option
      // flags are not touched.
      return PCSViewUtil.getProcessOkAction(pageModel.getPcsMap(), pageModel.getTargetName(), pageModel.getTargetType(), true);
   }

   /**
    * Flag to set whether to restart the member components individually.
    * @param vce
    */
   public void selectStaggeredRestart(ValueChangeEvent vce)
   {
      s_logger.debug("Inside selectParallelRestart");

      getModel().setStaggeredRestart(isSelected(vce));
      // renderResponse skips the remaining JSF phases, so the changed flag is shown at once
      // without validating or updating the other fields of the form.
      FacesContext.getCurrentInstance().renderResponse();
   }

   /**
    * Method to handle the flag that indicates whether to create/remove blackouts.
    * @param vce
    */
   public void selectBlackout(ValueChangeEvent vce)
   {
      s_logger.debug("Inside selectBlackout");

      getModel().setBlackout(isSelected(vce));
      FacesContext.getCurrentInstance().renderResponse();
   }

   /**
    * Method to handle the Option for Normal Blackout creation.
    * @param vce
    */
   public void selectNormalBlackout(ValueChangeEvent vce)
   {
      s_logger.debug("Inside selectNormalBlackout");

      boolean selected = isSelected(vce);
      PCTLInputPageModel pageModel = getModel();

      // Normal and notification blackout are kept as complements: setting or clearing one sets the
      // other to the opposite.
      pageModel.setNormalBlackout(selected);
      pageModel.setNotificationBlackout(!selected);

      FacesContext.getCurrentInstance().renderResponse();
   }

   /**
    * Method to handle the option for Notification Blackout creation flag.
    * @param vce
    */
   public void selectNotificationBlackout(ValueChangeEvent vce)
   {
      s_logger.debug("Inside selectNotificationBlackout");

      boolean selected = isSelected(vce);
      PCTLInputPageModel pageModel = getModel();

      // Mirror of selectNormalBlackout, so the two blackout flags never end up equal.
      pageModel.setNormalBlackout(!selected);
      pageModel.setNotificationBlackout(selected);

      FacesContext.getCurrentInstance().renderResponse();
   }

   /**
    * For Notification Blackout, whether to use No SLA Mode
    * @param vce
    */
   public void selectNotifyNoSla(ValueChangeEvent vce)
   {
      s_logger.debug("Inside selectNotifyNoSla");

      boolean selected = isSelected(vce);
      PCTLInputPageModel pageModel = getModel();

      // SLA and no-SLA notification flags are kept as complements, as with the blackout pair.
      pageModel.setNotifyNoSla(selected);
      pageModel.setNotifySla(!selected);

      FacesContext.getCurrentInstance().renderResponse();
   }

   /**
    *  For Notification Blackout, whether to Use SLA Mode
    * @param vce
    */
   public void selectNotifySla(ValueChangeEvent vce)
   {
      s_logger.debug("Inside selectNotifySla");

      boolean selected = isSelected(vce);
      PCTLInputPageModel pageModel = getModel();

      pageModel.setNotifySla(selected);
      pageModel.setNotifyNoSla(!selected);

      FacesContext.getCurrentInstance().renderResponse();
   }

   /**
    * Method to handle Include Admin server in the process control.
    * @param vce
    */
   public void selectIncludeAdminServer(ValueChangeEvent vce)
   {
      s_logger.debug("Inside selectIncludeAdminServer");
      getModel().setIncludeAdminServer(isSelected(vce));
      FacesContext.getCurrentInstance().renderResponse();
   }

   /**
    * Method to handle via Admin Server option
    * @param vce
    */
   public void selectViaAdminServer(ValueChangeEvent vce)
   {
      s_logger.debug("Inside selectViaAdminServer");
      // Only a selection changes flags; a deselect event leaves them unchanged, since the option
      // newly picked fires its own handler that clears this one.
      if (isSelected(vce))
      {
         PCTLInputPageModel pageModel = getModel();
         pageModel.setViaAdminServer(true);
         pageModel.setViaNodeManager(false);
         pageModel.setViaDefaultScript(false);
         pageModel.setViaCustomScript(false);
      }
      FacesContext.getCurrentInstance().renderResponse();
   }

   /**
    * Method to handle via Node Manager option
    * @param vce
    */
   public void selectViaNodeManager(ValueChangeEvent vce)
   {
      s_logger.debug("Inside selectViaNodeManager");
      // Same pattern as selectViaAdminServer: picking this route clears the other three route
      // flags.
      if (isSelected(vce))
      {
         PCTLInputPageModel pageModel = getModel();
         pageModel.setViaAdminServer(false);
         pageModel.setViaNodeManager(true);
         pageModel.setViaDefaultScript(false);
         pageModel.setViaCustomScript(false);
      }
      FacesContext.getCurrentInstance().renderResponse();
   }

   /**
    * Method to select Use Default Script option
    * @param vce
    */
   public void selectViaDefaultScript(ValueChangeEvent vce)
   {
      s_logger.debug("Inside selectUseDefaultScript");
      if (isSelected(vce))
      {
         PCTLInputPageModel pageModel = getModel();
         pageModel.setViaAdminServer(false);
         pageModel.setViaNodeManager(false);
         pageModel.setViaDefaultScript(true);
         pageModel.setViaCustomScript(false);
      }
      FacesContext.getCurrentInstance().renderResponse();
   }

   /**
    * Method to select Use Custom Script option.
    * @param vce
    */
   public void selectViaCustomScript(ValueChangeEvent vce)
   {
      s_logger.debug("Inside selectUseCustomScript");
      if (isSelected(vce))
      {
         PCTLInputPageModel pageModel = getModel();
         pageModel.setViaAdminServer(false);
         pageModel.setViaNodeManager(false);
         pageModel.setViaDefaultScript(false);
         pageModel.setViaCustomScript(true);
      }
      FacesContext.getCurrentInstance().renderResponse();
   }

   /**
    * Radio Select to select Forced Shutdown
    * @param vce
    */
   public void selectForcedShutdown(ValueChangeEvent vce)
   {
      s_logger.debug("Inside selectForcedShutdown");
      // Forced and normal shutdown are set as a pair only when this option is selected.
      if (isSelected(vce))
      {
         PCTLInputPageModel pageModel = getModel();
         pageModel.setForcedShutdown(true);
         pageModel.setNormalShutdown(false);
      }
      FacesContext.getCurrentInstance().renderResponse();
   }

   /**
    * Radio Select to set normal Shutdown mode
    * @param vce
    */
   public void selectNormalShutdown(ValueChangeEvent vce)
   {
      s_logger.debug("Inside selectNormalShutdown");
      if (isSelected(vce))
      {
         PCTLInputPageModel pageModel = getModel();
         pageModel.setForcedShutdown(false);
         pageModel.setNormalShutdown(true);
      }
      FacesContext.getCurrentInstance().renderResponse();
   }

   /**
    * Radio Select to start in normal mode
    * @param vce
    */
   public void selectStartInNormalMode(ValueChangeEvent vce)
   {
      s_logger.debug("Inside selectStartInNormalMode");
      // Normal and admin start modes are switched together, only on selection.
      if (isSelected(vce))
      {
         PCTLInputPageModel pageModel = getModel();
         pageModel.setStartInNormalMode(true);
         pageModel.setStartInAdminMode(false);
      }
      FacesContext.getCurrentInstance().renderResponse();
   }

   /**
    * Radio Select to start in admin mode
    * @param vce
    */
   public void selectStartInAdminMode(ValueChangeEvent vce)
   {
      s_logger.debug("Inside selectStartInAdminMode");
      if (isSelected(vce))
      {
         PCTLInputPageModel pageModel = getModel();
         pageModel.setStartInNormalMode(false);
         pageModel.setStartInAdminMode(true);
      }
      FacesContext.getCurrentInstance().renderResponse();
   }

   /**
    * Utility method to extract the new value of the value change event
    * @param vce
    */
   private boolean isSelected(ValueChangeEvent vce)
   {
      // The new value must be a non-null Boolean; a null value throws a NullPointerException when
      // unboxed.
      return (Boolean) vce.getNewValue();
   }

   /**
    * Precedence is node manager, then default script, then custom script, then admin server. For
    * example, with both viaNodeManager and viaCustomScript set it returns "viaNodeManager", and
    * with no flag set it returns "viaAdminServer".
    */
   private String getStartStopOption()
   {
      PCTLInputPageModel pageModel = getModel();
      if (pageModel.isViaNodeManager())
      {
         return "viaNodeManager";
      }
      else if (pageModel.isViaDefaultScript())
      {
         return "viaDefaultScript";
      }
      else if (pageModel.isViaCustomScript())
      {
         return "viaCustomScript";
      }
      else
      {
         return "viaAdminServer";
      }
   }

   /**
    * Return Listener to get File Selected from File Browser.
    * @param event ReturnEvent
    */
   public void returnListener(ReturnEvent event)
   {
      String finalVal = "";

      // The return value is expected to be a list of maps holding "isDirectory", "path" and
      // "name"; a null return, such as a cancelled dialog, leaves the field unchanged.
      ArrayList selFiles = (ArrayList) event.getReturnValue();

      if (selFiles == null)
      {
         return;
      }

      // finalVal is overwritten on each pass, so only the last entry survives: for entries ("/a/",
      // "x.sh") and ("/b/", "y.sh") it ends as "/b/y.sh" plus a newline.
      for (int i = 0; i < selFiles.size(); i++)
      {
         Map oneRow = (Map) selFiles.get(i);

         Boolean isDir = (Boolean) oneRow.get("isDirectory");
         String parentPath = (String) oneRow.get("path");
         String filename = (String) oneRow.get("name");
         // Path and name are joined with no separator added, and the trailing newline is kept in
         // the stored value.
         finalVal = parentPath + filename + "\n";
         // Any directory entry aborts the whole selection with an error naming that entry, and
         // nothing is stored; a missing "isDirectory" value would throw when unboxed.
         if (isDir)
         {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null,
                  PCSProcessUtil.getMessage("ERROR_SELECTED_DIR", new Object[] { finalVal }));
            return;
         }
      }

      // Place the file location then refresh the field
      this.getModel().setCustomScript(finalVal);
      FacesContext context = FacesContext.getCurrentInstance();
      UIComponent rrToolbar;

      // Find the custom script input field
      rrToolbar = context.getViewRoot().findComponent("emT:custScriptIn");

      // If the input field is not found, the model still holds the new path but the field is not
      // refreshed in this response.
      if (rrToolbar != null)
      {
         // Registering the field as a partial target makes it re-render in the partial page
         // response and show the new path.
         AdfFacesContext.getCurrentInstance().addPartialTarget(rrToolbar);
      }
   }

   public void setFileBrowserBean(CustomScriptFileBrowserBean fileBrowserBean)
   {
      m_fileBrowserBean = fileBrowserBean;
   }

   public CustomScriptFileBrowserBean getFileBrowserBean()
   {
      return m_fileBrowserBean;
   }

   /**
    * Get Member Targets Count
    */
   public int getMemberTargetsCount()
   {
      // Taken from the page model's count of selected members, not from the tree.
      return this.getModel().getSelectedMemberCount();
   }

   /**
    * TreeModel of the process control targets and their children.
    */
   public TreeModel getTreeModel()
   {
      // Same instance built in the constructor, reflecting the targets read when this bean was
      // created.
      return treeModel;
   }
}
