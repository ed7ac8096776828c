/*
 * Pairs one compliance standard GUID with a set of rule GUIDs, both kept as strings; the
 * importer's doImport receives a list of these.
 */
package oracle.sysman.core.gccompliance.model.backend.parse;

import java.util.HashSet;
import java.util.Set;

public class EmComplianceCsGuidHash
{
    
    String   csGuid         = null;

    Set<String> ruleGuidList = new HashSet<String>();

    public EmComplianceCsGuidHash(String csGuid, Set<String> ruleGuidList)
    {
        super();
        this.csGuid = csGuid;
        // Keeps the caller's set reference, so later changes by the caller show here, and passing
        // null replaces the default empty set with null.
        this.ruleGuidList = ruleGuidList;
    }
    
    public void setCsGuid(String csGuid) {
        this.csGuid = csGuid;
    }
    
    public String getCsGuid() {
        return csGuid;
    }
    
    public void setRuleGuidList(Set<String> ruleGuidList) {
        this.ruleGuidList = ruleGuidList;
    }
    
    public Set<String> getRuleGuidList() {
        return ruleGuidList;
    }

}
