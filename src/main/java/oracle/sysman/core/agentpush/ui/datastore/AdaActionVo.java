/*
 * Holds the result of a single action within a deployment: its name, description, resource id,
 * display order and hide flag. It also holds the output, error text, return code, status, problem
 * text and log paths gathered when the action ran. AdaDeploymentVo keys instances by action name,
 * so actionName should be set before the object is added there. The fields are plain values with
 * no checks: strings start as null, order as 0 and toHide as false.
 */
package oracle.sysman.core.agentpush.ui.datastore;

public class AdaActionVo
{
	private String actionName = null;
	private String actionDescription = null;	
	private String resourceID = null;
	/**
	 * Has no initializer, so an action whose order is never set reads as 0.
	 */
	private int order;
	private boolean toHide = false;
	// Custom Message
	private String customMessage = null;
	// recommendation string
	private String recommendation = null;
	// Error stream
	private String errorStream = null;
	// Final Status
	private String status = null;
	// Out-stream
	private String outStream = null;
	// Return code
	private String returnCode = null;
	// Action Log location
	private String logLocation = null;
	// Out Log Location
	private String outLogLocation = null;
	// Error Log Location
	private String errorLogLocation = null;
	private String problem = null;

	public void setActionName(String actionName)
	{
		this.actionName = actionName;
	}

	public String getActionName()
	{
		return actionName;
	}

	public void setResourceID(String resourceID)
	{
		this.resourceID = resourceID;
	}

	public String getResourceID()
	{
		return resourceID;
	}

    public void setOrder(int order)
	{
		this.order = order;
	}

	public int getOrder() 
	{
		return order;
	}
	
	public void setToHide(boolean toHide)
	{
		this.toHide = toHide;
	}

	public boolean isToHide()
	{
		return toHide;
	}	

	public void setCustomMessage(String customMessage)
	{
		this.customMessage = customMessage;
	}

	public String getCustomMessage()
	{
		return customMessage;
	}

	public void setRecommendation(String recommendation)
	{
		this.recommendation = recommendation;
	}

	public String getRecommendation()
	{
		return recommendation;
	}

	public void setErrorStream(String errorStream)
	{
		this.errorStream = errorStream;
	}

	public String getErrorStream()
	{
		return errorStream;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getStatus()
	{
		return status;
	}

	public void setOutStream(String outStream)
	{
		this.outStream = outStream;
	}

	public String getOutStream()
	{
		return outStream;
	}

	public void setReturnCode(String returnCode)
	{
		this.returnCode = returnCode;
	}

	public String getReturnCode()
	{
		return returnCode;
	}

	public void setLogLocation(String logLocation)
	{
		this.logLocation = logLocation;
	}

	public String getLogLocation()
	{
		return logLocation;
	}


	public void setOutLogLocation(String outLogLocation)
	{
		this.outLogLocation = outLogLocation;
	}

	public String getOutLogLocation()
	{
		return outLogLocation;
	}


	public void setErrorLogLocation(String errorLogLocation)
	{
		this.errorLogLocation = errorLogLocation;
	}

	public String getErrorLogLocation()
	{
		return errorLogLocation;
	}

	/**
	 * Prints only actionName, recommendation, errorStream, status and outStream, leaving out
	 * fields such as returnCode, problem and the log paths. The leading newline puts each action
	 * on its own line when AdaDeploymentVo.toString appends them one after another.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("\n[AdaActionVo:");
		// printing members
		buffer.append(" actionName: ");buffer.append(actionName);
		buffer.append(" recommendation: ");buffer.append(recommendation);
		buffer.append(" errorStream: ");buffer.append(errorStream);
		buffer.append(" status: ");buffer.append(status);
		buffer.append(" outStream: ");buffer.append(outStream);	
		buffer.append("\nAdaActionVo]");

		return buffer.toString();	
	}	

	public void setProblem(String problem)
	{
		this.problem = problem;
	}
	
	public String getProblem()
	{
		return problem;		
	}
	
	public void setActionDescription(String actionDescription)
	{
		this.actionDescription = actionDescription;
	}
	
	public String getActionDescription()
	{
		return actionDescription;
	}
	
}
