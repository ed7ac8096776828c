/*
 * Drives the system step of trial creation. It launches a target selector limited to generic
 * systems, then writes the chosen system and its database details into the trial properties. The
 * new system and database values are written to regionBean's AsreplayTrial, while the previous
 * database values, credential retargeting and resets read taskFlowBean's AsreplayTrial. When the
 * database changes, the database credential beans are retargeted and stored credentials are
 * cleared. When the system has no database, the database fields are reset and synchronization is
 * disabled. Each return from the selector ends by collapsing the tree table and re-rendering the
 * name field and tree.
 */
package oracle.sysman.as.asreplay.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.as.asreplay.ui.model.AsreplayTrial;
import oracle.sysman.as.asreplay.ui.model.TargetInfo;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.as.asreplay.ui.util.CredentialUtil;
import oracle.sysman.as.asreplay.ui.util.TargetUtil;
import oracle.sysman.as.asreplay.ui.util.TrialValidator;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class TrialSystemRegionPageView
{
   /**
    * Supplies the trial properties, the credential beans and the validator. It is injected through
    * setTaskFlowBean.
    */
   private CreateTrialTaskFlow   taskFlowBean;
   private TrialSystemRegionBean regionBean;
   /**
    * A bound UI component; its setter also hands it to the task flow's validator.
    */
   private RichInputText         systemNameText;
   private RichTreeTable         systemComponentTreeTable;

   public void launchTargetSelector(ActionEvent actionEvent)
   {
      ArrayList<String> filterTypes = new ArrayList<String>();
      // Restricts the selector to the generic_system target type.
      filterTypes.add("generic_system");

      TargetUtil.prepareTargetSelectorUiBean(filterTypes, true);
   }

   public void returnFromTargetSelector(ReturnEvent returnEvent)
   {
      // The request is used only for the system-type check below.
      HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();

      /*
       * The first TargetSelectorTarget instance is the system selected.
       */
      TargetSelectorUIBean targetSelector = (TargetSelectorUIBean) returnEvent.getReturnValue();

      // If targetSelector is null nothing has been changed. Don't do anything.
      if (targetSelector == null)
      {
         // A null return value leaves everything unchanged. Returning here also skips the
         // disclosure reset and partial refresh at the end.
         return;
      }

      List<TargetSelectorTarget> targets = targetSelector.getSelectedTargets();

      // An empty selection skips every trial update but still falls through to the tree-table
      // reset and refresh.
      if (targets != null && !targets.isEmpty())
      {
         // Only the first selected target is used; any further selections are ignored.
         TargetSelectorTarget systemTarget = targets.get(0);

         if (!oracle.sysman.emSDK.util.tgt.TargetUtil.isSystem(request, systemTarget.getTargetType()))
         {
            // Rejects a non-system type with the localized type label, before any trial property
            // is modified.
            EMApplicationException ex = AsAsreplayUiMsgUtil.generateApplicationException(MessageType.ERROR, "UNSUPPORTED_SYSTEM_TARGET_TYPE", TargetMetricUtil.getLocalizedTargetTypeLabel(systemTarget.getTargetType()));
            throw ex;
         }

         AsreplayTrial trialProperties = regionBean.getTrialProperties();
         // Written before the database lookup, so the new system name and type stay set even if
         // the lookup below throws.
         trialProperties.setSystemName(systemTarget.getTargetName());
         trialProperties.setSystemType(systemTarget.getTargetType());

         // Accommodate database info for the n-Tiered system, if applicable.
         try
         {
            // A null result is treated as a system without a database member.
            ManageableEntity dbTarget = TargetUtil.findDbTarget(systemTarget);

            if (dbTarget != null)
            {
               String dbName = dbTarget.getName();
               String dbType = dbTarget.getType();
               String dbHostName = TargetUtil.getTargetHostName(TargetUtil.getTargetModelApplicationModule(), dbName, dbType);

               // Computed before the three setters below, because the comparison needs the
               // previously stored database values.
               boolean newDbTarget = isDbTargetDifferent(dbName, dbType, dbHostName);

               trialProperties.setDbName(dbName);
               trialProperties.setDbType(dbType);
               trialProperties.setDbHostName(dbHostName);

               /*
                * If the database target has changed, retarget the database credential
                * beans and reset the stored database credentials.
                */
               if (newDbTarget)
               {
                  // Runs after the new database values are stored, because it reads them back from
                  // the task flow's trial properties.
                  updateTargetsForDatabaseCredentialBeans();

                  // Stored credentials and user names belong to the previous database, so they are
                  // dropped rather than carried over to the new target.
                  trialProperties.setDbCreds(null);
                  trialProperties.setDbUsername(null);
                  trialProperties.setDbPassword(null);
                  trialProperties.setDbRole(null);
                  trialProperties.setDbHostCreds(null);
                  trialProperties.setDbHostUsername(null);
               }
            }
            else
            {
               // No database was found, so database sync is disabled, the database fields are
               // nulled and the credential beans are cleared.
               resetSystemDbDependentProperties();
            }
         }
         catch (EntityException e)
         {
            // Entity and SQL failures both map to the same error message key.
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, "ERR_RETRIEVING_SYSTEM_MEMBERS");
            throw ex;
         }
         catch (SQLException e)
         {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, "ERR_RETRIEVING_SYSTEM_MEMBERS");
            throw ex;
         }

         // Update the system info presented to the user.
         regionBean.updateSystem();
      }

      /*
       * Upon returning from the target selector, clear the current disclosure settings
       * and update all system-info related components.
       */
      getSystemComponentTreeTable().getDisclosedRowKeys().clear();
      // Queues both components for partial re-rendering so they show the updated system.
      AdfUtil.addPartialTarget(getSystemNameText());
      AdfUtil.addPartialTarget(getSystemComponentTreeTable());
   }

   /**
    * Determines if the current dbTarget info is different from those contained by
    * this workload's trial.
    * 
    * @param dbName The dbName to compare.
    * @param dbType The dbType to compare.
    * @param dbHostName The hostName to compare.
    * 
    * @return True if the current dbName, dbType, or dbHostName does not match those
    *         provided, false otherwise.
    */
   private boolean isDbTargetDifferent(String dbName, String dbType, String dbHostName)
   {
      AsreplayTrial trialProperties = taskFlowBean.getTrialProperties();

      String oldDbName = trialProperties.getDbName();
      String oldDbType = trialProperties.getDbType();
      String oldDbHostName = trialProperties.getDbHostName();

      // Each of the three new values must be non-null, or equals throws. Example: name "a", type
      // "t" and host "h1" against stored "a", "t" and "h2" gives true. A stored null also gives
      // true, so a first selection counts as a change.
      return (!dbName.equals(oldDbName) || !dbType.equals(oldDbType) || !dbHostName.equals(oldDbHostName));
   }

   private void resetSystemDbDependentProperties()
   {
      AsreplayTrial trialProperties = taskFlowBean.getTrialProperties();

      // Disable database synchronization control.
      trialProperties.setEnableDbSync(false);

      // Reset underlying database info.
      trialProperties.setDbName(null);
      trialProperties.setDbType(null);
      trialProperties.setDbHostName(null);

      /*
       * If the database info is being reset and the associated synchronization state
       * is invalidated, reset the state here.
       */
      int syncTaskStatus = trialProperties.getTaskSynchronizationStatus();

      // Only a status of 2 is moved back to 1; any other status is left as is.
      if (syncTaskStatus == 2)
      {
         trialProperties.setTaskSynchronizationStatus(1);
      }

      // Reset the associated credential SegmentBeans.
      taskFlowBean.clearDatabaseCredentialBean();
      taskFlowBean.clearDatabaseHostCredentialBean();
   }

   public List<TargetInfo> getSystemComponents()
   {
      TargetInfo systemTarget = regionBean.getSystem();

      if (systemTarget != null)
      {
         return systemTarget.getTargetComponents();
      }

      // Returns an empty list when no system is resolved, so getSystemComponentTableSize reports
      // 0.
      return new ArrayList<TargetInfo>();
   }

   public int getSystemComponentTableSize()
   {
      return getSystemComponents().size();
   }

   public boolean isSystemSelected()
   {
      String systemName = getSystemName();

      // An empty name counts the same as no system selected.
      return (systemName != null && !systemName.isEmpty());
   }

   private String getSystemName()
   {
      AsreplayTrial trialProperties = taskFlowBean.getTrialProperties();

      String systemName = trialProperties.getSystemName();
      return systemName;
   }

   /**
    * Refreshes the targets of the database credential beans already created.
    */
   private void updateTargetsForDatabaseCredentialBeans()
   {
      AsreplayTrial trialProperties = taskFlowBean.getTrialProperties();

      EMCredsSegmentBean dbCredBean = taskFlowBean.getDbCredBean();
      EMCredsSegmentBean dbHostCredBean = taskFlowBean.getDbHostCredBean();

      String dbName = trialProperties.getDbName();
      String dbType = trialProperties.getDbType();
      String dbHostName = trialProperties.getDbHostName();

      CredentialUtil.updateCredentialBeanTarget(dbCredBean, dbName, dbType);
      // The host bean is targeted with the database name and type plus its host name, using the
      // host target type.
      CredentialUtil.updateCredentialBeanTarget(dbHostCredBean, dbName, dbType, dbHostName, "host");
   }

   public void setRegionBean(TrialSystemRegionBean regionBean)
   {
      this.regionBean = regionBean;
   }

   public void setTaskFlowBean(CreateTrialTaskFlow taskFlowBean)
   {
      this.taskFlowBean = taskFlowBean;
   }

   public TrialValidator getValidator()
   {
      return taskFlowBean.getTrialValidator();
   }

   public void setSystemNameText(RichInputText systemNameText)
   {
      this.systemNameText = systemNameText;
      // Each time the component is bound, it is also passed to the task flow's validator for the
      // system name check.
      getValidator().setSystemNameComponent(systemNameText);
   }

   public RichInputText getSystemNameText()
   {
      return systemNameText;
   }

   public void setSystemComponentTreeTable(RichTreeTable systemComponentTreeTable)
   {
      this.systemComponentTreeTable = systemComponentTreeTable;
   }

   public RichTreeTable getSystemComponentTreeTable()
   {
      return systemComponentTreeTable;
   }
}
