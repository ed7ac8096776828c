/*
 * Wraps one mutable string value, used as the value type of partition property maps.
 */
package oracle.sysman.as.wlsc.model.partition.resource;

public class PropertyValue {
    private String m_value;

    public void setValue(String m_value) {
        this.m_value = m_value;
    }

    public String getValue() {
        return m_value;
    }
}
