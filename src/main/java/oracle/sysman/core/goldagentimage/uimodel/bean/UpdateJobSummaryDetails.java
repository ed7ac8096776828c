package oracle.sysman.core.goldagentimage.uimodel.bean;

/**
 * Class is data bean, which will be used to render job summary details.
 */
public class UpdateJobSummaryDetails 
{
    /**
     * Name of the batch to which this job belongs.
     */
    private String batchName ;
    
    /** 
     * Name of the job.
     */
    private String jobName ;

    /** 
     * Number of agents that are pending to submit the update status.
     */
    private long pendingUpdate ;

    /**
     * Number of agents that cannot be updated.
     */
    private long notUpdatable ;

    /**
     * Number of updatable agents.
     */
    private long updatable ;

    /**
     * Number of agents that are un-going upgrade in batch.
     */
    private long inProgress ;

    /**
     * Number of failed upgrade attempts.
     */
    private long failed ;

    /**
     * Number of success upgrade attempts 
     */
    private long succeeded ;

    /**
     * Number of agents that were not attempted.
     */
    private long notExecuted ;

    /**
     * Batch size for the job
     */
    private long batchSize ;

    /**
     * Number of completed batches.
     */
    private long batchesCompleted ;

    /**
     * Total number of attempted agents.
     */
    private long totalAgents ;

    /**
     * Status of the Job. 
     */
    private String status ;

    /**
     * Starting of the job.
     */
    private String startTime ;

    /**
     * Time when job either completed or aborted.
     */
    private String endTime ;

    /**
     * Name of the Gold Agent image that is associated with the job.
     */
    private String goldImageName ;

    /**
     * Indicate's if the job is validate only.
     */
    private String validateOnly = "false" ;

    /** 
     * Set the name of the batch.
     */    
    public void setBatchName( String batchName )
    {
        // Stored as given; no check is made against the other counters, so a null batch name is
        // kept and returned as is.
        this.batchName = batchName ;
    }

    /** 
     * Get the name of the batch.
     */    
    public String getBatchName()
    {
       // Returns null until setBatchName has been called.
       return batchName  ;
    }

    /** 
     * set the name of the job.
     */    
    public void setJobName( String jobName )
    {
        this.jobName = jobName ;
    }

    /** 
     * Get the name of the job.
     */    
    public String getJobName()
    {
        return jobName  ;
    }

    /**
     * Set the count of agents that were to be updated using job.
     */
    public void setPendingUpdate( long pendingUpdate )
    {
        // Any long is accepted, including negative values; the bean keeps no sum rule between
        // pendingUpdate, updatable and notUpdatable.
        this.pendingUpdate = pendingUpdate ;
    }

    /**
     * get the count of agents that were to be updated using job.
     */
    public long getPendingUpdate()
    {
        return pendingUpdate ;
    }

    /**
     * Set the count of agents (associated with job) that were not upgraded.
     */
    public void setNotUpdatable( long notUpdatable )
    {
        this.notUpdatable = notUpdatable ;
    }
            
    /**
     * Get the number of agents that were not upgraded.
     */
    public long  getNotUpdatable()
    {
        return notUpdatable ;
    }
   
    /**
     * Set the count of agents (associated with job) that were upgraded.
     */
    public void setUpdatable( long updatable )
    {
        // The counters are independent fields, so callers that show totals must compute them from
        // the same source to keep them consistent.
        this.updatable = updatable ;
    }
            
    /**
     * Get the number of agents that were updated.
     */
    public long  getUpdatable()
    {
        return updatable ;
    }

    /**
     * Set the count of agents (associated with job) that upgrade attempt is 
     * in progress.
     */
    public void setInProgress( long  inProgress )
    {
        this.inProgress = inProgress ;
    }
        
    /**
     * Get the count of agents associated with a job that upgrade attempt is 
     * going on.
     */
    public long getInProgress()
    {
        return inProgress ;
    }

    /**
     * Set the count of agents (associated with job) on which job 
     * upgrade attempt failed
     */
    public void setFailed( long failed )
    {
        this.failed = failed ;
    }

    /**
     * Get the count of agents associated with job on which the upgrade
     * attempt failed.
     */
    public long  getFailed()
    {
        return failed ;
    }
    
    /**
     * Set the count of agents on which job was succefully executed.
     */
    public void setSucceeded( long sucess )
    {
        // The parameter name differs from the field, but the value goes straight into succeeded.
        this.succeeded = sucess ;
    }

    /**
     * Get the count of agents on which job was succefully executed.
     */
    public long getSucceeded()
    {
        return succeeded ;
    }

    /**
     * Set the count of agents for which job execution was not performed.
     */
    public void setNotExecuted( long notExecuted )
    {
        this.notExecuted = notExecuted;
    }

    /**
     * Get the count of agents on which job was not at all executed.
     */
    public long getNotExecuted()
    {
        return notExecuted ;
    }

    /**
     * Set the batch size for which job executes.
     */
    public void setBatchSize( long batchSize )
    {
        // No lower bound is enforced, so a batch size of zero is stored unchanged; anything
        // dividing by it must guard against that.
        this.batchSize = batchSize ;
    }

    /**
     * Get the batch size for which job executes.
     */
    public long getBatchSize()
    {
        return batchSize ;
    }
    
    /**
     * Set the count of batches completed.
     */
    public void setBatchesCompleted( long batchesCompleted )
    {
        this.batchesCompleted = batchesCompleted ;
    }

    /**
     * Get the count of batches completed.
     */
    public long getBatchesCompleted()
    {
        return batchesCompleted ;
    }

    /**
     * Set total number of agents that were picked by job for update
     * operation.
     * 
     * @param totalAgents Total number of attempted agents.
     */
    public void setTotalAgents( long totalAgents )
    {
        // Stored separately from the per-outcome counters; for example succeeded 3, failed 1 and
        // totalAgents 10 is accepted without complaint.
        this.totalAgents = totalAgents ;
    }

    /**
     * Get total number of agents that were picked by job for attempted.
     * 
     * @return total number of attempted agents
     */
    public long getTotalAgents()
    {
        return totalAgents ;
    }

    /**
     * Set the job status.
     */
    public void setStatus( String status )
    {
        this.status = status  ;
    }        

    /**
     * Get the job status.
     */
    public String getStatus()
    {
        return status  ;
    }        

    /**
     * Set the start time of the job.
     */
    public void setStartTime( String startTime )
    {
        // Times are kept as strings, so no ordering or format check is made between start and end
        // time.
        this.startTime = startTime  ;
    }        

    /**
     * Get the start time of the job.
     */
    public String getStartTime()
    {
        return startTime  ;
    }        

    /**
     * Set the end time of the job.
     */
    public void setEndTime( String endTime )
    {
        // Stays null for a job that has not ended, since the field has no default.
        this.endTime = endTime  ;
    }        

    /**
     * Get the end time of the job.
     */
    public String getEndTime()
    {
        return endTime  ;
    }        
    
    /**
     * Set name of the Gold Agent image.
     * 
     * @param goldImageName
     */
    public void setGoldImageName( String goldImageName )
    {
        this.goldImageName = goldImageName ;    
    }

    /**
     * Get name of the Gold Agent image.
     */
    public String getGoldImageName()
    {
        return goldImageName ;    
    }

    /**
     * Set as "true" if Job is validate only.
     * By default it is false.
     * 
     * @param validateOnly
     */
    public void setValidateOnly( String validateOnly )
    {
        // The value is a string, not a boolean; any text is stored, and only the field default
        // guarantees "false" when the setter is never called.
        this.validateOnly = validateOnly ;    
    }

    /**
     * See if job in validate only mode.
     * 
     * @return "true" if job in validate only mode.
     */
    public String getValidateOnly()
    {
        // Returns the string "false" when setValidateOnly was never called, or whatever string was
        // last set, including null.
        return validateOnly ;    
    }
    
}
