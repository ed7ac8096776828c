/*
 * Mutable holder for one named property, pairing the value taken from a policy with an overriding
 * value and a modified flag.
 */
package oracle.sysman.emas.model.wsmmt.config;

public class OverridePropertyInfo
{

    private String m_attrName;
    private String m_value;
    private String m_valueFromPolicy;
    private boolean m_modified = false;

    /**
     * The override value starts null and the modified flag false. Neither changes unless its
     * setter is called, and setValue does not set the flag.
     */
    public OverridePropertyInfo(String name, String originalValue) {
        m_attrName = name;
        m_valueFromPolicy = originalValue;
    }

    public String getName() {
        return m_attrName;
    }

    public void setName(String strValue) {
        m_attrName = strValue;
    }

    public String getValue() {
        return m_value;
    }

    public void setValue(String strValue) {
        m_value = strValue;
    }

    public String getValueFromPolicy() {
        return m_valueFromPolicy;
    }

    public void setValueFromPolicy(String strValue) {
        m_valueFromPolicy = strValue;
    }

    public boolean getHasBeenModified() {
        return m_modified;
    }

    public void setHasBeenModified(boolean bValue) {
        m_modified = bValue;
    }
}
