package oracle.sysman.emas.model.policymgr;

/**
 * A SOAP header that a policy's signing or encryption covers, by its name and namespace.
 */
public class HeaderInfo
{
    String m_name;
    String m_namespace;

    public HeaderInfo(String name, String namespace)
    {
        m_name = name;
        m_namespace = namespace;
    }

    public void setName(String name)
    {
        m_name = name;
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
}
