/*
 * Holds one GUID and two lists of EmCsNode entries grouped under it, one for updates and one for
 * deletions.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor;

import java.util.LinkedList;
import java.util.List;

import oracle.sql.RAW;

public class StandardProcessNode {
    private RAW                             csGuid;
    /**
     * Both lists start as empty LinkedLists, so the getters return a usable list unless a setter
     * replaces it with null.
     */
    private List<EmCsNode>                  csRuleNodeUpdList = new LinkedList<EmCsNode>();
    private List<EmCsNode>                  csRuleNodeDelList = new LinkedList<EmCsNode>();

    public void setCsGuid(RAW csGuid) {
        this.csGuid = csGuid;
    }

    public RAW getCsGuid() {
        return csGuid;
    }

    public void setCsRuleNodeUpdList(List<EmCsNode> csRuleNodeUpdList) {
        this.csRuleNodeUpdList = csRuleNodeUpdList;
    }

    public List<EmCsNode> getCsRuleNodeUpdList() {
        return csRuleNodeUpdList;
    }

    public void setCsRuleNodeDelList(List<EmCsNode> csRuleNodeDelList) {
        this.csRuleNodeDelList = csRuleNodeDelList;
    }

    public List<EmCsNode> getCsRuleNodeDelList() {
        return csRuleNodeDelList;
    }

}
