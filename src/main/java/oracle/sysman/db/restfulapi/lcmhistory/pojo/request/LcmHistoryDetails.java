/*
 * Request body for history queries that adds a list of exclusion strings to the inherited
 * LcmHistoryFilter fields; the list stays null when omitted.
 */
package oracle.sysman.db.restfulapi.lcmhistory.pojo.request;

import java.util.List;

public class LcmHistoryDetails extends LcmHistoryFilter {
    private List<String> exclusions;

    public void setExclusions(List<String> exclusions) {
        this.exclusions = exclusions;
    }

    public List<String> getExclusions() {
        return exclusions;
    }

}
