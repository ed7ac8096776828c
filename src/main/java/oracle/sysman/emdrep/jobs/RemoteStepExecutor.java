package oracle.sysman.emdrep.jobs;

import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Turns the string array from the step executor web service into a step status; the fixed indexes
 * below are the contract for that array.
 */
public class RemoteStepExecutor extends StepExecutor
{
  // Status Array (String[]) indexes.
  public static final int IDX_STATUS          = 0;
  public static final int IDX_STATUS_CODE     = 1;
  public static final int IDX_STATUS_CODE_CAT = 2;
  public static final int IDX_EMD_URL         = 3;
  public static final int IDX_ERROR_MESSAGE   = 4;
  public static final int IDX_ERROR_CODE      = 5;
  public static final int IDX_EXCEPTION_CLASS = 6;  

  /**
   * Constructs a new step executor for executing a remote step.
   * @param workerContext The object capable of processing the step.
   * @param step          The object describing the state of the step.
   */
  RemoteStepExecutor(WorkerContext workerContext, JobStep step)
  {
    super(workerContext, step);
  }

  /**
   * This method will invoke a webservice on a remote server,
   * using the client-container.
   *
   * @return The status reconstructed from the webservice result
   */
  public StepReturnStatus execute() throws AbortException
  {
    // The worker is cast to BaseJobWorker, so a remote step can only run under a worker of that
    // type.
    final String[] returnStatus = (( BaseJobWorker )m_worker).getStepExecutorClient().invokeStepWS(m_step);
    final StepReturnStatus retStatus = getStepReturnStatus(returnStatus);    
    return retStatus;
  }

  /** Process the returned Contents from the WS and convert it into a
   *  proper StepReturnStatus object. If there is an Exception in step Execution in the
   *  WebService layer it is returned in the error fields of the array and thrown here.
   *
   * @param rs the returned string array Object
   */
  private StepReturnStatus getStepReturnStatus(final String[] rs)
      throws AbortException
  {
    final Logger log = m_step.getSupportObjectLogger();

    // All seven slots are read here, so the array must hold at least seven entries even when most
    // are empty.
    if(log.isFinestEnabled()) {
      final char NL = '\n';
      final StringBuilder bldr = new StringBuilder();
      bldr.append("Returned Values from Step executor webservice :-").append(NL)
          .append("  Status              rs[0]: ").append(rs[0]).append(NL)
          .append("  StatusCode          rs[1]: ").append(rs[1]).append(NL)
          .append("  StatusCode Category rs[2]: ").append(rs[2]).append(NL)
          .append("  EMDURL              rs[3]: ").append(rs[3]).append(NL)
          .append("  Error Message       rs[4]: ").append(rs[4]).append(NL)
          .append("  Error Code          rs[5]: ").append(rs[5]).append(NL)
          .append("  Exception class     rs[6]: ").append(rs[6]).append(NL);
      log.finest(bldr.toString());
    }

    // Must run before the status fields are read: a reported error is thrown and the status fields
    // are never parsed.
    checkException(rs);

    //
    // At this point all exceptions have been converted to thrown exceptions.
    // Now the regular setup of returning data.
    //
    StepReturnStatus returnStatus = null;
    final String emdURL = rs[IDX_EMD_URL];
    // A non-empty URL takes precedence over the numeric status fields, which are then not read.
    if(!LangUtil.isEmpty(emdURL)) {
      returnStatus = new StepReturnStatus(emdURL);
    }
    else if(!LangUtil.isEmpty(rs[IDX_STATUS]) || !LangUtil.isEmpty(rs[IDX_STATUS_CODE]) || !LangUtil.isEmpty(rs[IDX_STATUS_CODE_CAT])) {
      //
      // Remote execution of the step produced the following status, status Code, statusCode Category
      //
      try {
        // All three fields must parse, so one non-empty field with the other two empty still
        // aborts the step.
        final int status = Integer.parseInt(rs[IDX_STATUS]);
        final int statusCode = Integer.parseInt(rs[IDX_STATUS_CODE]);
        final int statusCodeCategory = Integer.parseInt(rs[IDX_STATUS_CODE_CAT]);
        returnStatus = new StepReturnStatus(status, statusCode, statusCodeCategory);
      }
      catch(NumberFormatException e) {
        log.severe("Could not process the step status.", e);
        throw new AbortException("Could not process step status [" + rs[IDX_STATUS] + ", " + rs[IDX_STATUS_CODE] + ", " + rs[IDX_STATUS_CODE_CAT] + "]");
      }
    }

    if(log.isFinestEnabled()) {
      log.finest("reconstructed statusReturnobject :" + returnStatus);
    }      
    return returnStatus;
  } // end of getStepReturnStatus method
  
  
  /**
   * Throws only when an error message is present; an empty message means success even if an error
   * code or class is set.
   */
  private void checkException(final String[] rs) throws RetryCommandException, AbortException{
    final String errMsg = rs[IDX_ERROR_MESSAGE];    

    if(!LangUtil.isEmpty(errMsg)) {
      if(!LangUtil.isEmpty(rs[IDX_ERROR_CODE])) {
        // A non-numeric error code escapes as NumberFormatException, not as AbortException.
        final int errorCode = Integer.parseInt(rs[IDX_ERROR_CODE]);
        final String exClass = rs[IDX_EXCEPTION_CLASS];
        // Only the exact class name of RetryCommandException gives a retry; any other class name
        // is reported as an abort with the code.
        if(RetryCommandException.class.getName().equals(exClass)) {
          final String agentName = rs[IDX_EMD_URL];
          // The URL slot doubles as the agent name here; when set, the retry is built without the
          // error code.
          if(!LangUtil.isEmpty(agentName))
              throw new RetryCommandException(agentName, errMsg);
          else
              throw new RetryCommandException(errorCode, errMsg);
        }
        else {
          throw new AbortException(errorCode, errMsg);
        }
      }
      else {
        throw new AbortException(errMsg);
      }
    }
  }
  
} // end of class
