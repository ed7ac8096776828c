/*
 * Holds the host entry of a control VM row, read entirely by the base class.
 */
package oracle.sysman.emas.model.mwm.controlSw;

import java.util.Map;

public class MWMControlListRegionHostInfo extends MWMControlListRegionTgtInfo {
    public MWMControlListRegionHostInfo(Map map) {
        super(map);        
    }    
}
