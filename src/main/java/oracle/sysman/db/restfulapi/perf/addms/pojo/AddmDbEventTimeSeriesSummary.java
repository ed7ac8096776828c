package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Date;

/**
 *
 * The AddmDbEventTimeSeriesSummary is used to describe the follwing properties 
 *<br> {@link #timestamp} 
 *<br> {@link #message} 
 * <br>{@link #categoryName}  
 * <br>{@link #instNum} 
 * <br>{@link #eventType} 
 * <br>{@link #stateChange} (note this will be null when no values have changed in the interval). 
 * <br>{@link #change} (note this will be null when no values have changed in the interval)
 *  <br>{@link #eventInterval} 
 */

@JsonDeserialize(builder = AddmDbEventTimeSeriesSummary.Builder.class)
public class AddmDbEventTimeSeriesSummary {

    /**
     * The Date is stored by reference. A caller that mutates it after building changes this
     * object.
     */
    private final Date timestamp;
    private final String eventType;
    private final String message;
    private final String categoryName;
    private final String categoryDisplayName;
    private final Integer instNum;
    /**
     * stateChange and change are each null when no values changed in the interval. Readers must
     * check for null before use.
     */
    private final StateChangeDetails stateChange;
    private final ChangeDetails change;
    private final EventIntervalDetails eventInterval;

    /**
     * Field by field copy from the builder. Assignment order does not matter here, because no
     * field depends on another.
     */
    private AddmDbEventTimeSeriesSummary(Builder builder) {
        this.timestamp = builder.timestamp;
        this.message = builder.message;
        this.eventType = builder.eventType;
        this.categoryName = builder.categoryName;
        this.categoryDisplayName = builder.categoryDisplayName;
        this.instNum = builder.instNum;
        this.stateChange = builder.stateChange;
        this.change = builder.change;
        this.eventInterval = builder.eventInterval;

    }

    /**
     *
     * @return timestamp
     */
    public Date getTimestamp() {
        // Returns the stored Date itself, not a copy.
        return timestamp;
    }

    /**
     *
     * @return {@link #message}
     */
    public String getMessage() {
        return message;
    }

    /**
     *
     * @return The short/unique category name
     */
    public String getCategoryName() {
        return categoryName;
    }

    /**
     *
     * @return Display name (If available)
     */
    public String getCategoryDisplayName() {
        return categoryDisplayName;
    }

    /**
     *
     * @return The instance number
     */
    public Integer getInstNum() {
        // Boxed Integer, so this may be null when the instance number was not supplied.
        return instNum;
    }

    /**
     *
     * @return {@link #eventType}
     */
    public String getEventType() {
        return eventType;
    }

    /**
     * The change amounts of the potentialy changed values. Note that this will
     * be null when there is no change in the counters
     *
     * @return State change details {@link #stateChange}
     */
    public StateChangeDetails getStateChange() {
        return stateChange;
    }

    /**
     * The change amounts of the potentialy changed values. Note that this will
     * be null when there is no change in the counters
     *
     * @return change details {@link #change}
     */
    public ChangeDetails getChange() {
        return change;
    }

    /**
     *
     * @return Event interval details {@link #eventInterval}
     */
    public EventIntervalDetails getEventInterval() {
        return eventInterval;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Jackson deserializes through this builder, so a JSON property is dropped unless it has a
     * builder method of the same name.
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {

        /**
         * Every field starts as null, and build keeps null for any field left unset.
         */
        private Date timestamp;
        private String eventType;
        private String message;
        private String categoryName;
        private String categoryDisplayName;
        private Integer instNum;
        private StateChangeDetails stateChange;
        private ChangeDetails change;
        private EventIntervalDetails eventInterval;

        public Builder timestamp(Date timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder categoryName(String categoryName) {
            this.categoryName = categoryName;
            return this;
        }

        public Builder categoryDisplayName(String categoryDisplayName) {
            this.categoryDisplayName = categoryDisplayName;
            return this;
        }

        public Builder instNum(Integer instNum) {
            this.instNum = instNum;
            return this;
        }

        public Builder eventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder stateChange(StateChangeDetails stateChange) {
            this.stateChange = stateChange;
            return this;
        }

        public Builder change(ChangeDetails change) {
            this.change = change;
            return this;
        }

        public Builder eventInterval(EventIntervalDetails eventInterval) {
            this.eventInterval = eventInterval;
            return this;
        }

        /**
         * No validation is done, so timestamp, eventType and the rest may all be null in the
         * result.
         */
        public AddmDbEventTimeSeriesSummary build() {
            AddmDbEventTimeSeriesSummary addmDbEventTimeSeriesSummary
                    = new AddmDbEventTimeSeriesSummary(this);

            return addmDbEventTimeSeriesSummary;
        }

        /**
         * Excluded from Jackson binding so it is not mistaken for a property setter.
         */
        @JsonIgnore
        public Builder copy(AddmDbEventTimeSeriesSummary o) {
            // Copies all nine references from o, including null stateChange and change, and
            // replaces whatever this builder held before.
            Builder copiedBuilder
                    = this.timestamp(o.getTimestamp())
                            .message(o.getMessage())
                            .categoryName(o.getCategoryName())
                            .categoryDisplayName(o.getCategoryDisplayName())
                            .instNum(o.getInstNum())
                            .eventType(o.getEventType())
                            .stateChange(o.getStateChange())
                            .change(o.getChange())
                            .eventInterval(o.getEventInterval());
            return copiedBuilder;
        }
    }

}
