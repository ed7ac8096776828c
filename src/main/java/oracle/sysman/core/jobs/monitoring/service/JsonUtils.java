/*
 * Builds a one-field Jackson ObjectNode and chooses the JSON value type from the value's runtime
 * class. Integer and Double become numbers, a String stays a string, and anything else is stored
 * as its toString() text. A single shared ObjectMapper creates every node.
 */
package oracle.sysman.core.jobs.monitoring.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class JsonUtils {
	private static final ObjectMapper mapper = new ObjectMapper();
    
    /**
     * Example: createObject("count", 5L) stores the string "5", because Long matches none of the
     * numeric branches. A null value reaches the last branch and throws NullPointerException.
     */
    public static ObjectNode createObject(String key, Object value) {
    	if(value instanceof Integer) {
            return createIntObject(key, (Integer) value);
        } else if (value instanceof Double){
            return createDoubleObject(key, (Double) value);
        } else if(value instanceof String) {
            return createStringObject(key, (String) value);
        } else {
            return createStringObject(key, value.toString());
        }

    }
    
    private static ObjectNode createIntObject(String key, Integer value) {
        ObjectNode node = mapper.createObjectNode();
        node.put(key, value);
        return node;
    }
    
    private static ObjectNode createDoubleObject(String key, Double value) {
        ObjectNode node = mapper.createObjectNode();
        node.put(key, value);
        return node;
    }
    
    private static ObjectNode createStringObject(String key, String value){
        ObjectNode node = mapper.createObjectNode();
        node.put(key, value);
        return node;
    }
}
