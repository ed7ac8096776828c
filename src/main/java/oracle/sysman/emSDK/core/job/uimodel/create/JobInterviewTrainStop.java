package oracle.sysman.emSDK.core.job.uimodel.create;

import oracle.sysman.emSDK.core.job.validation.JobValidationException;

/**
 * The bean of one train stop (region) of a job interview: it is initialized from the interview's
 * context when its stop is shown, validates and stores its input when the interview moves on,
 * and is cleared when the interview starts over.
 */
public interface JobInterviewTrainStop
{
  /** Sets up the region from the interview's context. */
  public void initialize(JobInterviewContext interviewCtx);

  /** Checks the region's input and stores it in the interview. */
  public void validateAndUpdate() throws JobValidationException;

  /** Drops the region's input. */
  public void clear();
}
