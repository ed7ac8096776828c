package oracle.sysman.core.agentpush.ui.view.pageModel;

/**
 * ErrorDetailsPageModel contains the data to be displayed in Error details page
 */
public class ErrorDetailsPageModel
{
  /**
   * deploymentPhaseName
   */
  private String deploymentPhaseName = null;

  /**
   * hostName
   */
  private String hostName = null;

  /**
   * status
   */
  private String status = null;
  /**
   * Holds tooltip text for the status image, kept separate from the status value itself.
   */
  private String statusImageShortDesc = null;

  /**
   * statusText
   */
  private String statusText = null;

  /**
   * problem
   */
  private String problem = null;

  /**
   * returnCode
   */
  private String returnCode = null;

  /**
   * recommendation
   */
  private String recommendation = null;

  /**
   * error
   */
  private String error = null;

  /**
   * logLocation
   */
  private String logLocation = null;

  /**
   * Setter for the property <code>deploymentPhaseName</code>
   *
   * @param deploymentPhaseName <code>String</code> corresponding to the deploymentPhaseName
   */
  public void setDeploymentPhaseName(String deploymentPhaseName)
  {
    this.deploymentPhaseName = deploymentPhaseName;
  }

  /**
   * @return deploymentPhaseName
   */
  public String getDeploymentPhaseName()
  {
    return deploymentPhaseName;
  }

  /**
   * Setter for the property <code>logLocation</code>
   *
   * @param logLocation <code>String</code> corresponding to the logLocation
   */
  public void setLogLocation(String logLocation)
  {
    this.logLocation = logLocation;
  }

  /**
   * @return logLocation
   */
  public String getLogLocation()
  {
    return logLocation;
  }

  /**
   * Setter for the property <code>status</code>
   *
   * @param status <code>String</code> corresponding to the status
   */
  public void setStatus(String status)
  {
    this.status = status;
  }

  /**
   * @return status
   */
  public String getStatus()
  {
    return status;
  }


  /**
   * Setter for the property <code>statusText</code>
   *
   * @param statusText <code>String</code> corresponding to the statusText
   */
  public void setStatusText(String statusText)
  {
    this.statusText = statusText;
  }

  /**
   * @return statusText
   */
  public String getStatusText()
  {
    return statusText;
  }

  /**
   * Setter for the property <code>returnCode</code>
   *
   * @param returnCode <code>String</code> corresponding to the returnCode
   */
  public void setReturnCode(String returnCode)
  {
    this.returnCode = returnCode;
  }

  /**
   * @return returnCode
   */
  public String getReturnCode()
  {
    return returnCode;
  }

  /**
   * toString
   *
   * @return buffer <code>String</code> containing values for the object
   */
  public String toString()
  {
    // Fields are appended without separators, so adjacent values run together. Problem, hostName,
    // error, recommendation and statusImageShortDesc are left out. StringBuffer prints a null
    // field as "null".
    StringBuffer buffer = new StringBuffer(500);
    buffer.append("deploymentPhaseName = ");
    buffer.append(deploymentPhaseName);
    buffer.append("returnCode = ");
    buffer.append(returnCode);
    buffer.append("logLocation = ");
    buffer.append(logLocation);
    buffer.append("statusText = ");
    buffer.append(statusText);
    buffer.append("status = ");
    buffer.append(status);

    return buffer.toString();
  }

  /**
   * Setter for the property <code>problem</code>
   *
   * @param problem <code>String</code> corresponding to the problem
   */
  public void setProblem(String problem)
  {
    this.problem = problem;
  }

  /**
   * @return problem
   */
  public String getProblem()
  {
    return problem;
  }

  /**
   * Setter for the property <code>hostName</code>
   *
   * @param hostName <code>String</code> corresponding to the hostName
   */
  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  /**
   * @return hostName
   */
  public String getHostName()
  {
    return hostName;
  }

  /**
   * Setter for the property <code>error</code>
   *
   * @param error <code>String</code> which is error
   */
  public void setError(String error)
  {
    this.error = error;
  }

  /**
   * @return error
   */
  public String getError()
  {
    return error;
  }

  /**
   * Setter for the property <code>recommendation</code>
   *
   * @param recommendation <code>String</code> which is recommendation
   */
  public void setRecommendation(String recommendation)
  {
    this.recommendation = recommendation;
  }

  /**
   * @return recommendation
   */
  public String getRecommendation()
  {
    return recommendation;
  }

  /**
   * Setter for the property <code>statusImageShortDesc</code>
   *
   * @param statusImageShortDesc <code>String</code> which is statusImageShortDesc
   */
  public void setStatusImageShortDesc(String statusImageShortDesc)
  {
    this.statusImageShortDesc = statusImageShortDesc;
  }

  /**
   * @return statusImageShortDesc
   */
  public String getStatusImageShortDesc()
  {
    return statusImageShortDesc;
  }
}
