/*
 * Holds the outcome of one prerequisite check in mutable fields, filled through setters and read
 * through the IPerPrereqResult getters. Status starts as "NOT_EXECUTED", the same text as the
 * interface's STATUS_NOT_EXECUTED constant. Severity starts as "UNKNOWN", which is not one of the
 * interface's severity constants. Ordering, equality and hashing read only prereqName, so two
 * results for the same check compare equal whatever their other fields hold. toString joins the
 * main fields into one line for logging.
 */
package oracle.sysman.core.agentpush.ui.prereq;

/*
 * This class holds all the results relating to a prereq executed.
 */

public class PerPrereqResult implements IPerPrereqResult
{
  
  /**
   * Unique internal name of the check, and the sole key used for sorting and hashing results.
   */
  private String prereqName;
  
  // Brief Description of the check
  private String prereqDescription;
  
  // Brief Description of the check resource identifier
  private String prereqDescriptionId;
  
  // Display name of the check
  private String prereqDisplayName;
  
  // Display name resource identifier
  private String prereqDisplayNameId;
  
  /**
   * Description of why the check failed, kept apart from error, which holds the raw error text;
   * toString prints both.
   */
  private String problem;
  // Problem resource identifier
  private String problemId;
  
  private String error;
  
  private String recommendation;
  
  // Recommendation resource identifier
  private String recommendationId;
  
  /**
   * Location where verbose logging for this check's run can be found.
   */
  private String logLoc;

  // This is the message template after expanding
  private String resultText;

  // Default values
  private String status = "NOT_EXECUTED";
  /**
   * "UNKNOWN" matches neither SEVERITY_WARNING nor SEVERITY_ERROR, so a result whose severity was
   * never set stays distinguishable from both.
   */
  private String severity = "UNKNOWN";

  public void setPrereqName(String prereqName)
  {
    this.prereqName = prereqName;
  }

  public String getPrereqName()
  {
    return prereqName;
  }

  public void setProblem(String problem)
  {
    this.problem = problem;
  }

  public String getProblem()
  {
    return problem;
  }

  public void setError(String error)
  {
    this.error = error;
  }

  public String getError()
  {
    return error;
  }

  public void setRecommendation(String recommendation)
  {
    this.recommendation = recommendation;
  }

  public String getRecommendation()
  {
    return recommendation;
  }

  /**
   * Any string is stored as given; nothing here limits status to the STATUS_ constants of the
   * interface.
   */
  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  public void setLogLoc(String logLoc)
  {
    this.logLoc = logLoc;
  }

  public String getLogLoc()
  {
    return logLoc;
  }

  public void setSeverity(String severity)
  {
    this.severity = severity;
  }

  public String getSeverity()
  {
    return severity;
  }

  public void setPrereqDisplayName(String prereqDisplayName)
  {
    this.prereqDisplayName = prereqDisplayName;
  }

  public String getPrereqDisplayName()
  {
    return prereqDisplayName;
  }

  public String toString()
  {
    return "name: " + prereqName
        + " displayName: " + prereqDisplayName
        + " problem:  " + problem
        + " error: " + error
        + "recommendation: " + recommendation
        + " logloc: " + logLoc
        + " status " + status
        + " severity " + severity;
  }

  public void setPrereqDisplayNameId(String prereqDisplayNameId)
  {
    this.prereqDisplayNameId = prereqDisplayNameId;
  }

  public String getPrereqDisplayNameId()
  {
    return prereqDisplayNameId;
  }

  public void setProblemId(String problemId)
  {
    this.problemId = problemId;
  }

  public String getProblemId()
  {
    return problemId;
  }

  public void setRecommendationId(String recommendationId)
  {
    this.recommendationId = recommendationId;
  }

  public String getRecommendationId()
  {
    return recommendationId;
  }

  public void setPrereqDescription(String prereqDescription)
  {
    this.prereqDescription = prereqDescription;
  }

  public String getPrereqDescription()
  {
    return prereqDescription;
  }

  public void setPrereqDescriptionId(String prereqDescriptionId)
  {
    this.prereqDescriptionId = prereqDescriptionId;
  }

  public String getPrereqDescriptionId()
  {
    return prereqDescriptionId;
  }
  
  /**
   * Casts the argument to PerPrereqResult and uses String's lexicographic order on the names, so
   * "cpuCheck" sorts before "diskCheck"; an argument of another type raises ClassCastException.
   */
  public int compareTo (Object o)
  {
    String thisName = getPrereqName();
    String otherName = ((PerPrereqResult) o).getPrereqName();
    return thisName.compareTo( otherName );
  }

  /**
   * Equality is by prereqName only and agrees with compareTo. hashCode is also derived from
   * prereqName, so equal results land in the same hash bucket.
   */
  public boolean equals (Object o)
  {
    if (o == null)
    {
      return false;
    }
    if (!(o instanceof PerPrereqResult))
    {
      return false;
    }
    String thisName = getPrereqName();
    String otherName = ((PerPrereqResult) o).getPrereqName();
    return thisName.equals( otherName );
  }

  public int hashCode ()
  {
    String thisName = getPrereqName();
    // A result with no name yet hashes to 0.
    return (thisName == null) ? 0 : thisName.hashCode();
  }

  /**
   * Stores the already expanded message as given; no template expansion happens in this class.
   */
  public void setResultText(String resultText)
  {
    this.resultText = resultText;
  }

  public String getResultText()
  {
    return this.resultText;
  }
  
}
