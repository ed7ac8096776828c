package oracle.sysman.as.asreplay.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.as.asreplay.ui.model.AsreplayWorkload;
import oracle.sysman.as.asreplay.ui.model.TargetInfo;
import oracle.sysman.as.asreplay.ui.pagemodel.CreateWorkloadSystemPageModel;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.as.asreplay.ui.util.AsreplayLicenseUtil;
import oracle.sysman.as.asreplay.ui.util.CredentialUtil;
import oracle.sysman.as.asreplay.ui.util.TargetUtil;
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

/**
 * View class for the Define Systems page of the Create Workload wizard.
 */
public class CreateWorkloadSystemPageView 
{
  /**
   * The page model for the Create Workload wizard.
   */
  private CreateWorkloadSystemPageModel pageModel;
  
  /**
   * The train view for the Create Workload wizard.
   */
  private CreateWorkloadTrainView trainViewBean;

  /**
   * System name Display field in the header.
   */
  private RichInputText systemNameInputText;
  
  /**
   * System component treetable.
   */
  private RichTreeTable systemComponentTreeTable;
  
  /**
   * Construct a view for the Define System page of the Create Workload wizard.
   */
  public CreateWorkloadSystemPageView()
  {
    super();
  }
  
  /**
   * Launch the target selector.
   * 
   * @param actionEvent action event
   */
  public void launchTargetSelector(ActionEvent actionEvent)
  {
    ArrayList<String> filterTypes = new ArrayList<String>();
    filterTypes.add(
      "generic_system");
    
    TargetUtil.prepareTargetSelectorUiBean(filterTypes, true);
  }
  
  /**
   * Handle return from the target selector.
   */
  public void returnFromTargetSelector(ReturnEvent returnEvent)
  {
    HttpServletRequest request = (HttpServletRequest) 
      FacesContext.getCurrentInstance().getExternalContext().getRequest();
  
    TargetSelectorUIBean targetSelector =
      (TargetSelectorUIBean) returnEvent.getReturnValue();
    
    if (targetSelector == null)
    {
      return;
    }
   
    List<TargetSelectorTarget> targets =
      targetSelector.getSelectedTargets();
    
    if (targets != null && !targets.isEmpty())
    {
      TargetSelectorTarget systemTarget = targets.get(0);
      
      // The selector was limited to generic systems, yet any target type the request classes as a
      // system is accepted here; others abort with a localized type label in the message.
      if (!oracle.sysman.emSDK.util.tgt.TargetUtil.isSystem(request,
        systemTarget.getTargetType()))
      {
        EMApplicationException ex = AsAsreplayUiMsgUtil.generateApplicationException(
           MessageType.ERROR, "UNSUPPORTED_SYSTEM_TARGET_TYPE",
           TargetMetricUtil.getLocalizedTargetTypeLabel(systemTarget.getTargetType()));
        throw ex;
      }

      // System name and type are stored before the database lookup, so they stay updated even if
      // that lookup throws below.
      AsreplayWorkload workloadProperties = trainViewBean.getWorkloadProperties();
      workloadProperties.setSystemName(systemTarget.getTargetName());
      workloadProperties.setSystemType(systemTarget.getTargetType());
      
      try
      {
        ManageableEntity dbTarget = TargetUtil.findDbTarget(systemTarget);
        
        if (dbTarget != null)
        {
          String dbName = dbTarget.getName();
          String dbType = dbTarget.getType();
          
          String dbHostName = TargetUtil.getTargetHostName(
            pageModel.getTargetModelApplicationModule(), dbName, dbType);
          
          // Compare before storing the new values, because the comparison reads the previously
          // stored name, type and host.
          boolean newDbTarget = isDbTargetDifferent(dbName, dbType, dbHostName);
          
          workloadProperties.setDbName(dbName);
          workloadProperties.setDbType(dbType);
          workloadProperties.setDbHostName(dbHostName);
          
          // Database and database host credentials belong to the old target, so they are cleared
          // only when name, type or host changed.
          if (newDbTarget)
          {
            // The credential beans read the database name, type and host from the workload, so
            // this call must follow the three setters above.
            updateTargetsForDatabaseCredentialBeans();
            
            // reset dependent properties
            workloadProperties.setDbCreds(null);
            workloadProperties.setDbUsername(null);
            workloadProperties.setDbPassword(null);
            workloadProperties.setDbRole(null);
            
            workloadProperties.setDbHostCreds(null);
            workloadProperties.setDbHostUsername(null);
          }
        }
        else
        {
          // reset db-dependent properties
          resetSystemDbDependentProperties();
        }
      }
      catch (EntityException e)
      {
        EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(
          e, MessageType.ERROR, "ERR_RETRIEVING_SYSTEM_MEMBERS");
        throw ex;
      }
      catch (SQLException e)
      {
        EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(
          e, MessageType.ERROR, "ERR_RETRIEVING_SYSTEM_MEMBERS");
        throw ex;
      }
      
      // Runs only after a successful lookup; an exception above skips refreshing the system model.
      pageModel.updateSystem();
    }
    
    // Collapsing all rows keeps expanded keys from a previous system from applying to the new
    // tree, and this runs even when nothing was selected.
    getSystemComponentTreeTable().getDisclosedRowKeys().clear();
    AdfUtil.addPartialTarget(getSystemNameInputText());
    AdfUtil.addPartialTarget(getSystemComponentTreeTable());
  }
  
  /**
   * Check if the database target differs from the one currently stored.
   */
  private boolean isDbTargetDifferent(String dbName, String dbType,
    String dbHostName)
  {
    AsreplayWorkload workloadProperties = trainViewBean.getWorkloadProperties();
    String oldDbName = workloadProperties.getDbName();
    String oldDbType = workloadProperties.getDbType();
    String oldDbHostName = workloadProperties.getDbHostName();
    
    // An old value of null counts as different; the new name, type and host must not be null or
    // equals throws NullPointerException.
    return !dbName.equals(oldDbName) || !dbType.equals(oldDbType) ||
      !dbHostName.equals(oldDbHostName);
  }
  
  /**
   * Reset the DB-dependent System properties.
   */
  private void resetSystemDbDependentProperties()
  {
    AsreplayWorkload workloadProperties = trainViewBean.getWorkloadProperties();
    
    workloadProperties.setEnableDbCapture(false);
    workloadProperties.setDbName(null);
    workloadProperties.setDbType(null);
    workloadProperties.setDbHostName(null);
    workloadProperties.setDbHostTmpStorageDir(null);
    // Restores the defaults for a system without a database: temporary capture deletion on, AWR
    // export off.
    workloadProperties.setDeleteTmpDbCapture(true);
    
    workloadProperties.setEnableAwrExport(false);
    
    // Reset Database Credential, Database Host Credential, and AWR Export
    // Schedule fields.
    trainViewBean.clearDbCredentialBean();
    trainViewBean.clearDbHostCredentialBean();
    trainViewBean.clearAwrExportScheduleBean();
  }
  
  /**
   * Update the targets of the database credential beans when the
   * System's database target changes.  This method resets the input
   * fields.
   */
  private void updateTargetsForDatabaseCredentialBeans()
  {
    AsreplayWorkload workloadProperties = trainViewBean.getWorkloadProperties();
    
    EMCredsSegmentBean dbCredBean = trainViewBean.getDbCredBean();
    EMCredsSegmentBean dbHostCredBean = trainViewBean.getDbHostCredBean();
    
    String dbName = workloadProperties.getDbName();
    String dbType = workloadProperties.getDbType();
    String dbHostName = workloadProperties.getDbHostName();
    
    CredentialUtil.updateCredentialBeanTarget(dbCredBean, dbName, dbType);
    CredentialUtil.updateCredentialBeanTarget(dbHostCredBean, dbName, dbType,
      dbHostName, "host");
  }
  
  /**
   * Get the system components.
   * 
   * @return system components
   */
  public List<TargetInfo> getSystemComponents()
  {
    // An empty list is returned when no system is loaded, so callers never see null from this
    // path.
    List<TargetInfo> systemComponents = new ArrayList<TargetInfo>();
  
    TargetInfo systemTarget = pageModel.getSystem();
    
    if (systemTarget != null)
    {
      systemComponents = systemTarget.getTargetComponents();
    }
    
    return systemComponents;
  }
  
  /**
   * Get the system component table size.
   * 
   * @return system component table size
   */
  public int getSystemComponentTableSize()
  {
    return getSystemComponents().size();
  }
  
  /**
   * Is a system selected yet?
   * 
   * @return whether a system is selected yet
   */
  public boolean isSystemSelected()
  {
    String systemName = getSystemName();
    // An empty string counts as no selection, matching the check in validateSystemSelection.
    return systemName != null && !systemName.isEmpty();
  }
  
  /**
   * Get the name of the system.
   * 
   * @return system name
   */
  private String getSystemName()
  {
    AsreplayWorkload workloadProperties = trainViewBean.getWorkloadProperties();
    
    String systemName = workloadProperties.getSystemName();
    
    return systemName;
  }
   
  /**
   * Handle the Next button action.
   * 
   * @return navigation outcome
   */
  public String doNextButton()
  {
    processPage(trainViewBean);
    
    // If we have faces messages (e.g. user must fill in required fields), 
    // return null so we stay on the same page and the messages show up.
    FacesContext facesContext = FacesContext.getCurrentInstance();
    Iterator<FacesMessage> msgIter = facesContext.getMessages();
    
    if (msgIter.hasNext())
    {
      return null;
    }
    else
    {
      return trainViewBean.doNext();
    }
  }
  
  /**
   * Process the page.
   * 
   * @param trainView view for the current wizard step
   */
  public static void processPage(CreateWorkloadTrainView trainView)
  {
    validateSystemSelection(trainView);
  }
  
  /**
   * Validate that a system has been selected.
   * 
   * @param trainView view for the current wizard step
   */
  private static void validateSystemSelection(CreateWorkloadTrainView trainView)
  {
    AsreplayWorkload workloadProps = trainView.getWorkloadProperties();
        
    String systemName = workloadProps.getSystemName();
    
    // A missing system raises a dialog and skips the license check, so the stored feature usage
    // targets keep their previous value.
    if (systemName == null || systemName.isEmpty())
    {
      AsAsreplayUiMsgUtil.showMessageDialogByKey2(
        AdfUtil.MESSAGE_TYPE.ERROR, 
        "CWTF_NO_SYSTEM", 
        "CWTF_ERROR_NO_SYSTEM_SELECTED");
    } else {
      String systemType = workloadProps.getSystemType();
      
      List<String> licensedTargetGuids = AsreplayLicenseUtil.checkLicense(
        systemName, systemType); 
       
      // Starts with one space and ends each GUID with "; ", so two GUIDs A and B give " A; B; ",
      // and no licensed targets give " ".
      StringBuffer featureUsageTargets = new StringBuffer(" ");
      
      if (licensedTargetGuids != null && !licensedTargetGuids.isEmpty())
      {
        for (String tgtGuid : licensedTargetGuids)
        {
          // Separate by semicolons
          featureUsageTargets.append(tgtGuid);
          featureUsageTargets.append("; ");
        }
      }
      
      workloadProps.setFeatureUsageTargets(featureUsageTargets.toString());
    }
  }

  /**
   * Set the train view instance this page view is associated with.
   * 
   * @param trainViewBean
   *          Train view instance
   */
  public void setTrainViewBean(CreateWorkloadTrainView trainViewBean)
  {
    this.trainViewBean = trainViewBean;
  }

  /**
   * Set the page model instance this page view is associated with.
   * 
   * @param pageModel
   *          Page model instance
   */
  public void setPageModel(CreateWorkloadSystemPageModel pageModel)
  {
    this.pageModel = pageModel;
  }
  
  
  /**
   * Set the system name input text.
   * 
   * @param systemNameInputText system name input text
   */
  public void setSystemNameInputText(RichInputText systemNameInputText)
  {
    this.systemNameInputText = systemNameInputText;
  }

  /**
   * Get the system name input text.
   * 
   * @return system name input text
   */
  public RichInputText getSystemNameInputText()
  {
    return systemNameInputText;
  }
  
  /**
   * Set the system component tree table.
   * 
   * @param systemComponentTreeTable system component tree table
   */
  public void setSystemComponentTreeTable(RichTreeTable systemComponentTreeTable)
  {
    this.systemComponentTreeTable = systemComponentTreeTable;
  }
  
  /**
   * Get the system component tree table.
   * 
   * @return system component tree table
   */
  public RichTreeTable getSystemComponentTreeTable()
  {
    return this.systemComponentTreeTable;
  }
  
  /**
   * Get the "No Results" text for the system component table.
   * 
   * @return "No Results" text for the system component table
   */
  public String getSystemComponentTableEmptyText()
  {
    // If no system is selected, then display a message to pick one.
    if (isSystemSelected())
    {
      // A selected system with no loaded model means the member lookup failed, as distinct from a
      // system that simply has no components.
      if (pageModel.getSystem() == null)
      {
        return AsAsreplayUiMsgUtil.getString(
          "ERR_RETRIEVING_SYSTEM_MEMBERS");
      }
      else
      {
        return AsAsreplayUiMsgUtil.getString(
          "CWTF_NO_SYSTEM_COMPONENTS");
      }
    }
    else
    {
      return AsAsreplayUiMsgUtil.getString("CWTF_NO_SYSTEM");
    }
  }
}
