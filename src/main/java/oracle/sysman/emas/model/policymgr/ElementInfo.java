package oracle.sysman.emas.model.policymgr;

/**
 * A message body element that a policy's signing or encryption covers, by its name, namespace and
 * value.
 */
public class ElementInfo
{
    String m_name;
    String m_namespace;
    String m_value;

    public ElementInfo(String name, String namespace, String value)
    {
        m_name = name;
        m_namespace = namespace;
        m_value = value;
    }

    public String getName()
    {
        return m_name;
    }

    public void setNamespace(String namespace)
    {
        m_namespace = namespace;
    }
    public String getNamespace()
    {
        return m_namespace;
    }

    public void setValue(String value)
    {
        m_value = value;
    }
    public String getValue()
    {
        return m_value;
    }
}
