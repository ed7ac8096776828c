/*
 * Adds a module URI and a bean name to the application deployment value object. Both are plain
 * strings that stay null until their setters run.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.ejb;

import oracle.sysman.as.wlsc.model.cvo.deployment.AppDeploymentBean;

public class EJBOverviewBean extends AppDeploymentBean
{
	private String moduleUri;
	private String beanName;

	public void setModuleUri( String moduleUri )
	{
		this.moduleUri = moduleUri;
	}

	public String getModuleUri()
	{
		return moduleUri;
	}

	public void setBeanName( String beanName )
	{
		this.beanName = beanName;
	}

	public String getBeanName()
	{
		return beanName;
	}
}
