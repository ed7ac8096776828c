/*
 * Holds a timeout failure as a problem, a recommendation, an error message and an optional log
 * location, each read and replaced through its getter and setter. Nothing is passed to the
 * Exception superclass, so getMessage returns null and none of these values.
 */
package oracle.sysman.core.agentpush.ui.exception;

public class TargetPromotionTimeOutException extends Exception
{
  public TargetPromotionTimeOutException(String problem, String recommendation) {
    this.problem = problem;
    this.recommmendation = recommendation;
    // Without a given message the error text defaults to "Not Available"; logLocation stays null
    // until setLogLocation is called.
    this.errorMessage = "Not Available";
  }

  public TargetPromotionTimeOutException(String problem,
                                   String recommendation,
                                   String errorMessage) {
    this.problem = problem;
    this.recommmendation = recommendation;
    this.errorMessage = errorMessage;
  }

  public void setRecommmendation(String recommmendation)
  {
    this.recommmendation = recommmendation;
  }

  public String getRecommmendation()
  {
    return this.recommmendation;
  }

  public void setLogLocation(String logLocation)
  {
    this.logLocation = logLocation;
  }

  public String getLogLocation()
  {
    return this.logLocation;
  }

  public void setProblem(String problem)
  {
    this.problem = problem;
  }

  public String getProblem()
  {
    return this.problem;
  }

  public void setErrorMessage(String errorMessage)
  {
    this.errorMessage = errorMessage;
  }

  public String getErrorMessage()
  {
    return this.errorMessage;
  }

  private String problem = null;
  private String recommmendation = null;
  private String logLocation;
  private String errorMessage = null;
}
