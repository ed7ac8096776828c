package oracle.sysman.eml.metrics.collection;

/**
 * Classes that receive callbacks on the outcome of a
 * collection task should extend this abstract class.
 */

public abstract class AbstractOutcomeHandler
{
  
  //----------------------------------------------------------
  // Inner Class
  //----------------------------------------------------------
  public enum Outcome
  {
    SUCCESS,
    UNSUPPORTED_API_EXCEPTION,
    COMM_EXCEPTION,
    NO_SUCH_TARGET_EXCEPTION,
    OPERATION_EXCEPTION,
    AGENT_STATE_NO_DATA_ERR,
    AGENT_EXCEPTION, 
    SQL_EXCEPTION
  }
  
  //----------------------------------------------------------
  // Fields
  //----------------------------------------------------------
  
  Outcome outcome = null;
  /**
   * Stays null when no exception was recorded, for example on SUCCESS.
   */
  Exception theException = null;
  
  
  //----------------------------------------------------------
  // Method
  //----------------------------------------------------------
  
  /**
   * Gives the caller a callback with the result of the collection task.
   * The subclasses decide how to process the information, e.g. in case
   * of an exception the user may be shown an error message.
   * 
   * @param e the exception raised by the task, if any
   * @param outcome the outcome of the task
   * @param startTime the start time of the task
   */
  public abstract void processOutcome(Exception e, Outcome outcome, long startTime);
  
  /**
   * Package-private so only collection code can record the outcome, while handlers anywhere can
   * read it through the public final getters.
   */
  final void setOutcome(Outcome outcome)
  {
    this.outcome = outcome;
  }
  
  public final Outcome getOutcome()
  {
    return this.outcome;
  }
  
  final void setException(Exception e)
  {
    this.theException = e;
  }
  
  public final Exception getException()
  {
    return this.theException;
  }
}
