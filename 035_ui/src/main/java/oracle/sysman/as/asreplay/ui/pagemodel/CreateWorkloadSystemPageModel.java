package oracle.sysman.as.asreplay.ui.pagemodel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jbo.ApplicationModule;
import oracle.sysman.as.asreplay.model.am.common.AsReplayApp;
import oracle.sysman.as.asreplay.ui.model.AsreplayWorkload;
import oracle.sysman.as.asreplay.ui.model.TargetInfo;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.as.asreplay.ui.util.TargetUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Page model for the workload system page; the selected system's target tree is loaded lazily from
 * the workload properties.
 */
public class CreateWorkloadSystemPageModel
{
  private AsreplayWorkload workloadProperties;
  private TargetInfo system;
  private static Logger m_log = Logger.getLogger( CreateWorkloadSystemPageModel.class );
  // Set once loading the system has been attempted so that a failed lookup
  // is not repeated on every call to getSystem.
  private boolean systemInitAttempted = false;
  
  public void setWorkloadProperties(AsreplayWorkload workloadProperties)
  {
    this.workloadProperties = workloadProperties;
  }

  public AsreplayWorkload getWorkloadProperties()
  {
    return workloadProperties;
  }
  
  public TargetInfo getSystem()
  {
    try
    {
      // The finally block marks the load as attempted even when updateSystem throws, so an SQL
      // failure is raised once and later calls return null rather than retrying.
      if(this.system == null && !systemInitAttempted)
      {
        updateSystem();
      }
    }
    finally
    {
      systemInitAttempted = true;
    }    
    return this.system;
  }
  
  /**
   * Return model to be used by the system tree table.
   *
   * @return TreeModel used as data source in the tree table
   */
  @SuppressWarnings("unchecked")
  public TreeModel getSystemTreeTableData()
  {
    // A new tree model is built on each call
    
    TargetInfo systemInfo = getSystem();
    // With no resolved system the tree table gets an empty list instead of a null model.
    List<TargetInfo> systemComponents = systemInfo != null ? systemInfo.getTargetComponents() : new ArrayList<TargetInfo>();
    TreeModel model = new ChildPropertyTreeModel(systemComponents, "targetComponents");

    return model;
  }
  
  public void updateSystem()
  {
    String systemName = workloadProperties.getSystemName();
    String systemType = workloadProperties.getSystemType();
    try
    {
      // Leaves system unchanged when name or type is null; an InvalidEntityException is logged
      // and clears system.
      if(systemName != null && systemType != null)
      {
        system = TargetUtil.populateSystemTargetInfo(getTargetModelApplicationModule(), systemName, systemType);
      }
    }
    catch (InvalidEntityException e)
    {
      system = null;
      m_log.warning("Error retrieving system info. system name: " +
                    systemName + " system type: " + systemType );
    }
    catch (SQLException e)
    {
      EMSystemException ex = 
          AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, "ERR_RETRIEVING_SYSTEM_MEMBERS");
      throw ex;
    }
  }
  
  /**
   * Retrieve the ApplicationModule for the system model so it can
   * be used by the utility for finding members
   * @return the target model application module
   */
  public ApplicationModule getTargetModelApplicationModule()
  {
    AsReplayApp am = 
      (AsReplayApp)AdfUtil.resolveVariable("data.AsReplayAppDataControl.dataProvider");
    // Throws if the data control variable does not resolve to an AsReplayApp; a null variable
    // value fails on this call.
    ApplicationModule targetModelAM = am.findApplicationModule("TestConsoleApp.TargetModelAM");
    return targetModelAM;
  }
}
