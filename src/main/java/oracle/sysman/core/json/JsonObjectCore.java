package oracle.sysman.core.json;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

/**
 * This class abstracts generic json type Object.
 * 
 */
public class JsonObjectCore implements JsonableCore {

    private LinkedHashMap<String, JsonElementCore> nameToJsonElement;
    /**
     * Case-folded index used by getElement; it maps each lowercase name to the spelling stored
     * last.
     */
    private LinkedHashMap<String, String> lowercaseNameToName;
    
    /**
     * Constructor Initializes HashMap used to store JsonElements.
     */
    public JsonObjectCore() {
        nameToJsonElement = new LinkedHashMap<String, JsonElementCore>();
        lowercaseNameToName = new LinkedHashMap<String, String>(); //Lowercase names mapped to their original forms
    }

    /**
     * Method to add a element to this JsonObjectCore.
     * 
     * @param element
     *            The JsonElementCore to add.
     * 
     * @throws JsonExceptionCore
     *             if element is null
     * 
     */
    public void addElement(JsonElementCore element) throws JsonExceptionCore {
        /**
         * Note: JsonObject in Java uses a hashtable object to store the various
         * JsonObject,JsonArray, JsonPrimitives as name=value pairs. Here we are
         * storing these pairs in a hashMap.
         */
        if (null == element) {
            throw new JsonExceptionCore(SSACloudapiRBMsg.GETRBMSG("EM-03667-1"));
        }
        // Adding a name that already exists replaces the earlier element and keeps its original
        // position.
        nameToJsonElement.put(element.getName(), element);
        // Names differing only in case are both kept in the element map, but lookups by either
        // spelling then find only the last one added.
        lowercaseNameToName.put(element.getName().toLowerCase(), element.getName());
    }

    /**
     * Obtain a JsonElement contained in this JsonObject given the element name.
     * 
     * @param name
     *            Name of the JsonElement to return.
     * 
     * @return the JsonElement corresponding corresponding to the name
     *         specified, or null of the name does not exist in this JsonObject.
     */
    public JsonElementCore getElement(String name) {
        if (name == null)
            return null;
        
        // Lookups ignore case; an unknown name gives a null key, and the get then returns null.
        String naturalName = lowercaseNameToName.get(name.toLowerCase());
        
        return nameToJsonElement.get(naturalName);
    }

    /**
     * Clear all elements from this JsonObjectCore.
     */
    public void clearAllElements() {
        nameToJsonElement.clear();
        lowercaseNameToName.clear();
    }

    /**
     * Generate a string representation of this JsonObjectCore.
     * 
     * @return string representation.
     */
    public String toString() {
       
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        Collection<JsonElementCore> values = nameToJsonElement.values();
        for ( JsonElementCore je : values ) {
            sb.append("\n");
            sb.append(je.toString());
        }
        sb.append("}");
        
        return sb.toString();
    }

	@Override
	public List<String> presentAttributes()
	{
		// Returns a copy, so callers may change the list without affecting this object.
		return new ArrayList<String>( nameToJsonElement.keySet() ); //Transform safe copy of elements
	}

	@Override
	public Object getAttributeValue(String attributeName)
	{
		JsonElementCore je = getElement (attributeName);
		if (null != je) {
		    // An element added before setElement succeeds yields null here, which the writer
		    // prints as "null".
		    return je.getValue();
		}
		
		return null;
	}

    public Map<String, Object> getAttributeToValue() {
        // Always empty; attribute values are only reachable through getAttributeValue.
        return Collections.emptyMap();
    }

}
