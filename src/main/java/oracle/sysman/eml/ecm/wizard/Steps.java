package oracle.sysman.eml.ecm.wizard;

import java.util.HashMap;
import java.util.Map;

/**
 * The steps of a configuration wizard and the values that its pages set for the steps that
 * follow, by name.
 */
public class Steps
{
    private final Map<String, Object> m_data = new HashMap<String, Object>();

    public void setData(String name, Object value)
    {
        m_data.put(name, value);
    }
}
