package oracle.sysman.emSDK.view.util.maps;

import java.util.HashMap;

/** This class provides a map of references to status images indexed by status value   
 * 
 *
 */
public class StatusImageMap 
    extends HashMap
{

    /**
     * Keys 0-6 and 7-13 map to the same seven images in the same order, so key n and key n+7
     * always show the same icon. Keys are autoboxed Integers, so a Long or String lookup finds
     * nothing.
     */
    public StatusImageMap()
    {
        // todo: the image path should not be hardcoded. It should come from
        // some sort of resource map.
        // todo: add localization

        put(0, "/images/Target_Up_16.png");
        put(1, "/images/Target_Down_16.png");
        put(2, "/images/pending_16.png");
        put(3, "/images/agenterror_ena.png");
        put(4, "/images/agentdown_ena.png");
        put(5, "/images/blackout_16.png");
        put(6, "/images/metriccollerror_ena.png");
        put(7, "/images/Target_Up_16.png");
        put(8, "/images/Target_Down_16.png");
        put(9, "/images/pending_16.png");
        put(10, "/images/agenterror_ena.png");
        put(11, "/images/agentdown_ena.png");
        put(12, "/images/blackout_16.png");
        put(13, "/images/metriccollerror_ena.png");
    }
}
