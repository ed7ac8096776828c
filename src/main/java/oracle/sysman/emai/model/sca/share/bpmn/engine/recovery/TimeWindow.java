/*
 * Lists the predefined periods a recovery search can be limited to; each label equals its
 * constant's name, so getPlural and toString give the same text as name().
 */
package oracle.sysman.emai.model.sca.share.bpmn.engine.recovery;

public enum TimeWindow {
    EXCLUDE_PAST_5_MINUTES("EXCLUDE_PAST_5_MINUTES"), All("All"), PAST_10MINUTE("PAST_10MINUTE"), PAST_HOUR("PAST_HOUR"),
                    PAST_24HOUR("PAST_24HOUR"), PAST_48HOUR("PAST_48HOUR"), PAST_WEEK("PAST_WEEK"), PAST_MONTH("PAST_MONTH");
    private final String _plural;
    TimeWindow(String aPlural) {
        _plural = aPlural;
    }
    public String getPlural() {
        return _plural;
    }
    public String toString() {
        return _plural;
    }
}
