/*
 * Carries the outcome of one True Cache connection test. errCode is "0" on success and "1" on
 * failure as set by the handler; until the setters are called it defaults to "0" with empty
 * message and deployment type.
 */
package oracle.sysman.db.discovery.testconn;

public class TrueCacheTestResult 
{
	private String errCode = "0";
	private String statusMsg = "";
	private String deploymentType = "";
		
	public String getErrCode() 
	{
		return errCode;
	}
	public String getStatusMsg() 
	{
		return statusMsg;
	}
	
	public String getDeploymentType() {
		return deploymentType;
	}
	
	public void setErrCode(String errCode)
	{
		this.errCode = errCode;
	}
	public void setStatusMsg(String statusMsg)
	{
		this.statusMsg = statusMsg;
	}
	public void setDeploymentType(String deploymentType) 
	{
		this.deploymentType = deploymentType;
	}
}
