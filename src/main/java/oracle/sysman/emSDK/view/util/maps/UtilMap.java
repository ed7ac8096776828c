/*
 * Exposes a read-only, two-level lookup table for JSF expressions. The outer key picks a utility
 * namespace by class simple name, the inner key picks a method name, and the key of the third
 * lookup becomes the argument of a call into TargetMetricUtil or MetricUtil. The constructor
 * builds each namespace map once, locks it with Collections.unmodifiableMap and stores it as a
 * UtilEntry in m_entrySet. AbstractMap then answers get and containsKey by walking that entry set.
 * Errors caught in the type-label and severity functors go through logException, which records the
 * current JSF view id, and the functor returns null instead of throwing.
 */
package oracle.sysman.emSDK.view.util.maps;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.model.util.maps.FunctorMap;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * UtilMap a map of maps tha will return an instance of
 * FunctorMap when it is retrieved.
 * 
 * Use..
 * <pre>
 *
 * In JSF Page...
 * 
 * <h:outputText value="#{utilMap['TargetMetricUtil']['getLocalizedTargetTypeLabel']['jms'];}"/>
 * 
 * <i>This will call
 *    TargetMetricUtil.getLocalizedTargetTypeLabel("jms") when the page is rendered.</i>
 * 
 * <h:outputText value="#{utilMap['TargetMetricUtil']['getLocalizedTargetTypeLabelByParamMap'][testParamMap];}"/>
 * 
 * <i>This will call
 *    TargetMetricUtil.getLocalizedTargetTypeLabelByParamMap(testParamMap) when the page is rendered.</i>
 * 
 * 
 * </pre>
 * 
 * 
 */
public class UtilMap
    extends AbstractMap<String,Map<String, Map>>
{
    
    /**
     * Entry set definition.
     */
    private Set<Entry<String,Map<String, Map>>> m_entrySet = new HashSet<Entry<String,Map<String, Map>>>();

    
    /**
     *  Constructor
     */
    public UtilMap()
    {
        //
        // oracle.sysman.emSDK.util.mtrx.TargetMetricUtil
        // 
        String namespace = TargetMetricUtil.class.getSimpleName();
        // Keys are method names, and each value is an anonymous FunctorMap whose get override runs
        // that call on the key it is given.
        Map<String, Map> targetMetricUtilMap = new HashMap<String, Map>();
        
        //
        // oracle.sysman.emSDK.util.mtrx.TargetMetricUtil.getLocalizedTargetTypeLabel()
        targetMetricUtilMap.put("getLocalizedTargetTypeLabel", new FunctorMap(){
            @Override
            public Object get(Object key) {
                
                // A non-String key fails the cast here and is caught along with any error from the
                // call. It is logged and turned into null, so the page renders an empty value.
                try{
                    String label = TargetMetricUtil.getLocalizedTargetTypeLabel((String)key); 
                    return label;
                }catch(Exception ex){
                    logException(ex);
                    return null;
                }
            }});
        
        //
        // oracle.sysman.emSDK.util.mtrx.TargetMetricUtil.getLocalizedTargetTypeLabelByParamMap()
        targetMetricUtilMap.put("getLocalizedTargetTypeLabelByParamMap", new FunctorMap(){
            @Override
            public Object get(Object key) {
                
                // There is no try block here, so a non-Map key's ClassCastException or any error
                // from the call reaches the caller instead of being logged.
                String value = TargetMetricUtil.getLocalizedTargetTypeLabelByParamMap((Map)key); 
                return value;
            }});
  
        // Lock down the map.
        targetMetricUtilMap = Collections.unmodifiableMap(targetMetricUtilMap);
        
        // The entry is registered under the simple class name, so pages reach these functors with
        // utilMap['TargetMetricUtil'].
        m_entrySet.add(new UtilEntry(namespace, targetMetricUtilMap));

        
        //
        // oracle.sysman.emSDK.util.mtrx.MetricUtil
        // 
        namespace = MetricUtil.class.getSimpleName();
        Map<String, Map> metricUtilMap = new HashMap<String, Map>();
        
        //
        // oracle.sysman.emSDK.util.mtrx.MetricUtil.getSeverityLabel()
        metricUtilMap.put("getSeverityLabel", new FunctorMap(){
            @Override
            public Object get(Object key) {
                
                try {
                    // Strings are parsed as decimal ints, so "2" calls getSeverityLabel(2). A
                    // non-numeric string throws NumberFormatException, which is caught below.
                    if (key instanceof String){
                        Integer bigI = Integer.parseInt((String) key);
                        return MetricUtil.getSeverityLabel(bigI.intValue());
                    }
                    
                    // Other numbers are truncated by intValue, so 2.7 becomes 2.
                    if (key instanceof Number){
                        Number n = (Number) key;
                        return MetricUtil.getSeverityLabel(n.intValue());
                    }
                    
                    // Keys of any other type, including null, end here with a debug message and a
                    // null result.
                    m_log.debug("Cannot get severity label for value:'" + key + "'");
                    return null;
                }catch(Exception ex){
                    logException(ex);
                    return null;
                }
            }});
        
        // Lock down the map.
        metricUtilMap = Collections.unmodifiableMap(metricUtilMap);
        
        m_entrySet.add(new UtilEntry(namespace, metricUtilMap));
        
    }

    /**
     * @see java.util.AbstractMap#entrySet()
     */
    public Set<Map.Entry<String,Map<String, Map>>> entrySet(){
        // Callers get a read-only view. Because AbstractMap.put also throws
        // UnsupportedOperationException, the outer map cannot be changed after construction.
        return Collections.unmodifiableSet(m_entrySet);
    }


    /**
     *  Utility class.
     */
    static class UtilEntry implements Map.Entry<String,Map<String, Map>>
    {
        String key;
        Map<String, Map> value;
        /**
         * Copies the key and value of another entry.
         */
        public UtilEntry(Map.Entry<String,Map<String, Map>> e)
        {key = e.getKey();value=e.getValue();}
        public UtilEntry(String key, Map<String, Map> value)
        { this.key = key; this.value = value; }
        public String getKey(){return key;}
        public Map<String, Map> getValue(){return value;}
        public Map<String, Map> setValue(Map<String, Map> value)
        {Map<String, Map> oldValue = this.value; this.value = value; return oldValue;}
        /**
         * Equality and hashCode follow the Map.Entry contract: key and value are compared with
         * null-safe equals, and the hash is the key hash XOR the value hash. HashSet therefore
         * treats two entries with the same namespace and map as one.
         */
        public boolean equals(Object o)
        {
           if (!(o instanceof Map.Entry))
                return false;
            Map.Entry e = (Map.Entry)o;
            return eq(key, e.getKey()) && eq(value, e.getValue());
        }
        public int hashCode()
        {
            return (key   == null ? 0 : key.hashCode()) ^
                   (value == null ? 0 : value.hashCode());
        }
        public String toString(){return key + "=" + value;}
        
        private static <T> boolean eq(T o1, T o2)
        {
            return o1 == null ? o2 == null : o1.equals(o2);
        }
    }


    
    /**
     * Log exception with the UtilMap log.
     */
    private static void logException(Exception ex){
        // The view id stays null when there is no current FacesContext, such as a call outside a
        // JSF request, and is then logged as 'null'.
        String viewId = null;
        
        FacesContext context = FacesContext.getCurrentInstance();
        if (context != null){
            viewId = context.getViewRoot().getViewId();
        }

        m_log.debug("Error calling UtilMap from viewId: '" + viewId + "'", ex );
    }
    
    
    
    /**
     * The logger is static, so every instance and the anonymous functors above share it.
     */
    private static Log4jLogger m_log = Log4jLogger.getLogger(UtilMap.class);
    
}
