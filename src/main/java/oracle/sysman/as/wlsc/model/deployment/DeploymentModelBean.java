/*
 * Resolves the application deployment a page is showing and classifies it as a deployment type
 * string. The handle comes first from the inter-page "handle" parameter, then from the target and
 * type parameters, or from the bean's own target. getDeploymentType maps module and descriptor
 * handles straight to module type strings. Otherwise it reads the deployment MBean over JMX to
 * tell libraries, auto-deployed apps and archive module types apart, with EAR as both the fallback
 * and the result on any error.
 */
package oracle.sysman.as.wlsc.model.deployment;

import javax.enterprise.deploy.shared.ModuleType;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.handles.DeploymentDescriptorHandle;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.as.wlsc.model.utils.JMXDeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;

import weblogic.deploy.api.shared.WebLogicModuleType;
import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.configuration.LibraryMBean;

public class DeploymentModelBean extends BaseModelBean
{
  private static final Logger LOG       = Logger.getLogger(DeploymentModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

  public static final String  BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_DeploymentModelBean";

  @Override
  public Handle getJMXHandle()
  {
    return getAppDeploymentHandle();
  }
  
  public Handle getAppDeploymentHandle()
  {

    Handle handle = null;
    String hndleStr = (String) InterPageMessageBean.getCurrentInstance().getParams().get("handle");
    handle = HandleUtils.getHandle(hndleStr);
    // The target parameters are consulted only when the handle parameter yields no handle; each
    // falls back separately to the bean's own target name or type.
    if (handle == null)
    {
      String targetName = (String) ChangeCenterViewUtil.getIpmBeanParem("target");
      if (targetName == null)
      {
        targetName = getTargetName();
      }
      String targetType = (String) ChangeCenterViewUtil.getIpmBeanParem("type");
      if (targetType == null)
      {
        targetType = getTargetType();
      }

      // If either value is still null, no handle is built and null is returned.
      if (targetName != null && targetType != null)
      {
        // The cluster application type needs the domain-level deployment handle; every other type
        // uses the per-target handle.
        if (targetType.equals("j2ee_application_cluster"))
        {
          handle = HandleUtils.getDomainAppDeploymentHandle(targetName, targetType);
        }
        else
        {
          handle = HandleUtils.getAppDeploymentHandle(targetName, targetType);
        }
      }
    }

    return handle;
  }

  /**
   * Propagates any exception from the MBean lookup, and the cast assumes the resolved handle is a
   * JMXHandle.
   */
  public boolean isAutoDeployed() throws Exception 
  {
    AppDeploymentMBean appDeployMBean = (AppDeploymentMBean)MBeanUtils.getMBean(getWLSModelContext(), (JMXHandle) getAppDeploymentHandle());
    return appDeployMBean.isAutoDeployedApp();
  }
  
  
  public String getDeploymentType()
  {
    try
    {

      Handle handle = getAppDeploymentHandle();

      WLSModelContext context = getWLSModelContext();
 
      if (handle instanceof ModuleHandle)
      {
        ModuleHandle moduleHandle = (ModuleHandle) handle;
        String deploymentType = moduleHandle.getDeploymentType();

        // For a descriptor handle, the bean type replaces the module's deployment type, so a
        // descriptor of bean type EJB is classified by the EJB rules.
        if (moduleHandle instanceof DeploymentDescriptorHandle)
        {
          DeploymentDescriptorHandle ddHandle = (DeploymentDescriptorHandle) moduleHandle;
          deploymentType = ddHandle.getBeanType();
        }

        // Comparisons ignore case, so a module type of "webapp" yields WEBAPPMODULE. A null type
        // throws here, and the catch then returns EAR.
        if (deploymentType.equalsIgnoreCase("WEBAPP"))
        {
          return "WEBAPPMODULE";
        }
        else if (deploymentType.equalsIgnoreCase("EJB"))
        {
          // An EJB handle that names a bean is classified as a single component; without a bean
          // name it is the whole module.
          String beanName = moduleHandle.getBeanName();
          if (StringUtils.isEmptyString(beanName))
          {
            return "EJBMODULE";
          }
          else
          {
            return "EJBCOMPONENT";
          }
        }
        else if (deploymentType.equalsIgnoreCase("CONNECTOR"))
        {

          // The connector case needs the MBean: only an AppDeploymentMBean of RAR module type
          // counts as a standalone connector, and anything else is a connector module.
          WebLogicMBean wlMBean = (WebLogicMBean) MBeanUtils.getMBean(context, (JMXHandle)handle);
          if (wlMBean instanceof AppDeploymentMBean)
          {
            AppDeploymentMBean appDepMBean = (AppDeploymentMBean) wlMBean;
            if (DeploymentUtils.isModuleType(appDepMBean, ModuleType.RAR))
            {
              return "CONNECTOR";
            }
          }
          return "CONNECTORMODULE";
        }
        else if (deploymentType.equalsIgnoreCase("WEBSERVICE"))
        {
          // Pre-Diablo web services get an empty string, the same value returned for auto-deployed
          // apps.
          if (DeploymentUtils.isPreDiabloWebService(context, handle)){
            return "";
          }else{
            return  "WEBSERVICE";
          }
        }
        else if (deploymentType.equalsIgnoreCase("JMS"))
        {
          return "JMSMODULE";
        }
        else if (deploymentType.equalsIgnoreCase("JDBC"))
        {
          return "JDBCMODULE";
        }
        else if (deploymentType.equalsIgnoreCase("DATASOURCE"))
        {
          return "DATASOURCE";
        }
        else if (deploymentType.equalsIgnoreCase("GAR"))
        {
          return "GARMODULE";
        }
      }

      //default to EAR
      // get the app deployment mbean
      WLSMBeanWrapper appDeploymentMBean = JMXMBeanUtils.getMBean(context, (JMXHandle) handle);

      // Reaching here means the handle was not a module handle, or its type matched none of the
      // cases above; an MBean that is neither an AppDeployment nor a Library is treated as an EAR.
      if (!appDeploymentMBean.isTypeOf("AppDeployment") && !appDeploymentMBean.isTypeOf("Library"))
      {
        return "EAR";
      }
      
      // Auto-deployed apps return an empty string before the library and module-type checks run.
      boolean isAutoDeployedApp = appDeploymentMBean.getAttributeBoolean("AutoDeployedApp");
      if(isAutoDeployedApp ){
          return "";
      }
      else
      {
        if (appDeploymentMBean.isTypeOf("Library"))
        {
          return "LIBRARY";
        }
        else
        {
          // The checks run in a fixed order and the first match wins, so a WAR deployment returns
          // WEBAPP, and one that matches none of the listed types returns EAR.
          if (JMXDeploymentUtils.isModuleType(appDeploymentMBean, ModuleType.RAR))
          {
            return "CONNECTOR";
          }
          else if (JMXDeploymentUtils.isModuleType(appDeploymentMBean, WebLogicModuleType.JMS))
          {
            return "JMS";
          }
          else if (JMXDeploymentUtils.isModuleType(appDeploymentMBean, WebLogicModuleType.JDBC))
          {
            return "JDBC";
          }
          else if (JMXDeploymentUtils.isModuleType(appDeploymentMBean, ModuleType.WAR))
          {
            return "WEBAPP";
          }
          else if (JMXDeploymentUtils.isModuleType(appDeploymentMBean, ModuleType.EJB))
          {
            return "EJB";
          }
          else if (JMXDeploymentUtils.isModuleType(appDeploymentMBean, WebLogicModuleType.SCA_COMPOSITE))
          {
            return "SCA_COMPOSITE";
          }
          else if (JMXDeploymentUtils.isModuleType(appDeploymentMBean, WebLogicModuleType.GAR))
          {
            return "GAR";
          }
          else
          {
            return "EAR";
          }
        }
      }
    }
    catch (Exception e)
    {
      // Any exception is logged at SEVERE, and the EAR default below is returned.
      if (LOG.isLoggable(Level.SEVERE))
        LOG.severe(e.getMessage(), e);
    }
    return "EAR";

  }

}
