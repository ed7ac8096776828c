package oracle.sysman.core.jobs.monitoring.data;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Collection;

import oracle.sysman.core.jobs.model.JsonLink;
import oracle.sysman.core.jobs.model.result.AbstractResourceResult;

/**
 * Data object for job queue JSON
 */
@JsonPropertyOrder({ "id", "name", "status", "executionCount", "head", "headStatusBucket", "targets", "queueJobTypes", "links" })
public class JobQueue extends AbstractResourceResult
{
  /** Job queue id */
  private String id;

  /** Job queue name */
  private String name;

  /** Job queue status */
  private JobQueueStatus status = JobQueueStatus.DISABLED;

  /** Job queue execution count */
  private int executionsCount;

  /** Job queue head */
  private JobQueueHead head;

  /** The bucket associated with the head status */
  private HeadStatusBucket headStatusBucket;

  /** Job queue targets */
  private Collection<JobQueueTarget> targets;

  /** Job queue job types */
  private Collection<JobQueueJobType> queueJobTypes;

  /**
   * Constructor
   * 
   * @param id
   *          id
   */
  public JobQueue(String id)
  {
    // The id must be set first, because the href is built from getId(); a null id makes replace
    // throw NullPointerException.
    setId(id);
    // The id is inserted as is, with no URL encoding.
    String href = "/em/api" + "/jobQueues/{jobQueueId}".replace("{jobQueueId}", this.getId());
    JsonLink self = new JsonLink(href);
    this.links.put("self", self);
  }

  /**
   * Get job queue Id
   * 
   * @return id job queue id
   */
  public String getId()
  {
    return id;
  }

  /**
   * Set job queue Id
   * 
   * @param id
   *          job queue id
   */
  public void setId(String id)
  {
    this.id = id;
  }

  /**
   * Get the job queue name
   * 
   * @return name job queue name
   */
  public String getName()
  {
    return name;
  }

  /**
   * Set the job queue name
   * 
   * @param name
   *          name job queue name
   */
  public void setName(String name)
  {
    this.name = name;
  }

  /**
   * Gets executionCount
   * 
   * @return executionCount
   */
  public int getExecutionsCount()
  {
    // The JSON order lists "executionCount", but this property is named executionsCount, so that
    // entry does not match it.
    return this.executionsCount;
  }

  /**
   * Sets executionCount
   * 
   * @param executionsCount
   */
  public void setExecutionsCount(int executionsCount)
  {
    this.executionsCount = executionsCount;
  }

  /**
   * Get targets
   * 
   * @return targets
   */
  public Collection<JobQueueTarget> getTargets()
  {
    return targets;
  }

  /**
   * Sets targets
   * 
   * @param targets
   */
  public void setTargets(Collection<JobQueueTarget> targets)
  {
    // The collection is stored as given; changes the caller makes later show through here.
    this.targets = targets;
  }

  /**
   * Get jobTypes
   * 
   * @return jobTypes
   */
  public Collection<JobQueueJobType> getQueueJobTypes()
  {
    return queueJobTypes;
  }

  /**
   * Sets queueJobTypes
   * 
   * @param queueJobTypes
   */
  public void setQueueJobTypes(Collection<JobQueueJobType> queueJobTypes)
  {
    this.queueJobTypes = queueJobTypes;
  }

  public JobQueueStatus getStatus()
  {
    // Defaults to DISABLED until a status is set.
    return status;
  }

  public void setStatus(JobQueueStatus status)
  {
    this.status = status;
  }

  public JobQueueHead getHead()
  {
    return head;
  }

  // Setting a head also derives the bucket from its execution status, so the two stay in step.
  public void setHead(JobQueueHead head)
  {
    this.head = head;
    // A null head, or a head with no status, leaves any earlier bucket in place rather than
    // clearing it.
    if ( (head != null) && (head.getExecutionStatusDisplayName() != null) )
      this.headStatusBucket = head.getExecutionStatusDisplayName().getBucket();
  }

  // An explicit bucket can override the derived one, but it is overwritten by the next setHead
  // call that has a status.
  public void setHeadStatusBucket(HeadStatusBucket headStatusBucket)
  {
    this.headStatusBucket = headStatusBucket;
  }

  /**
   * @return the headStatusBucket
   */
  public HeadStatusBucket getHeadStatusBucket()
  {
    return headStatusBucket;
  }

}
