package oracle.sysman.core.pbs.gcloader;

/**
 * A name/value property of a target or credential in an uploaded metadata document (a Property
 * element with NAME, VALUE and ENCRYPTED attributes).
 */
public class Property
{
    private String m_name;
    private String m_value;
    private String m_encrypted;

    public Property(String name, String value, String encrypted)
    {
        m_name = name;
        m_value = value;
        m_encrypted = encrypted;
    }

    public String getName()
    {
        return m_name;
    }

    public String getValue()
    {
        return m_value;
    }

    /** @return the ENCRYPTED attribute as sent; "true" in any case means the value is encrypted */
    public String getEncrypted()
    {
        return m_encrypted;
    }
}
