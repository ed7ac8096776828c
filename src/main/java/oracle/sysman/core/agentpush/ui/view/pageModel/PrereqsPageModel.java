package oracle.sysman.core.agentpush.ui.view.pageModel;

/**
 * PrereqsPageModel contains the data to be displayed in prereqs page
 */
public class PrereqsPageModel
{
  /**
   * constructor
   */
  public PrereqsPageModel()
  {
    // These fields start as empty strings rather than null, so callers reading them on a fresh
    // instance get "" and never need a null check. prereqDescription, statusText,
    // statusImageShortDesc and the log locations are not set here and stay null.
    hostname = "";
    prereqName = "";
    prereqDisplayName = "";
    status = "";
    errorText = "";
    problemText = "";
    recommendationText = "";

  }

  /**
   * hostname
   */
  private String hostname = null;

  /**
   * prereqName
   */
  private String prereqName = null;

  /**
   * prereqDisplayName
   */
  private String prereqDisplayName = null;

  /**
   * prereqDescription
   */
  private String prereqDescription = null;

  /**
   * statusText
   */
  private String statusText = null;

  /**
   * status
   */
  private String status = null;

  /**
   * statusImageShortDesc
   */
  private String statusImageShortDesc = null;

  /**
   * problemText
   */
  private String problemText = null;

  /**
   * errorText
   */
  private String errorText = null;

  /**
   * recommendationText
   */
  private String recommendationText = null;

  /**
   * remote
   */
  private boolean remote = true;

  /**
   * logLocation
   */
  private String logLocation = null;

  /**
   * outLogLocation
   */
  private String outLogLocation = null;

  /**
   * errLogLocation
   */
  private String errLogLocation = null;

  /**
   * Setter for the property <code>prereqName</code>
   *
   * @param prereqName <code>String</code> corresponding to the prereqName
   */
  public void setPrereqName(String prereqName)
  {
    this.prereqName = prereqName;
  }

  /**
   * @return prereqName
   */
  public String getPrereqName()
  {
    return prereqName;
  }

  /**
   * Setter for the property <code>prereqDisplayName</code>
   *
   * @param prereqDisplayName <code>String</code> corresponding to the prereqDisplayName
   */
  public void setPrereqDisplayName(String prereqDisplayName)
  {
    this.prereqDisplayName = prereqDisplayName;
  }

  /**
   * @return prereqDisplayName
   */
  public String getPrereqDisplayName()
  {
    return prereqDisplayName;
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
   * Setter for the property <code>problemText</code>
   *
   * @param problemText <code>String</code> corresponding to the problemText
   */
  public void setProblemText(String problemText)
  {
    this.problemText = problemText;
  }

  /**
   * @return problemText
   */
  public String getProblemText()
  {
    return problemText;
  }

  /**
   * Setter for the property <code>errorText</code>
   *
   * @param errorText <code>String</code> corresponding to the errorText
   */
  public void setErrorText(String errorText)
  {
    this.errorText = errorText;
  }

  /**
   * @return errorText
   */
  public String getErrorText()
  {
    return errorText;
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
   * Setter for the property <code>remote</code>
   *
   * @param remote is boolean corresponding to the remote
   */
  public void setRemote(boolean remote)
  {
    this.remote = remote;
  }

  /**
   * @return remote
   */
  public boolean isRemote()
  {
    return remote;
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
   * Setter for the property <code>errLogLocation</code>
   *
   * @param errLogLocation <code>String</code> corresponding to the errLogLocation
   */
  public void setErrLogLocation(String errLogLocation)
  {
    this.errLogLocation = errLogLocation;
  }

  /**
   * @return errLogLocation
   */
  public String getErrLogLocation()
  {
    return errLogLocation;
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
   * Setter for the property <code>prereqDescription</code>
   *
   * @param prereqDescription <code>String</code> corresponding to the prereqDescription
   */
  public void setPrereqDescription(String prereqDescription)
  {
    this.prereqDescription = prereqDescription;
  }

  /**
   * @return prereqDescription
   */
  public String getPrereqDescription()
  {
    return prereqDescription;
  }

  /**
   * String representation
   *
   * @return string representation
   */
  public String toString()
  {
    // Shows the prerequisite name and status; either one prints as "null" if it has been set to
    // null.
    return (this.prereqName + ":" + getStatus());
  }

  /**
   * Equals method
   *
   * @param obj is the object to be compared
   * @return boolean indicating whether the objects are equal or not
   */
  public boolean equals(Object obj)
  {
    // Equality depends only on prereqName, so two checks with the same name on different hosts, or
    // with different statuses, compare as equal.
    if(obj != null && obj instanceof PrereqsPageModel)
    {
      PrereqsPageModel pgmdl = (PrereqsPageModel)obj;

      // If either name is null the objects are never equal, not even an object compared with
      // itself.
      if(getPrereqName() != null && pgmdl.getPrereqName() != null)
      {
        // Name comparison is exact and case-sensitive.
        if(pgmdl.getPrereqName().equals(getPrereqName()))
          return true;
      }
      return false;
    }
    else
      return false;
  }

  /**
   * Hash code method
   *
   * @return hash code based on the prereqName
   */
  public int hashCode()
  {
    return (getPrereqName() == null) ? 0 : getPrereqName().hashCode();
  }

  /**
   * Setter for statusImageShortDesc
   *
   * @param statusImageShortDesc <code>String</code> containing the statusImageShortDesc
   */
  public void setStatusImageShortDesc(String statusImageShortDesc)
  {
    this.statusImageShortDesc = statusImageShortDesc;
  }

  /**
   * Getter for statusImageShortDesc
   *
   * @return statusImageShortDesc
   */
  public String getStatusImageShortDesc()
  {
    return statusImageShortDesc;
  }
}
