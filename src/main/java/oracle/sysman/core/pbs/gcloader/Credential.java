package oracle.sysman.core.pbs.gcloader;

import java.util.ArrayList;

/**
 * A monitoring credential of a target in an uploaded metadata document: a Credential element with
 * NAME and CREDTYPE attributes, holding Property elements.
 */
public class Credential
{
    private String m_name;
    private String m_credType;
    private ArrayList<Property> m_property = new ArrayList<Property>();

    public Credential(String name, String credType)
    {
        m_name = name;
        m_credType = credType;
    }

    public String getName()
    {
        return m_name;
    }

    public String getCredType()
    {
        return m_credType;
    }

    public ArrayList<Property> getProperty()
    {
        return m_property;
    }
}
