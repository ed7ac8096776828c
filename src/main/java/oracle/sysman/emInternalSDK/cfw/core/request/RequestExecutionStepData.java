package oracle.sysman.emInternalSDK.cfw.core.request;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A step of the execution of a request: its name, status, begin and end, and its sub-steps.
 */
public interface RequestExecutionStepData extends Serializable
{
  String getStepId();

  RequestStepName getStepName();

  String getDisplayableStepName();

  String getStatusDisplay();

  /** Whether the step's log is that of an executable (a job), read from the job's own output. */
  boolean isExecutableLogStep();

  String getStatus();

  Date getBeginDate();

  Date getEndDate();

  List<RequestExecutionStepData> getChildren();

  /** The step's own log. */
  String getStepLog();

  /** The log of the executable (the job) that the step ran. */
  String getExecutableLog();
}
