package oracle.sysman.core.sec.credstore;

import java.util.Map;

import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;

/**
 * 
 * Implementation class for {@link EMCredsExtraInfo}
 * 
 * This class is used to provide extra information that can be 
 * used by the credential store or the target implementations
 * to make more descsions at runtime.
 *
 */
public class EMCredsExtraInfoImpl implements EMCredsExtraInfo
{

    private Map<String, String> m_attribs = null;

    public EMCredsExtraInfoImpl(Map<String, String> map)
    {
        m_attribs = map;
    }

    /*
     * (non-Javadoc)
     * 
     * @seeoracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo#getAttribute(
     * java.lang.String)
     */
    @Override
    public String getAttribute(String name)
    {

        // Without a backing map every lookup gives ""; with a map, a missing name gives null.
        if (m_attribs == null)
            return ("");
        Object o = m_attribs.get(name);

        return ((String) o);
    }

    public void setAttribute(String name, String value)
    {

        // Writes into the map given to the constructor, so the caller sees the change; a null map
        // throws NullPointerException.
        m_attribs.put(name, value);

    }
}
