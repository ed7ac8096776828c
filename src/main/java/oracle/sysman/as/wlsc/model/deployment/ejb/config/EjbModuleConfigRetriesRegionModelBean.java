package oracle.sysman.as.wlsc.model.deployment.ejb.config;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.wlsc.model.BaseTableTxModelBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.EjbMethodRetryCountTableBean;
import oracle.sysman.as.wlsc.model.deployment.DeploymentConfigHelper;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model Bean backing the Retry Counts region of the EJB Module
 * page.
 * 
 */ 
public class EjbModuleConfigRetriesRegionModelBean extends BaseTableTxModelBean
{
  private static final Logger LOG = Logger.getLogger(EjbModuleConfigRetriesRegionModelBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String BEAN_NAME = "as_wlsc_EjbModRetriesBean";    
  private DeploymentConfigHelper _deploymentHelper = null;
  private List<ConsoleValueObject> _retryMethods = null;

  /**
   * Overrides the base class method and clears any cached fields.
   */
  @Override
  public void initializeData()
  {
    try
    {
      super.initializeData();
      // Clearing the cache forces the next table load to reread retry methods from the descriptor.
      _retryMethods = null;
    }
    catch (Exception e)
    {
      LOG.severe(e.getMessage(), e);
    }
  }

  /**{@inheritDoc}*/
  @Override  
  protected List<ConsoleValueObject> initializeTableData() throws Exception
  {
    return getRetyMethods();
  }

  /**
   * This method returns a list of EjbMethodRetryCountTableBean beans that
   * are used to populate this view.  This method is called by 
   * {@link #initializeTableData()} when the table data is initialized.
   * 
   * @return List of EjbMethodRetryCountTableBean beans that are used to 
   * populate the view
   * @throws Exception
   */
  public List<ConsoleValueObject> getRetyMethods() throws Exception
  {
    if (_retryMethods == null)
    {
      WLSMBeanWrapper[] retryMethodsOnRollbackBeans = loadRetryMethods();
      // When there is no weblogic EJB jar descriptor the cache stays null, so every call reloads
      // until one exists.
      if (retryMethodsOnRollbackBeans != null)
      {
        _retryMethods = new ArrayList<ConsoleValueObject>();

        for (WLSMBeanWrapper retryMethodsOnRollbackBean: retryMethodsOnRollbackBeans)
        {
          EjbMethodRetryCountTableBean  row = new EjbMethodRetryCountTableBean();
          // A row name joins every method of the rollback entry, for example "A.foo, B.bar".
          row.setName(makeName(retryMethodsOnRollbackBean));
          row.setDescription(retryMethodsOnRollbackBean.getAttributeString("Description"));
          row.setRetryCount(retryMethodsOnRollbackBean.getAttributeInt("RetryCount"));
          _retryMethods.add(row);
        }
      }
    }
    return _retryMethods;
  }

  private WLSMBeanWrapper[] loadRetryMethods() throws Exception
  {
    DeploymentConfigHelper helper = getDeploymentConfigHelper();
    WLSMBeanWrapper[] descMBeans = null;
    WLSMBeanWrapper[] retryMethodsOnRollbackBeans = null;
    WLSMBeanWrapper appDepConfigMBean = helper.loadDomainConfiguration();
    descMBeans = helper.getDescriptorsFromModules(appDepConfigMBean, getJMXHandle());
    WLSMBeanWrapper weblogicEjbJarBean = helper.getWlEjbJarDescriptor(descMBeans);

    // Without a weblogic EJB jar descriptor there are no retry entries and null is returned.
    if(weblogicEjbJarBean != null) {
      retryMethodsOnRollbackBeans =
        weblogicEjbJarBean.getAttributeMBeanArray("RetryMethodsOnRollbacks");
    }
    return retryMethodsOnRollbackBeans;
  }

  private String makeName(WLSMBeanWrapper rollbackBean) throws Exception
  {
    WLSMBeanWrapper methods[] = rollbackBean.getAttributeMBeanArray("Methods");
    StringBuffer result = new StringBuffer();
    if (methods != null)
    {
      for (WLSMBeanWrapper method : methods)
      {
        // The separator goes before every method except the first, giving "Ejb.method" pairs split
        // by ", ".
        if (result.length() > 0)
        {
          result.append(", ");
        }
        result.append(method.getAttribute("EjbName"));
        result.append(".");
        result.append(method.getAttribute("MethodName"));
      }
    }
    return result.toString();
  }

  /**
   * This method will return an instance of DeploymentConfigHelper.
   * The instance of DeploymentConfigHelper is cached in this class.
   * 
   * @return DeploymentConfigHelper instance with the targetname and 
   * targetype is already set.
   */
  protected DeploymentConfigHelper getDeploymentConfigHelper()
  {
    if (_deploymentHelper == null)
    {
      _deploymentHelper = new DeploymentConfigHelper(getWLSModelContext(), getTargetName(), getTargetType());
    }

    return _deploymentHelper;
  }

  /**{@inheritDoc}*/
  @Override
  public void update(Object context) throws Exception
  {
    updateRetriesCount();
  }

  private void updateRetriesCount() throws Exception
  {
    WLSMBeanWrapper[] rollbackBeans = loadRetryMethods();

    if (rollbackBeans == null)
    {
      return;
    }

    for (WLSMBeanWrapper rollbackBean : rollbackBeans)
    {
      EjbMethodRetryCountTableBean retryData = null;
      WLSMBeanWrapper methods[] = rollbackBean.getAttributeMBeanArray("Methods");
      // Rows are matched on the joined name of every method of the rollback entry, as built by
      // makeName, so entries listing several methods match their row too.
      for (WLSMBeanWrapper method: methods)
      {
        String rowName = makeName(rollbackBean);
        // This reads the cached rows, so the table must have been loaded before update is called.
        for (ConsoleValueObject row: _retryMethods)
        {
          retryData = (EjbMethodRetryCountTableBean)row;
          if (retryData.getName().equals(rowName))
          {
            rollbackBean.setAttribute("RetryCount", retryData.getRetryCount().intValue());
            // The first matching row wins; later rows with the same name are ignored.
            break;
          }
        }
      }
    }


  }


}
