/*
 * Response object for one job queue, created with its id, which the constructor also turns into a
 * self link. Its state follows the head execution: setHead looks the head's status code up in
 * JobExecutionStatus and copies that constant's ACTIVE or INACTIVE state. setState sets the state
 * directly, and whichever of the two runs later wins.
 */
package oracle.sysman.core.jobs.monitoring.data;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Collection;

import oracle.sysman.core.jobs.activity.data.Execution;
import oracle.sysman.core.jobs.model.JsonLink;
import oracle.sysman.core.jobs.model.result.AbstractResourceResult;

/**
 * Fixes the JSON field order. With NON_NULL below, null fields such as head, state, targets or
 * queueJobTypes are left out, while executionsCount, a primitive, is always written.
 */
@JsonPropertyOrder({
		"id",
		"name",
		"status",
		"executionCount",
		"head",
		"state",
		"targets",
		"queueJobTypes",
		"links"
})

@JsonInclude(JsonInclude.Include.NON_NULL)
public class JobQueue extends AbstractResourceResult {
    private String id;
    private String name;
    // Starts as DISABLED, so a queue whose status is never set reports DISABLED.
    private JobQueueStatus status = JobQueueStatus.DISABLED;
    private int executionsCount;
    private Execution head;
    private JobQueueState state;
    private Collection<JobQueueTarget> targets;
    private Collection<JobQueueJobType> queueJobTypes;

    public JobQueue(String id) {
        this.setId(id);
        // The id must be non-null, since String.replace rejects null. For example, id Q7 gives
        // /em/api/jobQueues/Q7, which is stored under self in the links map.
        String href = "/em/api" + "/jobQueues/{jobQueueId}".replace("{" + "jobQueueId" + "}", getId());
        JsonLink self = new JsonLink(href);
        links.put("self", self);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getExecutionsCount() {
        return executionsCount;
    }

    public void setExecutionsCount(int executionsCount) {
        this.executionsCount = executionsCount;
    }

    public Collection<JobQueueTarget> getTargets() {
        return targets;
    }

    public void setTargets(Collection<JobQueueTarget> targets) {
        this.targets = targets;
    }

    public Collection<JobQueueJobType> getQueueJobTypes() {
        return queueJobTypes;
    }

    public void setQueueJobTypes(Collection<JobQueueJobType> queueJobTypes) {
        this.queueJobTypes = queueJobTypes;
    }

    public JobQueueStatus getStatus() {
        return status;
    }

    public void setStatus(JobQueueStatus status) {
        this.status = status;
    }

    public Execution getHead() {
        return head;
    }

    public void setHead(Execution head) {
        this.head = head;
        // A null head leaves state as it was. Otherwise the head's status code must be one
        // JobExecutionStatus knows; for example, 2 maps to EXECUTING_STATUS and so to ACTIVE.
        if (head != null) {
            this.state = JobExecutionStatus.getJobExecutionStatus(head.getStatus()).getState();
        }
    }
    public void setState(JobQueueState jobQueueState) {
        state = jobQueueState;
    }

    public JobQueueState getState() {
        return state;
    }
}
