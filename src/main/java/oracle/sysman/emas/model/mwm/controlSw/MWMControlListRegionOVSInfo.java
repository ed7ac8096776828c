package oracle.sysman.emas.model.mwm.controlSw;

import java.util.Map;

/**
 * Bean Class for VM Server Manager Target Info 
 */

public class MWMControlListRegionOVSInfo extends MWMControlListRegionTgtInfo {

    /**
     * Server entry, holding only the common target fields.
     */
    public MWMControlListRegionOVSInfo(Map map) {
        super(map);
    }
    
}
