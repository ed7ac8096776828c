package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Date;

/**
 * This class is a POJO class which provides details when an event changed
 * state in a database. The information specifies whether
 * the event state changed from being inactive to active, or the other way around.
 */
@JsonDeserialize(builder=StateChangeDetails.Builder.class)
public class StateChangeDetails {

    /**
     * changeType is a free String; no check limits it to particular values.
     */
    private final String changeType;
    /**
     * Date is mutable and kept by reference, so later changes by whoever holds that Date show
     * through getTimeChanged.
     */
    private final Date timeChanged;

    /**
     * Private so that instances are made only through Builder, which Jackson also uses for
     * deserialization.
     */
    private StateChangeDetails(Builder builder) {
        this.changeType = builder.changeType;
        this.timeChanged = builder.timeChanged;
    }

    /**
     * Obtains the type of the state change.
     * @return the type of the state change
     */
    public String getChangeType() { return this.changeType; }

    /**
     * Obtains the TimeStamp when the state change happened
     * @return the TimeStamp when the state change happened
     */
    public Date getTimeChanged() { return this.timeChanged; }

    /**
     * Obtains a builder for this class.
     *
     * @return a builder for this class.
     */
    public static Builder builder() {
        return new Builder();
    }


    /**
     * Builder used to create StateChangeDetails instances.
     */
    @JsonPOJOBuilder(buildMethodName="build", withPrefix="")
    public static class Builder {
        private String changeType;
        private Date timeChanged;

        public Builder changeType(String changeType) {
            this.changeType = changeType;
            return this;
        }
        
        public Builder timeChanged(Date timeChanged) {
            this.timeChanged = timeChanged;
            return this;
        }

        /**
         * Creates an StateChangeDetails instance from this builder.
         *
         * @return  an StateChangeDetails instance.
         */
        public StateChangeDetails build() {
            // Both fields may be null; build performs no check.
            StateChangeDetails details = 
                new StateChangeDetails(this);
            return details;
        }
        
        /**
         * Copies the values of the given instance into this builder.
         */
        @JsonIgnore
        public Builder copy(StateChangeDetails o) {
            // The Date is copied by reference, so the source and the new object share it.
            Builder copiedBuilder =
                this.changeType(o.getChangeType())
                .timeChanged(o.getTimeChanged())
                ;
            return copiedBuilder;
        }
    }
}
