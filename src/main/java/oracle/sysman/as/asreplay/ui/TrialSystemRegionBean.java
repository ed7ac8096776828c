package oracle.sysman.as.asreplay.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.asreplay.ui.model.AsreplayTrial;
import oracle.sysman.as.asreplay.ui.model.TargetInfo;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.as.asreplay.ui.util.TargetUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Backing bean for the Trial definition > System region.
 */
public class TrialSystemRegionBean
{
   // The bean responsible for tracking trial properties.
   private AsreplayTrial   trialProperties;

   // The current selected system.
   private TargetInfo      system;

   // Logger.
   private static Logger   m_log = Logger.getLogger(TrialSystemRegionBean.class);

   /**
    * Returns the selected target as *TargetInfo*. Will initialize the system
    * information if not already initialized. Returns null if no system information
    * is provided.
    * 
    * @return TargetInfo representation of the selected target.
    */
   public TargetInfo getSystem()
   {
      // Lazily filled; if name or type is missing, updateSystem leaves it null and this retries on
      // every call.
      if (system == null)
      {
         updateSystem();
      }

      return system;
   }

   public TreeModel getSystemTreeTableData()
   {
      TargetInfo systemInfo = getSystem();

      // A missing system yields an empty tree rather than null, so the tree table always has a
      // model.
      List<TargetInfo> systemComponents = (systemInfo != null ? systemInfo.getTargetComponents() : new ArrayList<TargetInfo>());

      TreeModel model = new ChildPropertyTreeModel(systemComponents, "targetComponents");

      return model;
   }

   /**
    * Updates the internal value used to populate the system component treetable.
    */
   public void updateSystem()
   {
      // Throws if trialProperties has not been set.
      String systemName = trialProperties.getSystemName();
      String systemType = trialProperties.getSystemType();

      try
      {
         if (systemName != null && systemType != null)
         {
            // Update system treetable.
            system = TargetUtil.populateSystemTargetInfo(TargetUtil.getTargetModelApplicationModule(), systemName, systemType);
         }
      }
      catch (InvalidEntityException e)
      {
         // A target that cannot be resolved is logged and the system value is cleared,
         // while a database error is rethrown to the user below.
         system = null;
         m_log.warning("Error retrieving system info. system name: " + systemName + " system type: " + systemType);
      }
      catch (SQLException e)
      {
         EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, "ERR_RETRIEVING_SYSTEM_MEMBERS");

         throw ex;
      }
   }

   /**
    * @param trialProperties the trialProperties to set.
    */
   public void setTrialProperties(AsreplayTrial trialProperties)
   {
      this.trialProperties = trialProperties;
   }

   /**
    * @return the trial tracking bean.
    */
   public AsreplayTrial getTrialProperties()
   {
      return trialProperties;
   }
}
