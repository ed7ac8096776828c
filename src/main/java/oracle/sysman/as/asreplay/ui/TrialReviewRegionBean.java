/*
 * Backs a read-only review step for a trial being created. Construction executes the test and
 * trial query operations so the trial iterator has a current row; the test and workload rows are
 * then reached by walking from that trial row. initializeTrialProperties fills a cached
 * AsreplayTrial once from the current trial row. Most getters read from that cached object without
 * a null check, so it must be initialized or set first. The storage credential and schedule
 * getters build new objects on every call.
 */
package oracle.sysman.as.asreplay.ui;

import java.util.List;

import oracle.adf.model.BindingContext;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.ApplicationModule;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.as.asreplay.model.am.common.AsReplayApp;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTestVORow;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTrialVORow;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayWorkloadVORow;
import oracle.sysman.as.asreplay.ui.model.AsreplayParameter;
import oracle.sysman.as.asreplay.ui.model.AsreplayTrial;
import oracle.sysman.as.asreplay.ui.model.DataMask;
import oracle.sysman.as.asreplay.ui.model.ReplayClientHost;
import oracle.sysman.as.asreplay.ui.model.UrlMapping;
import oracle.sysman.as.asreplay.ui.util.CredentialUtil;
import oracle.sysman.as.asreplay.ui.util.ScheduleUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Trial Review region of the Create Trial task flow.
 */
public class TrialReviewRegionBean
{
   private static Logger   m_log = Logger.getLogger(TrialReviewRegionBean.class);

   /**
    * Null until initializeTrialProperties or setTrialProperties runs. The delegating getters below
    * all dereference it.
    */
   private AsreplayTrial   trialProperties;

   /**
    * Class constructor.
    */
   public TrialReviewRegionBean()
   {
      // Runs in the constructor so the bindings are executed before any getter asks the trial
      // iterator for its current row.
      initializeIterators();
   }

   /**
    * Explicitly execute iterator binding operations required for the test and trial VO instances.
    */
   private void initializeIterators()
   {
      // use this to set the test and trial bindings
      BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
      OperationBinding asreplayTestExecuteWithParams = (OperationBinding) bc
            .getOperationBinding("ASReplayTestExecuteWithParams");
      // The test query is executed before the trial query, and both run again each time this bean
      // is constructed.
      asreplayTestExecuteWithParams.execute();
      OperationBinding asreplayTrialExecuteWithParams = (OperationBinding) bc
            .getOperationBinding("ASReplayTrialExecuteWithParams");
      asreplayTrialExecuteWithParams.execute();
   }

   /* Methods to support data displays */
   public void initializeTrialProperties()
   {
      // The guard means the properties are populated only once per bean. Later calls keep any
      // edits already made on the cached object.
      if (trialProperties == null)
      {
         trialProperties = new AsreplayTrial();
         // Copies values from whichever row is current on the trial iterator at the time of the
         // call.
         trialProperties.populateProperties(getTrial());
      }
   }

   public ASReplayTrialVORow getTrial()
   {
      // Resolved through an EL expression on the page bindings, so it only works while a binding
      // container declaring ASReplayTrialVOIterator is current.
      JUIteratorBinding trialIterBind = (JUIteratorBinding) AdfUtil.resolveVariable("bindings.ASReplayTrialVOIterator");
      // This may be null when the iterator has no current row. getTest and getWorkload then return
      // null as well.
      ASReplayTrialVORow trial = (ASReplayTrialVORow) trialIterBind.getCurrentRow();

      return trial;
   }

   public ASReplayTestVORow getTest()
   {
      ASReplayTestVORow test = null;
      ASReplayTrialVORow trial = getTrial();

      if (trial != null)
      {
         // Follows the trial-to-test accessor. Returns null when no trial row is available.
         test = trial.getASReplayTest();
      }

      return test;
   }

   public ASReplayWorkloadVORow getWorkload()
   {
      ASReplayWorkloadVORow workload = null;
      ASReplayTestVORow test = getTest();

      if (test != null)
      {
         // Follows the test-to-workload accessor. Returns null when no test is reachable.
         workload = test.getASReplayWorkload();
      }

      return workload;
   }

   /**
    * @param trialProperties the trialProperties to set
    */
   public void setTrialProperties(AsreplayTrial trialProperties)
   {
      this.trialProperties = trialProperties;
   }

   /**
    * @return the trialProperties
    */
   public AsreplayTrial getTrialProperties()
   {
      return trialProperties;
   }

   public ApplicationModule getTargetModelApplicationModule()
   {
      AsReplayApp am = (AsReplayApp) AdfUtil.resolveVariable("data.AsReplayAppDataControl.dataProvider");
      // Looks up a nested application module by its instance name within the AsReplayApp data
      // control's root module.
      ApplicationModule targetModelAM = am.findApplicationModule("TestConsoleApp.TargetModelAM");
      return targetModelAM;
   }

   public String getName()
   {
      return trialProperties.getName();
   }

   public String getDescription()
   {
      return trialProperties.getDescription();
   }

   public String getSystemName()
   {
      return trialProperties.getSystemName();
   }

   public String getExtStorageHostName()
   {
      // Needs a reachable workload. Otherwise getWorkload returns null and this line throws
      // NullPointerException, and the same applies to getExtStorageHostDir.
      return getWorkload().getExtStorageHostName();
   }

   public String getExtStorageHostDir()
   {
      return getWorkload().getExtStorageHostDir();
   }

   public EMCredsSegmentBean getStorageCredentialBean()
   {
      // A new segment bean with a fixed id is created on every call. It is initialized and put in
      // view mode before any targeting.
      EMCredsSegmentBean storageCredBean = EMCredentialObjectFactory.createCredsSegmentBean("create_trial_storage_instance1");
      CredentialUtil.initializeCredentialBean(storageCredBean);
      storageCredBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_VIEW_MODE);

      String storageHostName = getExtStorageHostName();
      // With no storage host name, the bean is returned untargeted and without any credential
      // reference.
      if (storageHostName != null && !storageHostName.isEmpty())
      {
         CredentialUtil.updateCredentialBeanTarget(storageCredBean, storageHostName, "host");
         EMCredentialReference storageCredRef = trialProperties.getWkldExtStorageHostCreds();
         if (storageCredRef != null)
         {
            // Applied only when the trial holds a stored credential reference for the workload's
            // storage host.
            CredentialUtil.updateCredentialBeanRefViewMode(storageCredBean, storageCredRef);
         }
      }

      return storageCredBean;
   }

   public String getDbName()
   {
      return trialProperties.getDbName();
   }

   public Boolean getEnableDbSync()
   {
      return trialProperties.getEnableDbSync();
   }

   public Boolean getDeleteWkldAfterTrial()
   {
      // Converts the int flag: 1 gives true, and any other value, such as 0, gives false.
      return (trialProperties.getDeleteWkldAfterTrial() == 1 ? true : false);
   }

   public String getReplayClientSharedFileSystemLoc()
   {
      return trialProperties.getReplayClientSharedFileSystemLocation();
   }

   public String getDbHostName()
   {
      return trialProperties.getDbHostName();
   }

   public List<ReplayClientHost> getReplayClientHosts()
   {
      return trialProperties.getReplayClientHosts();
   }

   public List<UrlMapping> getUrlMappings()
   {
      return trialProperties.getUrlMappings();
   }

   public List<DataMask> getMaskedData()
   {
      return trialProperties.getMaskedData();
   }

   public int getReplayRateParamType()
   {
      return trialProperties.getReplayRateParamType();
   }

   public int getReplayRateParamSessionStart()
   {
      return trialProperties.getReplayRateParamSessionStartTimeScale();
   }

   public int getReplayRateParamThinkTime()
   {
      return trialProperties.getReplayRateParamThinkTimeScale();
   }

   public Schedule getReplayScheduleBean()
   {
      // Builds a new Schedule from the cached trial on each call.
      return ScheduleUtil.constructReplaySchedule(trialProperties);
   }

   public String getReplayScheduleHideComponents()
   {
      return ScheduleUtil.getReplayScheduleHideComponents();
   }

   public boolean getReplayRateParamRequestRate()
   {
      return trialProperties.getReplayRateParamMaintainRequestRate();
   }

   public int getReplayConfigParamType()
   {
      return trialProperties.getReplayConfigParamType();
   }

   public List<AsreplayParameter> getReplayConfigParams()
   {
      return trialProperties.getReplayConfigParams();
   }

   public int getProcessingConfigParamType()
   {
      return trialProperties.getProcessingConfigParamType();
   }

   public List<AsreplayParameter> getProcessingConfigParams()
   {
      return trialProperties.getProcessingConfigParams();
   }
}
