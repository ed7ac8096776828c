package oracle.sysman.emdrep.jobs;

import oracle.sysman.emSDK.job.AbortException;

/**
 * Runs a job step through a web service call instead of locally.
 */
public interface StepExecutorClient
{
    /**
     * Sends a SOAP msg to a remote webservice that executes the step and returns result status.
     * @param step
     * @return the step result status fields
     * @throws AbortException
     */
    String[] invokeStepWS(JobStep step) throws AbortException;
}
