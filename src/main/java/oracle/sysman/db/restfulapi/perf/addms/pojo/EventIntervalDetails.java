package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Date;

/**
 * This class is a POJO class which provides details on the AWR snapshot
 * interval corresponding to an event.
 */
@JsonDeserialize(builder=EventIntervalDetails.Builder.class)
public class EventIntervalDetails {

    /**
     * snapshotId is an Integer, so a missing id reads as null rather than zero.
     */
    private final Integer snapshotId;
    /**
     * Dates are stored by reference; changes to the caller's Date objects after build are visible
     * here.
     */
    private final Date timeBegin;
    private final Date timeEnd;

    /**
     * Private so that instances come only from Builder, which the class annotation also gives to
     * Jackson.
     */
    private EventIntervalDetails(Builder builder) {
        this.snapshotId = builder.snapshotId;
        this.timeBegin = builder.timeBegin;
        this.timeEnd = builder.timeEnd;
    }

    /**
     * Given a time range, an AWR based snapshot is collected for the database for
     * that time range. These snapshots have a unique identifer associated
     * with them. It is possible to correlate two snapshots of that database later.
     * @return identifier for the snapshot  that was collected for
     * the database corresponding to an event
     */
    public Integer getSnapshotId() { return this.snapshotId; }

    /**
     * When the snapshot was collected for a database, it had a starting time
     * and an ending timestamp. It is possible to correlate two snapshots of that
     * database later, and the start and end time play an important role. 
     * @return the starting timestamp for the snapshot
     */
    public Date getTimeBegin() { return this.timeBegin; }

    /**
     * When the snapshot was collected for a database, it had a starting time
     * and an ending timestamp. It is possible to correlate two snapshots of that
     * database later, and the start and end time play an important role. 
     * @return the ending timestamp for the snapshot
     */
    public Date getTimeEnd() { return this.timeEnd; }

    /**
     * Obtains a builder for this class.
     *
     * @return a builder for this class.
     */
    public static Builder builder() {
        // A new builder has all three fields null until they are set.
        return new Builder();
    }


    /**
     * Builder used to create EventIntervalDetails instances.
     */
    @JsonPOJOBuilder(buildMethodName="build", withPrefix="")
    public static class Builder {
        private Integer snapshotId;
        private Date timeBegin;
        private Date timeEnd;

        public Builder snapshotId(Integer snapshotId) {
            this.snapshotId = snapshotId;
            return this;
        }
        
        public Builder timeBegin(Date timeBegin) {
            this.timeBegin = timeBegin;
            return this;
        }
        
        public Builder timeEnd(Date timeEnd) {
            this.timeEnd = timeEnd;
            return this;
        }

        /**
         * Creates an EventIntervalDetails instance from this builder.
         *
         * @return  an EventIntervalDetails instance.
         */
        public EventIntervalDetails build() {
            // No check is made that timeBegin is before timeEnd, and null values are accepted.
            EventIntervalDetails details = 
                new EventIntervalDetails(this);
            return details;
        }
        
        /**
         * Copies the values of the given instance into this builder.
         */
        @JsonIgnore
        public Builder copy(EventIntervalDetails o) {
            // Setting the fields in a different order than they are declared does not matter,
            // since each setter writes only its own field.
            Builder copiedBuilder =
                this.timeBegin(o.getTimeBegin())
                .timeEnd(o.getTimeEnd())
                .snapshotId(o.getSnapshotId())
                ;
            return copiedBuilder;
        }
    }
}
