/*
 * Holds one host by name and target name, with its deployments in a HashMap keyed by deployment
 * id.
 */
package oracle.sysman.core.agentpush.ui.datastore;

import java.util.HashMap;
import java.util.Map;

public class AdaHostVo
{
	private String hostname = null;
	private String targetName = null;
	private Map<String, AdaDeploymentVo> deployments = new HashMap<String,AdaDeploymentVo>();

	public void setHostname(String hostname)
	{
		this.hostname = hostname;
	}

	public String getHostname()
	{
		return hostname;
	}
	
	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}
	
	public String getTargetName()
	{
		return targetName;
	}	
	
	public void setDeployments(Map<String, AdaDeploymentVo> deployments)
	{
		this.deployments = deployments;
	}
	
	public Map<String, AdaDeploymentVo> getDeployments()
	{
		return deployments;
	}	
	
	public void addDeployment(AdaDeploymentVo depVo)
	{
		// The key is the id at insert time, so a repeated id replaces the earlier deployment and a
		// null id goes under the null key.
		deployments.put(depVo.getDeploymentID(), depVo);
	}	

	/**
	 * Omits targetName; each deployment's text follows the hostname in HashMap order.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("\n[AdaHostVo:");
		buffer.append("\n\t hostname: ");buffer.append(hostname);			
		// printing deployments
		buffer.append("\n\t deployments: ");
		for (Map.Entry<String, AdaDeploymentVo> actinfo :  deployments.entrySet())
		{
			buffer.append(actinfo.getValue());			
		}
		// finishing module
		buffer.append("\nAdaHostVo]");

		return buffer.toString();	
	}	
}
