package oracle.sysman.emas.view.oc4j.deploy.tasks;

import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.oc4j.deploy.DeployModel;
import oracle.sysman.emas.model.oc4j.deploy.tasks.ConfigSecurityTaskModel;
import oracle.sysman.emas.model.oc4j.deploy.tasks.DeployTaskModelBase;

public class ConfigSecurityViewBean extends DeploymentTaskViewBeanBase
{
  /**
   * The bean reference name.
   */
  public static final String  BEAN_NAME           = "emas_model_oc4j_deploy_tasks_configSecurityViewBean";

  private static final Logger s_log               = Logger.getLogger(ConfigSecurityTaskModel.class);

  private String              _selectedAppStripe  = null;

  private UIComponent         _appIDUIComponent   = null;

  public ConfigSecurityViewBean()
  {
    if (s_log.isFineEnabled())
    {
      s_log.fine(" ---------------- ConfigSecurityViewBean:  + created");
    }
  }

  @Override
  public void initializeData()
  {
    /* Ensure this method is called */
    super.initializeData();
  }

  public static boolean isTaskEnabled()
  {
    return ConfigSecurityTaskModel.isTaskEnabled(lookupDeployModel());
  }

  /**
   * Is jazndata.xml being used
   */
  public static boolean isUsingJaznDataXML(DeployModel deployModel)
  {
    // Looks up the task model first, so the page flow bean exists before the static check runs.
    getConfigSecurityTaskModel();
    return ConfigSecurityTaskModel.isUsingJaznDataXML(deployModel);
  }

  /**
   * Is cwallet.sso being used
   */
  public static boolean isUsingCwalletSSO(DeployModel deployModel)
  {
    // Looks up the task model first, so the page flow bean exists before the static check runs.
    getConfigSecurityTaskModel();
    return ConfigSecurityTaskModel.isUsingCwalletSSO(deployModel);
  }

  /**
   *
   * @see oracle.sysman.emas.view.oc4j.deploy.tasks.DeploymentTaskViewBeanBase#getDeployTaskModel()
   */
  @Override
  protected DeployTaskModelBase getDeployTaskModel()
  {
    return getConfigSecurityTaskModel();
  }

  /**
   * Returns the ref to the config security task model in the page flow scope.
   */
  public static ConfigSecurityTaskModel getConfigSecurityTaskModel()
  {
    // access the managed bean and return it
    ConfigSecurityTaskModel m = (ConfigSecurityTaskModel) EMObjectUtil
        .getEMObject("pageFlowScope.emas_model_oc4j_deploy_tasks_configSecurityTaskModel");
    return m;
  }

  /**
   *
   * @see oracle.sysman.emas.view.oc4j.deploy.tasks.DeploymentTaskViewBeanBase#clearCachedData()
   */
  @Override
  public void clearCachedData()
  {
    // for now, we are not caching any data in the view beans (we don't consider session scope a cache)
  }

  /**
   *
   * @see oracle.sysman.emas.view.oc4j.deploy.tasks.DeploymentTaskViewBeanBase#processCancel(javax.faces.event.ActionEvent)
   */
  @Override
  public void processCancel(ActionEvent e)
  {
    // we don't actually make changes here unless the user hits apply, so nothing to clean-up.
  }

  /**
   *
   * @see oracle.sysman.emas.view.oc4j.deploy.tasks.DeploymentTaskViewBeanBase#processSubmit(javax.faces.event.ActionEvent)
   */
  @Override
  public void processSubmit(ActionEvent e)
  {
    // flag taks completed
    setTaskCompleted();

    // Whether the jazn data file or cwallet is in use decides which settings are written: security
    // parameters for either, otherwise the WLS security mode options.
    try
    {
      //save security settings to DC Bean
      if (isUsingJaznDataXML() || isUsingCwalletSSO())
      {
        getConfigSecurityTaskModel().setSecurityParameterInfo();
      }
      else
      {
        getConfigSecurityTaskModel().setWLSecurityModeOptions();
      }

      //flag that DC bean has been modified
      getDeployModel().setPlanModified(true);

    } catch (EMSystemException ex)
    {
      s_log.severe("Exception ocurred when comitting change to DConfigBean.", ex);
      // pass it on
      throw ex;
    } catch (Exception ex)
    {
      s_log.severe("Unexpected exception ocurred when comitting change to DConfigBean.", ex);
      throw createEMSystemExceptionForException(ex);
    }
  }

  /**
   * Is cwallet.sso being used?
   */
  public boolean isUsingCwalletSSO()
  {
    // Returns false when the page flow has no task model.
    ConfigSecurityTaskModel taskModel = getConfigSecurityTaskModel();
    if (taskModel != null)
    {
      return taskModel.isUsingCwalletSSO();
    }
    //default value
    return false;
  }

  /**
   * Is jazndata.xml being used?
   */
  public boolean isUsingJaznDataXML()
  {
    // Returns false when the page flow has no task model.
    ConfigSecurityTaskModel taskModel = getConfigSecurityTaskModel();
    if (taskModel != null)
    {
      return taskModel.isUsingJaznDataXML();
    }
    //default value
    return false;
  }

  /**
   * Returns the configured app stripes for the select items table
   */
  public List<SelectItem> getConfiguredAppStripes()
  {
    try
    {
      List<SelectItem> result = getConfigSecurityTaskModel().getConfiguredAppStripes();
      return result;
    } catch (Exception e)
    {
      s_log.severe("Unexpected exception ocurred when obtaining configured AppStripes", e);
      // Failures become page initialization errors rather than being swallowed, so the page does
      // not render with partial data.
      throw createEMSystemException(e, "ERROR_INITIALIZING_PAGE",
          "ERROR_INITIALIZING_PAGE_TEMP");
    }
  }

  /**
   * Returns the security parameters info for table display
   */
  public Map<String, Map<String, Object>> getSecurityParameterInfo()
  {
    try
    {
      Map<String, Map<String, Object>> result = getConfigSecurityTaskModel().getSecurityParameterInfo();
      return result;
    } catch (Exception e)
    {
      s_log.severe("Unexpected exception ocurred when obtaining security paramter info", e);
      throw createEMSystemException(e, "ERROR_INITIALIZING_PAGE",
          "ERROR_INITIALIZING_PAGE_TEMP");
    }
  }

  /**
   * Returns the WLS security mode options
   */
  public Map<String, Boolean> getWlsSecurityModeOptions()
  {
    try
    {
      return getConfigSecurityTaskModel().getWLSecurityModeOptions();
    } catch (Exception e)
    {
      s_log.severe("Unexpected exception ocurred when obtaining wls security mode info", e);
      throw createEMSystemException(e, "ERROR_INITIALIZING_PAGE",
          "ERROR_INITIALIZING_PAGE_TEMP");
    }
  }

  public UIComponent getAppIDUIComponent()
  {
    return _appIDUIComponent;
  }

  public void setAppIDUIComponent(UIComponent data)
  {
    _appIDUIComponent = data;
  }

  /**
   * The current selected configured app stripe chosen from the list of provided application stripes for the popup table
   */
  public String getSelectedConfiguredAppStripe()
  {
    return _selectedAppStripe;
  }

  public void setSelectedConfiguredAppStripe(String data)
  {
    _selectedAppStripe = data;
  }

  /**
   * When the user hits ok in the popup table dialog for the app stripes
   */
  public void goAppStripeSelected(DialogEvent event)
  {
    // Cancelling, or pressing OK with no stripe chosen, leaves the application id unchanged.
    if (_selectedAppStripe == null)
    {
      return;
    }

    try
    {
      //get map of options
      Map<String, Map<String, Object>> info = getSecurityParameterInfo();

      if (info != null)
      {
        //get the application id entry
        Map<String, Object> entry = info.get("jps_policystore_applicationid");

        if (entry != null)
        {
          //change the value to that selected in the popup table
          entry.put("value", _selectedAppStripe);
        }
      }

      //re-render the application id component
      if (this.getAppIDUIComponent() != null)
      {
        _renderComponent(getAppIDUIComponent());
      }
    } catch (Exception e)
    {
      s_log.severe("Unexpected exception ocurred while updating application id", e);
      throw createEMSystemException(e, "ERROR_INITIALIZING_PAGE",
          "ERROR_INITIALIZING_PAGE_TEMP");
    }
  }

  /**
   * Should the user still be allowed to overwrite?
   */
  public boolean getOverwriteDisabled()
  {
    // Unlike the other getters, this throws a NullPointerException when the task model is missing.
    return getConfigSecurityTaskModel().getOverwriteDisabled();
  }

  /**
   * Return if currently using production mode
   */
  public boolean isProductionMode()
  {
    return getConfigSecurityTaskModel().isProductionMode();
  }
}
