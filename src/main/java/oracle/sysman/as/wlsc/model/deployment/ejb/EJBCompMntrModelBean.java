/*
 * Backs the EJB component monitoring page. getEJBType treats the JMX handle as a module handle and
 * walks from the app deployment MBean to its application runtime. From there it goes to the EJB
 * component runtime whose module id matches the handle's module URI, then to the EJB runtime with
 * the handle's bean name, and the interface that MBean implements gives the type string. The
 * EJBCompCohClstrMntrTblModelBean child is fetched lazily and given this bean's handle, and
 * getWLSCHoppingLinkText builds a console link label from resource keys.
 */
package oracle.sysman.as.wlsc.model.deployment.ejb;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.runtime.ApplicationRuntimeMBean;
import weblogic.management.runtime.ComponentRuntimeMBean;
import weblogic.management.runtime.EJBComponentRuntimeMBean;
import weblogic.management.runtime.EJBRuntimeMBean;
import weblogic.management.runtime.EntityEJBRuntimeMBean;
import weblogic.management.runtime.MessageDrivenEJBRuntimeMBean;
import weblogic.management.runtime.SingletonEJBRuntimeMBean;
import weblogic.management.runtime.StatefulEJBRuntimeMBean;
import weblogic.management.runtime.StatelessEJBRuntimeMBean;

/**
 *  Model bean for the EJB component monitoring page.
 */
public class EJBCompMntrModelBean extends BaseModelBean
{
	private static final Logger                     LOG              = Logger.getLogger(
																			 EJBCompMntrModelBean.class,
																			 "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	public static final String                      BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBCompMntrModelBean";
	
	/**
	 * Cached child bean; if getModel returns null it stays null and the lookup is retried on the
	 * next getter call.
	 */
	private EJBCompCohClstrMntrTblModelBean         _eJBCompCohClstrMntrTblModelBean;

	@Override
	public void initializeData()
	{
		try
		{
			// A failure in the base initialization is logged at severe level and not rethrown, so
			// callers of initializeData do not see it.
			super.initializeData();
		}
		catch (Exception e)
		{
			LOG.severe(e.getMessage(), e);
		}
	}

	/**
	 *  Gets the EJBCompCohClstrMntrTblModelBean
	 */
	public EJBCompCohClstrMntrTblModelBean getEJBCompCohClstrMntrTblModelBean()
	{
		if (_eJBCompCohClstrMntrTblModelBean == null)
		{
			// The handle is set only when the bean is first cached, not on later calls to the
			// getter.
			_eJBCompCohClstrMntrTblModelBean = (EJBCompCohClstrMntrTblModelBean) (getModel("viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBCompCohClstrMntrTblModelBean"));
			if (_eJBCompCohClstrMntrTblModelBean != null)
			{
				_eJBCompCohClstrMntrTblModelBean.setHandle(getHandle());
			}
		}
		return _eJBCompCohClstrMntrTblModelBean;
	}
	
	/**
	 *  Returns the kind of the monitored EJB, or "NONE" if it is unknown or cannot be looked up.
	 */
	public String getEJBType()
	{
		Handle handle = getJMXHandle();
		WLSModelContext context = getWLSModelContext();
		try {
			// The cast throws ClassCastException if the JMX handle is not a ModuleHandle; that,
			// like any other lookup failure, is caught below and yields NONE.
			EJBRuntimeMBean runtimeMBean = getEJBModuleRuntimeMBean(context, (ModuleHandle)handle);
			// Checks run in this order and the first match wins, so a stateless bean yields
			// stateless; a null MBean fails every instanceof and falls through to NONE.
			if (runtimeMBean instanceof EntityEJBRuntimeMBean) return "entity";
			if (runtimeMBean instanceof StatelessEJBRuntimeMBean) return "stateless";
			if (runtimeMBean instanceof StatefulEJBRuntimeMBean) return "stateful";
			if (runtimeMBean instanceof MessageDrivenEJBRuntimeMBean) return "mdb";
			if (runtimeMBean instanceof SingletonEJBRuntimeMBean) return "singleton";
			return "NONE";
		} catch (Exception e) {
			return "NONE";
		}
	}

	/**
	 *  Finds the runtime MBean of the EJB named by the handle within its module, or null if none matches.
	 */
	private EJBRuntimeMBean getEJBModuleRuntimeMBean(WLSModelContext ctx, ModuleHandle handle) throws Exception
	{
		AppDeploymentMBean appDeploymentMBean = DeploymentUtils.getAppDeploymentMBean(ctx, handle);
		String moduleURI = handle.getModuleUri();
		String modulePath = handle.getBeanName();
		ApplicationRuntimeMBean appRuntimeMBean = DeploymentUtils.getApplicationRuntimeMBean(ctx,
				appDeploymentMBean);
		if (appRuntimeMBean != null)
		{
			ComponentRuntimeMBean[] compRuntimeMBeans = appRuntimeMBean.getComponentRuntimes();
			for (int i = 0; i < compRuntimeMBeans.length; i++)
			{
				ComponentRuntimeMBean compRuntimeMBean = compRuntimeMBeans[i];
				if (compRuntimeMBean instanceof EJBComponentRuntimeMBean)
				{
					EJBComponentRuntimeMBean ejbRuntimeMBean = (EJBComponentRuntimeMBean) compRuntimeMBean;
					// A matching module with no EJB of the handle's name does not end the search;
					// the loop goes on to later components before falling back to null.
					if (ejbRuntimeMBean.getModuleId().equals(moduleURI))
					{
						EJBRuntimeMBean[] ejbRuntimeMBeans = ejbRuntimeMBean.getEJBRuntimes();
						for (int j = 0; j < ejbRuntimeMBeans.length; j++)
						{
							EJBRuntimeMBean rmb = ejbRuntimeMBeans[j];
							if (rmb.getEJBName().equals(modulePath))
								return rmb;
						}
					}
				}
			}
		}

		return null;
	}
	
	public String getWLSCHoppingLinkText() throws Exception
	{
		return getHoppingLinkText( 
				"oracle.sysman.as.wlsc.model.rsc.j2ee", 
				"app.deploymenttype.EJB",
				"EJBComponentOverviewPage",
				"link.to.wls.console.this", "as-wlsc-deployment-monitor-ejb-component" , null);
	}
}
