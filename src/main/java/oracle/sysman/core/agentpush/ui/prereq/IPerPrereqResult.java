package oracle.sysman.core.agentpush.ui.prereq;

/*
 * This interface provides methods for accessing the results of a pre-requisite
 * check via the UI.
 */
public interface IPerPrereqResult extends Comparable
{

  /**
   * Status and severity are carried as plain strings. These constants list the values callers
   * compare against.
   */
  public static final String STATUS_FAILED = "FAILED";
  public static final String STATUS_PASSED = "PASSED";
  public static final String STATUS_WARNING = "WARNING";
  public static final String STATUS_NOT_EXECUTED = "NOT_EXECUTED";
  /**
   * The severity values are separate from the status values, even though both sets include
   * "WARNING".
   */
  public static final String SEVERITY_WARNING = "WARNING";
  public static final String SEVERITY_ERROR = "ERROR";
  
  /**
   * Retrieve the unique internal name of the pre-requisite check
   * 
   * @return
   */
  public String getPrereqName();
  /**
   * Retrieve the user readable name of the pre-requisite
   * 
   * @return
   */
  public String getPrereqDisplayName();
  /**
   * Retrieve the resource ID of the expanded display name.
   * 
   * @return
   */
  public String getPrereqDisplayNameId();
  /**
   * Retrieve the error description of why the pre-requisite check failed
   * 
   * @return
   */
  public String getProblem();
  /**
   * Retrieve the associated resource ID for the problem.
   * 
   * @return
   */
  public String getProblemId();
  /**
   * Retrieve the error text
   * 
   * @return
   */
  public String getError();
  /**
   * Retrieve a recommendation on what the user could perform to resolve the problem
   * 
   * @return
   */
  public String getRecommendation();
  /**
   * Retrieve the resource ID of the expanded recommendation.
   * 
   * @return
   */
  public String getRecommendationId();
  /**
   * Retrieve the location where verbose logging could be found relating to this pre-requisite check execution
   * 
   * @return
   */
  public String getLogLoc();
  /**
   * Retrieve the execution result of the pre-requisite check
   * @return
   */
  public String getStatus();
  /**
   * Retrieve the severity of the pre-requisite check.
   * 
   * @return
   */
  public String getSeverity();
  /**
   * Retrieve a brief description of what the pre-requisite check is doing.
   * @return
   */
  public String getPrereqDescription();
  /**
   * Retrieve the resource ID for the pre-requisite description
   * @return
   */
  public String getPrereqDescriptionId();
  
  /**
   * Retrieve the result message after its template has been expanded.
   * @return
   */
  public String getResultText();
  
}
