package oracle.sysman.core.agentpush.ui.view.pageModel;

/**
 * InstallationDetailsPageModel contains the data to be displayed in Deployment details page
 */
public class InstallationDetailsPageModel implements Comparable
{
  /**
   * hostname
   */
  private String hostname = null;

  /**
   * deploymentPhaseName
   */
  private String deploymentPhaseName = null;

  /**
   * errorString
   */
  private String errorString = null;

  /**
   * customMessage
   */
  private String customMessage = null;

  /**
   * returnCode
   */
  private String returnCode = null;

  /**
   * outLogLocation
   */
  private String outLogLocation = null;

  /**
   * errorLogLocation
   */
  private String errorLogLocation = null;

  /**
   * agentStatusLocation
   */
  private String agentStatusLocation = null;

  /**
   * logLocation
   */
  private String logLocation = null;

  /**
   * logLocationLink
   */
  private String logLocationLink = null;


  /**
   * recommendationText
   */
  private String recommendationText = null;


  /**
   * statusText
   */
  private String statusText = null;

  /**
   * problem
   */
  private String problem = null;

  /**
   * order
   */
  private int order = 0;

  /**
   * status
   */
  private String status = null;

  /**
   * statusImageShortDesc
   */
  private String statusImageShortDesc = null;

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
   * Setter for the property <code>errorString</code>
   *
   * @param errorString <code>String</code> corresponding to the errorString
   */
  public void setErrorString(String errorString)
  {
    this.errorString = errorString;
  }

  /**
   * @return errorString
   */
  public String getErrorString()
  {
    return errorString;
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
   * Setter for the property <code>logLocationLink</code>
   *
   * @param logLocationLink <code>String</code> corresponding to the logLocationLink
   */
  public void setLogLocationLink(String logLocationLink)
  {
    this.logLocationLink = logLocationLink;
  }

  /**
   * @return logLocationLink
   */
  public String getLogLocationLink()
  {
    return logLocationLink;
  }

  /**
   * Setter for the property <code>recommendationText</code>
   *
   * @param recommendationText <code>String</code> corresponding to the recommendationText
   */
  public void setRecommendationText(String recommendationText)
  {
    this.recommendationText = recommendationText;
  }

  /**
   * @return recommendationText
   */
  public String getRecommendationText()
  {
    return recommendationText;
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
   * Setter for the property <code>hostname</code>
   *
   * @param hostname <code>String</code> corresponding to the hostname
   */
  public void setHostname(String hostname)
  {
    this.hostname = hostname;
  }

  /**
   * @return hostname
   */
  public String getHostname()
  {
    return hostname;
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
   * Setter for the property <code>customMessage</code>
   *
   * @param customMessage <code>String</code> corresponding to the customMessage
   */
  public void setCustomMessage(String customMessage)
  {
    this.customMessage = customMessage;
  }

  /**
   * @return customMessage
   */
  public String getCustomMessage()
  {
    return customMessage;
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
   * Setter for the property <code>outLogLocation</code>
   *
   * @param outLogLocation <code>String</code> corresponding to the outLogLocation
   */
  public void setOutLogLocation(String outLogLocation)
  {
    this.outLogLocation = outLogLocation;
  }

  /**
   * @return outLogLocation
   */
  public String getOutLogLocation()
  {
    return outLogLocation;
  }

  /**
   * Setter for the property <code>errorLogLocation</code>
   *
   * @param errorLogLocation <code>String</code> corresponding to the errorLogLocation
   */
  public void setErrorLogLocation(String errorLogLocation)
  {
    this.errorLogLocation = errorLogLocation;
  }

  /**
   * @return errorLogLocation
   */
  public String getErrorLogLocation()
  {
    return errorLogLocation;
  }

  /**
   * Setter for the property <code>agentStatusLocation</code>
   *
   * @param agentStatusLocation <code>String</code> corresponding to the agentStatusLocation
   */
  public void setAgentStatusLocation(String agentStatusLocation)
  {
    this.agentStatusLocation = agentStatusLocation;
  }

  /**
   * @return agentStatusLocation
   */
  public String getAgentStatusLocation()
  {
    return agentStatusLocation;
  }

  /**
   * Compares by order
   *
   * @param object which is InstallationDetailsPageModel object to be compared
   * @return int returns -1,0 or 1 if (this< object, this==object, this > object)
   */
  public int compareTo(Object object)
  {
    // Ordering uses only the order field; two objects with equal order compare as 0 whatever their
    // other fields hold. Passing a non-InstallationDetailsPageModel throws ClassCastException, and
    // null throws NullPointerException.
    if(((InstallationDetailsPageModel)object).getOrder() == this.getOrder())
    {
      return 0;
    }
    else if(((InstallationDetailsPageModel)object).getOrder() > this.getOrder())
    {
      // The argument has a larger order, so this object sorts first (ascending by order). For
      // example, with this.order 2 and the other's order 5, the result is -1.
      return -1;
    }

    // Reached only when this object's order is greater than the argument's.
    return 1;

  }

  /**
   * Setter for the property <code>order</code>
   *
   * @param order <code>int</code> which is order to be compared
   */
  public void setOrder(int order)
  {
    this.order = order;
  }

  /**
   * @return order
   */
  public int getOrder()
  {
    return order;
  }

  /**
   * @return buffer <code>String</code> containing values for the object
   */
  public String toString()
  {
    // Values are appended without separators, so adjacent fields run together in the output.
    // problem and statusImageShortDesc are not included. A null field prints as "null".
    StringBuffer buffer = new StringBuffer(500);
    buffer.append("hostname = ");
    buffer.append(hostname);
    buffer.append("deploymentPhaseName = ");
    buffer.append(deploymentPhaseName);
    buffer.append("errorString = ");
    buffer.append(errorString);
    buffer.append("customMessage = ");
    buffer.append(customMessage);
    buffer.append("returnCode = ");
    buffer.append(returnCode);
    buffer.append("outLogLocation = ");
    buffer.append(outLogLocation);
    buffer.append("errorLogLocation = ");
    buffer.append(errorLogLocation);
    buffer.append("agentStatusLocation = ");
    buffer.append(agentStatusLocation);
    buffer.append("logLocation = ");
    buffer.append(logLocation);
    buffer.append("logLocationLink = ");
    buffer.append(logLocationLink);
    buffer.append("recommendationText = ");
    buffer.append(recommendationText);
    buffer.append("statusText = ");
    buffer.append(statusText);
    buffer.append("order = ");
    buffer.append(order);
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
   * Setter for the property <code>statusImageShortDesc</code>
   *
   * @param statusImageShortDesc <code>String</code> fo the statusImageShortDesc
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
