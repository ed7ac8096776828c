/*
 * Gives map-style access to GraphConstants values: get forwards each key to a ConstantsMap pointed
 * at the GraphConstants class name, and any exception from that lookup is logged at debug level
 * with the key's text and turned into null, so callers cannot tell a failed lookup from a null
 * value.
 */
package oracle.sysman.emSDK.view.graph;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.model.util.maps.FunctorMap;
import oracle.sysman.emSDK.view.util.maps.ConstantsMap;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class GraphConstantsMap extends FunctorMap {

    private static Log4jLogger m_log = Log4jLogger.getLogger(GraphConstantsMap.class);
    /**
     * Obsolete property.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public static final String SUPPORT_FLASH = "SUPPORT_FLASH";
    private ConstantsMap m_cMap = new ConstantsMap();

    public GraphConstantsMap() {
        m_cMap.setClassName(GraphConstants.class.getName());
    }

    @Override
    public Object get(Object key) {
        try {
            return m_cMap.get(key);
        } catch (Exception e) {
            m_log.debug(key.toString(), e);
        }
        return null;
    }

}
