/*
 * Holds the state of a wizard that deploys plug-ins to management servers. It keeps the full list
 * of server beans and splits it into a sorted selected list and a sorted non-selected list, both
 * built lazily. It also keeps the bean, status and step picked in the status panel, and caches
 * prerequisite results by id. Several getters load a value on first call, from the repository
 * connection or from PLAUtils, and keep it until a setter replaces it. isRestartMessageDisplayed
 * and canPreReqStepSkipped read selectedDeployBeanList directly, so that list must be built first.
 * clearAllData drops the derived lists so they are rebuilt from deployBeanList on the next access.
 */
package oracle.sysman.core.extensibility.ui.pla.model;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.util.jdk.LRUCache;

import oracle.sysman.core.common.extensibility.plugin.EMPluginVersionInfo;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.OMSInfo;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStep;
import oracle.sysman.core.common.extensibility.plugin.ui.PluginDeploymentStatus;
import oracle.sysman.core.extensibility.ui.pla.pagemodel.DeployServerBean;
import oracle.sysman.core.extensibility.ui.pla.util.PLAUtils;
import oracle.sysman.core.selfupdate.util.SelfUpdateUtility;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class MultiPluginDeployServerTrainModel extends EMObject
{
   public static final String BEAN_NAME = "trainModel";
   private static final Logger s_log = Logger.getLogger(MultiPluginDeployServerTrainModel.class);
   private List<DeployServerBean> deployBeanList;
   private List<DeployServerBean> selectedDeployBeanList;
   private List<DeployServerBean> nonSelectedDeployBeanList;
   private List<OMSInfo> omsInfoList;// OMS info
   
   private DeployServerBean selectedBean;// OMS selected in Deploy Status panelBox
   private PluginDeploymentStatus selectedDepStatus;// Deployment Status bean selected in Deploy Status panelBox
   private EMPluginDeploymentStep selectedStep;// Deployment Step selected in Deploy Status panelBox
   private EMCredsSegmentBean credsSegmentBean;
   private Boolean archiveLogModeEnabled; 
   private Boolean repoBackupTaken;
   private Integer deploymentId;
   /**
    * Created on the first addPreReqStatusList call with capacity PREREQ_MAP_SIZE and read back by
    * prerequisite id; null until then.
    */
   private LRUCache<Integer,List<PluginDeploymentStatus>> preReqMap;
   private static final int PREREQ_MAP_SIZE = 10;
   private boolean trainStep2Skipped;

   /**
    * Bean setter  for deployBeanList
    *
    * @param deployBeanList
    */
   public void setDeployBeanList(List<DeployServerBean> deployBeanList)
   {
      this.deployBeanList = deployBeanList;
      // Calling the getter builds the selected list from the new beans, but only when
      // selectedDeployBeanList is null. A list already cached stays as it was, so clearAllData
      // must run first for a replaced deployBeanList to take effect.
      getSelectedDeployBeanList();
   }

   /**
    * Bean accessor for deployBeanList		
    *
    * @return deployBeanList
    */
   public List<DeployServerBean> getDeployBeanList()
   {
      return this.deployBeanList;
   }
   
   public List<DeployServerBean> getSelectedDeployBeanList()
   {
      // The list is built once and reflects isSelectedForDeploy at build time. Toggling a bean's
      // selection later has no effect until clearAllData resets this field.
      if (selectedDeployBeanList == null)
      {
         selectedDeployBeanList = new ArrayList<DeployServerBean>();
         // A null or empty deployBeanList yields an empty list rather than null, so callers can
         // iterate the result without a null check.
         if ((deployBeanList != null) && (deployBeanList.size() > 0))
         {
            for (DeployServerBean bean : deployBeanList)
            {
               if (bean.isSelectedForDeploy())
               {
                  selectedDeployBeanList.add(bean);
               }
            }
         }
         // Sorting uses the natural ordering of DeployServerBean, so the wizard shows the beans in
         // a stable order.
         Collections.sort(selectedDeployBeanList);
      }
      return selectedDeployBeanList;
   }

   public List<DeployServerBean> getNonSelectedDeployBeanList()
   {
      if (nonSelectedDeployBeanList == null)
      {
         // deployBeanList must be set before this call, because it is copied here. removeAll
         // matches beans by equals. For example, 5 beans with 2 selected leave 3 beans, which are
         // then sorted. If the selected list was never built, every bean counts as non-selected.
         nonSelectedDeployBeanList = new ArrayList<DeployServerBean>(deployBeanList);
         if ((selectedDeployBeanList != null) && (selectedDeployBeanList.size() > 0))
         {            
            nonSelectedDeployBeanList.removeAll(selectedDeployBeanList);
         }
         Collections.sort(nonSelectedDeployBeanList);
      }
      return nonSelectedDeployBeanList;
   }

   public void setOmsInfoList(List<OMSInfo> omsInfoList)
   {
      this.omsInfoList = omsInfoList;
   }

   public List<OMSInfo> getOmsInfoList()
   {
      // Loaded once from the repository connection. On SQLException the error is logged and null
      // is returned, and the field stays null, so the next call tries again.
      if (omsInfoList == null)
      {
         try
         {
            omsInfoList = OMSInfo.getAllOMSes(getConnection());
         }
         catch (SQLException e)
         {
            s_log.log(Level.SEVERE, "Unable to obtain OMS info,", e);
         }
      }
      return omsInfoList;
   }

   public void setSelectedBean(DeployServerBean selectedBean)
   {
      this.selectedBean = selectedBean;
   }

   public DeployServerBean getSelectedBean()
   {
      return selectedBean;
   }

   public void setSelectedDepStatus(PluginDeploymentStatus selectedDepStatus)
   {
      this.selectedDepStatus = selectedDepStatus;
   }

   public PluginDeploymentStatus getSelectedDepStatus()
   {
      return selectedDepStatus;
   }

   public void setSelectedStep(EMPluginDeploymentStep selectedStep)
   {
      this.selectedStep = selectedStep;
   }

   public EMPluginDeploymentStep getSelectedStep()
   {
      return selectedStep;
   }

   public void setCredsSegmentBean(EMCredsSegmentBean credsSegmentBean)
   {
      this.credsSegmentBean = credsSegmentBean;
   }

   public EMCredsSegmentBean getCredsSegmentBean()
   {
      // A default credentials bean for the multi_plugin_deploy_server segment is created on first
      // access unless one was set earlier.
      if (credsSegmentBean == null)
      {
         credsSegmentBean = PLAUtils.getCredsSegmentBean("multi_plugin_deploy_server");
      }
      return credsSegmentBean;
   }

   public void setArchiveLogModeEnabled(Boolean archiveLogModeEnabled)
   {
      this.archiveLogModeEnabled = archiveLogModeEnabled;
   }

   public Boolean getArchiveLogModeEnabled()
   {
      // The null Boolean means not yet known. The repository is queried once, and the answer is
      // cached until the setter replaces it.
      if (archiveLogModeEnabled == null)
      {
         archiveLogModeEnabled =  EMPluginDeploymentUtil.isArchivelogModeEnabled(getConnection());
      }
      return archiveLogModeEnabled;
   }

   public void setRepoBackupTaken(Boolean repoBackupTaken)
   {
      this.repoBackupTaken = repoBackupTaken;
   }

   public Boolean getRepoBackupTaken()
   {
      return repoBackupTaken;
   }

   public void setDeploymentId(Integer deploymentId)
   {
      this.deploymentId = deploymentId;
   }

   public Integer getDeploymentId()
   {
      return deploymentId;
   }

   public void addPreReqStatusList(Integer preReqId, List<PluginDeploymentStatus> preReqStatusList)
   {
      if(preReqMap == null)
      {
         preReqMap = new LRUCache<Integer,List<PluginDeploymentStatus>>(PREREQ_MAP_SIZE);
      }
      // Putting an id that is already present replaces its earlier status list.
      preReqMap.put(preReqId,preReqStatusList);
   }

   public List<PluginDeploymentStatus> getPreReqStatusList(Integer preReqId)
   {
      List<PluginDeploymentStatus> preReqStatusList = null;
      if(preReqMap != null)
      {
         preReqStatusList = preReqMap.get(preReqId);
      }
      return preReqStatusList;
   }
   
   public PluginDeploymentStatus getPreReqStatus(Integer preReqId, String pluginId)
   {
      PluginDeploymentStatus preReqStatus = null;
      // Returns null when no map exists yet, when the id has no list, or when no status matches
      // pluginId. When several statuses match, the first one in list order wins.
      if(preReqMap != null)
      {
         List<PluginDeploymentStatus> preReqStatusList = getPreReqStatusList(preReqId);
         if(preReqStatusList != null)
         {
            Iterator<PluginDeploymentStatus> iterator = preReqStatusList.iterator();
            while (iterator.hasNext())
            {
               PluginDeploymentStatus pdStatus = iterator.next();
               if (pdStatus.getPluginId().equals(pluginId))
               {
                  preReqStatus = pdStatus;
                  break;
               }
            }
         }
      }
      return preReqStatus;
   }

   public void setTrainStep2Skipped(boolean trainStep2Skipped)
   {
      this.trainStep2Skipped = trainStep2Skipped;
   }

   public boolean isTrainStep2Skipped()
   {
      return trainStep2Skipped;
   }
   
   public boolean isRestartMessageDisplayed()
   {
      boolean display = false;
      // Iterates the field rather than the getter, so the selected list must already be built.
      // Returns true as soon as any selected version needs downtime; an empty selection gives
      // false.
      for (DeployServerBean deployBean : selectedDeployBeanList)
      {
         if (deployBean.getVersionToDeploy().getDowntimeRequired())
         {
            display = true;
            break;            
         }
      }
      return display;
   }

   public boolean isPdbaEnabled()
   {
      return PLAUtils.getPDBAdminUserEnabledProperty();
   }

   public String getDeploymentStatusCommand()
   {
      // The restart flag from the selected versions changes which command text PLAUtils returns.
      return PLAUtils.getDeploymentStatusCommand(null, isRestartMessageDisplayed());
   }

   public String getReadme()
   {
      // selectedBean must be set, because it is dereferenced here. A bean with no version to
      // deploy yields an empty string.
      EMPluginVersionInfo verInfo = selectedBean.getVersionToDeploy();
      String readMe = "";
      if (verInfo != null)
      {
         readMe = SelfUpdateUtility.getSoftWrappedReadMeString(verInfo.getReadme());
      }
      return readMe;
   }
   
   public String getWhatsNew()
   {
      EMPluginVersionInfo verInfo = selectedBean.getVersionToDeploy();
      String whatsNew = "";
      if (verInfo != null)
      {
         whatsNew = SelfUpdateUtility.getSoftWrappedReadMeString(verInfo.getWhatsNew());
      }
      return whatsNew;
   }

   public String getDeprecationNotice()
   {
      return SelfUpdateUtility.getSoftWrappedReadMeString(PLAUtils.getResourceString("DEPRECATION_WARNING"));
   }
   
   /**
    * deployBeanList and the cached repository values are kept, so the derived lists rebuild from
    * the same beans on their next access.
    */
   public void clearAllData()
   {
      selectedDeployBeanList = null;
      nonSelectedDeployBeanList = null;
      selectedBean = null;
   }

   public boolean canPreReqStepSkipped()
   {
      boolean canSkip = true;
      // Returns true only when every selected version reuses its last prerequisite result. An
      // empty selection also returns true, because the loop never clears the flag.
      for (DeployServerBean deployBean : selectedDeployBeanList)
      {
         if (!deployBean.getVersionToDeploy().getUseLastPrereq())
         {
            canSkip = false;
            break;            
         }
      }
      return canSkip;
   }
}
