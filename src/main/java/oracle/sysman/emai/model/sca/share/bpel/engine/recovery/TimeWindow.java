/*
 * Time ranges a recovery search can filter on; each label equals its constant name and is returned
 * by getPlural and toString, and RecoverySearchModel starts at EXCLUDE_PAST_5_MINUTES.
 */
package oracle.sysman.emai.model.sca.share.bpel.engine.recovery;

public enum TimeWindow {
    EXCLUDE_PAST_5_MINUTES("EXCLUDE_PAST_5_MINUTES"),
    All("All"), PAST_10MINUTE("PAST_10MINUTE"), PAST_HOUR("PAST_HOUR"), PAST_24HOUR("PAST_24HOUR"), PAST_48HOUR("PAST_48HOUR"), PAST_WEEK("PAST_WEEK"), PAST_MONTH("PAST_MONTH");
    
    private final String _plural;
    private TimeWindow(String aPlural) {
        _plural = aPlural;
    }

    public String getPlural() {
        return _plural;
    }

    @Override
    public String toString() {
        return _plural ;
    }
}
