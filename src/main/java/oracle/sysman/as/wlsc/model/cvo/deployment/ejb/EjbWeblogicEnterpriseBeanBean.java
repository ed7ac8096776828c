/*
 * Holds eight string settings for one enterprise bean. They are a network access point, four
 * principal names (run-as, create-as, remove-as and passivate-as), a JNDI name, a local JNDI name
 * and a dispatch policy. Every field starts null, and each setter replaces it with the given
 * reference, null included. No setter checks format or consistency.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.ejb;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class EjbWeblogicEnterpriseBeanBean extends ConsoleValueObject
{
	private String networkAccessPoint;

	private String runAsPrincipalName;

	private String createAsPrincipalName;

	private String removeAsPrincipalName;

	private String passivateAsPrincipalName;

	/**
	 * jndiName and localJNDIName are separate fields, so setting one leaves the other unchanged.
	 * Their getters are capitalized differently, getJndiName versus getLocalJNDIName, which
	 * matters to anything that looks up properties by name.
	 */
	private String jndiName;

	private String localJNDIName;
	
	/**
	 * dispatchPolicy is a free string. Nothing here checks it against any list of known policies.
	 */
	private String dispatchPolicy;

	public String getDispatchPolicy()
	{
		return dispatchPolicy;
	}

	public void setDispatchPolicy(String dispatchPolicy)
	{
		this.dispatchPolicy = dispatchPolicy;
	}

	public String getCreateAsPrincipalName()
	{
		return createAsPrincipalName;
	}

	public void setCreateAsPrincipalName(String createAsPrincipalName)
	{
		this.createAsPrincipalName = createAsPrincipalName;
	}

	public String getJndiName()
	{
		return jndiName;
	}

	public void setJndiName(String jndiName)
	{
		this.jndiName = jndiName;
	}

	public String getLocalJNDIName()
	{
		return localJNDIName;
	}

	public void setLocalJNDIName(String localJNDIName)
	{
		this.localJNDIName = localJNDIName;
	}

	public String getNetworkAccessPoint()
	{
		return networkAccessPoint;
	}

	public void setNetworkAccessPoint(String networkAccessPoint)
	{
		this.networkAccessPoint = networkAccessPoint;
	}

	public String getPassivateAsPrincipalName()
	{
		return passivateAsPrincipalName;
	}

	public void setPassivateAsPrincipalName(String passivateAsPrincipalName)
	{
		this.passivateAsPrincipalName = passivateAsPrincipalName;
	}

	public String getRemoveAsPrincipalName()
	{
		return removeAsPrincipalName;
	}

	public void setRemoveAsPrincipalName(String removeAsPrincipalName)
	{
		this.removeAsPrincipalName = removeAsPrincipalName;
	}

	public String getRunAsPrincipalName()
	{
		return runAsPrincipalName;
	}

	public void setRunAsPrincipalName(String runAsPrincipalName)
	{
		this.runAsPrincipalName = runAsPrincipalName;
	}
}
