package oracle.sysman.core.sec.authz.boundary.schema;

import oracle.sysman.core.sec.authz.pojos.ActiveSessionModel;

/**
 * Data Transfer Object class for representing an active session of a user: its id, who created it
 * and when.
 */
public class ActiveSessionSummary {
    private String id;
    private String createdBy;
    private String timeCreated;

    public String getId() {
        return id;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getTimeCreated() {
        return timeCreated;
    }

    public static ActiveSessionSummary from(ActiveSessionModel session) {
        ActiveSessionSummary summary = new ActiveSessionSummary();
        summary.id = session.getId();
        summary.createdBy = session.getCreatedBy();
        summary.timeCreated = session.getTimeCreated();
        return summary;
    }
}
