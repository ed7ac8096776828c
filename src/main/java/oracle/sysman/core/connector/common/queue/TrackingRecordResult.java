package oracle.sysman.core.connector.common.queue;

/**
 * Holds a tracking record together with a flag telling whether it is to be skipped.
 *
 */
public class TrackingRecordResult {

    /**
     * Package-private fields; both constructors leave them at whatever was passed, and the no-arg
     * form leaves a null record and skip=false.
     */
    TrackingRecord trackingRecord;
    boolean skip;

    /**
     * Constructor
     */
    public TrackingRecordResult() {
    }

    public TrackingRecordResult(TrackingRecord trackingRecord, boolean skip) {
        super();
        this.trackingRecord = trackingRecord;
        this.skip = skip;
    }

    /**
     * Set tracking record
     */
    public void setTrackingRecord(TrackingRecord trackingRecord) {
        this.trackingRecord = trackingRecord;
    }

    /**
     * Get tracking record
     */
    public TrackingRecord getTrackingRecord (){
        return trackingRecord;
    }

    /**
     * Set skip/discard
     */
    public void setSkip(boolean skip) {
        this.skip = skip;
    }

    /**
     * Get skip/discard
     */
    public boolean getSkip() {
        return this.skip;
    }

}
