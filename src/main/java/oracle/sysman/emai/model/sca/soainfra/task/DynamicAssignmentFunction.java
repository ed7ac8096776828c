/*
 * A named function with a classpath and an optional list of name/value properties. Each property
 * is tagged with the function's name when it is added.
 */
package oracle.sysman.emai.model.sca.soainfra.task;

import java.util.ArrayList;
import java.util.List;

public class DynamicAssignmentFunction
{
    //instance, component, composite variables
    private String m_name = null;
    private String m_classpath = null;
    /**
     * Created on the first accepted addProperty, so getProperties returns null until then.
     */
    private List<FunctionProperty> properties = null;

    public DynamicAssignmentFunction(String name, String classpath)
    {

        this.m_name = name;
        this.m_classpath = classpath;
    }

    public String getName()
    {
        return m_name;
    }

    public String getClasspath()
    {
        return m_classpath;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public void setClasspath(String classpath)
    {
        m_classpath = classpath;
    }

    public List<FunctionProperty> getProperties()
    {
        return properties;
    }

    public void addProperty(String name, String value)
    {
        // A null name or value is dropped without any change.
        if (name == null || value == null)
            return;
        if (properties == null)
            properties = new ArrayList<FunctionProperty>();
        // Each property records the function name at the time it is added, and a later setName
        // does not update existing properties.
        properties.add(new FunctionProperty(this.m_name, name, value));
    }

    public void removeProperty(FunctionProperty prop)
    {
        // ArrayList.remove matches through FunctionProperty.equals, so the first entry with the
        // same name and function name is removed whatever its value.
        if (properties == null || prop == null) return ;
        else
            properties.remove(prop);
    }
}
