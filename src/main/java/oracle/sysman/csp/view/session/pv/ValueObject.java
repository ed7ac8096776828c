/*
 * Holds one filter value parsed by Filter: name, value, id and the value element's attribute map.
 * There are no setters, and the map reference is kept as passed, so getAttributes returns that
 * same map.
 */
package oracle.sysman.csp.view.session.pv;

import java.util.HashMap;

public class ValueObject {
    private String m_name;
    private String m_value;
    private String m_id;
    // Attribute name/value pairs of the value node
    private HashMap m_attributes = null;
    
    public ValueObject( String name, String value, String id, HashMap attribs ) {
        m_name = name;
        m_value = value;
        m_id = id;
        m_attributes = attribs;
    }
    
    public HashMap getAttributes() {
        return m_attributes;
    }
    
    public String getName() {
        return m_name;
    }
    
    public String getValue() {
        return m_value;
    }
    
    public String getId() {
        return m_id;
    }
    
}
