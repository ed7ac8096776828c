package oracle.sysman.as.exalogicdiscovery.uimodel.components;

import java.util.Map;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * Adds no behaviour of its own; construction goes straight to the base class.
 */
public class ExalogicSwitch extends ExaTarget {
    /**
     * Constructor
     * @param pInstance target instance
     * @param pParentAssoc Parent association 
     * @param discoveryType Type of discovery either direct or opscenter
     */
    public ExalogicSwitch(TargetInstance pInstance, Map<String,String> pParentAssoc, String discoveryType) {
        super(pInstance, pParentAssoc,discoveryType);
    }
}
