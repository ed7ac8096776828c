/*
 * Mutable holder for a job dispatcher's registration record. Only the name is set by the
 * constructor, and every other field keeps its default (null, or false for remote) until its
 * setter is called. A caller that reads id, status or timeRegistered before setting them gets
 * null.
 */
package oracle.sysman.core.jobs.configuration.data;

import oracle.sysman.core.jobs.monitoring.data.DispatcherStatus;

/**
 * A job dispatcher, local or remote, with its registration in the repository.
 */
public class JobDispatcher {

    private String id;
    private String name;
    private String description;
    /**
     * Defaults to false, so a dispatcher counts as local until setRemote(true) is called.
     */
    private boolean remote;
    private DispatcherStatus status;
    /**
     * Held as a plain string; no date format is parsed or checked here.
     */
    private String timeRegistered;

    public JobDispatcher(String name) {
        this.name = name;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isRemote() {
        return remote;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    public DispatcherStatus getStatus() {
        return status;
    }

    public void setStatus(DispatcherStatus status) {
        this.status = status;
    }

    public String getTimeRegistered() {
        return timeRegistered;
    }

    public void setTimeRegistered(String timeRegistered) {
        this.timeRegistered = timeRegistered;
    }
}
