/*
 * Component node preset to the Essbase agent cluster type, with an empty host and a fixed display
 * name.
 */
package oracle.sysman.emai.model.bi.impl;

import oracle.sysman.emai.model.bi.ComponentType;

public class EssbaseAgentClusterComponentImpl extends ComponentImpl {
    
    public EssbaseAgentClusterComponentImpl() {

        setType(ComponentType.EssbaseAgentCluster);
        setHost("");
        setName("Dummy BI Essbase Agents");
    }
}
