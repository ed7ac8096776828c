package oracle.sysman.emInternalSDK.core.patch.check.collection;

/**
 * Each constant identifies where a collection source comes from: a deployment plan or its step, or
 * a job or its step.
 */
public enum CollectionSourceType
{
  //deployment plan
  DP,
  //deployment plan step
  DPSTEP,
  //job
  JOB,
  //job step
  JOBSTEP
}
